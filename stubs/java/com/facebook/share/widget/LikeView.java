package com.facebook.share.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.FacebookException;

/**
 * Stand-in for the Facebook SDK's Like button (com.facebook.share.widget.LikeView): a view with
 * the word "Like", in one plain look whatever the style settings. Facebook can't be reached here,
 * so a tap answers through the error listener.
 */
public class LikeView extends FrameLayout {

    public enum Style {
        STANDARD
    }

    public enum AuxiliaryViewPosition {
        INLINE
    }

    public enum ObjectType {
        PAGE
    }

    public interface OnErrorListener {
        void onError(FacebookException e);
    }

    private String objectId;
    private OnErrorListener onErrorListener;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView button = new TextView(context);
        button.setText("Like");
        button.setGravity(Gravity.CENTER);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                like();
            }
        });
    }

    public void setLikeViewStyle(Style likeViewStyle) {
    }

    public void setAuxiliaryViewPosition(AuxiliaryViewPosition auxiliaryViewPosition) {
    }

    /**
     * The object type is ignored here, while the Facebook SDK's LikeView uses it with the id to
     * pick what is liked; this stub keeps the id only for the error message.
     */
    public void setObjectIdAndType(String objectId, ObjectType objectType) {
        this.objectId = objectId;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    private void like() {
        final String message = "Facebook can't be reached to like " + objectId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onErrorListener != null) onErrorListener.onError(new FacebookException(message));
            }
        });
    }
}
