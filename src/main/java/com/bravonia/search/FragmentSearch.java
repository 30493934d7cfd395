/*
 * Builds a list of search attributes under group headers, using the filtering manager's valid
 * groups and leaving out default-filter attributes and any attribute that has no "attr_<id>"
 * string resource. Each attribute row comes with two tagged companions, a "clear_<id>" button and
 * an "attr_values_<id>" container; onResume finds them by tag and redraws the current non-default
 * filters inside them as selected values. Tapping a row does one of three things: it opens the
 * Birds Around Me activity behind trial and purchase gating, it shows a purchase popup when the
 * attribute has an in-app key and TOD is not enabled, or it pushes a FragmentSearchAttribute. The
 * match count follows BirdCountChanged events on the Otto bus, which is registered in onCreateView
 * and unregistered in onDestroy.
 */
package com.bravonia.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.syveDor.SearchAPI.Bam.IBamBridge;
import com.syveDor.SearchAPI.IdIt.IFilter;
import com.syveDor.SearchAPI.IdIt.IdItAttribute;
import com.syveDor.SearchAPI.IdIt.IdItBamFilter;
import com.syveDor.SearchAPI.IdIt.IdItGroup;
import com.syveDor.SearchAPI.IdIt.IdItNumberFilter;
import com.syveDor.SearchAPI.IdIt.IdItNumberValue;
import com.syveDor.SearchAPI.IdIt.IdItValue;
import com.syveDor.SearchAPI.IdIt.ValueSpecificFilter;
import com.syveDor.SearchAPI.MWG.DataAccess.Attribute;
import com.syveDor.SearchAPI.MWG.IDefaultFilterProvider;
import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.squareup.otto.Subscribe;
import com.bravonia.BamActivity;
import com.bravonia.events.OttoBus;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.how_to_search;
import com.bravonia.iap.IapManager;
import com.bravonia.iap.PurchaseListener;
import com.bravonia.iconViewActivity;
import com.bravonia.pro.R;
import com.bravonia.search.events.BirdCountChanged;
import com.bravonia.search.listeners.AttributeClearListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class FragmentSearch extends Fragment {
	@BindView(R.id.back) public TextView back;
	@Inject public IDefaultFilterProvider _defaultFilterProvider;
	@BindView(R.id.filtersContainer) public ViewGroup filtersContainer;
	@BindView(R.id.matchesCount) public TextView matchesCount;
	@BindView(R.id.reset) public View reset;
	@Inject public SharedPreferences sharedPreferences;
	@Inject public IFilteringManager filteringManager;
	@Inject public IapManager iapManager;
	@Inject public IBamBridge bamBridge;
	@Inject public IAppPreferencesService appPrefs;

	private Handler handler = new Handler();
	/**
	 * Holds the attributes that actually got a row, keyed by id; onResume uses it to skip filters
	 * whose attribute has no row.
	 */
	private final HashMap<Integer, IdItAttribute> attributesMap = new HashMap<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_attributes, container, false);
		ButterKnife.bind(this, view);
		((Globals)getActivity().getApplication()).get_mainComponent().inject(this);

		// initViews reads the injected filteringManager and the bound filtersContainer, so it must
		// run after both bind and inject.
		initViews();
		// Registration comes after the views exist because performCountUpdate writes to
		// matchesCount.
		OttoBus.register(this);

		back.setText("Close");

		// Replays the latest BirdCountChanged, so the label shows the current count at once
		// instead of waiting for the next event.
		BirdCountChanged c = (BirdCountChanged) OttoBus.getLastValue(BirdCountChanged.class);
		performCountUpdate(c);
		
		return view;
	}

    @Override
    public void onDestroy () {
        super.onDestroy();
        // Pairs with the register call in onCreateView; it happens in onDestroy, not when the view
        // is destroyed.
        OttoBus.unregister(this);
    }

	@OnClick(R.id.how_to_search) public void howToSearchClick(View v) {
		startActivity(new Intent(getActivity(), how_to_search.class));
	}
	
	@OnClick(R.id.back) public void backClick(View v) {
		getActivity().onBackPressed();
	}
	
	@OnClick(R.id.reset) public void  resetClick(View v) {
		// After all filters are cleared, onResume is re-run so every clear button is hidden and
		// every values container is emptied. The host activity must be an iconViewActivity for the
		// text-search clear.
		filteringManager.ClearFilters();

		onResume();

		((iconViewActivity) getActivity()).speciesTextSearchFragment.clearText();
	}
	
	@Subscribe
	public void performCountUpdate(BirdCountChanged e) {
		// For example, an event with count 12 shows "12 birds".
		matchesCount.setText(e.count + " birds");
	}
	
	private void initViews() {
		reset.setVisibility(View.VISIBLE);

		List<IdItGroup> groups = filteringManager.ValidGroups();
		List<Integer> defaultFilterAttributeIds = _defaultFilterProvider.getDefaultFilterAttributeIds();
		// Each group adds a header and then one row per eligible attribute, so the container order
		// matches ValidGroups and each group's attribute order.
		for (int i = 0; i < groups.size(); i++) {
			IdItGroup g = groups.get(i);
			
			filtersContainer.addView(getTextView(g));
			
			for (Iterator<Attribute> it = g.getAttributes().iterator(); it.hasNext();) {
				Attribute a = it.next();
				boolean defAttr = false;
				// Linear scan of the default ids; an attribute matching any of them gets no row.
				for (Iterator<Integer> it2 = defaultFilterAttributeIds.iterator();it2.hasNext();){
					if (it2.next() == a.getId()){
						defAttr = true;
						break;
					}
				}
				if (!defAttr){
					IdItAttribute attribute = a.toIdItAttribute();
					// getResIdByName returns 0 when no such string resource exists, so that
					// attribute gets no row and never enters attributesMap.
					if (getResIdByName("attr_" + attribute.getId()) == 0) {
						continue;
					}
					attributesMap.put(attribute.getId(), attribute);
					addAttributeView(attribute);
				}
			}
		}
	}
	
	@Override
	public void onResume () {
		super.onResume();

		// First pass resets every row: it hides the clear button and empties the values container.
		// findViewWithTag returns null for attributes that never got a row, hence the null checks.
		List<IdItGroup> groups = filteringManager.ValidGroups();
		for (int i = 0; i < groups.size(); i++) {
			IdItGroup g = groups.get(i);
			for (Iterator<Attribute> it = g.getAttributes().iterator(); it.hasNext();) {
				Attribute a = it.next();
				ViewGroup valuesContainer = (ViewGroup) filtersContainer.findViewWithTag("attr_values_" + a.getId());
				View clear = filtersContainer.findViewWithTag("clear_" + a.getId());
				if (clear != null) {
					clear.setVisibility(View.INVISIBLE);
				}
				if (valuesContainer != null) {
					valuesContainer.removeAllViews();
				}
			}
		}

		// Second pass redraws each current filter whose attribute id does not match any default
		// filter's attribute id.
		List<IFilter> currentFilters = filteringManager.getCurrentFilters();
		List<IFilter> defFilters = _defaultFilterProvider.getDefaultFilters();
		for (Iterator<IFilter> it = currentFilters.iterator(); it.hasNext(); ){
			IFilter f = it.next();
			boolean defaultFilter = false;
			for (Iterator<IFilter> it2 = defFilters.iterator();it2.hasNext();){
				if (it2.next().getAttributeId() == f.getAttributeId()){
					defaultFilter = true;
					break;
				}
			}
			if (!defaultFilter){
				IdItAttribute a = attributesMap.get(f.getAttributeId());
				if (a == null) {
					continue;
				}
				View clear = filtersContainer.findViewWithTag("clear_" + f.getAttributeId());
				// Selected values are the valid values whose ids appear in the filter, in
				// ValidValues order. The clear button appears only if at least one of them
				// matched.
				if (f instanceof ValueSpecificFilter) {
					ValueSpecificFilter vsf = (ValueSpecificFilter) f;
					List<Integer> ids = vsf.getValueIds();
					ViewGroup valuesContainer = (ViewGroup) filtersContainer.findViewWithTag("attr_values_" + f.getAttributeId());
					List<IdItValue> allValues = filteringManager.ValidValues(a);
					List<IdItValue> selectedValues = new ArrayList<>();
					for (IdItValue v : allValues) {
						if (ids.contains(v.getId())) {
							selectedValues.add(v);
						}
					}
					if (selectedValues.size() > 0) {
						clear.setVisibility(View.VISIBLE);
					}
					FragmentSearchAttribute.addValueViews(valuesContainer, filteringManager, a, selectedValues, true, appPrefs);
				} else if (f instanceof IdItNumberFilter) {
					clear.setVisibility(View.VISIBLE);
					IdItNumberFilter nf = (IdItNumberFilter) f;
					ViewGroup valuesContainer = (ViewGroup) filtersContainer.findViewWithTag("attr_values_" + f.getAttributeId());
					List<IdItValue> values = new ArrayList<>();
					IdItNumberValue v = new IdItNumberValue();
					v.setMin(nf.getMin());
					v.setMax(nf.getMax());
					values.add(v);
					FragmentSearchAttribute.addValueViews(valuesContainer, filteringManager, a, values, true, appPrefs);
				} else if (f instanceof IdItBamFilter) {
					clear.setVisibility(View.VISIBLE);
					IdItBamFilter bamFilter = (IdItBamFilter) f;
					ViewGroup valuesContainer = (ViewGroup) filtersContainer.findViewWithTag("attr_values_" + f.getAttributeId());
					// Because valuesContainer is passed as the root, the inflated row is attached
					// and the container itself is returned, so the findViewById calls below search
					// inside it.
					View item = LayoutInflater.from(getContext()).inflate(R.layout.adapter_search_item_checkbox, valuesContainer);
					item.findViewById(R.id.checkbox).setVisibility(View.GONE);
					TextView tvText = (TextView) item.findViewById(R.id.title);
					tvText.setTextColor(getResources().getColor(R.color.filter_selected));
					tvText.setSingleLine(false);
					// retainAll keeps only ids the filtering manager knows. If bamSearch returns
					// 5, 7 and 9 and AllBirdIds holds 5 and 9, the label reads "2 birds".
					int[] bamIds = bamBridge.bamSearch(
							bamFilter.getLatitude(),
							bamFilter.getLongitude(),
							bamFilter.getRadius(),
							bamFilter.getSeasons()
					);
					List<Integer> knownBirdIds = new ArrayList<>();
					for (int bamId : bamIds){
						knownBirdIds.add(bamId);
					}
					knownBirdIds.retainAll(filteringManager.AllBirdIds());
					tvText.setText(knownBirdIds.size() + " birds");
				}
			}
		}
	}
	
	private TextView getTextView(IdItGroup group) {
		TextView tv = getTextView(true);
		tv.setText(group.getTitle());
		// Header tag uses the "group_" prefix, so it never matches the attribute lookups, which
		// use "attr_", "clear_" and "attr_values_".
		tv.setTag("group_" + group.getId());
		return tv;
	}

	private void addAttributeView(final IdItAttribute a) {
		TextView tv = getTextView(false);
		tv.setText(a.getTitle());
		tv.setTag("attr_" + a.getId());
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAttributeFilters(a);
			}
		});
		// The title was inflated with no parent, so its parent is the inflated row root, and that
		// root is what gets added to the container.
		View itemView = (View) tv.getParent();
		View clear = itemView.findViewById(R.id.clear);
		clear.setTag("clear_" + a.getId());
		filtersContainer.addView(itemView);
		
		final LinearLayout l = new LinearLayout(getActivity());
		l.setOrientation(LinearLayout.VERTICAL);
		l.setTag("attr_values_" + a.getId());
		// 40dp converted to pixels; at density 2.0 this is an 80px left indent for the selected
		// values.
		int px40 = (int)(getResources().getDisplayMetrics().density * 40);
		l.setPadding(px40, 0, 0, 0);
		filtersContainer.addView(l);
		
		// The base AttributeClearListener onClick runs first with filteringManager and the
		// attribute, then this row's values container is emptied.
		clear.setOnClickListener(new AttributeClearListener(filteringManager, a) {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				l.removeAllViews();
			}
		});
	}
	
	private void showAttributeFilters(final IdItAttribute a) {
		// The analytics event is logged before any branch, so blocked or gated taps are counted as
		// well.
		Answers.getInstance().logCustom(new CustomEvent("Attribute Search - " + a.getTitle()));
		// This attribute opens the Birds Around Me screen instead of a value list
		if (a.getId() == IFilteringManager.BAM_FILTER_ID) {
			startBamActivity(a);
			return;
		}
		// A null or empty in-app key means the attribute opens directly.
		if (a.getInAppKey() == null || a.getInAppKey().length() == 0) {
			showAttributeSearch(a);
			return;
		}

        // Keyed attributes open only when TOD is enabled; otherwise the purchase popup is shown
        // instead.
        if (!appPrefs.isTodEnabled()) {
            showTodPurchasePopup();
            return;
        }

		showAttributeSearch(a);
	}
	
	private void showAttributeSearch(IdItAttribute a) {
		// The attribute travels serialized in the arguments. The fragment is added over
		// rightFragmentContainer, not replaced, and its back-stack entry is named by the title so
		// Back pops it.
		FragmentSearchAttribute f = new FragmentSearchAttribute();
		Bundle b = new Bundle();
		b.putSerializable("attribute", a);
		f.setArguments(b);
		getActivity().getSupportFragmentManager().beginTransaction()
				.add(R.id.rightFragmentContainer, f)
				.addToBackStack(a.getTitle())
				.commit();
	}

    private void showTodPurchasePopup(){
        new AlertDialog.Builder(getActivity()).setTitle("Information")
                .setMessage(getString(R.string.tod_iap_message, iapManager.getTodPrice()))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.purchase), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The purchase result only produces a toast; this fragment does not reopen
                        // the attribute afterwards.
                        iapManager.startTODPurchase(getActivity(), new PurchaseListener() {
                            @Override
                            public void onComplete(boolean success) {
                                if (success){
                                    Toast.makeText(getActivity(), R.string.thank_you, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(), R.string.iap_error_generic, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }).show();
    }

	private void startBamActivity(IdItAttribute a){
		final Intent i = new Intent(getActivity(), BamActivity.class);
		i.putExtra("attribute", a);
		// Without BAM enabled, the trial time decides the path: negative means expired and shows
		// the upgrade popup, zero means not started and asks to start it, positive means it is
		// running and the activity launches. Request code 11 is used on every path.
		if (!appPrefs.isBamEnabled()){
			final long millisLeft = appPrefs.getBamTrialMillisLeft();
			if (millisLeft < 0){
				showBamUpgradePopup();
			} else if (millisLeft == 0){
				new AlertDialog.Builder(getActivity()).setTitle("Information")
						.setMessage("This is a trial of Birds Around Me, limited to 7 days. After 7 days, you will be " +
								"prompted for a small additional purchase.  Would you like to start your trial now?")
						.setNegativeButton(getString(R.string.cancel), null)
						.setPositiveButton("Start", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								if (millisLeft == 0){
									// Marks the trial as started before launching, so the next tap
									// gets a nonzero millisLeft from appPrefs.
									appPrefs.setFirstBamUse();
									CustomEvent eventTrial = new CustomEvent("BAMTRIAL");

									Answers.getInstance().logCustom(eventTrial);
								}
								startActivityForResult(i, 11);
							}
						}).show();
			} else {
				startActivityForResult(i, 11);
			}
		} else {
			startActivityForResult(i, 11);
		}
	}

	private void showBamUpgradePopup(){
        new AlertDialog.Builder(getActivity()).setTitle("Information")
                .setMessage(getString(R.string.bam_iap_message, iapManager.getBamPrice()))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.purchase), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // As with the TOD popup, the outcome is only reported by toast.
                        iapManager.startBamPurchase(getActivity(), new PurchaseListener() {
                            @Override
                            public void onComplete(boolean success) {
                                if (success){
                                    Toast.makeText(getActivity(), R.string.thank_you, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(), R.string.iap_error_generic, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }).show();
	}
	
	private TextView getTextView(boolean isGroup) {
		// The group layout is itself a TextView. The attribute layout wraps a title_text view, and
		// addAttributeView relies on that view's parent being the row root.
		int l = isGroup ? R.layout.adapter_search_attribute : R.layout.adapter_search_attribute_x;
		View v = LayoutInflater.from(getActivity()).inflate(l, null);

		if (isGroup) {
			TextView tv = (TextView) v;
			tv.setBackgroundColor(getResources().getColor(R.color.search_group_bg));
			tv.setTextColor(getResources().getColor(R.color.search_group_text));
			return tv;
		} else {
			return (TextView) v.findViewById(R.id.title_text);
		}
	}
	
	private int getResIdByName(String aString) {
		String packageName = getActivity().getPackageName();
		String nameWithPackage = packageName + ":string/" + aString;
		// Uses the fully qualified "package:string/name" form with null type and package;
		// getIdentifier returns 0 when no match exists.
		return getResources().getIdentifier(nameWithPackage, null, null);   
	}
}
