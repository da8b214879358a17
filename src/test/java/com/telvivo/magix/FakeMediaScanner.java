/*
 * Lets tests see media scans complete: the base shadow records each path, and then each path is
 * reported to the caller's listener, in the order given, with a file Uri.
 */
package com.telvivo.magix;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * Test host: the media scanner, which records each path and calls back with the file's Uri.
 */
@Implements(MediaScannerConnection.class)
public class FakeMediaScanner extends ShadowMediaScannerConnection {

	@Implementation
	protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
			MediaScannerConnection.OnScanCompletedListener callback) {
		// The base shadow gets no listener, so each scan is reported only by the loop below; when
		// the caller passes a null listener, nothing is reported.
		ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, null);
		if (callback != null) {
			for (String path : paths) {
				callback.onScanCompleted(path, Uri.fromFile(new File(path)));
			}
		}
	}
}
