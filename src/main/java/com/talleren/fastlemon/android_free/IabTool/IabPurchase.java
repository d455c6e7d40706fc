/*
 * Holds one purchase built from the store's JSON text: the constructor parses it once, keeps the
 * raw JSON and signature unchanged, and reads the sku and purchase time out of it.
 */
package com.talleren.fastlemon.android_free.IabTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it: its JSON purchase data, the store's signature over that
 * data, and the fields read from it.
 */
public class IabPurchase {
    String mItemType;  // IabHelper.ITEM_TYPE_INAPP or IabHelper.ITEM_TYPE_SUBS
    String mSku;
    long mPurchaseTime;
    String mOriginalJson;
    String mSignature;

    public IabPurchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        // Text that is not a JSON object throws JSONException here. A missing productId or
        // purchaseTime gives an empty sku or 0 rather than an error.
        JSONObject o = new JSONObject(mOriginalJson);
        mSku = o.optString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
        mSignature = signature;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getSku() {
        return mSku;
    }

    /** Milliseconds since the epoch. */
    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }
}
