/*
 * Read access to the three parameter groups that BsfInputSettingsParser assembles.
 */
package com.lge.gba.android.settings;

public interface ISettingsProvider {
    IAuthParams getAuthSettings();
    IBsfParams getBsfSettings();
    IUaParams getUserAgentSettings();
}
