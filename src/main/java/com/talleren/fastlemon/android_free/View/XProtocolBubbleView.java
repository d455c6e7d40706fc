/*
 * Inflates a bubble layout into itself and, while started, drives it from a kmgThread repeater:
 * the first tick hides the bubble and the fifth (tickCount 4) sets the protocol_step1 text with an
 * animation and shows it. All tick-driven view changes are posted through
 * kmgThread.RunOnMainThread; stop() ends the repeater and hides the bubble at once.
 */
package com.talleren.fastlemon.android_free.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.kmgAndroid.kmgThread;
import com.app.dpn.R;

public class XProtocolBubbleView extends RelativeLayout {
    private Context context;
    private Boolean isBubbleShowing;
    private XBubbleTextView bubbleText;
    kmgThread.Repeater repeater;
    View bubbleLayout;

    /**
     * Counts ticks since the last start(); it keeps rising past 4, so the bubble appears once per
     * start.
     */
    private int tickCount = 0;

    public XProtocolBubbleView(Context context) {
        super(context);
        init(context);
    }

    public XProtocolBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XProtocolBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        isBubbleShowing = false;
        this.context = context;
        bubbleLayout = LayoutInflater.from(context).inflate(R.layout.view_choose_protocol_bubble, this);
        bubbleText = (XBubbleTextView) bubbleLayout.findViewById(R.id.tv_bubble_text);
    }

    public void start() {
        // Resetting the counter makes a second start() hide the bubble again and wait the full
        // four ticks; the earlier repeater stops, so only one counts.
        if (repeater != null) {
            repeater.Stop();
        }
        tickCount = 0;
        isBubbleShowing = true;
        // The 1000 passed here sets the tick spacing, so the bubble shows four tick intervals
        // after the first tick.
        repeater = kmgThread.RunRepeat(1000, new Runnable() {
            @Override
            public void run() {
                if (tickCount == 0) {
                    // Posted to the main thread because Android views may only be changed there,
                    // whatever thread runs the repeater.
                    kmgThread.RunOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            bubbleLayout.setVisibility(GONE);
                        }
                    });
                } else if (tickCount == 4) {
                    kmgThread.RunOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            bubbleText.setTextWithAnim(context.getResources().getString(R.string.protocol_step1));
                            bubbleLayout.setVisibility(VISIBLE);
                        }
                    });
                }
                tickCount++;
            }
        });
    }

    public void stop() {
        if (repeater != null) {
            repeater.Stop();
            // The text animation is cancelled only when a repeater exists; the bubble is hidden
            // either way.
            bubbleText.cancelAnimation();
        }
        isBubbleShowing = false;
        bubbleLayout.setVisibility(GONE);
    }

}
