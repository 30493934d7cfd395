/*
 * Shows only the head part of one record: its illustration and seven head text fields, each read
 * through its own readStoreService.getIdentify call with the "idObject" extra. Some headers are
 * literal bold HTML, and others come from string resources joined to the value with no space. Cere
 * color is not shown on this screen.
 */
package com.bravonia;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.db.MediaUtils;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.pro.R;

import javax.inject.Inject;

/* FullScreenIdentity_Head displays the Head primary identify features */
public class FullScreenIdentity_Head extends Activity {

    @Inject
    IAppPreferencesService _preferencesService;
    private IReadStoreService readStoreService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fullscreen_identify_head);
        // Injection must come before loadPhotoIntoView, which is passed _preferencesService.
        Globals.getAppContext().get_mainComponent().inject(this);
        readStoreService = G.getIReadStoreService();

        // getExtras() returns null when the intent has no extras. The openers in
        // FullScreenIdentity always put "idObject", and getInt gives 0 if the key is absent.
        Bundle bundle = this.getIntent().getExtras();
        int idObject = bundle.getInt("idObject");

        ImageView headIllustration = (ImageView) findViewById(R.id.headIllustration);
        TextView txtBillShape = (TextView) findViewById(R.id.txtBillShape);
        TextView txtEyeColor = (TextView) findViewById(R.id.txtEyeColor);
        TextView txtHeadPattern = (TextView) findViewById(R.id.txtHeadPattern);
        TextView txtCrownColor = (TextView) findViewById(R.id.txtCrownColor);
        TextView txtForehead = (TextView) findViewById(R.id.txtForehead);
        TextView txtNapeColor = (TextView) findViewById(R.id.txtNapeColor);
        TextView txtThroatColor = (TextView) findViewById(R.id.txtThroatColor);
        MediaUtils.loadPhotoIntoView(this, readStoreService.getIdentify(idObject).getHead().getIllustration(), headIllustration, _preferencesService);
        txtBillShape.setText(Html.fromHtml("<b>Bill Shape: </b>" + readStoreService.getIdentify(idObject).getHead().getBill_shape()));

        txtEyeColor.setText(Html.fromHtml(getString(R.string.EyeColorHeadHeader) + readStoreService.getIdentify(idObject).getHead().getEye_color()));

        txtHeadPattern.setText(Html.fromHtml("<b>Head Pattern: </b>" + readStoreService.getIdentify(idObject).getHead().getHead_pattern()));

        txtCrownColor.setText(Html.fromHtml( getString(R.string.CrownColorHeadHeader) + readStoreService.getIdentify(idObject).getHead().getCrown_color()));

        txtForehead.setText(Html.fromHtml( getString(R.string.ForeheadHeadHeader) + readStoreService.getIdentify(idObject).getHead().getForehead_color()));

        txtNapeColor.setText(Html.fromHtml(getString(R.string.NapeColorHeadHeader) + readStoreService.getIdentify(idObject).getHead().getNape_color()));

        txtThroatColor.setText(Html.fromHtml( getString(R.string.ThroatColorHeadHeader) + readStoreService.getIdentify(idObject).getHead().getThroat_color()));
    }

}
