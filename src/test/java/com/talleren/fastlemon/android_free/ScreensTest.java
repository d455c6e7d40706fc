/*
 * Opens each page from its own intent after the core's first init, then checks the texts visible
 * in its window. The PageSplash tests hide the server list so that init fails, then check three
 * things: the error dialog and retry, a single init across pause and resume, and no page once the
 * splash is destroyed. It also holds the helpers that the other test classes import: initCore,
 * settle, pumpUntil and row. settle and pumpUntil move the looper clock forward and also sleep in
 * real time, so that background threads can post their results back.
 */
package com.talleren.fastlemon.android_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kmgAndroid.kmgActivity;
import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.View.NetworkDiagnosisDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

/**
 * Each page, started from its intent after the init PageSplash runs, shows its views and texts from
 * the app's resources.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** What PageSplash does before any other page may open: marks init as run, runs the core's first step off the main thread. */
    static void initCore() throws InterruptedException {
        kmgActivity.InitActivityRun();
        // Preset to "not run" so that if the thread ends without assigning, the assertion fails
        // with that text instead of a null.
        final String[] err = {"not run"};
        // The core's step must run off the main thread. join() waits for it and makes err[0]
        // visible to this thread.
        Thread init = new Thread(() -> err[0] = UiProcessApi.InitStep1__NotAllowedInMainThread());
        init.start();
        init.join();
        assertEquals("", err[0]);
    }

    /** Lets posted work, background loads posting back and layout passes run. */
    static void settle() throws InterruptedException {
        // Twenty turns of 20 ms on the looper clock plus 20 ms of real sleep: about 0.4 s on both
        // clocks. The real sleep gives background threads time to post back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper, the clock moving 50 ms a turn, until done holds; fails after ms. */
    static void pumpUntil(Callable<Boolean> done, long ms) throws Exception {
        // The deadline is in wall-clock time, not looper time. With ms = 10000 and about 20 ms per
        // turn, that is roughly 500 turns, in which the looper clock moves about 25 s.
        long end = System.currentTimeMillis() + ms;
        while (!done.call()) {
            // Checked only after done has returned false, so a condition that already holds never
            // times out.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The shown row of the page's list whose text view textId reads text. */
    static View row(Activity page, int textId, String text) {
        // Only attached children are searched, so the row must already be laid out; a missing row
        // throws instead of returning null.
        RecyclerView list = page.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(textId);
            // contentEquals compares the label as a CharSequence, so styled text still matches the
            // plain string.
            if (label != null && text.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The texts of the views shown under root. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Depth-first, with a parent's text before its children's. Views that are not shown, or
        // whose text is empty, add nothing, and buttons count because they are TextViews.
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    private static Activity open(Class<? extends Activity> page) throws InterruptedException {
        // setup() runs the page through create, start, resume and visible; settle() then lets its
        // posted work and loads finish.
        Activity activity = Robolectric.buildActivity(page, new Intent(RuntimeEnvironment.getApplication(), page)).setup().get();
        settle();
        return activity;
    }

    private static void assertShows(Activity page, String... expected) {
        List<String> shown = texts(page.getWindow().getDecorView());
        // containsAll ignores order and any extra texts; the failure message lists everything that
        // was shown.
        assertTrue(page.getClass().getSimpleName() + " shows " + shown, shown.containsAll(Arrays.asList(expected)));
    }

    @Before
    public void setUp() throws InterruptedException {
        initCore();
    }

    /**
     * Read once when the class loads, before any test changes the property.
     */
    private static final String SERVERS = System.getProperty("gojni.serverList");

    @After
    public void restoreServers() {
        // Runs after every test, passed or failed, so a hidden list never leaks into the next one.
        System.setProperty("gojni.serverList", SERVERS);
    }

    /** Starts PageSplash with the core's server list hidden, so its init fails until the list is back. */
    private static ActivityController<PageSplash> splashFailingInit() throws InterruptedException {
        // The ".missing" suffix points the core at a file that does not exist, so every init
        // fails.
        System.setProperty("gojni.serverList", SERVERS + ".missing");
        ActivityController<PageSplash> splash = Robolectric.buildActivity(PageSplash.class).setup();
        // The init starts 500 ms after the page shows.
        settle();
        settle();
        return splash;
    }

    /** The next page the given one starts within about settles * 0.4 s, or null. */
    private static Intent awaitStarted(Activity page, int settles) throws InterruptedException {
        Intent next = null;
        // Stops at the first started intent. Each settle is about 0.4 s, so 100 settles wait about
        // 40 s and 10 wait about 4 s.
        for (int i = 0; i < settles && next == null; i++) {
            settle();
            next = shadowOf(page).getNextStartedActivity();
        }
        return next;
    }

    /** A failed init shows its error with OK and is tried again every 3 s; once it passes, the main screen opens. */
    @Test
    public void splashRetriesAFailedInitThenOpensTheMainScreen() throws InterruptedException {
        Activity splash = splashFailingInit().get();
        // The latest dialog is the init error dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(NetworkDiagnosisDialog.isCurrentlyShowing(splash));
        assertTrue(texts(shown.getWindow().getDecorView()).contains("OK"));
        // No page may open while init keeps failing.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // With the list back, the next 3 s retry passes.
        restoreServers();
        assertEquals(MainActivity.class.getName(), awaitStarted(splash, 100).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Resumed again while its init still fails, the splash keeps one init: the main screen opens once. */
    @Test
    public void splashResumedDuringInitOpensTheMainScreenOnce() throws InterruptedException {
        ActivityController<PageSplash> splash = splashFailingInit();
        // Pause and resume while init is failing; the checks below show that only one init is left
        // running.
        splash.pause().resume();
        settle();
        settle();
        restoreServers();
        assertEquals(MainActivity.class.getName(), awaitStarted(splash.get(), 100).getComponent().getClassName());
        // A second init would pass on its own retry, at most 3 s later.
        assertNull(awaitStarted(splash.get(), 10));
    }

    /** Closed while its init fails, the splash's init ends: nothing opens once init could pass. */
    @Test
    public void splashClosedDuringInitOpensNothing() throws InterruptedException {
        ActivityController<PageSplash> splash = splashFailingInit();
        // Destroyed before the list returns, so no later retry can succeed.
        splash.pause().stop().destroy();
        restoreServers();
        // About 4 s covers a retry that would have come after the list was restored.
        assertNull(awaitStarted(splash.get(), 10));
    }

    @Test
    public void aboutShowsTheVersionAndGoesBack() throws InterruptedException {
        Activity about = open(AboutActivity.class);
        String version = ((TextView) about.findViewById(R.id.version)).getText().toString();
        // "Version " followed by a single token with no spaces.
        assertTrue(version, version.matches("Version \\S+"));
        assertShows(about, "Back", version);
        // The Back text must match exactly one view, and tapping it finishes the page.
        findByText(about, "Back").performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void chooseServerListsTheServers() throws InterruptedException {
        Activity page = open(ChooseServerActivity.class);
        assertShows(page, "Choose Location", "Free", "Premium", "Get Premium Access");
        // At least one server row has been laid out.
        assertTrue(((RecyclerView) page.findViewById(R.id.listView)).getChildCount() > 0);
    }

    @Test
    public void chooseProtocolListsTheProtocols() throws InterruptedException {
        assertShows(open(ChooseProtocolActivity.class), "Choose Protocol", "Optimal", "Type A", "Type B");
    }

    @Test
    public void moreShowsTheMenu() throws InterruptedException {
        assertShows(open(MoreActivity.class), "Back", "Go Premium", "Powerful Unblock", "Contact Us");
    }

    /** Of the rows the adapter counts, only the last one draws its bottom line. */
    @Test
    public void onlyTheLastMenuRowHasItsBottomLine() throws InterruptedException {
        RecyclerView list = open(MoreActivity.class).findViewById(R.id.listView);
        RecyclerView.Adapter adapter = list.getAdapter();
        int rows = 0;
        // Every adapter position gets a holder of its own view type. Rows whose layout has no
        // bottomLine view are not counted.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            View bottomLine = holder.itemView.findViewById(R.id.bottomLine);
            if (bottomLine != null) {
                rows++;
                // The line is visible only at the last position, and hidden at every other one.
                assertEquals("row " + position, position == adapter.getItemCount() - 1, bottomLine.getVisibility() == View.VISIBLE);
            }
        }
        // Exactly seven rows carry a bottom line.
        assertEquals(7, rows);
    }

    @Test
    public void premiumShowsThePlans() throws InterruptedException {
        assertShows(open(PremiumActivityV2.class), "Close", "1 Week", "Free", "6 Months", "1 Year", "Restore", "How to cancel");
    }

    @Test
    public void subscriptionShowsItsButtonsAndOpensTheCancelHelp() throws InterruptedException {
        Activity page = open(SubscriptionActivity.class);
        assertShows(page, "Back", "Subscribe", "Restore", "How to cancel");
        findByText(page, "How to cancel").performClick();
        // The tap starts its activity through the application, so the intent is read from there.
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // The link comes from the string resource, and it must be https.
        assertEquals(page.getString(R.string.cancel_subscription_help), help.getDataString());
        assertTrue(help.getDataString().startsWith("https://"));
    }

    private static View findByText(Activity page, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Views are found by contained text, so the text given must be unique on the page.
        page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The text is the failure message, and the assertion fails when zero or several views
        // match.
        assertEquals(text, 1, found.size());
        return found.get(0);
    }
}
