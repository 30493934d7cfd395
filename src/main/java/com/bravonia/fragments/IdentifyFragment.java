/*
 * Fills an identification screen for one object, whose id arrives in the fragment arguments under
 * "idObject". onCreateView injects the preferences service and takes the read store from G. Then,
 * for the body, head and flight sections, it loads an illustration through MediaUtils and writes
 * labelled text fields, calling getIdentify again for each value. Length, weight and wingspan
 * strings are parsed as one value or a two-value range and shown in metric first, followed by the
 * imperial figures in brackets. On screens smaller than large, tapping the linear layout opens
 * FullScreenIdentity for the same object.
 */
package com.bravonia.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.FullScreenIdentity;
import com.bravonia.G;
import com.bravonia.adapters.list_photos;
import com.bravonia.db.MediaUtils;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.pro.R;

import javax.inject.Inject;

public class IdentifyFragment extends Fragment {
    /**
     * Set by the injection call in onCreateView, which has to run before MediaUtils receives it.
     */
    @Inject
    IAppPreferencesService _preferencesService;

    IReadStoreService readStoreService;
    ListView lv1;
    list_photos mlist_photos;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_identify, container, false);


        ((Globals)getActivity().getApplication()).get_mainComponent().inject(IdentifyFragment.this);
        // The fragment must be created with arguments holding "idObject"; without them, the getInt
        // call below fails.
        Bundle args = getArguments();
        // readStoreService comes from G, not from injection; the injector sets only
        // _preferencesService.
        readStoreService=G.getIReadStoreService();

        // Masking keeps only the screen-size bits of screenLayout. The result decides, at the end,
        // whether the full-screen click is wired.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;



        //GENERAL BODY VIEWS
        ImageView bodyIllustration= (ImageView)rootView.findViewById(R.id.bodyIllustration);
        TextView lengthRange=(TextView)rootView.findViewById(R.id.txtLenghtRange);
        TextView weight=(TextView)rootView.findViewById(R.id.txtWeight);
        TextView colorPrimay=(TextView)rootView.findViewById(R.id.txtColorPrimary);
        TextView size=(TextView)rootView.findViewById(R.id.txtSize);
        TextView underparts=(TextView)rootView.findViewById(R.id.txtUnderparts);
        TextView upperparts=(TextView)rootView.findViewById(R.id.txtUpperParts);
        TextView backPatterns=(TextView)rootView.findViewById(R.id.txtBackPatterns);
        TextView bellyPattern=(TextView)rootView.findViewById(R.id.txtBellyPatterns);

        //GENERAL HEAD VIEWS
        ImageView headIllustration=(ImageView)rootView.findViewById(R.id.headIllustration);
        TextView billShape=(TextView)rootView.findViewById(R.id.txtBillShape);
        TextView eyeColor=(TextView)rootView.findViewById(R.id.txtEyeColor);
        TextView headPattern=(TextView)rootView.findViewById(R.id.txtHeadPattern);
        TextView crownColor=(TextView)rootView.findViewById(R.id.txtCrownColor);
        TextView foreheadColor=(TextView)rootView.findViewById(R.id.txtForehead);
        TextView napeColor=(TextView)rootView.findViewById(R.id.txtNapeColor);
        TextView throatColor=(TextView)rootView.findViewById(R.id.txtThroatColor);
        TextView cereColor=(TextView)rootView.findViewById(R.id.txtCereColor);

        //GENERAL FLIGHT VIEWS
        ImageView flightIllustration=(ImageView)rootView.findViewById(R.id.flightI);
        TextView flightPatter=(TextView)rootView.findViewById(R.id.txtFlightpattern);
        TextView wingspan=(TextView)rootView.findViewById(R.id.txtWingspan);
        TextView tailShape=(TextView)rootView.findViewById(R.id.txtTailshape);
        TextView tailPattern=(TextView)rootView.findViewById(R.id.txtTailpattern);
        TextView upperTail=(TextView)rootView.findViewById(R.id.txtUpperTail);
        TextView undertail=(TextView)rootView.findViewById(R.id.txtUndertail);

        // Every getIdentify call below uses this id.
        final int idObject=args.getInt("idObject");

        //BODY GENERAL
        int bodyIllustrationId=readStoreService.getIdentify(idObject).getBody().getIllustration();
        MediaUtils.loadPhotoIntoView(getActivity(),bodyIllustrationId,bodyIllustration, _preferencesService);

        String rangeCM_IN=readStoreService.getIdentify(idObject).getBody().getLenght_range();
        // The string is split on "-" first and on "," when that gives one piece. E.g. "4.5-5.5"
        // gives two pieces at once, "4.5,5.5" gives two after the second split, and "5" stays one
        // piece after both.
        String[] lenghtC = rangeCM_IN.split("-");
        if (lenghtC.length == 1) {
            rangeCM_IN = readStoreService.getIdentify(idObject).getBody().getLenght_range();
            lenghtC = rangeCM_IN.split(",");
        }
        double l1;
        double l2;
        double lowerCm, upperCm;

        // Both bounds are in inches and both are converted to cm. E.g. "4.5-5.5" gives 11.43 and
        // 13.97, shown as "11-14 cm (4.5-5.5 in)".
        if (lenghtC.length > 1) {
            // parseDouble throws NumberFormatException on a piece that is not a number, e.g. the
            // empty first piece of "-5".
            l1 = Double.parseDouble(lenghtC[0].trim());
            l2 = Double.parseDouble(lenghtC[1].trim());
            lowerCm = l1 * 2.54;
            upperCm = l2 * 2.54;
            // "%.0f" rounds to whole centimetres. The inch parts are shown as they appear in the
            // data, untrimmed.
            lengthRange.setText(Html.fromHtml("<b>Length Range: </b>" + (String.format("%.0f", lowerCm)) + "-"
                    + (String.format("%.0f", upperCm)) + " cm" + " (" + lenghtC[0] + "-" + lenghtC[1]+ " in)"));
        } else {

            // With one piece the whole string is parsed. The inches are printed as a double, so
            // "5" gives 12.7, shown as "13 cm (5.0 in)".
            double l3 = Double.parseDouble(rangeCM_IN);
            double rangeCM2 = l3 * 2.54;
            lengthRange.setText(Html.fromHtml("<b>Length Range: </b>" + (String.format("%.0f", rangeCM2)) + " cm" + " (" + l3 + " in)"));

        }






        String rangeGM_OZ=readStoreService.getIdentify(idObject).getBody().getWeight();
        // The same split rule as for length: "-" first, then ",".
        String[] rangeW =rangeGM_OZ.split("-");
        if(rangeW.length == 1)
        {
            rangeGM_OZ=readStoreService.getIdentify(idObject).getBody().getWeight();
            rangeW = rangeGM_OZ.split(",");
        }

        double w1;
        double w2;
        double lowerGrams,upperGrams;
        // Grams per ounce. E.g. "0.5-1" gives 14.17 and 28.35, shown as "14-28 g (0.5-1 oz)".
        double factor = 28.3495231;

        if(rangeW.length > 1)
        {
            w1 = Double.parseDouble(rangeW[0]);
            w2= Double.parseDouble(rangeW[1]);
            lowerGrams = w1 * factor;
            upperGrams = w2 * factor;

            weight.setText(Html.fromHtml("<b>Weight: </b>" + (String.format("%.0f", lowerGrams)) + "-"
                    + (String.format("%.0f", upperGrams)) + " g" + " (" + rangeW[0] + "-" + rangeW[1] + " oz)"));

        }else{

            // With one piece, e.g. "2", the result is 56.70 grams, shown as "57 g (2 oz)" with the
            // raw text in brackets.
            w1 = Double.parseDouble(rangeW[0]);
            lowerGrams = w1 * factor;
            weight.setText(Html.fromHtml("<b>Weight: </b>" + (String.format("%.0f", lowerGrams)) + " g" + " (" + rangeW[0] + " oz)"));

        }




        // Some labels come from string resources and some are literals. The values are placed
        // inside the HTML passed to fromHtml, so any tags in the data are interpreted.
        colorPrimay.setText(Html.fromHtml("<b>"+getString(R.string.colorprimaryheader)+"</b>" + readStoreService.getIdentify(idObject).getBody().getColor_primary()));
        size.setText(Html.fromHtml("<b>Size: </b>" + readStoreService.getIdentify(idObject).getBody().getSize()));
        underparts.setText(Html.fromHtml("<b>Underparts: </b>" + readStoreService.getIdentify(idObject).getBody().getUnderparts()));
        upperparts.setText(Html.fromHtml("<b>Upperparts: </b>" + readStoreService.getIdentify(idObject).getBody().getUpperparts()));
        backPatterns.setText(Html.fromHtml("<b>Back Pattern: </b>" + readStoreService.getIdentify(idObject).getBody().getBack_pattern()));
        bellyPattern.setText(Html.fromHtml("<b>Belly Pattern: </b>" + readStoreService.getIdentify(idObject).getBody().getBelly_pattern()));


        //HEAD ILLUSTRATION
        int headIllustrationId=readStoreService.getIdentify(idObject).getHead().getIllustration();
        MediaUtils.loadPhotoIntoView(getContext(),headIllustrationId,headIllustration, _preferencesService);

        billShape.setText(Html.fromHtml("<b>Bill Shape: </b>"+readStoreService.getIdentify(idObject).getHead().getBill_shape()));
        eyeColor.setText(Html.fromHtml("<b>"+getString(R.string.eyecolorheader)+" </b>"+readStoreService.getIdentify(idObject).getHead().getEye_color()));
        headPattern.setText(Html.fromHtml("<b>Head Pattern: </b>"+readStoreService.getIdentify(idObject).getHead().getHead_pattern()));
        crownColor.setText(Html.fromHtml("<b>"+getString(R.string.crowncolorheader)+" </b>" + readStoreService.getIdentify(idObject).getHead().getCrown_color()));
        foreheadColor.setText(Html.fromHtml("<b>"+getString(R.string.foreheadcolor)+" </b>"+readStoreService.getIdentify(idObject).getHead().getForehead_color()));
        napeColor.setText(Html.fromHtml("<b>"+getString(R.string.napecolorheader)+" </b>"+readStoreService.getIdentify(idObject).getHead().getNape_color()));
        throatColor.setText(Html.fromHtml("<b>"+getString(R.string.throatcolorheader)+" </b>"+readStoreService.getIdentify(idObject).getHead().getThroat_color()));
        // A blank cere colour hides the line with INVISIBLE, which keeps its space in the layout.
        // A null value would throw at trim.
        if(readStoreService.getIdentify(idObject).getHead().getCereColor().trim().length()>0) {
            cereColor.setVisibility(View.VISIBLE);
            cereColor.setText(Html.fromHtml("<b>"+getString(R.string.cerecolorheader)+" </b>"+readStoreService.getIdentify(idObject).getHead().getCereColor()));

        }
        else {
            cereColor.setVisibility(View.INVISIBLE);

        }
        //FLIGHT ILLUSTRATION
        int flightIllustrationId=readStoreService.getIdentify(idObject).getFlight().getIllustration();
        MediaUtils.loadPhotoIntoView(getContext(),flightIllustrationId,flightIllustration, _preferencesService);
        flightPatter.setText(Html.fromHtml("<b>Flight Pattern: </b>"+readStoreService.getIdentify(idObject).getFlight().getFlight_pattern()));
         String wingspanRangeCM_IN=readStoreService.getIdentify(idObject).getFlight().getWingspan_range();
        // The wingspan is split on "-" then on ",", as for the length. A lone value leaves one
        // element after both splits.
        String[] wingCM = wingspanRangeCM_IN.split("-");
        // Unlike the length code, the "," split reuses the string already read rather than
        // fetching it again.
        if (wingCM.length == 1) {
            wingCM = wingspanRangeCM_IN.split(",");
        }

        double wc1;
        double wc2;
        double wingLowerCm,wingUpperCm;

        if(wingCM.length > 1)
        {
            wc1 = Double.parseDouble(wingCM[0].trim());
            wc2= Double.parseDouble(wingCM[1].trim());
            wingLowerCm = wc1 * 2.54;
            wingUpperCm = wc2 * 2.54;

            // Unlike the length, the inch parts are trimmed before display here.
            wingspan.setText(Html.fromHtml("<b>Wingspan: </b>" + (String.format("%.0f", wingLowerCm)) + "-"
                    + (String.format("%.0f", wingUpperCm)) + " cm" + " (" + wingCM[0].trim() + "-" + wingCM[1].trim() + " in)"));

        }else{
            // Reads the wingspan again and shows the raw string, so "10" gives 25.4 cm, shown as
            // "25 cm (10 in)".
            String wingspanRangeCM_IN1=readStoreService.getIdentify(idObject).getFlight().getWingspan_range();
            wc1 = Double.parseDouble(wingspanRangeCM_IN1.trim());
            wingLowerCm = wc1 * 2.54;

            wingspan.setText(Html.fromHtml("<b>Wingspan: </b>" + (String.format("%.0f", wingLowerCm)) + " cm" + " (" + wingspanRangeCM_IN1 + " in)"));

        }





        tailShape.setText(Html.fromHtml("<b>Tail Shape: </b>"+readStoreService.getIdentify(idObject).getFlight().getTail_shape()));
        tailPattern.setText(Html.fromHtml("<b>Tail Pattern: </b>"+readStoreService.getIdentify(idObject).getFlight().getTail_pattern()));
        undertail.setText(Html.fromHtml("<b>Under Tail: </b>"+readStoreService.getIdentify(idObject).getFlight().getUnder_tail()));
        upperTail.setText(Html.fromHtml("<b>Upper Tail: </b>"+readStoreService.getIdentify(idObject).getFlight().getUpper_tail()));

        // Large and extra-large screens get no click handler; the full-screen view is reachable
        // only on smaller screens.
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            //checking only for smartphones
        }
        else{
            LinearLayout actionLayout=(LinearLayout)rootView.findViewById(R.id.linear);
            actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The same id is passed under "idObject", so the full-screen activity shows
                    // the same object.
                    Intent fullscreenIdentify = new Intent(rootView.getContext(), FullScreenIdentity.class);
                    fullscreenIdentify.putExtra("idObject", idObject);
                    startActivity(fullscreenIdentify);
                }
            });
        }


        return rootView;
    }
}
