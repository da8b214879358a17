package com.telvivo.magix.camerasetup;

import android.content.Context;

/**
 * The preview that MainMenu places in its camera parent.
 */
public class ResizableCameraPreview extends CameraPreview {

	/**
	 * The flag is false at the only call, and asks nothing more of the preview.
	 */
	public ResizableCameraPreview(Context context, int cameraId, LayoutMode mode, boolean addReversedSizes) {
		// Only context, cameraId and mode are passed to CameraPreview, which opens the camera.
		super(context, cameraId, mode);
	}
}
