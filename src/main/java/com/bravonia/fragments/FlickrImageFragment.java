/*
 * Shows one image full screen from the URL passed in the "url" intent extra, loading it
 * asynchronously through the Universal Image Loader singleton. It is an Activity started with an
 * Intent from the Flickr grid, and a tap on the image closes it.
 */
package com.bravonia.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.bravonia.G;
import com.bravonia.pro.R;

public class FlickrImageFragment extends Activity
{
	
	
	View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fullscreen_image);
       
        // getStringExtra returns null if the extra is absent; the Flickr grid puts the extra in
        // before starting this screen.
        final String url = getIntent().getStringExtra("url");

		ImageView imgDisplay = (ImageView)findViewById(R.id.imgDisplay);
    	RelativeLayout linear = (RelativeLayout)findViewById(R.id.linearT);
    	
    	// The listener only logs progress; the loader itself places the bitmap into imgDisplay
    	// once it arrives.
    	ImageLoader.getInstance().displayImage(url, imgDisplay, G.options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					System.out.println(   "Started " + url);
				}
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						System.out.println(   "Failed");
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						System.out.println(   "Complete");
						
					}
				});
    	
    	// finish() returns to the screen that started this one.
    	imgDisplay.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			finish();
    		}
		});
    }
}
