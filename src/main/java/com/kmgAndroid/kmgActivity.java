/*
 * Records which activity class is the launcher and whether it has run in this process, so other
 * screens can send the user through it first, and starts activities from any thread through
 * kmgThread.RunOnMainThread. RegisterInitActivity must be called for any redirect to happen, and
 * the launcher must call InitActivityRun or every guarded screen keeps redirecting to it.
 */
package com.kmgAndroid;

import android.app.Activity;
import android.content.Intent;

/**
 * Keeps track of the init (launcher) activity: a screen opened before it ran in this process, for
 * example after the system restarted the process on another screen, goes back to it first.
 */
public class kmgActivity {
    /**
     * Stays null until RegisterInitActivity is called; while null, no screen is redirected.
     */
    private static Class<?> initActivityClass;
    /**
     * Volatile so a flag set on the main thread is seen by callers on other threads.
     */
    private static volatile boolean initActivityHasRun = false;

    public static void RegisterInitActivity(Class<?> activityClass) {
        initActivityClass = activityClass;
    }

    /**
     * Called by the init activity when it is created in this process.
     */
    public static void InitActivityRun() {
        initActivityHasRun = true;
    }

    /**
     * May be called from any thread: the activity is started on the main thread.
     */
    public static void JumpToByClass(final Activity activity, final Class<?> activityClass) {
        kmgThread.RunOnMainThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, activityClass));
            }
        });
    }

    /**
     * Returns true when the init activity has not run in this process yet: it is started and the
     * caller is finished, so the caller must not set itself up.
     */
    public static boolean JumpToLancherActivityIfNotInit(Activity activity) {
        // With no class registered there is nowhere to go, so the caller carries on as if init had
        // run.
        if (initActivityHasRun || initActivityClass == null) {
            return false;
        }
        activity.startActivity(new Intent(activity, initActivityClass));
        activity.finish();
        return true;
    }
}
