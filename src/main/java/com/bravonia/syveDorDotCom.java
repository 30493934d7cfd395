/*
 * Shows a fixed site home page in a WebView with JavaScript enabled and a hard-coded header title.
 * A back control finishes the activity, and a button reopens the same address in an external
 * browser. When no app handles that view intent, a toast is shown instead.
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

public class syveDorDotCom extends AbstractActivity {

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syvedor_webcontent);

        WebView wv = (WebView) findViewById(R.id.webView);

        // A plain WebViewClient keeps followed links inside this WebView rather than leaving the
        // app.
        wv.setWebViewClient(new WebViewClient());
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("http://m.fieldguide.example/");
        LinearLayout lvBack = (LinearLayout) findViewById(R.id.lvBack);
        ImageView chrome_button = (ImageView) findViewById(R.id.chrome_button);
        TextView textView = (TextView) findViewById(R.id.textView);

        // Header text is set in code, so it replaces whatever the layout declares.
        textView.setText("FieldGuide.example");

        lvBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        chrome_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Same address as the WebView loads above; both must change together.
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.fieldguide.example/"));
                    startActivity(browse);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(syveDorDotCom.this, "You haven't an webbrowser", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
