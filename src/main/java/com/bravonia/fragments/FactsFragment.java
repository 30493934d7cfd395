/*
 * Shows all interesting facts for one record in a single text view. The list for the argument id
 * is fetched and each fact's text is appended, followed by a blank line. On screens below the
 * large size class, tapping the layout opens FullScreenFacts with the same id.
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

import com.syveDor.SearchAPI.MWG.DataAccess.InterestingFacts;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.FullScreenFacts;
import com.bravonia.G;
import com.bravonia.pro.R;

import java.util.List;

public class FactsFragment extends Fragment {
	IReadStoreService ireadStore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		final View rootView = inflater.inflate(R.layout.fragment_facts, container, false);

		Bundle todoargs = getArguments();
		ireadStore = G.getIReadStoreService();
		
		final int idObject=todoargs.getInt("idObject");

		// The list must be non-null; an empty list appends nothing and leaves the text view as the
		// layout defines it.
		List<InterestingFacts> interestingFactsList=ireadStore.getFacts(idObject);

		
		
		TextView para=(TextView)rootView.findViewById(R.id.para);
		for (InterestingFacts f : interestingFactsList) 
            {
                // append adds to whatever text is already there. Facts "A" and "B" give
                // "A\n\nB\n\n", so the text always ends with a blank line.
                para.append(f.getText()+"\n\n");
            }

		// The same size check as the other detail pages: classes 3 and 4 skip the tap handler.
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
					Intent in=new Intent(rootView.getContext(),FullScreenFacts.class);
					in.putExtra("idObject",idObject);
					startActivity(in);
				}
			});
		}
		
		return rootView;
	}

}
