/*
 * Shows the online encyclopedia article for one record. The id in the arguments and the stored
 * language code select a General record, and the mobile Wikipedia page for its name is loaded into
 * the layout's WebView.
 */
package com.bravonia.fragments;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.syveDor.SearchAPI.MWG.ReadStore.Models.General;
import com.bravonia.G;
import com.bravonia.pro.R;

public class BirdpediaFragment extends Fragment {

	IReadStoreService ireadStore;
	SharedPreferences prefs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		final View rootView = inflater.inflate(R.layout.fragment_birdpedia, container, false);
		
		Bundle todoargs = getArguments();
		ireadStore = G.getIReadStoreService();
		
		int idObject=todoargs.getInt("idObject");
		// The preferences file is named by G.APP_NAME and opened private to the app.
		prefs=rootView.getContext().getSharedPreferences(G.APP_NAME,Application.MODE_PRIVATE);
		
		// The language code is stored under "lan"; when it was never saved, the empty string is
		// passed to GetGeneral as is.
		String code=prefs.getString("lan", "");
		General general=ireadStore.GetGeneral(idObject, code);
		
		WebView webView = (WebView)rootView.findViewById(R.id.webView);    
	    // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
	    // external browser.
	    webView.setWebViewClient(new WebViewClient());
	    webView.getSettings().setJavaScriptEnabled(true);
	    // The name is appended right after /wiki/, so the page shown is the article whose title
	    // matches the stored name.
	    webView.loadUrl("https://en.m.wikipedia.org/wiki/" +  general.getName());
	    return rootView;
		
		
		
	}
}
