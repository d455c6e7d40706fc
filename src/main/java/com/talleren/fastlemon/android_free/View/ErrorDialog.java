/*
 * Shows one of two states in the same layout: showMessage makes title, message and OK visible and
 * hides the progress view, showProgress does the reverse, and both call show(), which does nothing
 * once the owner activity is finishing. The OK button's behaviour comes from the static okAction,
 * shared by every ErrorDialog.
 */
package com.talleren.fastlemon.android_free.View;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.dpn.R;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

/**
 * Dialog built from {@link R.layout#dialog_error_default} that shows either a title and
 * message with an OK button, or a progress indicator.
 */
public class ErrorDialog extends BaseDialog {
    private TextView titleView;
    private TextView messageView;
    private Button okButton;
    private TextView progressView;
    /**
     * The activity this dialog was built for; show() checks that it is not finishing.
     */
    private Activity currentActivity;
    /**
     * Static, so setting it affects every ErrorDialog; when non-null the OK button runs it instead
     * of dismissing, and the dialog stays open unless the action closes it.
     */
    public static Runnable okAction;

    public ErrorDialog(Activity activity) {
        super(activity, R.layout.dialog_error_default);
        currentActivity = activity;
        titleView = (TextView)getContentView().findViewById(R.id.title);
        messageView = (TextView)getContentView().findViewById(R.id.content);
        okButton = (Button)getContentView().findViewById(R.id.button);
        okButton.setText(UiProcessApi.KmgTranslate("OK"));
        progressView = (TextView)getContentView().findViewById(R.id.progress);

        getContentView().findViewById(R.id.button).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (okAction == null){
                    dismiss();
                }
                else {
                    okAction.run();
                }
            }
        });
    }

    @Override
    public void show() {
        if ( currentActivity.isFinishing() ) { return; }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void showProgress(){
        // Returning here leaves the visibilities untouched when the activity is finishing.
        if ( currentActivity.isFinishing() ) { return; }
        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        show();
    }

    /**
     * Sets the texts through fresh lookups of the same ids held in titleView and messageView; the
     * finishing check happens inside show().
     */
    public void showMessage(String title, String content){
        ((TextView)getContentView().findViewById(R.id.title)).setText(title);
        ((TextView)getContentView().findViewById(R.id.content)).setText(content);
        titleView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        show();
    }
}
