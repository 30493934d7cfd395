/*
 * Shows one object's conservation status image and description full screen. After the preferences
 * service is injected, it fetches a General record using the idObject extra and the stored lan
 * preference. It loads the status photo into the image view through MediaUtils and sets the
 * description text; tapping the root layout closes the page.
 */
package com.bravonia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.syveDor.SearchAPI.MWG.ReadStore.Models.General;
import com.bravonia.db.MediaUtils;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.AspectRatioImageView;
import com.bravonia.pro.R;

import javax.inject.Inject;

public class FullScreenEcology  extends AbstractActivity
{
	IReadStoreService ireadStore;
	@Inject IAppPreferencesService _preferencesService;
	SharedPreferences prefs;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_ecology);
		((Globals)getApplication()).get_mainComponent().inject(this);
		ireadStore = G.getIReadStoreService();
		prefs=getSharedPreferences(G.APP_NAME,Context.MODE_PRIVATE);
		int idObject = getIntent().getIntExtra("idObject", 0);
		// The stored lan string is passed together with the id; idObject falls back to 0 if the
		// extra is missing.
		General general = ireadStore.GetGeneral(idObject,prefs.getString("lan", ""));
		AspectRatioImageView iv= (AspectRatioImageView) this.findViewById(R.id.ConservationStatus);
		TextView para = (TextView) this.findViewById(R.id.para);
		
		// _preferencesService is only set by the injection at the top of onCreate, so that
		// injection has to stay before this call.
		MediaUtils.loadPhotoIntoView(this, general.getConservationStatus(), iv,_preferencesService);
		
		para.setText(general.getConservationDescription());
		
		LinearLayout llEgginfo = (LinearLayout) this.findViewById(R.id.linear);
		
		llEgginfo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
			   finish();
			}
		});
	}
}
