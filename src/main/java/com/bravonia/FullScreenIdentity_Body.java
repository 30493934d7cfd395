/*
 * Shows only the body part of one record: its illustration and eight body text fields, filled in
 * onCreate through readStoreService.getIdentify with the "idObject" extra. Length and weight are
 * converted only when the G.isNumeric check passes. In that case the converted values are cut to
 * whole numbers by an int cast rather than rounded.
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

/* FullScreenIdentity_Body displays the body primary identify features */
public class  FullScreenIdentity_Body extends Activity {

    @Inject
    IAppPreferencesService _preferencesService;
    private IReadStoreService readStoreService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fullscreen_identify_body);
        // Injection must come before loadPhotoIntoView, which is passed _preferencesService. Here
        // the component is reached through Globals.getAppContext() instead of the activity's own
        // application.
        Globals.getAppContext().get_mainComponent().inject(this);
        readStoreService = G.getIReadStoreService();

        // getExtras() returns null when the intent carries no extras. The openers in
        // FullScreenIdentity always put "idObject", so the key is present on that path; getInt
        // gives 0 if it is missing.
        Bundle bundle = this.getIntent().getExtras();
        final int idObject = bundle.getInt("idObject");

        ImageView bodyIllustration = (ImageView) findViewById(R.id.bodyIllustration);
        TextView txtLenghtRange = (TextView) findViewById(R.id.txtLenghtRange);
        TextView txtWeight = (TextView) findViewById(R.id.txtWeight);
        TextView txtColor_Primary = (TextView) findViewById(R.id.txtColorPrimary);
        TextView txtSize = (TextView) findViewById(R.id.txtSize);
        TextView txtUnderparts = (TextView) findViewById(R.id.txtUnderparts);
        TextView txtUpParts = (TextView) findViewById(R.id.txtUpperParts);
        TextView txtBackPatterms = (TextView) findViewById(R.id.txtBackPatterns);
        TextView txtBellyPatterns = (TextView) findViewById(R.id.txtBellyPatterns);
        MediaUtils.loadPhotoIntoView(this, readStoreService.getIdentify(idObject).getBody().getIllustration(), bodyIllustration, _preferencesService);

        // If this check fails, the raw text (inches) is shown with " in" appended and no
        // conversion is done.
        if (G.isNumeric(readStoreService.getIdentify(idObject).getBody().getLenght_range())) {
            // Both values are truncated: "7.5" gives 19.05, shown as 19 cm, and the inches are
            // shown as 7.
            double inches = Double.parseDouble(readStoreService.getIdentify(idObject).getBody().getLenght_range());
            int cm = (int) (2.54 * inches);
            txtLenghtRange.setText(Html.fromHtml("<b>Lenght Range: </b>" + cm + " cm (" + (int) inches + " in)"));
        } else
            txtLenghtRange.setText(Html.fromHtml("<b>Lenght Range: </b>" + readStoreService.getIdentify(idObject).getBody().getLenght_range() + " in"));

        //Reading Weight value in ounces and displaying it in grams and ounces
        if (G.isNumeric(readStoreService.getIdentify(idObject).getBody().getWeight())) {
        double ounces = Double.parseDouble(readStoreService.getIdentify(idObject).getBody().getWeight());
        // Non-numeric text such as a range "1-2" is shown as is with " oz" appended. The
        // value also truncates: 2 oz shows 56 g (56.698), while FullScreenIdentity rounds it to
        // 57.
        int gramVal = (int) (28.349 * ounces);
        // ounces is a double, so a stored "2" is printed as "2.0 oz".
        txtWeight.setText(Html.fromHtml("<b>Weight: </b>" + gramVal + " g (" + ounces + " oz)"));
        } else
            txtWeight.setText(Html.fromHtml("<b>Weight: </b>" + readStoreService.getIdentify(idObject).getBody().getWeight() + " oz"));

        txtColor_Primary.setText(Html.fromHtml(getString(R.string.ColorPrimaryBodyHeader) + readStoreService.getIdentify(idObject).getBody().getColor_primary()));

        txtSize.setText(Html.fromHtml("<b>Size: </b>" + readStoreService.getIdentify(idObject).getBody().getSize()));

        txtUnderparts.setText(Html.fromHtml("<b>Underparts: </b>" + readStoreService.getIdentify(idObject).getBody().getUnderparts()));

        txtUpParts.setText(Html.fromHtml("<b>Upperparts: </b>" + readStoreService.getIdentify(idObject).getBody().getUpperparts()));

        txtBackPatterms.setText(Html.fromHtml("<b>Back Patterns: </b>" + readStoreService.getIdentify(idObject).getBody().getBack_pattern()));

        txtBellyPatterns.setText(Html.fromHtml("<b>Belly Patterns: </b>" + readStoreService.getIdentify(idObject).getBody().getBelly_pattern()));
    }

}
