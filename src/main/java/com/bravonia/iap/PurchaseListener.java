/*
 * A callback that receives whether a purchase flow succeeded.
 */
package com.bravonia.iap;

public interface PurchaseListener {
    void onComplete(boolean success);
}
