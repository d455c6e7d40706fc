/*
 * Builds each dialog over the one AboutActivity page made in setUp and checks the texts it lays
 * out, collected from its window's decor view by ScreensTest.texts. Most checks settle the main
 * looper first and only require the expected texts to be among those shown. The countdown dialogs
 * are read right after they open, before any tick, then dismissed, and only then compared exactly.
 */
package com.talleren.fastlemon.android_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.View.ErrorDialog;
import com.talleren.fastlemon.android_free.View.NetworkDiagnoseDialog;
import com.talleren.fastlemon.android_free.View.NetworkDiagnosisDialog;
import com.talleren.fastlemon.android_free.View.PremiumDialog;
import com.talleren.fastlemon.android_free.View.ProtocolDialog2;
import com.talleren.fastlemon.android_free.View.WaitDialog;
import com.talleren.fastlemon.android_free.View.WhyDialog;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each dialog, shown over a page as the app shows it, lays out its views with their texts.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity page;

    @Before
    public void setUp() throws InterruptedException {
        ScreensTest.initCore();
        // The page is started with an explicit AboutActivity intent and owns every dialog built in
        // a test.
        page = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
    }

    private static List<String> shown(Dialog dialog) throws InterruptedException {
        // Settles first so texts posted after show() are in place, then fails at once if the
        // dialog is not showing.
        ScreensTest.settle();
        assertTrue(dialog.isShowing());
        return ScreensTest.texts(dialog.getWindow().getDecorView());
    }

    private static void assertShows(Dialog dialog, String... expected) throws InterruptedException {
        List<String> texts = shown(dialog);
        // Containment rather than equality, so extra texts in the layout do not fail the check.
        // The failure message lists what was shown.
        assertTrue(dialog.getClass().getSimpleName() + " shows " + texts, texts.containsAll(Arrays.asList(expected)));
    }

    @Test
    public void errorDialogShowsAMessageOrItsProgress() throws InterruptedException {
        ErrorDialog dialog = new ErrorDialog(page);
        dialog.showMessage("Error", "Query purchase fail.");
        assertShows(dialog, "Error", "Query purchase fail.", "OK");
        dialog.showProgress();
        // showProgress replaces the message: the shown texts become exactly the single waiting
        // line.
        assertEquals(Arrays.asList("Please wait…"), shown(dialog));

        // Its page finishing, it stays hidden, though a page still open has built one since.
        ErrorDialog late = new ErrorDialog(page);
        // A second ErrorDialog is built over another open page after late was made. Late must
        // still stay hidden once its own page finishes.
        new ErrorDialog(Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get());
        page.finish();
        late.showMessage("Error", "Query purchase fail.");
        assertFalse(late.isShowing());
    }

    @Test
    public void premiumDialogShowsItsQuestion() throws InterruptedException {
        // The callback is empty; only the layout is checked and no button is pressed.
        PremiumDialog dialog = new PremiumDialog(page, () -> { });
        dialog.show();
        assertShows(dialog, "Verifying your purchase", "Cancel", "Check again");
    }

    @Test
    public void networkDiagnoseDialogShowsItsCountdown() throws InterruptedException {
        NetworkDiagnoseDialog.open(page);
        // Read before the diagnosis result arrives.
        List<String> texts = ScreensTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Dismissed before the comparison, so the dialog is closed whichever way the assertion
        // goes.
        NetworkDiagnoseDialog.dismissCurrent();
        // Exact list: the countdown reads 60s when first shown.
        assertEquals(Arrays.asList("Network Diagnosis", "Checking Network, 60s left", "cancel"), texts);
    }

    @Test
    public void networkDiagnosisDialogShowsTheErrorWithFeedbackOrOk() throws InterruptedException {
        NetworkDiagnosisDialog.showDiagnosis(page, "dial tcp: refused");
        assertShows(ShadowDialog.getLatestDialog(), "Network Error", "dial tcp: refused", "Contact Us", "Cancel");
        // showMessageWithOk shows its two texts with OK only, which is checked by the absence of
        // Contact Us that the diagnosis variant shows.
        NetworkDiagnosisDialog.showMessageWithOk(page, "Init failed.", "no server list");
        List<String> texts = shown(ShadowDialog.getLatestDialog());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Init failed.", "no server list", "OK")));
        assertFalse(texts.contains("Contact Us"));
    }

    @Test
    public void protocolDialogShowsItsNote() throws InterruptedException {
        ProtocolDialog2 dialog = new ProtocolDialog2(page, R.layout.view_protocol_dialog);
        dialog.show();
        assertShows(dialog, page.getString(R.string.powerful_unblock), page.getString(R.string.protocol_line1),
                page.getString(R.string.protocol_line2), "OK");
    }

    @Test
    public void waitDialogShowsTheSecondsLeft() throws InterruptedException {
        // Built with 0 as the second argument; only its texts are checked.
        WaitDialog dialog = new WaitDialog(page, 0);
        dialog.show();
        // Read before its first tick, a second after show().
        List<String> texts = ScreensTest.texts(dialog.getWindow().getDecorView());
        dialog.dismiss();
        // Exactly one text, reading 5s before any tick.
        assertEquals(Arrays.asList("Please give us 5s to load ads..."), texts);
    }

    @Test
    public void whyDialogShowsItsLines() throws InterruptedException {
        WhyDialog dialog = new WhyDialog(page, 0);
        dialog.show();
        assertShows(dialog, page.getString(R.string.why_title), page.getString(R.string.why_line1),
                page.getString(R.string.why_line2), "Tap “OK” to start!", "OK");
    }
}
