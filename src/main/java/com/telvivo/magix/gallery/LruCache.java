package com.telvivo.magix.gallery;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Bitmap memory cache using an eighth of the app's memory class, measured in bitmap bytes.
 */
public class LruCache {

	private final android.util.LruCache<String, Bitmap> cache;

	public LruCache(Context context) {
		int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// Example: a memory class of 64 gives 64 * 1024 * 1024 / 8 = 8,388,608 bytes.
		cache = new android.util.LruCache<String, Bitmap>(memoryClass * 1024 * 1024 / 8) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizes are in bytes to match the limit. Without this override each entry would
				// count as 1.
				return bitmap.getByteCount();
			}
		};
	}

	public void set(String key, Bitmap bitmap) {
		cache.put(key, bitmap);
	}

	public Bitmap get(String key) {
		return cache.get(key);
	}

	public void clear() {
		cache.evictAll();
	}

	/**
	 * The bytes the cached bitmaps take.
	 */
	public int size() {
		return cache.size();
	}

}
