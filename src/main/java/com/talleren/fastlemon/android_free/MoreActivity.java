/*
 * Shows a list page of menu rows in two sections. buildMenu creates AccountItem rows, each holding
 * a Runnable that runs when the row is tapped, and setupList hands these sections to a new
 * AccountTableAdapter on the RecyclerView. The list is rebuilt from scratch when the
 * unread-conversation listener fires and when a refresh or premium child activity returns.
 * onResume updates the protocol row's subtitle from the VPN layer, registers the client id as a
 * push alias off the main thread, and attaches the unread listener, which onPause detaches. A
 * protocol confirmed in the chooser page is passed back to this page's caller, and this page then
 * closes.
 */
package com.talleren.fastlemon.android_free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.FacebookException;
import com.facebook.share.widget.LikeView;
import com.kmgAndroid.kmgActivity;
import com.kmgAndroid.kmgLog;
import com.kmgAndroid.kmgString;
import com.kmgAndroid.kmgThread;
import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.Adapter.AccountTableAdapter;
import com.talleren.fastlemon.android_free.Model.AccountItem;
import com.talleren.fastlemon.android_free.View.DensityUtil;
import com.talleren.fastlemon.android_free.View.NetworkDiagnoseDialog;
import com.talleren.fastlemon.android_free.View.ProtocolDialog;
import com.talleren.fastlemon.android_free.View.ProtocolDialog2;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import github.com.bronze1man.kmg.kmgVpnV2.LayerVpnSyscall_android__Gen;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UnreadConversationCountListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MoreActivity extends BaseActivity {
    private ProtocolDialog dialog;
    /**
     * Created on first use by getProtocolDialog and dismissed in onDestroy if it is still showing.
     */
    private ProtocolDialog2 protocolDialog;
    private RecyclerView recyclerView;
    /**
     * Kept as a field so onResume can change this row's subtitle in place instead of rebuilding
     * the menu; each buildMenu call replaces it.
     */
    private AccountItem protocolItem;

    /**
     * Sections in display order: the premium section first, then the other rows. A new list is
     * assigned on every buildMenu call.
     */
    private List<List<AccountItem>> menuSections;
    /**
     * Request codes for child activities, matched in onActivityResult.
     */
    private final int requestCodePremium = 2;
    private final int requestCodeProtocol = 3;
    private final int requestCodeRefresh = 100;
    /**
     * The count argument is ignored: the whole list is rebuilt, and buildMenu reads the unread
     * count again to set the Contact Us badge. Exceptions are printed and not thrown out of the
     * listener.
     */
    private final UnreadConversationCountListener unreadListener = new UnreadConversationCountListener() {
        @Override
        public void onCountUpdate(int count) {
            try {
                setupList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Only logs the outcome of the alias call; no code path here retries after a timeout or error.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i("AccountPage", "Set tag and alias success");
                    break;

                case 6002:
                    Log.i("AccountPage", "Failed to set alias and tags due to timeout. Try again after 60s");
                    break;

                default:
                    Log.e("AccountPage", "Failed with errorCode = " + code);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the helper returns true, no layout is set and the rest of setup is skipped.
        if (kmgActivity.JumpToLancherActivityIfNotInit(this)) {
            return;
        }
        setContentView(R.layout.activity_more);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        recyclerView = (RecyclerView) findViewById(R.id.listView);
        // Elevation is only available from Lollipop on, hence the guard; 1 dp is converted to
        // pixels for the current screen density.
        if (isLollipopOrLater()) {

            recyclerView.setElevation(DensityUtil.dpToPx(this, 1.0F));

        }
        UiProcessApi.flsv5Add2("UiOpenPage", "OtherPage");
        setupFacebookLike();
        setupList();
    }

    /**
     * Points the like button at one fixed page with inline auxiliary text; errors from the SDK are
     * only logged.
     */
    private void setupFacebookLike() {
        LikeView likeView = (LikeView) findViewById(R.id.likeView);
        likeView.setLikeViewStyle(LikeView.Style.STANDARD);
        likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
        likeView.setObjectIdAndType("https://www.facebook.com/examplepage", LikeView.ObjectType.PAGE);
        likeView.setOnErrorListener(new LikeView.OnErrorListener() {
            @Override
            public void onError(FacebookException e) {
                kmgLog.Log("[error FacebookException]", e.toString());
            }
        });
    }

    /**
     * Every call builds new rows, a new layout manager and a new adapter, so the whole list is
     * redrawn instead of updating single rows.
     */
    private void setupList() {
        buildMenu();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AccountTableAdapter(this, this, menuSections));

    }

    /**
     * Creates the dialog on the first call and returns that same instance on later calls.
     */
    public ProtocolDialog2 getProtocolDialog() {
        if (protocolDialog == null) {
            protocolDialog = new ProtocolDialog2(this, R.layout.view_protocol_dialog);
        }
        return protocolDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same subtitle rule as buildMenu. It is repeated here so a protocol picked on another
        // page shows on return without a rebuild. This relies on buildMenu having set
        // protocolItem; the bound rows are then redrawn.
        if (LayerVpnSyscall_android__Gen.GetUserSelectedNetworkProtocolAuto()) {
            protocolItem.setSubtitle(UiProcessApi.KmgTranslate("Optimal"));
        } else {
            protocolItem.setSubtitle(UiProcessApi.KmgTranslate(VpnProtocolTypes.getProtocolType(LayerVpnSyscall_android__Gen.GetSelectedVpnNetworkProtocol())));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        // The client id must not be fetched on the main thread, so it is read on a worker thread.
        // The alias is then set back on the main thread, and a null or empty id skips the alias
        // call.
        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                final String clientId = UiProcessApi.FcGoApiGetClientId__NotAllowedInMainThread();
                if (!kmgString.isNullOrEmpty(clientId)) {
                    kmgThread.RunOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            JPushInterface.setAlias(MoreActivity.this,
                                    clientId,
                                    aliasCallback
                            );
                        }
                    });
                }
            }
        });
        // Added here and removed in onPause, so badge rebuilds happen only while this page is in
        // front; client errors are printed and ignored.
        try {
            Intercom.client().addUnreadConversationCountListener(unreadListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These are independent checks. Refresh rebuilds whatever the result code, while premium
        // rebuilds only on RESULT_OK, which lets the top row switch to the already-premium row.
        // For example, request code 2 with RESULT_CANCELED does nothing.
        if (requestCode == requestCodeRefresh) {
            setupList();
        }
        if (requestCode == requestCodePremium && resultCode == Activity.RESULT_OK) {
            setupList();
        }
        // A confirmed choice from the chooser is not kept here: returnProtocol forwards it to this
        // page's own caller and finishes.
        if (requestCode == requestCodeProtocol && resultCode == Activity.RESULT_OK) {
            returnProtocol(data.getStringExtra("UserChooseProtocol"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            Intercom.client().removeUnreadConversationCountListener(unreadListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates fresh rows every time, so subtitles, the unread badge and the subscription row
     * reflect the values at the moment of the call.
     */
    public void buildMenu() {
        menuSections = new ArrayList<>();
        List<AccountItem> frontSection, otherSection;
        frontSection = new ArrayList<>();
        otherSection = new ArrayList<>();

        // Tapping opens the protocol chooser for a result, which onActivityResult hands to
        // returnProtocol.
        protocolItem = new AccountItem(UiProcessApi.KmgTranslate("Powerful Unblock"), R.drawable.icon_powerful_unblock,
                false, false, new Runnable() {
            @Override
            public void run() {
                startActivityForResult(new Intent(MoreActivity.this, ChooseProtocolActivity.class), requestCodeProtocol);
            }
        });
        // In auto mode the subtitle is the translated word Optimal. Otherwise the selected
        // protocol value is mapped through VpnProtocolTypes.getProtocolType and then translated.
        if (LayerVpnSyscall_android__Gen.GetUserSelectedNetworkProtocolAuto()) {
            protocolItem.setSubtitle(UiProcessApi.KmgTranslate("Optimal"));
        } else {
            protocolItem.setSubtitle(UiProcessApi.KmgTranslate(VpnProtocolTypes.getProtocolType(LayerVpnSyscall_android__Gen.GetSelectedVpnNetworkProtocol())));
        }
        // The badge flag is read once, when the row is built; the unread listener triggers a
        // rebuild to keep it up to date.
        AccountItem feedbackAccountItem = new AccountItem(UiProcessApi.KmgTranslate("Contact Us"),
                R.drawable.icon_feedback, false,
                Intercom.client().getUnreadConversationCount() > 0, new Runnable() {
            @Override
            public void run() {
                // Messenger errors are printed so that a tap never throws out of the row action.
                try {
                    Intercom.client().displayMessenger();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        AccountItem networkDiagnoseAccountItem = new AccountItem(UiProcessApi.KmgTranslate("Network Diagnosis"),
                R.drawable.icon_search,
                false,
                false, new Runnable() {
            @Override
            public void run() {
                NetworkDiagnoseDialog.open(MoreActivity.this);
            }
        });
        AccountItem shareAccountItem = new AccountItem(UiProcessApi.KmgTranslate("Share"),
                R.drawable.icon_share,
                false,
                false, new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add1("ShareClick");
                shareApp();
            }
        });
        AccountItem aboutAccountItem = new AccountItem(UiProcessApi.KmgTranslate("About"),
                R.drawable.icon_about,
                false,
                false, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MoreActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });
        // The subtitle is the translated Version label, one space, and then the version string
        // from UiProcessApi.
        aboutAccountItem.setSubtitle(UiProcessApi.KmgTranslate("Version") + String.format(" %s", UiProcessApi.GetCurrentVersion1()));

        //android中的手机用户评分
        AccountItem rateUsAccountItem = new AccountItem(UiProcessApi.KmgTranslate("Rate Us"),
                R.drawable.icon_rate_us,
                false,
                false, new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add1("RateUsClick");
                //跳到本应用的谷歌商店
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The store app link is tried first. If no activity resolves it, the web store
                // page for the same package is tried, and if that also fails a HUD message is
                // shown, so startActivity is only called with an intent that resolves.
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                if (intent.resolveActivity(getPackageManager()) != null) { // 防止有些机子上没有安装google play而导致奔溃
                    startActivity(intent);
                } else {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    if (intent.resolveActivity(getPackageManager()) != null) { // 防止有些机子上没有安装google play而导致奔溃
                        startActivity(intent);
                    } else {
                        SVProgressHUD.a(MoreActivity.this,
                                UiProcessApi.KmgTranslate("Sorry, you don't have Google Play."));
                    }
                }

            }
        });

        new AccountItem(UiProcessApi.KmgTranslate("Want to be even faster?"),
                R.drawable.icon_faster,
                false,
                false, new Runnable() {
            @Override
            public void run() {

            }
        });

        // 升级到premium的item
        AccountItem premiumAccountItem = new AccountItem(UiProcessApi.KmgTranslate("Go Premium"),
                R.drawable.icon_cash,
                false,
                false, new Runnable() {
            @Override
            public void run() {
                // Calls the subscription-entry hook before the premium page opens; the RESULT_OK
                // result then rebuilds the list.
                UiProcessApi.EnterSubscriptionPageByMenu();
                Intent intent = new Intent(MoreActivity.this, PremiumActivityV2.class);
                startActivityForResult(intent, requestCodePremium);
            }
        });

        // This row has no action, so tapping it runs nothing from here.
        AccountItem alreadyPremiumAccountItem = new AccountItem(UiProcessApi.KmgTranslate("You Are Already Premium"),
                R.drawable.icon_cash,
                false,
                false, null);

        new AccountItem(UiProcessApi.KmgTranslate("Follow Us On Facebook"),
                R.drawable.ico_facebook,
                false,
                false, new Runnable() {
            @Override
            public void run() {

            }
        });

        // Insertion order is the display order within the second section.
        otherSection.add(protocolItem);
        otherSection.add(feedbackAccountItem);
        otherSection.add(shareAccountItem);
        otherSection.add(rateUsAccountItem);
        otherSection.add(networkDiagnoseAccountItem);
        otherSection.add(aboutAccountItem);

        // The first section always holds exactly one row: Go Premium when the user has no infinite
        // subscription, otherwise the already-premium row.
        if (!UiProcessApi.IsSubscribedInfinite()) {
            frontSection.add(premiumAccountItem);
            menuSections.add(frontSection);
        } else {
            frontSection.add(alreadyPremiumAccountItem);
            menuSections.add(frontSection);
        }
        menuSections.add(otherSection);

    }

    /**
     * elapsedRealtime value of the last accepted Back tap, in milliseconds; it starts at 0.
     */
    private long lastBackClickTime;

    /**
     * Ignores a tap less than 500 ms after the last accepted one; for example, taps at 1000 and
     * 1300 ms finish the page only once. elapsedRealtime is used so that changes to the wall clock
     * do not affect the gap.
     */
    public void Back(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastBackClickTime < 500) {
            return;
        }
        lastBackClickTime = currentTime;

        finish();
    }

    /**
     * First asks the package manager whether any activity handles plain-text ACTION_SEND, and
     * shows a toast instead of a chooser if none does. Otherwise it builds the share text with the
     * store link for this package and opens a chooser.
     */
    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfo.isEmpty()) {
            Toast.makeText(this, "We cannot find any application that supports sharing~", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        String title = "X-VPN - free & unblock & unlimited";
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String description = "X-VPN - free & unblock & unlimited." + "Go to download:" + url;
        shareIntent.putExtra(Intent.EXTRA_TEXT, description);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download X-VPN");
        Intent chooserIntent = Intent.createChooser(shareIntent, title);
        if (chooserIntent != null) {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, shareIntent);
            // The catch still covers the case where no target is available when the chooser
            // starts.
            try {
                startActivity(chooserIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "We cannot find any application that supports sharing~", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps the raw choice through VpnProtocolTypes.getProtocolType, returns it under the same
     * extra key with RESULT_OK, and finishes.
     */
    private void returnProtocol(String protocol) {
        Intent intent = new Intent();
        intent.putExtra("UserChooseProtocol", VpnProtocolTypes.getProtocolType(protocol));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing dialogs that are still showing keeps them from staying attached to the window
        // of the destroyed activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (protocolDialog != null && protocolDialog.isShowing()) {
            protocolDialog.dismiss();
        }
    }
}
