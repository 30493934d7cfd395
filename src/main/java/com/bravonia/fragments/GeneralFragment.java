/*
 * Shows one object's overview page. After dependency injection it reads the object's general
 * record in the saved language, plus its behave object. It then loads the portrait, a field-mark
 * overlay, the overview text, names and band code, and appends the remaining illustrations. The
 * field-marks button toggles the overlay and saves the choice under "FieldMarks" in shared
 * preferences, the favorite button adds or removes the object through the favorites service, and
 * the share button sends a web link. A scroll listener hides the headline except at the top with
 * marks off; it is removed in onDestroyView, and onDestroy drops the image drawables.
 */
package com.bravonia.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.syveDor.SearchAPI.MWG.DataAccess.BehaveObject;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.syveDor.SearchAPI.MWG.ReadStore.Models.General;
import com.bravonia.FullScreenIllustrationActivity;
import com.bravonia.db.MediaUtils;
import com.bravonia.favorites.IFavoritesService;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.Log;
import com.bravonia.pro.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GeneralFragment extends BaseFragment {

    @Inject
    IReadStoreService _readStoreService;

    @Inject
    IFavoritesService _favoritesService;

    @Inject
    SharedPreferences _sharedPreferences;

    @Inject
    IAppPreferencesService _preferencesService;

	/**
	 * Stays -1 until the arguments are read; the click handlers, favorites calls and share link
	 * use it afterward.
	 */
	int idObject = -1;
	
	RelativeLayout headline;

	ImageView illustrationView;
	ImageView illustrationOverView;

	ScrollView scrollView;

	/**
	 * _fieldMarksOn mirrors the saved FieldMarks setting and the overlay's visibility. _isFavorite
	 * caches the favorites service's answer, so the button can toggle without asking again.
	 */
	private boolean _fieldMarksOn;
	private boolean _isFavorite;
	
	ImageView il_mark;
	View rootView;
	
	@BindView(R.id.button_fieldmarks)
	public
	Button btnFieldMark;
	
	@BindView(R.id.button_favorite)
	public
	Button button_favorite;
	
	@BindView(R.id.button_share)
	public
	Button button_share;
	
	private TextView txtTitle; 

	/**
	 * Extra illustration views created in onCreateView, kept so onDestroy can release their
	 * drawables.
	 */
	final List<ImageView> images = new ArrayList<ImageView>();

	private ViewTreeObserver.OnScrollChangedListener scrollListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_general, container, false);

		// Any failure inside is sent to Crashlytics, and the partly filled view is still returned.
		try {

			Bundle args = getArguments();

            ((Globals)getActivity().getApplication())
                    .get_mainComponent()
                    .inject(this);

			// Injection must finish before the read-store and preference services are used below.
			// Binding fills the three buttons that onMark, offMark and the favorite methods need.
			ButterKnife.bind(this, rootView);

            idObject = args.getInt("idObject");

			float scale = rootView.getContext().getResources().getDisplayMetrics().density;

            General general = _readStoreService.GetGeneral(idObject, _sharedPreferences.getString("lan",""));
            BehaveObject object = _readStoreService.getBehaveObject(idObject);

			// Image or overview failures are caught here, so names, illustrations and buttons are
			// still set up.
			try {

				illustrationView = (ImageView)rootView.findViewById(R.id.ilustration);
				illustrationOverView = (ImageView)rootView.findViewById(R.id.ilustration_over);
				
				MediaUtils.loadPhotoIntoView(getContext(),
                        general.getLargePortrait(),
                        illustrationView,
                        _preferencesService
                );
				
				MediaUtils.loadPhotoIntoView(getContext(),
                        general.getFieldMarkMask(),
						illustrationOverView,
                        _preferencesService
				);
				
				TextView overview = (TextView)rootView.findViewById(R.id.txtpara);

				overview.setText(object.getOverview());
				
			}
			catch(Exception e) {
				e.printStackTrace();
			}

            // il_mark is the same overlay view as illustrationOverView; onMark and offMark show or
            // hide it.
            il_mark = (ImageView)rootView.findViewById(R.id.ilustration_over);
			
			ImageView ilustrate = (ImageView)rootView.findViewById(R.id.ilustration);
			headline = (RelativeLayout)rootView.findViewById(R.id.headline);
			
			TextView latinname = (TextView)rootView.findViewById(R.id.latin_name);
			TextView family = (TextView)rootView.findViewById(R.id.family);
			TextView order = (TextView)rootView.findViewById(R.id.order);
			TextView bandingCode = (TextView)rootView.findViewById(R.id.bandingcode);
			// The title belongs to the activity's layout, not this fragment's, so the activity's
			// view must already exist here.
			txtTitle = (TextView)getActivity().findViewById(R.id.title_text);
			
			scrollView = (ScrollView)rootView.findViewById(R.id.scroll);       
			
			LinearLayout linerFlipper = (LinearLayout)getActivity().findViewById(R.id.linearFlipper);
			
			// A missing record leaves the text views as laid out and adds no illustrations.
			if (general != null) {
				latinname.setText(general.getLatinName());
				family.setText(general.getFamilyName());
				

				// Shrink long family names by 2sp
				if(family.getText().length() > 45){
					// For example, a 42px size at scaledDensity 3 is 14sp, so the family name is
					// set to 12sp.
					float scaledDensity = rootView.getContext().getResources().getDisplayMetrics().scaledDensity;
				    float scaledTextSize = family.getTextSize() / scaledDensity - 2;
				    family.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaledTextSize);
				}
				
				order.setText(general.getOrder());
				txtTitle.setText(general.getName());
				
				bandingCode.setText(general.getBandCode());
			}
			WindowManager wm = (WindowManager)rootView.getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int screenHeight = display.getHeight();
			ilustrate.requestLayout();
			il_mark.requestLayout();

			LinearLayout otherIlustrate = (LinearLayout)rootView.findViewById(R.id.otherilustrations);

            int count =  0;
			if(general != null){
				count = general.getIllustration().size();
			}

			float scalePixel = getResources().getDisplayMetrics().density;

			// Cleared so a recreated view does not keep references to the previous view's images.
			images.clear();

			// Index 0 is skipped, so a record with three illustrations adds two
			// description-and-image pairs, and a record with zero or one adds none.
			for (int i = 1; i < count; i++) {
					
				ImageView illustration = new ImageView(rootView.getContext());
				images.add(illustration);
				TextView description = new TextView(rootView.getContext());

				description.setPadding(5, 50, 0, 0);
				description.setTextColor(Color.BLACK);
				description.setTypeface(null, Typeface.BOLD);
				description.setText(general.getIllustration().get(i).getDescription());

                MediaUtils.loadPhotoIntoView(getContext(),
                        general.getIllustration().get(i).getX4(),
                        illustration,
                        _preferencesService
                );

				// Large and extra-large screens keep each image's aspect ratio at full width;
				// smaller screens get a fixed height, stretched with FIT_XY.
				int screenLayout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
				
				if(screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE){
					RelativeLayout.LayoutParams tableLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					tableLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					illustration.setLayoutParams(tableLayoutParams);
					illustration.setAdjustViewBounds(true);
					
					otherIlustrate.addView(description);
					otherIlustrate.addView(illustration);
				}
				else{
				
					// The height is screenHeight / 1.4, so a 1920 px screen gives 1371 px.
					illustration.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(screenHeight / 1.4)));
					illustration.setScaleType(ImageView.ScaleType.FIT_XY);
						
					otherIlustrate.addView(description);
					otherIlustrate.addView(illustration);

				}
				
			}

			ilustrate.setOnClickListener(new View.OnClickListener(){
	    		public void onClick(View v) {
	    
	    		       // Opens the full-screen illustration screen for this object, passing the id
	    		       // under the "ObjectID" extra.
	    		       Intent intent = new Intent (rootView.getContext(), FullScreenIllustrationActivity.class);
		        		intent.getExtras();
		        		intent.putExtra("ObjectID",idObject);
		        		getActivity().startActivity(intent);
		 	        
	    		}
			});
						
			scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
				@Override
				public void onScrollChanged() {
						
					// The headline shows only at the very top with field marks off, which matches
					// what onMark and offMark set.
					if (scrollView.getScrollY() == 0 && !_fieldMarksOn)
						headline.setVisibility(View.VISIBLE);
					else
						headline.setVisibility(View.INVISIBLE);
				}
			};
			scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
			
			// A missing setting counts as OFF, and any other stored value turns marks on. This has
			// to run after il_mark, headline and the ButterKnife binding are set.
			if (_sharedPreferences.getString("FieldMarks", "OFF").equals("OFF"))
				offMark();
			else
				onMark();

			// The initial button style and _isFavorite come from the favorites service at creation
			// time.
			if (isFavorite())
				setFavoriteOn();
			else
				setFavoriteOff();

			// Starts the page at the top, where the scroll listener keeps the headline visible
			// when marks are off.
			scrollView.pageScroll(ScrollView.FOCUS_UP);
			scrollView.smoothScrollTo(0, 0);
			
		}
		catch (Exception ex) {
			Crashlytics.logException(ex);
			ex.printStackTrace();
		}
				
		return rootView;
	}

	@OnClick(R.id.button_fieldmarks)
	public void btnFieldMark_onClick(View view) {
		if (_fieldMarksOn)
			offMark();
		else
			onMark();
	}
	
	private void setFavoriteOff() {
		_isFavorite = false;
		button_favorite.setBackgroundColor(Color.WHITE);
		button_favorite.setTextColor(Color.BLACK);
	}
	
	private void setFavoriteOn() {
		button_favorite.setBackgroundColor(Color.BLUE);
		button_favorite.setTextColor(Color.WHITE);
		_isFavorite = true;
	}
	
	@OnClick(R.id.button_favorite)
	public void button_favorite_onClick(View view) {
		
		// The service is changed first, then the button style and the cached flag.
		if (!_isFavorite) {
			addFavorite();
			setFavoriteOn();
		}
		else {
			removeFavorite(); 
			setFavoriteOff();
		}
	}
	
	@OnClick(R.id.button_share)
	public void button_share_onClick(View view) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String name = txtTitle.getText().toString().replace(" ", "_").replace("'", "");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://" + getResources().getString(R.string.whatbirddomain) + "/obj/" + idObject + "/overview/" + name + ".aspx");
        startActivity(Intent.createChooser(sendIntent, "Share link using"));
	}
	
	/**
	 * Returns null when the file is missing, reading fails or the data cannot be decoded; a
	 * missing file is not logged.
	 */
	private Bitmap decodeFile(File f) {
		try {
			FileInputStream fis = new FileInputStream(f);
			Bitmap b = BitmapFactory.decodeStream(fis);
			fis.close();

			return b;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private void onMark() {
		_fieldMarksOn = true;
		
		il_mark.setVisibility(View.VISIBLE);
		headline.setVisibility(View.INVISIBLE);
		
		_sharedPreferences.edit().putString("FieldMarks", "ON").apply();

		btnFieldMark.setBackgroundColor(Color.BLUE);
		btnFieldMark.setTextColor(Color.WHITE);
	}
	
	private void offMark() {
		_fieldMarksOn = false;
		
		il_mark.setVisibility(View.INVISIBLE);
		headline.setVisibility(View.VISIBLE);

		_sharedPreferences.edit().putString("FieldMarks", "OFF").apply();
		
		btnFieldMark.setBackgroundColor(Color.WHITE);
		btnFieldMark.setTextColor(Color.BLACK);
	}
	
	private void addFavorite() {
		_favoritesService.addFavorite(idObject);
	}
	
	private void removeFavorite() {
		_favoritesService.removeFavorite(idObject);
	}
	
	private boolean isFavorite() {
		return _favoritesService.isAFavorite(idObject);
	}
	
	@Override
	public void onDestroyView() {
		// Removing the listener when the view is torn down stops scroll callbacks from reaching
		// the old views; the null checks cover a view whose setup failed early.
		if (scrollView != null && scrollListener != null)
			scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
		super.onDestroyView();
	}

    //Free up memory / clear bitmaps
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Fields may still be null if setup failed, so any error here is swallowed.
		try {
			
			illustrationView.setImageDrawable(null);
			illustrationOverView.setImageDrawable(null);
			
			for (ImageView image:images) {
				image.setImageDrawable(null);
			}
		}
		catch (Exception ex) {}

		Log.d("syveDor", " destroy Is clearing when use arrows");
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

}
