/*
 * Shows the sub-answers for one referral category, chosen by the int extra "hear1" that
 * registration_hear1 sends. A tap returns the tapped label under "Hear2" with RESULT_OK and closes
 * the screen. The back control closes it with no result, which the caller ignores. The list is
 * filled once in onCreate and is only read afterwards, by the click handler.
 */
package com.bravonia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonia.adapters.HeariBird2Adapter;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.pro.R;

import java.util.ArrayList;
import java.util.List;

public class registration_hear2 extends AbstractActivity {

    /**
     * Labels in display order; the click handler reads this list by adapter position, so the
     * adapter must show the items in this order.
     */
    List<String> list = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_hear2);
        TextView btnback = (TextView) findViewById(R.id.back_button);
        list = new ArrayList<String>();
        // A value outside 0 to 5 matches no case below, so the list is shown empty.
        int hear1 = getIntent().getExtras().getInt("hear1");

        // Case numbers are the row positions in registration_hear1's category list, so the two
        // lists must be reordered together.
        switch (hear1) {
            case 0:
                // 0 -> Internet
                list.add("Email");
                list.add("Google");
                list.add("Bing");
                list.add("Internet search");
                list.add("birdguide.example");
                list.add("fieldnotes.example");
                list.add("syveDor Blog");
                list.add("syveDor Forum");
                break;

            case 1:
                // 1 -> Store related
                list.add("Apple Store");
                list.add("Apple App Store");
                list.add("Apple.com");
                list.add("iPhone, iPod, iPad device ");
                list.add("iTunes");
                list.add("Google Android Market");
                break;

            case 2:
                // 2 -> Social Network
                list.add("Twitter");
                list.add("Facebook");
                list.add("Google Plus");
                list.add("Digg");
                list.add("Del.icio.us");
                list.add("Reddit");
                list.add("StumbleUpon");
                break;

            case 3:
                // 3 -> People
                list.add("Friend");
                list.add("Family");
                list.add("Jordan Ellis");
                list.add("Apple Store employee");
                break;

            case 4:
                // 4 -> magazine
                list.add("Scientific American");
                list.add("ABA");
                list.add("Adubon");
                list.add("Bird Whatcher's Digets");
                list.add("BirdWatching");
                list.add("iPhone  Life");
                list.add("Mac Life");
                list.add("MacWord");
                list.add("New York Times");
                list.add("Outdoors photographer");
                list.add("Other magazine or newspaper");
                break;

            case 5:
                // 5 -> TV, radio or podcast
                list.add("Television");
                list.add("Radio");
                list.add("Podcast");
        }
        System.out.println(hear1);
        ListView listview = (ListView) findViewById(R.id.list_view);
        listview.setAdapter(new HeariBird2Adapter(list, this));
        //set item click listener for ListView
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position is the index into list; for example, with hear1 = 5, position 2 returns
            // "Podcast".
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent dataOut = new Intent();
                // "Hear2" is the key registration_hear1 reads in onActivityResult;
                // registration_hear3 uses the same key, so the caller handles both answers alike.
                dataOut.putExtra("Hear2", list.get(position));
                setResult(RESULT_OK, dataOut);
                finish();
            }
        });

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult delivers RESULT_CANCELED, so registration_hear1
                // stays open and the user can pick another category.
                finish();
            }
        });
    }
}
