/*
 * Sells and restores a single product, adblockSku, through an in-app billing helper that onCreate
 * sets up and onDestroy disposes. ClickSubscribe starts the purchase flow, and its result returns
 * through onActivityResult to purchaseFinishedListener. ToRestorePage checks the helper, then
 * restorePurchases queries the inventory and queryInventoryListener handles the answer.
 * Verification uses UiProcessApi.AndroidVerifyPurchase, and a verified purchase or restore ends
 * the activity with RESULT_OK.
 */
package com.talleren.fastlemon.android_free;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.kmgAndroid.kmgLog;
import com.kmgAndroid.kmgThread;
import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.IabTool.IabHelper;
import com.talleren.fastlemon.android_free.IabTool.IabPurchase;
import com.talleren.fastlemon.android_free.IabTool.IabResult;
import com.talleren.fastlemon.android_free.IabTool.Inventory;
import com.talleren.fastlemon.android_free.View.ErrorDialog;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

public class SubscriptionActivity extends BaseActivity {
    /**
     * Set to null in onDestroy after dispose, so billing callbacks that arrive later return early.
     */
    private IabHelper iabHelper;
    private ErrorDialog messageDialog;
    /**
     * The only product id here, used both to launch the purchase and to look it up in the
     * inventory.
     */
    private String adblockSku = "com.talleren.fastlemon.android_free.adblock";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);

        iabHelper = new IabHelper(this, UiProcessApi.GetAndroidRSABase64());
        // Setup is asynchronous and its callback takes no action; readiness is checked later
        // through isSetupDone in ClickSubscribe and ToRestorePage.
        iabHelper.startSetup(
            new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result)
                {
                    if (!result.isSuccess())
                    {
                    }
                    if (iabHelper == null)
                    {
                    }
                }
            }
        );
        
        messageDialog = new ErrorDialog(SubscriptionActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    /**
     * Shows an error if the helper has been disposed or the query failed. If the inventory holds
     * no purchase for adblockSku, it shows the restore failure at once, without calling the
     * verifier.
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
            final IabPurchase premiumPurchase = inventory.getPurchase(adblockSku);

            if (premiumPurchase != null)
            {
                // The verify call runs through RunOnAsyncThread; the dialog is used only from the
                // RunOnMainThread block.
                kmgThread.RunOnAsyncThread(new Runnable()
                {
                    public void run()
                    {
                        // Uses AndroidVerifyPurchase with the original JSON, an empty string and
                        // the signature, unlike the AndroidVerifyPurchaseV3 call in
                        // PremiumActivityV2.
                        boolean verifySuccess = UiProcessApi.AndroidVerifyPurchase(premiumPurchase.getOriginalJson(), "", premiumPurchase.getSignature());

                        // Copied into a final local so the inner main-thread runnable can capture
                        // it.
                        final boolean finalVerifySuccess = verifySuccess;
                        kmgThread.RunOnMainThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if(finalVerifySuccess) {
                                    // Finishing is handed to the dialog's okAction, so the
                                    // success message stays up until that action runs.
                                    messageDialog.okAction = new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent();
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    };

                                    messageDialog.showMessage(UiProcessApi.KmgTranslate("Success"), UiProcessApi.KmgTranslate("Restore purchase successfully"));
                                } else {
                                    // The same message is used when verification fails and when no
                                    // purchase was found.
                                    messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("Failed to restore purchase. If you have subscribed in another device, please retry after half an hour."));
                                }
                            }
                        });
                    }
                });
            }
            else
            {
                messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("Failed to restore purchase. If you have subscribed in another device, please retry after half an hour."));
            }
        }
    };

    /**
     * Logs and returns when the helper has been disposed or the purchase failed. Otherwise it
     * verifies on the calling thread, with no switch to a background thread, and finishes with
     * RESULT_OK on success; a failed verification is only logged and the user stays here.
     */
    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
    {
        @Override
        public void onIabPurchaseFinished(IabResult result, final IabPurchase purchase)
        {
            if (iabHelper == null)
            {
                kmgLog.Log("info","purchase finish iabHelper is null");
                return;
            }
            if (result.isFailure())
            {
                kmgLog.Log("info","purchase fail",result.getMessage());
                return;
            }

            boolean verifySuccess = UiProcessApi.AndroidVerifyPurchase(purchase.getOriginalJson(), "", purchase.getSignature());
            if(verifySuccess) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            } else {
                kmgLog.Log("purchase fail");
            }
        }
    };

    /**
     * While iabHelper is null, purchase results are not passed to anyone, not even super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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
     * Does nothing if iabHelper is null; if setup is not done, it shows an error. Otherwise it
     * reports the tap and launches the flow with request code 11011, logging any exception the
     * launch throws.
     */
    public void ClickSubscribe(View view)
    {
        if(iabHelper != null)
        {
            if (!iabHelper.isSetupDone())
            {
                messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("Subscription failed, please make sure you have installed and logged in Google Play."));
            }
            else
            {
                UiProcessApi.ClickSubscriptionPagePurchase();
                try
                {
                    iabHelper.launchPurchaseFlow(this, adblockSku, 11011, purchaseFinishedListener, "");
                }
                catch (Exception ex)
                {
                    kmgLog.Log("info", ex.getMessage());
                }
            }
        }
    }

    /**
     * Finishes without setting a result, so the caller gets the default result rather than
     * RESULT_OK.
     */
    public void Back(View v)
    {
        finish();
    }

    /**
     * Guards restorePurchases, which assumes a non-null helper whose setup has finished.
     */
    public void ToRestorePage(View view)
    {
        if (iabHelper == null)
        {
            messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("Not prepared, please wait for a moment."));
        }
        else if (!iabHelper.isSetupDone())
        {
            messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("Restore failed, please make sure you have installed and logged in Google Play."));
        }
        else
        {
            restorePurchases();
        }
    }

    /**
     * Opens the cancel_subscription_help resource with ACTION_VIEW; a failure to start is only
     * printed.
     */
    public void ToCancelPage(View view)
    {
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
     * Shows progress until the listener replaces it with a message. Only an Exception from
     * queryInventoryAsync is mapped to an error message here, not an Error.
     */
    private void restorePurchases()
    {
        messageDialog.showProgress();
        try
        {
            iabHelper.queryInventoryAsync(queryInventoryListener);
        }
        catch (Exception ex)
        {
            messageDialog.showMessage(UiProcessApi.KmgTranslate("Error"), UiProcessApi.KmgTranslate("Subscription failed, please make sure you have installed and logged in Google Play."));
        }
    }
}
