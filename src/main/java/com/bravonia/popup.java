/*
 * Shows a small screen with a title and a description taken from the starting intent's "title" and
 * "data" extras; the OK button closes it. The description is wrapped in html tags and parsed with
 * Html.fromHtml, so simple markup such as bold or line breaks renders as formatting instead of
 * showing as text.
 */
package com.bravonia;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravonia.pro.R;

public class popup extends Activity {

    LinearLayout llPopUp;
    TextView tvPopUpTittle, tvPopUpDescription;
    Button btnPopUpOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);

        llPopUp = findViewById(R.id.llPopUp);

        tvPopUpTittle = findViewById(R.id.tvPopUpTittle);
        tvPopUpDescription = findViewById(R.id.tvPopUpDescription);

        btnPopUpOK = findViewById(R.id.btnOKPopUp);
        btnPopUpOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                exit();
            }
        });

        // Each extra is optional; when one is absent, the layout's own text for that view stays in
        // place.
        if (getIntent().hasExtra("title")) {
            tvPopUpTittle.setText(getIntent().getStringExtra("title"));
        }

        if (getIntent().hasExtra("data")) {
            tvPopUpDescription.setText(Html.fromHtml("<html>" + getIntent().getStringExtra("data") + "</html>"));
        }
    }

    private void exit() {
        finish();
    }

}
