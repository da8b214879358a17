package com.telvivo.magix.camerasetup;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telvivo.magix.MyUtils;
import com.telvivo.magix.layout.ColorPopUp;
import com.telvivo.magix.layout.ModesPopUp;

import java.io.IOException;
import java.util.List;

/**
 * Camera preview surface. The camera is opened as soon as the view is built, so mCamera can be
 * read right after the constructor; the preview runs while the surface exists.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * FitToParent: the preview takes the size its parent gives it.
	 */
	public enum LayoutMode {
		FitToParent
	}

	public Camera mCamera;
	/**
	 * Empty until setColorList or setModeList runs; getColorList and getModeList index into these
	 * arrays.
	 */
	private String[] colors = new String[0];
	private String[] modes = new String[0];

	public CameraPreview(Context context, int cameraId, LayoutMode mode) {
		super(context);
		// Camera.open throws RuntimeException when the camera is in use or cannot be opened.
		mCamera = Camera.open(cameraId);
		getHolder().addCallback(this);
	}

	public List<Camera.Size> getSupportedPictureSizes() {
		return mCamera.getParameters().getSupportedPictureSizes();
	}

	/**
	 * Hands the camera's colour effects to the popup; a camera that lists none hands an empty
	 * array.
	 */
	public void setColorList(ColorPopUp popUp) {
		List<String> list = mCamera.getParameters().getSupportedColorEffects();
		if (list != null) {
			colors = list.toArray(new String[list.size()]);
		}
		popUp.setList(colors);
	}

	public void setModeList(ModesPopUp popUp) {
		List<String> list = mCamera.getParameters().getSupportedSceneModes();
		if (list != null) {
			modes = list.toArray(new String[list.size()]);
		}
		popUp.setList(modes);
	}

	public String getColorList(int position) {
		return colors[position];
	}

	public String getModeList(int position) {
		return modes[position];
	}

	/**
	 * Stops the preview and releases the camera; calling it again does nothing.
	 */
	public void stop() {
		if (mCamera != null) {
			// The preview is stopped before release. Setting mCamera to null makes later callbacks
			// and repeat calls skip the camera.
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Only the display is attached here. The preview starts in surfaceChanged, which
			// follows surfaceCreated.
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// After stop the camera has been released, so a late size change does nothing.
		if (mCamera == null) {
			return;
		}
		// The preview size can be changed only while the preview is stopped, so the preview is
		// stopped first and restarted afterwards.
		mCamera.stopPreview();
		Camera.Parameters parameters = mCamera.getParameters();
		Camera.Size size = MyUtils.getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), width, height);
		// If no sizes are supported, the camera keeps its current preview size.
		if (size != null) {
			parameters.setPreviewSize(size.width, size.height);
			mCamera.setParameters(parameters);
		}
		mCamera.startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stop();
	}
}
