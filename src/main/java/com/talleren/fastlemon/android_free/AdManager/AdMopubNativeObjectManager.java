/*
 * Keeps a MoPub recycler adapter's native ads refreshing and shows the MoPub container while
 * hiding three other ad layouts. The constructor registers this object as the adapter's load
 * listener, so `onAdLoaded` and `onAdRemoved` come back from the adapter. `refreshNativeAds`
 * redraws the list, asks the adapter for new ads after a 3-second pause, and reports a start-load
 * event. Each successful load reports success and a show, brings the MoPub layout to the front,
 * and schedules another refresh 30 seconds later. The nested layout manager turns off vertical
 * scrolling and predictive animations.
 */
package com.talleren.fastlemon.android_free.AdManager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.kmgAndroid.kmgThread;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.RequestParameters;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

public class AdMopubNativeObjectManager implements
        MoPubNativeAdLoadedListener {


    private RequestParameters requestParameters;
    private MoPubRecyclerAdapter adapter;
    private RelativeLayout applovinLayout, admobLayout, amazonLayout, mopubLayout;

    public AdMopubNativeObjectManager(MoPubRecyclerAdapter adapter, RequestParameters requestParameters,
                                      RelativeLayout applovinLayout, RelativeLayout admobLayout,
                                      RelativeLayout amazonLayout, RelativeLayout mopubLayout) {
        this.adapter = adapter;
        this.requestParameters = requestParameters;
        this.applovinLayout = applovinLayout;
        this.admobLayout = admobLayout;
        this.amazonLayout = amazonLayout;
        this.mopubLayout = mopubLayout;
        // The adapter must be non-null here even though `refreshNativeAds` later tests it for
        // null; from this call on, the adapter calls this object back.
        adapter.setAdLoadedListener(this);
    }

    /**
     * Inner (non-static) class, so each instance needs an enclosing manager. An
     * `IndexOutOfBoundsException` thrown during a layout pass is printed and swallowed instead of
     * crashing the list.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    public void refreshNativeAds() {
        // Subscribed users get no ads and a null adapter has nothing to refresh; both leave before
        // any thread work starts.
        if (UiProcessApi.IsSubscribed() || adapter == null) {
            return;
        }

        adapter.notifyDataSetChanged();

        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {

                // The 3-second wait runs on a background thread so the main thread is not blocked;
                // only `refreshAds` itself is posted back to the main thread.
                kmgThread.Sleep(3.0);
                try {
                    kmgThread.RunOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.refreshAds("YOUR_MOPUB_AD_UNIT_ID", requestParameters);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add2("AdStartLoad", "MopubNative");
            }
        });

    }


    @Override
    public void onAdLoaded(int position) {
        // The `position` argument is not used; the whole list is redrawn.
        adapter.notifyDataSetChanged();
        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add2("AdLoadSuccess", "MopubNative");
            }
        });
        final String[] names = {"MopubNative"};
        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {

                UiProcessApi.flsv5AddAdShowL1("MopubNative",
                        "ShowMopubNative", names);
            }
        });

        // After a load only the MoPub layout is visible; `INVISIBLE` keeps the other three in the
        // layout so their space stays reserved.
        mopubLayout.setVisibility(View.VISIBLE);
        applovinLayout.setVisibility(View.INVISIBLE);
        admobLayout.setVisibility(View.INVISIBLE);
        amazonLayout.setVisibility(View.INVISIBLE);

        // Each load schedules a refresh, and that refresh leads to another load callback, so ads
        // cycle about every 33 seconds (30 here plus the 3-second pause in `refreshNativeAds`)
        // until `IsSubscribed` becomes true. An interrupted sleep drops that one refresh.
        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(30 * 1000);
                    kmgThread.RunOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshNativeAds();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onAdRemoved(int position) {
        // Removal only redraws the list; the layout visibility set by `onAdLoaded` is left as it
        // is.
        adapter.notifyDataSetChanged();
    }
}
