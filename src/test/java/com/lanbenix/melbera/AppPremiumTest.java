/*
 * Checks that App.isPremium stays false after the billing inventory is queried and the
 * start-config callback has then run.
 */
package com.lanbenix.melbera;

import static org.junit.Assert.assertFalse;

import com.telriro.premiumhelper.PremiumHelper;
import com.telriro.premiumhelper.StartConfigReceivedCallback;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPremiumTest {

    @Test
    public void appIsUnpaidEvenAfterPurchasesAreRestored() {
        PremiumHelper helper = PremiumHelper.getInstance();
        helper.getBilling().queryInventory();
        // The callback is invoked directly with Unit rather than waiting for a received config.
        new StartConfigReceivedCallback(helper).onStartConfigReceived(Unit.INSTANCE);

        assertFalse(App.isPremium());
    }
}
