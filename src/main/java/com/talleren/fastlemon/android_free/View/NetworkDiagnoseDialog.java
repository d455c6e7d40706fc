/*
 * Runs a network diagnosis in a modal dialog that counts down from 60 seconds and then shows a
 * success or failure state. open is the entry point: it dismisses the dialog held in the static
 * instance, builds a new one and calls startDiagnosis. startDiagnosis shows the dialog, which
 * starts the countdown repeater and swallows key presses, then runs the diagnosis on kmgThread's
 * async thread. The result is posted back to the main thread, where the countdown stops, the grid
 * is refitted and showSuccess or showFailure rewrites the text and buttons. The retry button
 * re-enters open.
 */
package com.talleren.fastlemon.android_free.View;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.kmgAndroid.kmgLog;
import com.kmgAndroid.kmgScreen;
import com.kmgAndroid.kmgThread;
import com.m59wd8m4dzzn.dpn.R;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

public class NetworkDiagnoseDialog extends BaseDialog {
    private Activity activity;
    /**
     * Repeater created in show. It is stopped by dismiss and by the diagnosis result, so no later
     * tick rewrites the text.
     */
    private kmgThread.Repeater countdownTimer;
    /**
     * Count shown in the countdown; reset to 60 in show and decremented once per tick.
     */
    private int secondsLeft = 0;
    /**
     * The dialog last created by open; dismissCurrent clears it, so at most one is tracked at a
     * time.
     */
    private static NetworkDiagnoseDialog instance = null;

    /**
     * Private, so dialogs are only made through open, which keeps instance in step.
     */
    private NetworkDiagnoseDialog(Activity activity) {
        super(activity, R.layout.view_network_diagnose);
        this.activity = activity;
        initViews(activity);
    }

    /**
     * Both xtv_left and its container rl_left, wired in setupCancelButton, dismiss the dialog, so
     * the whole left cell acts as cancel.
     */
    private void initViews(Activity activity) {
        TextView iv_lost_txt = (TextView) getContentView().findViewById(R.id.iv_lost_txt);
        iv_lost_txt.setTypeface(Typeface.createFromAsset(activity.getAssets(),"font/Arial Black.ttf"));

        setupCancelButton();
        getContentView().findViewById(R.id.xtv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void setContent(String content) {
        TextView xtv = (TextView) getContentView().findViewById(R.id.xtv_content);
        xtv.setText(content);
    }

    /**
     * Button row while the diagnosis runs: only the cancel cell is visible. The right cell and the
     * divider stay hidden until a result arrives.
     */
    private void setupCancelButton() {
        ((XTextView) getContentView().findViewById(R.id.xtv_left)).setText(UiProcessApi.KmgTranslate("cancel"));
        getContentView().findViewById(R.id.rl_right).setVisibility(View.GONE);
        getContentView().findViewById(R.id.iv_split_line).setVisibility(View.GONE);
        getContentView().findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Success state: hides the cancel cell and turns the right cell into a confirm button that
     * dismisses. It then sends a feedback entry from kmgThread's async thread rather than the UI
     * thread.
     */
    private void showSuccess() {
        setContent(UiProcessApi.KmgTranslate(
                "Well done! Thanks for reporting your network diagnosis, we will contact you as soon as possible."));

        getContentView().findViewById(R.id.rl_left).setVisibility(View.GONE);
        getContentView().findViewById(R.id.iv_split_line).setVisibility(View.GONE);

        ((XTextView) getContentView().findViewById(R.id.xtv_right)).setText(UiProcessApi.KmgTranslate("confirm"));
        getContentView().findViewById(R.id.rl_right).setVisibility(View.VISIBLE);
        getContentView().findViewById(R.id.rl_right).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                UiProcessApi.FcGoApiFrontFeedbackAddFromUser__NotAllowedInMainThread(UiProcessApi.KmgTranslate("Network Diagnosis has been sent successfully"));
            }
        });
    }

    /**
     * Failure state, reached from a failed diagnosis or from the countdown running out. It shows
     * both cells and the divider. Retry goes through open, which dismisses this dialog and starts
     * a new diagnosis in a fresh one.
     */
    private void showFailure() {
        setContent(
                UiProcessApi.KmgTranslate("Sorry~ Network diagnosis failed, please retry."));

        ((XTextView) getContentView().findViewById(R.id.xtv_right)).setText(UiProcessApi.KmgTranslate("retry"));

        getContentView().findViewById(R.id.rl_right).setVisibility(View.VISIBLE);
        getContentView().findViewById(R.id.rl_left).setVisibility(View.VISIBLE);
        getContentView().findViewById(R.id.iv_split_line).setVisibility(View.VISIBLE);

        getContentView().findViewById(R.id.rl_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkDiagnoseDialog.open(activity);
            }
        });
        getContentView().findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Stopping the repeater here keeps it from posting countdown or failure updates to a closed
     * dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (null != countdownTimer)
            countdownTimer.Stop();
    }

    /**
     * The dialog is shown first, so the countdown is already running while the diagnosis blocks
     * the async thread.
     */
    private void startDiagnosis() {
        show();

        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                Boolean result = UiProcessApi.DiagnoseNetworkWithTimeout__NotAllowedInMainThread();
                kmgLog.Log("[debug] [startDiagnoseAndShowDialog]",result);

                if(result) {
                    kmgThread.RunOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stopping the countdown before changing the text keeps a later tick
                            // from replacing the result with countdown or failure text.
                            if(countdownTimer != null)
                                countdownTimer.Stop();

                            // Refitting registers a fresh pre-draw listener, so the grid is sized
                            // again on the draw after the new text and buttons are laid out.
                            fitGridToDialog();
                            showSuccess();
                        }
                    });
                }else{
                    kmgThread.RunOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(countdownTimer != null)
                                countdownTimer.Stop();

                            fitGridToDialog();
                            showFailure();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void show() {
        fitGridToDialog();

        // Ticks while secondsLeft is 60 down to 2 show 60 to 2, which is 59 ticks. On the 60th
        // tick secondsLeft is 1 and showFailure is posted, and every later tick posts it again
        // until the repeater is stopped.
        secondsLeft = 60;
        // Returning true consumes every key, including back, so the dialog can only be closed
        // through its buttons.
        setOnKeyListener(new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        this.countdownTimer = kmgThread.RunRepeat(1000, new Runnable() {
            @Override
            public void run() {
                if (secondsLeft > 1) {
                    // Read before the decrement below, so each tick shows its own count.
                    final int shownSeconds = secondsLeft;
                    kmgThread.RunOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            TextView txt_body = (TextView) getContentView().findViewById(R.id.xtv_content);
                            // buildCountdownText keeps the outer translated pieces of the template
                            // and puts shownSeconds, colored, in place of the middle piece.
                            txt_body.setText(Html.fromHtml(WaitDialog.buildCountdownText("Checking Network, 60s left", Integer.toString(shownSeconds),"#ED6273")), TextView.BufferType.SPANNABLE);
                        }
                    });
                    secondsLeft--;
                } else {
                    kmgThread.RunOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            NetworkDiagnoseDialog.this.showFailure();
                        }
                    });
                }
            }
        });

        // The repeater above is already running even when the activity is finishing and the dialog
        // stays hidden.
        if (!this.activity.isFinishing()) {
            super.show();
        }
    }

    /**
     * 将布局调整到合适的宽高
     */
    private void fitGridToDialog(){
        // Registers a one-shot pre-draw listener. Before the next draw it removes itself, then
        // sizes xgv_grid to the width of rl_error_dialog and to its height minus
        // kmgScreen.dpChangepx(activity, 4). Returning true lets that draw go ahead.
        ViewTreeObserver vto = findViewById(R.id.rl_error_dialog).getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 获取控件的高度
                findViewById(R.id.rl_error_dialog).getViewTreeObserver()
                        .removeOnPreDrawListener(this);

                ViewGroup.LayoutParams params = getContentView().findViewById(R.id.xgv_grid).getLayoutParams();
                params.width = getContentView().findViewById(R.id.rl_error_dialog).getWidth();
                // If rl_error_dialog is 600 px tall and dpChangepx(activity, 4) returns 8, the
                // grid gets 592 px.
                params.height = getContentView().findViewById(R.id.rl_error_dialog).getHeight() - kmgScreen.dpChangepx(activity, 4);
                getContentView().findViewById(R.id.xgv_grid).setLayoutParams(params);

                return true;
            }
        });
    }

    /**
     * The dialog is dismissed only if it is showing, but the reference is cleared either way, so a
     * hidden dialog is dropped too.
     */
    public static void dismissCurrent() {
        if (instance == null) return;

        if (instance.isShowing())
            instance.dismiss();

        instance = null;
    }

    /**
     * Any earlier dialog is closed before the new one is created, so retry from showFailure
     * replaces the dialog rather than stacking a second one.
     */
    public static void open(Activity activity) {
        dismissCurrent();

        instance = new NetworkDiagnoseDialog(activity);
        instance.startDiagnosis();
    }
}
