/*
 * Checks what TcfManager reports from the IAB TCF keys in the app's default SharedPreferences.
 * Each test writes the keys with commit, builds a manager and reads its answers; the second test
 * shows that a Vendor fetched earlier reflects keys written after it was fetched.
 */
package com.applovin.impl.tcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.applovin.impl.sdk.o_2;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TcfManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** A bit string of 800 zeros with a one at the vendor's position (vendor 755: index 754). */
    private static String googleBit(char value) {
        char[] bits = new char[800];
        Arrays.fill(bits, '0');
        bits[754] = value;
        return new String(bits);
    }

    @Test
    public void reportsWhatTheCmpStored() {
        // commit writes synchronously, so every key is stored before the manager is built.
        prefs.edit()
                .putInt("IABTCF_CmpSdkID", 7)
                .putString("IABTCF_TCString", "CQFakeTcString")
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_VendorConsents", googleBit('1'))
                .commit();

        TcfManager manager = new TcfManager(new o_2(app));

        // The stored CMP SDK id 7 is expected to resolve to this name.
        assertEquals("Didomi CMP", manager.getCmpName());
        assertEquals("CQFakeTcString", manager.getTcString());
        assertEquals(Integer.valueOf(1), manager.getGdprApplies());
        Vendor google = manager.getVendors().get(0);
        assertTrue(google.isConsentGiven());
        assertFalse(google.isLegitimateInterestGiven());
    }

    @Test
    public void laterPurposeConsentsAndRestrictionsReachTheVendor() {
        prefs.edit().putString("IABTCF_VendorConsents", googleBit('1')).commit();
        TcfManager manager = new TcfManager(new o_2(app));
        Vendor google = manager.getVendors().get(0);

        // Purpose consents are read by position: the string starts 1, 0, 1, so purpose 1 is
        // allowed, purpose 2 is not, and purpose 3 has consent as its legal basis.
        prefs.edit().putString("IABTCF_PurposeConsents", "10110000000").commit();
        assertTrue(google.isPurposeAllowed(1));
        assertFalse(google.isPurposeAllowed(2));
        assertEquals(TcfUtils.LegalBasis.CONSENT, google.getLegalBasis(3));

        // Writing the purpose 1 restriction key afterwards turns purpose 1 off for the same Vendor
        // object, with no new manager built.
        prefs.edit().putString("IABTCF_PublisherRestrictions1", googleBit('0')).commit();
        assertFalse(google.isPurposeAllowed(1));
    }
}
