/*
 * Checks how TelephonyManagerGba derives the IMPI from the IMSI and the system properties
 * gsm.sim.operator.numeric and persist.radio.mcc-list, and when GbaIccCheck reports GBA-U as
 * unsupported. The impi helper overrides both properties before building a fresh
 * TelephonyManagerGba, so each call reads the new values.
 */
package com.lge.gba.phonesrvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.lge.gba.GbaType;
import com.lge.gba.TestVectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import stubs.CardShadow;

@RunWith(RobolectricTestRunner.class)
public class TelephonyTest {

    private TelephonyManager mTelephonyManager;

    @Before
    public void insertSubscriber() {
        mTelephonyManager = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(mTelephonyManager).setSubscriberId(TestVectors.IMSI);
    }

    private String impi(String numeric, String mccList) {
        ShadowSystemProperties.override("gsm.sim.operator.numeric", numeric);
        ShadowSystemProperties.override("persist.radio.mcc-list", mccList);
        return new TelephonyManagerGba(mTelephonyManager).getImpi();
    }

    @Test
    public void impiIsDerivedFromImsiAndOperatorUnderTheMccListRules() {
        String imsi = TestVectors.IMSI;
        assertEquals(TestVectors.IMPI, impi("00101", ""));
        // The six digits "310260" split into MCC 310 and three-digit MNC 260.
        assertEquals(imsi + "@ims.mnc260.mcc310.3gppnetwork.org", impi("310260", ""));
        // one MCC: it replaces the SIM's, with the MNC from the operator table
        assertEquals(imsi + "@ims.mnc002.mcc262.3gppnetwork.org", impi("00101", "262"));
        // An MCC such as 999 that is not in the operator table leaves the MNC and MCC empty.
        assertEquals(imsi + "@ims.mnc.mcc.3gppnetwork.org", impi("00101", "999"));
        // a list: the SIM's MCC must be in it
        assertEquals(TestVectors.IMPI, impi("00101", "001,310"));
        assertEquals(imsi + "@ims.mnc.mcc.3gppnetwork.org", impi("00101", "310,311"));
        // no usable operator numeric: the ISIM's (absent) IMPI
        assertNull(impi("0010", ""));
    }

    @Test
    public void gbaUNeedsCardSupportAndAnImpi() {
        ShadowSystemProperties.override("gsm.sim.operator.numeric", "00101");
        // A card inserted with its last flag false gives GBA_NONE. With the flag true but no
        // operator numeric, there is no IMPI, so the result is still GBA_NONE.
        CardShadow.insertCard(TestVectors.K, 0, TestVectors.IMPI, true, false);
        assertEquals(GbaType.GBA_NONE, new GbaIccCheck(new TelephonyManagerGba(mTelephonyManager)).getSupported());
        CardShadow.insertCard(TestVectors.K, 0, TestVectors.IMPI, true, true);
        ShadowSystemProperties.override("gsm.sim.operator.numeric", "");
        assertEquals("no IMPI", GbaType.GBA_NONE, new GbaIccCheck(new TelephonyManagerGba(mTelephonyManager)).getSupported());
    }
}
