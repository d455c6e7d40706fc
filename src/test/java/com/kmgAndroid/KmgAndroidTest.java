/*
 * Robolectric tests of start-up behaviour. The core's key-value store must write to disk and read
 * back after its in-memory cache is dropped, and a screen opened before the splash must hand off
 * to the splash first.
 */
package com.kmgAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talleren.fastlemon.android_free.AboutActivity;
import com.talleren.fastlemon.android_free.PageSplash;

import github.com.bronze1man.kmg.kmgKvdb.kmgKvdbSetStorager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KmgAndroidTest {
    /** The core's key-value store survives a restart: it is on disk and read back by a fresh load. */
    @Test
    public void kvdbValueIsReadAfterRestart() throws Exception {
        // The write must reach a shared preferences file, which the next lines check by reading
        // every file in shared_prefs as raw text.
        kmgKvdbSetStorager.kmgKvdbAndroidSet("ChoosedServer", "Tokyo 3");

        Context app = RuntimeEnvironment.getApplication();
        String onDisk = "";
        // All files are concatenated instead of one named file, so the check holds whatever file
        // name the store uses.
        for (File f : new File(app.getApplicationInfo().dataDir, "shared_prefs").listFiles()) {
            onDisk += new String(Files.readAllBytes(f.toPath()), "UTF-8");
        }
        assertTrue(onDisk.contains("Tokyo 3"));
        // A new process starts with no preferences loaded in memory.
        Field cache = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
        cache.setAccessible(true);
        // The field is static, so the receiver is null; clearing it makes the next read load the
        // preferences from disk again.
        cache.set(null, null);

        assertEquals("Tokyo 3", kmgKvdbSetStorager.kmgKvdbAndroidGet("ChoosedServer"));
        // A key that was never written reads as an empty string, not null.
        assertEquals("", kmgKvdbSetStorager.kmgKvdbAndroidGet("NeverSet"));
    }

    /** A screen opened before the splash ran goes to the splash; once it ran, the screen opens. */
    @Test
    public void coldOpenedScreenGoesToSplashFirst() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The redirect is checked through the shadow's record of the intents the activity started.
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(PageSplash.class.getName(), next.getComponent().getClassName());
        assertTrue(about.isFinishing());

        // Only create runs; the second AboutActivity depends on what PageSplash.create leaves
        // behind.
        Robolectric.buildActivity(PageSplash.class).create();
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertFalse(about.isFinishing());
        // No redirect this time: nothing was started and the screen stays open.
        assertEquals(null, shadowOf(about).getNextStartedActivity());
    }
}
