package com.telvivo.magix;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Test host: the device's camera. It lists scene modes, colour effects, white balances, flash,
 * focus, zoom and picture sizes, and posts a real JPEG to the picture callback on the main thread.
 * While busy is set, takePicture throws, as a camera held by another app does.
 */
@Implements(Camera.class)
public class FakeCamera extends ShadowCamera {

	public static final String SCENES = "auto,night,portrait";
	public static final String EFFECTS = "none,mono,sepia,negative";
	public static final String WHITE_BALANCES = "auto,incandescent,daylight";
	public static boolean busy;

	@Implementation
	protected Camera.Parameters getParameters() {
		Camera.Parameters parameters = super.getParameters();
		// The lists are written only once per camera, so values the app sets later, such as zoom
		// or flash mode, are not overwritten by the next getParameters call.
		if (parameters.get("scene-mode-values") == null) {
			parameters.set("scene-mode-values", SCENES);
			parameters.set("effect-values", EFFECTS);
			parameters.set("whitebalance-values", WHITE_BALANCES);
			parameters.set("flash-mode-values", "off,on");
			parameters.set("flash-mode", "off");
			parameters.set("focus-mode-values", "auto,continuous-picture");
			parameters.set("zoom-supported", "true");
			parameters.set("max-zoom", "5");
			parameters.set("zoom", "0");
			parameters.set("picture-size-values", "320x240,640x480,4160x3120");
			// Stored back so the next getParameters call already finds scene-mode-values and keeps
			// the app's own settings.
			super.setParameters(parameters);
		}
		return parameters;
	}

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			final Camera.PictureCallback jpeg) {
		if (busy) {
			throw new RuntimeException("takePicture failed");
		}
		// A 64x48 frame in one colour, compressed to JPEG, so code that decodes or saves the shot
		// gets real image bytes.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 100, 50));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
		final byte[] data = bytes.toByteArray();
		// Posted rather than called directly, so the callback runs only after takePicture returns
		// and the test idles the main looper, as on a device.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				jpeg.onPictureTaken(data, null);
			}
		});
	}
}
