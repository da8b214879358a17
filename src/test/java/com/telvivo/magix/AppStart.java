package com.telvivo.magix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on Robolectric as a device with a back and a front camera would: the manifest's
 * launcher, then every screen it starts until the camera screen, where the user allows the camera.
 * Prints each screen and saves a picture of the camera screen as target/MainMenu.png.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeCamera.class, FakeMediaScanner.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		// A front camera is declared so the app starts as it would on a device with both cameras.
		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
		Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
		Activity activity = null;
		// Every screen before the camera screen must start another one during setup; if one starts
		// nothing, the next intent is null and resolving it fails the run.
		while (!(activity instanceof MainMenu)) {
			String name = pm.resolveActivity(intent, 0).activityInfo.name;
			activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
					.setup().get();
			System.out.println("Screen: " + name);
			if (!(activity instanceof MainMenu)) {
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}
		String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
		// Granting on the shadow does not call the screen back, so the result is delivered by
		// hand, one grant per permission in the same order.
		shadowOf(app).grantPermissions(permissions);
		activity.onRequestPermissionsResult(101, permissions, new int[] { PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		shadowOf(activity.getMainLooper()).idle();
		View window = activity.getWindow().getDecorView();
		// The decor view must be laid out by now, because createBitmap throws on a zero width or
		// height.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		File file = new File("target/MainMenu.png");
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: " + file.getAbsolutePath());
	}
}
