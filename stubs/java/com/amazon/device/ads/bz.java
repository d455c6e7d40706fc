package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Amazon Mobile Ads SDK's interstitial ad (short name bz): a(listener),
 * a(timeout ms), b() load (false when a load can't start now), c() loading, d() showing, g() ready,
 * i() show (false when nothing is ready). No ad network can be reached here: a load answers on the
 * main thread with a blank ad (or, while a test has set testFailLoads, with a NO_FILL error);
 * a shown blank ad is logged and dismissed at once. Each ad shows once.
 */
public final class bz implements d {
    /** Set only by tests: every load fails. */
    public static volatile boolean testFailLoads;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private be listener = new be();
    private int timeout;
    private volatile boolean loading;
    private volatile boolean ready;
    private volatile boolean showing;

    public bz(Context context) {
    }

    public void a(be listener) {
        this.listener = listener;
    }

    public void a(int timeout) {
        this.timeout = timeout;
    }

    public synchronized boolean b() {
        if (loading || showing || r.appKey == null) {
            return false;
        }
        loading = true;
        ready = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (testFailLoads) {
                    listener.a(bz.this, new AdError("NO_FILL", "no ad within " + timeout + " ms"));
                } else {
                    ready = true;
                    listener.a(bz.this, new AdProperties());
                }
            }
        });
        return true;
    }

    public boolean c() {
        return loading;
    }

    public boolean d() {
        return showing;
    }

    public boolean g() {
        return ready;
    }

    public synchronized boolean i() {
        if (!ready) {
            return false;
        }
        ready = false;
        showing = true;
        Log.i("Ads", "Amazon interstitial: showing a blank ad");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showing = false;
                listener.a(bz.this);
            }
        });
        return true;
    }
}
