package com.telvivo.magix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeCamera.class, FakeMediaScanner.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

	@Before
	public void setUp() {
		Host.reset();
	}

	@Test
	public void shutterSavesPhotoAndShowsThumbnail() {
		MainMenu menu = Host.openCamera().get();
		menu.findViewById(R.id.ivCamera).performClick();
		ShadowLooper.idleMainLooper();

		File[] saved = new File(Environment.getExternalStorageDirectory(), MainMenu.APP_NAME).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		Cursor row = menu.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { "_data" }, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(saved[0].getPath(), row.getString(0));
		ImageView thumb = (ImageView) menu.findViewById(R.id.camera_thumb);
		assertNotNull(((BitmapDrawable) thumb.getDrawable()).getBitmap());
		assertTrue(menu.findViewById(R.id.ivCamera).isEnabled());

		thumb.performClick();
		Intent viewer = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(saved[0].getPath(), viewer.getData().getPath());
	}
}
