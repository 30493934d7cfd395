/*
 * Shows a map screen where the user picks a centre point, a radius and a set of seasons for a
 * location filter held by the filtering manager, with a live count of matching birds. onCreate
 * reuses the manager's existing IdItBamFilter or creates and registers one. Each later change
 * writes into that shared filter and then calls onSearchChanged: a camera move, a geocoded
 * address, a radius pick, closing the season panel or the device's last location. onSearchChanged
 * asks the manager for the current birds and posts the count to the main thread. Address lookup
 * runs on worker threads, trying the platform Geocoder first and GoogleGeocoder second. Cancel and
 * back remove the filter, while Match keeps it.
 */
package com.bravonia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.syveDor.SearchAPI.IdIt.IFilter;
import com.syveDor.SearchAPI.IdIt.IdItAttribute;
import com.syveDor.SearchAPI.IdIt.IdItBamFilter;
import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.GoogleGeocoder;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

@SuppressWarnings({"WeakerAccess", "unused"})
public class BamActivity extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks,
        IFilteringManager.OnSearchChangedListener,
        OnMapReadyCallback {
  @BindView(R.id.extra_layout)
  FrameLayout extraLayout;
  @BindView(R.id.btnSeason)
  TextView season;
  @BindView(R.id.txtMatches)
  TextView matches;
  @BindView(R.id.search_container)
  View searchContainer;
  @BindView(R.id.search)
  EditText search;

  // Shown while an address lookup runs and stays null until the first search. showGeocodeResults
  // or showGeocodeError dismisses it on the main thread.
  ProgressDialog progressDialog;
  Geocoder geocoder;

  @BindView(R.id.no_connection_text)
  TextView noConnectionText;

  @Inject
  IAppPreferencesService prefs;
  @Inject
  IFilteringManager filteringManager;

  // Read from the launching Intent's "attribute" extra. getBamFilter uses its id for a new filter,
  // and goHowToSearch uses it to pick the help text.
  IdItAttribute attribute;
  IdItBamFilter filter;
  // Mutable working list of selected season keys. Season row taps change it and then copy it into
  // filter as an array.
  List<String> currentSeasons;

  GoogleApiClient mGoogleApiClient;
  // Either the device fix from getLastLocation or the camera target tracked by onCameraMove.
  Location mLastLocation;
  GoogleMap googleMap;
  // Radius in miles. getBamFilter runs before onCreate overwrites this from bam_radius_miles, so a
  // filter created there takes the initial 25. showRadiusSection later reloads it from the filter.
  int currentRadius = 25;

  // Created during construction on the main thread, so posted Runnables run on the UI thread. The
  // worker threads and load callbacks use it to touch views, the dialog and the map.
  final Handler handler = new Handler();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bam);

    ((Globals) getApplication()).get_mainComponent().inject(this);
    // The injection just above must come first, because getBamFilter reads filteringManager.
    // Binding must come before any view field is used.
    ButterKnife.bind(this);

    // Must be read before getBamFilter, which needs the attribute's id when it creates a new
    // filter.
    attribute = (IdItAttribute) getIntent().getSerializableExtra("attribute");
    filter = getBamFilter();
    geocoder = new Geocoder(this, Locale.getDefault());
    // Without a platform geocoder, the search box is squeezed to 1 pixel high, which leaves
    // address search out of reach.
    if (!Geocoder.isPresent()) {
      searchContainer.getLayoutParams().height = 1;
      searchContainer.requestLayout();
    }
    currentRadius = getResources().getIntArray(R.array.bam_radius_miles)[0];

    // Connected in onStart and disconnected in onStop. onConnected then tries to centre on the
    // device's last location.
    if (mGoogleApiClient == null) {
      mGoogleApiClient = new GoogleApiClient.Builder(this)
          .addConnectionCallbacks(this)
          .addApi(LocationServices.API)
          .build();
    }

    // Shows a count for the filter as it stands. The map itself arrives later through onMapReady.
    onSearchChanged();
    ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

    search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Accepts every common submit action plus IME_NULL, which a hardware Enter key reports, so
        // any way of submitting starts the search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
            actionId == EditorInfo.IME_ACTION_DONE ||
            actionId == EditorInfo.IME_ACTION_GO ||
            actionId == EditorInfo.IME_ACTION_NEXT ||
            actionId == EditorInfo.IME_ACTION_SEND ||
            actionId == EditorInfo.IME_NULL) {
          doLocationSearch();
          handled = true;
        }
        return handled;
      }
    });
    search.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Covers keyboards that insert a newline instead of sending an editor action. The newline
        // is stripped before searching, so the setText call re-enters here without a newline and
        // does not search twice.
        if (s.toString().endsWith("\n")) {
          search.setText(s.toString().replace("\n", ""));
          doLocationSearch();
        }
      }
    });

    if (!RemoteSyncService.isNetworkConnected(this))
      noConnectionText.setVisibility(View.VISIBLE);

  }

  // Shows a cancellable dialog, starts geocoding off the main thread and hides the keyboard. The
  // dialog is closed by whichever of showGeocodeResults or showGeocodeError the lookup reaches.
  private void doLocationSearch() {
    progressDialog = ProgressDialog.show(this, "", "finding location...");
    progressDialog.setCancelable(true);
    loadLocationFromAddress(search.getText().toString());
    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    inputManager.hideSoftInputFromWindow(search.getWindowToken(), 0);
  }

  // Geocoder.getFromLocationName blocks, so it runs on a new thread and asks for at most one
  // match. An empty list or any exception falls through to loadLocationFromAddressUsingGMaps,
  // which starts a second thread.
  private void loadLocationFromAddress(final String searchText) {
    new Thread() {
      @Override
      public void run() {
        try {
          List<Address> res = geocoder.getFromLocationName(searchText, 1);
          if (res.size() == 0) {
            loadLocationFromAddressUsingGMaps(searchText);
          } else {
            Answers.getInstance().logCustom(new CustomEvent("BAM - Native Geocode"));
            showGeocodeResults(res.get(0).getLatitude(), res.get(0).getLongitude());
          }
        } catch (Exception e) {
          e.printStackTrace();
          Crashlytics.logException(e);
          loadLocationFromAddressUsingGMaps(searchText);
        }
      }
    }.start();
  }

  // Second attempt through GoogleGeocoder.decode. A null result or any exception ends in
  // showGeocodeError.
  private void loadLocationFromAddressUsingGMaps(final String searchText) {
    new Thread() {
      @Override
      public void run() {
        try {
          Location loc = GoogleGeocoder.decode(searchText);
          if (loc == null) {
            showGeocodeError();
          } else {
            Answers.getInstance().logCustom(new CustomEvent("BAM - Google Maps Geocode"));
            showGeocodeResults(loc.getLatitude(), loc.getLongitude());
          }
        } catch (Exception e) {
          e.printStackTrace();
          Crashlytics.logException(e);
          showGeocodeError();
        }
      }
    }.start();
  }

  // Posted to the main thread because it touches the dialog, the map and the filter. It moves the
  // camera to the point at the current zoom, writes the point into the filter and refreshes the
  // count.
  private void showGeocodeResults(final double latitude, final double longitude) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (progressDialog != null)
          progressDialog.dismiss();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        googleMap.moveCamera(cameraUpdate);
        filter.setLatitude(latitude);
        filter.setLongitude(longitude);
        onSearchChanged();
      }
    });
  }

  private void showGeocodeError() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (progressDialog != null)
          progressDialog.dismiss();
        Toast.makeText(BamActivity.this, "Couldn't find address. Please be more detailed.", Toast.LENGTH_LONG).show();
      }
    });
  }

  //---------------map stuff
  @Override
  public void onMapReady(final GoogleMap googleMap) {
    // Kept for showGeocodeResults and getLastLocation; getLastLocation does nothing while this is
    // still null.
    this.googleMap = googleMap;
    // Used only if filter is null. getBamFilter returns a filter in every case, so the map opens
    // at the filter's point at zoom 11.
    LatLng cal = new LatLng(37d, -122d);
    googleMap.moveCamera(
        CameraUpdateFactory.newLatLngZoom(
            filter != null
                ? new LatLng(filter.getLatitude(), filter.getLongitude())
                : cal,
            11f));

    // The controls and the my-location layer are enabled only when fine or coarse permission is
    // held, because setMyLocationEnabled throws SecurityException without one.
    if (hasLocationPermission(this)) {
      googleMap.getUiSettings().setMyLocationButtonEnabled(true);
      googleMap.getUiSettings().setCompassEnabled(true);
      googleMap.getUiSettings().setAllGesturesEnabled(true);
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
          || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        googleMap.setMyLocationEnabled(true);
    }
    // Fires repeatedly while the camera moves. Each call copies the target into mLastLocation and
    // the filter and re-runs the count query, so one drag can issue many queries.
    googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
      @Override
      public void onCameraMove() {
        CameraPosition cp = googleMap.getCameraPosition();
        if (cp != null) {
          LatLng li = cp.target;
          if (mLastLocation == null)
            mLastLocation = new Location("mock");
          mLastLocation.setLatitude(li.latitude);
          mLastLocation.setLongitude(li.longitude);
          filter.setLatitude(li.latitude);
          filter.setLongitude(li.longitude);
          onSearchChanged();

          // Any zoom below 3 is animated back to 3.
          if (googleMap.getCameraPosition().zoom < 3) {
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(3));
          }
        }
      }
    });
  }
  //---------------map stuff


  @OnClick(R.id.btnCancel)
  public void onCancelClick(View v) {
    // Removing the filter before closing means the manager's search no longer uses this location.
    filteringManager.RemoveFilter(filter);
    finish();
  }

  @Override
  public void onBackPressed() {
    // Back acts like Cancel. The null view is harmless because onCancelClick never reads it.
    onCancelClick(null);
  }


  // Returns the first IdItBamFilter the manager already holds and seeds currentSeasons from its
  // seasons. Otherwise it builds a filter with every valid season, currentRadius, the default
  // point 37, -122 and the attribute's id, then registers it with AddFilter. In both cases
  // currentSeasons becomes a new mutable list, so season taps can add and remove entries.
  public IdItBamFilter getBamFilter() {
    for (IFilter filter : filteringManager.getCurrentFilters()) {
      if (filter instanceof IdItBamFilter) {
        IdItBamFilter bamFilter = (IdItBamFilter) filter;
        currentSeasons = new ArrayList<>(Arrays.asList(bamFilter.getSeasons()));
        return bamFilter;
      }
    }

    currentSeasons = new ArrayList<>(filteringManager.ValidSeasons());
    String[] seasons = new String[currentSeasons.size()];
    currentSeasons.toArray(seasons);

    IdItBamFilter newFilter = new IdItBamFilter();
    newFilter.setSeasons(seasons);
    newFilter.setRadius(currentRadius);
    // getLastLocation tests for this point. A filter whose rounded coordinates are still 37 and
    // -122 gets moved to the device location.
    newFilter.setLatitude(37d);//cal
    newFilter.setLongitude(-122d);
    newFilter.setAttributeId(attribute.getId());
    filteringManager.AddFilter(newFilter);

    return newFilter;
  }

  @OnClick(R.id.btnMatch)
  public void onMatchClick(View v) {
    // Leaves the filter registered, so the chosen area stays among the manager's filters.
    finish();
  }

  @OnClick(R.id.btnRadius)
  public void onRadiusClick(View v) {
    showRadiusSection();
  }

  @OnClick(R.id.btnSeason)
  public void onSeasonClick(View v) {
    showSeasonsSection();
  }

  // Reuses the radius panel layout with a new title and adds one row per valid season, ticking
  // those in currentSeasons. Each tap toggles one season and writes the whole list into the
  // filter. The count is refreshed only when this panel's cancel button closes it.
  private void showSeasonsSection() {
    LayoutInflater mInflater = LayoutInflater.from(this);
    LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.fragment_bam_radius, null);
    TextView title = (TextView) linearLayout.findViewById(R.id.title);
    title.setText("Seasons");
    linearLayout.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        extraLayout.removeAllViews();
        onSearchChanged();
      }
    });

    List<String> seasons = filteringManager.ValidSeasons();
    // Sorts the list from ValidSeasons in place, so rows follow key order rather than
    // readable-name order.
    Collections.sort(seasons);
    for (final String season : seasons) {
      final View rowView = mInflater.inflate(R.layout.row_bam_extra, linearLayout, false);
      TextView season_title = (TextView) rowView.findViewById(R.id.title);
      final ImageView tickView = (ImageView) rowView.findViewById(R.id.tick);

      season_title.setText(getReadableSeasonName(season));

      // Any equal entry ticks the row; a duplicate has no further effect.
      for (String selected2 : currentSeasons) {
        if (selected2.equals(season)) {
          tickView.setVisibility(View.VISIBLE);
        }
      }

      linearLayout.addView(rowView);
      rowView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The tick's visibility is the row's selection state. remove drops only the first equal
          // entry.
          if (tickView.getVisibility() == View.VISIBLE) {
            currentSeasons.remove(season);
            tickView.setVisibility(View.GONE);
          } else {
            currentSeasons.add(season);
            tickView.setVisibility(View.VISIBLE);
          }

          // An exact-size array is filled completely by toArray, and the filter gets a fresh array
          // on each tap.
          String[] newSeasons = new String[currentSeasons.size()];
          currentSeasons.toArray(newSeasons);
          filter.setSeasons(newSeasons);
        }
      });
    }
    extraLayout.removeAllViews();
    extraLayout.addView(linearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
  }

  // Lists each bam_radius_miles value as a row and ticks the one equal to the filter's radius; no
  // row is ticked if the radius is not in the array. A tap stores the radius, refreshes the count
  // and closes the panel. The panel's cancel button closes it unchanged.
  private void showRadiusSection() {
    LayoutInflater mInflater = LayoutInflater.from(this);
    LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.fragment_bam_radius, null);
    linearLayout.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        extraLayout.removeAllViews();
      }
    });
    int[] distances = getResources().getIntArray(R.array.bam_radius_miles);
    // Reloaded from the filter, so the tick matches a filter that already existed.
    currentRadius = filter.getRadius();
    for (final int dist : distances) {
      View rowView = mInflater.inflate(R.layout.row_bam_extra, linearLayout, false);
      ((TextView) rowView.findViewById(R.id.title)).setText(dist + " Miles");
      if (dist == currentRadius) {
        rowView.findViewById(R.id.tick).setVisibility(View.VISIBLE);
      }
      linearLayout.addView(rowView);
      rowView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          currentRadius = dist;
          filter.setRadius(currentRadius);
          onSearchChanged();
          extraLayout.removeAllViews();
        }
      });
    }
    // Only one panel is shown at a time; this replaces whatever extraLayout holds, such as the
    // seasons panel.
    extraLayout.removeAllViews();
    extraLayout.addView(linearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
  }

  // Also serves as the manager's OnSearchChangedListener callback. The count is taken in the load
  // callback, and only the TextView write is posted through handler, so the view is set on the
  // main thread whichever thread delivers the result. For example, 12 results show "12 Birds".
  @Override
  public void onSearchChanged() {
    filteringManager.ValidBirds(prefs.getSortMode(), prefs.getLanguage(), new IFilteringManager.OnObjectsLoadedListener() {
      @Override
      public void onObjectsLoaded(List<IdItObject> values) {
        final int count = values.size();
        handler.post(new Runnable() {
          @Override
          public void run() {
            matches.setText(count + " Birds");
          }
        });
      }
    });
  }

  @Override
  public void onConnected(@Nullable Bundle bundle) {
    // Runs after each successful connect, which onStart starts.
    getLastLocation();
  }

  @SuppressWarnings("MissingPermission")
  @SuppressLint("MissingPermission")
  private void getLastLocation() {
    // Without permission, this requests fine location with code 100 and returns.
    // onRequestPermissionsResult calls back in once either permission is held.
    if (!hasLocationPermission(this)) {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
      return;
    }

    // Acts only when the map is ready and the filter still sits at the default point. Math.round
    // turns 37.3 into 37 and -122.4 into -122, so a point within about half a degree counts as the
    // default. A filter already moved elsewhere keeps its location.
    if (googleMap != null) {
      if (Math.round(filter.getLatitude()) == 37 && Math.round(filter.getLongitude()) == -122) {
        Task<Location> locTask = LocationServices.getFusedLocationProviderClient(this).getLastLocation();
        if (locTask == null)
          return;
        locTask.addOnCompleteListener(new OnCompleteListener<Location>() {
          @Override
          public void onComplete(@NonNull final Task<Location> task) {
            // Skipped once the Activity is finishing. Otherwise the result is handled on the UI
            // thread, because it touches the filter and the map.
            if (!isFinishing())
              BamActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  // Null when the fused provider has no last fix or the task failed; the map and
                  // filter are then left unchanged.
                  mLastLocation = task.isSuccessful() ? task.getResult() : null;
                  if (mLastLocation != null) {
                    filter.setLatitude(mLastLocation.getLatitude());
                    filter.setLongitude(mLastLocation.getLongitude());
                    onSearchChanged();

                    // Unlike geocode results, this also resets the zoom to 11.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()),
                        11f);
                    googleMap.moveCamera(cameraUpdate);
                  }
                }
              });
          }
        });
      }
    }
  }

  @Override
  public void onConnectionSuspended(int i) {
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String permissions[],
                                         int[] grantResults) {
    // Ignores requestCode and grantResults and re-checks the permissions directly, so any result
    // that leaves a permission granted retries the lookup.
    if (hasLocationPermission(this))
      getLastLocation();
  }

  @OnClick(R.id.btnHelp)
  public void goHowToSearch(View v) {
    // The help text is the string resource named attr_ plus the attribute id; for example, id 7
    // looks up attr_7.
    int resId = getResIdByName("attr_" + attribute.getId());
    String text = getString(resId);
    Intent intent = new Intent(BamActivity.this, how_to_search.class);
    intent.putExtra("title", "How to Use This Attribute");
    intent.putExtra("data", text);
    startActivity(intent);
  }

  private int getResIdByName(String uString) {
    String pkgName = getPackageName();
    // Uses the fully qualified "package:string/name" form, so the type and package arguments can
    // be null.
    return getResources().getIdentifier(pkgName + ":string/" + uString, null, null);
  }

  @Override
  protected void onStart() {
    // Connecting on every start and disconnecting on every stop means onConnected, and with it the
    // last-location lookup, runs again each time the screen returns.
    mGoogleApiClient.connect();
    super.onStart();
  }

  @Override
  protected void onStop() {
    mGoogleApiClient.disconnect();
    super.onStop();
  }

  public static boolean hasLocationPermission(Activity activity) {
    return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
  }

  // Maps a season key to the string resource season_ plus the key. It shows the key itself when no
  // such resource exists (getIdentifier returns 0) or when the lookup throws.
  private String getReadableSeasonName(String seasonKey) {
    String resName = getPackageName() + ":string/season_" + seasonKey;
    try {
      int resId = getResources().getIdentifier(resName, null, null);
      return resId != 0 ? getString(resId) : seasonKey;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return seasonKey;
  }
}
