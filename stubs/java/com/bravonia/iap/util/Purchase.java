// Part of the billing stand-in (the Play billing helper is not served by Maven): an owned item.
// Only IabHelper.recordTestPurchase, called by a test, makes one.
package com.bravonia.iap.util;

public class Purchase {
    /** 0 = purchased. */
    public int getPurchaseState() { return 0; }
}
