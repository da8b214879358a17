/*
 * Downloads a URL into a file under external storage, sending the saved user agent and using short
 * timeouts. The whole body is buffered in memory one byte at a time and written to the file in a
 * single call; the boolean result tells callers whether any IOException happened.
 */
package com.fenririx.Engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public class NetHandler {
	/**
	 * Both values are milliseconds: 3 s to connect and 5 s of read silence, after which the socket
	 * timeout surfaces as an IOException and the method returns false.
	 */
	private static final int CONNECTION_TIME = 3000;
	private static final int CONNECTION_DATA_READTIME = 5000;
	Context mContext;
	DefaultHttpClient hc;
	HttpPost postMethod;
	ResponseHandler<String> res;
	int status = 0;
	String stringres;
	Bitmap myBitmap;
	private EngineConfigSharedData engineConfigSharedData;

	public NetHandler(Context c) {
		mContext = c;
		engineConfigSharedData = new EngineConfigSharedData(c);
	}

	public boolean DownloadFromUrl(String fileUrl, String fileName) {
		try {
			URL url = new URL(fileUrl);
			File file = new File(fileName);
			long startTime = System.currentTimeMillis();
			if (AppConstants.IS_SHOW_LOG) {
				Log.d("ImageManager", "download url:" + url);
				Log.d("ImageManager", "downloaded file name:" + fileName);
			}
			URLConnection ucon = url.openConnection();
			ucon.setRequestProperty("User-Agent",
					engineConfigSharedData.getUserAgent());
			ucon.setConnectTimeout(CONNECTION_TIME);
			ucon.setReadTimeout(CONNECTION_DATA_READTIME);
			if (AppConstants.IS_SHOW_LOG) {
				Log.d("ImageManager", "ucon = :" + ucon);
			}
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			// available() only sets the buffer's starting capacity, which may be 0; the buffer
			// grows as each byte is appended.
			ByteArrayBuffer baf = new ByteArrayBuffer(is.available());
			if (AppConstants.IS_SHOW_LOG) {
				Log.d("ImageManager", "baf = :" + baf);
			}
			int current = 0;
			try {
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} finally {
				bis.close();
			}
			File root = Environment.getExternalStorageDirectory();

			// fileName is resolved against the external storage root, so "app.apk" becomes
			// <root>/app.apk. createNewFile keeps an existing file, and the output stream then
			// truncates it.
			File outputFile = new File(root, fileName);
			outputFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(outputFile);
			if (AppConstants.IS_SHOW_LOG) {
				Log.d("ImageManager", "fos = :" + fos);
			}
			/* Write bytes to the output stream */

			try {
				fos.write(baf.toByteArray());
				fos.flush();
			} finally {
				/* Close the output stream */
				fos.close();
			}
			if (AppConstants.IS_SHOW_LOG) {
				Log.d("ImageManager",
						"download ready in"
								+ ((System.currentTimeMillis() - startTime) / 1000)
								+ " sec");
			}

		} catch (IOException e) {
			// Any IOException, including a malformed URL, a timeout or a write failure, returns
			// false; other exceptions propagate.
			System.out.println("UPDATE FILE: " + e.getMessage());
			Log.d("ImageManager", "Error: " + e);
			return false;
		}
		return true;
	}

}
