/*
 * Runs the first initialization step on a worker thread during the splash screen and then moves on
 * to the main page. Each resume computes a width scale factor, then after 500 ms starts one init
 * thread unless a previous one is still alive. That thread retries initialization until it
 * succeeds, then either handles a feedback request or opens MainActivity and finishes. onDestroy
 * interrupts the thread and closes the error dialog, which ends the retry loop without opening any
 * page.
 */
package com.talleren.fastlemon.android_free;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;

import com.bugtags.library.Bugtags;
import com.kmgAndroid.kmgActivity;
import com.kmgAndroid.kmgString;
import com.kmgAndroid.kmgThread;
import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.View.NetworkDiagnosisDialog;
import com.talleren.fastlemon.android_free.sku.ProductSkus;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import github.com.bronze1man.kmg.kmgDeviceInfo.AndroidDeviceInfo;

import io.intercom.android.sdk.Intercom;

public class PageSplash extends BaseActivity {
    private boolean started = false;
    /**
     * Worker that runs ensureInit and then the page jump. It is started from the delayed resume
     * callback and interrupted and cleared in onDestroy.
     */
    private Thread initThread;
    private static final Object launchLock = new Object();
    /**
     * Result code a child activity can return to make this splash page finish as well.
     */
    private final int exitResultCode = 9527;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The init helper runs before the layout is set, and the device id is attached to bug
        // reports as user data.
        kmgActivity.InitActivityRun();
        setContentView(R.layout.activity_splash);
        Bugtags.setUserData("User_DeviceId", AndroidDeviceInfo.kmgGetDeviceId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        // Screen width in pixels divided by 360; for example, a 1080-pixel-wide screen gives 3.0.
        // The value is stored in a static field of ProductSkus and recomputed on every resume.
        ProductSkus.unitScale = outSize.x / 360f;
        // The Handler is created on the main thread in onResume, so the alive check and the thread
        // start below also run on the main thread, 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A resume while an init thread is still running leaves that one to open the page.
                if (initThread != null && initThread.isAlive()) {
                    return;
                }
                initThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ensureInit();
                        // Interrupted by onDestroy: the page is gone, so nothing is opened.
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        if (!handleFeedbackIntent()) {
                            // Both branches open MainActivity and finish; only the
                            // Lollipop-or-later branch catches exceptions thrown by the jump.
                            if (isLollipopOrLater()) {
                                try {
                                    kmgActivity.JumpToByClass(PageSplash.this, MainActivity.class);
                                    if (!PageSplash.this.isFinishing()) {
                                        PageSplash.this.finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                kmgActivity.JumpToByClass(PageSplash.this, MainActivity.class);
                                if (!PageSplash.this.isFinishing()) {
                                    PageSplash.this.finish();
                                }
                            }
                        }
                    }
                });
                initThread.start();
            }
        }, 500);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; only the result code is compared.
        if (resultCode == exitResultCode) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Retries the first init step every 3 seconds until it succeeds or the thread is interrupted,
    // showing an error dialog on failure.
    private void ensureInit() {
        while (true) {
            try {
                // A null or empty string means success. Any other value becomes an exception, so
                // the same catch shows the dialog and waits before the next try.
                String err = UiProcessApi.InitStep1__NotAllowedInMainThread();
                if (!kmgString.isNullOrEmpty(err)) {
                    throw new Exception("[EnsureInitForJava] fail " + err);
                }
                break;
            } catch (final Exception e) {
                e.printStackTrace();
                kmgThread.RunOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure repeating every 3 seconds does not stack dialogs: one is shown
                        // only if none is up, and its detail is the exception text with the
                        // returned error.
                        if (!NetworkDiagnosisDialog.isCurrentlyShowing(PageSplash.this)) {
                            NetworkDiagnosisDialog.showMessageWithOk(PageSplash.this, "If your network is fine which will mean your wifi blocks VPN, please open X-VPN with data traffic, then change to wifi and connect.", e.getMessage());
                        }
                    }
                });
                try {
                    Thread.sleep(3000);
                } catch (Exception e1) {
                    Log.i("kmgThread", "RunRepeat error " + e1.getMessage());
                    // Sleep clears the interrupt flag when it throws, so it is set again here;
                    // otherwise the caller's isInterrupted check would miss the interrupt and open
                    // MainActivity anyway.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

    }

    /**
     * Returns true when it handled an EnterFeedback request, so the caller skips the normal jump.
     * If the splash is not the task root, the messenger opens over the existing task; if it is the
     * root, MainActivity is started with the same flag. In both cases the splash finishes.
     */
    private boolean handleFeedbackIntent() {
        Boolean needShowFeedback = getIntent().getBooleanExtra("EnterFeedback", false);
        if (!isTaskRoot() && needShowFeedback) {
            try {
                Intercom.client().displayMessenger();
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
            return true;
        }
        if (needShowFeedback) {
            Intent intent = new Intent(PageSplash.this, MainActivity.class);
            intent.putExtra("EnterFeedback", true);
            startActivityForResult(intent, 100);
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any init error dialog. Interrupting the worker wakes it from Thread.sleep and ends it.
        NetworkDiagnosisDialog.dismissCurrent();
        if (initThread != null) {
            initThread.interrupt();
            initThread = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets handleFeedbackIntent read the newest EnterFeedback
        // extra on the next init run after a resume.
        setIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
