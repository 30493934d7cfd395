/*
 * Shows one object's illustrations in a swipeable pager. onCreate injects the preferences service
 * and reads the "ObjectID" extra. It then loads that object's illustrations from the SQLite
 * database at G.getDbPath() and hands them, with the service, to the adapter, opening at the first
 * page. onClick finishes the activity for any view it is registered on.
 */
package com.bravonia;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;
import com.syveDor.SearchAPI.MWG.DataAccess.SqliteDataRepository;
import com.bravonia.adapters.FullScreenIllustrationAdapter;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.pro.R;

import javax.inject.Inject;

public class FullScreenIllustrationActivity extends AbstractActivity implements View.OnClickListener {

    @Inject IAppPreferencesService _preferencesService;
	private FullScreenIllustrationAdapter adapter;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_view);
		// Injection has to come before the adapter is built below, because the adapter receives
		// _preferencesService.
		Globals.getAppContext().get_mainComponent().inject(this);

		viewPager = (ViewPager) findViewById(R.id.pager);

		IDataRepository repo = new SqliteDataRepository(G.getDbPath());
        // An intent without "ObjectID" falls back to 0.
        int OID = getIntent().getIntExtra("ObjectID", 0);

		adapter = new FullScreenIllustrationAdapter(FullScreenIllustrationActivity.this, repo.getIllustrations(OID), _preferencesService);

		viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
        finish();
	}

}
