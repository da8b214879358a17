/*
 * Launch activity that records device and app details, then either opens a splash screen through
 * an implicit intent or, when the system setting that destroys activities on leave is on, shows a
 * dialog asking the user to change it. onCreate creates the helpers in init before setUserAgent,
 * setInstallationTime and setAppVersion run, because each of those writes through configData or
 * engineIO. Dialog callbacks share state through the startApp, finishApp and DownLoadResult
 * fields. initObjects is a separate entry that builds the server request links on an instance
 * whose onCreate may never have run.
 */
package com.fenririx.Engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Random;

@SuppressLint("NewApi")
public class MainActivityEngine extends Activity {
	Intent updateDialogIntent;
	Context currentContext;
	String responseLink;
	private EngineConfigSharedData configData;
	NetHandler netHandler;
	Bundle bundle;
	int dayToCheckUpdate;
	private BroadcastReceiver broadcastReceiver;
	ProgressDialog progressDialog;
	EngineIO engineIO;
	String DownLoadResult;
	private Context pushContext;

	private String Deverloper_Option_text="It appears you have activated some developer testing options. It may hamper the functioning of this app and other apps on your device."
			+ "Please go to 'Developer Options' from 'Settings' turn off 'Don't Keep Activities' & keep the limit background process option as 'Standard Limit'.";

	boolean startApp = false;
	boolean finishApp = false;
	String tag = "Engine";
	String linkResponse = null;
	String masterUniqueIdUrl = "";
	AppConstants appConstants;
	String androidId;
	int width = 480;
	int height = 800;

	/**
	 * Reads the download outcome as a string under the key DownLoadResult and keeps it in the
	 * field, because showInstallDialog's Ok button reads that field later. A cancel result goes
	 * back into the normal launch path through initTask.
	 */
	Handler downloadResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			DownLoadResult = msg.getData().getString("DownLoadResult");
			if (DownLoadResult.equals("DownLoad sucessfull")) {
				showInstallDialog("Download sucessfull. Install now");
			} else if (DownLoadResult.equals("DownLoad unsucessfull")) {
				showInstallDialog("Error in download. Please try later");
			} else if (DownLoadResult.equals("DownLoad Cancel")) {
				initTask(MainActivityEngine.this);
			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this activity as currentContext, which is the context later passed to
		// appConstants.initURLs.
		changeContext(this);

		// Reads the per-device identifier from secure settings into androidId.
		androidId = android.provider.Settings.Secure.getString(
				getApplicationContext().getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		System.out.println("androidId == " + androidId);
		// Explicit intent for UpdateApplication with the new-task flag, so it could also be
		// started from a non-activity context.
		updateDialogIntent = new Intent();
		updateDialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		updateDialogIntent.setClass(this, UpdateApplication.class);

		// init must come first, because the next three calls and initURLs dereference configData,
		// engineIO and appConstants, which init creates.
		init();
		setUserAgent();
		setInstallationTime();
		setAppVersion();
		appConstants.initURLs(currentContext);
		// Replaces the 480x800 defaults with the real screen size in pixels. These are the W and H
		// values that initObjects puts into the master link, so an instance whose onCreate never
		// ran keeps the defaults.
		Display mDisplay = getWindowManager().getDefaultDisplay(); 
		width = mDisplay.getWidth();  
	    height = mDisplay.getHeight();

		increaseUpdateUpgradeCount();

		System.out.println("<<<<error:1" + engineIO.isAddEnable());

		// Ends in startApp through taskToDoAfterMasterDetail, where this activity normally
		// finishes.
		initTask(this);
	}

	/**
	 * Shared entry for onCreate and for a cancelled download; both paths end in startApp.
	 */
	protected void initTask(Context context) {
		System.out.println("<<<<error:4");
		System.out.println("<<<<error:5");
		taskToDoAfterMasterDetail();

		System.out.println("<<<<catcherr");

	}

	protected void taskToDoAfterMasterDetail() {
		System.out.println("<<<<error:6");
		System.out.println("geterror...taskDoAfter111");
		startApp("taskToDoAfterMasterDetail");

	}

	/**
	 * get object references
	 */
	public void init() {
		// get objects references
		configData = new EngineConfigSharedData(this);
		// Together with configData, these helpers are built with this activity as their context,
		// and the setters called from onCreate write into them.
		netHandler = new NetHandler(this);
		engineIO = new EngineIO(this);
		appConstants = new AppConstants();

	}

	public void increaseUpdateUpgradeCount() {
	}

	/**
	 * set user-agent.
	 * 
	 */
	public void setUserAgent() {

		// A WebView is created only to read the default browser user agent, which is then saved in
		// configData and in the static AppConstants.user_agent. Any exception, for example when
		// WebView cannot be created, leaves both values unchanged.
		try {
			WebView webView = new WebView(this);
			WebSettings webSettings = webView.getSettings();
			String userAgent = webSettings.getUserAgentString();

			configData.setUserAgent(userAgent);

			AppConstants.user_agent = userAgent;
		} catch (Exception ex) {

		}

	}

	/**
	 * start app--> launch The Application's LandingPage
	 */
	public void startApp(String fromWhere) {
		System.out.println("====inside startApp=="+fromWhere);
		// ALWAYS_FINISH_ACTIVITIES is the "Don't keep activities" developer option. When it equals
		// 1, the method shows the developer prompt instead of launching, and that prompt's
		// Continue button can still launch the splash.
		if (android.provider.Settings.System.getInt(getContentResolver(),
				Settings.System.ALWAYS_FINISH_ACTIVITIES, 0) == 1) {
			
			System.out.println("<<<<<<<<<<Checkforrun");
			runOnUiThread(new Runnable() {

				public void run() {
					showDeveloperPrompt(Deverloper_Option_text);
				}
			});

		} else {

			// Each launch adds one to the stored usage count before the splash starts.
			engineIO.setAppUsageCount(engineIO.getAppUsageCount() + 1);
 
			Intent intent = new Intent();

			// Implicit intent resolved by action and DEFAULT category; if no installed activity
			// declares this action, startActivity throws ActivityNotFoundException.
			intent.setAction("com.telvivo.magix.Splash.Launcher");

			intent.addCategory("android.intent.category.DEFAULT");

			startActivity(intent);

			// Finishing means Back from the splash does not return to this screen.
			finish();
		}
 
	}

	/** Installation time recorded on first launch */
	public void setInstallationTime() {

		// Zero means no time has been recorded yet, so the time is written on the first launch and
		// this method never overwrites it afterwards.
		if (engineIO.getInstallationTime() == 0L) {
			engineIO.setInstallationTime(System.currentTimeMillis());
			if (AppConstants.IS_SHOW_LOG)
				System.out
						.println("MigEngine Setting installation time = "
								+ System.currentTimeMillis());

		}
	}

	public void changeContext(Context context) {
		currentContext = context;
	}

	/**
	 * Ok dismisses the dialog and clears startApp if it is set. Only when startApp is false and
	 * finishApp is true does it clear finishApp and finish the activity.
	 */
	public void showPrompt(String msg) {
		final AlertDialog prompt = new AlertDialog.Builder(this).create();

		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("Ok", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int which) {
				dia.dismiss();
				if (startApp) {
					startApp = false;
				} else if (finishApp) {
					finishApp = false;
					finish();
				}

			}
		});
		prompt.show();

	}

	public void showDeveloperPrompt(String msg) {
		final AlertDialog prompt = new AlertDialog.Builder(this).create();
		System.out.println("geterror..... Alertdialouge");
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		// Not cancelable, so Back or an outside tap cannot close it and the user has to choose one
		// of the two buttons.
		prompt.setCancelable(false);
		prompt.setButton("Continue", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int which) {
				
				// While AppConstants.testing is true, Continue only dismisses the dialog and the
				// activity stays open.
				if (!AppConstants.testing) {
				engineIO.setAppUsageCount(engineIO.getAppUsageCount() + 1);
				Intent intent = new Intent();
				intent.setAction("com.telvivo.magix.Splash.Launcher");
				intent.addCategory("android.intent.category.DEFAULT");
				startActivity(intent);
				finish();
				}
				dia.dismiss();

			}
		});
		
		prompt.setButton2("Change Settings", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dia, int which) {
              try{
            	  // Opens the system settings screen and finishes. Any exception, such as a
            	  // missing settings activity, is ignored and leaves the dialog showing.
            	  Intent settingsIntent = new Intent("android.settings.SETTINGS");
					startActivity(settingsIntent);
					finish();
					dia.dismiss();
              }catch(Exception e){
            	  
              }
				
				
			}
		});
		prompt.show();

	}

	public String getAddType(String iconUrl) {
		String type = "text";
		if (iconUrl.startsWith("http:")) {
			type = "image";
		} else {
			type = "text";
		}
		return type;
	}

	/** To avoid getting image blank result . */
	public boolean isBlankImage(Bitmap bitmap) {
		// A side of 10 pixels or less counts as blank, so a 10x200 bitmap returns true and an
		// 11x11 bitmap returns false.
		if (bitmap.getHeight() <= 10 || bitmap.getWidth() <= 10)
			return true;
		else
			return false;
	}

	private void showInstallDialog(String msg) {
		final AlertDialog prompt = new AlertDialog.Builder(this).create();

		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("Ok", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int which) {
				dia.dismiss();
				// On success this activity finishes and the installer is started with it as
				// context. On failure the normal launch runs instead, and a cancel result never
				// reaches this dialog.
				if (DownLoadResult.equals("DownLoad sucessfull")) {
					finish();
					UpdateApplication.installUpdatedFile(MainActivityEngine.this);
				}

				else if (DownLoadResult.equals("DownLoad unsucessfull")) {
					startApp("showInstallDialog");

				}
			}
		});
		prompt.show();
	}

	/**
	 * Status "install" makes UpdateApplication's download dialog start the installer after a
	 * successful download.
	 */
	protected void checkForUpdation() {
		System.out.println("Update app show");

		Bundle extras = new Bundle();
		extras.putString("Status", "install");
		Intent intent = new Intent(getApplicationContext(),
				UpdateApplication.class);
		intent.putExtras(extras);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * nextInt(58) gives 0 to 57, so the result ranges from 3 to 60 inclusive.
	 */
	private int getID() {
		int min = 3;
		Random rand = new Random();
		return rand.nextInt(58) + min;
	}

	/**
	 * Can run on an instance created with new outside the activity lifecycle, so it creates
	 * netHandler and configData from the given context only when they are still null.
	 */
	public void initObjects(Context c) {

		pushContext = c;
		if (null == netHandler) {
			netHandler = new NetHandler(c);
		}

		if (null == configData) {
			configData = new EngineConfigSharedData(c);
		}

		// The query is appended directly to AppConstants.MASTER_DETAIL_LINK, so that base has to
		// end where a query can continue, for example with ? or &. FTYPE comes from configData,
		// the IMEI and network type come from EngineUtility, and W and H come from the fields.
		responseLink = AppConstants.MASTER_DETAIL_LINK
				+ "PID=2587&DUC=A410&OSID=2&ADTYPE=F&FTYPE=" + configData.getFTYPE()
				+ "&imei=" + EngineUtility.getIMEINO(c)
				+ "&ntype=" + EngineUtility.getNetworkType(c)+"&W="+width+"&H="+height+"&appver=2.3&engver=6.1";

		if (AppConstants.IS_SHOW_LOG) {
			System.out.println("New Master Link "
					+ responseLink);

		}

		// Shorter link that carries the same PID, FTYPE, DUC and OSID pairs.
		masterUniqueIdUrl = AppConstants.MASTER_UNIQUE_LINK + "PID=2587"
				+ "&FTYPE=" + configData.getFTYPE() + "&DUC=A410&OSID=2";

		if (AppConstants.IS_SHOW_LOG)
			System.out.println("New Check stage 2 "
					+ responseLink);
		

	}

	
	public void sendBradcast(boolean offer) 
	{

	}

	/**
	 * Also stores applicationInfo.name as the app name, which UpdateApplication.installUpdatedFile
	 * uses to build the APK path.
	 */
	private void setAppVersion() {
		int versioncode = 0;
		String versnName = "";

		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versioncode = info.versionCode;
			versnName = info.versionName;

			configData.setAppName(info.applicationInfo.name);
		} catch (Exception er) {

			er.printStackTrace();
		}

		// If the package lookup failed, versnName is still empty and AppConstants.appVersion
		// becomes the empty string.
		AppConstants.appVersion = versnName;

	}

	@SuppressWarnings("unused")
	private boolean isNumeric(String str) {
		// The input is trimmed before matching; for example "-12" and " 3.5 " match, while "abc"
		// and null return false.
		boolean val = false;
		/* Check for the non-null object oly. */
		if (str != null) {
			try {
				val = str.trim().matches("-?\\d+(.\\d+)?");
			} catch (Exception e) {
				/* default value is false if there is any exception */
			}
		}
		return val;

	}

	/** convert Pixels to Density pixel */
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi divided by 160 is the scale factor; for example, 480 px on a 320 dpi screen
		// gives 480 / 2 = 240 dp.
		return px / (metrics.densityDpi / 160f);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void resetValueForReviewPrompt()
	{
	}
}
