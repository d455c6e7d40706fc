/*
 * Runs the main connect screen: it first defers to the launcher through kmgActivity, then wires
 * the core's connect callbacks, the buttons and the ad loaders. Status changes from the core go
 * through showStatus, which updates the views and starts or stops a once-a-second uptime Repeater.
 * The pre-connect callback goes through showInterstitial, whose every path ends in OnPreEventStop.
 * Results from the server and menu screens come back by request code in onActivityResult, and
 * onDestroy stops the ad coordinator and the repeater.
 */
package com.talleren.fastlemon.android_free;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.kmgAndroid.kmgActivity;
import com.kmgAndroid.kmgString;
import com.kmgAndroid.kmgThread;
import com.m59wd8m4dzzn.dpn.R;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.RequestParameters;
import com.talleren.fastlemon.android_free.AdManager.AdCoordinator;
import com.talleren.fastlemon.android_free.AdManager.AdMopubNativeObjectManager;
import com.talleren.fastlemon.android_free.AdManager.AdmobNativeAdLoader;
import com.talleren.fastlemon.android_free.Model.CountryName;
import com.talleren.fastlemon.android_free.Tool.ImageViewPlus;
import com.talleren.fastlemon.android_free.View.InstallButton;
import com.talleren.fastlemon.android_free.View.NetworkDiagnosisDialog;
import com.talleren.fastlemon.android_free.View.WaitDialog;
import com.talleren.fastlemon.android_free.View.WhyDialog;
import com.talleren.fastlemon.android_free.View.XCircleView;
import com.talleren.fastlemon.android_free.View.XLocationView;
import com.talleren.fastlemon.android_free.View.XProtocolBubbleView;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import github.com.bronze1man.kmg.kmgVpnV2.UiInterfaceAndroid;

import io.intercom.android.sdk.Intercom;

/**
 * Main screen: the connect circle, the chosen location, the menu and premium buttons and the
 * native ad area. The core's connect callbacks come from its own thread and are handled on the
 * main thread.
 */
public class MainActivity extends BaseActivity {
    /**
     * Request codes that tell onActivityResult which screen answered; only server and menu results
     * are acted on.
     */
    private final int requestCodeServer = 1;
    private final int requestCodeMore = 2;
    private final int requestCodePremium = 3;

    private XCircleView circleView;
    private InstallButton rippleView;
    private XProtocolBubbleView bubbleView;
    private XLocationView locationView;
    /**
     * The last status shown, so a repeated status does no view work and starts no second repeater.
     */
    private String shownStatus;
    /**
     * Non-null only while Connected is shown; showUptime uses it to drop late ticks.
     */
    private kmgThread.Repeater uptimeRepeater;
    private AdCoordinator adCoordinator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips all setup, including the core callbacks registered below.
        if (kmgActivity.JumpToLancherActivityIfNotInit(this)) {
            return;
        }
        setContentView(R.layout.activity_main);
        circleView = (XCircleView) findViewById(R.id.xcv_connect);
        rippleView = (InstallButton) findViewById(R.id.ib_ripple);
        bubbleView = (XProtocolBubbleView) findViewById(R.id.xpb_bubble);
        locationView = (XLocationView) findViewById(R.id.xlv_location);

        UiInterfaceAndroid.Init(new UiInterfaceAndroid.ConnectRequestInterface() {
            @Override
            public void OnError(final String errMsg) {
                kmgThread.RunOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        NetworkDiagnosisDialog.showDiagnosis(MainActivity.this, errMsg);
                    }
                });
            }

            @Override
            public void OnStatusChange(final String status) {
                kmgThread.RunOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showStatus(status);
                    }
                });
            }

            @Override
            public void OnPreConnect(final String msg) {
                kmgThread.RunOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showInterstitial(msg);
                    }
                });
            }
        });

        circleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleConnect();
            }
        });
        findViewById(R.id.ll_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, ChooseServerActivity.class), requestCodeServer);
            }
        });
        findViewById(R.id.tv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, MoreActivity.class), requestCodeMore);
            }
        });
        findViewById(R.id.xiv_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The core is told the premium page was opened from this screen before that page
                // starts.
                UiProcessApi.EnterSubscriptionPageByIndexPage();
                startActivityForResult(new Intent(MainActivity.this, PremiumActivityV2.class), requestCodePremium);
            }
        });
        // Checked once at creation, so the button follows the subscription state the screen was
        // built with.
        if (UiProcessApi.IsSubscribedInfinite()) {
            findViewById(R.id.xiv_vip).setVisibility(View.GONE);
        }
        refreshLocation();

        // A screen opened while connected shows the circle closed from the start.
        String status = UiInterfaceAndroid.GetCurrentStatus();
        circleView.setStatusClose(!kmgString.IsEqual(status, UiInterfaceAndroid.Connected));
        // shownStatus starts null, so this first call updates the views for any non-null status.
        showStatus(status);

        // Interstitials start loading now, so one may be ready when the core's pre-connect
        // callback arrives.
        adCoordinator = AdCoordinator.create(this, getApplicationContext());
        adCoordinator.loadAll();
        loadNativeAds();
        // The launching intent can ask for the messenger; onNewIntent covers the same request when
        // the screen already exists.
        openMessengerIfAsked(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openMessengerIfAsked(intent);
    }

    private void openMessengerIfAsked(Intent intent) {
        if (intent.getBooleanExtra("EnterFeedback", false)) {
            try {
                Intercom.client().displayMessenger();
            } catch (Exception e) {
                // Any failure opening the messenger is printed and ignored, and the screen carries
                // on.
                e.printStackTrace();
            }
        }
    }

    /**
     * The very first connect shows WhyDialog first and connects when it closes.
     */
    private void toggleConnect() {
        if (UiProcessApi.IsNotFirstNoGuide()) {
            UiInterfaceAndroid.ToggleConnect();
            return;
        }
        UiProcessApi.IsNotFirstNoGuideSetTrue();
        WhyDialog whyDialog = new WhyDialog(this, 0);
        whyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Connect rather than ToggleConnect, so however the dialog is closed, the first
                // tap ends in a connect.
                UiInterfaceAndroid.Connect();
            }
        });
        whyDialog.show();
    }

    private void showStatus(String status) {
        // Equal statuses, including two nulls, return early; without this a repeated Connected
        // would start a second repeater and lose the first one, which then could never be stopped.
        if (kmgString.IsEqual(status, shownStatus)) {
            return;
        }
        shownStatus = status;
        ((TextView) findViewById(R.id.tv_status)).setText(UiProcessApi.KmgTranslate(status));
        locationView.setConnectionStatus(status);
        // The ripple and bubble animations run only while Connecting.
        if (kmgString.IsEqual(status, UiInterfaceAndroid.Connecting)) {
            rippleView.start();
            bubbleView.start();
        } else {
            rippleView.stop();
            bubbleView.stop();
        }
        if (kmgString.IsEqual(status, UiInterfaceAndroid.Connected)) {
            circleView.expand();
            circleView.setActiveColors();
            // The tick runs on the repeater's thread and only posts showUptime, because the text
            // view must be set on the main thread.
            uptimeRepeater = kmgThread.RunRepeat(1000, new Runnable() {
                @Override
                public void run() {
                    kmgThread.RunOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showUptime();
                        }
                    });
                }
            });
            // Shown at once, so the uptime does not wait a second for the first tick.
            showUptime();
        } else {
            circleView.collapse(false);
            circleView.setDefaultColors();
            ((TextView) findViewById(R.id.tv_uptime)).setText("");
            // Stopping and clearing the repeater also makes ticks already posted do nothing in
            // showUptime.
            if (uptimeRepeater != null) {
                uptimeRepeater.Stop();
                uptimeRepeater = null;
            }
        }
    }

    private void showUptime() {
        // A tick posted before the status left Connected shows nothing.
        if (uptimeRepeater == null) {
            return;
        }
        long second = UiInterfaceAndroid.GetUptimeSecond();
        ((TextView) findViewById(R.id.tv_uptime)).setText(String.format("%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60));
    }

    /**
     * A free user sees an interstitial before the core goes on; a load not ready yet gets the
     * WaitDialog's seconds first.
     */
    private void showInterstitial(String msg) {
        // Subscribers skip the ad, but the core still needs OnPreEventStop; every path below calls
        // it exactly once.
        if (UiProcessApi.IsSubscribed()) {
            UiInterfaceAndroid.OnPreEventStop();
            return;
        }
        // The placement comes from the core's message and is set before any ad is shown.
        AdCoordinator.setPlacement(msg);
        if (adCoordinator.isAnyReady()) {
            adCoordinator.showAd();
            UiInterfaceAndroid.OnPreEventStop();
            return;
        }
        // No ad is ready yet: the wait dialog gives loads time, and when it is dismissed showAd is
        // tried and the core is let go on.
        WaitDialog waitDialog = new WaitDialog(this, 0);
        waitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                adCoordinator.showAd();
                UiInterfaceAndroid.OnPreEventStop();
            }
        });
        waitDialog.show();
    }

    private void refreshLocation() {
        String serverName = UiProcessApi.goForOcChooseServerGetName();
        // Other and USA show the server's own name; every other country shows its country code,
        // translated.
        CountryName country = CountryName.GetByName(serverName);
        ((ImageViewPlus) findViewById(R.id.ivp_location_flag)).setImageResource(country.countryIcon());
        // Named as in ChooseServerActivity's list.
        ((TextView) findViewById(R.id.tv_location_name)).setText(UiProcessApi.KmgTranslate(
                country == CountryName.Other || country == CountryName.USA ? serverName : country.CountryCode()));
    }

    private void loadNativeAds() {
        // The AdMob loader gets the ad container, the placeholder and the ad view from this
        // layout.
        new AdmobNativeAdLoader((RelativeLayout) findViewById(R.id.rl_admob_ad),
                (RelativeLayout) findViewById(R.id.rl_ad_placeholder),
                (NativeExpressAdView) findViewById(R.id.nev_admob)).loadAd();

        // The ad adapter places its ads in an otherwise empty list.
        MoPubRecyclerAdapter adAdapter = new MoPubRecyclerAdapter(this, new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // With no items, the wrapped adapter has no rows of its own to create or bind.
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
        // The manager gets the ad adapter and one container per ad network from this layout.
        AdMopubNativeObjectManager nativeAds = new AdMopubNativeObjectManager(adAdapter, new RequestParameters.Builder().build(),
                (RelativeLayout) findViewById(R.id.rl_applovin_ad), (RelativeLayout) findViewById(R.id.rl_admob_ad),
                (RelativeLayout) findViewById(R.id.rl_amazon_ad), (RelativeLayout) findViewById(R.id.rl_mopub_ad));
        RecyclerView adList = (RecyclerView) findViewById(R.id.rv_mopub_ad);
        // The layout manager is an inner class of the manager, so it is built from that instance.
        adList.setLayoutManager(nativeAds.new WrapContentLinearLayoutManager(this));
        adList.setAdapter(adAdapter);
        nativeAds.refreshNativeAds();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A server picked, or a protocol handed back from the menu.
        if (resultCode == RESULT_OK && (requestCode == requestCodeServer || requestCode == requestCodeMore)) {
            refreshLocation();
            // A running connection is restarted so the new server or protocol takes effect; when
            // disconnected only the label changes.
            if (kmgString.IsEqual(UiInterfaceAndroid.GetCurrentStatus(), UiInterfaceAndroid.Connected)) {
                UiInterfaceAndroid.Reconnect();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UiInterfaceAndroid.InitEmpty();
        // Null when the page jumped to the launcher instead of setting itself up.
        if (adCoordinator == null) {
            return;
        }
        adCoordinator.destroy();
        bubbleView.stop();
        if (uptimeRepeater != null) {
            // Stopping the repeater ends its thread, which would otherwise keep posting ticks for
            // a destroyed screen.
            uptimeRepeater.Stop();
        }
    }
}
