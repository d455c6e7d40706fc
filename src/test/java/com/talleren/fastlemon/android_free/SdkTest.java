/*
 * Checks outside SDKs where the app's own code calls into them, using test-only fields those SDK
 * classes expose. JPushInterface.alias and Intercom's messengerOpenCount and
 * deliverUnreadConversations let the tests feed in events and read results back. The MoreActivity
 * menu rows cover the unread badge, the push alias set on resume, and the Rate Us fallbacks.
 * XJPushReceiver is reached through broadcasts. The native ad area is built by hand so that
 * AdmobNativeAdLoader and AdMopubNativeObjectManager can switch the visibility of real layouts.
 */
package com.talleren.fastlemon.android_free;

import static com.talleren.fastlemon.android_free.ScreensTest.pumpUntil;
import static com.talleren.fastlemon.android_free.ScreensTest.row;
import static com.talleren.fastlemon.android_free.ScreensTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.m59wd8m4dzzn.dpn.R;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.RequestParameters;
import com.talleren.fastlemon.android_free.AdManager.AdMopubNativeObjectManager;
import com.talleren.fastlemon.android_free.AdManager.AdmobNativeAdLoader;

import cn.jpush.android.api.JPushInterface;
import io.intercom.android.sdk.Intercom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

/**
 * The outside SDKs as the app's own code calls them: the menu's messenger, push alias and Rate Us
 * rows (MoreActivity), a tapped push (XJPushReceiver), and the native ad area (AdmobNativeAdLoader,
 * AdMopubNativeObjectManager).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private Application app;

    @Before
    public void initCore() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every test starts with the core's first init done, as PageSplash would leave it.
        ScreensTest.initCore();
    }

    @Test
    public void contactUsOpensMessengerAndBadgeFollowsUnreadCount() throws Exception {
        ActivityController<MoreActivity> page = Robolectric.buildActivity(MoreActivity.class).setup();
        MoreActivity more = page.get();
        settle();
        // With no unread conversations, the badge on the Contact Us row starts hidden.
        assertEquals(View.GONE, row(more, R.id.cell_title, "Contact Us").findViewById(R.id.cell_new).getVisibility());

        // Two unread conversations make the badge visible once the page refreshes.
        Intercom.client().deliverUnreadConversations(2);
        settle();
        View row = row(more, R.id.cell_title, "Contact Us");
        assertEquals(View.VISIBLE, row.findViewById(R.id.cell_new).getVisibility());

        // The tap opens the messenger exactly once and hides the badge again.
        row.performClick();
        settle();
        assertEquals(1, Intercom.client().messengerOpenCount);
        assertEquals(View.GONE, row(more, R.id.cell_title, "Contact Us").findViewById(R.id.cell_new).getVisibility());

        // Paused, the page no longer follows the count.
        page.pause();
        // One new unread conversation arrives after the pause; it must not bring the badge back.
        Intercom.client().deliverUnreadConversations(1);
        settle();
        assertEquals(View.GONE, row(more, R.id.cell_title, "Contact Us").findViewById(R.id.cell_new).getVisibility());
    }

    @Test
    public void resumeSetsPushAliasFromClientId() throws Exception {
        final String[] clientId = new String[1];
        // The client id is read off the main thread, the same way as the core's init.
        Thread read = new Thread(() -> clientId[0] = UiProcessApi.FcGoApiGetClientId__NotAllowedInMainThread());
        read.start();
        read.join();
        assertTrue(clientId[0] != null && !clientId[0].isEmpty());

        // The alias is static and carries over between tests, so it is cleared before the page
        // opens.
        JPushInterface.alias = null;
        Robolectric.buildActivity(MoreActivity.class).setup();
        // The alias is set after the page resumes, so it is polled for.
        pumpUntil(() -> JPushInterface.alias != null, 10000);
        assertEquals(clientId[0], JPushInterface.alias);
    }

    @Test
    public void rateUsOpensStoreOrBrowserOrShowsTheHudMessage() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        settle();
        row(more, R.id.cell_title, "Rate Us").performClick();
        settle();
        // With nothing able to open the store page, a toast appears and no activity starts.
        assertEquals("Sorry, you don't have Google Play.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(more).getNextStartedActivity());

        // With a browser only, the store page opens in it.
        ShadowToast.reset();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Registers an activity that resolves the web store intent, so the second tap starts that
        // intent instead of showing a toast.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        row(more, R.id.cell_title, "Rate Us").performClick();
        assertEquals(web.getData(), shadowOf(more).getNextStartedActivity().getData());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openedPushStartsSplashWithFeedback() throws Exception {
        // A received notification alone starts nothing.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName()));
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName()));
        settle();
        // Only an opened notification starts PageSplash, with EnterFeedback set; NEW_TASK is
        // required because it starts outside an activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PageSplash.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("EnterFeedback", false));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void nativeAdAreaShowsLoadedAds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A vertical screen of five layouts 200 px tall: a placeholder, then one layout each for
        // Admob, Applovin, Amazon and MoPub.
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout admobLayout = new RelativeLayout(activity);
        RelativeLayout placeholder = new RelativeLayout(activity);
        NativeExpressAdView nativeAdView = new NativeExpressAdView(activity);
        admobLayout.addView(nativeAdView);
        // The Admob layout starts invisible, so showing it after the load proves the loader
        // changed it.
        admobLayout.setVisibility(View.INVISIBLE);
        RelativeLayout applovinLayout = new RelativeLayout(activity);
        RelativeLayout amazonLayout = new RelativeLayout(activity);
        RelativeLayout mopubLayout = new RelativeLayout(activity);
        mopubLayout.setVisibility(View.INVISIBLE);
        RecyclerView recyclerView = new RecyclerView(activity);
        mopubLayout.addView(recyclerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 200));
        for (View v : new View[]{placeholder, admobLayout, applovinLayout, amazonLayout, mopubLayout}) {
            screen.addView(v, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 200));
        }
        activity.setContentView(screen);

        AdmobNativeAdLoader admob = new AdmobNativeAdLoader(admobLayout, placeholder, nativeAdView);
        admob.loadAd();
        // loadAd marks the loader as loading at once; the load completes during settle.
        assertTrue(admob.isLoading());
        settle();
        assertTrue(admob.isLoaded());
        assertEquals(View.VISIBLE, admobLayout.getVisibility());
        // A loaded Admob ad shows its layout and removes the placeholder.
        assertEquals(View.GONE, placeholder.getVisibility());

        // The content adapter is empty, so the only row the MoPub adapter can add is an ad.
        MoPubRecyclerAdapter adapter = new MoPubRecyclerAdapter(activity, new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });
        AdMopubNativeObjectManager mopub = new AdMopubNativeObjectManager(adapter, new RequestParameters.Builder().build(),
                applovinLayout, admobLayout, amazonLayout, mopubLayout);
        // The layout manager is an inner class of the manager, so it needs that instance.
        recyclerView.setLayoutManager(mopub.new WrapContentLinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        mopub.refreshNativeAds();
        // MoPub's layout turns visible only when its ad is shown.
        pumpUntil(() -> mopubLayout.getVisibility() == View.VISIBLE, 10000);
        settle();
        // Exactly one row: the ad placed into the empty list.
        assertEquals(1, recyclerView.getChildCount());
        // Showing MoPub's ad hides the other networks' layouts, including the Admob one that was
        // visible before.
        assertEquals(View.INVISIBLE, admobLayout.getVisibility());
        assertEquals(View.INVISIBLE, applovinLayout.getVisibility());
        assertEquals(View.INVISIBLE, amazonLayout.getVisibility());
    }
}
