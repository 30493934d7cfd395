/*
 * Keeps a bird list in step with the injected filtering manager. onCreateView injects the manager
 * and registers the fragment as a search listener. Each search change then calls ValidBirds with
 * the current sort value. onDestroyView unregisters the fragment, so callbacks arrive only while a
 * view exists.
 */
package com.bravonia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.bravonia.helpers.Globals;
import com.bravonia.pro.R;

import javax.inject.Inject;

public class BrowseFragment extends Fragment  implements IFilteringManager.OnSearchChangedListener {
    /**
     * The sort key passed to ValidBirds; it is 0 until setSort is called.
     */
    private int _sort;
    @Inject
    public IFilteringManager FilteringManager;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.browse_fragment, container, false);
        ButterKnife.bind(this, view);
        ((Globals) getActivity().getApplication()).get_mainComponent().inject(this);
        FilteringManager.addOnSearchChangedListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before super so the manager stops calling refreshBirds once the
        // view is torn down.
        FilteringManager.removeOnSearchChangedListener(this);
        super.onDestroyView();
    }


    // this obviously doesn't retain state on rotation

    public void setSort(int val) {
        _sort = val;
    }
    public int getSort() {return _sort;}

    @Override
    public void onSearchChanged() {
        refreshBirds();
    }

    private void refreshBirds()
    {
        // The second argument is always the empty string here, so only the sort value changes
        // between calls.
        FilteringManager.ValidBirds(_sort,"");
    }


}
