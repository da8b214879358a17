package com.telvivo.magix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;

import java.io.File;
import java.util.List;

/**
 * Storage, preview-size and decoding helpers of the camera and collage screens.
 */
public class MyUtils {

	/**
	 * Free space that a full-size photo is allowed to need.
	 */
	private static final long PHOTO_BYTES = 10 * 1024 * 1024;

	public static boolean checkAvailableStorage() {
		// True when at least 10 * 1024 * 1024 = 10,485,760 bytes are usable on primary external
		// storage.
		return Environment.getExternalStorageDirectory().getUsableSpace() >= PHOTO_BYTES;
	}

	/**
	 * The size whose aspect (long side over short side, so either orientation matches) is closest
	 * to w:h, then whose short side is closest to that of w:h; null for no sizes.
	 */
	public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
		if (sizes == null) {
			return null;
		}
		// Example: a 1080x1920 surface gives a ratio of 1.78 and a short side of 1080. A 1920x1080
		// surface gives the same.
		double targetRatio = (double) Math.max(w, h) / Math.min(w, h);
		int targetHeight = Math.min(w, h);
		Camera.Size optimalSize = null;
		double minRatioDiff = Double.MAX_VALUE;
		int minHeightDiff = Integer.MAX_VALUE;
		for (Camera.Size size : sizes) {
			double ratioDiff = Math.abs((double) Math.max(size.width, size.height)
					/ Math.min(size.width, size.height) - targetRatio);
			int heightDiff = Math.abs(Math.min(size.width, size.height) - targetHeight);
			// On a tied ratio, a later size replaces the earlier one only if its short side is
			// closer. An empty list returns null.
			if (ratioDiff < minRatioDiff || (ratioDiff == minRatioDiff && heightDiff < minHeightDiff)) {
				optimalSize = size;
				minRatioDiff = ratioDiff;
				minHeightDiff = heightDiff;
			}
		}
		return optimalSize;
	}

	public static Bitmap decodeFile(File f) {
		return decodeFile_(f, 1024);
	}

	public static Bitmap decodeFileForCollage(File f) {
		return decodeFile_(f, 512);
	}

	/**
	 * Decodes with the largest power-of-two sample that keeps both sides at least requiredSize;
	 * null when the file can't be decoded.
	 */
	public static Bitmap decodeFile_(File f, int requiredSize) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// The first pass reads only the dimensions; no pixels are allocated.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), o);
		int scale = 1;
		// Example: 4000x3000 at 1024. Scale 1 passes because 2000 and 1500 are both at least 1024.
		// At scale 2, 4000/4 = 1000 is below 1024, so the loop stops and decodes 2000x1500.
		while (o.outWidth / (scale * 2) >= requiredSize && o.outHeight / (scale * 2) >= requiredSize) {
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getPath(), o2);
	}
}
