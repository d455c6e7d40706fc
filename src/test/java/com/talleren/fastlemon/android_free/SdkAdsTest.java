/*
 * Shows interstitials for a free user through AdCoordinator and checks which ad network supplied
 * each one. The coordinator loads the networks in order and stops at the first one that becomes
 * ready. After a show it reloads, and a network that failed to load is held back for 30 s, so the
 * next network is loaded instead. The provider map is read through reflection, and the show and
 * load events are read back from text files under the files dir. Chartboost.testFailLoads is a
 * static switch that forces Chartboost loads to fail; it is reset after each test.
 */
package com.talleren.fastlemon.android_free;

import static com.talleren.fastlemon.android_free.ScreensTest.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.chartboost.sdk.Chartboost;
import com.talleren.fastlemon.android_free.AdManager.AdCoordinator;
import com.talleren.fastlemon.android_free.AdManager.AdProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

/**
 * Interstitial ads for a free user through AdCoordinator over the five networks' stand-ins, the
 * show events read back from the core's events log.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkAdsTest {
    /**
     * Set inside the test and read by events(), which searches under its files dir.
     */
    private Application app;

    @After
    public void networksWork() {
        // The flag is static and outlives the test, so it is cleared after every test, whether it
        // passed or failed.
        Chartboost.testFailLoads = false;
    }

    @Test
    public void freeUserSeesFirstReadyNetworkAndFailedOneIsHeldBack() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ScreensTest.initCore();
        // The ad paths below apply only to a user who is not subscribed.
        assertFalse(UiProcessApi.IsSubscribed());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCoordinator ads = AdCoordinator.create(activity, app);
        ads.loadAll();
        pumpUntil(ads::isAnyReady, 10000);
        AdProvider chartboost = providers(ads).get("Chartboost");
        assertTrue(chartboost.isReady());
        // The networks after the first ready one were not loaded.
        assertFalse(providers(ads).get("Applovin").isReady());
        // The placement is static, and it appears in the show event, so each show can be told
        // apart in the log.
        AdCoordinator.setPlacement("PreConnect1");
        // Chartboost is the first ready network, so this show uses it.
        ads.showAd();
        // From now on Chartboost fails: the reload after the show falls through to AppLovin.
        Chartboost.testFailLoads = true;
        pumpUntil(() -> !events("PreConnect1").isEmpty(), 10000);
        assertTrue(events("PreConnect1").get(0).contains("Chartboost"));
        // The reload has to wait out Chartboost's failure before it falls through to Applovin,
        // hence the longer wait.
        pumpUntil(() -> providers(ads).get("Applovin").isReady(), 15000);
        assertFalse(chartboost.isReady());
        AdCoordinator.setPlacement("PreConnect2");
        ads.showAd();
        pumpUntil(() -> !events("PreConnect2").isEmpty(), 10000);
        assertTrue(events("PreConnect2").get(0).contains("Applovin"));

        // The reload after this show finds Chartboost in its 30 s back-off: it asks Chartboost
        // for nothing and loads the next network again.
        pumpUntil(chartboost::isRetryPending, 15000);
        // The provider stays in AdLoadFail while its retry is pending.
        assertEquals("AdLoadFail", chartboost.getStatus());
        pumpUntil(ads::isAnyReady, 10000);
        long chartboostStarts = events("AdStartLoad").stream().filter(l -> l.contains("Chartboost")).count();
        // Two Chartboost starts: the first load, and the reload after the first show that failed.
        // The reload after the second show skipped Chartboost because of its back-off.
        assertEquals(2, chartboostStarts);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, AdProvider> providers(AdCoordinator ads) throws Exception {
        // Depends on the private field name "adapters"; renaming the field breaks this lookup.
        Field f = AdCoordinator.class.getDeclaredField("adapters");
        f.setAccessible(true);
        return (Map<String, AdProvider>) f.get(ads);
    }

    /** Lines of the core's events log (in the files dir) that contain the text. */
    private List<String> events(String text) throws Exception {
        // Walks the files dir breadth-first and checks the lines of every file, not just the
        // events log.
        List<String> found = new ArrayList<>();
        List<File> dirs = new ArrayList<>();
        dirs.add(app.getFilesDir());
        while (!dirs.isEmpty()) {
            File[] files = dirs.remove(0).listFiles();
            // listFiles returns null for a directory it cannot list, which is skipped.
            if (files == null) continue;
            for (File file : files) {
                if (file.isDirectory()) {
                    dirs.add(file);
                    continue;
                }
                for (String line : Files.readAllLines(file.toPath())) {
                    if (line.contains(text)) found.add(line);
                }
            }
        }
        return found;
    }
}
