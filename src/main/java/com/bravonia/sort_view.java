/*
 * Lets the user pick one of four sort modes and one of four view types, starting from the values
 * held by the injected preferences service. Each tap on an option row or radio button first
 * updates the on-screen marks through CheckSortSelection or CheckViewSelection, then records the
 * choice in sortMode or viewType. Nothing is stored until Done, which writes both values to the
 * preferences and also returns them to the caller with RESULT_OK. The injection in onCreate must
 * run before the preferences are read, and the views must be found before the first Check call.
 */
package com.bravonia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.pro.R;

import javax.inject.Inject;

public class sort_view extends AbstractActivity {

    /**
     * Four view-type radio buttons, kept in step by CheckViewSelection.
     */
    RadioButton radioCompact;
    RadioButton radioIcon;
    RadioButton radioThubnails;
    RadioButton radioGallery;
    LinearLayout first;
    LinearLayout last;
    LinearLayout familyA;
    LinearLayout familyT;
    /**
     * Check marks beside the four sort rows; CheckSortSelection shows one and hides the other
     * three.
     */
    ImageView chkFirst, chkLast, chkFamilyA, chkFamilyT;
    /**
     * Rows holding the four view-type options; tapping a row has the same effect as tapping its
     * radio button.
     */
    LinearLayout linearCompact;
    LinearLayout linearIcon;
    LinearLayout linearThumbnails;
    LinearLayout linearGallery;
    TextView txtDone;
    RadioGroup rg;

    /**
     * These defaults apply only until onCreate overwrites both fields from the preferences; Done
     * saves these two fields, not the widget states.
     */
    int sortMode = IconViewConstants.FirstName;
    int viewType = IconViewConstants.Icon;

    /**
     * Set by the inject(this) call in onCreate through sort_view_MembersInjector; it is
     * package-visible so that class can assign it, and it is null before that call.
     */
    @Inject
    IAppPreferencesService _prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_view);
        // Must come before the _prefs reads below; moving it later would make those calls throw
        // NullPointerException.
        Globals.getAppContext().get_mainComponent().inject(this);

        first = (LinearLayout) findViewById(R.id.linearFirst);
        last = (LinearLayout) findViewById(R.id.linearLast);
        familyA = (LinearLayout) findViewById(R.id.linearFamilyA);
        familyT = (LinearLayout) findViewById(R.id.linearFamilyT);

        chkFirst = (ImageView) findViewById(R.id.CheckFirst);
        chkLast = (ImageView) findViewById(R.id.CheckLast);
        chkFamilyA = (ImageView) findViewById(R.id.CheckFamilyA);
        chkFamilyT = (ImageView) findViewById(R.id.CheckFamilyT);

        linearCompact = (LinearLayout) findViewById(R.id.linearCompact);
        linearGallery = (LinearLayout) findViewById(R.id.linearGallery);
        linearThumbnails = (LinearLayout) findViewById(R.id.linearThumnails);
        linearIcon = (LinearLayout) findViewById(R.id.linearIcon);

        radioCompact = (RadioButton) findViewById(R.id.radioCompact);
        radioIcon = (RadioButton) findViewById(R.id.radioIcon);
        radioThubnails = (RadioButton) findViewById(R.id.radioThumbnails);
        radioGallery = (RadioButton) findViewById(R.id.radioGallery);

        rg = (RadioGroup) findViewById(R.id.radioGroup1);

        txtDone = (TextView) findViewById(R.id.txtDone);

        // The loaded values drive both the initial marks and the fields, so pressing Done with no
        // taps writes the same values back.
        sortMode = _prefs.getSortMode();
        viewType = _prefs.getViewType();

        //Check Sort
        CheckSortSelection(sortMode);

        //Check View Type
        CheckViewSelection(viewType);

        // Each handler updates the mark and then the field; without the field update, the screen
        // would show one choice while Done saved another.
        first.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckSortSelection(IconViewConstants.FirstName);
                sortMode = IconViewConstants.FirstName;
            }
        });
        last.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckSortSelection(IconViewConstants.LastName);
                sortMode = IconViewConstants.LastName;
            }
        });
        familyA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckSortSelection(IconViewConstants.FamilyAlpha);
                sortMode = IconViewConstants.FamilyAlpha;
            }
        });
        familyT.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckSortSelection(IconViewConstants.FamilyTaxonomic);
                sortMode = IconViewConstants.FamilyTaxonomic;
            }
        });

        linearCompact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckViewSelection(IconViewConstants.Compact);
                viewType = IconViewConstants.Compact;
            }
        });
        linearIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckViewSelection(IconViewConstants.Icon);
                viewType = IconViewConstants.Icon;
            }
        });
        linearThumbnails.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckViewSelection(IconViewConstants.Thumbnails);
                viewType = IconViewConstants.Thumbnails;
            }
        });
        linearGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckViewSelection(IconViewConstants.Gallery);
                viewType = IconViewConstants.Gallery;
            }
        });

        // The radio buttons repeat the row handlers; CheckViewSelection sets all four check states
        // explicitly, so one radio ends up checked whichever control is used.
        radioCompact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckViewSelection(IconViewConstants.Compact);
                viewType = IconViewConstants.Compact;
            }
        });
        radioIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckViewSelection(IconViewConstants.Icon);
                viewType = IconViewConstants.Icon;
            }
        });
        radioThubnails.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckViewSelection(IconViewConstants.Thumbnails);
                viewType = IconViewConstants.Thumbnails;
            }
        });
        radioGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckViewSelection(IconViewConstants.Gallery);
                viewType = IconViewConstants.Gallery;
            }
        });

        txtDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The extras "SortMode" and "TypeView" carry the choice to the caller, while the
                // preferences writes make the next opening of this screen start from it.
                Intent dataOut = new Intent();
                dataOut.putExtra("SortMode", sortMode);
                dataOut.putExtra("TypeView", viewType);
                _prefs.setSortMode(sortMode);
                _prefs.setViewType(viewType);
                setResult(RESULT_OK, dataOut);
                finish();
            }
        });
    }

    /**
     * Shows the check mark for the given sort mode and hides the other three with INVISIBLE, which
     * keeps their layout space so the rows do not shift; for example, LastName leaves only chkLast
     * visible. A value that matches no constant changes nothing, and the case labels require
     * IconViewConstants to hold compile-time constants.
     */
    private void CheckSortSelection(int Selection) {
        switch (Selection) {
            case IconViewConstants.FirstName:
                chkFirst.setVisibility(View.VISIBLE);
                chkLast.setVisibility(View.INVISIBLE);
                chkFamilyA.setVisibility(View.INVISIBLE);
                chkFamilyT.setVisibility(View.INVISIBLE);
                break;
            case IconViewConstants.LastName:
                chkFirst.setVisibility(View.INVISIBLE);
                chkLast.setVisibility(View.VISIBLE);
                chkFamilyA.setVisibility(View.INVISIBLE);
                chkFamilyT.setVisibility(View.INVISIBLE);
                break;
            case IconViewConstants.FamilyAlpha:
                chkFirst.setVisibility(View.INVISIBLE);
                chkLast.setVisibility(View.INVISIBLE);
                chkFamilyA.setVisibility(View.VISIBLE);
                chkFamilyT.setVisibility(View.INVISIBLE);
                break;
            case IconViewConstants.FamilyTaxonomic:
                chkFirst.setVisibility(View.INVISIBLE);
                chkLast.setVisibility(View.INVISIBLE);
                chkFamilyA.setVisibility(View.INVISIBLE);
                chkFamilyT.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern for view types: checks the radio button for the given value and unchecks the
     * other three, so Gallery leaves only radioGallery checked; an unknown value leaves all four
     * as they were.
     */
    private void CheckViewSelection(int Selection) {
        switch (Selection) {
            case IconViewConstants.Compact:
                radioCompact.setChecked(true);
                radioIcon.setChecked(false);
                radioThubnails.setChecked(false);
                radioGallery.setChecked(false);
                break;
            case IconViewConstants.Icon:
                radioCompact.setChecked(false);
                radioIcon.setChecked(true);
                radioThubnails.setChecked(false);
                radioGallery.setChecked(false);
                break;
            case IconViewConstants.Thumbnails:
                radioCompact.setChecked(false);
                radioIcon.setChecked(false);
                radioThubnails.setChecked(true);
                radioGallery.setChecked(false);
                break;
            case IconViewConstants.Gallery:
                radioCompact.setChecked(false);
                radioIcon.setChecked(false);
                radioThubnails.setChecked(false);
                radioGallery.setChecked(true);
        }
    }
}
