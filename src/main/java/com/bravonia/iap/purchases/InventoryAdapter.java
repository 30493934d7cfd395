/*
 * Turns the purchase details list into rows of the iapdetail layout. Each row shows the title, the
 * description, the price or "Owned", and a notice when the sku's feature is unsupported. It also
 * has read-me and tutorial buttons titled by position. The buttons take no action here; each calls
 * performItemClick on the parent ListView with itself as the view, and the activity dispatches by
 * view id. Row position indexes the inventory and the read_me_title and tutorial_title arrays, so
 * each array needs an entry for every inventory item.
 */
package com.bravonia.iap.purchases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonia.helpers.ISupportedFeaturesByDatabase;
import com.bravonia.iap.GoogleIapManager;
import com.bravonia.pro.R;

import java.util.List;

public class InventoryAdapter extends BaseAdapter
{
    private final Context _context;
    private final List<GoogleIapManager.InAppPurchaseDetails> _inventory;
    private final ISupportedFeaturesByDatabase _supportedFeatures;

    /**
     * Stored as the row's tag. getView looks up all its fields again on each call, so it only
     * carries them across that one call.
     */
    static class ViewHolder
    {
        TextView textDescription;
        Button purchaseIap;
        Button readmeBtn;
        Button tutorialBtn;
        public TextView iapTitle;
        public ViewGroup containerUnsupportedFeature;
    }

    /**
     * Keeps the given list without copying it, so getCount and getView read it live.
     */
    public InventoryAdapter(List<GoogleIapManager.InAppPurchaseDetails> inventory, Context context, ISupportedFeaturesByDatabase supportedFeatures)
    {
        super();
        _inventory = inventory;
        _context = context;
        _supportedFeatures = supportedFeatures;
    }

    @Override
    public int getCount() {
        return _inventory.size();
    }

    @Override
    public Object getItem(int pos) {
        return _inventory.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id is just the position; the activity's listener ignores it.
        return pos;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        View rowView;
        // A recycled row brings back the holder that a previous call stored in its tag.
        if (convertView == null) {

            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.iapdetail, null);

        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        final GoogleIapManager.InAppPurchaseDetails iapDetails = _inventory.get(position);
        holder.textDescription = (TextView) rowView.findViewById(R.id.textDescription);
        holder.textDescription.setText(iapDetails.getDescription());
        holder.purchaseIap = (Button) rowView.findViewById(R.id.purchaseIap);
        // Example: an owned row shows "Owned" and is disabled. An unowned but unsupported row
        // shows the price and is also disabled. Only an unowned, supported row is enabled.
        holder.purchaseIap.setText(iapDetails.getOwned() ? "Owned" : iapDetails.getPrice());
        holder.purchaseIap.setEnabled(!iapDetails.getOwned() && _supportedFeatures.isFeatureSupported(iapDetails.getSku()));
        holder.purchaseIap.setTag(iapDetails);
        holder.containerUnsupportedFeature = (ViewGroup) rowView.findViewById(R.id.containerUnsupportedFeature);
        // The notice is shown or hidden on every call, because a recycled row may come from
        // another sku.
        if(!_supportedFeatures.isFeatureSupported(iapDetails.getSku())) {
            holder.containerUnsupportedFeature.setVisibility(View.VISIBLE);
        } else {
            holder.containerUnsupportedFeature.setVisibility(View.GONE);
        }
        holder.iapTitle = (TextView) rowView.findViewById(R.id.iapTitle);
        holder.iapTitle.setText(iapDetails.getTitle());

        // Only unowned rows get a purchase listener; an owned row's button is already disabled
        // above.
        if(!iapDetails.getOwned()) {
            holder.purchaseIap.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  ((ListView) parent).performItemClick(v, position, 0);
                              }
                          }
            );
        }
        holder.readmeBtn = (Button) rowView.findViewById(R.id.readme_btn);
        // Uses the same read_me_title array the activity reads for the dialog title, at the same
        // position.
        holder.readmeBtn.setText(_context.getResources().getStringArray(R.array.read_me_title)[position]);
        holder.readmeBtn.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     ((ListView) parent).performItemClick(v, position, 0);
                                                 }
                                             }
        );
        holder.tutorialBtn = (Button) rowView.findViewById(R.id.tutorial_btn);
        // Uses tutorial_title by position; the activity picks the tutorial images for that same
        // position.
        holder.tutorialBtn.setText(_context.getResources().getStringArray(R.array.tutorial_title)[position]);
        holder.tutorialBtn.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      ((ListView) parent).performItemClick(v, position, 0);
                                                  }
                                              }
        );
        // Set on every call, so any row handed back as convertView carries a holder.
        rowView.setTag(holder);
        return rowView;
    }

}
