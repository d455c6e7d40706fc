/*
 * Drives the premium page and the subscription page in Robolectric and wraps each page's
 * purchaseFinishedListener so every flow's result is recorded before the page handles it. Each buy
 * tap is followed by a settle and must end in a failed "User canceled." result, with no infinite
 * subscription and no page started. Restore taps must instead bring up a "Failed to restore
 * purchase." message dialog, which waitForMessage polls for. The last test taps the buttons right
 * after building the pages, before their billing setup reply has been delivered on the main
 * looper.
 */
package com.talleren.fastlemon.android_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.IabTool.IabHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

/**
 * The premium and subscription pages over IabHelper and the store stand-in, which sells nothing:
 * every purchase flow ends unpaid and the user stays free.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @Before
    public void initCore() throws Exception {
        // Every test first prepares the core with ScreensTest.initCore, the same step the other
        // screen tests take before building a page.
        ScreensTest.initCore();
    }

    /** Wraps a page's purchase listener so the test sees each flow's result. */
    static IabHelper.OnIabPurchaseFinishedListener recorder(List<String> results, IabHelper.OnIabPurchaseFinishedListener pages) {
        // Each entry is the failure flag and the message joined by a space, so a cancelled flow
        // records "true User canceled.", which the tests match by prefix. The page's own listener
        // still runs afterwards, so its reaction to the result is unchanged.
        return (result, purchase) -> {
            results.add(result.isFailure() + " " + result.getMessage());
            pages.onIabPurchaseFinished(result, purchase);
        };
    }

    /** Runs the main looper (and lets worker threads post back) until the message dialog shows text starting with prefix. */
    static String waitForMessage(String prefix) throws InterruptedException {
        // Stays null when no showing dialog had visible content on the last pass. Otherwise it
        // holds the last text read even if the prefix never appeared, so the callers' assertTrue
        // messages report what was actually on screen.
        String shown = null;
        // At most 100 passes with a 30 ms sleep each, about 3 s of real time plus looper work,
        // before giving up.
        for (int i = 0; i < 100; i++) {
            // Idling the main looper delivers whatever worker threads posted since the last pass,
            // and the sleep below gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog that exists but is not showing, or whose content view is missing or hidden,
            // counts as no message.
            TextView content = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.content);
            shown = content == null || !content.isShown() ? null : content.getText().toString();
            if (shown != null && shown.startsWith(prefix)) break;
            Thread.sleep(30);
        }
        return shown;
    }

    /** Clicks the view under root whose text is the string (the subscription page's buttons have no ids). */
    static boolean clickText(View root, String text) {
        // Depth-first search in child order. The first TextView whose whole text equals the string
        // gets clicked, and performClick's result decides: true means a listener handled it. If a
        // match has no listener, false is returned here and the parent loop goes on to later
        // siblings.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root.performClick();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        // False when nothing matched and was clicked, which the callers assert against.
        return false;
    }

    @Test
    public void premiumPlansEndUnpaidAndRestoreFails() throws Exception {
        PremiumActivityV2 page = Robolectric.buildActivity(PremiumActivityV2.class).setup().get();
        List<String> results = new ArrayList<>();
        // The listener is swapped after setup() and before any tap, so all three plan flows pass
        // through the recorder.
        page.purchaseFinishedListener = recorder(results, page.purchaseFinishedListener);
        // Each plan is tapped and settled in turn, so one result per plan is expected, three in
        // all.
        for (int plan : new int[]{R.id.premium_buy_month, R.id.premium_buy_sixmonth, R.id.premium_buy_year}) {
            page.findViewById(plan).performClick();
            ScreensTest.settle();
        }
        assertEquals(3, results.size());
        for (String r : results) assertTrue(r, r.startsWith("true User canceled."));
        assertFalse(UiProcessApi.IsSubscribedInfinite());
        // A cancelled purchase starts no page.
        assertNull(shadowOf(page).getNextStartedActivity());

        // Restore reports its failure in the message dialog rather than through the purchase
        // listener, so the test polls for the dialog text.
        page.findViewById(R.id.premium_restore).performClick();
        String shown = waitForMessage("Failed to restore purchase.");
        assertTrue(shown, shown.startsWith("Failed to restore purchase. If you have subscribed"));
        assertNull(shadowOf(page).getNextStartedActivity());

        page.findViewById(R.id.premium_cancel_premium).performClick();
        // Cancelling premium opens the cancel_subscription_help string as an ACTION_VIEW intent.
        Intent help = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(page.getString(R.string.cancel_subscription_help), help.getDataString());
    }

    @Test
    public void subscriptionPageEndsUnpaidAndRestoreFails() throws Exception {
        SubscriptionActivity page = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        page.purchaseFinishedListener = recorder(results, page.purchaseFinishedListener);
        // The buttons are searched from the window's decor view, so any view in the page can match
        // by text.
        View root = page.getWindow().getDecorView();
        assertTrue(clickText(root, page.getString(R.string.subscribe)));
        ScreensTest.settle();
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("true User canceled."));
        // A cancelled subscription leaves the page open.
        assertFalse(page.isFinishing());
        assertFalse(UiProcessApi.IsSubscribedInfinite());

        assertTrue(clickText(root, page.getString(R.string.restore)));
        String shown = waitForMessage("Failed to restore purchase.");
        assertTrue(shown, shown.startsWith("Failed to restore purchase. If you have subscribed"));
        assertFalse(page.isFinishing());
    }

    /** Setup answers on the main thread: until the looper runs, the pages are not ready and say to check Google Play. */
    @Test
    public void tapsBeforeSetupFinishedAskForGooglePlay() throws Exception {
        // Built with create, start and resume. Each tap is read back at once through message(),
        // with no settle in between.
        PremiumActivityV2 premium = Robolectric.buildActivity(PremiumActivityV2.class).create().start().resume().get();
        premium.findViewById(R.id.premium_buy_year).performClick();
        assertEquals("Subscription failed, please make sure you have installed and logged in Google Play.", message());
        premium.findViewById(R.id.premium_restore).performClick();
        assertEquals("Failed to restore purchase, please make sure you have installed and logged in Google Play.", message());

        SubscriptionActivity subscription = Robolectric.buildActivity(SubscriptionActivity.class).create().start().resume().get();
        View root = subscription.getWindow().getDecorView();
        clickText(root, subscription.getString(R.string.subscribe));
        assertEquals("Subscription failed, please make sure you have installed and logged in Google Play.", message());
        clickText(root, subscription.getString(R.string.restore));
        assertEquals("Restore failed, please make sure you have installed and logged in Google Play.", message());
    }

    private static String message() {
        // Reads the latest dialog without checking that it is showing, and relies on each tap
        // having just shown a new one.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
    }
}
