/*
 * Drives the app's camera screen on Robolectric and checks what a user gets after each tap. It
 * covers saved shots and their thumbnail, the enhance and HD filters, picture sizes, scene and
 * colour modes, flash, camera switching, touch and shake focus, pinch zoom, the side menu, the
 * about and rate screens, and the press-back-twice exit. Most tests open the screen through
 * Host.openCamera, act through the click helper, which idles the main looper after each click, and
 * then read the camera's parameters from the preview view. A few tests call MyUtils,
 * AutoFocusListener and SharedPreference directly, without the screen.
 */
package com.telvivo.magix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.billing.InAppStore;
import com.fenririx.Engine.AboutProduct;
import com.fenririx.Engine.RateUsPromptActivity;
import com.telvivo.magix.autoFocus.AutoFocusListener;
import com.telvivo.magix.camerasetup.CameraPreview;
import com.telvivo.magix.collage.SelfieCollageActivity;
import com.telvivo.magix.collage.SharedPreference;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Every test runs with the FakeCamera, FakeMediaScanner and MediaBitmaps shadows, and with native
 * graphics so that pixel colours read from decoded bitmaps are real.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeCamera.class, FakeMediaScanner.class, CameraTest.MediaBitmaps.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

	/** MediaStore hands out the picture that the Uri holds, as a device does. */
	@Implements(MediaStore.Images.Media.class)
	public static class MediaBitmaps {
		/**
		 * Replaces MediaStore.Images.Media.getBitmap with a decode of whatever stream the resolver
		 * opens for the Uri, so code that loads a saved shot by Uri gets its real pixels.
		 */
		@Implementation
		protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
			return BitmapFactory.decodeStream(resolver.openInputStream(uri));
		}
	}

	@Before
	public void setUp() {
		// Host.reset runs before every test because tests below change static fields such as
		// FakeCamera.busy, MainMenu.bit and SelfieCollageActivity.number.
		Host.reset();
	}

	@Test
	public void shutterSavesPhotoAndShowsThumbnail() {
		MainMenu menu = Host.openCamera().get();
		// Clicks the shutter directly, then idles the main looper so that any work the click posts
		// has run before the files are listed.
		menu.findViewById(R.id.ivCamera).performClick();
		ShadowLooper.idleMainLooper();

		// One tap must leave exactly one JPEG in the app folder on external storage, and the media
		// store row's _data column must hold the same path.
		File[] saved = new File(Environment.getExternalStorageDirectory(), MainMenu.APP_NAME).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		Cursor row = menu.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { "_data" }, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(saved[0].getPath(), row.getString(0));
		ImageView thumb = (ImageView) menu.findViewById(R.id.camera_thumb);
		Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
		// The centre pixel is compared channel by channel with a tolerance of 6, so JPEG rounding
		// does not fail the test; rgb(200, 100, 50) is the colour a shot is expected to have with
		// no filter.
		assertColour(Color.rgb(200, 100, 50), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
		// After a successful shot the shutter must be enabled again.
		assertTrue(menu.findViewById(R.id.ivCamera).isEnabled());

		// Tapping the thumbnail must start an ACTION_VIEW intent whose data path is the saved
		// file.
		thumb.performClick();
		Intent viewer = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(saved[0].getPath(), viewer.getData().getPath());
	}

	@Test
	public void shutterComesBackWhenTheCameraOrTheWriteFails() {
		MainMenu menu = Host.openCamera().get();
		View shutter = menu.findViewById(R.id.ivCamera);
		// With FakeCamera.busy set, the shot cannot be taken, yet the shutter must still end up
		// enabled and the latest dialog must not be showing.
		FakeCamera.busy = true;
		click(menu, R.id.ivCamera);
		assertTrue(shutter.isEnabled());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		FakeCamera.busy = false;
		// In the second case the camera works but Host.blockShotFiles makes the write fail, and
		// the same recovery is expected.
		Host.blockShotFiles();
		click(menu, R.id.ivCamera);
		assertTrue(shutter.isEnabled());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void enhanceMagixAppliesSecondWhiteBalanceAndStaysUntilNormalIsPicked() {
		MainMenu menu = Host.openCamera().get();
		// Picking Magix in the enhance popup must set the white balance to incandescent, show the
		// magixImage badge, and show a toast whose custom view has imageView1 visible.
		click(menu, R.id.ivEnhance);
		click(popup(), R.id.ivMagix);
		assertEquals("incandescent", camera(menu).getParameters().getWhiteBalance());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.magixImage).getVisibility());
		assertEquals(View.VISIBLE,
				ShadowToast.getLatestToast().getView().findViewById(R.id.imageView1).getVisibility());

		// The choice must persist: a freshly opened camera screen still shows the badge until
		// Normal is picked, and a later new screen then shows it gone as well.
		MainMenu reopened = Host.openCamera().get();
		assertEquals(View.VISIBLE, reopened.findViewById(R.id.magixImage).getVisibility());
		click(reopened, R.id.ivEnhance);
		click(popup(), R.id.ivNormal);
		assertEquals(View.GONE, reopened.findViewById(R.id.magixImage).getVisibility());
		assertEquals(View.GONE, Host.openCamera().get().findViewById(R.id.magixImage).getVisibility());
	}

	@Test
	public void magixHdNeedsPurchaseThenFiltersTheShot() {
		MainMenu menu = Host.openCamera().get();
		click(menu, R.id.ivEnhance);
		// Before the purchase, picking Magix HD must close the popup and leave the shot
		// unfiltered, so the centre pixel stays at the plain colour.
		click(popup(), R.id.ivMagixHD);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertColour(Color.rgb(200, 100, 50), shootCentre(menu));

		// After InAppStore.markPaid, the same pick shows the HD badge and the saved photo carries
		// the filter.
		InAppStore.markPaid("Magix8468");
		click(menu, R.id.ivEnhance);
		click(popup(), R.id.ivMagixHD);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.magixImagehd).getVisibility());
		// the HD filter: saturation x1.3, then contrast x1.2 around mid-grey
		assertColour(Color.rgb(244, 88, 10), shootCentre(menu));
	}

	@Test
	public void cameraSettingsListsSizesUpTo4000AndThePickIsUsedForTheNextPhoto() {
		MainMenu menu = Host.openCamera().get();
		click(menu, R.id.ivEnhance);
		// The settings dialog lists picture sizes as width X height. Tapping the first row must
		// close the dialog, and the next shot must use 320x240 in the camera's picture-size
		// parameter, which is written with a lower-case x.
		click(popup(), R.id.ivCameraSettings);
		Dialog dialog = ShadowDialog.getLatestDialog();
		AdapterView<?> sizes = (AdapterView<?>) dialog.findViewById(R.id.pictureList);
		assertEquals(Arrays.asList("320X240", "640X480"), labels(sizes));

		sizes.performItemClick(sizes.getAdapter().getView(0, null, sizes), 0, 0);
		assertFalse(dialog.isShowing());
		shootCentre(menu);
		assertEquals("320x240", camera(menu).getParameters().get("picture-size"));
	}

	@Test
	public void sceneModeTapSetsBackCameraModeAndFrontCameraHasNone() {
		MainMenu menu = Host.openCamera().get();
		// The mode popup lists the back camera's scene modes, and an item click at position 1
		// selects night; the view argument is null, so the handler must work from the position
		// alone.
		click(menu, R.id.ivModes);
		AdapterView<?> modes = popupList();
		assertEquals(Arrays.asList("auto", "night", "portrait"), labels(modes));
		modes.performItemClick(null, 1, 1);
		assertEquals("night", camera(menu).getParameters().getSceneMode());

		// The front camera has no scene modes, so after switching, the mode button must show a
		// toast instead of a list.
		click(menu, R.id.ivSwitchCamera);
		click(menu, R.id.ivModes);
		assertEquals("No Mode Support", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void colourEffectsAreListedWithLabelsAndIconsAndATapAppliesOne() {
		MainMenu menu = Host.openCamera().get();
		click(menu, R.id.ivColor);
		AdapterView<?> colours = popupList();
		// Each supported colour effect gets a capitalised label and a matching drawable, and
		// position 2 selects sepia.
		assertEquals(Arrays.asList("Auto", "Mono", "Sepia", "Negative"), labels(colours));
		assertEquals(Arrays.asList(R.drawable.none, R.drawable.mono, R.drawable.sepia, R.drawable.negative),
				icons(colours));
		colours.performItemClick(null, 2, 2);
		assertEquals("sepia", camera(menu).getParameters().getColorEffect());
	}

	@Test
	public void colourLabelsIgnoreCaseAndUnknownEffectsShowMagixColorWithTheNoneIcon() {
		MainMenu menu = Host.openCamera().get();
		// Replaces the popup's effect list before it opens. Upper case is folded, a hyphenated
		// name becomes one CamelCase word, and an unknown name falls back to MagixColor with the
		// none icon.
		menu.popupcolor.setList(new String[] { "AQUA", "vintage-warm", "x-ray" });
		click(menu, R.id.ivColor);
		AdapterView<?> colours = popupList();
		assertEquals(Arrays.asList("Aqua", "VintageWarm", "MagixColor"), labels(colours));
		assertEquals(Arrays.asList(R.drawable.aqua, R.drawable.vintagewarm, R.drawable.none),
				icons(colours));
	}

	@Test
	public void flashButtonTogglesFlashModeAndIcon() {
		MainMenu menu = Host.openCamera().get();
		ImageView flash = (ImageView) menu.findViewById(R.id.ivFlash);
		// Each press flips flash between on and off and swaps the icon; getCreatedFromResId shows
		// which drawable resource the icon was loaded from.
		click(menu, R.id.ivFlash);
		assertEquals("on", camera(menu).getParameters().getFlashMode());
		assertEquals(R.drawable.flash_s, shadowOf(flash.getDrawable()).getCreatedFromResId());
		click(menu, R.id.ivFlash);
		assertEquals("off", camera(menu).getParameters().getFlashMode());
		assertEquals(R.drawable.flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void switchCameraOpensFrontWithoutFlashAndBack() {
		MainMenu menu = Host.openCamera().get();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ivSwitchCamera).getVisibility());
		// Camera id 1 is the front one here. Switching to it must hide the flash button as
		// INVISIBLE, which keeps its space, and switching back to id 0 shows it again.
		click(menu, R.id.ivSwitchCamera);
		assertEquals(1, FakeCamera.getLastOpenedCameraId());
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.ivFlash).getVisibility());
		click(menu, R.id.ivSwitchCamera);
		assertEquals(0, FakeCamera.getLastOpenedCameraId());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ivFlash).getVisibility());
	}

	@Test
	public void touchShowsFocusSquareThenAutofocusesButNotInTheBottomFifth() {
		MainMenu menu = Host.openCamera().get();
		// Advances fake time by two seconds first, so the touch is checked only after any delayed
		// work started with the screen has run.
		idle(2000);
		View surface = menu.findViewById(R.id.surfaceView);
		// A touch at y 700 is expected to fall in the bottom fifth and be ignored, while one at y
		// 300 shows the focus square at once.
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 700, 0));
		assertFalse(squareShown(menu));
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 300, 0));
		assertTrue(squareShown(menu));
		// Autofocus is not requested on the touch itself, only after one more second of fake time,
		// by which point the square is also gone.
		assertFalse(shadowOf(camera(menu)).hasRequestedAutoFocus());
		idle(1000);
		assertFalse(squareShown(menu));
		assertTrue(shadowOf(camera(menu)).hasRequestedAutoFocus());
	}

	@Test
	public void twoFingersSpreadingZoomOneStepEachUpToTheMaximum() {
		MainMenu menu = Host.openCamera().get();
		View surface = menu.findViewById(R.id.surfaceView);
		// a second finger down, as a device reports it: pointer index 1 in the action
		surface.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN
				| 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 300));
		// The fingers start 300 apart. Narrowing to 250 leaves zoom at 0, and widening back to 300
		// counts as one step, to zoom 1.
		surface.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 250));
		assertEquals(0, camera(menu).getParameters().getZoom());
		surface.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 300));
		assertEquals(1, camera(menu).getParameters().getZoom());
		// Six more moves from 350 to 600, each 50 wider, would take zoom from 1 to 7 if each
		// counted, so the expected 5 shows that zoom stops at the camera's maximum.
		for (int spacing = 350; spacing <= 600; spacing += 50) {
			surface.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, spacing));
		}
		assertEquals(5, camera(menu).getParameters().getZoom());
	}

	@Test
	public void shakeShowsFocusSquare() {
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is added to the sensor manager before the screen opens, so it already
		// exists when the screen starts.
		shadowOf(sensors).addSensor(accelerometer);
		MainMenu menu = Host.openCamera().get();
		idle(2000);
		assertFalse(squareShown(menu));
		// A jolt of 12 followed by rest must count as a shake and show the focus square.
		shadowOf(sensors).sendSensorEventToListeners(acceleration(12), accelerometer);
		shadowOf(sensors).sendSensorEventToListeners(acceleration(0), accelerometer);
		assertTrue(squareShown(menu));
	}

	@Test
	@Config(instrumentedPackages = "com.telvivo.magix.autoFocus") // its clock is then the test's
	public void shakeNeedsTwoMovesAboveOneWithinAHundredMilliseconds() {
		final int[] shakes = { 0 };
		AutoFocusListener listener = new AutoFocusListener();
		listener.setOnShakeListener(() -> shakes[0]++);
		// A move of 1 followed by rest is not enough for a shake.
		listener.onSensorChanged(acceleration(1));
		listener.onSensorChanged(acceleration(0));
		assertEquals(0, shakes[0]);

		// A move of 5 and then rest 100 ms later is too slow, while the same pair 99 ms apart
		// counts as one shake.
		listener.onSensorChanged(acceleration(5));
		idle(100);
		listener.onSensorChanged(acceleration(0));
		assertEquals(0, shakes[0]);

		listener.onSensorChanged(acceleration(5));
		idle(99);
		listener.onSensorChanged(acceleration(0));
		assertEquals(1, shakes[0]);
	}

	@Test
	public void menuOpensAboutPrivacyPolicyAndRateUs() {
		MainMenu menu = Host.openCamera().get();
		// ivAutoShoot opens the side menu, relPairImages. It is pressed again before each further
		// item, and each item must start its own screen or page.
		click(menu, R.id.ivAutoShoot);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.relPairImages).getVisibility());
		click(menu, R.id.lnabout_us);
		assertEquals(AboutProduct.class.getName(), started(menu).getComponent().getClassName());
		click(menu, R.id.ivAutoShoot);
		click(menu, R.id.pricacy_policy);
		Intent page = started(menu);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.policy.example/privacy-policy/CollageMagix.html", page.getDataString());
		click(menu, R.id.ivAutoShoot);
		click(menu, R.id.lnrate_us);
		assertEquals(RateUsPromptActivity.class.getName(), started(menu).getComponent().getClassName());
	}

	@Test
	public void aboutShowsNameAndVersionAndRateUsOpensTheStorePageOrCloses() {
		// AboutProduct is expected to show the app name and its version on two lines of aboutText.
		AboutProduct about = Robolectric.buildActivity(AboutProduct.class).setup().get();
		assertEquals("CollageMagix\nVersion 2.3",
				((TextView) about.findViewById(com.fenririx.Engine.R.id.aboutText)).getText().toString());

		RateUsPromptActivity rate = Robolectric.buildActivity(RateUsPromptActivity.class).setup().get();
		// The rate screen shows an alert dialog at once. The positive button must open the store
		// page for the app's package and finish, while the negative one starts nothing and also
		// finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("market://details?id=com.telvivo.magix", started(rate).getDataString());
		assertTrue(rate.isFinishing());

		RateUsPromptActivity later = Robolectric.buildActivity(RateUsPromptActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(started(later));
		assertTrue(later.isFinishing());
	}

	@Test
	public void backWarnsOnceAndASecondPressExitsClearingShots() {
		MainMenu menu = Host.openCamera().get();
		// One shot goes into MainMenu.bit and one cell number into SelfieCollageActivity.number
		// before back is pressed.
		MainMenu.bit.add(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		SelfieCollageActivity.number.add(7);
		// The first back press only shows a toast and keeps the shots; a second press finishes the
		// screen and empties both lists.
		menu.onBackPressed();
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());
		assertEquals(1, MainMenu.bit.size());

		menu.onBackPressed();
		assertTrue(menu.isFinishing());
		assertTrue(MainMenu.bit.isEmpty());
		assertTrue(SelfieCollageActivity.number.isEmpty());
	}

	@Test
	public void optimalPreviewSizePrefersClosestAspectThenClosestHeightInEitherOrientation() {
		// Camera.Size is an inner class, so the sizes are built through an opened camera.
		Camera camera = Camera.open();
		Camera.Size wide = camera.new Size(1280, 720);
		Camera.Size smallWide = camera.new Size(640, 360);
		Camera.Size fourThree = camera.new Size(800, 600);
		// For 480 by 854, both 16:9 sizes fit the aspect, and 640x360 wins because 360 is 120 from
		// 480 while 720 is 240 away. For 1920 by 1080 the 720-high size wins, and for 600 by 800
		// the 4:3 size fits. Null or empty lists give null.
		assertEquals(smallWide, MyUtils.getOptimalPreviewSize(Arrays.asList(fourThree, wide, smallWide), 480, 854));
		assertEquals(wide, MyUtils.getOptimalPreviewSize(Arrays.asList(smallWide, fourThree, wide), 1920, 1080));
		assertEquals(fourThree, MyUtils.getOptimalPreviewSize(Arrays.asList(wide, fourThree), 600, 800));
		assertNull(MyUtils.getOptimalPreviewSize(null, 480, 800));
		assertNull(MyUtils.getOptimalPreviewSize(Arrays.<Camera.Size>asList(), 480, 800));
	}

	@Test
	public void backAndFrontPictureSizesAreStoredUnderTheirOwnKeys() {
		// Each of the four setters must write under its own key, so reading them back gives 1, 2,
		// 3, 4 with none overwriting another.
		SharedPreference preference = new SharedPreference(RuntimeEnvironment.getApplication());
		preference.setLastSelectedWidth_Back(1);
		preference.setLastSelectedHeight_Back(2);
		preference.setLastSelectedWidth_Front(3);
		preference.setLastSelectedHeight_front(4);
		assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(preference.getLastSelectedWidth_Back(),
				preference.getLastSelectedHeight_Back(), preference.getLastSelectedWidth_Front(),
				preference.getLastSelectedHeight_Front()));
	}

	@Test
	public void enhancePopupReopensWithTheStoredChoiceSelected() {
		MainMenu menu = Host.openCamera().get();
		// The enhance popup opens with Normal selected. After Magix is picked, the button is
		// pressed twice, and the latest popup must mark Magix, not Normal, as selected.
		click(menu, R.id.ivEnhance);
		assertTrue(popup().findViewById(R.id.ivNormal).isSelected());
		click(popup(), R.id.ivMagix);
		click(menu, R.id.ivEnhance);
		click(menu, R.id.ivEnhance);
		assertTrue(popup().findViewById(R.id.ivMagix).isSelected());
		assertFalse(popup().findViewById(R.id.ivNormal).isSelected());
	}

	private static void click(Activity activity, int id) {
		// Clicks through the activity's decor view, so any view in its window can be found.
		click(activity.getWindow().getDecorView(), id);
	}

	private static void click(View root, int id) {
		// Idles the main looper after every click, so that handlers the click posts have run
		// before the test checks anything.
		root.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void idle(long millis) {
		// Moves the main looper's fake clock forward by the given time and runs every task that
		// falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static Intent started(Activity activity) {
		// Returns and removes the next started intent, or null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static Camera camera(MainMenu menu) {
		// Reads the open camera from the mCamera field of the CameraPreview that is the first
		// child of cameraParent, so parameters the screen sets can be checked.
		return ((CameraPreview) ((ViewGroup) menu.findViewById(R.id.cameraParent)).getChildAt(0)).mCamera;
	}

	private static View popup() {
		// Returns the content view of the latest popup window shown anywhere in the application.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static AdapterView<?> popupList() {
		return (AdapterView<?>) popup().findViewById(R.id.hListView_effectColor);
	}

	private static List<String> labels(AdapterView<?> list) {
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View cell = list.getAdapter().getView(i, null, list);
			// A cell view is either a TextView itself or holds one with the id tvColor.
			labels.add(((TextView) (cell instanceof TextView ? cell : cell.findViewById(R.id.tvColor))).getText().toString());
		}
		return labels;
	}

	private static List<Integer> icons(AdapterView<?> list) {
		List<Integer> icons = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View cell = list.getAdapter().getView(i, null, list);
			// getCreatedFromResId gives the drawable resource each cell's icon was loaded from.
			icons.add(shadowOf(((ImageView) cell.findViewById(R.id.ivModeAdapter)).getDrawable()).getCreatedFromResId());
		}
		return icons;
	}

	private static boolean squareShown(MainMenu menu) {
		// Reads the private haveTouch field of the drawing view, which these tests treat as the
		// focus square being shown.
		return ReflectionHelpers.getField(menu.findViewById(R.id.drawing_surface), "haveTouch");
	}

	private static MotionEvent fingers(int action, float spacing) {
		// Builds a two-finger event around x 240, with the pointers at 240 minus and plus half the
		// spacing, so their distance equals the spacing; for 300 they sit at 90 and 390. The
		// pointer ids are 0 and 1.
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		ids[1].id = 1;
		at[0].x = 240 - spacing / 2;
		at[1].x = 240 + spacing / 2;
		return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static SensorEvent acceleration(float x) {
		// Builds an accelerometer event with x set and y and z at zero. The timestamp is always 1,
		// so any timing the listener does cannot come from the event.
		return SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER),
				new float[] { x, 0, 0 }).setTimestamp(1).build();
	}

	private static int shootCentre(MainMenu menu) {
		// Shoots, waits four seconds of fake time, then decodes the last file in name order and
		// returns its centre pixel.
		click(menu, R.id.ivCamera);
		idle(4000);
		File[] saved = new File(Environment.getExternalStorageDirectory(), MainMenu.APP_NAME).listFiles();
		Arrays.sort(saved);
		Bitmap photo = BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
		return photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
	}

	private static void assertColour(int expected, int actual) {
		// Compares the blue, green and red bytes (shifts 0, 8 and 16) within 6 each and ignores
		// alpha; for rgb(200, 100, 50) the expected bytes are 50, 100 and 200.
		for (int shift = 0; shift <= 16; shift += 8) {
			assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 6);
		}
	}
}
