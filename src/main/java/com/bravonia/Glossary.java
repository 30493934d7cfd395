/*
 * Reads the glossary property list from a raw resource and shows it as an expandable list of
 * terms, each with its definition as the child row, plus a side strip of first letters for
 * jumping. onCreate wires the views and then calls prepareListData, which fills listDataHeader and
 * listDataChild and, through getIndexList, mapIndex. Only after that are the adapter and
 * displayIndex built on those fields. Tapping a letter scrolls to its first term, colours that
 * letter blue and restores the previously tapped one to black.
 */
package com.bravonia;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import com.bravonia.adapters.ExpandableListAdapter;
import com.bravonia.helpers.AbstractActivity;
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

public class Glossary extends AbstractActivity implements View.OnClickListener {
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    Map<String, Integer> idsTexViews;
    LinearLayout indexLayout;
    LinearLayout btnBack;

    TextView previousTxt;
    Map<String, Integer> mapIndex;
    boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glossary);

        indexLayout = (LinearLayout) findViewById(R.id.side_index);
        btnBack = (LinearLayout) findViewById(R.id.btnBack);
        expListView = (ExpandableListView) findViewById(R.id.lvExp);

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousGroup = -1;
            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding a group collapses the last expanded one, so at most one definition
                // stays open; re-expanding the same group skips the collapse.
                if(groupPosition != previousGroup)
                    expListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A null indicator removes the default expand arrow from group rows.
        expListView.setGroupIndicator(null);

        prepareListData();

        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);

        displayIndex();
    }

    /**
     * Rows are "*  note" first, then each key in allKeys order. Before a key, a one-letter
     * header is inserted when its first letter differs from the last recorded one. Only
     * keys get child text, so the note and letter rows have no entry in listDataChild.
     */
    private void prepareListData() {
        InputStream inputStream = getResources().openRawResource(R.raw.glossary);

        try {
            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<String>>();

            // Starts empty, so the first key always gets its letter header.
            String prev = "";
            ArrayList<String> immediateTitles = new ArrayList<String>();
            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(inputStream);
            String[] keys = rootDict.allKeys();
            int i = 0;
            for (String key : keys) {
                immediateTitles.add(key);

                if (i == 0)
                    listDataHeader.add("*  note");

                if (!prev.equals(key.substring(0, 1))) {
                    listDataHeader.add(key.substring(0, 1));
                    prev = key.substring(0, 1);
                }

                listDataHeader.add(key);
                List<String> itemsChild = new ArrayList<String>();
                // Each definition is stored as a one-element list holding the string form of the
                // plist value.
                itemsChild.add(rootDict.get(key).toString());
                listDataChild.put(key, itemsChild);
                i++;
            }
            getIndexList(immediateTitles);
        } catch (IOException | SAXException | ParserConfigurationException | ParseException | PropertyListFormatException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps each first letter to the list row of the first key that starts with it. "_" is shown
     * as "+". Insertion order is kept, so titles "Apex", "Arm", "Bill" give {A=2, B=5}.
     */
    private void getIndexList(ArrayList immediateTitles) {
        mapIndex = new LinkedHashMap<>();
        for (int i = 0; i < immediateTitles.size(); i++) {
            String index = immediateTitles.get(i).toString().substring(0, 1);

            // The list's header row keeps "_", but the side letter shows "+", and tapping "+"
            // still finds the row through the position stored here.
            if (index.equals("_"))
                index = "+";

            // Only the first title per letter is recorded; indexOf returns the first equal row in
            // listDataHeader.
            if (mapIndex.get(index) == null)
                mapIndex.put(index, listDataHeader.indexOf(immediateTitles.get(i)));
        }
    }

    private void displayIndex() {
        // Clearing first keeps a repeated call from stacking duplicate letters.
        if (indexLayout.getChildCount() > 0)
            indexLayout.removeAllViews();
        List<String> indexList = new ArrayList<String>(mapIndex.keySet());
        idsTexViews = new LinkedHashMap<>();
        for (String index : indexList) {
            TextView textView = (TextView) ((LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.side_list_item, null);
            textView.setText(index);
            // The id is the letter's char code times 999, so "A" (65) gets 64935 and "+" (43) gets
            // 42957; distinct letters give distinct ids.
            textView.setId(index.charAt(0) * 999);
            textView.setOnClickListener(this);
            indexLayout.addView(textView);
            idsTexViews.put(index, textView.getId());
        }
    }

    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        textView.setTextColor(Color.parseColor("#0174DF"));
        // Jumps the list to the row stored for the tapped letter; the text matches the mapIndex
        // key set in displayIndex.
        expListView.setSelection(mapIndex.get(textView.getText()));
        // flag is true only before the first tap. Afterwards previousTxt holds the last tapped
        // letter, and a tap on a different letter resets that one to black, so only the latest
        // stays blue.
        if (flag) {
            previousTxt = textView;
            flag = false;
        } else {
            if (previousTxt != textView)
                previousTxt.setTextColor(Color.parseColor("#000000"));
            previousTxt = textView;
        }
    }
}
