/*
 * Checks how BsfInputSettingsParser fills BSF and User-Agent settings. It covers which defaults
 * replace missing inputs and how the port, the schema and the PDN type depend on one another.
 */
package com.lge.gba.android.settings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Only the GBA type, PDN, port and schema vary; every other input is null or false.
     */
    private static ISettingsProvider parse(String gbaType, String pdn, String port, String schema) {
        return new BsfInputSettingsParser(gbaType).parseAndFillGbaParams(pdn, null, port, null, null,
                null, null, schema, false);
    }

    @Test
    public void missingSettingsTakeTheirDefaults() {
        IBsfParams bsf = parse("gba-me", null, null, null).getBsfSettings();
        assertEquals("/", bsf.getRequestUri());
        assertEquals(80, bsf.getPort());
        assertEquals("http", bsf.getSchema());
        assertEquals("mobile_internet", bsf.getPdnType());
        assertEquals("LGE_Bootstrapping_Client;3gpp-gba",
                parse("gba-me", null, null, null).getUserAgentSettings().getUserAgentName());
        assertEquals("GBA-service; 0.1; 3gpp-gba-uicc",
                parse("gba-u", null, null, null).getUserAgentSettings().getUserAgentName());
    }

    @Test
    public void schemaFollowsThePortUnlessGiven() {
        // Port 443 with no schema selects https.
        assertEquals("https", parse("gba-me", null, "443", null).getBsfSettings().getSchema());
        // A negative port is treated as missing and falls back to 80.
        assertEquals(80, parse("gba-me", null, "-1", null).getBsfSettings().getPort());
        // An explicit schema overrides the one the port would imply.
        assertEquals("http", parse("gba-me", null, "443", "http").getBsfSettings().getSchema());
        assertEquals("", parse("gba-me", "", null, null).getBsfSettings().getPdnType());
    }
}
