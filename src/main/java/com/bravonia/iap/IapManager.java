/*
 * The contract for the purchase service. It starts a purchase per product or by SKU string,
 * forwards activity results, reads two prices and lists products. getInventory returns
 * GoogleIapManager's nested detail type, which ties every implementation to that class.
 */
package com.bravonia.iap;

import android.app.Activity;
import android.content.Intent;

import com.bravonia.iap.util.IabException;

import java.util.List;

public interface IapManager {
    void startBamPurchase(Activity activity, final PurchaseListener listener);

    void startTODPurchase(Activity activity, final PurchaseListener listener);

    void startMexicanOwlsPurchase(Activity activity, final PurchaseListener listener);

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    String getBamPrice();

    String getTodPrice();
    List<GoogleIapManager.InAppPurchaseDetails> getInventory() throws IabException;

    void startIapPurchase(String sku, Activity activity, PurchaseListener listener) throws Exception;
}
