/*
 * Shows one object's photos in a swipeable pager that opens at the "position" extra. Four seconds
 * after creation it hides the title strip of whichever page is then showing. onCreate injects the
 * preferences service, loads the photos for "ObjectID" from the SQLite database at G.getDbPath()
 * and posts HideBar on myHandler. onDestroy cancels that post.
 */
package com.bravonia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;
import com.syveDor.SearchAPI.MWG.DataAccess.SqliteDataRepository;
import com.bravonia.adapters.FullScreenPhotoAdapter;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.pro.R;

import javax.inject.Inject;

public class FullScreenPhotosActivity extends AbstractActivity {

    @Inject IAppPreferencesService _preferencesService;
	private FullScreenPhotoAdapter adapter;
	private ViewPager viewPager;

	/**
	 * Built while the activity is constructed on the main thread, so posted runnables run there,
	 * where views may be touched.
	 */
	private final Handler myHandler = new Handler();

		/**
		 * Runnable to hide the title bar of the current page
		 */
    private final Runnable HideBar = new Runnable() {
			public void run() {
				// Finds the strip by a tag built from the current index, so page 2 gives
				// "linearTitle2".
				LinearLayout ll = (LinearLayout)viewPager.findViewWithTag("linearTitle"+viewPager.getCurrentItem());
				ll.setVisibility(View.INVISIBLE);
			}
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);
		Globals.getAppContext().get_mainComponent().inject(this);

		viewPager = (ViewPager) findViewById(R.id.pager);

		IDataRepository repo = new SqliteDataRepository(G.getDbPath());
		Intent intent = getIntent();
        int OID = intent.getIntExtra("ObjectID", 0);
        // Both extras default to 0, so an intent without them opens the first page of object 0.
        int pos = intent.getIntExtra("position", 0);

		adapter = new FullScreenPhotoAdapter(FullScreenPhotosActivity.this, repo.getPhotos(OID), _preferencesService);

		viewPager.setAdapter(adapter);
        // Set after setAdapter so the pager has pages to move to.
        viewPager.setCurrentItem(pos);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }
		});
		// Fires once, 4000 ms after onCreate, not after each page change.
		myHandler.postDelayed(HideBar,4000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps a still-pending HideBar from running against a destroyed
        // activity.
        myHandler.removeCallbacks(HideBar);
        super.onDestroy();
    }
}
