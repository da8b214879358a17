/*
 * Checks three gallery features on a plain host activity. The first is the share dialog: how it
 * orders the apps that answer a send, and the intent it starts on a tap. The second is the top
 * thumbnail list loading and deleting rows. The third is EffectManager's folder, folder-content
 * and recent-photo queries over HostMediaStore. Native graphics mode lets bitmaps decode at their
 * real sizes, and the thumbnail checks read those sizes.
 */
package com.telvivo.magix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.sharedialog.ShareDialog;
import com.telvivo.magix.collage.toplistadapter.TopListAdapter;
import com.telvivo.magix.gallery.EffectManager;
import com.telvivo.magix.gallery.MediaData;
import com.telvivo.magix.utility.MediaThumb;
import com.telvivo.magix.utility.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeCamera.class, FakeMediaScanner.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryShareTest {

	private Activity activity;

	// Host.reset clears the shared statics and installs an empty HostMediaStore; the bare Activity
	// serves only as a context and as the starter of the dialog.
	@Before
	public void setUp() {
		Host.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		// bottom_list is static and the adapter test leaves entries in it, so it is emptied after
		// every test.
		Utility.bottom_list.clear();
	}

	static void addShareTarget(String packageName, String label) {
		ResolveInfo target = new ResolveInfo();
		target.activityInfo = new ActivityInfo();
		target.activityInfo.packageName = packageName;
		target.activityInfo.name = packageName + ".Send";
		target.activityInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), target);
	}

	static void addPhoto(String path, long dateTaken) {
		ContentValues row = new ContentValues();
		row.put("_data", path);
		row.put("datetaken", dateTaken);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
	}

	// The dialog is built from the very intent that the open call started, so it receives that
	// call's extras.
	static ShareDialog openShareDialog(Intent started) {
		assertEquals(ShareDialog.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(ShareDialog.class, started).setup().get();
	}

	static List<String> targets(ShareDialog dialog) {
		GridView grid = dialog.findViewById(R.id.gridView1);
		List<String> packages = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			packages.add(((ResolveInfo) grid.getAdapter().getItem(i)).activityInfo.packageName);
		return packages;
	}

	// A tap must close the dialog; the returned intent is what the dialog started for the chosen
	// app.
	static Intent tap(ShareDialog dialog, int position) {
		((GridView) dialog.findViewById(R.id.gridView1)).getChildAt(position).performClick();
		assertTrue(dialog.isFinishing());
		return shadowOf(dialog).getNextStartedActivity();
	}

	@Test
	public void shareTextDialogPutsMessagingAndEmailFirstAndSendsTheText() {
		addShareTarget("com.whatsapp", "WhatsApp");
		addShareTarget("com.android.email", "Email");
		addShareTarget("com.android.mms", "Messaging");
		ShareDialog.openshareTextDialog(activity, "Look at this");
		ShareDialog dialog = openShareDialog(shadowOf(activity).getNextStartedActivity());
		// The apps are registered as WhatsApp, Email, Messaging but listed as Messaging, Email,
		// then WhatsApp, so index 2 is WhatsApp.
		assertEquals(Arrays.asList("com.android.mms", "com.android.email", "com.whatsapp"), targets(dialog));

		Intent sent = tap(dialog, 2);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.whatsapp", sent.getComponent().getPackageName());
		assertEquals("Look at this", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareImageDialogPutsBluetoothWifiDirectAndEmailFirst() {
		addShareTarget("com.whatsapp", "WhatsApp");
		addShareTarget("com.google.android.apps.plus", "Photos");
		addShareTarget("com.android.email", "Email");
		addShareTarget("jp.naver.line.android", "LINE");
		addShareTarget("com.android.wfd", "Wi-Fi Direct");
		addShareTarget("com.example.notes", "Notes");
		addShareTarget("com.android.bluetooth", "Bluetooth");
		ShareDialog.openshareImageDialog(activity, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		ShareDialog dialog = openShareDialog(shadowOf(activity).getNextStartedActivity());
		// Of the seven registered apps, Photos and Notes are left out, and LINE comes before
		// WhatsApp even though it was registered after it.
		assertEquals(Arrays.asList("com.android.bluetooth", "com.android.wfd", "com.android.email",
				"jp.naver.line.android", "com.whatsapp"), targets(dialog));
	}

	@Test
	public void topListAdapterShowsEachLoadedThumbnailAndDeletesTheTappedRow() throws Exception {
		File dir = Environment.getExternalStorageDirectory();
		// Writes three JPEGs that are 10 high and 20, 30 and 40 wide; each thumb's id equals its
		// width, so a row's bitmap width tells which file the row shows.
		for (int width = 20; width <= 40; width += 10)
			Utility.bottom_list.add(new MediaThumb(width, CollageTest.writeImage(new File(dir, width + ".jpg"), width, 10).getPath()));
		TopListAdapter adapter = new TopListAdapter(activity);
		// The adapter gets a copy of the list, so the later size check on bottom_list shows that
		// the delete also reaches the static list.
		adapter.setList(new ArrayList<MediaThumb>(Utility.bottom_list));
		// Idling runs any work posted to the main looper, so the rows are read only after it has
		// run.
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList(20, 30, 40), rowWidths(adapter));

		// Deleting row 1, which is 30 wide, leaves 20 and 40, and the static list's second entry
		// becomes id 40.
		View middle = adapter.getView(1, null, null);
		((TopListAdapter.ViewHolder) middle.getTag()).delete.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList(20, 40), rowWidths(adapter));
		assertEquals(2, Utility.bottom_list.size());
		assertEquals(40, ((MediaThumb) Utility.bottom_list.get(1)).getId());
	}

	private static List<Integer> rowWidths(TopListAdapter adapter) {
		List<Integer> widths = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			ImageView image = adapter.getView(i, null, null).findViewById(R.id.image);
			widths.add(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		}
		return widths;
	}

	@Test
	public void effectManagerListsOneRowPerFolderAFolderNewestFirstAndAtMost105Recent() {
		// Photos p0 to p2 go in Trip and p3 to p109 in Camera; each is taken at time i, so higher
		// numbers are newer.
		for (int i = 0; i < 110; i++)
			addPhoto("/sdcard/" + (i < 3 ? "Trip" : "Camera") + "/p" + i + ".jpg", i);
		List<MediaData> folders = EffectManager.getGalleryFolderData(activity);
		assertEquals(2, folders.size());
		// The test does not assert the folder order, so Trip is picked by its name.
		MediaData trip = folders.get(0).getBucket_name().equals("Trip") ? folders.get(0) : folders.get(1);
		assertEquals(Arrays.asList("/sdcard/Trip/p2.jpg", "/sdcard/Trip/p1.jpg", "/sdcard/Trip/p0.jpg"),
				paths(EffectManager.onFolderClick(activity, trip.getBucket_id())));

		List<String> recent = paths(EffectManager.getRecentGalleryData(activity));
		// Of the 110 photos, the 105 newest remain: p109 down to p5. That drops p0 to p4, which
		// includes all of Trip.
		assertEquals(105, recent.size());
		assertEquals("/sdcard/Camera/p109.jpg", recent.get(0));
		assertEquals("/sdcard/Camera/p5.jpg", recent.get(104));
	}

	private static List<String> paths(List<MediaData> data) {
		List<String> paths = new ArrayList<>();
		for (MediaData item : data)
			paths.add(item.getPath());
		return paths;
	}
}
