package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play's in-app billing service (the store the app binds to, and its buy
 * screen), which can't be had here. It sells nothing and answers unpaid: no purchases are owned,
 * and a buy ends as if the user backed out of the store's screen. Only a test's own call
 * (addPurchaseForTest) hands it a purchase: the store then lists it as owned and ends a buy of
 * its sku with it.
 */
public class IInAppBillingService {
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;

    // Each entry: item type, purchase data (JSON), signature.
    private static final List<String[]> purchases = new ArrayList<String[]>();

    /** Test-only: the store holds this purchase as the user's from now on. */
    public static synchronized void addPurchaseForTest(String itemType, String purchaseJson, String signature) {
        purchases.add(new String[]{itemType, purchaseJson, signature});
    }

    /** Billing API version 3 is supported for in-app items and subscriptions. */
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Only exactly version 3 passes here; the Play service also accepts later versions.
        if (apiVersion != 3 || !("inapp".equals(type) || "subs".equals(type)))
            return RESULT_BILLING_UNAVAILABLE;
        return RESULT_OK;
    }

    /** The owned purchases of a type: RESPONSE_CODE, INAPP_PURCHASE_DATA_LIST, INAPP_DATA_SIGNATURE_LIST. */
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        synchronized (IInAppBillingService.class) {
            for (String[] p : purchases) {
                if (p[0].equals(type)) {
                    data.add(p[1]);
                    signatures.add(p[2]);
                }
            }
        }
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", RESULT_OK);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return b;
    }

    /**
     * The buy screen from opening to closing: answers the activity result it hands back. A sku
     * with a handed purchase ends bought (RESULT_OK, INAPP_PURCHASE_DATA, INAPP_DATA_SIGNATURE);
     * any other ends cancelled by the user (RESULT_CANCELED).
     */
    public Instrumentation.ActivityResult buy(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // The Play service has no such call: getBuyIntent returns a PendingIntent for its screen,
        // and that result reaches onActivityResult only after the user acts.
        Intent data = new Intent();
        synchronized (IInAppBillingService.class) {
            for (String[] p : purchases) {
                if (p[0].equals(type) && sku.equals(productId(p[1]))) {
                    data.putExtra("RESPONSE_CODE", RESULT_OK);
                    data.putExtra("INAPP_PURCHASE_DATA", p[1]);
                    data.putExtra("INAPP_DATA_SIGNATURE", p[2]);
                    return new Instrumentation.ActivityResult(Activity.RESULT_OK, data);
                }
            }
        }
        data.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
        return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, data);
    }

    private static String productId(String purchaseJson) {
        try {
            return new JSONObject(purchaseJson).optString("productId");
        } catch (JSONException e) {
            return null;
        }
    }
}
