/*
 * Shows time-of-day information for the object whose id is passed in the arguments under
 * "idObject". When the database supports the "TOD" feature and the user preference enables it, the
 * fragment reads a TimeOfDay record from the read store. It lists each of the record's type
 * strings on its own text line and shows its notes. Otherwise only the not-available panel is
 * visible. View binding and injection both happen before the checks that use them.
 */
package com.bravonia.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syveDor.SearchAPI.MWG.DataAccess.TimeOfDay;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.ISupportedFeaturesByDatabase;
import com.bravonia.pro.R;

import javax.inject.Inject;

public class TimeOfDayFragment extends Fragment {
    @Inject IReadStoreService _readStoreService;
    @Inject IAppPreferencesService _preferencesService;
    @Inject ISupportedFeaturesByDatabase _supportedFeaturesByDatabase;

    @BindView(R.id.txtTodNotAvailable) TextView txtTodNotAvailable;
    @BindView(R.id.txtTodNotes) TextView txtTodNotes;
    @BindView(R.id.todAvailable) LinearLayout todAvailable;
    @BindView(R.id.todNotAvailable) LinearLayout todNotAvailable;
    @BindView(R.id.todTypesContainer) LinearLayout todTypesContainer;

    /**
     * Boxed from getInt, which gives 0 when the key is absent; getArguments itself must not be
     * null.
     */
    private Integer _idObject;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.time_of_day, container, false);
        ButterKnife.bind(this, root);
        Globals.getAppContext().get_mainComponent().inject(this);

        _idObject = getArguments().getInt("idObject");

        // Because && stops at the first false, isTodEnabled and the store read run only when the
        // feature check passes.
        if( _supportedFeaturesByDatabase.isFeatureSupported("TOD")
                && _preferencesService.isTodEnabled()){
            TimeOfDay dto = _readStoreService.getTimeOfDay(_idObject);

            todAvailable.setVisibility(LinearLayout.VISIBLE);
            todNotAvailable.setVisibility(LinearLayout.GONE);

            // Each type gets its own TextView, appended in order. setMargins takes pixels, so the
            // lines are 5 px apart, and text size 17 is in sp.
            for(String type : dto.geTimeOfDayType()){
                TextView tv = new TextView(getContext());

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,0,0, 5);
                tv.setLayoutParams(layoutParams);

                tv.setTextSize(17);
                tv.setTextColor(Color.BLACK);
                tv.setText(type);

                todTypesContainer.addView(tv);
            }

            // The notes go into the fixed notes view, not into the container of type lines.
            txtTodNotes.setText(dto.getTimeOfDayNotes());
        } else {
            todNotAvailable.setVisibility(LinearLayout.VISIBLE);
            todAvailable.setVisibility(LinearLayout.GONE);
        }

        return root;
    }
}
