/*
 * Boots the app as a launcher tap would and checks that start-up ends on MainActivity. Each loop
 * pass advances the main looper's clock 100 ms, sleeps 50 ms of real time, then builds at most one
 * activity and one service the app asked to start, taken from the ShadowApplication queues. After
 * 3000 real ms with no new start, the last activity is read for visible texts, drawn to a PNG and
 * checked by class.
 */
package com.talleren.fastlemon.android_free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The start example: does what a device would when the app's icon is tapped. It launches the launcher
 * activity from the manifest, lets it run (the splash's delay and its init thread), follows every activity
 * and service started on the way, then prints the visible texts of the screen it ends on and saves a PNG of
 * it to target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void startsFromTheLauncher() throws Exception {
        // Frames follow the clock that the loop below moves, so the main screen's endless animations end
        // each step instead of running the clock on by themselves.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication host = shadowOf(app);
        Activity current = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Reset on every start, so the loop ends 3000 ms of real time after the last one: a splash
        // that starts MainActivity at 1.2 s keeps the test running until about 4.2 s.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 3000) {
            // Runs due messages such as the splash's delayed post, and the sleep gives the init
            // thread real time. Each pass takes at least 50 ms, so 3000 quiet ms span at most 60
            // passes, which is 6000 ms of shadow time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // Only one queued intent is taken per pass; a second waits for the next pass, and the
            // earlier activity is left running.
            Intent next = host.getNextStartedActivity();
            if (next != null) {
                current = start(next);
                quietSince = System.currentTimeMillis();
            }
            Intent service = host.getNextStartedService();
            if (service != null) {
                // Needs an explicit intent; the service gets one start command and is never
                // destroyed.
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
                quietSince = System.currentTimeMillis();
            }
        }

        View screen = current.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("Screen: " + current.getClass().getSimpleName() + " " + texts);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start/screen.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        assertEquals(MainActivity.class, current.getClass());
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Walks depth-first and skips any subtree that isn't shown; buttons and edit fields count too,
     * being TextViews.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
