/*
 * Shows all behavior texts of one object on a full-screen page. It reads the idObject intent
 * extra, fetches that BehaveObject from the read store and puts each of its fifteen text fields,
 * trimmed, into the matching TextView. Tapping the root layout closes the page.
 */
package com.bravonia;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveDor.SearchAPI.MWG.DataAccess.BehaveObject;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.pro.R;

public class FullScreenBehavior  extends AbstractActivity
{
	IReadStoreService ireadStore;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{						
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_behavior);
		ireadStore = G.getIReadStoreService();
		// A missing extra yields 0, which is passed to getBehaveObject unchanged.
		int idObject = getIntent().getIntExtra("idObject", 0);
		BehaveObject bo = ireadStore.getBehaveObject(idObject);
		TextView overview = (TextView) this.findViewById(R.id.overview);
		TextView RangeAndHabitat = (TextView) this.findViewById(R.id.RangeAndHabitat);
		TextView BreedingAndNesting = (TextView) this.findViewById(R.id.BreedingAndNesting);
		TextView ForagingAndFeeding = (TextView) this.findViewById(R.id.ForagingAndFeeding);
		TextView ReadilyEats = (TextView) this.findViewById(R.id.ReadilyEats);
		TextView SimilarSpecies = (TextView) this.findViewById(R.id.SimilarSpecies);
		TextView BreedingLocation = (TextView) this.findViewById(R.id.BreedingLocation);
		TextView BreedingType = (TextView) this.findViewById(R.id.BreedingType);
		TextView EggColor= (TextView) this.findViewById(R.id.EggColor);
		TextView NumberOfEggs= (TextView) this.findViewById(R.id.NumberOfEggs);
		TextView IncubationDays = (TextView) this.findViewById(R.id.IncubationDays);
		TextView EggIncubator= (TextView) this.findViewById(R.id.EggIncubator);
		TextView NestMaterial = (TextView) this.findViewById(R.id.NestMaterial);
		TextView Vocalization= (TextView) this.findViewById(R.id.Vocalization);
		TextView Migration= (TextView) this.findViewById(R.id.Migration);
		// Every getter must return non-null here, or trim throws a NullPointerException and
		// onCreate fails.
		overview.setText(bo.getOverview().trim());
		RangeAndHabitat.setText(bo.getRangeAndHabitat().trim());
		BreedingAndNesting.setText(bo.getBreedingAndNesting().trim());
		ForagingAndFeeding.setText(bo.getForagingAndFeeding().trim());
		ReadilyEats.setText(bo.getReadilyEats().trim());
		SimilarSpecies.setText(bo.getSimilarSpecies().trim());
		BreedingLocation.setText(bo.getBreedingLocation().trim());
		BreedingType.setText(bo.getBreedingType().trim());
		EggColor.setText(bo.getEggColor().trim());
		NumberOfEggs.setText(bo.getNumberOfEggs().trim());
		IncubationDays.setText(bo.getIncubationDays().trim());
		EggIncubator.setText(bo.getEggIncubator().trim());
		NestMaterial.setText(bo.getNestMaterial().trim());
		Vocalization.setText(bo.getVocalization().trim());
		Migration.setText(bo.getMigration().trim());
		
		
		// The layout with id linear acts as the close target: any tap on it finishes the activity.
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
