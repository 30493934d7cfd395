/*
 * Sells and tracks three fixed in-app products through an IabHelper. Ownership flags are kept in
 * the injected preferences service, and display prices are cached in fields. The constructor
 * starts helper setup. When setup succeeds, it registers a receiver for purchase-update broadcasts
 * and runs an asynchronous inventory query whose listener writes the flags and prices. Each
 * purchase method launches the helper's flow with its own request code, and results come back
 * through handleActivityResult. A successful purchase sets its flag and clears the cached
 * inventory, so the next getInventory call queries again.
 */
package com.bravonia.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.iap.util.IabBroadcastReceiver;
import com.bravonia.iap.util.IabException;
import com.bravonia.iap.util.IabHelper;
import com.bravonia.iap.util.IabResult;
import com.bravonia.iap.util.Inventory;
import com.bravonia.iap.util.Purchase;
import com.bravonia.iap.util.SkuDetails;
import com.bravonia.pro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class GoogleIapManager implements IapManager, IabBroadcastReceiver.IabBroadcastListener {

    /**
     * Filled by the constructor's inject call before setup starts, so it is set before any
     * inventory or purchase callback reads it.
     */
    @Inject
    public IAppPreferencesService appPrefs;

    private IabBroadcastReceiver mBroadcastReceiver;
    private final IabHelper mHelper;
    /**
     * The last inventory fetched. It is written by the async listener before its failure check and
     * by getInventory, and reset to null after a successful purchase.
     */
    private Inventory _inventory;
    /**
     * Each price is stored as "<price> <currency code>". It stays null until a query returns
     * details for that SKU, and the getters turn null into placeholder text.
     */
    private String bamPrice;
    private String todPrice;
    private String mexicanOwlsPrice;

    public static final String SKU_BAM = "bam";
    public static final String SKU_TOD = "tod";
    public static final String SKU_MEXICANOWLS = "mexicanowls";
    private final String mApiKey;
    private final Context ctx;

    public GoogleIapManager(final Context ctx) {
        mApiKey = ctx.getString(R.string.iap_api_key);
        this.ctx = ctx;

        // Injection runs before setup starts, so appPrefs is set before mGotInventoryListener can
        // write ownership flags.
        Globals.getAppContext().get_mainComponent().inject(this);

        // The SKU list must be filled before startSetup, because the setup callback queries
        // inventory with it.
        skus = new ArrayList<String>();
        skus.add(SKU_BAM);
        skus.add(SKU_TOD);
        skus.add(SKU_MEXICANOWLS);

        mHelper = new IabHelper(ctx, mApiKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // If setup fails, no receiver is registered and no query runs, so the stored flags
                // keep their old values and the prices stay null.
                if (!result.isSuccess()) {
                    return;
                }

                if (mHelper == null) return;

                // Register for broadcasts about updated purchases once setup has finished.
                mBroadcastReceiver = new IabBroadcastReceiver(GoogleIapManager.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                ctx.registerReceiver(mBroadcastReceiver, broadcastFilter);

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                try {
                    // If another async operation is running, the exception is only printed, and
                    // inventory loads on a later broadcast or getInventory call.
                    mHelper.queryInventoryAsync(true, skus, null,  mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * setup callback passes it. On failure it returns without touching the flags or prices. On
     * success each flag is rewritten, so a purchase missing from the inventory turns its flag off.
     */
    final IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,   Inventory inventory) {

            if (mHelper == null) return;

            _inventory = inventory;

            // Is it a failure?
            if (result.isFailure()) {
                Log.e("GoogleIap", "failure getting IAP status: " + result.getMessage());
                return;
            }

            Purchase bampurchase = inventory.getPurchase(SKU_BAM);
            // The flag is true only when a purchase exists and its state is 0. A null purchase or
            // any other state gives false.
            appPrefs.setBamEnabled(bampurchase != null && bampurchase.getPurchaseState() == 0);

            Purchase todpurchase = inventory.getPurchase(SKU_TOD);
            appPrefs.setTodEnabled(todpurchase != null && todpurchase.getPurchaseState() == 0);

            Purchase owlpurchase = inventory.getPurchase(SKU_MEXICANOWLS);
            appPrefs.setMexicanOwlsPurchased(owlpurchase != null && owlpurchase.getPurchaseState() == 0);

            SkuDetails bamDetails = inventory.getSkuDetails(SKU_BAM);
            // A price is replaced only when details come back. For example, getPrice "$1.99" with
            // code "USD" stores "$1.99 USD".
            if (bamDetails!=null) bamPrice = bamDetails.getPrice() + " " + bamDetails.getPriceCurrencyCode();

            SkuDetails todDetails = inventory.getSkuDetails(SKU_TOD);
            if (todDetails!=null) todPrice = todDetails.getPrice()+ " " + todDetails.getPriceCurrencyCode();

            SkuDetails owlDetails = inventory.getSkuDetails(SKU_MEXICANOWLS);
            if (owlDetails!=null) mexicanOwlsPrice = owlDetails.getPrice()+ " " + owlDetails.getPriceCurrencyCode();
        }
    };

    /**
     * Each product has a distinct request code, passed to launchPurchaseFlow. handleActivityResult
     * hands the code back to the helper with the result.
     */
    private static final int RC_BAM = 1001;
    private static final int RC_TOD = 1002;
    private static final int RC_MEXICANOWLS = 1003;
    private final List<String> skus;

    /**
     * On success the flag is set and the cache cleared. The listener then always gets
     * result.isSuccess(). If the helper is busy, the exception is printed and the listener is not
     * called.
     */
    public void startBamPurchase(Activity activity, final PurchaseListener listener) {
        try {
            mHelper.launchPurchaseFlow(activity, SKU_BAM, RC_BAM,
                    new IabHelper.OnIabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                            if (result.isSuccess()) {
                                appPrefs.setBamEnabled(true);
                                _inventory = null;
                            }
                            listener.onComplete(result.isSuccess());
                        }
                    }, "");
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the SKU string. Unknown values such as "foo" throw Exception, and a null sku
     * throws NullPointerException from the string switch.
     */
    public void startIapPurchase(String sku, Activity activity, final PurchaseListener listener) throws Exception {
        switch (sku) {
            case SKU_BAM: startBamPurchase(activity, listener);
                break;
            case SKU_TOD: startTODPurchase(activity, listener);
                break;
            case SKU_MEXICANOWLS: startMexicanOwlsPurchase(activity, listener);
                break;
            default:
                throw new Exception("Unknown IAP SKU");
        }

    }

    /**
     * Same flow as startBamPurchase, using SKU_TOD and RC_TOD and setting the tod flag.
     */
    public void startTODPurchase(Activity activity, final PurchaseListener listener) {
        try {
            mHelper.launchPurchaseFlow(activity, SKU_TOD, RC_TOD,
                    new IabHelper.OnIabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                            if (result.isSuccess()) {
                                appPrefs.setTodEnabled(true);
                                _inventory = null;
                            }
                            listener.onComplete(result.isSuccess());
                        }
                    }, "");
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as startBamPurchase, using SKU_MEXICANOWLS and RC_MEXICANOWLS and setting the owls
     * purchased flag.
     */
    public void startMexicanOwlsPurchase(Activity activity, final PurchaseListener listener) {
        try {
            mHelper.launchPurchaseFlow(activity, SKU_MEXICANOWLS, RC_MEXICANOWLS,
                    new IabHelper.OnIabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                            if (result.isSuccess()) {
                                appPrefs.setMexicanOwlsPurchased(true);
                                _inventory = null;
                            }
                            listener.onComplete(result.isSuccess());
                        }
                    }, "");
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }


    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public String getBamPrice() {
        // The placeholder is stored in the field, so later calls return it until an inventory
        // callback with details overwrites it.
        if (bamPrice == null) bamPrice = " [price load failed]";
        return bamPrice;
    }

    public String getTodPrice() {
        if (todPrice == null) todPrice = " [price load failed]";
        return todPrice;
    }

    /**
     * A callback from the receiver registered after setup. It reruns the same async query, so
     * flags and prices refresh.
     */
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        try {
            mHelper.queryInventoryAsync(true, skus, null,  mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the cached inventory, or queries through queryInventory, which can throw
     * IabException. The list is ordered tod, bam, owls, and a SKU is left out when it has no
     * details.
     */
    public List<InAppPurchaseDetails> getInventory() throws IabException {
        if (_inventory==null) _inventory = mHelper.queryInventory(true, skus, null);
        ArrayList<InAppPurchaseDetails> list = new ArrayList<>();

        SkuDetails bamDetails = _inventory.getSkuDetails(SKU_BAM);
        Purchase bampurchase = _inventory.getPurchase(SKU_BAM);
        SkuDetails owlDetails = _inventory.getSkuDetails(SKU_MEXICANOWLS);
        Purchase owlpurchase = _inventory.getPurchase(SKU_MEXICANOWLS);
        SkuDetails todDetails = _inventory.getSkuDetails(SKU_TOD);
        Purchase todpurchase = _inventory.getPurchase(SKU_TOD);

        if (todDetails != null) {
            // The title keeps the text before the first "(" minus one more character. For example,
            // "Owls Pack (App Name)" has "(" at 10, so substring(0, 9) gives "Owls Pack".
            list.add(new InAppPurchaseDetails(todDetails.getSku(), getSkuDescripton(SKU_TOD), todDetails.getPrice() + " " + todDetails.getPriceCurrencyCode(), todpurchase != null && todpurchase.getPurchaseState() == 0, todDetails.getTitle().substring(0, todDetails.getTitle().indexOf("(") - 1)));
        }
        if (bamDetails != null) {
            list.add(new InAppPurchaseDetails(bamDetails.getSku(), getSkuDescripton(SKU_BAM), bamDetails.getPrice() + " " + bamDetails.getPriceCurrencyCode(), bampurchase != null && bampurchase.getPurchaseState() == 0, bamDetails.getTitle().substring(0, bamDetails.getTitle().indexOf("(") - 1)));
        }

        if (owlDetails != null) {
            list.add(new InAppPurchaseDetails(owlDetails.getSku(), getSkuDescripton(SKU_MEXICANOWLS), owlDetails.getPrice() + " " + owlDetails.getPriceCurrencyCode(), owlpurchase != null && owlpurchase.getPurchaseState() == 0, owlDetails.getTitle().substring(0, owlDetails.getTitle().indexOf("(") - 1)));
        }
        return list;
    }

    /**
     * Any SKU other than bam or mexicanowls falls back to the tod description.
     */
    private String getSkuDescripton(String sku) {
        if (Objects.equals(sku, SKU_BAM)) return ctx.getString(R.string.bam_description);
        if (Objects.equals(sku, SKU_MEXICANOWLS)) return ctx.getString(R.string.mexicanowls_description);
        return ctx.getString(R.string.tod_description);
    }

    /**
     * A non-static inner class, so each instance holds a reference to its GoogleIapManager. Note
     * that the constructor takes price before owned.
     */
    public class InAppPurchaseDetails {
        private final String sku;
        private final String description;
        private final boolean owned;
        private final String price;
        private final String title;

        public InAppPurchaseDetails(String sku, String description, String price, boolean owned, String title) {
            this.sku = sku;
            this.description = description;
            this.price = price;
            this.owned = owned;
            this.title = title;
        }

        public boolean getOwned() { return owned; }

        public String getSku() {return sku;}

        public String getDescription() {return description;}

        public String getPrice() {return price;}

        public String getTitle() {return title;}
    }

}
