/*
 * Collects a free-text answer. Done returns the typed text under "Hear2" with RESULT_OK, the same
 * key registration_hear2 uses, so registration_hear1 joins it with its "Other" category. Back
 * closes the screen with no result.
 */
package com.bravonia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravonia.helpers.AbstractActivity;
import com.bravonia.pro.R;

public class registration_hear3 extends AbstractActivity {

    EditText txtComments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_hear3);
        txtComments = (EditText) findViewById(R.id.txtComments);
        TextView btnDone = (TextView) findViewById(R.id.done_button);
        TextView btnback = (TextView) findViewById(R.id.back_button);

        btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent dataOut = new Intent();
                // An empty field sends an empty string, so the caller still closes and returns
                // "Other" followed by a bare newline.
                dataOut.putExtra("Hear2", txtComments.getText().toString());
                setResult(RESULT_OK, dataOut);
                finish();
            }
        });

        btnback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
