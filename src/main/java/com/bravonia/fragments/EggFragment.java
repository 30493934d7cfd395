/*
 * Shows the egg and nest part of the behaviour data for one record. The BehaveObject for the
 * argument id is fetched, and five of its fields (egg colour, egg count, incubation days,
 * incubator and nest material) are trimmed into matching text views. On screens below the large
 * size class, tapping the layout opens FullScreenEgg with the same id.
 */
package com.bravonia.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveDor.SearchAPI.MWG.DataAccess.BehaveObject;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.FullScreenEgg;
import com.bravonia.G;
import com.bravonia.pro.R;

public class EggFragment extends Fragment {
	
	IReadStoreService ireadStore;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		final View rootView = inflater.inflate(R.layout.fragment_egg, container, false);

		Bundle todoargs = getArguments();
		ireadStore = G.getIReadStoreService();
		
		// The arguments must carry "idObject"; a missing key yields 0 and the lookup uses that id.
		final int idObject=todoargs.getInt("idObject");
		
		// This is the same record the behaviour page loads; only five of its fields are shown
		// here.
		BehaveObject behaveObject = ireadStore.getBehaveObject(idObject);
		
		TextView EggColor=(TextView)rootView.findViewById(R.id.EggColor);
		TextView NumberOfEggs=(TextView)rootView.findViewById(R.id.NumberOfEggs);
		TextView IncubationDays=(TextView)rootView.findViewById(R.id.IncubationDays);
		TextView EggIncubator=(TextView)rootView.findViewById(R.id.EggIncubator);
		TextView NestMaterial=(TextView)rootView.findViewById(R.id.NestMaterial);

		// Each field is trimmed, so any null field would throw a NullPointerException during view
		// creation.
		EggColor.setText(behaveObject.getEggColor().trim());
		NumberOfEggs.setText(behaveObject.getNumberOfEggs().trim());
		IncubationDays.setText(behaveObject.getIncubationDays().trim());
		EggIncubator.setText(behaveObject.getEggIncubator().trim());
		NestMaterial.setText(behaveObject.getNestMaterial().trim());
	

		// Size classes 3 and 4 count as large. For example, a normal-size phone with class 2 gets
		// the full-screen tap handler.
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
					Intent in=new Intent(rootView.getContext(),FullScreenEgg.class);
					// Only the id travels in the intent; the full-screen activity has to fetch the
					// record again itself.
					in.putExtra("idObject",idObject);
					startActivity(in);
				}
			});
		}
		
		return rootView;
	} 
}
