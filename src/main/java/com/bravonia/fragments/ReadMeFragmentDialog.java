/*
 * Shows a dialog whose WebView loads a page address passed in as an argument, with a progress bar
 * and a close button. newInstance stores the address and title in the arguments Bundle, and
 * onCreate reads them back. onCreateView builds the view and wires the loading and closing
 * behaviour, then onStart sizes the window and sets the title.
 */
package com.bravonia.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.bravonia.pro.R;

public class ReadMeFragmentDialog extends DialogFragment {

	private static final String WEB_RESOURCE_ARG = "webpage_resource";
	private static final String DIALOG_TITLE_ARG = "dialog_title";

	private String mWebpageResource;
	private String mTitle;

	/**
	 * The values go through setArguments rather than fields so that they are restored when the
	 * system recreates the fragment; onCreate depends on that Bundle being present.
	 */
	public static ReadMeFragmentDialog newInstance(String webpageResource, String title) {
		Bundle bundle = new Bundle();
		bundle.putString(WEB_RESOURCE_ARG, webpageResource);
		bundle.putString(DIALOG_TITLE_ARG, title);

		ReadMeFragmentDialog fragment = new ReadMeFragmentDialog();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebpageResource = getArguments().getString(WEB_RESOURCE_ARG);
		mTitle = getArguments().getString(DIALOG_TITLE_ARG);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_readme, container, false);
		final WebView webview = (WebView) view.findViewById(R.id.webView);
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);

		webview.loadUrl(mWebpageResource);
		// onPageFinished hides the spinner each time a page finishes loading, including any later
		// page opened inside the WebView.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			}
		});

		final Button closeBtn = (Button) view.findViewById(R.id.close_btn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The size is 95% of the screen on each axis, and the int cast truncates it; for example,
		// a 1080×1920 display gives a 1026×1824 window.
		int width = (int) (metrics.widthPixels * 0.95);
		int height = (int) (metrics.heightPixels * 0.95);
		getDialog().getWindow().setLayout(width, height);
		getDialog().setTitle(mTitle);
	}
}
