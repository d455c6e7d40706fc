/*
 * Shows a premium screen offering three subscription terms, and lets the user buy, restore or
 * cancel them through an in-app billing helper. onCreate builds the helper, starts its
 * asynchronous setup and wires the buttons. A purchase result comes back through onActivityResult
 * to the helper and then to purchaseFinishedListener. A restore goes through queryInventory to
 * queryInventoryListener. Both listeners verify purchases through UiProcessApi on a kmgThread
 * background thread, then return to the main thread to open MainActivity or show a dialog.
 * onDestroy disposes the helper and sets it to null, which is why every listener tests it for null
 * first.
 */
package com.talleren.fastlemon.android_free;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.kmgAndroid.kmgActivity;
import com.kmgAndroid.kmgLog;
import com.kmgAndroid.kmgThread;
import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.IabTool.IabHelper;
import com.talleren.fastlemon.android_free.IabTool.IabPurchase;
import com.talleren.fastlemon.android_free.IabTool.IabResult;
import com.talleren.fastlemon.android_free.IabTool.Inventory;
import com.talleren.fastlemon.android_free.View.ErrorDialog;
import com.talleren.fastlemon.android_free.View.PremiumDialog;
import com.talleren.fastlemon.android_free.View.XTextView;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

public class PremiumActivityV2 extends BaseActivity {
    /**
     * Created in onCreate, then disposed and set to null in onDestroy; a billing callback that
     * arrives after that finds null and returns early.
     */
    private IabHelper iabHelper;
    /**
     * Shared by all flows for the progress state, error messages and success messages.
     */
    private ErrorDialog messageDialog;
    private PremiumDialog waitDialog;

    /**
     * These three product ids are used both to launch a purchase and to look up existing purchases
     * in the inventory during a restore.
     */
    private String monthSku = "com.m59wd8m4dzzn.dpn.unblock.android_free.infinite.month";
    private String sixMonthSku = "com.m59wd8m4dzzn.dpn.unblock.android_free.infinite.sixmonth";
    private String yearSku = "com.m59wd8m4dzzn.dpn.unblock.android_free.infinite.year";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // When this call returns true, the activity finishes before any field is set. onDestroy
        // copes with that because it null-checks both iabHelper and messageDialog.
        if(kmgActivity.JumpToLancherActivityIfNotInit(this))
        {
            finish();
            return;
        }
        setContentView(R.layout.activity_premiumv2);

        // Setup runs asynchronously, so isSetupDone may still be false when a button is tapped;
        // the buy methods and restorePurchases report that case as an error.
        iabHelper = new IabHelper(this, UiProcessApi.GetAndroidRSABase64());
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // A setup failure is only logged here; it is the later isSetupDone checks that
                // keep purchases and restores from running.
                if (!result.isSuccess())
                    kmgLog.Log("info","Problem setting up In-app Billing fail: " + result);
                if (iabHelper == null)
                    kmgLog.Log("info","[onIabSetupFinished] get iabHelper null");
            }
        });

        messageDialog = new ErrorDialog(PremiumActivityV2.this);

        // The runnable given here calls queryInventory directly, re-running the inventory query
        // and verification without the null and setup checks that restorePurchases performs.
        waitDialog = new PremiumDialog(this, new Runnable() {
            @Override
            public void run() {
                queryInventory();
            }
        });

        setupViews();
    }

    private void setupViews()
    {
        findViewById(R.id.premium_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Back();
            }
        });
        findViewById(R.id.premium_restore).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                restorePurchases();
            }
        });
        findViewById(R.id.premium_cancel_premium).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openCancelPage();
            }
        });

        // The first plan's labels depend on UiProcessApi.HasSubscribedBefore: a returning user
        // sees the one-month price, anyone else sees a free week. In both cases the button buys
        // monthSku.
        XTextView text = (XTextView) findViewById(R.id.premium_month_title);
        XTextView subText = (XTextView) findViewById(R.id.premium_month_subtitle);
        if(UiProcessApi.HasSubscribedBefore())
        {
            text.setText(UiProcessApi.KmgTranslate("1 Month"));
            subText.setText(UiProcessApi.KmgTranslate("$7.99/month"));
        }
        else
        {
            text.setText(UiProcessApi.KmgTranslate("1 Week"));
            subText.setText(UiProcessApi.KmgTranslate("Free"));
        }

        findViewById(R.id.premium_buy_month).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                buyMonth();
            }
        });

        findViewById(R.id.premium_buy_sixmonth).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                buySixMonth();
            }
        });

        findViewById(R.id.premium_buy_year).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                buyYear();
            }
        });
    }

    /**
     * Returns RESULT_OK with an empty intent to the caller and closes; onKeyDown does the same for
     * the back key.
     */
    public void Back()
    {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Finishing after starting MainActivity removes this screen from the back stack, so pressing
     * back there does not return to it.
     */
    public void openMainActivity()
    {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dispose may throw; the exception is printed and ignored so teardown continues, and the
        // field is nulled either way.
        if (iabHelper != null) {
            try
            {
                iabHelper.dispose();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        iabHelper = null;
        if(messageDialog != null && messageDialog.isShowing())
            messageDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key is consumed, and it behaves like Back(); every other key returns false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Receives the result of queryInventoryAsync. It shows an error and stops if the helper has
     * been disposed or the query failed. Otherwise it reads the purchase, if any, for each of the
     * three product ids.
     */
    IabHelper.QueryInventoryFinishedListener queryInventoryListener = new IabHelper.QueryInventoryFinishedListener()
    {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory)
        {
            if (iabHelper == null)
            {
                messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("Google Play Service not prepared, please wait for a moment."));
                return;
            }

            if (result.isFailure())
            {
                messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("Query purchase fail."));
                return;
            }
            final IabPurchase monthPurchase = inventory.getPurchase(monthSku);
            final IabPurchase sixMonthPurchase = inventory.getPurchase(sixMonthSku);
            final IabPurchase yearPurchase = inventory.getPurchase(yearSku);
            // The verify calls run through RunOnAsyncThread, and dialogs and navigation are
            // touched only inside the RunOnMainThread block.
            kmgThread.RunOnAsyncThread(new Runnable() {
                @Override
                public void run() {
                    // Only the first found purchase is verified; the result is read back via IsSubscribedInfinite
                    if(monthPurchase != null)
                    {
                        // Arguments are the original JSON, the sku, the purchase time converted to
                        // a string, an empty string and the signature; the boolean result is not
                        // used in this path.
                        UiProcessApi.AndroidVerifyPurchaseV3(monthPurchase.getOriginalJson(), monthPurchase.getSku(), String.valueOf(monthPurchase.getPurchaseTime()), "", monthPurchase.getSignature());
                    }
                    else if(sixMonthPurchase != null)
                    {
                        UiProcessApi.AndroidVerifyPurchaseV3(sixMonthPurchase.getOriginalJson(), sixMonthPurchase.getSku(), String.valueOf(sixMonthPurchase.getPurchaseTime()), "", sixMonthPurchase.getSignature());
                    }
                    else if(yearPurchase != null)
                    {
                        UiProcessApi.AndroidVerifyPurchaseV3(yearPurchase.getOriginalJson(), yearPurchase.getSku(), String.valueOf(yearPurchase.getPurchaseTime()), "", yearPurchase.getSignature());
                    }

                    kmgThread.RunOnMainThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Success is decided by UiProcessApi.IsSubscribedInfinite rather than
                            // by the verify call. So a subscription UiProcessApi already knows
                            // about counts as restored even when none of the three purchases was
                            // found.
                            if(UiProcessApi.IsSubscribedInfinite())
                            {
                                waitDialog.dismiss();
                                messageDialog.showMessage(UiProcessApi.KmgTranslate("Success"), UiProcessApi.KmgTranslate("Restore Premium Infinite successfully, but failed to restore Premium Classic."));
                                openMainActivity();
                            }
                            else
                            {
                                // The failure message appears only while waitDialog is hidden, so
                                // a retry started from waitDialog that still fails leaves
                                // waitDialog up with no second dialog over it.
                                if(!waitDialog.isShowing())
                                    messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("Failed to restore purchase. If you have subscribed in another device, please retry after half an hour."));
                            }
                        }
                    });
                }
            });
        }
    };

    /**
     * Receives the result of launchPurchaseFlow once handleActivityResult passes it on. A disposed
     * helper or a failed result is only logged, and the screen stays as it is.
     */
    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
    {
        @Override
        public void onIabPurchaseFinished(IabResult result, final IabPurchase purchase)
        {
            if (iabHelper == null)
            {
                kmgLog.Log("info", "purchase finish iabHelper is null");
                return;
            }
            if (result.isFailure())
            {
                kmgLog.Log("info", "purchase fail", result.getMessage());
                return;
            }

            kmgThread.RunOnAsyncThread(new Runnable()
            {
                public void run()
                {
                    // Here the verify result decides the outcome: true opens MainActivity, while
                    // false shows waitDialog, whose runnable lets the check run again through
                    // queryInventory.
                    boolean verifySuccess = UiProcessApi.AndroidVerifyPurchaseV3(purchase.getOriginalJson(), purchase.getSku(), String.valueOf(purchase.getPurchaseTime()), "", purchase.getSignature());
                    if(verifySuccess) {
                        kmgLog.Log("success");
                        kmgThread.RunOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                openMainActivity();
                            }
                        });
                    } else {
                        kmgThread.RunOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                waitDialog.show();
                            }
                        });
                        kmgLog.Log("purchase fail");
                    }
                }
            });
        }
    };

    /**
     * The helper consumes results it recognises, and the base class gets the rest. While iabHelper
     * is null, nothing is forwarded, not even to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(iabHelper != null)
        {
            if(!iabHelper.handleActivityResult(requestCode, resultCode, data))
            {
                super.onActivityResult(requestCode, resultCode, data);
            }
            else
            {
                kmgLog.Log("info", "onActivityResult handled by IABUtil");
            }
        }
    }

    /**
     * Guards queryInventory: it needs a helper whose setup has finished, and otherwise shows one
     * of two error messages.
     */
    public void restorePurchases()
    {
        if (iabHelper == null)
        {
            messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("Not prepared, please wait for a moment."));
        }
        else if (!iabHelper.isSetupDone())
        {
            messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("Failed to restore purchase, please make sure you have installed and logged in Google Play."));
        }
        else
        {
            queryInventory();
        }
    }

    /**
     * Opens the cancel_subscription_help string resource as a URI with ACTION_VIEW; if
     * startActivity throws, the exception is only printed and the user sees nothing.
     */
    public void openCancelPage() {
        try
        {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(getString(R.string.cancel_subscription_help)));
            startActivity(browserIntent);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * showProgress puts the dialog into its progress state, and the listener later replaces that
     * with showMessage. Anything thrown by queryInventoryAsync, an Error included, becomes a
     * subscription error message.
     */
    private void queryInventory()
    {
        messageDialog.showProgress();
        try
        {
            iabHelper.queryInventoryAsync(queryInventoryListener);
        }
        catch (Exception | Error ex)
        {
            messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("Subscription failed, please make sure you have installed and logged in Google Play."));
        }
    }

    /**
     * Does nothing if iabHelper is null. Otherwise it checks setup, reports the tap through
     * ClickSubscriptionPagePurchase, and launches the purchase flow for monthSku with request code
     * 11012.
     */
    private void buyMonth()
    {
        if (iabHelper != null)
        {
            if (!iabHelper.isSetupDone())
            {
                messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("Subscription failed, please make sure you have installed and logged in Google Play."));
            }
            else
            {
                if(UiProcessApi.IsSubscribedInfinite())
                {
                    messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("You Are Already Premiu"));
                    openMainActivity();
                }
                // The tap is reported before the launch, so it is counted even if
                // launchPurchaseFlow then throws.
                UiProcessApi.ClickSubscriptionPagePurchase();
                try
                {
                    // An exception from the launch is only logged, so the user gets no message if
                    // the flow fails to start.
                    iabHelper.launchPurchaseFlow(this, monthSku, 11012, purchaseFinishedListener, "");
                }
                catch (Exception ex)
                {
                    kmgLog.Log("info", ex.getMessage());
                }
            }
        }
    }

    /**
     * Same steps as buyMonth, for sixMonthSku with request code 11013.
     */
    private void buySixMonth()
    {
        if (iabHelper != null)
        {
            if (!iabHelper.isSetupDone())
            {
                messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("Subscription failed, please make sure you have installed and logged in Google Play."));
            }
            else
            {
                if(UiProcessApi.IsSubscribedInfinite())
                {
                    messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("You Are Already Premiu"));
                    openMainActivity();
                }
                UiProcessApi.ClickSubscriptionPagePurchase();
                try
                {
                    iabHelper.launchPurchaseFlow(this, sixMonthSku, 11013, purchaseFinishedListener, "");
                }
                catch (Exception ex)
                {
                    kmgLog.Log("info", ex.getMessage());
                }
            }
        }
    }

    /**
     * Same steps as buyMonth, for yearSku with request code 11014.
     */
    private void buyYear()
    {
        if (iabHelper != null)
        {
            if (!iabHelper.isSetupDone())
            {
                messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("Subscription failed, please make sure you have installed and logged in Google Play."));
            }
            else
            {
                if(UiProcessApi.IsSubscribedInfinite())
                {
                    messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("You Are Already Premiu"));
                    openMainActivity();
                }
                UiProcessApi.ClickSubscriptionPagePurchase();
                try
                {
                    iabHelper.launchPurchaseFlow(this, yearSku, 11014, purchaseFinishedListener, "");
                }
                catch (Exception ex)
                {
                    kmgLog.Log("info", ex.getMessage());
                }
            }
        }
    }
}
