/*
 * Two-button Free/Premium switch whose state lives in UiProcessApi's user server type, not in the
 * view. init paints the buttons from that stored value; a tap calls selectFree or selectPremium,
 * which write and repaint only when the value changes, and then passes the tapped button's id to
 * the listener. getStatus reads the stored value back.
 */
package com.talleren.fastlemon.android_free.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kmgAndroid.kmgString;
import com.app.dpn.R;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

public class XSegmentedView extends LinearLayout {
    private Context context;
    private XTextView freeText;
    private XTextView premiumText;
    private RelativeLayout freeButton;
    private RelativeLayout premiumButton;

    private SegmentListener listener;

    View root;

    public XSegmentedView(Context context) {
        super(context);
        init(context);
    }

    public XSegmentedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XSegmentedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        root = LayoutInflater.from(context).inflate(R.layout.view_segmented_controller, this);
        freeText = (XTextView) root.findViewById(R.id.xtv_segment_button_text_free);
        freeButton = (RelativeLayout) root.findViewById(R.id.rl_free);
        premiumText = (XTextView) root.findViewById(R.id.xtv_segment_button_text_premium);
        premiumButton = (RelativeLayout) root.findViewById(R.id.rl_premium);
        this.context = context;

        //reset buttons
        if (kmgString.IsEqual(UiProcessApi.GetUserChoosedServerType(), "ChoosedPremium")) {
            // The selected segment gets #ffffff text and the selected drawable, the other #9393A9
            // text and the normal drawable.
            freeText.setTextColor(Color.parseColor("#9393A9"));
            premiumText.setTextColor(Color.parseColor("#ffffff"));
            freeButton.setBackgroundResource(R.drawable.segmented_button_normal_left);
            premiumButton.setBackgroundResource(R.drawable.segmented_button_selected_right);
        } else {
            freeText.setTextColor(Color.parseColor("#ffffff"));
            premiumText.setTextColor(Color.parseColor("#9393A9"));
            freeButton.setBackgroundResource(R.drawable.segmented_button_selected_left);
            premiumButton.setBackgroundResource(R.drawable.segmented_button_normal_right);
        }

        // setOnSegmentedClickListener must be called before the first tap, since the listener is
        // invoked without a null check.
        freeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFree();
                // Called on every tap, even when Free was already selected and selectFree changed
                // nothing.
                listener.onSegmentClick(R.id.rl_free);
            }
        });
        premiumButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPremium();
                listener.onSegmentClick(R.id.rl_premium);
            }
        });

    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void setOnSegmentedClickListener(SegmentListener listener) {
        this.listener = listener;
    }

    public interface SegmentListener {
        void onSegmentClick(int id);
    }

    /**
     * Reads the stored value each time, so it also reflects a change made by another view.
     */
    public String getStatus() {
        return UiProcessApi.GetUserChoosedServerType();
    }

    public void selectFree() {
        // Already "ChoosedFree" means no write and no repaint; otherwise the store is updated
        // before the colors, matching init's Free branch.
        if ( !kmgString.IsEqual(UiProcessApi.GetUserChoosedServerType(), "ChoosedFree")){
            UiProcessApi.SetUserChoosedServerType("ChoosedFree");

            freeText.setTextColor(Color.parseColor("#ffffff"));
            premiumText.setTextColor(Color.parseColor("#9393A9"));
            freeButton.setBackgroundResource(R.drawable.segmented_button_selected_left);
            premiumButton.setBackgroundResource(R.drawable.segmented_button_normal_right);
        }
    }

    public void selectPremium() {
        // Mirror of selectFree for "ChoosedPremium", painting as init's Premium branch does.
        if ( !kmgString.IsEqual(UiProcessApi.GetUserChoosedServerType(), "ChoosedPremium")){
            UiProcessApi.SetUserChoosedServerType("ChoosedPremium");

            freeText.setTextColor(Color.parseColor("#9393A9"));
            premiumText.setTextColor(Color.parseColor("#ffffff"));
            freeButton.setBackgroundResource(R.drawable.segmented_button_normal_left);
            premiumButton.setBackgroundResource(R.drawable.segmented_button_selected_right);
        }
    }
}
