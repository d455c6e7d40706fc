/*
 * Drives PremiumActivityV2 through a monthly buy and a restore while the store holds a purchase
 * whose signature cannot be verified. It checks that both are refused, that no subscription is
 * granted and that no other page is opened.
 */
package com.talleren.fastlemon.android_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.vending.billing.IInAppBillingService;
import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.sku.ProductSkus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

/**
 * A purchase a test hands the store is checked against the app's key (the core gives none) and
 * refused, both when a buy ends with it and when restore finds it. Its own class: the store keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingRefusedPurchaseTest {
    @Before
    public void initCore() throws Exception {
        // Each test starts from a core initialised the same way as in ScreensTest.
        ScreensTest.initCore();
    }

    @Test
    public void handedPurchaseIsVerifiedAndRefused() throws Exception {
        // The purchase is placed in the test store before the page is built, so both the buy and
        // the restore find it.
        IInAppBillingService.addPurchaseForTest("subs", "{\"productId\":\"" + ProductSkus.monthSku + "\",\"purchaseTime\":1500000000000}", "c2lnbmF0dXJl");
        PremiumActivityV2 page = Robolectric.buildActivity(PremiumActivityV2.class).setup().get();
        List<String> results = new ArrayList<>();
        // recorder receives the page's own listener and its result replaces it, so each finished
        // purchase can be recorded as text in results.
        page.purchaseFinishedListener = BillingTest.recorder(results, page.purchaseFinishedListener);

        page.findViewById(R.id.premium_buy_month).performClick();
        // Lets the asynchronous purchase flow finish before the result count is checked.
        ScreensTest.settle();
        assertEquals(1, results.size());
        // The recorded line is the assertion message, so a failure shows what was actually
        // recorded.
        assertTrue(results.get(0), results.get(0).startsWith("true Signature verification failed for sku " + ProductSkus.monthSku));

        page.findViewById(R.id.premium_restore).performClick();
        // Restore meets the same unverifiable purchase and must end with the query failure
        // message.
        assertEquals("Query purchase fail.", BillingTest.waitForMessage("Query purchase fail."));
        assertFalse(UiProcessApi.IsSubscribedInfinite());
        // No page is opened after the refused restore.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
