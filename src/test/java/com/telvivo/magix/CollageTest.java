/*
 * Exercises the collage flow on Robolectric. It covers choosing a built-in or downloaded grid on
 * the camera screen, shooting one picture per numbered cell, and the editor that shows, removes,
 * retakes and gallery-fills cells. It also covers saving and sharing the result, and the row
 * layout and JSON parsing behind grids. Shots and their cell numbers travel between screens in the
 * static lists MainMenu.bit and SelfieCollageActivity.number, which the tests expect to stay in
 * step. Host.reset runs before each test and tearDown clears other statics after it, because that
 * state outlives each activity; grid packs are written as files before the camera screen opens.
 */
package com.telvivo.magix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.app.sharedialog.ShareDialog;
import com.telvivo.magix.collage.ColageRect;
import com.telvivo.magix.collage.SelfieCollageActivity;
import com.telvivo.magix.collage.SelfieCollageRow;
import com.telvivo.magix.collage.SelfieCollageRow.ViewHolder;
import com.telvivo.magix.collage.ViewSelfieFactory;
import com.telvivo.magix.expandableadapter.ExpandableListviewAdapterPa;
import com.telvivo.magix.gallery.GalleryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Uses the same camera and media scanner shadows as the camera tests, with native graphics so that
 * decoded pictures have real sizes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeCamera.class, FakeMediaScanner.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

	// A one-row grid with two equal cells: the keys give the columns per row, the row count, the
	// columns, colon-separated weight shares, and a subColums entry of 0 for each cell.
	static final String SIDE_BY_SIDE = "{\"column_no\":[2],\"row\":[1],\"columns\":[[2]],\"weights\":[[\"1:1\"]],\"subColums\":[[[0,0]]]}";
	// The same shape with three equal cells in its one row.
	static final String THREE_COLUMNS = "{\"column_no\":[3],\"row\":[1],\"columns\":[[3]],\"weights\":[[\"1:1:1\"]],\"subColums\":[[[0,0,0]]]}";

	@Before
	public void setUp() {
		// Runs before each test because the tests change static lists and flags shared between
		// screens.
		Host.reset();
	}

	@After
	public void tearDown() {
		// Puts back static state that the tests change and that outlives each activity: the
		// selected pack position, the collage resume flag, and the editor's static image list,
		// reached by reflection.
		ExpandableListviewAdapterPa.position1 = -1;
		MainMenu.isCollageResume = false;
		((List<?>) ReflectionHelpers.getStaticField(SelfieCollageActivity.class, "listImage")).clear();
	}

	// Writes a blank ARGB bitmap of the given size as a JPEG at quality 90, creating the parent
	// folders first.
	static File writeImage(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	private static void writePack(String pack, String... namesAndJson) throws Exception {
		// Lays out a pack folder under CollageMagix/Packs with an icon and, for each name and JSON
		// pair in the arguments, a preview image and a .json grid file. The arguments must come in
		// pairs, or the JSON lookup runs past the end.
		File dir = new File(Environment.getExternalStorageDirectory(), "CollageMagix/Packs/" + pack);
		writeImage(new File(dir, "icon.png"), 8, 8);
		for (int i = 0; i < namesAndJson.length; i += 2) {
			writeImage(new File(dir, namesAndJson[i] + ".png"), 8, 8);
			Files.write(new File(dir, namesAndJson[i] + ".json").toPath(), namesAndJson[i + 1].getBytes());
		}
	}

	private static ActivityController<SelfieCollageActivity> openEditor(int grid, int shots) {
		// valueEnter and the passposition extra both carry the grid index. Each fake 30x40 shot is
		// added together with its cell number so the two lists stay parallel, and childposition 0
		// picks the first grid of the group.
		MainMenu.valueEnter = grid;
		for (int i = 0; i < shots; i++) {
			MainMenu.bit.add(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
			SelfieCollageActivity.number.add(i);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfieCollageActivity.class)
				.putExtra("passposition", grid).putExtra("childposition", 0);
		ActivityController<SelfieCollageActivity> editor = Robolectric.buildActivity(SelfieCollageActivity.class, intent).setup();
		// Idles so that work the editor posts while starting has run before any cells are read.
		ShadowLooper.idleMainLooper();
		return editor;
	}

	private static ViewHolder editorCell(Context editor, int id) {
		// The editor's cells are the views in selfiedroplist of its SelfieCollageRow, and each is
		// tagged with a ViewHolder.
		return (ViewHolder) SelfieCollageActivity.getSelfieColageRow(editor).selfiedroplist.get(id).getTag();
	}

	private static Bitmap picture(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Taps a grid, lets the zoom-out end, shoots each cell; returns the editor intent. */
	private static Intent shootCells(MainMenu menu, View grid, int expectedCells) {
		// Right after the tap, the collage preview is hidden while the grid zooms out; 700 ms of
		// fake time lets that end and show the preview again.
		grid.performClick();
		assertEquals(View.GONE, menu.findViewById(R.id.llCollageView).getVisibility());
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
		ViewGroup preview = menu.findViewById(R.id.llCollageView);
		assertEquals(View.VISIBLE, preview.getVisibility());
		SelfieCollageRow cells = MainMenu.getColageRow(menu);
		assertEquals(expectedCells, cells.selfiedroplist.size());
		for (int i = 0; i < expectedCells; i++) {
			ViewHolder cell = (ViewHolder) cells.selfiedroplist.get(i).getTag();
			// Cells are numbered 1, 2, 3 in order. Each shutter press fills the next cell with a
			// picture 160 wide and adds one shot, and the screen finishes and starts the editor
			// only after the last cell.
			assertEquals(String.valueOf(i + 1), cell.add_button.getText().toString());
			assertFalse(menu.isFinishing());
			menu.findViewById(R.id.ivCamera).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(160, picture(cell.imageViewSelfie).getWidth());
			assertEquals(i + 1, MainMenu.bit.size());
		}
		assertTrue(menu.isFinishing());
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void builtInGridFillsNumberedCellsWithShotsThenOpensEditor() {
		// ivCollage shows the collage panel and frameLayout opens the built-in grid list. The
		// third grid, index 2, has three cells, and its index reaches the editor as passposition
		// along with cell numbers 0, 1 and 2.
		MainMenu menu = Host.openCamera().get();
		menu.findViewById(R.id.ivCollage).performClick();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.collageView).getVisibility());
		menu.findViewById(R.id.frameLayout).performClick();
		ViewGroup list = menu.findViewById(R.id.hListView_Collage);
		assertEquals(View.VISIBLE, list.getVisibility());
		ViewGroup grids = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
		assertEquals(3, grids.getChildCount());

		Intent editor = shootCells(menu, grids.getChildAt(2), 3);
		assertEquals(SelfieCollageActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(2, editor.getIntExtra("passposition", -1));
		assertEquals(Arrays.asList(0, 1, 2), SelfieCollageActivity.number);
	}

	@Test
	public void downloadedPackGridFillsCellsThenOpensEditorOnIt() throws Exception {
		// There are two packs, Hearts with one grid and Stars with two. The row first holds only
		// the pack headers, and tapping Stars (child 1) adds its grids Duo and Trio. Child 3 is
		// then Trio with three cells, sent as pack 1, grid 1, with istrueservergrid set.
		writePack("Hearts", "Pair", SIDE_BY_SIDE);
		writePack("Stars", "Duo", SIDE_BY_SIDE, "Trio", THREE_COLUMNS);
		MainMenu menu = Host.openCamera().get();
		menu.findViewById(R.id.ivCollage).performClick();
		menu.findViewById(R.id.downloadimageframe).performClick();
		ViewGroup packs = menu.findViewById(R.id.listview1);
		assertEquals(View.VISIBLE, packs.getVisibility());
		ViewGroup row = (ViewGroup) packs.getChildAt(0);
		assertEquals(Arrays.asList("Hearts", "Stars"), texts(row, R.id.text));
		row.getChildAt(1).performClick();
		assertEquals(Arrays.asList("Duo", "Trio"), texts(row, R.id.laptop));

		Intent editor = shootCells(menu, row.getChildAt(3), 3);
		assertEquals(1, editor.getIntExtra("passposition", -1));
		assertEquals(1, editor.getIntExtra("childposition", -1));
		assertTrue(MainMenu.istrueservergrid);
	}

	@Test
	public void packGridThatShotsAlreadyFillOpensEditorOnItsGroup() throws Exception {
		// With three shots already taken, tapping Trio (child 2 under the only pack) needs no
		// shooting: after the zoom-out, the screen finishes and starts the editor on pack 0, grid
		// 1.
		writePack("Stars", "Duo", SIDE_BY_SIDE, "Trio", THREE_COLUMNS);
		for (int i = 0; i < 3; i++) {
			MainMenu.bit.add(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
			SelfieCollageActivity.number.add(i);
		}
		MainMenu menu = Host.openCamera().get();
		menu.findViewById(R.id.ivCollage).performClick();
		menu.findViewById(R.id.downloadimageframe).performClick();
		ViewGroup row = (ViewGroup) ((ViewGroup) menu.findViewById(R.id.listview1)).getChildAt(0);
		row.getChildAt(0).performClick();
		row.getChildAt(2).performClick();
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
		assertTrue(menu.isFinishing());
		Intent editor = shadowOf(menu).getNextStartedActivity();
		assertEquals(0, editor.getIntExtra("passposition", -1));
		assertEquals(1, editor.getIntExtra("childposition", -1));
	}

	@Test
	public void collageShutterComesBackWhenTheCameraOrTheWriteFails() {
		MainMenu menu = Host.openCamera().get();
		// Gives the same recovery as on the plain camera but in collage mode on grid 2: the
		// shutter comes back after a busy camera and after a failed write, and no shot is added.
		chooseBuiltInGrid(menu, 2);
		View shutter = menu.findViewById(R.id.ivCamera);
		FakeCamera.busy = true;
		shutter.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(shutter.isEnabled());

		FakeCamera.busy = false;
		Host.blockShotFiles();
		shutter.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(shutter.isEnabled());
		assertTrue(MainMenu.bit.isEmpty());
	}

	@Test
	public void gridAnimationAndBadgeThreadsStopWithTheCameraScreen() throws Exception {
		writePack("Hearts", "Pair", SIDE_BY_SIDE);
		// Takes a snapshot of the live threads before the screen opens, so that only threads
		// started since then are counted.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<MainMenu> camera = Host.openCamera();
		MainMenu menu = camera.get();
		chooseBuiltInGrid(menu, 2);
		menu.findViewById(R.id.downloadimageframe).performClick();
		ViewGroup row = (ViewGroup) ((ViewGroup) menu.findViewById(R.id.listview1)).getChildAt(0);
		// Choosing a built-in grid and then a pack grid is expected to leave two such threads
		// running, and destroying the camera screen must stop them all.
		row.getChildAt(0).performClick();
		row.getChildAt(1).performClick();
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
		assertEquals(2, animationThreads(before).size());

		camera.pause().stop().destroy();
		assertEquals(0, animationThreads(before).size());
	}

	/** Opens the built-in grids, taps one and lets its zoom-out end. */
	private static void chooseBuiltInGrid(MainMenu menu, int grid) {
		menu.findViewById(R.id.ivCollage).performClick();
		menu.findViewById(R.id.frameLayout).performClick();
		ViewGroup list = menu.findViewById(R.id.hListView_Collage);
		((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(grid).performClick();
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
	}

	/** The badge thread and the grid animation timers started since before that are still alive. */
	private static List<Thread> animationThreads(Set<Thread> before) throws InterruptedException {
		List<Thread> alive = new ArrayList<>();
		// Checks only threads that are new since the snapshot and are either MainMenu.ChangeImage
		// or java.util.Timer threads, whose default names start with Timer-; each gets up to 500
		// ms to end before it counts as alive.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && (thread instanceof MainMenu.ChangeImage || thread.getName().startsWith("Timer-"))) {
				thread.join(500);
				if (thread.isAlive()) {
					alive.add(thread);
				}
			}
		}
		return alive;
	}

	private static List<String> texts(ViewGroup row, int id) {
		List<String> texts = new ArrayList<>();
		// Children without a view of the given id are skipped, so pack headers and grid rows can
		// be read apart.
		for (int i = 0; i < row.getChildCount(); i++) {
			TextView text = row.getChildAt(i).findViewById(id);
			if (text != null)
				texts.add(text.getText().toString());
		}
		return texts;
	}

	@Test
	public void editorFillsCellsFromShotsAndRetakesARemovedCellWithTheCamera() {
		// With grid 1 and two shots, each cell must show the very Bitmap object held in
		// MainMenu.bit.
		ActivityController<SelfieCollageActivity> controller = openEditor(1, 2);
		SelfieCollageActivity editor = controller.get();
		assertSame(MainMenu.bit.get(0), picture(editorCell(editor, 0).imageViewSelfie));
		assertSame(MainMenu.bit.get(1), picture(editorCell(editor, 1).imageViewSelfie));

		// Removing cell 1 reveals its add button. Tapping that button sends the user to the camera
		// with takeNewImage set while the editor finishes, and the editor is then torn down by
		// hand.
		editorCell(editor, 1).imButton.performClick();
		assertEquals(View.VISIBLE, editorCell(editor, 1).add_button.getVisibility());
		editorCell(editor, 1).add_button.performClick();
		assertEquals(MainMenu.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		assertTrue(MainMenu.takeNewImage);
		assertTrue(editor.isFinishing());
		controller.pause().stop().destroy();

		MainMenu menu = Host.openCamera().get();
		// One shutter press on a new camera screen must return straight to the editor for grid 1.
		// The editor then has cell numbers 0 and 1 and shows the new shot, 64 high, in cell 1.
		menu.findViewById(R.id.ivCamera).performClick();
		ShadowLooper.idleMainLooper();
		Intent back = shadowOf(menu).getNextStartedActivity();
		assertEquals(1, back.getIntExtra("passposition", -1));
		editor = Robolectric.buildActivity(SelfieCollageActivity.class, back).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList(0, 1), SelfieCollageActivity.number);
		assertSame(MainMenu.bit.get(1), picture(editorCell(editor, 1).imageViewSelfie));
		assertEquals(64, MainMenu.bit.get(1).getHeight());
	}

	@Test
	public void editorPutsAGalleryPickIntoTheTappedCell() throws Exception {
		// Registers two photos in the Trip folder, with only a.jpg, 64 by 48, written to disk.
		File older = writeImage(new File(Environment.getExternalStorageDirectory(), "DCIM/Trip/a.jpg"), 64, 48);
		GalleryShareTest.addPhoto(older.getPath(), 1);
		GalleryShareTest.addPhoto(older.getParent() + "/b.jpg", 2);
		SelfieCollageActivity editor = openEditor(1, 0).get();
		// After the gallery button, tapping cell 1's add button must start GalleryActivity for a
		// result.
		editor.findViewById(R.id.image_gallery_collage).performClick();
		editorCell(editor, 1).add_button.performClick();
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(GalleryActivity.class.getName(), request.intent.getComponent().getClassName());

		ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class, request.intent).setup();
		GridView grid = gallery.get().findViewById(R.id.gridGallery);
		assertEquals("Trip", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_folder_name)).getText().toString());
		// The first grid item is the Trip folder. Opening it lists its two photos, and item 1 is
		// expected to be a.jpg, returned in the send extra with RESULT_OK.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ShadowLooper.idleMainLooper();
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(gallery.get()).getResultCode());
		Intent picked = shadowOf(gallery.get()).getResultIntent();
		assertEquals(older.getPath(), picked.getStringExtra("send"));
		gallery.destroy();

		// Feeds the gallery's result back to the editor, which must put the 64-wide picture in
		// cell 1 and record cell number 1 with one shot.
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, picked);
		ShadowLooper.idleMainLooper();
		assertEquals(64, picture(editorCell(editor, 1).imageViewSelfie).getWidth());
		assertEquals(Arrays.asList(1), SelfieCollageActivity.number);
		assertEquals(1, MainMenu.bit.size());
	}

	@Test
	public void editorAsksBeforeBackThenSavesSharesAndReturnsToCameraWithThumbnail() {
		Host.openCamera();
		SelfieCollageActivity editor = openEditor(1, 2).get();
		// Pressing back before saving asks in a dialog; advance_cancel closes the dialog and the
		// editor stays open.
		editor.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.findViewById(R.id.advance_cancel).performClick();
		assertFalse(ask.isShowing());
		assertFalse(editor.isFinishing());

		// Saving writes a non-empty file under Pictures/CollageMagix, shows the saved view, the
		// share bar and a toast, and hands the path to the media scanner.
		editor.findViewById(R.id.image_collage_saveview).performClick();
		ShadowLooper.idleMainLooper();
		File saved = SelfieCollageActivity.fileSaved;
		assertTrue(saved.getPath().endsWith("/Pictures/CollageMagix/" + saved.getName()) && saved.length() > 0);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.savedImageView).getVisibility());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.layoutShare).getVisibility());
		assertEquals("Saved Succesfully", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));

		// A share target is registered, and the share tap opens a ShareDialog that lists it.
		// Tapping the target must produce ACTION_SEND to that package with a Uri stream.
		GalleryShareTest.addShareTarget("com.whatsapp", "WhatsApp");
		editor.findViewById(R.id.image_Share).performClick();
		ShareDialog share = GalleryShareTest.openShareDialog(shadowOf(editor).getNextStartedActivity());
		assertEquals(Arrays.asList("com.whatsapp"), GalleryShareTest.targets(share));
		Intent sent = GalleryShareTest.tap(share, 0);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.whatsapp", sent.getComponent().getPackageName());
		assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);

		// After saving, both back and the cancel button start the camera with the saved file's Uri
		// in UrlImage. A camera screen built from that intent shows the saved picture, at its
		// decoded width, as the thumbnail.
		editor.onBackPressed();
		Intent camera = shadowOf(editor).getNextStartedActivity();
		assertEquals(Uri.fromFile(saved), camera.getParcelableExtra("UrlImage"));
		editor.findViewById(R.id.image_collage_cancelView).performClick();
		assertEquals(Uri.fromFile(saved), shadowOf(editor).getNextStartedActivity().getParcelableExtra("UrlImage"));
		MainMenu menu = Robolectric.buildActivity(MainMenu.class, camera).setup().get();
		ImageView thumb = menu.findViewById(R.id.camera_thumb);
		assertEquals(BitmapFactory.decodeFile(saved.getPath()).getWidth(), picture(thumb).getWidth());
	}

	@Test
	public void removeKeepsShotsAndCellNumbersParallelOrRefusesWhenTheyDiffer() {
		// With grid 2 and three shots, removing cell 1 drops the middle shot and its number 1
		// together, and the cell no longer shows the first shot.
		SelfieCollageActivity editor = openEditor(2, 3).get();
		Bitmap first = MainMenu.bit.get(0), third = MainMenu.bit.get(2);
		editorCell(editor, 1).imButton.performClick();
		assertEquals(Arrays.asList(first, third), MainMenu.bit);
		assertEquals(Arrays.asList(0, 2), SelfieCollageActivity.number);
		assertFalse(picture(editorCell(editor, 1).imageViewSelfie) == first);

		// An extra shot makes the lists differ in length, 3 against 2. The remove is then refused
		// with a toast and nothing changes.
		MainMenu.bit.add(first);
		editorCell(editor, 0).imButton.performClick();
		assertEquals("Cant Delete All Images", ShadowToast.getTextOfLatestToast());
		assertEquals(3, MainMenu.bit.size());
		assertEquals(Arrays.asList(0, 2), SelfieCollageActivity.number);
		assertSame(first, picture(editorCell(editor, 0).imageViewSelfie));
	}

	@Test
	public void viewSelfieFactorySplitsARowByWeightsAndKeepsSplitCellsInTheRow() {
		// A bare activity is enough to give the factory a context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<int[]> subcolumns = new ArrayList<>();
		subcolumns.add(new int[] { 0, 1 });
		SelfieCollageRow cells = new SelfieCollageRow(activity);
		// Builds one row of two columns weighted 1:2, with the second column marked 1 in
		// subcolumns. The row weight is the sum, 3. The plain cell gets weight 1 and width 0, and
		// the marked cell gets weight 2 and width 200, which is 300 times its 2-of-3 share. Three
		// drop cells are recorded in all, one more than the columns.
		TableLayout table = (TableLayout) ViewSelfieFactory.SelfieaddNewView(cells, activity,
				1, new int[] { 2 }, new String[] { "1:2" }, subcolumns, 90, 300, false);
		TableRow row = (TableRow) table.getChildAt(0);
		assertEquals(3f, ((TableLayout.LayoutParams) row.getLayoutParams()).weight, 0);
		TableRow.LayoutParams plain = (TableRow.LayoutParams) row.getChildAt(0).getLayoutParams();
		TableRow.LayoutParams nested = (TableRow.LayoutParams) row.getChildAt(1).getLayoutParams();
		assertEquals(1f, plain.weight, 0);
		assertEquals(0, plain.width);
		assertEquals(2f, nested.weight, 0);
		assertEquals(200, nested.width);
		assertEquals(3, cells.selfiedroplist.size());
	}

	@Test
	public void packGridJsonIsParsedIntoItsRectAndInvalidGridsAreLeftOut() throws Exception {
		// Pack Mix holds grid A, which is valid; grid B, which has only the row key; and grid C,
		// which is not JSON. After the camera screen opens, only A must appear in co_ordinate for
		// pack 0.
		writePack("Mix", "A", "{\"column_no\":[2,1],\"row\":[2],\"columns\":[[2,1]],\"weights\":[[\"1:2\",\"1\"]],"
				+ "\"subColums\":[[[0,1],[0]]]}", "B", "{\"row\":[1]}", "C", "not json");
		Host.openCamera();
		assertEquals(1, MainMenu.co_ordinate.get(0).size());
		// A's rect carries row 2, columns 2 and 1, weights 1:2 and 1, and one subcolumn array per
		// row, sized by that row's column count.
		ColageRect rect = MainMenu.co_ordinate.get(0).get(0);
		assertEquals(2, rect.row);
		assertArrayEquals(new int[] { 2, 1 }, rect.column);
		assertArrayEquals(new String[] { "1:2", "1" }, rect.weight);
		assertArrayEquals(new int[] { 0, 1 }, rect.subcolumn.get(0));
		assertArrayEquals(new int[] { 0 }, rect.subcolumn.get(1));
	}
}
