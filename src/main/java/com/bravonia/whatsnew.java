/*
 * Shows a web page in a WebView with JavaScript enabled, taking the address from the "url" extra
 * or else from a string resource. The optional "heading" extra sets the title. A left side drawer
 * is built with its WHATSNEW entry selected, and the hamburger button opens and closes it. OttoBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.bravonia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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

public class whatsnew extends AbstractActivity {
    @BindView(R.id.txtTitle)
    TextView txtTitle;

    Context context;
    @Inject
    IAppPreferencesService _prefs;

    SimpleSideDrawer mSlidingMenu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsnew);
        // Fills _prefs, which is passed to the drawer builder below, so this call must run before
        // that builder is created.
        Globals.getAppContext().get_mainComponent().inject(this);
        OttoBus.register(this);
        context = this;

        mSlidingMenu = new SimpleSideDrawer(this);
        mSlidingMenu.setLeftBehindContentView(R.layout.left_menu);

        WebView webview = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient makes link taps load inside this WebView instead of leaving the
        // app for a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);

        SlidingDrawerBuilder.Item item = SlidingDrawerBuilder.Item.WHATSNEW;
        if (getIntent().getStringExtra("url") != null) {
            webview.loadUrl(getIntent().getStringExtra("url"));
            item = SlidingDrawerBuilder.Item.WHATSNEW;
        } else {
            webview.loadUrl(getString(R.string.whatsnewurl));
        }

        SlidingDrawerBuilder builder = new SlidingDrawerBuilder(this,
                mSlidingMenu, _prefs);
        builder.setSelectedItem(item)
                .build();

        // Binds txtTitle and the hamburger click; txtTitle is null until this call, so the heading
        // check must stay after it.
        ButterKnife.bind(this);
        if (getIntent().getStringExtra("heading") != null) {
            txtTitle.setText(getIntent().getStringExtra("heading"));
        }
    }

    @OnClick(R.id.ham_button)
    public void hamburger_onClick(View v) {
        mSlidingMenu.toggleLeftDrawer();
    }

    @Override
    protected void onDestroy() {
        OttoBus.unregister(this);
        super.onDestroy();
    }
}
