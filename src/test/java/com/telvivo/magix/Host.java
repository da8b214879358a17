package com.telvivo.magix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;

import com.telvivo.magix.collage.SelfieCollageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executor;

/**
 * Test host: the app's statics live on between tests in one sandbox, so each test starts them
 * afresh; storage is mounted and MediaStore empty; the device has a back and a front camera and
 * the user has allowed them; background tasks run in place.
 */
public class Host {

	public static void reset() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
		// A new provider instance has a new in-memory table, so MediaStore starts empty.
		Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
		MainMenu.bit.clear();
		SelfieCollageActivity.number.clear();
		SelfieCollageActivity.imageCell = null;
		SelfieCollageActivity.lastsaveimage = false;
		SelfieCollageActivity.fileSaved = null;
		MainMenu.takeNewImage = false;
		MainMenu.istrueservergrid = false;
		MainMenu.co_ordinate = null;
		MainMenu.valueEnter = 0;
		MainMenu.vchild = 0;
		// Cleared so a test that makes the camera busy cannot fail the next one.
		FakeCamera.busy = false;
		// Private statics are reset through reflection.
		ReflectionHelpers.setStaticField(MainMenu.class, "collargeRow", null);
		ReflectionHelpers.setStaticField(SelfieCollageActivity.class, "selfiecollageRow", null);
		// Tasks run at once on the calling thread, so their results are in place when execute
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
	}

	/** Puts a folder where each shot of the next ten seconds would be written, so its write fails. */
	public static void blockShotFiles() {
		// A folder at the exact shot path makes writing that file fail; ten seconds covers the
		// time until the shot, named in the default time zone.
		File shots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CollageMagix");
		for (int second = 0; second < 10; second++) {
			Date at = new Date(System.currentTimeMillis() + second * 1000);
			new File(shots, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(at) + ".jpg").mkdirs();
		}
	}

	public static ActivityController<MainMenu> openCamera() {
		// Granted before setup, so MainMenu skips the permission request and opens the camera.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		ActivityController<MainMenu> controller = Robolectric.buildActivity(MainMenu.class).setup();
		// Runs work MainMenu posted while starting, before the caller inspects the screen.
		ShadowLooper.idleMainLooper();
		return controller;
	}
}
