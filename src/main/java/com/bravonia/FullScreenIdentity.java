/*
 * Builds one screen that shows all three identification parts of a single record: the body, head
 * and flight illustrations with their text fields. onCreate injects the preferences service, takes
 * the record id from the "idObject" extra, then fills each text view by fetching the record again
 * through readStoreService.getIdentify and writing a bold header plus the value as HTML. Length,
 * weight and wingspan are read as inches or ounces and shown converted to centimetres or grams,
 * with the original value in brackets. Tapping the background closes the screen, and tapping an
 * illustration opens the matching single-part screen with the same id. onDestroy clears the three
 * images.
 */
package com.bravonia;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.db.MediaUtils;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.pro.R;

import javax.inject.Inject;

/* FullScreenIdentity displays the body, head and flight identify features in full screen view*/
public class FullScreenIdentity extends AbstractActivity {

    /**
     * Filled by inject(this) in onCreate; it must be set before the first loadPhotoIntoView call,
     * which receives it.
     */
    @Inject
    IAppPreferencesService _preferencesService;
    /**
     * Kept as fields, not locals, because onDestroy clears their images after onCreate has
     * returned.
     */
    ImageView bodyI, headI, flightI;
    private IReadStoreService readStoreService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.fragment_identify);

        ((Globals) getApplication()).get_mainComponent().inject(this);
        // readStoreService has to be set here, before the first getIdentify call below.
        readStoreService = G.getIReadStoreService();

        bodyI = (ImageView) findViewById(R.id.bodyIllustration);
        TextView txtLenghtRange = (TextView) findViewById(R.id.txtLenghtRange);
        TextView txtWeight = (TextView) findViewById(R.id.txtWeight);
        TextView txtColorPrimary = (TextView) findViewById(R.id.txtColorPrimary);
        TextView txtSize = (TextView) findViewById(R.id.txtSize);
        TextView txtUnderparts = (TextView) findViewById(R.id.txtUnderparts);
        TextView txtUpperParts = (TextView) findViewById(R.id.txtUpperParts);
        TextView txtBackPatterns = (TextView) findViewById(R.id.txtBackPatterns);
        TextView txtBellyPatterns = (TextView) findViewById(R.id.txtBellyPatterns);

        headI = (ImageView) findViewById(R.id.headIllustration);
        TextView txtBillShape = (TextView) findViewById(R.id.txtBillShape);
        TextView txtEyeColor = (TextView) findViewById(R.id.txtEyeColor);
        TextView txtHeadPattern = (TextView) findViewById(R.id.txtHeadPattern);
        TextView txtCrownColor = (TextView) findViewById(R.id.txtCrownColor);
        TextView txtForehead = (TextView) findViewById(R.id.txtForehead);
        TextView txtNapeColor = (TextView) findViewById(R.id.txtNapeColor);
        TextView txtThroatColor = (TextView) findViewById(R.id.txtThroatColor);
        TextView txtCereColor = (TextView) findViewById(R.id.txtCereColor);

        flightI = (ImageView) findViewById(R.id.flightI);
        TextView txtFlightpattern = (TextView) findViewById(R.id.txtFlightpattern);
        TextView txtWingspan = (TextView) findViewById(R.id.txtWingspan);
        TextView txtTailshape = (TextView) findViewById(R.id.txtTailshape);
        TextView txtTailpattern = (TextView) findViewById(R.id.txtTailpattern);
        TextView txtUpperTail = (TextView) findViewById(R.id.txtUpperTail);
        TextView txtUndertail = (TextView) findViewById(R.id.txtUndertail);


        // A missing extra gives 0, and that id is still looked up. Each block below calls
        // getIdentify(idObject) again rather than keeping the result.
        int idObject = getIntent().getIntExtra("idObject", 0);
        MediaUtils.loadPhotoIntoView(this, readStoreService.getIdentify(idObject).getBody().getIllustration(), bodyI, _preferencesService);

        //Reading lenght Range Value
        String[] splLengthRangeValues = readStoreService.getIdentify(idObject).getBody().getLenght_range().split("-");

        //If the range is not separated with "-", split with ","
        if (splLengthRangeValues.length == 1)
            splLengthRangeValues = readStoreService.getIdentify(idObject).getBody().getLenght_range().split(",");

        // With two or more parts, only the first two are converted, and each is rounded by %.0f.
        // For "6-8": 6 × 2.54 = 15.24 and 8 × 2.54 = 20.32, shown as "15-20 cm (6-8 in)".
        if (splLengthRangeValues.length > 1) {
            double cmValue1 = Double.parseDouble(splLengthRangeValues[0].trim()) * (2.54);
            double cmValue2 = Double.parseDouble(splLengthRangeValues[1].trim()) * (2.54);

            txtLenghtRange.setText(Html.fromHtml("<b>Length Range: </b>" + String.format("%.0f", cmValue1) + "-" + String.format("%.0f", cmValue2)
                    + " cm (" + splLengthRangeValues[0] + "-" + splLengthRangeValues[1] + " in)"));
        } else {
            // A single value is parsed from the whole unsplit string, and the inch text comes from
            // the double, so "7" shows "18 cm (7.0 in)" (17.78 rounded). Empty or non-numeric text
            // makes parseDouble throw NumberFormatException, which nothing here catches.
            double value = Double.parseDouble(readStoreService.getIdentify(idObject).getBody().getLenght_range());
            txtLenghtRange.setText(Html.fromHtml("<b>Length Range: </b>" + String.format("%.0f", (2.54 * value)) + " cm ("
                    + value + " in)"));
        }

        //Reading weight value. Weight value is given in ounces. 28.3495231 is the conversion factor to grams
        String[] strWeight = readStoreService.getIdentify(idObject).getBody().getWeight().split("-");
        // Weight splits on "-" only, with no "," fallback. "1-2" gives 28.35 and 56.70 g, shown as
        // "28-57 g (1-2 oz)", and the ounces are the raw split text.
        if (strWeight.length > 1) {
            double strWeightG = Double.parseDouble(strWeight[0]) * (28.3495231);
            double strWeightG1 = Double.parseDouble(strWeight[1]) * (28.3495231);
            txtWeight.setText(Html.fromHtml("<b>Weight: </b>" + String.format("%.0f", strWeightG) + "-" + String.format("%.0f", strWeightG1) + " g" + " (" + strWeight[0] + "-" + strWeight[1] + " oz" + ")"));
        } else {
            // A single weight of "3" gives 85.05 g, shown as "85 g (3 oz)" with the raw text
            // rather than a parsed double.
            double strWeightG1 = Double.parseDouble(strWeight[0]) * (28.3495231);
            txtWeight.setText(Html.fromHtml("<b>Weight: </b>" + String.format("%.0f", strWeightG1) + " g" + " (" + strWeight[0] + " oz" + ")"));
        }

        // Only this header gets a space between it and the value; the other resource headers are
        // joined to their values directly.
        txtColorPrimary.setText(Html.fromHtml(getString(R.string.ColorPrimaryIdentifyHeader) + " " + readStoreService.getIdentify(idObject).getBody().getColor_primary()));

        txtSize.setText(Html.fromHtml("<b>Size: </b>" + readStoreService.getIdentify(idObject).getBody().getSize()));

        txtUnderparts.setText(Html.fromHtml("<b>Underparts: </b>" + readStoreService.getIdentify(idObject).getBody().getUnderparts()));

        txtUpperParts.setText(Html.fromHtml("<b>Upperparts: </b>" + readStoreService.getIdentify(idObject).getBody().getUpperparts()));

        txtBackPatterns.setText(Html.fromHtml("<b>Back Pattern: </b>" + readStoreService.getIdentify(idObject).getBody().getBack_pattern()));

        txtBellyPatterns.setText(Html.fromHtml("<b>Belly Pattern: </b>" + readStoreService.getIdentify(idObject).getBody().getBelly_pattern()));

        MediaUtils.loadPhotoIntoView(this, readStoreService.getIdentify(idObject).getHead().getIllustration(), headI, _preferencesService);

        txtBillShape.setText(Html.fromHtml(getString(R.string.BillShapeIdentifyHeader) + readStoreService.getIdentify(idObject).getHead().getBill_shape()));

        txtEyeColor.setText(Html.fromHtml(getString(R.string.EyeColorIdentifyHeader) + readStoreService.getIdentify(idObject).getHead().getEye_color()));

        txtHeadPattern.setText(Html.fromHtml(getString(R.string.HeadPatternIdentifyHeader) + readStoreService.getIdentify(idObject).getHead().getHead_pattern()));

        txtCrownColor.setText(Html.fromHtml(getString(R.string.CrownColorIdentifyHeader) + readStoreService.getIdentify(idObject).getHead().getCrown_color()));

        txtForehead.setText(Html.fromHtml(getString(R.string.ForeheadColorIdentifyHeader) + readStoreService.getIdentify(idObject).getHead().getForehead_color()));

        txtNapeColor.setText(Html.fromHtml(getString(R.string.NapeColorIdentifyHeader) + readStoreService.getIdentify(idObject).getHead().getNape_color()));

        txtThroatColor.setText(Html.fromHtml(getString(R.string.ThroatColorIdentifyHeader) + readStoreService.getIdentify(idObject).getHead().getThroat_color()));

        // Cere color is optional: blank or whitespace-only text hides the view. INVISIBLE still
        // keeps the view's space in the layout, where GONE would remove it.
        if (readStoreService.getIdentify(idObject).getHead().getCereColor().trim().length() > 0) {
            txtCereColor.setVisibility(View.VISIBLE);
            txtCereColor.setText(Html.fromHtml(getString(R.string.CereColorIdentifyHeader) + readStoreService.getIdentify(idObject).getHead().getCereColor()));
        } else
            txtCereColor.setVisibility(View.INVISIBLE);

        MediaUtils.loadPhotoIntoView(this, readStoreService.getIdentify(idObject).getFlight().getIllustration(), flightI, _preferencesService);

        txtFlightpattern.setText(Html.fromHtml(getString(R.string.FlightPatternIdentifyHeader) + readStoreService.getIdentify(idObject).getFlight().getFlight_pattern()));
//Reading wingspan value
        String[] strWingSpanRangeVal = readStoreService.getIdentify(idObject).getFlight().getWingspan_range().split("-");
        if (strWingSpanRangeVal.length == 1)
            strWingSpanRangeVal = readStoreService.getIdentify(idObject).getFlight().getWingspan_range().split(",");
        // As for the length, "," separates when "-" does not. The inch text is trimmed. "10-12"
        // shows 25-30 cm.
        if (strWingSpanRangeVal.length > 1) {
            double strWingSpanRangeValCm1 = Double.parseDouble(strWingSpanRangeVal[0].trim()) * (2.54);
            double strWingSpanRangeValCm2 = Double.parseDouble(strWingSpanRangeVal[1].trim()) * (2.54);

            txtWingspan.setText(Html.fromHtml(getString(R.string.WingSpanIdentifyHeader) + String.format("%.0f", strWingSpanRangeValCm1) + "-" + String.format("%.0f", strWingSpanRangeValCm2)
                    + " cm (" + strWingSpanRangeVal[0].trim() + "-" + strWingSpanRangeVal[1].trim() + " in)"));
        } else {
            // The single-value branch shows the raw string, so "20" becomes "51 cm (20 in)" (50.8
            // rounded), without the ".0" that the length branch prints.
            String strWingSpanRangeVal1 = readStoreService.getIdentify(idObject).getFlight().getWingspan_range();
            double strWingSpanRangeValCm1 = Double.parseDouble(strWingSpanRangeVal1.trim()) * (2.54);
            txtWingspan.setText(Html.fromHtml(getString(R.string.WingSpanIdentifyHeader) + String.format("%.0f", strWingSpanRangeValCm1) + " cm ("
                    + strWingSpanRangeVal1 + " in)"));
        }

        txtTailshape.setText(Html.fromHtml(getString(R.string.TailShapeIdentifyHeader) + readStoreService.getIdentify(idObject).getFlight().getTail_shape()));

        txtTailpattern.setText(Html.fromHtml(getString(R.string.TailPatternIdentifyHeader) + readStoreService.getIdentify(idObject).getFlight().getTail_pattern()));

        txtUndertail.setText(Html.fromHtml(getString(R.string.UnderTailIdentifyHeader) + readStoreService.getIdentify(idObject).getFlight().getUnder_tail()));

        txtUpperTail.setText(Html.fromHtml(getString(R.string.UpperTailIdentifyHeader) + readStoreService.getIdentify(idObject).getFlight().getUpper_tail()));


        // Tapping this layout finishes the activity, which returns to the screen that started it.
        final LinearLayout linear = (LinearLayout) findViewById(R.id.linear);
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenIdentity.this.finish();
            }
        });
        // Tapping an illustration opens that part (body, head, flight) on a screen of its own.
        bodyI.setOnClickListener(opens(FullScreenIdentity_Body.class, idObject));
        headI.setOnClickListener(opens(FullScreenIdentity_Head.class, idObject));
        flightI.setOnClickListener(opens(FullScreenIdentity_Flight.class, idObject));
    }

    /**
     * Builds a click listener that starts the given activity class with the same "idObject" extra
     * that the part screens read with getInt. screen and idObject are final so that the anonymous
     * listener can capture them. Each tap starts a new instance.
     */
    private View.OnClickListener opens(final Class<?> screen, final int idObject) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FullScreenIdentity.this, screen).putExtra("idObject", idObject));
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the illustrations drops the bitmaps that the image views hold once the screen
        // is destroyed.
        bodyI.setImageBitmap(null);
        headI.setImageBitmap(null);
        flightI.setImageBitmap(null);

    }

}
