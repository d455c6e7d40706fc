/*
 * Parses a product's JSON and keeps only its productId: a missing field gives an empty sku, and
 * malformed JSON throws JSONException.
 */
package com.talleren.fastlemon.android_free.IabTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details as the store reports them (JSON), keyed by its sku.
 */
public class SkuDetails {
    String mSku;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        mSku = new JSONObject(jsonSkuDetails).optString("productId");
    }

    public String getSku() {
        return mSku;
    }
}
