/*
 * Loads icons, photos and sounds by id from local files first, then bundled assets, then the
 * network. Network images go through Picasso, and network sounds go through a MediaPlayer, using
 * URL patterns from the preferences service. Icons pass through a static LruCache keyed by type
 * plus id; photos do not. init() sets up Picasso once and builds an instance whose constructor
 * injects fields and swaps in a larger memory cache. The static errored flag is shared between the
 * web playback listeners and playSound.
 */
package com.bravonia.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.bravonia.G;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.pro.R;
import com.bravonia.storage.cloud.CloudRestService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.List;

import javax.inject.Inject;

public class MediaUtils {

	private static boolean hasBeenInitialized = false;
	@Inject CloudRestService cloudService;
	@Inject IAppPreferencesService prefsInjectable;

	/**
	 * Exists for its side effects: injecting the two fields and replacing the shared static icon
	 * cache.
	 */
	public MediaUtils() {
		Globals.getAppContext().get_mainComponent().inject(this);
		
		// A quarter-gigabyte heap gives 262144 KB / 8 = 32768 KB of cache.
		final int cacheSize = (int) ((Runtime.getRuntime().maxMemory() / 1024) / 8);
		
		// Assigns the static field, so each new instance discards every icon cached so far.
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize){
				@Override
				protected int sizeOf(String key, Bitmap value) {
// The cache size will be measured in kilobytes rather than
// number of items.
					return value.getByteCount() / 1024;
				}
			};
	}
	
	

	/**
	 * Runs once. setSingletonInstance throws once the singleton exists, which a Picasso.with call
	 * elsewhere (the tutorial pages) makes; Picasso's default instance is then kept. The disk cache
	 * is 1024^3 bytes, which is 1 GiB.
	 */
	private static synchronized void init() {
		if (hasBeenInitialized)
			return;
		
		final long cacheSize = 1024 * 1024 * 1024;
		try {
        Picasso.setSingletonInstance(new Picasso.Builder(Globals.getAppContext())
        	    .downloader(new OkHttp3Downloader(Globals.getAppContext().getCacheDir(), cacheSize))
        	    .build());
		} catch (IllegalStateException alreadyMade) {
		}
		
		// The instance is created only so its constructor enlarges the icon cache. Within this
		// class, that happens only on the first web load.
		new MediaUtils();
		
		hasBeenInitialized = true;
	}

	/**
	 * The id becomes a String first, so MessageFormat inserts plain digits; as an Integer, 1234
	 * would be formatted as "1,234" under a grouping locale.
	 */
	public static void loadPhotoIntoView(Context ctx, int photoId, ImageView view, IAppPreferencesService preferencesService) {
		MediaUtils.loadPhotoIntoView(ctx, photoId + "", view, preferencesService);

	}

	public static void loadPhotoIntoView(Context ctx, String photoId, ImageView view, IAppPreferencesService preferencesService) {
		try {
			// Photo files use the "I" prefix, so id 57 is read from G.LOCAL_DIR +
			// "perceviabinaries/misc/I57".
			File newFile = new File(G.LOCAL_DIR + "perceviabinaries/misc/I"+ photoId);
			if (newFile.exists()) {
				InputStream is = new FileInputStream(newFile);
				view.setImageBitmap(BitmapFactory.decodeStream(is));
				is.close();
			} else {
				loadPhotoFromWeb(ctx, photoId, view, preferencesService);
			}
		} catch (Exception e) {
			// Any failure, including a missing or unreadable file, falls back to the web load.
			loadPhotoFromWeb(ctx, photoId, view, preferencesService);
			e.printStackTrace();
		}
	}

	private static void loadPhotoFromWeb(final Context ctx, final String photoId, final ImageView view, IAppPreferencesService preferencesService) {
		init();
		final String url = MessageFormat.format(preferencesService.getStreamingPatterns().getImages(), photoId);
		// Tries Picasso's cache alone first. Only if that fails does the callback repeat the
		// request with network access.
		Picasso.with(ctx)
				.load(url)
				.networkPolicy(NetworkPolicy.OFFLINE)
				.placeholder(R.drawable.image_placeholder_stretch)
				.error(R.drawable.image_error_stretch).into(view, new Callback()
				{

					@Override
					public void onError() {
						Picasso.with(ctx)
								.load(url)
								.placeholder(R.drawable.image_placeholder_stretch)
								.error(R.drawable.image_error_stretch)
								.into(view);

					}

					@Override
					public void onSuccess() {
						
					}
				});

	}
	
	/**
	 * The default sizeOf counts one per entry, so this cache holds a single bitmap until the
	 * constructor replaces it.
	 */
	private static LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(1);
	
    public static Bitmap loadIconIntoView(Context ctx, String iconId, ImageView view, String type, IAppPreferencesService preferencesService) {
    	Bitmap bmp = mMemoryCache.get(type + iconId);
    	// A cache hit is used only when there is a view, so calls with a null view always go to
    	// disk.
    	if(bmp != null && view != null)
    	{
    		view.setImageBitmap(bmp);
    		
    		return bmp;
    	}
        
        try {
        	File root = new File(G.LOCAL_DIR);
        	root.listFiles();
        	
			// Type "T" and id "42" read G.LOCAL_DIR + "perceviabinaries/misc/T42", cached under
			// the key "T42".
			File newFile = new File(G.LOCAL_DIR + "perceviabinaries/misc/" + type + iconId);
			if (newFile.exists()) {
				InputStream is = new FileInputStream(newFile);
				bmp = BitmapFactory.decodeStream(is);
				if(view != null)
					view.setImageBitmap(bmp);
				is.close();
				mMemoryCache.put(type+iconId, bmp);
				return bmp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
        
        // Same name under the assets "icons/" folder, e.g. "icons/T42".
        if (assetExists(ctx, "icons/" + type + iconId)){
            	bmp= loadIconFromAssets(ctx, iconId, view, type);
            	mMemoryCache.put(type+iconId, bmp);
            	return bmp;
        	}
        else{
        	// Returns null at once; Picasso fills the view later, so callers cannot get the web
        	// bitmap from this return value.
        	loadIconFromWeb(ctx, iconId, view, preferencesService); 
        	return null;
        }  
    	
    }

    /**
     * Only delegates, so the load runs on the caller's thread.
     */
    public static void loadIconIntoViewAsync(Context ctx, String iconId, ImageView view, String type, IAppPreferencesService preferencesService) {
    	loadIconIntoView(ctx, iconId, view,type, preferencesService);
	}



	/**
	 * Opens and closes the asset just to test it; any failure counts as absent.
	 */
	private static boolean assetExists(Context ctx, String name) {
		AssetManager assetManager = ctx.getResources().getAssets();
		try {
			InputStream is = assetManager.open(name);
			is.close();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	private static Bitmap loadIconFromAssets(Context ctx, String iconId, ImageView view, String type) {
		try {
			InputStream ims = ctx.getResources().getAssets().open("icons/" + type + iconId);

			// load image as Drawable
			final Drawable d = Drawable.createFromStream(ims, null);
			// set image to ImageView
			if(view != null)
				view.setImageDrawable(d);
			
			// Works only when the stream decodes to a BitmapDrawable; any exception here returns
			// null.
			return ((BitmapDrawable)d).getBitmap();
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}

	private static void loadIconFromWeb(final Context ctx, final String iconId, final ImageView view, IAppPreferencesService preferencesService) {
		init();
		final String url = MessageFormat.format(preferencesService.getStreamingPatterns().getIcons(), iconId);
		Picasso.with(ctx)
				.load(url)
				.networkPolicy(NetworkPolicy.OFFLINE)
				.placeholder(R.drawable.image_placeholder_stretch)
				.error(R.drawable.image_error_stretch).into(view, new Callback()
				{

					@Override
					public void onError() {
						Picasso.with(ctx)
								.load(url)
								.placeholder(R.drawable.image_placeholder_stretch)
								.error(R.drawable.image_error_stretch)
								.into(view);

					}

					@Override
					public void onSuccess() {
						
					}
				});

	}
	
	/**
	 * fetch() downloads each icon into Picasso's caches without a target view, so later loads can
	 * hit its offline cache.
	 */
	public static void preloadIcons(Context ctx, List<String> icons, IAppPreferencesService preferencesService){
		for(String s: icons){
			final String url = MessageFormat.format(preferencesService.getStreamingPatterns().getIcons(), s);
			Picasso.with(ctx)
					.load(url)
					.fetch();
		}
		
	}

	public static boolean soundAvailableOffline(int soundId) {
		byte[] soundEncoded = soundDecode(soundId);
		
		// fallback onto assets
		if (soundEncoded == null)
			soundEncoded = MediaUtils.soundDecodeFromAssets(soundId);

		return soundEncoded != null;
	}

	/**
	 * Set by the web player's error listener and by I/O failures, and cleared when playback
	 * completes.
	 */
	static boolean errored = false;

	/**
	 * The returned flag is read at once, while a web load sets it later from its background task
	 * and listeners.
	 */
	public static boolean playSound(final MediaPlayer mediaPlayer, final int soundId, final boolean loop, IAppPreferencesService preferencesService) {
		byte[] soundEncoded = soundDecode(soundId);

		// fallback onto assets
		if (soundEncoded == null)
			soundEncoded = MediaUtils.soundDecodeFromAssets(soundId);

		if (soundEncoded == null) {
			// fallback to web
			playSoundFromWeb(mediaPlayer, soundId, loop, preferencesService);
		} else {
			// play local sound
			playLocalSound(mediaPlayer, soundEncoded, loop);
		}
		
		return errored;
	}

	private static void playSoundFromWeb(final MediaPlayer mediaPlayer,
			final int soundId, final boolean loop, final IAppPreferencesService preferencesService) {

		if (mediaPlayer == null)
			return;
		
		// reset() runs on the UI thread, the blocking setDataSource and prepare run in the
		// background, and start() runs back on the UI thread only if preparing succeeded.
		new AsyncTask<Void, Void, Boolean>(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mediaPlayer.reset(); 
			}
			protected Boolean doInBackground(Void... args) { 
				try {
					
					String url = MessageFormat.format(preferencesService.getStreamingPatterns().getSounds(), soundId + "");
					
					mediaPlayer.setDataSource(url);
					
					mediaPlayer.prepare();
					
					mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener(){
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							errored = true;
							return false;
						}});
					
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
						@Override
						public void onCompletion(MediaPlayer mp) {
							errored = false;
						}});
					if (loop)
						mediaPlayer.setLooping(true);
					
					return true;
				} catch (IOException e) {
					errored = true;
					e.toString();
					e.printStackTrace();
					return false;
				}
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if(result)
					mediaPlayer.start();
			}
		}.execute();
		
	
	}

	/**
	 * The bytes are written to a temporary file in the cache directory, because the player is fed
	 * a file descriptor rather than a byte array.
	 */
	private static void playLocalSound(MediaPlayer mediaPlayer,
			byte[] soundEncoded, boolean loop) {
		try {

			File newFile = File.createTempFile("SoundTemp", "mp3", Globals.getAppContext().getCacheDir());
			newFile.deleteOnExit();
			FileOutputStream out = new FileOutputStream(newFile);
			out.write(soundEncoded);
			out.close();
			FileInputStream is = new FileInputStream(newFile);
			
			// The player must be reset before it accepts a new data source.
			mediaPlayer.reset();
			
			mediaPlayer.setDataSource(is.getFD());
			// The player has been handed the descriptor by now, so the stream is closed and the
			// file is deleted before prepare.
			is.close();
			newFile.delete();

			mediaPlayer.prepare();

			if (loop)
				mediaPlayer.setLooping(true);

			mediaPlayer.start();
		} catch (IOException e) {
			e.toString();
			e.printStackTrace();
		}
	}

	/**
	 * Any failure, including a missing "sounds/S<id>" asset, returns null so callers fall back to
	 * the web.
	 */
	public static byte[] soundDecodeFromAssets(int soundId) {
		try {
			AssetManager assetManager = Globals.getAppContext().getAssets();
			InputStream inputStream = assetManager.open("sounds/S" + soundId);
			byte[] soundEncoded = MediaUtils.convertStreamToByteArray(inputStream);
			inputStream.close();
			return soundEncoded;
		} catch (Exception e) {
			return null;
		}

	}
	
	
	
	public static byte[] soundDecode(int soundId) {
    File soundFile = new File(G.getLocalDir() + "perceviabinaries/sounds/S" + soundId);
    // A missing or zero-length file returns null, so callers move on to assets.
    if (!soundFile.exists() || soundFile.length() == 0)
    	return null;

    byte[] soundEncodedFromFile = new byte[(int) soundFile.length()];
    byte[] decoded = new byte[(int) soundFile.length()];
    int i = (int) soundFile.length();
    try {
	     FileInputStream inStream = new FileInputStream(soundFile);
	     BufferedInputStream buf = new BufferedInputStream(inStream);
	     
	     buf.read(soundEncodedFromFile, 0, soundEncodedFromFile.length);
	     buf.close();
     
         // files not starting with 'I' are stored reversed and XOR-encoded
         if (soundEncodedFromFile[0] != 'I') {
		         // Walks the bytes from last to first, XORing each with 69: bytes b0 b1 b2 come
		         // out as b2^69, b1^69, b0^69.
		         i--;
		         int j = 0;
		
		         while (i >= 0) {
		        	 decoded[j] = (byte) ((int) soundEncodedFromFile[i] ^ 69);
		        	 j++;
		        	 i--;
		         }
		         return decoded;
         } else {
        	 return soundEncodedFromFile;
         }
    } catch (IOException ex) {
    	ex.printStackTrace();
    	return null;
    } 
	
}
	public static byte[] convertStreamToByteArray(InputStream is)
			throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buff = new byte[10240];
		int i = Integer.MAX_VALUE;
		// Copies in 10 KB chunks until read returns -1 at end of stream.
		while ((i = is.read(buff, 0, buff.length)) > 0) {
			baos.write(buff, 0, i);
		}

		return baos.toByteArray();
	}

}
