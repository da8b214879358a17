package com.telvivo.magix.utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

public class Utility {

	private static final int MAX_SIDE = 1024;

	/**
	 * The photos of the thumbnail strip (MediaThumb entries). Left raw because the collage screen
	 * also copies it into an ArrayList&lt;Integer&gt;.
	 */
	@SuppressWarnings("rawtypes")
	public static ArrayList bottom_list = new ArrayList<MediaThumb>();

	/**
	 * Decodes the file scaled down by a power of two until its longer side is at most 1024 px;
	 * null for an empty path or a missing file.
	 */
	public static Bitmap getBitmap(String path) {
		if (path == null || path.length() == 0 || !new File(path).isFile())
			return null;
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		int scale = 1;
		// Example: 4000x3000 gives 4000, then 2000, then 1000, so scale is 4 and the decode is
		// 1000x750. If bounds can't be read, outWidth is -1 and scale stays 1.
		while (Math.max(o.outWidth, o.outHeight) / scale > MAX_SIDE)
			scale *= 2;
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, o2);
	}

	/**
	 * The status bar height in pixels, or 0 when the system does not define it.
	 */
	public static int getStatusBarHeight(Activity activity) {
		// getIdentifier returns 0 when no such resource exists, hence the check.
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
	}

	/**
	 * The mount point of a removable SD card, read from /proc/mounts: a card file system mounted
	 * directly under /storage or /mnt that is not the primary storage; "" when there is none.
	 */
	public static String getExternalMounts() {
		String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// A /proc/mounts line is device, mount point, file system type and options,
					// separated by single spaces.
					String[] parts = line.split(" ");
					if (parts.length < 3 || !parts[2].matches("vfat|exfat|sdcardfs|fuse"))
						continue;
					String mount = parts[1];
					// Example: /storage/card1 qualifies, while /storage/emulated and /mnt/sdcard
					// are skipped. The trailing slashes stop /mnt/sd from counting as a parent of
					// /mnt/sdcard2.
					if (mount.matches("/(storage|mnt)/[^/]+") && !mount.matches(".*/(emulated|self|sdcard)")
							&& !(primary + "/").startsWith(mount + "/"))
						return mount;
				}
			} finally {
				// Closed in finally so the file is released on the early return as well.
				reader.close();
			}
		} catch (Exception e) {
		}
		// A read error ends the search the same way as finding nothing.
		return "";
	}

	/**
	 * Whether the path is an existing, readable directory.
	 */
	public static boolean getExternalSDCardStatus(String path) {
		// A null path gives false instead of an exception.
		if (path == null)
			return false;
		File dir = new File(path);
		return dir.exists() && dir.isDirectory() && dir.canRead();
	}

}
