/*
 * Shows the hub page named by the HubUrl string resource in a WebView, using one of two layouts
 * chosen by the boolean popupRegistration extra. When the extra is false or missing, the popup
 * layout adds read-later and don't-read controls; don't-read stores popupiHub as false in the
 * app's shared preferences before finishing. Both layouts must contain webView, lvBack,
 * chrome_button and textView, because those are looked up after the branch. The browser button
 * reopens the same resource URL externally, with a toast when no app can handle it.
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

public class syveDorHub extends AbstractActivity {

	SharedPreferences prefs; 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so a launch without the extra takes the popup layout with its two
        // extra controls.
        Boolean popup = getIntent().getBooleanExtra("popupRegistration", false);
        // Loaded before the branch because the don't-read listener writes to it.
        prefs = getSharedPreferences(G.APP_NAME, MODE_PRIVATE);
        if(popup){
        	setContentView(R.layout.activity_syvedor_webcontent);
        }else{
        	setContentView(R.layout.activity_syvedor_webcontent_pop);
        	TextView readLater = (TextView) findViewById(R.id.readLater);
        	TextView dontRead = (TextView) findViewById(R.id.dontread);
        	readLater.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					finish();
				}
        	});
            dontRead.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// apply writes asynchronously, so finish does not wait for the write to
					// complete.
					prefs.edit().putBoolean("popupiHub", false).apply();
					finish();
				}
        	});
        }
        
       WebView wv = (WebView) findViewById(R.id.webView); 
       
		wv.setWebViewClient(new WebViewClient());    
	    wv.getSettings().setJavaScriptEnabled(true);
	    wv.loadUrl(getString(R.string.HubUrl));
	    LinearLayout lvBack = (LinearLayout)findViewById(R.id.lvBack);
	    ImageView chrome_button = (ImageView)findViewById(R.id.chrome_button); 
	    TextView textView = (TextView)findViewById(R.id.textView);
	    
	    // Header text is set in code for both layouts.
	    textView.setText("syveDor Hub");
	    	    
	    lvBack.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            finish();
	        }
	    });
	    
	    chrome_button.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v){
	    		try{
		    		// Reads the same HubUrl resource as the WebView, so the external page matches
		    		// the embedded one.
		    		Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( getString(R.string.HubUrl) ) );
		    		startActivity( browse );
	    		} catch (ActivityNotFoundException e) {
					// Shown when startActivity finds no installed app that accepts ACTION_VIEW for
					// the URL.
					Toast.makeText(syveDorHub.this, "You do not have a browser installed", Toast.LENGTH_SHORT).show();
				}
	    	}
	    	
	    });
	    
    }    
}
