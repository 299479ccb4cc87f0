/*
 * Keeps one app-wide loader whose cache, keyed by asset path, is read by the caller's thread and
 * filled by a single background worker. A call to loadDrawable ends one of two ways: a hit returns
 * the drawable and no callback follows, while a miss returns null and delivers later through the
 * Callback. Callers must therefore handle both the return value and the callback, and a failed
 * read or decode gives neither.
 */
package com.mivorio.dev677622.app760949;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset bitmaps, one loader per app: a cached drawable comes back at once; otherwise the
 * asset is decoded by SampledBitmapDecoder off the main thread, cached, and handed to the callback
 * on the main thread.
 */
public final class BitmapLoader {

	public interface Callback {
		void onDrawableLoaded(BitmapDrawable drawable);
	}

	private static BitmapLoader instance;

	private final Resources resources;
	private final AssetManager assets;
	/**
	 * The capacity of 16 counts entries, not bytes, because sizeOf is not overridden; a
	 * seventeenth path evicts the least recently used one.
	 */
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(16);
	/**
	 * One worker thread, so decodes run one at a time in the order they were asked for.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private BitmapLoader(Context context) {
		resources = context.getResources();
		assets = context.getAssets();
	}

	public static synchronized BitmapLoader getInstance(Context context) {
		if (instance == null) {
			// The application context is kept so that the singleton does not hold on to the screen
			// that first asked for it.
			instance = new BitmapLoader(context.getApplicationContext());
		}
		return instance;
	}

	public BitmapDrawable loadDrawable(final String assetPath, final Callback callback) {
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) {
			return cached;
		}
		// Two misses for the same path before the first decode finishes both queue a decode, and
		// the later one replaces the cached entry.
		executor.execute(new Runnable() {
			@Override public void run() {
				Bitmap bitmap = null;
				try {
					InputStream is = assets.open(assetPath);
					try {
						bitmap = SampledBitmapDecoder.decodeSampled(is);
					} finally {
						// Closed in finally, so the stream is released even when the decoder
						// throws.
						is.close();
					}
				} catch (IOException e) {
					// The bitmap stays null, so no callback is posted and the caller waits
					// forever.
					Log.w("BitmapLoader", "Cannot read " + assetPath, e);
				}
				if (bitmap != null) {
					final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
					cache.put(assetPath, drawable);
					// Posted to the main looper so that the callback may touch views.
					mainHandler.post(new Runnable() {
						@Override public void run() {
							callback.onDrawableLoaded(drawable);
						}
					});
				}
			}
		});
		// Null means the drawable is pending and will arrive through the callback.
		return null;
	}
}
