/*
 * Small threading helpers: run on the main thread, start a new thread, sleep, and repeat a task on
 * a dedicated background thread until its Repeater is stopped. RunOnMainThread creates one shared
 * Handler on the main looper the first time it is needed. RunRepeat's loop and Repeater.Stop share
 * the volatile stopped flag and the thread, which Stop interrupts to cut a sleep short.
 */
package com.kmgAndroid;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class kmgThread {
    private static Handler mainHandler;

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public static void RunOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        // The lock keeps two threads from each creating a Handler on first use.
        synchronized (kmgThread.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    public static void RunOnAsyncThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static void Sleep(double seconds) {
        try {
            // Fractions are kept to the millisecond, so 1.5 seconds sleeps 1500 ms; an interrupt
            // ends the sleep early and is only logged.
            Thread.sleep((long) (seconds * 1000));
        } catch (InterruptedException e) {
            Log.i("kmgThread", "Sleep error " + e.getMessage());
        }
    }

    /**
     * Runs the runnable on its own background thread every ms milliseconds, the first time ms
     * after the call, until Stop().
     */
    public static Repeater RunRepeat(final int ms, final Runnable runnable) {
        final Repeater repeater = new Repeater();
        repeater.thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!repeater.stopped) {
                    try {
                        Thread.sleep(ms);
                    } catch (InterruptedException e) {
                        Log.i("kmgThread", "RunRepeat error " + e.getMessage());
                    }
                    // Checked again after waking, because Stop interrupts the sleep and the task
                    // must not run once more.
                    if (repeater.stopped) {
                        return;
                    }
                    runnable.run();
                }
            }
        });
        repeater.thread.start();
        return repeater;
    }

    public static class Repeater {
        private volatile boolean stopped = false;
        private Thread thread;

        /**
         * No run starts after this returns (one already running finishes).
         */
        public void Stop() {
            stopped = true;
            // When the task calls Stop on its own thread, no interrupt is sent; the loop still
            // ends at its next stopped check.
            if (thread != Thread.currentThread()) {
                thread.interrupt();
            }
        }
    }
}
