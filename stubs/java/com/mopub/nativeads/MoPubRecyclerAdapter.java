package com.mopub.nativeads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the MoPub SDK's ad-placing adapter (com.mopub.nativeads.MoPubRecyclerAdapter): it
 * shows the rows of the adapter it wraps with native ads placed among them. No ad network can be
 * reached here: refreshAds removes the ad placed before, if any, and places one blank ad at the top
 * (position 0), telling the listener on the main thread.
 */
public class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int AD_VIEW_TYPE = -56;

    private final RecyclerView.Adapter originalAdapter;
    private MoPubNativeAdLoadedListener adLoadedListener;
    private boolean adPlaced;

    /**
     * Change notices from the wrapped adapter are not passed on here, unlike the MoPub SDK's
     * adapter, which observes it, so a change to the wrapped data reaches the list only through
     * this adapter's own notify calls.
     */
    public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter) {
        this.originalAdapter = originalAdapter;
    }

    public void setAdLoadedListener(MoPubNativeAdLoadedListener listener) {
        adLoadedListener = listener;
    }

    public void refreshAds(final String adUnitId, RequestParameters requestParameters) {
        if (adPlaced) {
            adPlaced = false;
            notifyItemRemoved(0);
            if (adLoadedListener != null) adLoadedListener.onAdRemoved(0);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adPlaced) return;
                adPlaced = true;
                Log.i("Ads", "MoPub native " + adUnitId + ": placed a blank ad at 0");
                notifyItemInserted(0);
                if (adLoadedListener != null) adLoadedListener.onAdLoaded(0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return originalAdapter.getItemCount() + (adPlaced ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (adPlaced && position == 0) return AD_VIEW_TYPE;
        return originalAdapter.getItemViewType(adPlaced ? position - 1 : position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            View blankAd = new View(parent.getContext());
            // The blank ad fills the list in both directions, where the SDK renders the ad's own
            // layout.
            blankAd.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(blankAd) {
            };
        }
        return originalAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == AD_VIEW_TYPE) return;
        originalAdapter.onBindViewHolder(holder, adPlaced ? position - 1 : position);
    }
}
