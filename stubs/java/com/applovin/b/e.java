package com.applovin.b;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AppLovin SDK's ad service (short name e, from m.e()): a(size, listener) loads
 * the next ad. No ad network can be reached here: it answers on the main thread with a blank ad,
 * or, while a test has set m.testFailLoads, with NO_FILL (204).
 */
public final class e {
    public static final int NO_FILL = 204;

    e() {
    }

    public void a(f size, final d listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (m.testFailLoads) {
                    listener.a(NO_FILL);
                } else {
                    listener.a_(new a() {
                    });
                }
            }
        });
    }
}
