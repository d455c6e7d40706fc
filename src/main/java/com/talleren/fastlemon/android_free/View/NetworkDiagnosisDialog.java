/*
 * Keeps at most one network-error dialog in the static instance field. Each static show method
 * first calls dismissCurrent, gives up for a null or finishing activity, then builds a new dialog,
 * fills its diagnose text, error log and buttons, and calls show(). show() adds a one-time
 * pre-draw step that sizes the xgv_grid view to the dialog's container before the dialog appears.
 */
package com.talleren.fastlemon.android_free.View;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.kmgAndroid.kmgScreen;
import com.app.dpn.R;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import io.intercom.android.sdk.Intercom;

public class NetworkDiagnosisDialog extends BaseDialog {
  private Activity activity;

  /**
   * Set by the static show methods before show() runs, which show() relies on for its finishing
   * check.
   */
  private static NetworkDiagnosisDialog instance;

  public static boolean isCurrentlyShowing(Activity activity) {
    // Compares activities by identity, so a dialog built for another activity counts as not
    // showing.
    return instance != null && instance.activity == activity && instance.isShowing();
  }

  public static void dismissCurrent() {
    if (instance != null) {
      if (instance.isShowing()) {
        // A showing dialog whose activity is null or finishing is neither dismissed nor forgotten;
        // the reference stays in instance.
        if (instance.activity == null || instance.activity.isFinishing()) {
          return;
        }
        instance.dismiss();
      }
      instance = null;
    }
  }

  public static void showDiagnosis(final Activity activity, String errorLog) {
    dismissCurrent();
    if (activity == null || activity.isFinishing()) {
      return;
    }
    instance = new NetworkDiagnosisDialog(activity);
    instance.setErrorLog(errorLog);
    // Tapping the diagnose text closes this dialog and opens NetworkDiagnoseDialog for the same
    // activity.
    instance.setDiagnoseAction(new android.view.View.OnClickListener() {

      @Override
      public void onClick(android.view.View v) {
        dismissCurrent();
        NetworkDiagnoseDialog.open(activity);
      }
    });
    instance.show();
  }

  public static void showMessage(Activity activity, String message, String errorLog){
    dismissCurrent();
    if (activity == null || activity.isFinishing()) {
      return;
    }
    instance = new NetworkDiagnosisDialog(activity);
    // Called before setDiagnoseText because it overwrites the diagnose text; passing null also
    // removes any click action from it.
    instance.setDiagnoseAction(null);
    instance.setErrorLog(errorLog);
    instance.setDiagnoseText(message);
    instance.show();
  }

  public static void showMessageWithOk(Activity activity, String message, String errorLog){
    dismissCurrent();
    if (activity == null || activity.isFinishing()) {
      return;
    }
    instance = new NetworkDiagnosisDialog(activity);
    instance.setDiagnoseAction(null);
    instance.setErrorLog(errorLog);
    instance.setDiagnoseText(message);
    // These lookups work before show because BaseDialog searches the inflated view, not the
    // window.
    instance.findViewById(R.id.iv_dialog_split_line).setVisibility(View.GONE);
    instance.findViewById(R.id.ll_feedback).setVisibility(View.GONE);
    ((TextView)instance.findViewById(R.id.tv_dialog_cancel)).setText(UiProcessApi.KmgTranslate("OK"));
    instance.show();
  }

  private NetworkDiagnosisDialog(final Activity activity) {
    super(activity, R.layout.view_error_dialog);
    this.activity = activity;
    setupViews(activity);
  }

  private void setupViews(final Activity activity) {
    ((TextView) getContentView().findViewById(R.id.iv_lost_txt)).setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/Arial Black.ttf"));
    ((TextView) getContentView().findViewById(R.id.xtv_diagnose_content)).setText(Html.fromHtml(HtmlUtils.applyColor("There is something wrong with your network. please click Network Diagnosis to help us fix it.", "#E56A6B")), TextView.BufferType.SPANNABLE);
    getContentView().findViewById(R.id.ll_feedback).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Dismissed first; any exception from opening the Intercom messenger is printed and
        // swallowed.
        dismiss();
        try {
          Intercom.client().displayMessenger();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });
    getContentView().findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  /**
   * Replaces the text set in setupViews with the VPN-blocked message in red and sets the given
   * listener on that same view.
   */
  private void setDiagnoseAction(android.view.View.OnClickListener diagnoseAction) {
    ((TextView) getContentView().findViewById(R.id.xtv_diagnose_content)).setText(Html.fromHtml(HtmlUtils.applyColor("Your network blocks vpn. Please send us Network Diagnosis and contact us, we will figure it out!", "#E56A6B")), TextView.BufferType.SPANNABLE);
    getContentView().findViewById(R.id.xtv_diagnose_content).setOnClickListener(diagnoseAction);
  }

  private void setErrorLog(String errorLog) {
    ((TextView) getContentView().findViewById(R.id.tv_error_log)).setText(errorLog);
  }

  private void setDiagnoseText(String diagnoseText){
    ((TextView) getContentView().findViewById(R.id.xtv_diagnose_content)).setText(UiProcessApi.KmgTranslate(diagnoseText));
  }

  @Override
  public void show() {
    ViewTreeObserver vto = findViewById(R.id.rl_error_dialog).getViewTreeObserver();
    ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // Removed on first call so the sizing runs once, when the container already has its
        // laid-out width and height.
        findViewById(R.id.rl_error_dialog).getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams lp = getContentView().findViewById(R.id.xgv_grid).getLayoutParams();
        lp.width = getContentView().findViewById(R.id.rl_error_dialog).getWidth();
        // E.g. a 900 px container and kmgScreen.dpChangepx(activity, 4) returning 8 give the grid
        // a height of 892 px.
        lp.height = getContentView().findViewById(R.id.rl_error_dialog).getHeight() - kmgScreen.dpChangepx(activity, 4);
        getContentView().findViewById(R.id.xgv_grid).setLayoutParams(lp);
        return true;
      }
    };
    vto.addOnPreDrawListener(listener);
    if (!instance.activity.isFinishing()) {
      super.show();
    }
  }
}
