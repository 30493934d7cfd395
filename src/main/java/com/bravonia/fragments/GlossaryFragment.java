/*
 * Shows a glossary, read from a raw property-list resource, in an expandable list with a clickable
 * side index of first characters. onCreateView inflates the layout, builds the header list and
 * child map through prepareListData, hands them to ExpandableListAdapter and then draws the index.
 * displayIndex reads mapIndex, which prepareListData fills through getIndexList, so that order
 * must hold. Each key becomes a group whose single child is its value's text; a note group comes
 * first and one-letter groups are inserted where the first character changes. Tapping an index
 * entry scrolls the list and highlights that entry.
 */
package com.bravonia.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import com.bravonia.adapters.ExpandableListAdapter;
import com.bravonia.pro.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class GlossaryFragment extends Fragment implements View.OnClickListener {
	ExpandableListAdapter listAdapter;
	ExpandableListView expListView;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
    View rootView ;

    /**
     * previousTxt is the last tapped index entry; flag stays true until the first tap.
     */
    TextView previousTxt;
    boolean flag = true;
    LinearLayout indexLayout;
    /**
     * mapIndex maps index text to a list row; idsTexViews maps index text to the id given to its
     * view.
     */
    Map<String,Integer> mapIndex;
    Map<String,Integer> idsTexViews;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_glossary, container, false);
        indexLayout = (LinearLayout) rootView.findViewById(R.id.side_index);

		// get the listview
		expListView = (ExpandableListView) rootView.findViewById(R.id.lvExp);

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Keeps one group open at a time: expanding a different group collapses the one
            // expanded before it.
            int previousGroup = -1;
            @Override
            public void onGroupExpand(int groupPosition) {
                if(groupPosition != previousGroup)
                    expListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;

            }
        });
        expListView.setGroupIndicator(null);
		// Must run before the adapter is built, since it creates listDataHeader and listDataChild
		// and fills mapIndex for displayIndex.
		prepareListData();

		listAdapter = new ExpandableListAdapter(rootView.getContext(), listDataHeader, listDataChild);

		// setting list adapter
		expListView.setAdapter(listAdapter);
	
     displayIndex();
		return rootView;
	}


	
	private void prepareListData() {
        InputStream is = getResources().openRawResource(R.raw.glossary);
        NSDictionary glossaryPlist;

        try {

            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<String>>();
            // Keeps the keys in allKeys order for getIndexList.
            ArrayList list = new ArrayList();
            int i = 0;

            glossaryPlist = (NSDictionary) PropertyListParser.parse(is);
            // Headers follow allKeys order, and letter groups merge only when equal first
            // characters are adjacent. E.g. keys "Bill", "Brood", "Cere" give the headers "*
            // note", "B", "Bill", "Brood", "C", "Cere".
            String keys[] = glossaryPlist.allKeys();
            String firstLetter = "";
            for (String key : keys) {
                list.add(key);
                // This runs only before the first key, so when any key exists the note group is
                // row 0.
                if (i == 0)
                    listDataHeader.add("*  note");// adding the first glossary element containing the note

                // A one-letter header is added whenever a key's first character differs from
                // firstLetter. firstLetter starts empty, so the first key gets one as well. An
                // empty key would make substring throw.
                if (!firstLetter.equals(key.substring(0, 1))) {
                    listDataHeader.add(key.substring(0, 1));
                    firstLetter = key.substring(0, 1);
                }
                listDataHeader.add(key);
                List<String> child = new ArrayList<String>();
                // Each key gets a one-element child list holding its value's text. The note and
                // letter headers get no entry in listDataChild.
                child.add(glossaryPlist.get(key).toString());
                listDataChild.put(key, child);
                i++;
            }

            getIndexList(list);
        }
          catch(IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (PropertyListFormatException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, whether parsing succeeded or threw.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }
	
	/**
	 * Maps each first character to the list row of the first key that starts with it. "_" is
	 * shown as "+". Insertion order keeps the index in key order.
	 */
	private void getIndexList(ArrayList list) {
        mapIndex = new LinkedHashMap<String, Integer>();

        for (int i = 0; i < list.size(); i++) {
            String gName = list.get(i).toString();
            String ch = gName.substring(0, 1);
            if (ch.equals("_")) {
                ch = "+";
            }
            // Only the first key for each character is recorded, at the row of that key rather
            // than of its letter header. With the headers above, "B" maps to 2 and "C" maps to 5.
            if (mapIndex.get(ch) == null)
                mapIndex.put(ch, listDataHeader.indexOf(gName));
        }

    }
	
	private void displayIndex() {

		// Removes any children already in the side index before the entries are added.
		if (indexLayout.getChildCount() > 0) {
			indexLayout.removeAllViews();
		}

		List<String> indexList = new ArrayList<String>(mapIndex.keySet());
         idsTexViews = new LinkedHashMap<String,Integer>();

		for (String index : indexList) {
			TextView textView = (TextView) ((LayoutInflater) rootView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.side_list_item, null);
			textView.setText(index);
            // The id is the character code times 999; e.g. "A" (65) gives 64935. Index texts are
            // single characters and unique map keys, so the ids differ.
            textView.setId(index.charAt(0)*999);
			textView.setOnClickListener(this);
			indexLayout.addView(textView);
			idsTexViews.put(index, textView.getId());
		}
	}

	@Override
	public void onClick(View view) {

        TextView view2 = (TextView) view;
        view2.setTextColor(Color.parseColor("#0174DF"));
		// The entry's text is looked up in mapIndex, so a "+" entry scrolls to the first key that
		// starts with "_".
		expListView.setSelection(mapIndex.get(view2.getText()));
        // The first tap only records the view. Later taps reset the previous entry to black unless
        // the same entry is tapped again, so one entry stays blue.
        if(flag) {
            previousTxt=view2;
            flag = false;
        }
        else{
            if (previousTxt != view2)
                previousTxt.setTextColor(Color.parseColor("#000000"));
            previousTxt=view2;
        }



	}
	


	
}
