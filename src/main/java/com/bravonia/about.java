/*
 * Shows a web page in a WebView on a screen with a left slide-out menu. It loads the intent's url
 * extra when present and otherwise the url_about string resource. The same choice picks the
 * highlighted menu entry: CREDITS for a passed URL, ABOUT otherwise. An optional heading extra
 * replaces the title text. The activity registers with OttoBus in onCreate and unregisters in
 * onDestroy, and the hamburger button toggles the left drawer.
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

public class about extends AbstractActivity {

    SimpleSideDrawer mSlidingMenu;

    @Inject
    IAppPreferencesService _prefs;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        // Must run before SlidingDrawerBuilder below, which is handed _prefs.
        Globals.getAppContext().get_mainComponent().inject(this);
        OttoBus.register(this);

        context = this;

        //+ Menu init
        mSlidingMenu = new SimpleSideDrawer(this);
        mSlidingMenu.setLeftBehindContentView(R.layout.left_menu);

        WebView wv = (WebView) findViewById(R.id.webView);

        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to an external app.
        wv.setWebViewClient(new WebViewClient());
        wv.getSettings().setJavaScriptEnabled(true);

        SlidingDrawerBuilder.Item item = SlidingDrawerBuilder.Item.ABOUT;
        if(getIntent().getStringExtra("url") != null){
            wv.loadUrl(getIntent().getStringExtra("url"));
            item = SlidingDrawerBuilder.Item.CREDITS;
        } else {
            wv.loadUrl(getString(R.string.url_about));
        }
        new SlidingDrawerBuilder(this, mSlidingMenu, _prefs)
                .setSelectedItem(item)
                .build();
        // txtTitle stays null until this bind, so the heading line below must come after it.
        ButterKnife.bind(this);

        if(getIntent().getStringExtra("heading") != null)
            txtTitle.setText(getIntent().getStringExtra("heading"));
    }

    @OnClick(R.id.ham_button)
    public void hamburger_onClick(View v){
        mSlidingMenu.toggleLeftDrawer();
    }

    @Override
    protected void onDestroy() {
        OttoBus.unregister(this);
        super.onDestroy();
    }

}
