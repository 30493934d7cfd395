/*
 * Shows a web page on a screen with a side drawer. onCreate injects the preferences, registers on
 * the event bus, sets up the left drawer and a JavaScript-enabled WebView, and loads either the
 * "url" intent extra or the FAQ string resource before binding the title view. onDestroy undoes
 * the bus registration, and the hamburger button toggles the drawer.
 */
package com.bravonia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.navdrawer.SimpleSideDrawer;
import com.bravonia.events.OttoBus;
import com.bravonia.helpers.AbstractActivity;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.SlidingDrawerBuilder;
import com.bravonia.pro.R;

import javax.inject.Inject;

public class FaqActivity extends AbstractActivity {
	
	Context context;
	SimpleSideDrawer mSlidingMenu;

	@Inject IAppPreferencesService _prefs;

	@BindView(R.id.txtTitle) TextView txtTitle;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.about);
        // Injection must come before the drawer builder below, which receives _prefs.
        Globals.getAppContext().get_mainComponent().inject(this);
        OttoBus.register(this);

		context = this;
		mSlidingMenu = new SimpleSideDrawer(this);
		mSlidingMenu.setLeftBehindContentView(R.layout.left_menu);

        WebView webview = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webview.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Both branches end with DB_DOWNLOAD as the highlighted drawer item.
        SlidingDrawerBuilder.Item selectedItem = SlidingDrawerBuilder.Item.DB_DOWNLOAD;

		if(this.getIntent().getStringExtra("url") != null)
		{
			webview.loadUrl(this.getIntent().getStringExtra("url"));
            selectedItem = SlidingDrawerBuilder.Item.DB_DOWNLOAD;
		}
		else
		{
			// Used when the intent has no "url" extra.
			webview.loadUrl(getString(R.string.url_faq));
		}

        SlidingDrawerBuilder builder = new SlidingDrawerBuilder(this, mSlidingMenu, _prefs)
                .setSelectedItem(selectedItem);
        builder.build();

        // Binding must follow setContentView so txtTitle can be found, and must come before the
        // setText call below.
        ButterKnife.bind(this);
        txtTitle.setText("Database Download FAQ");
	}

	@Override
	protected void onDestroy() {
        // Pairs with the register call in onCreate so the bus drops its reference to this
        // activity.
        OttoBus.unregister(this);
		
		super.onDestroy();
	}

	
	/*********** ON CLICK METHODS **************/

	
	// Abre el menu lateral izquierdo
	@OnClick(R.id.ham_button)
	public void hamburger_onClick(View v) {
		mSlidingMenu.toggleLeftDrawer();
	}
	
	
}
