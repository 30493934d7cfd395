/*
 * Builds a read-only page of behaviour text for one record. The id comes from the fragment
 * arguments and is looked up through the read store service. Each of the fifteen text views in the
 * layout then receives the matching trimmed field. On screens whose size class is neither large
 * nor xlarge, tapping the outer layout opens FullScreenBehavior with the same id, so that activity
 * can load the same record again.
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
import com.bravonia.FullScreenBehavior;
import com.bravonia.G;
import com.bravonia.pro.R;

public class BehaviorFragment extends Fragment {

	/**
	 * Looked up from G on every onCreateView call rather than injected.
	 */
	IReadStoreService ireadStore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		
		final View rootView = inflater.inflate(R.layout.fragment_behavior, container, false);
		
		Bundle todoargs = getArguments();
		ireadStore = G.getIReadStoreService();
				
		// The arguments must be set before the view is created; with no arguments this throws, and
		// with no "idObject" key getInt returns 0.
		final int idObject=todoargs.getInt("idObject");
		
		// The full behaviour record is fetched here even though only its text fields are used.
		BehaveObject behaveObject = ireadStore.getBehaveObject(idObject);
		
		TextView overview=(TextView)rootView.findViewById(R.id.overview);
		TextView RangeAndHabitat=(TextView)rootView.findViewById(R.id.RangeAndHabitat);
		TextView BreedingAndNesting=(TextView)rootView.findViewById(R.id.BreedingAndNesting);
		TextView ForagingAndFeeding=(TextView)rootView.findViewById(R.id.ForagingAndFeeding);
		TextView ReadilyEats=(TextView)rootView.findViewById(R.id.ReadilyEats);
		TextView SimilarSpecies=(TextView)rootView.findViewById(R.id.SimilarSpecies);
		TextView BreedingLocation=(TextView)rootView.findViewById(R.id.BreedingLocation);
		TextView BreedingType=(TextView)rootView.findViewById(R.id.BreedingType);
		TextView EggColor=(TextView)rootView.findViewById(R.id.EggColor);
		TextView NumberOfEggs=(TextView)rootView.findViewById(R.id.NumberOfEggs);
		TextView IncubationDays=(TextView)rootView.findViewById(R.id.IncubationDays);
		TextView EggIncubator=(TextView)rootView.findViewById(R.id.EggIncubator);
		TextView NestMaterial=(TextView)rootView.findViewById(R.id.NestMaterial);
		TextView Vocalization=(TextView)rootView.findViewById(R.id.Vocalization);
		TextView Migration=(TextView)rootView.findViewById(R.id.Migration);
		
		// Every getter result is trimmed, so each field must be non-null or a NullPointerException
		// ends view creation.
		overview.setText(behaveObject.getOverview().trim());
		RangeAndHabitat.setText(behaveObject.getRangeAndHabitat().trim());
		BreedingAndNesting.setText(behaveObject.getBreedingAndNesting().trim());
		ForagingAndFeeding.setText(behaveObject.getForagingAndFeeding().trim());
		ReadilyEats.setText(behaveObject.getReadilyEats().trim());
		SimilarSpecies.setText(behaveObject.getSimilarSpecies().trim());
		BreedingLocation.setText(behaveObject.getBreedingLocation().trim());
		BreedingType.setText(behaveObject.getBreedingType().trim());
		EggColor.setText(behaveObject.getEggColor().trim());
		NumberOfEggs.setText(behaveObject.getNumberOfEggs().trim());
		IncubationDays.setText(behaveObject.getIncubationDays().trim());
		EggIncubator.setText(behaveObject.getEggIncubator().trim());
		NestMaterial.setText(behaveObject.getNestMaterial().trim());
		Vocalization.setText(behaveObject.getVocalization().trim());
		Migration.setText(behaveObject.getMigration().trim());
	

		// Masking screenLayout leaves only the size class: 1 small, 2 normal, 3 large, 4 xlarge. A
		// typical phone reports 2, so largeScreen becomes false and the tap handler is attached.
		final int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		boolean largeScreen = true;
		if (screenSize != 3 &&  screenSize != 4)
		{
		largeScreen=false;
		}
		if (!largeScreen)
		{
			// The container with id linear is looked up only when needed, so on large screens it
			// gets no click handler.
			LinearLayout linear=(LinearLayout)rootView.findViewById(R.id.linear);
			
			linear.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// idObject is final so the anonymous listener can capture it and pass it on to
					// the full-screen activity.
					Intent in=new Intent(rootView.getContext(),FullScreenBehavior.class);
					in.putExtra("idObject",idObject);
					startActivity(in);
				}
			});
		}
		
		return rootView;
	}
	
}
