/*
 * Factory that returns a new GbaAuthManagerImpl per call; each call also replaces the shared
 * static context.
 */
package com.lge.gba.android;

import android.content.Context;

import com.lge.gba.util.GbaLog;

public final class GbaService {

    private static final String TAG = "GBAService";

    public static IGbaAuthManager getAuthManager(Context androidContext) {
        GbaLog.i(TAG, "getAuthManager");
        return new GbaAuthManagerImpl(androidContext);
    }

}
