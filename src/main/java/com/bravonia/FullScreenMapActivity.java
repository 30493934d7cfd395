/*
 * Shows one object's range map as a single full-screen image. onCreate injects the preferences
 * service and reads "ObjectID", which is 0 when absent. It asks the repository for that object's
 * range map and loads the image into the view by its range map ID. Tapping the image finishes the
 * activity, and onDestroy empties the view.
 */
package com.bravonia;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;
import com.syveDor.SearchAPI.MWG.DataAccess.SqliteDataRepository;
import com.bravonia.adapters.FullScreenPhotoAdapter;
import com.bravonia.db.MediaUtils;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.pro.R;

import javax.inject.Inject;

public class FullScreenMapActivity extends AbstractActivity {

    @Inject IAppPreferencesService _preferencesService;
	private FullScreenPhotoAdapter adapter;
	private ViewPager viewPager;
	ImageView map;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fullscreen_image);

		// Must run before the image load below, which passes _preferencesService on.
		Globals.getAppContext().get_mainComponent().inject(this);

		IDataRepository repo = new SqliteDataRepository(G.getDbPath());
        int OID = getIntent().getIntExtra("ObjectID", 0);
        map = (ImageView)findViewById(R.id.imgDisplay);
        RelativeLayout linearT = (RelativeLayout)findViewById(R.id.linearT);

        // The range map's own ID, not the object ID, is what MediaUtils receives as the image to
        // load.
        MediaUtils.loadPhotoIntoView(this, repo.getRangeMap(OID).getRangeMapID(), map, _preferencesService);

        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
				finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting a null bitmap drops the view's reference to the loaded image once the activity
        // is destroyed.
        map.setImageBitmap(null);
    }

}
