/*
 * Shows a things-to-know page in a WebView, choosing a tablet or phone version of the page from
 * the screen size class. A back row finishes the activity, and a button opens the chosen page in
 * an outside browser. All setup happens in onCreate, and the chosen address is used both for the
 * load inside the view and for the browser intent.
 */
package com.bravonia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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

public class syveDorThingsToKnow extends AbstractActivity {

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_syvedor_webcontent);

        WebView webView = (WebView) findViewById(R.id.webView);
        // Keeps link navigation inside this WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String url;
        // Large and extra-large screens get the tablet page
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isTab = (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE
                || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE);

        if (isTab)
            url = "http://fieldguide.example/hub2/things_to_know_android_tablet.html";
        else
            url = "http://fieldguide.example/hub2/things_to_know_android.html";

        webView.loadUrl(url);

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.lvBack);
        ImageView chromeButton =  (ImageView) findViewById(R.id.chrome_button);

        final TextView heading = (TextView) findViewById(R.id.textView);

        heading.setText("FieldGuide Things to Know");

        // The final copy lets the anonymous click listener capture the chosen address, so the
        // browser opens the same variant that was loaded above.
        final String finalUrl = url;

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
                    Intent viewIntent = new Intent("android.intent.action.VIEW",Uri.parse(finalUrl));
                    startActivity(viewIntent);
                }catch(ActivityNotFoundException e) {
                    Toast.makeText(syveDorThingsToKnow.this,"You haven't an webbrowser", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
