/*
 * Shows the conservation status of one record. Dagger first fills the preferences service. The
 * General record is then loaded for the argument id and stored language code. Its conservation
 * status goes to MediaUtils to load an image into an aspect-ratio view, and its description fills
 * a text view. On screens below the large size class, tapping the layout opens FullScreenEcology,
 * and onDestroy clears the image.
 */
package com.bravonia.fragments;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.syveDor.SearchAPI.MWG.ReadStore.Models.General;
import com.bravonia.FullScreenEcology;
import com.bravonia.G;
import com.bravonia.db.MediaUtils;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.AspectRatioImageView;
import com.bravonia.pro.R;

import javax.inject.Inject;

public class EcologyFragment extends Fragment {
	
	IReadStoreService ireadStore;
	/**
	 * Kept as a field, not a local, so onDestroy can clear its drawable.
	 */
	AspectRatioImageView conservationStatus;
	/**
	 * Filled by EcologyFragment_MembersInjector through the inject call in onCreateView; it must
	 * be set before loadPhotoIntoView runs.
	 */
	@Inject
	IAppPreferencesService preferencesService;
	SharedPreferences prefs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		final View rootView = inflater.inflate(R.layout.fragment_ecology, container, false);

		// Goes through the application-wide component from Globals, which must exist before any
		// fragment view is created.
		Globals.getAppContext().get_mainComponent().inject(this);
		
		Bundle todoargs = getArguments();
		ireadStore = G.getIReadStoreService();
		
		final int idObject=todoargs.getInt("idObject");
		prefs=rootView.getContext().getSharedPreferences(G.APP_NAME,Application.MODE_PRIVATE);
		
		// The language code is read from "lan" and defaults to the empty string, the same lookup
		// the encyclopedia page uses.
		General general=ireadStore.GetGeneral(idObject,prefs.getString("lan", ""));
		
		
		conservationStatus=(AspectRatioImageView)rootView.findViewById(R.id.ConservationStatus);
		TextView para=(TextView)rootView.findViewById(R.id.para);

		// The activity, the status value and the preferences service are all handed to MediaUtils,
		// which decides how the image is loaded into the view.
		MediaUtils.loadPhotoIntoView(getActivity(),general.getConservationStatus(), conservationStatus, preferencesService);
		
		
		para.setText(general.getConservationDescription());

		// A large or xlarge size class (3 or 4) leaves the layout without a tap handler; a normal
		// phone (2) gets one.
		final int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		boolean largeScreen = true;
		if (screenSize != 3 &&  screenSize != 4)
		{
		largeScreen=false;
		}
		if (!largeScreen)
		{
			LinearLayout linear=(LinearLayout)rootView.findViewById(R.id.linear);
			
			linear.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent in=new Intent(rootView.getContext(),FullScreenEcology.class);
					in.putExtra("idObject",idObject);
					startActivity(in);
				}
			});
		}
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the view's drawable reference once the fragment is destroyed; this relies on
		// onCreateView having assigned conservationStatus.
		conservationStatus.setImageDrawable(null);
	}
}
