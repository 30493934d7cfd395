// Part of the billing stand-in (the Play billing helper is not served by Maven): a product offer.
// Only IabHelper.offerTestProduct, called by a test, makes one.
package com.bravonia.iap.util;

public class SkuDetails {
    private final String mSku, mTitle, mPrice, mCurrencyCode;

    SkuDetails(String sku, String title, String price, String currencyCode) {
        mSku = sku;
        mTitle = title;
        mPrice = price;
        mCurrencyCode = currencyCode;
    }

    public String getSku() { return mSku; }
    public String getTitle() { return mTitle; }
    public String getPrice() { return mPrice; }
    public String getPriceCurrencyCode() { return mCurrencyCode; }
}
