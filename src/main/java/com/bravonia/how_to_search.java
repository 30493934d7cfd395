/*
 * Shows help content in a WebView under a title, chosen from the launching intent and from the
 * static iconViewActivity.valid_view_webview field. With a data extra, it wraps that string in
 * html tags and shows the title extra. Without it, a value of 1 gives an empty page titled for
 * attribute help, and any other value loads the bundled how_to_search.html asset. The close
 * control resets valid_view_webview to 0 before finishing, so the next plain launch shows the
 * search guide.
 */
package com.bravonia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravonia.pro.R;

public class how_to_search extends Activity {
	RelativeLayout rlHowToSearch;
	TextView tvTittleViewHowToSearch, tvClose;
	ImageView chrome_button_howtosearch;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_how_to_search);

		rlHowToSearch = (RelativeLayout) findViewById(R.id.rlHowToSearch);
		tvTittleViewHowToSearch = (TextView) findViewById(R.id.tvTittleViewHowToSearch);
		chrome_button_howtosearch = (ImageView) findViewById(R.id.chrome_button_howtosearch);
		chrome_button_howtosearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				irSitioWeb(getString(R.string.HowToSearchUrl));
			}
		});

		tvClose = (TextView) findViewById(R.id.tvCloseViewHowToSearch);
		tvClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Static field shared with iconViewActivity; any exception here is ignored so
					// close still runs.
					iconViewActivity.valid_view_webview = 0;

				} catch (Exception e) {
				}
				close();
			}
		});

		webView = (WebView) findViewById(R.id.webViewHowToSearch);

		// The data extra wins over the static flag: data "<b>Leaf</b>" loads
		// "<html><b>Leaf</b></html>", and the browser button is hidden.
		if (getIntent().hasExtra("data")) {
			tvTittleViewHowToSearch.setText(getIntent().getStringExtra("title"));
			chrome_button_howtosearch.setVisibility(View.INVISIBLE);
			webView.loadDataWithBaseURL(null, "<html>"
					+ getIntent().getStringExtra("data") + "</html>",
					"text/html", "utf-8", null);
		} else {

			if (iconViewActivity.valid_view_webview == 1) {
				tvTittleViewHowToSearch.setText("How to Use This Attribute");
				chrome_button_howtosearch.setVisibility(View.INVISIBLE);
				webView.loadDataWithBaseURL(null, "<html></html>", "text/html", "utf-8", null);
			} else {
				tvTittleViewHowToSearch.setText("How to Search");
				// Only this branch leaves the browser button visible.
				webView.loadUrl("file:///android_asset/how_to_search.html");
			}
		}
	}

	/**
	 * Opens the URL in an external app; a missing handler or any other failure is swallowed, so
	 * the tap does nothing.
	 */
	private void irSitioWeb(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	private void close() {
		finish();
	}
}
