package com.telvivo.magix;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Makes a newly saved picture show up in the device gallery.
 */
public class UpdateGallery {

	/**
	 * Asks the media scanner to index the file behind a file Uri.
	 */
	public void updateGalleryData(Uri uri, Context context) {
		// This passes uri.getPath(), so only a file Uri yields a real path. No completion callback
		// is registered.
		MediaScannerConnection.scanFile(context, new String[] { uri.getPath() }, null, null);
	}

}
