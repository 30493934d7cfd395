/*
 * Shows the forums page in a WebView on an AbstractActivity screen. A back row closes the
 * activity, and a button opens the same page in an outside browser. Everything is set up in
 * onCreate: the layout is set, the page load starts, the heading text is set and both click
 * listeners are attached.
 */
package com.bravonia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravonia.helpers.AbstractActivity;
import com.bravonia.pro.R;

public class syveDorBravoniaForums extends AbstractActivity{
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_syvedor_webcontent);

        WebView webView = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient makes link clicks load inside this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://www.spotter.example/forums/");
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.lvBack);
        ImageView chromeButton =  (ImageView) findViewById(R.id.chrome_button);

        final TextView heading = (TextView) findViewById(R.id.textView);

        heading.setText("Spotter Forums");

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chromeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try{
                    // The address is written out again instead of being read from the WebView, so
                    // the browser opens the start page even after navigation inside the view.
                    Intent viewIntent = new Intent("android.intent.action.VIEW",Uri.parse(
                            "http://www.spotter.example/forums/"));
                    startActivity(viewIntent);
                }catch(ActivityNotFoundException e) {
                    Toast.makeText(syveDorBravoniaForums.this,"You haven't an webbrowser", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
