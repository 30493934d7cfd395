/*
 * Builds the filter editor for one search attribute and keeps the shared filtering manager in step
 * with what the user picks. onCreateView restores the attribute, fills the container with one row
 * per valid value, or a single row covering the whole span for range attributes, and ticks the
 * rows already in the current filter. Each row's listener adds or removes filters on the manager,
 * then schedules a delayed SearchFiltersChanged post through a shared runnable. The fragment
 * listens on the Otto bus from onCreateView until onDestroy, and shows the search state and bird
 * count in the match label. A help dialog appears the first time each attribute with help text is
 * opened.
 */
package com.bravonia.search;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syveDor.SearchAPI.IdIt.IFilter;
import com.syveDor.SearchAPI.IdIt.IdItAttribute;
import com.syveDor.SearchAPI.IdIt.IdItNumberFilter;
import com.syveDor.SearchAPI.IdIt.IdItNumberValue;
import com.syveDor.SearchAPI.IdIt.IdItValue;
import com.syveDor.SearchAPI.IdIt.ValueSpecificFilter;
import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.squareup.otto.Subscribe;
import com.bravonia.events.OttoBus;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.how_to_search;
import com.bravonia.iconViewActivity;
import com.bravonia.pro.R;
import com.bravonia.search.events.BirdCountChanged;
import com.bravonia.search.events.SearchChangingEvent;
import com.bravonia.search.events.SearchFiltersChanged;
import com.bravonia.search.views.CheckImageFilterView;
import com.bravonia.search.views.CheckSongFilterView;
import com.bravonia.search.views.CheckTextFilterView;
import com.bravonia.search.views.FilterChangeListener;
import com.bravonia.search.views.FilterView;
import com.bravonia.search.views.RangeFilterView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment allowing users to view and change filters for an attribute
 */
public class FragmentSearchAttribute extends Fragment {

    /**
     * Filled by the component's inject call in onCreateView, so these are null until that call has
     * run.
     */
    @Inject
    public SharedPreferences sharedPrefs;
    @Inject
    public IAppPreferencesService appPrefs;
    @Inject
    public IFilteringManager filteringManager;

    /**
     * Restored from the fragment arguments or the saved bundle under the key "attribute", and
     * written back in onSaveInstanceState.
     */
    private IdItAttribute attribute;

    @BindView(R.id.howToSearch)
    public TextView howToSearch;
    @BindView(R.id.matchesCount)
    public TextView matchesCount;

    @BindView(R.id.filtersContainer)
    public ViewGroup filtersContainer;

    private Handler handler = new Handler();

    public FragmentSearchAttribute() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_search_attributes, container, false);
        // Binding has to happen before anything below uses filtersContainer, matchesCount or
        // howToSearch.
        ButterKnife.bind(this, v);
        ((Globals) getActivity().getApplication()).get_mainComponent().inject(this);

        // On first creation the attribute comes from the arguments; after the fragment is
        // recreated it comes from the saved bundle.
        if (savedInstanceState == null) {
            attribute = (IdItAttribute) getArguments().getSerializable("attribute");
        } else {
            attribute = (IdItAttribute) savedInstanceState.getSerializable("attribute");
        }

        // Runs after injection because filteringManager supplies both the valid values and the
        // current filter.
        addValueViews(filtersContainer, filteringManager, attribute, filteringManager.ValidValues(attribute), appPrefs);

        // From here the @Subscribe methods receive search and count events until onDestroy
        // unregisters.
        OttoBus.register(this);
        howToSearch.setText("How To Use This Attribute");

        // If attribute explains how to search, and we have not yet seen it, show explanation

        if (!TextUtils.isEmpty(attribute.getHowToSearch())) {
            // Gives each attribute its own preference key, for example id 7 gives
            // "search_attr_shown_7".
            final String prefName = "search_attr_shown_" + attribute.getId();
            final boolean shownAttributeHelp = sharedPrefs.getBoolean(prefName, false);
            if (!shownAttributeHelp) {
                AlertDialog ad = new AlertDialog.Builder(getActivity())
                        .setTitle(attribute.getTitle())
                        .setMessage(Html.fromHtml(attribute.getHowToSearch()))
                        .setPositiveButton("OK", null)
                        .show();
                // The flag is saved as soon as the dialog is shown, so it appears only once per
                // attribute, whether or not OK is pressed.
                sharedPrefs.edit().putBoolean(prefName, true).apply();
            }
        }

        // Takes the last BirdCountChanged posted on the bus, so the label shows a count straight
        // away instead of waiting for the next event.
        BirdCountChanged bcc = (BirdCountChanged) OttoBus.getLastValue(BirdCountChanged.class);
        performCountUpdate(bcc);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.unregister(this);
    }

    @Subscribe
    public void onSearchChanging(SearchChangingEvent evt) {
        // Shown between a filter change and the delayed search, until the next count event
        // replaces it.
        matchesCount.setText(getString(R.string.status_searching));
    }

    @Subscribe
    public void performCountUpdate(BirdCountChanged evt) {
        // For example, a count of 42 shows "42 birds".
        matchesCount.setText(evt.count + " birds");
    }



    @OnClick(R.id.back)
    public void onClickBack(View view) {
        // Pops this fragment, then calls onResume by hand on the fragment tagged "search" rather
        // than waiting for its lifecycle to do so.
        getActivity().getSupportFragmentManager().popBackStack();
        // force a refresh
        getActivity().getSupportFragmentManager().findFragmentByTag("search").onResume();
    }

    /**
     * onCreateView overwrites this field from the arguments or the saved bundle, so a value set
     * here lasts only until the view is created.
     */
    public void setAttribute(IdItAttribute attribute) {
        this.attribute = attribute;
    }

    /**
     * Scans the current filters and returns the first one whose attribute id matches. If none
     * match, it builds an empty filter of the attribute's data type with no value ids, so every
     * row starts unticked. That new filter is not added to the manager.
     */
    private static IFilter getFilterForAttribute(IFilteringManager filteringManager, @NonNull IdItAttribute attribute) {
        for (IFilter filter : filteringManager.getCurrentFilters()) {
            if (filter.getAttributeId() == attribute.getId()) {
                return filter;
            }
        }
        // default behaviour: return empty filter for column type
        return new IFilter.Builder(attribute.getDataType()).setAttributeId(attribute.getId()).setValueIds(new ArrayList<>()).build();
    }

    /**
     * Create a view contain all the list of values, as check boxes or input boxes
     * @param container View to contain the filter rows
     * @param filteringManager Current filter configuration
     * @param attribute Attribute these values relate to
     * @param validValues List of values to display
     */
    public static void addValueViews(final ViewGroup container,
                                     final IFilteringManager filteringManager,
                                     @NonNull final IdItAttribute attribute,
                                     @NonNull final List<IdItValue> validValues,
                                     IAppPreferencesService appPrefs) {
        // Same as the six-argument form, with requireAll set to false.
        addValueViews(container, filteringManager, attribute, validValues, false, appPrefs);
    }

    /**
     * Create a view contain all the list of values, as check boxes or input boxes
     * @param container View to contain the filter rows
     * @param filteringManager Current filter configuration
     * @param attribute Attribute these values relate to
     * @param validValues List of values to display
     * @param requireAll Passed to each row as its summary setting
     */
    public static void addValueViews(final ViewGroup container,
                                     final IFilteringManager filteringManager,
                                     @NonNull final IdItAttribute attribute,
                                     @NonNull final List<IdItValue> validValues,
                                     final boolean requireAll,
                                     IAppPreferencesService appPrefs) {
        // Looked up once and shared by every row, so all rows compare against the same filter.
        IFilter attrFilter = getFilterForAttribute(filteringManager, attribute);

        // data type 4 is a number range
        if (attribute.getDataType() == IFilter.FilterType.RANGE) {
            // Widens min and max over every value's bounds. For example, values spanning 10–20 and
            // 15–40 give a single row from 10 to 40.
            double min = 9999, max = 0;
            for (IdItValue v : validValues) {
                IdItNumberValue nv = (IdItNumberValue)v;
                min = Math.min(min, nv.getMin().doubleValue());
                max = Math.max(max, nv.getMax().doubleValue());
            }
            // Only create a single row for the min/max range
            IdItNumberValue allRange = new IdItNumberValue();
            allRange.setMin(new BigDecimal(min));
            allRange.setMax(new BigDecimal(max));

            FilterView row = addRow(container, filteringManager, attribute, allRange, attrFilter, appPrefs);
            row.setSummary(requireAll);
        } else {
            // One row per value, in list order; an empty list adds no rows.
            for (IdItValue itemValue : validValues) {
                FilterView row = addRow(container, filteringManager, attribute, itemValue, attrFilter, appPrefs);
                row.setSummary(requireAll);
            }
        }
    }

    private static FilterView addRow(final ViewGroup container,
                                     final IFilteringManager filteringManager,
                                     @NonNull IdItAttribute attribute,
                                     @NonNull IdItValue value,
                                     IFilter attrFilter,
                                     IAppPreferencesService appPrefs) {

        FilterView row = null;
        // 1: text, 2: image, 3: song, 4: number range
        switch (attribute.getDataType()) {
            case IFilter.FilterType.TEXT:
                row = new CheckTextFilterView(container.getContext(), attribute, value, attrFilter);
                break;
            case IFilter.FilterType.IMAGE:
                row = new CheckImageFilterView(container.getContext(), attribute, value, attrFilter, appPrefs);
                break;
            case IFilter.FilterType.SONG:
                row = new CheckSongFilterView(container.getContext(), attribute, value, attrFilter);
                break;
            case IFilter.FilterType.RANGE:
                row = new RangeFilterView(container.getContext(), attribute, value, attrFilter);
                break;
        }

        // Ticks the row when its value id is already in the attribute's filter.
        if (attrFilter instanceof ValueSpecificFilter) {
            ValueSpecificFilter valueFilter = (ValueSpecificFilter) attrFilter;
            if (valueFilter.getValueIds().contains(value.getId())) {
                ((CheckTextFilterView) row).setChecked(true);
            }
        }

        // The row is added to the container before its listener is attached.
        container.addView(row);
        // A value filter is added when it has at least one value id and the manager does not
        // already hold it, and removed when it has none. A number filter replaces any matching
        // filter by removing it and adding the new one, so the latest bounds win. Every change
        // then schedules a search.
        row.setOnFilterChangeListener(new FilterChangeListener() {
            public void onFilterChanged(IFilter newFilter) {
                if (newFilter instanceof ValueSpecificFilter) {
                    ValueSpecificFilter newValFilter = (ValueSpecificFilter) newFilter;
                    if (newValFilter.getValueIds().size() > 0) {
                        if (!filteringManager.HasFilter(newFilter)) {
                            filteringManager.AddFilter(newFilter);
                        }
                    } else {
                        filteringManager.RemoveFilter(newFilter);
                    }
                } else if (newFilter instanceof IdItNumberFilter) {
                    if(filteringManager.HasFilter(newFilter)) {
                        filteringManager.RemoveFilter(newFilter);
                    }
                    filteringManager.AddFilter(newFilter);
                }
                scheduleSearchUpdate(container);
            }
        });
        return row;
    }

    /**
     * Static, so all instances and rows share one pending search, and a new change cancels the
     * previous one.
     */
    private static Runnable searchRunnable = null;

    /**
     * With an iconViewActivity context, each call cancels the pending runnable, posts a new one
     * 300 ms later and posts SearchChangingEvent at once. For example, three slider moves 100 ms
     * apart give one SearchFiltersChanged, 300 ms after the last move. Any other context posts
     * SearchFiltersChanged at once, with no delay.
     */
    private static void scheduleSearchUpdate(View container) {
        // Delay to allow multiple changes to be made, or avoid repeatedly searching when a number range is being adjusted
        if (container != null && container.getContext() != null && container.getContext() instanceof iconViewActivity) {
            iconViewActivity iconView = (iconViewActivity) container.getContext();
            Handler handler = iconView.handler;
            if (searchRunnable != null) {
                handler.removeCallbacks(searchRunnable);
            }
            searchRunnable = new Runnable() {
                @Override
                public void run() {
                    OttoBus.post(new SearchFiltersChanged());
                }
            };
            handler.postDelayed(searchRunnable, 300);
            OttoBus.post(new SearchChangingEvent());
        } else {
            OttoBus.post(new SearchFiltersChanged());
        }
    }


    /**
     * Looks up a string resource by name in the app package, for example "attr_7" becomes
     * "<package>:string/attr_7". getIdentifier returns 0 when no such resource exists.
     */
    private int getResIdByName(String name){
        String pkg = getActivity().getPackageName();
        String fullName = pkg + ":string/" + name;
        return getResources().getIdentifier(fullName, null, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreateView can restore the attribute after the fragment is recreated.
        outState.putSerializable("attribute", attribute);
    }

    @OnClick(R.id.howToSearch)
    public void goHowToSearch(View view) {
        // Returns without doing anything when the attribute has no "attr_<id>" help string.
        int helpResId = getResIdByName("attr_" + attribute.getId());
        if (helpResId == 0) {
            return;
        }
        String helpText = getString(helpResId);
        // Opens how_to_search with the title and help text passed as the "title" and "data"
        // extras.
        Intent i = new Intent(getActivity(), how_to_search.class);
        i.putExtra("title", "How to Use This Attribute");
        i.putExtra("data", helpText);
        startActivity(i);
    }
}
