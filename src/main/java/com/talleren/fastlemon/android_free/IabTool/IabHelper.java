/*
 * Takes billing through three asynchronous steps in order: startSetup connects and sets
 * mSetupDone, after which launchPurchaseFlow and queryInventoryAsync may be called, while dispose
 * drops the service and any pending listener. Purchase results go from buy through
 * handleActivityResult, and owned items go through queryPurchases into an Inventory; both pass
 * every purchase through verifyPurchase with the stored key. The only state shared between calls
 * is mService, mSetupDone and the pending request code and listener.
 */
package com.talleren.fastlemon.android_free.IabTool;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * The app's link to the store's in-app billing (API version 3): setup, the owned purchases, the
 * purchase flow. Every purchase the store reports is checked against the app's public key before
 * it is handed on; one that fails the check is refused. Listeners are called on the main thread.
 */
public class IabHelper {
    private static final int API_VERSION = 3;
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    // The helper's own result codes, negative so they never clash with the store's.
    private static final int IABHELPER_BAD_RESPONSE = -1002;
    private static final int IABHELPER_VERIFICATION_FAILED = -1003;
    private static final int IABHELPER_USER_CANCELLED = -1005;
    private static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

    /**
     * Item types passed to the service: setup and buying use subs, while the inventory query reads
     * both.
     */
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String ITEM_TYPE_SUBS = "subs";

    private Context mContext;
    // The app's public key (base64 X.509), against which the store's signatures are checked.
    private String mSignatureBase64;
    private IInAppBillingService mService;
    /**
     * Built on the main looper, so tasks posted from the query's worker thread still run on the
     * main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mSetupDone = false;

    // The running purchase flow: its request code and listener (null when none runs).
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, IabPurchase info);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        // Only the application context is kept, so the helper holds no reference to a caller's
        // activity.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    /**
     * Connects to the store and checks that it supports subscriptions. The answer comes later, on
     * the main thread; isSetupDone() is true from then on if it succeeded.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Setup runs as a posted task, so startSetup returns before the listener is called, even
        // when it is called on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IInAppBillingService service = new IInAppBillingService();
                int response = service.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_SUBS);
                // On failure, mService and mSetupDone are left as they were, so after a first
                // failed setup later operations throw from checkSetupDone.
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 subscription support."));
                    return;
                }
                mService = service;
                mSetupDone = true;
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public boolean isSetupDone() {
        return mSetupDone;
    }

    /** Lets go of the store. A result that arrives later is no longer claimed. */
    public void dispose() {
        // After this, checkSetupDone throws until startSetup succeeds again, and
        // handleActivityResult returns false because no listener is pending.
        mSetupDone = false;
        mService = null;
        mPurchaseListener = null;
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone) throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }

    /**
     * Runs the store's buy screen for a subscription. Its result comes back through
     * handleActivityResult on the main thread, which hands the outcome to the listener.
     */
    public void launchPurchaseFlow(Activity act, String sku, final int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        checkSetupDone("launchPurchaseFlow");
        // Recorded before buy is called. A second launch before the first result replaces both
        // values, and the first listener is never called.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        // buy hands back the screen's result at once; it is fed to handleActivityResult in a
        // posted task, so the listener is called later, on the main thread.
        final Instrumentation.ActivityResult r = mService.buy(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_SUBS, extraData);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleActivityResult(requestCode, r.getResultCode(), r.getResultData());
            }
        });
    }

    /**
     * Takes the buy screen's result for the running purchase flow and returns true. A result for
     * another request code, or with no flow running, is left to the caller (false).
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is cleared before it is called, so a second result for the same request
        // code returns false and each launch fires its listener at most once.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;

        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        } else if (data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK) != BILLING_RESPONSE_RESULT_OK) {
            // The screen closed normally, but the store reports an error.
            listener.onIabPurchaseFinished(new IabResult(data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK), "Problem purchasing item."), null);
        } else {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            IabPurchase purchase;
            try {
                // Parsing comes before verification, so a failed check can name the sku; null or
                // non-JSON data gives the bad-response code.
                purchase = new IabPurchase(ITEM_TYPE_SUBS, purchaseData, dataSignature);
            } catch (Exception e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            // A purchase whose signature does not match the key is reported without the purchase
            // object.
            if (!verifyPurchase(mSignatureBase64, purchaseData, dataSignature))
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku()), null);
            else
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        }
        return true;
    }

    /**
     * Reads the owned purchases (in-app items and subscriptions) on a worker thread; the listener
     * gets the inventory, or null with the failure, on the main thread.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        checkSetupDone("queryInventory");
        // The service is captured now, so a dispose during the query does not null it under the
        // worker thread.
        final IInAppBillingService service = mService;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Inventory inv = new Inventory();
                int response = queryPurchases(service, inv, ITEM_TYPE_INAPP);
                // Subscriptions are read only when the in-app items succeeded, so the listener
                // gets the first non-OK code.
                if (response == BILLING_RESPONSE_RESULT_OK)
                    response = queryPurchases(service, inv, ITEM_TYPE_SUBS);
                final IabResult result = response == BILLING_RESPONSE_RESULT_OK
                        ? new IabResult(response, "Inventory refresh successful.")
                        : new IabResult(response, "Error refreshing inventory (querying owned items).");
                // A failed query hands on null rather than a partly filled inventory.
                final Inventory inventory = response == BILLING_RESPONSE_RESULT_OK ? inv : null;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(result, inventory);
                    }
                });
            }
        }).start();
    }

    // Adds the owned purchases of one type to inv. One whose signature fails the check fails the
    // whole query.
    private int queryPurchases(IInAppBillingService service, Inventory inv, String itemType) {
        Bundle owned = service.getPurchases(API_VERSION, mContext.getPackageName(), itemType, null);
        // A bundle without RESPONSE_CODE counts as OK.
        int response = owned.getInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        if (response != BILLING_RESPONSE_RESULT_OK) return response;
        ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        // The two lists are read in step by index: each signature belongs to the data at the same
        // position.
        for (int i = 0; i < dataList.size(); i++) {
            // The first failure stops the loop; purchases already added stay in inv, but the
            // caller discards inv on any non-OK code.
            if (!verifyPurchase(mSignatureBase64, dataList.get(i), signatureList.get(i)))
                return IABHELPER_VERIFICATION_FAILED;
            try {
                inv.addPurchase(new IabPurchase(itemType, dataList.get(i), signatureList.get(i)));
            } catch (JSONException e) {
                return IABHELPER_BAD_RESPONSE;
            }
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * True only when signature (base64) is the store's SHA1withRSA signature of signedData under
     * the public key. No key, a key or signature that doesn't decode, or a mismatch: false.
     */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        try {
            // The key is decoded from base64 as an X.509-encoded RSA public key.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signature is checked over the data's UTF-8 bytes.
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    /** The standard text for a store response code (0 to 8) or one of the helper's own codes. */
    public static String getResponseDesc(int code) {
        // The helper's negative codes repeat the number before the text, for example
        // -1003:Purchase signature verification failed; any other code gives the number with
        // Unknown, for example 9:Unknown.
        switch (code) {
            case 0: return "0:OK";
            case 1: return "1:User Canceled";
            case 2: return "2:Service Unavailable";
            case 3: return "3:Billing Unavailable";
            case 4: return "4:Item Unavailable";
            case 5: return "5:Developer Error";
            case 6: return "6:Error";
            case 7: return "7:Item Already Owned";
            case 8: return "8:Item Not Owned";
            case IABHELPER_BAD_RESPONSE: return code + ":Bad response received";
            case IABHELPER_VERIFICATION_FAILED: return code + ":Purchase signature verification failed";
            case IABHELPER_USER_CANCELLED: return code + ":User cancelled";
            case IABHELPER_UNKNOWN_PURCHASE_RESPONSE: return code + ":Unknown purchase response";
            default: return code + ":Unknown";
        }
    }
}
