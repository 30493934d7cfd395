/*
 * Turns a family description into a header and a list of titled sections. Blocks are split on
 * blank lines: the first becomes the header, and each later block becomes a bold title line plus
 * one body line, rendered as HTML. On screens below the large size class, tapping the layout opens
 * FullScreenFamily. Any exception inside is logged to Crashlytics with the id, and the inflated
 * view is still returned, possibly only partly filled.
 */
package com.bravonia.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.FullScreenFamily;
import com.bravonia.G;
import com.bravonia.pro.R;

public class FamilyFragment extends Fragment {

	IReadStoreService ireadStore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		final View rootView = inflater.inflate(R.layout.fragment_family, container, false);

		Bundle todoargs = getArguments();
		ireadStore = G.getIReadStoreService();
		
		// Read outside the try block so the catch block can include the id in its log message.
		final int idObject=todoargs.getInt("idObject");
		
		
		try {

            TextView header;
            TextView para;
            String[] desc;
            String[] list = null;
            StringBuilder sb;
            final int screenSize;
            boolean largeScreen;
            LinearLayout linear;

            header = (TextView) rootView.findViewById(R.id.header);
            para = (TextView) rootView.findViewById(R.id.para);
            // The description is split on Windows blank lines first. When that gives a single
            // block, it is fetched again and split on Unix blank lines, so either ending works.
            desc = ireadStore.getFamilyDescriptionName(idObject).split("\\r\\n\\r\\n");
            if (desc.length == 1)
                desc = ireadStore.getFamilyDescriptionName(idObject).split("\\n\\n");
            // The first block is the header. An empty description splits into one empty string, so
            // the header is blank and no sections follow.
            header.setText(desc[0]);
            sb = new StringBuilder();
            // Starts at 1 because block 0 is the header.
            for (int i = 1; i < desc.length; i++) {
                // The same CRLF-then-LF fallback is applied inside each block to separate its
                // lines.
                list = desc[i].split("\\r\\n");
                if (list.length == 1)
                    list = desc[i].split("\\n");

                // Only the first two lines of a block are used. For example,
                // "Title\r\nText\r\nMore" becomes "<b>Title</b><br>Text<br><br>" and "More" is
                // dropped.
                sb.append("<b>");
                sb.append(list.length > 0 ? list[0] : "");
                sb.append("</b><br>");
                sb.append(list.length > 1 ? list[1] : "");

                sb.append("<br><br>");
            }
            System.out.println(sb);

            // Html.fromHtml turns the built tags into bold and line-break styling for the text
            // view.
            para.setText(Html.fromHtml(sb.toString()));

           // If an earlier step threw, this check never runs and the layout gets no tap handler.
           screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
          largeScreen = true;
            if (screenSize != 3 && screenSize != 4) {
                largeScreen = false;
            }
            if (!largeScreen) {
                linear = (LinearLayout) rootView.findViewById(R.id.linear);

                linear.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(rootView.getContext(), FullScreenFamily.class);
                        in.putExtra("idObject", idObject);
                        startActivity(in);
                    }
                });
            }
        } catch (Exception exc) {
            // Any failure, such as a null description, is logged rather than rethrown, so the
            // screen still opens with whatever was set before the error.
            Crashlytics.log("Viewing family for objectid: " +idObject);
            Crashlytics.logException(exc);
        }
		return rootView;
	}
}
