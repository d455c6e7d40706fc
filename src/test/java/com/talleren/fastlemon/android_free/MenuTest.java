/*
 * Covers the menu page that setUp builds and settles. Rows start pages, open the protocol note and
 * share, and the adapter's holder reuse is checked. The network diagnosis row opens a dialog whose
 * outcome is steered by what listens on the diagnose address. Those tests open a local
 * ServerSocket there before tapping, then poll the dialog through awaitContent, which records
 * every content text so a countdown value seen along the way can be checked. Sockets close in
 * try-with-resources or finally, so the port is free for the next test.
 */
package com.talleren.fastlemon.android_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.Adapter.AccountTableAdapter;
import com.talleren.fastlemon.android_free.Model.AccountItem;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The menu's rows (MoreActivity, AccountTableAdapter; Powerful Unblock's page and hand-back are in
 * ChoicesTest) and the network diagnosis its row opens (NetworkDiagnoseDialog), with the core
 * dialling gojni.diagnoseAddress (127.0.0.1:47391).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The tests listen on this address, or fill its queue, to steer the diagnosis outcome.
     */
    private static final InetSocketAddress DIAGNOSE = new InetSocketAddress("127.0.0.1", 47391);
    /**
     * The content shown when a diagnosis fails.
     */
    private static final String FAILED = "Sorry~ Network diagnosis failed, please retry.";
    private MoreActivity more;

    @Before
    public void setUp() throws InterruptedException {
        ScreensTest.initCore();
        more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ScreensTest.settle();
    }

    @Test
    public void rowsOpenTheirPagesTheNoteAndTheShareChooser() throws Exception {
        ShadowActivity page = shadowOf(more);
        row("Go Premium").performClick();
        // getNextStartedActivity pops, so each check sees only the page its own tap started.
        assertEquals(PremiumActivityV2.class.getName(), page.getNextStartedActivity().getComponent().getClassName());
        row("About").performClick();
        assertEquals(AboutActivity.class.getName(), page.getNextStartedActivity().getComponent().getClassName());

        row("Powerful Unblock").findViewById(R.id.protocolNoteButton).performClick();
        // The note button inside the row shows the page's own protocol dialog, which becomes the
        // latest dialog.
        assertSame(more.getProtocolDialog(), ShadowDialog.getLatestDialog());
        assertTrue(more.getProtocolDialog().isShowing());

        // No app takes plain text: a toast. One that does: a chooser over the store link.
        row("Share").performClick();
        assertEquals("We cannot find any application that supports sharing~", ShadowToast.getTextOfLatestToast());
        assertNull(page.getNextStartedActivity());
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = mail.activityInfo.name = "mail";
        // One activity is registered for text/plain ACTION_SEND, so the next share tap finds a
        // handler and starts a chooser.
        shadowOf(more.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        row("Share").performClick();
        Intent chooser = page.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with a store link built from the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + more.getPackageName()));
    }

    @Test
    public void diagnosisCountsDownFailsAndRetryRunsAgain() throws Exception {
        List<Socket> queued = new ArrayList<>();
        Dialog first;
        // A listener whose queue is full leaves the core's connect waiting until its timeout.
        try (ServerSocket slow = new ServerSocket(DIAGNOSE.getPort(), 1, DIAGNOSE.getAddress())) {
            try {
                // With backlog 1 and no accept, these client connects fill the queue, and a later
                // one times out after 300 ms. The caught timeout is the expected sign that the
                // queue is full.
                for (int i = 0; i < 5; i++) {
                    queued.add(new Socket());
                    queued.get(i).connect(DIAGNOSE, 300);
                }
            } catch (SocketTimeoutException full) {
            }
            row("Network Diagnosis").performClick();
            first = ShadowDialog.getLatestDialog();
            List<String> seen = awaitContent(first, FAILED);
            // A countdown value from 50s to 59s must have shown on the way to the failure.
            assertTrue(seen.toString(), seen.stream().anyMatch(t -> t.matches("Checking Network, 5\\ds left")));
        } finally {
            // The queued clients close here and the listener at the end of the try, so the retry's
            // connect finds nothing listening.
            for (Socket s : queued) s.close();
        }
        assertShows(first, "Network Diagnosis", FAILED, "cancel", "retry");
        // The split line between the two buttons shows in the failed state; after success it is
        // gone.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_split_line).getVisibility());

        // Nothing listens now: retry replaces the dialog and fails again.
        first.findViewById(R.id.rl_right).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        awaitContent(second, FAILED);
        assertShows(second, "Network Diagnosis", FAILED, "cancel", "retry");
    }

    @Test
    public void diagnosisSuccessSendsFeedbackAndStopsTheCountdown() throws Exception {
        String done = "Well done! Thanks for reporting your network diagnosis, we will contact you as soon as possible.";
        Dialog dialog;
        // With backlog 50, the diagnosis connect completes even though the test never calls
        // accept.
        try (ServerSocket server = new ServerSocket(DIAGNOSE.getPort(), 50, DIAGNOSE.getAddress())) {
            row("Network Diagnosis").performClick();
            dialog = ShadowDialog.getLatestDialog();
            awaitContent(dialog, done);
        }
        // The feedback is sent off the main thread; no later tick overwrites the result.
        Thread.sleep(1500);
        // The sent feedback appends a tab-separated FcGoApiFrontFeedbackAddFromUser line to
        // events.log.
        assertTrue(new String(Files.readAllBytes(new File(more.getFilesDir(), "events.log").toPath()))
                .contains("\tFcGoApiFrontFeedbackAddFromUser\tNetwork Diagnosis has been sent successfully\n"));
        // Settle runs whatever the main looper still holds; the content must still be the success
        // text afterwards.
        ScreensTest.settle();
        assertShows(dialog, "Network Diagnosis", done, "confirm");
        // Success shows a single confirm button, so the split line is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_split_line).getVisibility());
        dialog.findViewById(R.id.rl_right).performClick();
        assertFalse(dialog.isShowing());
    }

    /** A row holder bound again to a row with no action, as a subscriber's premium row, loses the old action. */
    @Test
    public void aReusedRowHolderRunsOnlyItsOwnRow() {
        boolean[] ran = {false};
        // Only the first row has an action, and the test binds positions 0 and 2 as these two
        // rows.
        List<List<AccountItem>> sections = Arrays.asList(
                Arrays.asList(new AccountItem("Go Premium", R.drawable.icon_cash, false, false, () -> ran[0] = true)),
                Arrays.asList(new AccountItem("You Are Already Premium", R.drawable.icon_cash, false, false, null)));
        AccountTableAdapter adapter = new AccountTableAdapter(more, more, sections);
        // One holder of the first row's view type, created against the menu's list view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(more.findViewById(R.id.listView), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 2);
        // Last bound to the row with a null action, the holder must not run the first row's
        // runnable, and it hides its right-hand view.
        holder.itemView.performClick();
        assertFalse(ran[0]);
        assertEquals(View.INVISIBLE, holder.itemView.findViewById(R.id.cell_right).getVisibility());
    }

    private static void assertShows(Dialog dialog, String... texts) {
        assertTrue(dialog.isShowing());
        // Equality in order, so no text beyond the expected ones may show.
        assertEquals(Arrays.asList(texts), ScreensTest.texts(dialog.getWindow().getDecorView()));
    }

    /** Lets the dialog run until its content reads the text; returns the contents it showed. */
    private static List<String> awaitContent(Dialog dialog, String expected) throws InterruptedException {
        // Every content change is recorded, including countdown texts that a final read alone
        // would miss.
        List<String> seen = new ArrayList<>();
        TextView content = dialog.findViewById(R.id.xtv_content);
        content.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) { seen.add(s.toString()); }
        });
        // Up to 300 passes of 50 ms looper time and a 30 ms sleep, about 9 s of sleep in all,
        // stopping as soon as the content matches.
        for (int i = 0; i < 300 && !expected.contentEquals(content.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        // On timeout this fails with the recorded history as its message.
        assertEquals(seen.toString(), expected, content.getText().toString());
        return seen;
    }

    private View row(String title) {
        return ScreensTest.row(more, R.id.cell_title, title);
    }
}
