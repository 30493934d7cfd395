/*
 * Edits one text note per object id, stores it through the notes service and reloads it in
 * onResume. The user can append the current date and time or the device location, clear the note,
 * or share it by Facebook dialog, Twitter or email. onCreateView wires the views, injects the
 * services and connects a Google Play location client. A location insert starts in getGPS and goes
 * either straight to decodeAndWriteLocation or through onLocationChanged. A background geocoding
 * thread then posts back to writeLocation on the UI thread. latitude, longitude, addrTemp and
 * dialog carry state between those steps, and tempID holds back saving until onResume has run.
 */
package com.bravonia.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.BamActivity;
import com.bravonia.G;
import com.bravonia.SettingsDriveActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.TextChangedListener;
import com.bravonia.notes.INotesService;
import com.bravonia.notes.Note;
import com.bravonia.pro.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Implements the fused-location LocationListener so that getGPS can pass this fragment to
 * requestLocationUpdates and removeLocationUpdates.
 */
public class NotesFragment extends Fragment implements LocationListener {

    TextView btnInsertDate;
    TextView btnInsertLoc;
    TextView btnDelete;
    LinearLayout imgFB;
    LinearLayout imgTW;
    LinearLayout imgEM;
    View cloudSyncButton;
    View cloudSyncText;

    EditText edit;
    String addrTemp;
    /**
     * Becomes "N" followed by the object id in onCreateView; for example, id 42 gives "N42".
     */
    String STORETEXT = "N";
    /**
     * Comes from the "idObject" argument, with 0 if it is absent, and keys every load, save and
     * share lookup.
     */
    int idObject;
    /**
     * Starts at 0 and is set to idObject in onResume, so afterTextChanged saves only after the
     * fragment has resumed, unless idObject is itself 0.
     */
    int tempID;
    /**
     * Set by getGPS or onLocationChanged and then read by the geocoding thread and writeLocation,
     * so these two fields hold the last fix between steps.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    ShareDialog shareDialog;
    CallbackManager callbackManager;
    SharedPreferences prefs;
    /**
     * One progress dialog field is reused by the location search and by the geocoding wait,
     * whichever showed it last.
     */
    ProgressDialog dialog;
    IReadStoreService ireadStore;
    View rootView;

    @Inject
    IAppPreferencesService _prefService;
    @Inject
    INotesService _notesService;

    // Used to request the latest location update
    GoogleApiClient mGoogleApiClient;

    public NotesFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_notes, container, false);

        // Replaces the thread policy with one that permits every operation on this thread, on SDK
        // levels above 8.
        if (Build.VERSION.SDK_INT > 8) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }

        Activity act = getActivity();
        // Injection has to come before any listener that touches _notesService or _prefService
        // runs.
        ireadStore = G.getIReadStoreService();

        // Resolve the dependency graph for this Fragment
        ((Globals)act.getApplicationContext())
                .get_mainComponent()
                .inject(this);

        Bundle bundle = this.getArguments();
        // getArguments must not be null here; a fragment created without arguments throws at this
        // call.
        idObject = bundle.getInt("idObject", 0);

        prefs = rootView.getContext().getSharedPreferences(G.APP_NAME,
                Context.MODE_PRIVATE);

        STORETEXT += idObject;

        btnInsertDate = (TextView) rootView.findViewById(R.id.btnInsertDate);
        btnInsertLoc = (TextView) rootView.findViewById(R.id.btnInsertLoc);
        btnDelete = (TextView) rootView.findViewById(R.id.btnDelete);
        cloudSyncButton = rootView.findViewById(R.id.cloudSyncButton);
        cloudSyncText = rootView.findViewById(R.id.cloudSyncText);

        imgFB = (LinearLayout) rootView.findViewById(R.id.shareFB);
        imgTW = (LinearLayout) rootView.findViewById(R.id.shareTW);
        imgEM = (LinearLayout) rootView.findViewById(R.id.shareEmail);

        edit = (EditText) rootView.findViewById(R.id.textbox);

        btnInsertDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal = Calendar.getInstance();
                TimeZone tz = cal.getTimeZone();

                // Formats the time on a 12-hour clock with an AM/PM marker and a trailing space,
                // then appends the zone's display name and a newline.
                DateFormat dateFormat = new DateFormat();
                CharSequence dateFormated = dateFormat.format(
                        "MM/dd/yyyy hh:mm:ss a ", new Date()).toString();

                String sTimeZone = tz.getDisplayName();
                edit.append(dateFormated + sTimeZone + "\n");
            }
        });

        btnInsertLoc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same permission check is repeated inside getGPS, so a tap requests the
                // permission and returns without inserting anything until the user taps again
                // after granting it.
                final int kPermissionsRequestCode = 100;
                boolean permissionGranted = BamActivity.hasLocationPermission(getActivity());
                if (!permissionGranted) {
                    ActivityCompat.requestPermissions(getActivity(), new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, kPermissionsRequestCode);
                } else {

                    // Any enabled provider other than passive counts as enabled, so a device with
                    // only network location passes this check.
                    if (!isGpsEnabled()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
                        builder.setMessage("Location services are not enabled or unavailable on your device. Please enable GPS and try again")
                                .setCancelable(false)
                                .setPositiveButton("OK", null);

                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        getGPS();
                    }
                }
            }
        });

        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Clearing the text fires afterTextChanged, which saves the empty
                                // note, so "delete" persists as an empty note.
                                edit.setText("");
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                // No button clicked do nothing
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
                builder.setMessage("Are you sure you want to delete this note?")
                        .setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();

            }
        });

        imgFB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The three share buttons check only the raw length, so text made only of
                // whitespace is still shared.
                if(edit.getText().length()>0) {
                    shareFB();
                } else {
                    showBlankNoteWarning();
                }
            }
        });
        imgTW.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(edit.getText().length()>0) {
                    shareTW();
                } else {
                    showBlankNoteWarning();
                }
            }
        });
        imgEM.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(edit.getText().length()>0) {
                    shareEmail();
                } else {
                    showBlankNoteWarning();
                }
            }
        });

        edit.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including the setText done by readFileInEditor, writes the whole text
                // back through save().
                if (tempID == idObject) {
                    save();
                }

                // The sync hint appears only for text that is not blank after trimming.
                if (s.toString().trim().length() > 0){
                    hintCloudSync();
                }
            }
        });

        // The client is built and connected once per fragment instance. The field outlives a
        // recreated view, so a second onCreateView reuses it.
        if (mGoogleApiClient == null) {

            // Create a GoogleApiClient instance
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(LocationServices.API)
                    .build();

            mGoogleApiClient.connect();
        }

        return rootView;
    }

    private void showBlankNoteWarning() {


        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
        builder.setMessage("Note is blank")
                .setPositiveButton("OK", null);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Scans every provider the LocationManager reports and skips "passive". It returns true at the
     * first enabled one and false if none is enabled or the list is empty.
     */
    private boolean isGpsEnabled() {
        final LocationManager manager = (LocationManager) rootView.getContext().getSystemService(Context.LOCATION_SERVICE);

        final List<String> providers = manager.getAllProviders();
        for (final String provider : providers) {
            if ("passive".equals(provider)) {
                continue;
            }

            final boolean isEnabled = manager.isProviderEnabled(provider);
            if (isEnabled) {
                return true;
            }
        }

        return false;
    }

    private void hintCloudSync() {
        // Shows the prompt and wires the button when either Drive notes are off or the Drive
        // account is not signed in.
        if (!_prefService.isDriveNotesEnabled() || !_prefService.isDriveSignedIn()) {
            cloudSyncText.setVisibility(View.VISIBLE);
            cloudSyncButton.setVisibility(View.VISIBLE);
            cloudSyncButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), SettingsDriveActivity.class));
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting tempID before readFileInEditor turns on saving, so the text loaded by setText is
        // saved straight back.
        tempID = idObject;
        readFileInEditor();
    }

    @SuppressLint("MissingPermission")
    private void getGPS() {
        final int kPermissionsRequestCode = 100;
        boolean permissionGranted = BamActivity.hasLocationPermission(getActivity());
        if (!permissionGranted) {
            ActivityCompat.requestPermissions(getActivity(), new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, kPermissionsRequestCode);
        } else {

            // If the client is not connected yet, this starts a connection and returns after a
            // toast, so the user must tap again once it is ready.
            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
                Toast.makeText(rootView.getContext(), "Location service is not ready yet. Please try again", Toast.LENGTH_LONG).show();
                return;
            }
            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            // With no cached fix, it asks for high-accuracy updates every 100 ms.
            // onLocationChanged then handles the first fix and stops the updates.
            if (mLastLocation == null) {
                LocationRequest mLocationRequest = LocationRequest.create();
                mLocationRequest.setInterval(100);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                dialog = ProgressDialog.show(rootView.getContext(), "Location Searching", "Please wait...", true);
                dialog.setCancelable(true);

                //Callback method when canceling
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, NotesFragment.this);
                    }
                });

                LocationServices.FusedLocationApi.requestLocationUpdates(
                        mGoogleApiClient, mLocationRequest, this);



            } else {

                longitude = mLastLocation.getLongitude();
                latitude = mLastLocation.getLatitude();
                // A cached fix skips the update request and goes straight to geocoding.
                decodeAndWriteLocation();
            }
        }
    }

    @Override
    public void onPause() {

        // Any exception from removing updates is swallowed here so that pausing always reaches
        // super.onPause.
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        } catch (Exception e) {
            // ignore failures when removing updates
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Disconnects the client created in onCreateView; the null check covers a fragment
        // destroyed before its view was created.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // callbackManager exists only after shareFB has run; forwarding the result lets the share
        // dialog's registered callback fire.
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The species name comes from GetGeneral with an empty language string. Because this runs from
     * afterTextChanged, a failing store shows a toast on each keystroke.
     */
    public void save() {
        try {
            String objectName = ireadStore.GetGeneral(idObject, "").getName();

            _notesService.setNote(idObject, objectName, edit.getText().toString());

        } catch (Throwable ex) {
            Toast.makeText(this.rootView.getContext(), "Exception: " + ex.toString(),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up the name with the same empty language string that save() uses, loads the stored
     * note and replaces the editor text. Any Throwable becomes a toast and leaves the text
     * unchanged.
     */
    public void readFileInEditor() {

        try {
            String objectName = ireadStore.GetGeneral(idObject, "").getName();

            Note note = _notesService.getNote(idObject, objectName);

            edit.setText(note.getNote());

        } catch (Throwable ex) {
            Toast.makeText(this.rootView.getContext(), "Exception: " + ex.toString(),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each call creates a new CallbackManager and ShareDialog, replacing the ones from any earlier
     * share. Nothing is shown if the dialog cannot show link content.
     */
    private void shareFB() {

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {

                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Toast.makeText(NotesFragment.this.rootView.getContext(), "FB Error " + error.getMessage(), Toast.LENGTH_LONG).show();
                        Crashlytics.logException(error);
                    }
                });

        if (shareDialog.canShow(ShareLinkContent.class)) {

            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle("This is my note about "+ ireadStore.GetGeneral(idObject, prefs.getString("lan", "")).getName())
                    .setContentDescription(
                            ""+edit.getText().toString())
                    .setContentUrl(Uri.parse("http://fieldguide.example/"))
                    .build();

            shareDialog.show(linkContent);

        }
    }

    private void shareTW() {
        Intent tweetIntent = new Intent(android.content.Intent.ACTION_SEND);
        tweetIntent.putExtra(Intent.EXTRA_TEXT, ""+edit.getText().toString());
        tweetIntent.setType("text/plain");

        // The fallback text is the title, a newline and the note. The app path below sends only
        // the note text.
        String tweetSubj = "This is my note about "+ ireadStore.GetGeneral(idObject, prefs.getString("lan", "")).getName();
        tweetSubj = tweetSubj+"\n";
        tweetSubj = tweetSubj+edit.getText().toString();

        PackageManager packManager = rootView.getContext().getPackageManager();
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean resolved = false;
        // Takes the first resolved activity whose package starts with "com.twitter.android" and
        // targets it explicitly so that no chooser appears.
        for(ResolveInfo resolveInfo: resolvedInfoList){
            if(resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")){
                tweetIntent.setClassName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name );
                resolved = true;
                break;
            }
        }
        if(resolved){
            startActivity(tweetIntent);
        }else{

            // Without that app, it opens the web tweet intent with the text URL-encoded into the
            // query, then shows a toast.
            Intent i = new Intent();
            i.putExtra(Intent.EXTRA_TEXT, ""+tweetSubj);
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://twitter.com/intent/tweet?text="+Uri.encode(tweetSubj)));
            startActivity(i);

            Toast.makeText(rootView.getContext(), "Twitter app isn't found", Toast.LENGTH_LONG).show();
        }
    }

    private void shareEmail() {
        Intent Email = new Intent(Intent.ACTION_SEND);
        Email.setType("text/html");
        Email.putExtra(Intent.EXTRA_EMAIL, "emailaddress@emailaddress.com");
        Email.putExtra(Intent.EXTRA_SUBJECT, "This is my note about "+ ireadStore.GetGeneral(idObject, prefs.getString("lan", "")).getName());
        Email.putExtra(Intent.EXTRA_TEXT, ""+edit.getText().toString());

        // Wraps the send intent in a chooser so the user picks the mail app.
        startActivity(Intent.createChooser(Email, "Send Email"));
    }


    private void decodeAndWriteLocation() {
        // Geocoder.getFromLocation blocks, so it runs on a plain background thread while a
        // cancelable progress dialog is shown.
        final Geocoder geocoder = new Geocoder(getActivity());
        dialog = ProgressDialog.show(rootView.getContext(), "", "converting location to address...", true);
        dialog.setCancelable(true);

        new Thread() {
            @Override
            public void run() {
                try {
                    // Asks for at most one address. An empty list throws on get(0), and that
                    // exception is caught, leaving addrTemp null so writeLocation falls back to
                    // raw coordinates.
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

                    addrTemp = addresses.get(0).getAddressLine(0);
                    // Joins the first two address lines with ", " when the second one exists.
                    String line1 = addresses.get(0).getAddressLine(1);
                    if (line1 != null) {
                        addrTemp += ", " + line1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posting through the EditText runs dismissal and the text append back on the UI
                // thread.
                edit.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        writeLocation();
                    }
                });
            }
        }.start();
    }

    /**
     * Appends the geocoded address if one was found, otherwise a line such as "Lon: -0.12 Lat:
     * 51.5". It then clears addrTemp so that a later failed lookup cannot reuse an old address.
     */
    private void writeLocation() {

        if (addrTemp != null) {
            edit.append(addrTemp + "\n");

        } else {
            edit.append("Lon: " + longitude + " Lat: " + latitude + "\n");
        }
        addrTemp = null;
    }

    @Override
    public void onLocationChanged(Location location) {

        // Dismisses the search dialog and unsubscribes at the first fix, so each search inserts
        // one location.
        dialog.dismiss();
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);

        longitude = location.getLongitude();
        latitude = location.getLatitude();
        decodeAndWriteLocation();
    }
}
