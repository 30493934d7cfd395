/*
 * Shows a fixed contact page in an embedded WebView with JavaScript on. A back control finishes
 * the activity, and a second button opens the same page in an external browser. If no app can
 * handle that view intent, a short toast is shown instead of the exception propagating.
 */
package com.bravonia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bravonia.helpers.AbstractActivity;
import com.bravonia.pro.R;

public class contact_us extends AbstractActivity {

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_us);

		context = this;

		WebView wv = (WebView) findViewById(R.id.webView);

		wv.setWebViewClient(new WebViewClient());
		wv.getSettings().setJavaScriptEnabled(true);
		// The same address is written again in the browser intent below; both must change
		// together.
		wv.loadUrl("http://m.fieldguide.example/?page_id=448");
		LinearLayout lvBack = (LinearLayout) findViewById(R.id.lvBack);
		ImageView chrome_button = (ImageView) findViewById(R.id.chrome_button);

		lvBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		chrome_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					Intent browse = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://m.fieldguide.example/?page_id=448"));
					startActivity(browse);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, "You haven't an webbrowser",
							Toast.LENGTH_SHORT).show();
				}
			}

		});
	}
}
