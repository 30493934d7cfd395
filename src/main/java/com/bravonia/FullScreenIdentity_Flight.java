/*
 * Shows only the flight part of one record: its illustration, flight pattern, wingspan and four
 * tail fields. Each field is read through its own readStoreService.getIdentify call with the
 * "idObject" extra. Headers are literal bold HTML strings, and the wingspan is converted from
 * inches to whole centimetres by truncation.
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

/* FullScreenIdentity_Flight displays the Flight primary identify features */

public class FullScreenIdentity_Flight extends Activity {
    private IReadStoreService readStoreService;

    @Inject
    IAppPreferencesService _preferencesService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fullscreen_identify_flight);
        // Injection comes before loadPhotoIntoView, which is passed _preferencesService.
        Globals.getAppContext().get_mainComponent().inject(this);
        readStoreService = G.getIReadStoreService();

        // getExtras() returns null when the intent has no extras. The openers in
        // FullScreenIdentity always put "idObject", and getInt gives 0 if the key is missing.
        Bundle bundle = this.getIntent().getExtras();
        int idObject = bundle.getInt("idObject");

        //Displaying Flight details here
        ImageView flightIllustration = (ImageView) findViewById(R.id.flightI);
        TextView txtFlightpattern = (TextView) findViewById(R.id.txtFlightpattern);
        TextView txtWingspan = (TextView) findViewById(R.id.txtWingspan);
        TextView txtTailshape = (TextView) findViewById(R.id.txtTailshape);
        TextView txtTailpattern = (TextView) findViewById(R.id.txtTailpattern);
        TextView txtUpperTail = (TextView) findViewById(R.id.txtUpperTail);
        TextView txtUndertail = (TextView) findViewById(R.id.txtUndertail);
        MediaUtils.loadPhotoIntoView(this, readStoreService.getIdentify(idObject).getFlight().getIllustration(), flightIllustration, _preferencesService);
        txtFlightpattern.setText(Html.fromHtml("<b>Flight Pattern: </b>" + readStoreService.getIdentify(idObject).getFlight().getFlight_pattern()));

        String[] wingspanRange = readStoreService.getIdentify(idObject).getFlight().getWingspan_range().split("-");
        if (wingspanRange.length == 1)
            wingspanRange = readStoreService.getIdentify(idObject).getFlight().getWingspan_range().split(",");

        // "-" separates, or "," when there is no "-", and only the first two parts are used.
        // Values truncate, so "10-12" shows 25-30 cm (25.4, 30.48).
        if (wingspanRange.length > 1) {
            int wingspan1 = (int) (Double.parseDouble(wingspanRange[0].trim()) * 2.54);
            int wingspan2 = (int) (Double.parseDouble(wingspanRange[1].trim()) * 2.54);

            txtWingspan.setText(Html.fromHtml("<b>Wingspan: </b>" + wingspan1 + "-" + wingspan2 + " cm (" + wingspanRange[0].trim() + "-" + wingspanRange[1].trim() + " in)"));
        } else {
            // A single value of "14" gives 35.56, shown as "35 cm (14 in)", and the inch text is
            // the raw, untrimmed string. Empty or non-numeric text makes parseDouble throw
            // NumberFormatException.
            String wingspanRange1 = readStoreService.getIdentify(idObject).getFlight().getWingspan_range();
            int wingspan1 = (int) (Double.parseDouble(wingspanRange1.trim()) * 2.54);
            txtWingspan.setText(Html.fromHtml("<b>Wingspan: </b>" + wingspan1 + " cm (" + wingspanRange1 + " in)"));
        }


        txtTailshape.setText(Html.fromHtml("<b>Tail Shape: </b>" + readStoreService.getIdentify(idObject).getFlight().getTail_shape()));

        txtTailpattern.setText(Html.fromHtml("<b>Tail Pattern: </b>" + readStoreService.getIdentify(idObject).getFlight().getTail_pattern()));

        txtUndertail.setText(Html.fromHtml("<b>Under Tail: </b>" + readStoreService.getIdentify(idObject).getFlight().getUnder_tail()));

        txtUpperTail.setText(Html.fromHtml("<b>Upper Tail: </b>" + readStoreService.getIdentify(idObject).getFlight().getUpper_tail()));
    }
}
