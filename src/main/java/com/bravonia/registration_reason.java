/*
 * Shows a fixed layout whose only wired control, btnBack, closes the screen.
 */
package com.bravonia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravonia.helpers.AbstractActivity;
import com.bravonia.pro.R;

public class registration_reason extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_reason);
        TextView button = (TextView) findViewById(R.id.btnBack);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No setResult call comes before this, so a caller waiting for a result gets
                // RESULT_CANCELED.
                finish();
            }
        });
    }
}
