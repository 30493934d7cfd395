/*
 * Lists seven referral categories; tapping one of the first six opens registration_hear2 with the
 * tapped index, while the last opens registration_hear3. When that screen returns RESULT_OK, the
 * tapped category and the follow-up answer are joined by a newline and returned to this screen's
 * caller under "Hear", and this screen closes. Any other result leaves this list open for another
 * choice.
 */
package com.bravonia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonia.adapters.HeariBird1Adapter;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.pro.R;

import java.util.ArrayList;
import java.util.List;

public class registration_hear1 extends AbstractActivity {

    /**
     * Index of the last tapped row; it stays -1 until a tap, and onActivityResult uses it to look
     * up the category text.
     */
    int selected = -1;

    List<String> list = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_hear1);
        TextView button = (TextView) findViewById(R.id.back_button);
        list = new ArrayList<String>();

        // Order is part of the contract: indexes 0 to 5 must match the switch cases in
        // registration_hear2, and "Other" must stay at index 6 for the test below.
        list.add("Internet-related");
        list.add("Store-related");
        list.add("Social network");
        list.add("People");
        list.add("Magazines/News");
        list.add("TV, Radio, Podcast");
        list.add("Other");

        ListView listview = (ListView) findViewById(R.id.list_view);
        listview.setAdapter(new HeariBird1Adapter(list, this));
        //set item click listener for ListView
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selected = position;
                // Positions 0 to 5 have a fixed sub-list; position 6 has none, so it goes to the
                // free-text screen.
                if (selected < 6) {
                    Intent intent = new Intent(getApplicationContext(), registration_hear2.class);
                    intent.putExtra("hear1", position);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(getApplicationContext(), registration_hear3.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String hear2 = data.getStringExtra("Hear2");
                Intent dataOut = new Intent();
                // For example, tapping "People" (index 3) and then "Friend" yields
                // "People\nFriend".
                dataOut.putExtra("Hear", list.get(selected) + "\n" + hear2);
                setResult(RESULT_OK, dataOut);
                finish();
            }
        }
    }
}
