/*
 * Shows the purchasable inventory in a list beside a side drawer, and reacts to a row's read-me,
 * tutorial and purchase buttons. Each row is built by InventoryAdapter, which forwards button
 * clicks to one item-click listener as performItemClick calls with the button as the view. That
 * listener picks the action by the button's view id and uses the row position as an index.
 * Purchase results come back through onActivityResult to the IapManager. A successful purchase
 * clears search filters and rebuilds the list so the row shows as owned. onCreate must inject
 * fields and bind views before init() reads them.
 */
package com.bravonia.iap.purchases;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.navdrawer.SimpleSideDrawer;
import com.bravonia.TutorialActivity;
import com.bravonia.events.OttoBus;
import com.bravonia.fragments.ReadMeFragmentDialog;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.ISupportedFeaturesByDatabase;
import com.bravonia.helpers.SlidingDrawerBuilder;
import com.bravonia.iap.GoogleIapManager;
import com.bravonia.iap.IapManager;
import com.bravonia.iap.PurchaseListener;
import com.bravonia.pro.R;

import java.util.List;

import javax.inject.Inject;

public class IapPurchasesActivity extends AbstractActivity {

    /**
     * Set by ButterKnife.bind; null until then, so init() must not run before binding.
     */
    @BindView(R.id.list_iappurchases)
    ListView list_iappurchases;
    SimpleSideDrawer mSlidingMenu;

    /**
     * Parallel arrays indexed by list position, giving the read-me asset and title for row p. They
     * are loaded after init(), but only click handlers read them.
     */
    private String[] readMoreAssets;
    private String[] readMoreTitles;

    /**
     * Public so the members injector can assign them; they stay null until inject runs in
     * onCreate.
     */
    @Inject public IapManager _iapManager;
    @Inject public IAppPreferencesService _prefs;
    @Inject public ISupportedFeaturesByDatabase _supportedFeatures;
    @Inject public IFilteringManager _filteringManager;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            if (getLayoutInflater().inflate(R.layout.iappurchases, null) == null) {
                Crashlytics.log("iapView Layout is null");
            }
            setContentView(R.layout.iappurchases);

            ((Globals) getApplication()).get_mainComponent().inject(this);
            // Paired with the unregister in onDestroy.
            OttoBus.register(this);

            // Binds list_iappurchases and the ham_button click, and must precede init(), which
            // sets the list's adapter.
            ButterKnife.bind(this);

            init();
            if(getLayoutInflater().inflate(R.layout.left_menu, null) == null){
                Crashlytics.log("Layout is null");
            }
            // The drawer wraps left_menu, and the builder then marks PURCHASES as the selected
            // entry.
            mSlidingMenu = new SimpleSideDrawer(this);
            mSlidingMenu.setLeftBehindContentView(R.layout.left_menu);

            new SlidingDrawerBuilder(this,mSlidingMenu,_prefs)
                    .setSelectedItem(SlidingDrawerBuilder.Item.PURCHASES)
                    .build();

            readMoreAssets = getResources().getStringArray(R.array.read_me_assets);
            readMoreTitles = getResources().getStringArray(R.array.read_me_title);
        } catch(Exception ex)
        {
            // Logs the message and rethrows, so a failed setup still ends activity creation.
            Crashlytics.log(ex.getMessage());
            throw ex;
        }

    }

    @OnClick(R.id.ham_button)
    public void toggleLeftDrawer(View v)
    {
        mSlidingMenu.toggleLeftDrawer();
    }

    @Override
    protected void onDestroy() {
        OttoBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Builds an adapter over the current inventory and installs the click dispatcher. It runs from
     * onCreate and again after each successful purchase, so owned state is reread. Any exception
     * is logged and swallowed, and the list then keeps its previous adapter, or none.
     */
    private void init() {
        // Captured for the inner classes, which cast it to AbstractActivity for toasts, dialogs
        // and the purchase call.
        final IapPurchasesActivity context = this;
        try {

            final List<GoogleIapManager.InAppPurchaseDetails> inventory = this._iapManager.getInventory();

            final InventoryAdapter adapter = new InventoryAdapter(inventory, this, _supportedFeatures);
            list_iappurchases.setAdapter(adapter);
            list_iappurchases.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View v, final int p, long id) {
                    // v is the button the adapter passed to performItemClick, so the case is
                    // chosen by button id. A click on the row itself matches no case and does
                    // nothing. p indexes the inventory and the read-me arrays alike.
                    switch(v.getId()) {
                        case R.id.readme_btn:
                            ReadMeFragmentDialog.newInstance(readMoreAssets[p],readMoreTitles[p])
                                    .show(getFragmentManager(), ReadMeFragmentDialog.class.getName());
                            break;
                        case R.id.tutorial_btn:
                            TypedArray tutorialImages;
                            // Row 0 uses tod_images and row 1 bam_images. Any other position, for
                            // example 2 or 5, falls through to owls_images.
                            if(p == 0) {
                                tutorialImages = getResources().obtainTypedArray(R.array.tod_images);
                            } else if(p == 1) {
                                tutorialImages = getResources().obtainTypedArray(R.array.bam_images);
                            } else {
                                tutorialImages = getResources().obtainTypedArray(R.array.owls_images);
                            }
                            // Copies the resource ids into an int[] so they fit in an Intent
                            // extra; an entry that is not a resource yields the default 0.
                            int[] arr_images = new int[tutorialImages.length()];
                            for (int i = 0; i < arr_images.length; i++)
                            {
                                arr_images[i] = tutorialImages.getResourceId(i, 0);
                            }
                            // Must come after all getResourceId calls, because a recycled
                            // TypedArray may not be read again.
                            tutorialImages.recycle();
                            Intent intent = new Intent(IapPurchasesActivity.this, TutorialActivity.class);
                            intent.putExtra("tutorial_images_arg", arr_images);
                            startActivity(intent);

                            break;
                        case R.id.purchaseIap:
                            try {
                                // Buys the sku of row p. onComplete(true) reports success and
                                // onComplete(false) failure.
                                _iapManager.startIapPurchase(inventory.get(p).getSku(), (AbstractActivity) context, new PurchaseListener() {
                                    @Override
                                    public void onComplete(boolean b) {
                                        if (b) {
                                            Toast.makeText((AbstractActivity) context, R.string.thank_you, Toast.LENGTH_LONG).show();
                                            // After success, clears the filters and rebuilds the
                                            // list so the row reads Owned. The sku check that
                                            // follows still uses the inventory captured by this
                                            // init call.
                                            _filteringManager.ClearFilters();
                                            init();
                                            // Only the mexicanowls sku gets the extra dialog, and
                                            // its sku compare ignores case.
                                            if(inventory.get(p).getSku().equalsIgnoreCase("mexicanowls")) {
                                                new AlertDialog.Builder((AbstractActivity) context)
                                                        .setTitle("Owls Purchase")
                                                        .setMessage("The Mexican Owls are now part of your syveDor database. They may be displayed as a group by selecting Search->Illustration Update->10.03 Mexican Owls.\r\n\r\nTap Reset at the top of the Search menu to return to the full set of species.")
                                                        .setNegativeButton("Ok", null)
                                                        .show();
                                            }

                                        } else {
                                            Toast.makeText((AbstractActivity) context, R.string.iap_error_generic, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            } catch (Exception x) {
                                // An exception while starting the purchase shows the same generic
                                // error as a failed result.
                                Toast.makeText((AbstractActivity) context, R.string.iap_error_generic, Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            });

        } catch(Exception ex)
        {
            Crashlytics.log(ex.getMessage());
            ex.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Skips forwarding when injection never happened, for example when onCreate threw first.
        if(_iapManager != null) {
            this._iapManager.handleActivityResult(requestCode, resultCode, data);
        }
    }

}
