/*
 * Shows a web page of products for the object id from the fragment arguments inside a WebView with
 * JavaScript enabled, appending the id to a fixed endpoint path.
 */
package com.bravonia.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravonia.pro.R;

public class ProductsFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_products, container, false);

        Bundle bundle = this.getArguments();
        // getArguments must be non-null; a missing key gives id 0, and the path then ends in "0".
        int idObject = bundle.getInt("idObject");

        WebView webView = (WebView) rootView.findViewById(R.id.webView);
        String url = "https://products.fieldguide.example/api/na/products/"
                + Integer.toString(idObject);

        // Setting a WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        return rootView;
    }
}
