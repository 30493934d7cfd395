/*
 * Shows one object's family description. The raw text is split into a plain header and sections
 * with bold titles, which are rendered as HTML; a tap on the root layout closes the page.
 */
package com.bravonia;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.pro.R;

public class FullScreenFamily extends AbstractActivity
{
	IReadStoreService ireadStore;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_family);
		ireadStore = G.getIReadStoreService();
		int idObject = getIntent().getIntExtra("idObject", 0);
		TextView header= (TextView) this.findViewById(R.id.header);
		TextView para= (TextView) this.findViewById(R.id.para);
		String text= ireadStore.getFamilyDescriptionName(idObject);

		// first block is the header, each following block is a title line and a text line
		String[] pieces = text.split("\\r\\n\\r\\n");
		header.setText(pieces[0]);
		StringBuilder sb = new StringBuilder();
		// Example: Fam, CRLF CRLF, Diet, CRLF, Seeds gives header Fam and
		// <b>Diet</b><br>Seeds<br><br>. A block with no CRLF makes pieces2[1] throw
		// ArrayIndexOutOfBoundsException, and lines after a block's second are dropped.
		for(int i=1;i<pieces.length;i++)
		{
			 String [] pieces2=pieces[i].split("\\r\\n");
			 sb.append("<b>"+pieces2[0]+"</b>"+"<br>"+pieces2[1]+"<br><br>");
			 
		}
		System.out.println(sb);
		// Html.fromHtml turns the b and br tags into styled text; when the text has only a header,
		// sb stays empty and para shows nothing.
		para.setText(Html.fromHtml(sb.toString()));
		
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
