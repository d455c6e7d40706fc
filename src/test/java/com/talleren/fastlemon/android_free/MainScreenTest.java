/*
 * Starts the app the way the launcher does, through PageSplash, takes the MainActivity intent it
 * starts and builds that page, then drives the page while polling. awaitStarted drains started
 * activities, and awaitStatus runs the main looper one task at a time and reads tv_status.
 * awaitAdReady, awaitError and awaitEvent poll the ad coordinator, the latest dialog and
 * events.log. Every poll mixes main-looper time with a real sleep, because the core and the VPN
 * service work on other threads and post back. Robolectric only records service starts, so
 * startService builds the service from its start intent, and stopService destroys it after each
 * test.
 */
package com.talleren.fastlemon.android_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.AdManager.AdCoordinator;
import com.talleren.fastlemon.android_free.View.InstallButton;
import com.talleren.fastlemon.android_free.View.NetworkDiagnosisDialog;
import com.talleren.fastlemon.android_free.View.WhyDialog;
import com.talleren.fastlemon.android_free.View.XCircleView;
import com.talleren.fastlemon.android_free.View.XVipImageView;

import github.com.bronze1man.kmg.kmgVpnV2.LayerVpnSyscallActivity;
import github.com.bronze1man.kmg.kmgVpnV2.LayerVpnSyscallAndroidService;
import github.com.bronze1man.kmg.kmgVpnV2.LayerVpnSyscall_android__Gen;
import github.com.bronze1man.kmg.kmgVpnV2.UiInterfaceAndroid;

import io.intercom.android.sdk.Intercom;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen as PageSplash opens it: its controls, the VPN connect through the core and
 * LayerVpnSyscallAndroidService (consent, refusal, a failed dial), the interstitial before a
 * connect, and the messenger for EnterFeedback.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
    /**
     * Set by startService once the core asks for the service; it stays null in tests that never
     * connect.
     */
    private ServiceController<LayerVpnSyscallAndroidService> service;

    @Before
    public void pauseFrames() {
        // The premium button shakes for ever: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void connectsAfterConsentAndOpensEachPage() throws Exception {
        // startMain returns the MainActivity built from the splash page's follow-up intent.
        MainActivity main = startMain(new Intent(app, PageSplash.class));
        assertEquals("Optimal Location", text(main, R.id.tv_location_name));
        awaitStatus(main, UiInterfaceAndroid.DisConnected);
        awaitAdReady(main);
        // The premium icon's rotateAnimator, read by reflection, is running as soon as the page is
        // up.
        assertTrue(ReflectionHelpers.<Animator>getField(main.findViewById(R.id.xiv_vip), "rotateAnimator").isStarted());
        assertEquals(View.GONE, main.findViewById(R.id.rl_ad_placeholder).getVisibility());

        // The first connect explains the VPN first, and asks for the permission.
        main.findViewById(R.id.xcv_connect).performClick();
        Dialog why = ShadowDialog.getLatestDialog();
        assertTrue(why instanceof WhyDialog);
        why.dismiss();
        // LayerVpnSyscallActivity is built from the intent the connect started, and it asks for
        // the system VPN permission through an activity started for a result.
        Activity consent = Robolectric.buildActivity(LayerVpnSyscallActivity.class,
                awaitStarted(LayerVpnSyscallActivity.class)).setup().get();
        // While the permission is pending, the status stays DisConnected.
        awaitStatus(main, UiInterfaceAndroid.DisConnected);
        Intent prepare = shadowOf(consent).getNextStartedActivityForResult().intent;
        // A null prepare result makes VpnService.prepare report the permission as held from now
        // on. It is set before the granted result is delivered, so the following start goes ahead.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(consent).receiveResult(prepare, Activity.RESULT_OK, null);
        // The granted result leads the core to request the service, which startService then builds
        // and starts.
        startService();

        XCircleView circle = main.findViewById(R.id.xcv_connect);
        InstallButton ripple = main.findViewById(R.id.ib_ripple);
        // During Connecting, the ripple's running flag is set and the bubble has a repeater; both
        // are read by reflection.
        awaitStatus(main, UiInterfaceAndroid.Connecting);
        assertTrue(ReflectionHelpers.<Boolean>getField(ripple, "running"));
        assertNotNull(ReflectionHelpers.getField(main.findViewById(R.id.xpb_bubble), "repeater"));
        awaitStatus(main, UiInterfaceAndroid.Connected);
        // At Connected the circle is expanded and the ripple stopped. The first line reads Hidden,
        // and an uptime starting 00:00:0 means under ten seconds have passed.
        assertTrue(ReflectionHelpers.<Boolean>getField(circle, "expanded"));
        assertFalse(ReflectionHelpers.<Boolean>getField(ripple, "running"));
        assertTrue(text(main, R.id.tv_line1_text).contains("Hidden"));
        assertTrue(text(main, R.id.tv_uptime).startsWith("00:00:0"));
        // The connect also appends the pre-connect interstitial event, tab separated, to
        // events.log.
        awaitEvent("flsv5AddAdShowL1\tChartboost\tOnPreConnectAsSingle\tChartboost");

        // A server picked while connected shows in the row and reconnects.
        main.findViewById(R.id.ll_location).performClick();
        Intent choose = awaitStarted(ChooseServerActivity.class);
        // The name is stored in the core before the result is replayed, and the row shows it as
        // soon as the result is delivered.
        UiProcessApi.goForOcChooseServerSetName("Germany");
        shadowOf(main).receiveResult(choose, Activity.RESULT_OK, null);
        assertEquals("Germany", text(main, R.id.tv_location_name));
        awaitStatus(main, UiInterfaceAndroid.Connecting);
        awaitStatus(main, UiInterfaceAndroid.Connected);

        // The menu and premium taps only start pages; the premium tap also logs
        // EnterSubscriptionPageByIndexPage.
        main.findViewById(R.id.tv_menu).performClick();
        awaitStarted(MoreActivity.class);
        main.findViewById(R.id.xiv_vip).performClick();
        awaitStarted(PremiumActivityV2.class);
        awaitEvent("EnterSubscriptionPageByIndexPage");

        // Later toggles skip the explanation.
        main.findViewById(R.id.xcv_connect).performClick();
        awaitStatus(main, UiInterfaceAndroid.DisConnected);
        assertFalse(ReflectionHelpers.<Boolean>getField(circle, "expanded"));
        // Only one WhyDialog in the whole test, since the second toggle disconnected without it.
        assertEquals(1, whyDialogsShown());
        assertTrue(text(main, R.id.tv_line1_text).contains("Exposed"));
    }

    @Test
    public void refusedPermissionAndFailedDialEndDisConnectedWithTheError() throws Exception {
        MainActivity main = startMain(new Intent(app, PageSplash.class));
        awaitStatus(main, UiInterfaceAndroid.DisConnected);
        awaitAdReady(main);
        main.findViewById(R.id.xcv_connect).performClick();
        // This test's first connect shows the explanation again, and it is dismissed unchecked.
        ShadowDialog.getLatestDialog().dismiss();
        Activity consent = Robolectric.buildActivity(LayerVpnSyscallActivity.class,
                awaitStarted(LayerVpnSyscallActivity.class)).setup().get();
        // RESULT_CANCELED from the system prompt is the refusal; its error shows in a
        // NetworkDiagnosisDialog.
        shadowOf(consent).receiveResult(shadowOf(consent).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        awaitError("VPN permission was refused");
        awaitStatus(main, UiInterfaceAndroid.DisConnected);

        // Type B dials tcp: nothing listens on the chosen server's port.
        LayerVpnSyscall_android__Gen.SetUserSelectedNetworkProtocolAuto(false);
        LayerVpnSyscall_android__Gen.SetSelectedVpnNetworkProtocol("VpnNetworkProtocolTcp");
        // The permission is held from here on, so the next connect goes straight to the service.
        ShadowVpnService.setPrepareResult(null);
        // An ad is awaited again before connecting, as before the first connect.
        awaitAdReady(main);
        startServiceAfter(main);
        awaitError("dial tcp failed");
        awaitStatus(main, UiInterfaceAndroid.DisConnected);
    }

    @Test
    public void enterFeedbackOpensTheMessenger() throws Exception {
        // Read first, so the assertion counts only the opens made in this test.
        int opened = Intercom.client().messengerOpenCount;
        Intent feedback = new Intent(app, PageSplash.class).putExtra("EnterFeedback", true);
        Robolectric.buildActivity(PageSplash.class, feedback).setup();
        Intent next = awaitStarted(MainActivity.class);
        // The page opens the messenger once when it is created from the feedback intent, and once
        // more on newIntent with the same extras, so the count rises by 2.
        Robolectric.buildActivity(MainActivity.class, next).setup().newIntent(new Intent(next));
        assertEquals(opened + 2, Intercom.client().messengerOpenCount);
    }

    /** The circle closed before its first measure draws its line centred; the premium shake runs until stopped. */
    @Test
    public void closedCircleIsCentredAndThePremiumShakeRunsUntilStopped() {
        XCircleView circle = new XCircleView(app);
        // Closed before any measure; the line is drawn after a 400 by 400 measure and layout.
        circle.setStatusClose(false);
        circle.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        circle.layout(0, 0, 400, 400);
        float[] line = new float[2];
        // This canvas does not draw; it keeps the y ends of the last drawLine call.
        circle.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                line[0] = startY;
                line[1] = stopY;
            }
        });
        // startY plus stopY equal to 400, within 1, puts the line's midpoint at y 200, the centre
        // of the 400 px view.
        assertEquals(400, line[0] + line[1], 1);

        XVipImageView vip = new XVipImageView(app);
        // It shakes from the start, after a 500 ms delay.
        for (int i = 0; i < 10 && vip.getRotation() == 0; i++) {
            mainLooper.idleFor(Duration.ofMillis(100));
        }
        float shaken = vip.getRotation();
        assertTrue(shaken != 0);
        vip.stopAnimation();
        // Four more seconds of looper time with the rotation frozen at its value when stopped:
        // nothing moves it or restarts it.
        for (int i = 0; i < 40; i++) {
            mainLooper.idleFor(Duration.ofMillis(100));
            assertEquals(shaken, vip.getRotation(), 0);
        }
    }

    private MainActivity startMain(Intent splash) throws Exception {
        Robolectric.buildActivity(PageSplash.class, splash).setup();
        // awaitStarted discards the splash page's other starts until the MainActivity one appears.
        return Robolectric.buildActivity(MainActivity.class, awaitStarted(MainActivity.class)).setup().get();
    }

    /** The connect asks for the permission, which is granted already: the service starts. */
    private void startServiceAfter(MainActivity main) throws Exception {
        main.findViewById(R.id.xcv_connect).performClick();
        Robolectric.buildActivity(LayerVpnSyscallActivity.class, awaitStarted(LayerVpnSyscallActivity.class)).setup();
        startService();
    }

    private void startService() throws Exception {
        // Up to 200 steps for the core to request the service. The service is then created and
        // given one start command with startId 1, and the loop ends because service is set.
        for (int i = 0; i < 200 && service == null; i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                service = Robolectric.buildService(LayerVpnSyscallAndroidService.class, started).create().startCommand(0, 1);
            }
            step();
        }
        assertNotNull(service);
    }

    private Intent awaitStarted(Class<? extends Activity> page) throws Exception {
        // Each pass pops one started intent and discards those for other pages, so a later call
        // cannot see a page started before it.
        for (int i = 0; i < 400; i++) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null && started.getComponent().getClassName().equals(page.getName())) {
                return started;
            }
            step();
        }
        throw new AssertionError(page.getSimpleName() + " not started");
    }

    /** Runs the main thread's work one task at a time, so each status is seen as it is shown. */
    private void awaitStatus(MainActivity main, String status) throws Exception {
        // Running one task at a time keeps a brief status such as Connecting from being
        // overwritten within one idle before it is read. Only when nothing is queued does the
        // clock move 17 ms, about one frame. With 5000 passes of at least 2 ms sleep, this gives
        // over 10 s of real time.
        for (int i = 0; i < 5000; i++) {
            if (status.equals(text(main, R.id.tv_status))) {
                return;
            }
            if (mainLooper.getNextScheduledTaskTime().isZero()) {
                mainLooper.idleFor(Duration.ofMillis(17));
            } else {
                mainLooper.runOneTask();
            }
            Thread.sleep(2);
        }
        fail("status " + text(main, R.id.tv_status) + ", not " + status);
    }

    private void awaitAdReady(MainActivity main) throws Exception {
        for (int i = 0; i < 400; i++) {
            // adCoordinator is read by reflection from the page.
            if (ReflectionHelpers.<AdCoordinator>getField(main, "adCoordinator").isAnyReady()) {
                return;
            }
            step();
        }
        fail("no ad loaded");
    }

    private void awaitError(String error) throws Exception {
        for (int i = 0; i < 400; i++) {
            Dialog shown = ShadowDialog.getLatestDialog();
            // Matches only a NetworkDiagnosisDialog that is showing and whose error log contains
            // the text. On timeout the message gives that log, or else whichever dialog was
            // latest.
            if (shown instanceof NetworkDiagnosisDialog && shown.isShowing()
                    && ((TextView) shown.findViewById(R.id.tv_error_log)).getText().toString().contains(error)) {
                return;
            }
            step();
        }
        Dialog shown = ShadowDialog.getLatestDialog();
        fail("no error " + error + ", shown: " + (shown instanceof NetworkDiagnosisDialog
                ? ((TextView) shown.findViewById(R.id.tv_error_log)).getText() : shown));
    }

    private void awaitEvent(String event) throws Exception {
        // The whole file is read again on each pass, so any earlier line containing the event also
        // matches.
        File log = new File(app.getFilesDir(), "events.log");
        for (int i = 0; i < 400; i++) {
            if (log.exists() && new String(Files.readAllBytes(log.toPath())).contains(event)) {
                return;
            }
            step();
        }
        fail("no event " + event);
    }

    private void step() throws InterruptedException {
        // 50 ms of looper time plus 20 ms of real time for other threads, the unit every poll here
        // uses.
        mainLooper.idleFor(Duration.ofMillis(50));
        Thread.sleep(20);
    }

    private static long whyDialogsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WhyDialog).count();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
