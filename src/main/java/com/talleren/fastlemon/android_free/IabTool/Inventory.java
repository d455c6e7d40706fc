package com.talleren.fastlemon.android_free.IabTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds product details and purchases, both keyed by sku. The constructor is package-private, so
 * only this package fills it.
 */
public class Inventory {
    Map<String, SkuDetails> skuDetailsMap;
    // mapping from sku to IabPurchase objects
    Map<String, IabPurchase> purchaseMap;

    Inventory() {
        skuDetailsMap = new HashMap<String, SkuDetails>();
        purchaseMap = new HashMap<String, IabPurchase>();
    }

    /** Returns purchase information for a given product, or null if there is no purchase. */
    public IabPurchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    /** Returns a list of all owned product IDs of a given type */
    List<String> getAllOwnedSkus(String itemType) {
        // Returns an empty list when nothing matches. The comparison is exact and case-sensitive.
        List<String> result = new ArrayList<String>();
        for (IabPurchase p : purchaseMap.values())
            if (p.getItemType().equals(itemType)) result.add(p.getSku());
        return result;
    }

    /**
     * A second entry with the same sku replaces the first.
     */
    void addSkuDetails(SkuDetails d) {
        skuDetailsMap.put(d.getSku(), d);
    }

    /**
     * The map holds one purchase per sku, so a later purchase for the same sku replaces the
     * earlier one.
     */
    void addPurchase(IabPurchase p) {
        purchaseMap.put(p.getSku(), p);
    }
}
