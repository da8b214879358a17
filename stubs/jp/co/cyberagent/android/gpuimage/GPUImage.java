/* Stand-in for the cyberagent GPUImage library (not served here): only saveToPictures. No
 * filter engine is rebuilt; "Normal", the only filter callers name, leaves the picture as it
 * is. The JPEG is written on the calling thread; the listener is then posted to the main thread
 * and is not called if the write fails. */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GPUImage {

	public interface OnPictureSavedListener {
		void onPictureSaved(Uri uri, String fileName, Bitmap bitmap, File file);
	}

	/** The context is not needed to write the file; kept for the callers' constructor. */
	public GPUImage(Context context) {
	}

	public void saveToPictures(final Bitmap bitmap, String folderName, final String fileName,
			String filter, final OnPictureSavedListener listener) {
		// The library saves in a background task and media-scans the file; this stub does neither.
		final File file = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), folderName + "/" + fileName);
		file.getParentFile().mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				throw new IOException("JPEG compression failed for " + file);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} finally {
			if (out != null) {
				try { out.close(); } catch (IOException ignored) { }
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onPictureSaved(Uri.fromFile(file), fileName, bitmap, file);
			}
		});
	}
}
