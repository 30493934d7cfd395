// Billing stand-in for the Play in-app billing helper (not served by Maven). It answers unpaid:
// setup succeeds, the inventory holds no purchase, and every purchase flow ends in a failed
// result. Only a test's own call to recordTestPurchase / offerTestProduct puts anything in the
// inventory (kept in this app's private preferences file "iab_stand_in").
package com.bravonia.iap.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public static class IabAsyncInProgressException extends Exception {
    }

    private final SharedPreferences mStore;

    public IabHelper(Context ctx, String base64PublicKey) {
        mStore = store(ctx);
    }

    private static SharedPreferences store(Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences("iab_stand_in", Context.MODE_PRIVATE);
    }

    /** For tests only: records that this app owns sku. */
    public static void recordTestPurchase(Context ctx, String sku) {
        store(ctx).edit().putString("purchase:" + sku, sku).commit();
    }

    /** For tests only: offers sku with its store title, price and currency code. */
    public static void offerTestProduct(Context ctx, String sku, String title, String price, String currencyCode) {
        store(ctx).edit().putString("offer:" + sku, title + "\n" + price + "\n" + currencyCode).commit();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public Inventory queryInventory(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus) throws IabException {
        return read(querySkuDetails);
    }

    private Inventory read(boolean querySkuDetails) {
        Inventory inv = new Inventory();
        for (Map.Entry<String, ?> e : mStore.getAll().entrySet()) {
            String key = e.getKey();
            String sku = key.substring(key.indexOf(':') + 1);
            if (key.startsWith("purchase:")) {
                inv.mPurchaseMap.put(sku, new Purchase());
            } else if (querySkuDetails) {
                String[] f = ((String) e.getValue()).split("\n");
                inv.mSkuMap.put(sku, new SkuDetails(sku, f[0], f[1], f[2]));
            }
        }
        return inv;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), read(querySkuDetails));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing unavailable: purchases are not taken here"), null);
    }

    /** No purchase flow is ever left open, so no activity result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
