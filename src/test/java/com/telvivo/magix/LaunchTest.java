/*
 * Drives the app's start-up path under Robolectric: the launcher activity, its hand-off by splash
 * action to the ad cache screen, and then the camera menu. It also covers the camera permission
 * answer, the prompt shown when activities are not kept, the update screen, notification link
 * building, file download, and the test versus live URL sets. Each test starts from Host.reset.
 * tearDown puts back the statics and the system setting that tests change, since these outlive a
 * test in the sandbox.
 */
package com.telvivo.magix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.engine.sdk.CacehAdsActivity;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenririx.Engine.AppConstants;
import com.fenririx.Engine.EngineConfigSharedData;
import com.fenririx.Engine.EngineIO;
import com.fenririx.Engine.MainActivityEngine;
import com.fenririx.Engine.NetHandler;
import com.fenririx.Engine.NotificationBroadcast;
import com.fenririx.Engine.UpdateApplication;
import com.sun.net.httpserver.HttpServer;
import com.telvivo.magix.camerasetup.CameraPreview;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeCamera.class, FakeMediaScanner.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

	// This is the action of the intent the launcher starts; the manifest must resolve it to
	// CacehAdsActivity.
	private static final String SPLASH = "com.telvivo.magix.Splash.Launcher";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Host.reset();
	}

	@After
	public void tearDown() {
		// AppConstants fields are static, so values one test leaves here would be seen by the
		// next; the always-finish setting goes back to 0 so that later launches do not see it.
		AppConstants.user_agent = "NA";
		AppConstants.appVersion = "";
		Settings.System.putInt(app.getContentResolver(), Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);
	}

	// Resolves the real launcher intent from the manifest, checks that it names
	// MainActivityEngine, and builds that activity with the same intent.
	private MainActivityEngine launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivityEngine.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivityEngine.class, launcher).setup().get();
	}

	@Test
	public void launcherGoesThroughSplashToCameraScreenOnceCameraAllowed() {
		// One launch counts one use, stamps an install time and stores the WebView's default user
		// agent; the engine then finishes after starting the splash.
		MainActivityEngine engine = launch();
		assertEquals(1, new EngineIO(app).getAppUsageCount());
		assertTrue(new EngineIO(app).getInstallationTime() > 0);
		AppConstants.user_agent = "NA";
		assertEquals(new WebView(app).getSettings().getUserAgentString(), new EngineConfigSharedData(app).getUserAgent());
		assertTrue(engine.isFinishing());

		Intent splash = shadowOf(engine).getNextStartedActivity();
		assertEquals(SPLASH, splash.getAction());
		assertEquals(CacehAdsActivity.class.getName(), app.getPackageManager().resolveActivity(splash, 0).activityInfo.name);
		CacehAdsActivity cache = Robolectric.buildActivity(CacehAdsActivity.class, splash).setup().get();
		Intent main = shadowOf(cache).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), main.getComponent().getClassName());
		assertTrue(cache.isFinishing());

		// MainMenu asks for its permissions with request code 101; granting them in the shadow app
		// and then replying with three grants mirrors the user allowing them.
		MainMenu menu = Robolectric.buildActivity(MainMenu.class, main).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
		assertEquals(101, request.requestCode);
		assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
		shadowOf(app).grantPermissions(request.requestedPermissions);
		menu.onRequestPermissionsResult(101, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		// Idling runs work posted after the grant, so the preview is in place before it is looked
		// up; its camera is shadowed by FakeCamera.
		ShadowLooper.idleMainLooper();
		View preview = ((ViewGroup) menu.findViewById(R.id.cameraParent)).getChildAt(0);
		assertTrue(preview instanceof CameraPreview);
		assertNotNull(((CameraPreview) preview).mCamera);
		assertFalse(menu.isFinishing());
	}

	@Test
	public void cameraScreenClosesWhenCameraRefused() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		String[] asked = shadowOf(menu).getLastRequestedPermission().requestedPermissions;
		// No permissions are granted here, and with the third of the three results denied, the
		// menu finishes.
		menu.onRequestPermissionsResult(101, asked, new int[] { PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		assertTrue(menu.isFinishing());
	}

	@Test
	public void dontKeepActivitiesShowsDeveloperPromptWhoseContinueGoesToSplash() {
		// With always-finish on, the engine holds back the splash and shows an alert; its positive
		// button continues, and the app still counts a single use.
		Settings.System.putInt(app.getContentResolver(), Settings.System.ALWAYS_FINISH_ACTIVITIES, 1);
		MainActivityEngine engine = launch();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(engine).getNextStartedActivity());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(SPLASH, shadowOf(engine).getNextStartedActivity().getAction());
		assertEquals(1, new EngineIO(app).getAppUsageCount());
		assertTrue(engine.isFinishing());
	}

	@Test
	public void updateScreenButtonsGoOnToAppAndLinkButtonOpensUpdate() {
		int[] buttons = { R.id.postBtn, R.id.cancelBtn, R.id.imageView3 };
		// A click finishes the screen, so each button gets a fresh one; the usage count grows by
		// one per pass, reaching i + 1 after index i.
		for (int i = 0; i < buttons.length; i++) {
			UpdateApplication update = startUpdateScreen();
			update.findViewById(buttons[i]).performClick();
			assertEquals(CacehAdsActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
			assertEquals(i + 1, new EngineIO(app).getAppUsageCount());
			assertTrue(update.isFinishing());
		}
		UpdateApplication update = startUpdateScreen();
		update.findViewById(R.id.postBtntext).performClick();
		Intent open = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("market://details?id=" + app.getPackageName(), open.getDataString());
	}

	private UpdateApplication startUpdateScreen() {
		Intent intent = new Intent(app, UpdateApplication.class).putExtra("Status", "install");
		return Robolectric.buildActivity(UpdateApplication.class, intent).setup().get();
	}

	@Test
	public void notificationBroadcastBuildsMasterLinkFromGivenContext() {
		// A fixed ANDROID_ID makes the imei field predictable. The engine is never started, so
		// initObjects gets the application as its context.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device42");
		new NotificationBroadcast().onReceive(app, new Intent().putExtra("data", "5"));
		MainActivityEngine engine = new MainActivityEngine();
		engine.initObjects(app);
		String link = ReflectionHelpers.getField(engine, "responseLink");
		assertTrue(link.startsWith(AppConstants.MASTER_DETAIL_LINK));
		assertTrue(link.contains("&imei=device42&"));
	}

	@Test
	public void downloadFromUrlSavesLoopbackServerBytesAndFailsOnRefusedPort() throws Exception {
		byte[] body = "update apk bytes".getBytes("UTF-8");
		String[] agent = new String[1];
		// Port 0 lets the system pick a free loopback port. The handler records the User-Agent
		// header and replies 200 with the exact body length.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/u.apk", exchange -> {
			agent[0] = exchange.getRequestHeaders().getFirst("User-Agent");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		new EngineConfigSharedData(app).setUserAgent("MagixAgent/1");
		NetHandler net = new NetHandler(app);
		try {
			assertTrue(net.DownloadFromUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/u.apk", "u.apk"));
		} finally {
			server.stop(0);
		}
		assertArrayEquals(body, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "u.apk").toPath()));
		assertEquals("MagixAgent/1", agent[0]);

		// A port that was just opened and closed has no listener, so the connection is refused and
		// DownloadFromUrl returns false.
		ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = free.getLocalPort();
		free.close();
		assertFalse(net.DownloadFromUrl("http://127.0.0.1:" + port + "/u.apk", "gone.apk"));
	}

	@Test
	public void initUrlsSwitchesBetweenTestAndLiveLinks() {
		// initURLs rebuilds the shared link table from the static flag, so the flag is restored
		// and the table rebuilt in finally.
		boolean testing = AppConstants.IS_FOR_TESTING;
		try {
			AppConstants.IS_FOR_TESTING = true;
			new AppConstants().initURLs(app);
			for (String link : AppConstants.getAllLinks().values()) {
				// The link is the assertion message, so a failure names it.
				assertTrue(link, link.startsWith("https://apitest.adsengine.example:90/V5/"));
			}
			AppConstants.IS_FOR_TESTING = false;
			new AppConstants().initURLs(app);
			for (String link : AppConstants.getAllLinks().values()) {
				assertTrue(link, link.startsWith("https://api1.adsengine.example/V6/"));
			}
		} finally {
			AppConstants.IS_FOR_TESTING = testing;
			new AppConstants().initURLs(app);
		}
	}
}
