/*
 * Shows a grid of images from a list of URL strings using Universal Image Loader, with a progress
 * bar in each cell. The bar appears when loading starts, tracks the percentage done and hides on
 * success or failure. The constructor initializes the shared ImageLoader and fixes the display
 * options that every getView call reuses.
 */
package com.bravonia.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.bravonia.pro.R;

import java.util.List;

public class list_Flickr extends BaseAdapter{

	private final LayoutInflater inflater;
	private final DisplayImageOptions options;	
	final List<String> IMAGE_URLS;
	
	 public list_Flickr(Context context,List<String> list) {
		    inflater = LayoutInflater.from(context);
	
	        // Initializes the process-wide ImageLoader singleton with default settings each time
	        // an adapter is built.
	        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
	        
	        ImageLoader.getInstance().init(config);
		    // Placeholders cover loading, an empty URI and failure. Images are cached in memory
		    // and on disk, rotated per their EXIF data, and decoded as RGB_565, which uses 2 bytes
		    // per pixel instead of 4.
		    options = new DisplayImageOptions.Builder()
		    	.showImageOnLoading(R.drawable.ic_stub) 
		    	.showImageForEmptyUri(R.drawable.ic_empty) 
		    	.showImageOnFail(R.drawable.ic_error) 
		    	.cacheInMemory(true) 
		        .cacheOnDisk(true) 
		        .considerExifParams(true) 
		        .bitmapConfig(Bitmap.Config.RGB_565) 
		        .build();

		    // Keeps the caller's list object itself, so clear() below empties that same list.
		    IMAGE_URLS=list;  

	    }

	    @Override
	    public int getCount() {
		return IMAGE_URLS.size();
	    }

	    @Override
	    public Object getItem(int i) {
		// Items are not exposed through getItem; getItemId returns the position instead.
		return null;
	    }

	    @Override
	    public long getItemId(int i) {
		return i;
	    }

	    public void clear()
	    {
	    	// Does not call notifyDataSetChanged, so the grid shows the empty list only once the
	    	// caller notifies.
	    	IMAGE_URLS.clear();
	    }
	    @Override
	    public View getView(final int position, View view, ViewGroup viewGroup) {
	    	
		final ViewHolder holder;
		// Cells are reused: the holder is stored as the tag on first inflation and read back when
		// the view is recycled.
		if (view == null) {

		    view = inflater.inflate(R.layout.item_grid_image, viewGroup, false);
		    holder = new ViewHolder();
		    holder.imageView = (ImageView) view.findViewById(R.id.image);
		    holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
		    view.setTag(holder);
		} else {
		    holder = (ViewHolder) view.getTag();
		}

		final ViewHolder capturedHolder = holder;
		
		ImageLoader.getInstance().displayImage(IMAGE_URLS.get(position), holder.imageView, options, new SimpleImageLoadingListener() {
		    @Override
		    public void onLoadingStarted(String imageUri, View view) {
		    	capturedHolder.progressBar.setProgress(0);
		    	capturedHolder.progressBar.setVisibility(View.VISIBLE);
		    }

		    @Override
		    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		    	capturedHolder.progressBar.setVisibility(View.GONE);
		    }

		    @Override
		    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		    	
		    	capturedHolder.progressBar.setVisibility(View.GONE);
		    }
		}, new ImageLoadingProgressListener() {
		    @Override
		    public void onProgressUpdate(String imageUri, View view, int current, int total) {
		    	// Converts progress to a percentage; a current of 50 out of a total of 200 gives
		    	// 25.
		    	capturedHolder.progressBar.setProgress(Math.round(100.0f * current / total));
		    }
		});
		
			return view;
	    }
	    
	    static class ViewHolder {
		ImageView imageView;
		ProgressBar progressBar;
	    }
	}
