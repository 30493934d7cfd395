/*
 * Shows the egg and nest details of one object full screen. It reads the BehaveObject for the
 * idObject extra, puts five of its fields, trimmed, into the matching TextViews, and finishes when
 * the root layout is tapped.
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

public class FullScreenEgg extends AbstractActivity
{
	IReadStoreService ireadStore;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_egg);
		ireadStore = G.getIReadStoreService();
		// Defaults to 0 when the extra is absent, and that id is still looked up.
		int idObject = getIntent().getIntExtra("idObject", 0);
		BehaveObject bo = ireadStore.getBehaveObject(idObject);
		TextView EggColor= (TextView) this.findViewById(R.id.EggColor);
		TextView NumberOfEggs= (TextView) this.findViewById(R.id.NumberOfEggs);
		TextView IncubationDays = (TextView) this.findViewById(R.id.IncubationDays);
		TextView EggIncubator= (TextView) this.findViewById(R.id.EggIncubator);
		TextView NestMaterial = (TextView) this.findViewById(R.id.NestMaterial);
		// Each getter must return non-null, or trim throws before the close listener is attached.
		EggColor.setText(bo.getEggColor().trim());
		NumberOfEggs.setText(bo.getNumberOfEggs().trim());
		IncubationDays.setText(bo.getIncubationDays().trim());
		EggIncubator.setText(bo.getEggIncubator().trim());
		NestMaterial.setText(bo.getNestMaterial().trim());
		LinearLayout llEgginfo = (LinearLayout) this.findViewById(R.id.linear);
		llEgginfo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
			   finish();
			}
		});
	
	}
}
