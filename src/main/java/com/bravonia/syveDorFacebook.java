/*
 * Shows the FieldGuide Facebook page in an in-app WebView under a fixed heading. The back area
 * closes the screen, and the browser button hands the same address to any app that handles a view
 * intent, with a short toast when no such app exists.
 */
package com.bravonia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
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

public class syveDorFacebook extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_syvedor_webcontent);

        WebView webView = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing each
        // link to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.facebook.com/fieldguide");
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.lvBack);
        ImageView chromeButton =  (ImageView) findViewById(R.id.chrome_button);

        final TextView heading = (TextView) findViewById(R.id.textView);

        heading.setText("FieldGuide Facebook");

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() ends only this activity, returning to whichever screen is below it.
                finish();
            }
        });

        chromeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try{
                    // The string action equals Intent.ACTION_VIEW. startActivity throws
                    // ActivityNotFoundException when no installed app resolves it, and the catch
                    // turns that into the toast.
                    Intent viewIntent = new Intent("android.intent.action.VIEW",Uri.parse("https://www.facebook.com/fieldguide"));
                    startActivity(viewIntent);
                }catch(ActivityNotFoundException e) {
                    Toast.makeText(syveDorFacebook.this,"You haven't an webbrowser", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
