/*
 * Lists every interesting fact for one object in a single text view, each one followed by a blank
 * line, and closes when the root layout is tapped.
 */
package com.bravonia;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveDor.SearchAPI.MWG.DataAccess.InterestingFacts;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.pro.R;

import java.util.Iterator;
import java.util.List;

public class FullScreenFacts extends AbstractActivity 
{
	IReadStoreService ireadStore;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_facts);
		ireadStore = G.getIReadStoreService();
		int idObject = getIntent().getIntExtra("idObject", 0);
		List<InterestingFacts> facts = ireadStore.getFacts(idObject);
		TextView para = (TextView) this.findViewById(R.id.para);
		// Facts are appended in the order getFacts returns them: for facts A and B the text
		// becomes A, two newlines, B, two newlines. An empty list leaves para with its layout
		// text.
		for (Iterator<InterestingFacts> iter = facts.iterator(); iter.hasNext();) 
		{
			InterestingFacts element = (InterestingFacts) iter.next();
			 para.append(element.getText()+"\n\n");
		}
		LinearLayout llFacts = (LinearLayout) this.findViewById(R.id.linear);
		llFacts.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
			   finish();
			}
		});
		 
	}
}
