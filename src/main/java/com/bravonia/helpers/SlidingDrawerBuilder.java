/*
 * Wires up the left side menu of a SimpleSideDrawer inside an already inflated activity layout.
 * The caller constructs it with the activity, drawer and preferences service, optionally calls
 * setSelectedItem, then calls build. build looks up each menu row and icon by id, highlights the
 * row matching the selected item, tints the icons, and attaches click listeners that start a
 * target activity and close the left side. Whether the purchases row appears depends on the
 * preferences service, read once during build.
 */
package com.bravonia.helpers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.navdrawer.SimpleSideDrawer;
import com.bravonia.FavoritesActivity;
import com.bravonia.Settings;
import com.bravonia.SettingsOffline;
import com.bravonia.about;
import com.bravonia.iap.purchases.IapPurchasesActivity;
import com.bravonia.iconViewActivity;
import com.bravonia.more_screen;
import com.bravonia.pro.R;
import com.bravonia.registration;
import com.bravonia.whatsnew;

public class SlidingDrawerBuilder {
	/**
	 * Chooses which menu row build highlights; NONE, the default, highlights nothing. The filter
	 * row has no entry here, so it can never be highlighted.
	 */
	public enum Item {
		NONE,
		BROWSE,
		MORE,
		SETTINGS,
		FAVORITES,
		REGISTRATION,
		ABOUT,
		DB_DOWNLOAD,
		CREDITS,
		WHATSNEW,
		PURCHASES
	}

	private final Activity _activity;
	private final InputMethodManager _inputManager;
	/**
	 * Read only inside build, so setSelectedItem must be called before build to have any effect.
	 */
	private Item _selectedItem = Item.NONE;
	private final SimpleSideDrawer _drawer;
	final IAppPreferencesService _prefs;

	/**
	 * Applied as a color filter to every menu icon during build, so icons take this tint whatever
	 * colors their drawables have.
	 */
	public final static int COLOR_FOREGROUND = Color.WHITE;

	public SlidingDrawerBuilder(Activity activity, SimpleSideDrawer drawer, IAppPreferencesService prefs) {
		_activity = activity;
		_drawer = drawer;
		// Fetched once here and reused by the browse row's listener to hide the soft keyboard.
		_inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		_prefs = prefs;
	}

	/**
	 * Returns this so calls can be chained, for example new SlidingDrawerBuilder(a, d,
	 * p).setSelectedItem(Item.SETTINGS).build().
	 */
	public SlidingDrawerBuilder setSelectedItem(Item selectedItem) {
		_selectedItem = selectedItem;
		return this;
	}

	/**
	 * Every LeftMenu_ row id and btnmenu icon id used below must be present in the activity's
	 * current view hierarchy; findViewById returns null for an absent id, and the first call on
	 * that view then throws NullPointerException. Because it changes views and registers
	 * listeners, it belongs after setContentView and on the UI thread.
	 */
	public SlidingDrawerBuilder build()	{
		final LinearLayout llMore = (LinearLayout) _activity.findViewById(R.id.LeftMenu_More);
		final LinearLayout llSettings = (LinearLayout) _activity.findViewById(R.id.LeftMenu_Settings);
		final LinearLayout llRegistration = (LinearLayout) _activity.findViewById(R.id.LeftMenu_Registration);
		final LinearLayout llAbout = (LinearLayout) _activity.findViewById(R.id.LeftMenu_About);
		final LinearLayout llFavorites = (LinearLayout) _activity.findViewById(R.id.LeftMenu_Favorites);
		final LinearLayout llBrowse = (LinearLayout) _activity.findViewById(R.id.LeftMenu_Browse);
		final LinearLayout llDatabaseDownload = (LinearLayout) _activity.findViewById(R.id.LeftMenu_DatabaseDownload);
		final LinearLayout llCredits = (LinearLayout) _activity.findViewById(R.id.LeftMenu_Credits);
        final LinearLayout llWhatsNew = (LinearLayout) _activity.findViewById(R.id.LeftMenu_WhatsNew);
        final LinearLayout llPurchases = (LinearLayout) _activity.findViewById(R.id.LeftMenu_Purchases);

		// Only the chosen row's background is set; other rows are never reset. With SETTINGS, the
		// settings row becomes item_click while the rest keep their layout backgrounds, and a
		// second build with another item leaves the earlier highlight in place.
		switch (this._selectedItem)
		{
			case BROWSE:
				llBrowse.setBackgroundResource(R.color.item_click);
				break;
			case MORE:
				llMore.setBackgroundResource(R.color.item_click);
				break;
			case SETTINGS:
				llSettings.setBackgroundResource(R.color.item_click);
				break;
			case FAVORITES:
				llFavorites.setBackgroundResource(R.color.item_click);
				break;
			case REGISTRATION:
				llRegistration.setBackgroundResource(R.color.item_click);
				break;
			case ABOUT:
				llAbout.setBackgroundResource(R.color.item_click);
				break;
			case DB_DOWNLOAD:
				llDatabaseDownload.setBackgroundResource(R.color.item_click);
				break;
			case CREDITS:
				llCredits.setBackgroundResource(R.color.item_click);
				break;
            case WHATSNEW:
                llWhatsNew.setBackgroundResource(R.color.item_click);
                break;
            case PURCHASES:
                llPurchases.setBackgroundResource(R.color.item_click);
                break;
            // NONE and any unlisted value fall through without touching a background.
            case NONE:
            default:	;
		}


		/*Make icons on the drawer white*/
		final ImageView imgBrowse = (ImageView) _activity.findViewById(R.id.btnmenuBrowse);
		final ImageView imgFilter = (ImageView) _activity.findViewById(R.id.btnmenuFilter);

		final ImageView imgMore = (ImageView) _activity.findViewById(R.id.btnmenuMore);
		final ImageView imgSettings = (ImageView) _activity.findViewById(R.id.btnmenuSettings);
		final ImageView imgFavorites = (ImageView) _activity.findViewById(R.id.btnmenuFavorites);
		final ImageView imgPhotoCenter = (ImageView) _activity.findViewById(R.id.btnmenuPhotoCenter);
		final ImageView imgSlideshow = (ImageView) _activity.findViewById(R.id.btnmenuSlideshow);

		final ImageView imgRegistration = (ImageView) _activity.findViewById(R.id.btnmenuRegistration);
		final ImageView imgAbout = (ImageView) _activity.findViewById(R.id.btnmenuAbout);
		final ImageView imgDatabaseDownload = (ImageView) _activity.findViewById(R.id.btnmenuDbDownload);
		final ImageView imgCredits = (ImageView) _activity.findViewById(R.id.btnmenuCredits);
		final ImageView imgWhatsNew = (ImageView) _activity.findViewById(R.id.btnmenuWhatsNew);
		final ImageView imgPurchases = (ImageView)_activity.findViewById(R.id.btnmenuPurchases);

		imgBrowse.setColorFilter(COLOR_FOREGROUND);
		imgFilter.setColorFilter(COLOR_FOREGROUND);

		imgMore.setColorFilter(COLOR_FOREGROUND);
		imgSettings.setColorFilter(COLOR_FOREGROUND);
		imgFavorites.setColorFilter(COLOR_FOREGROUND);
		imgPhotoCenter.setColorFilter(COLOR_FOREGROUND);
		imgSlideshow.setColorFilter(COLOR_FOREGROUND);

		imgRegistration.setColorFilter(COLOR_FOREGROUND);
		imgAbout.setColorFilter(COLOR_FOREGROUND);
		imgDatabaseDownload.setColorFilter(COLOR_FOREGROUND);
		imgCredits.setColorFilter(COLOR_FOREGROUND);
		imgWhatsNew.setColorFilter(COLOR_FOREGROUND);
		// The purchases icon is tinted here even when the add-on check below hides it.
		imgPurchases.setColorFilter(COLOR_FOREGROUND);

		llBrowse.setOnClickListener(new View.OnClickListener() {
    		@Override
            public void onClick(View view) {
    			Intent browseIntent = new Intent(_activity, iconViewActivity.class);
    			_activity.startActivity(browseIntent);

				// Unlike the other rows, browse checks isClosed before closing and also hides the
				// soft keyboard. It skips the keyboard step when no view has focus, because
				// getCurrentFocus then returns null.
				if(!_drawer.isClosed()) _drawer.closeLeftSide();

    			// Force the soft keyboard closed.
				if (_activity.getCurrentFocus() != null)
    		    _inputManager.hideSoftInputFromWindow(_activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
    	});
		// Looked up apart from the other rows, the filter row starts no activity: it closes the
		// left menu and opens the drawer's right side instead.
		LinearLayout llFilter = (LinearLayout) _activity.findViewById(R.id.LeftMenu_Filter); 
		llFilter.setOnClickListener(new View.OnClickListener() {
    		@Override
            public void onClick(View view) {
				_drawer.closeLeftSide();
				_drawer.openRightSide();
            }
    	});
		
		llMore.setOnClickListener(new View.OnClickListener() {
    		@Override
            public void onClick(View view) {              
            	Intent moreScreen = new Intent(_activity, more_screen.class);
            	_activity.startActivity(moreScreen);
    			_drawer.closeLeftSide();
            }
    	});
		llSettings.setOnClickListener(new View.OnClickListener() {
    		@Override
            public void onClick(View view) {              
            	Intent settings = new Intent(_activity, Settings.class);
            	// Started for a result with request code 1, so the hosting activity receives the
            	// outcome in its onActivityResult under that code; every other row uses plain
            	// startActivity.
            	_activity.startActivityForResult(settings, 1);
    			_drawer.closeLeftSide();
            }
    	});
		llRegistration.setOnClickListener(new View.OnClickListener() {
    		@Override
            public void onClick(View view) {              
            	Intent registration = new Intent(_activity, registration.class);
            	_activity.startActivity(registration);
    			_drawer.closeLeftSide();
            }
    	});

        // When add-ons are disabled, both the row and its icon are set to GONE and no click
        // listener is attached, so the row cannot be triggered.
        if (!_prefs.isAddOnsEnabled()) {
            imgPurchases.setVisibility(View.GONE);
            llPurchases.setVisibility(View.GONE);
        } else {
            llPurchases.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent purchases = new Intent(_activity, IapPurchasesActivity.class);
                    _activity.startActivity(purchases);
                    _drawer.closeLeftSide();
                }
            });
        }

		llAbout.setOnClickListener(new View.OnClickListener() {
    		@Override
            public void onClick(View view) {              
            	Intent about = new Intent(_activity, about.class);
            	// The about activity is started by both this row and the credits row, which differ
            	// only in extras: here just a heading, there a heading plus a url.
            	about.putExtra("heading", "About");
				_activity.startActivity(about);
    			_drawer.closeLeftSide();
            }
    	});
		llWhatsNew.setOnClickListener(new View.OnClickListener() {
 	        	@Override
			public void onClick(View view) {              
            		Intent about = new Intent(_activity, whatsnew.class);
            		about.putExtra("heading", "What's New");
					_activity.startActivity(about);
    				_drawer.closeLeftSide();
    			}
			});
		llFavorites.setOnClickListener(new View.OnClickListener() {
    		@Override
            public void onClick(View view) {              
            	Intent favorites = new Intent(_activity, FavoritesActivity.class);
            	_activity.startActivity(favorites);
    			_drawer.closeLeftSide();
            }
    	});
		llDatabaseDownload.setOnClickListener(new View.OnClickListener() {
    		@Override
            public void onClick(View view) {
                Intent databaseDownload = new Intent(_activity, SettingsOffline.class);
                _activity.startActivity(databaseDownload);
                _drawer.closeLeftSide();

            }
    	});
		llCredits.setOnClickListener(new View.OnClickListener() {
    		@Override
            public void onClick(View view) {              
            	Intent settings = new Intent(_activity, about.class);
            	settings.putExtra("url", "https://appmaker.example/credits_android/credits.html");
            	settings.putExtra("heading", "Credits");
            	_activity.startActivity(settings);
    			_drawer.closeLeftSide();
            }
    	});

        // Returns the same builder; the only lasting effect of build is on the views it styled and
        // the listeners it registered.
        return this;
	}
}
