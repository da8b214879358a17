/*
 * Full-screen update screen that offers to open this app's store page or to continue into
 * CacehAdsActivity, and that can hand a downloaded APK to the system installer. The caller's
 * Status extra decides what the download dialog's Ok button does. startApp is the shared exit for
 * the image and for the continue and cancel buttons.
 */
package com.fenririx.Engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.engine.sdk.CacehAdsActivity;

public class UpdateApplication extends Activity {
	public static boolean showingUpdateDialog = false;
	public static boolean installUpdate = false;
	public static boolean exitApp = false;
	private Button cancelButton;
	private EngineConfigSharedData engineConfigSharedData;
	private ImageView imageView3;
	private String tag = "Engine";
	private TextView firstOption, secondOption, reviewTitle, reviewMesz;
	private Button updateButton, continueButton;
	private Button backButton;
	private RelativeLayout detailLayout;
	private NetHandler netHandler;
	EngineIO engineIO;
	private ProgressDialog progressDialog;
	private static int installationCode;
	private ImageView showMore;

	/**
	 * Dismisses progressDialog first, so that dialog has to be created and shown before a result
	 * message arrives. A boolean under DownLoadResult chooses between the success dialog and the
	 * error dialog.
	 */
	Handler downloadResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			boolean downloaded = msg.getData().getBoolean("DownLoadResult");
			if (downloaded)
				showInstallDialog(getResources().getString(
						R.string.Download_Complete_Install_Now), true);
			else
				showInstallDialog(
						getResources().getString(R.string.error_in_downloading),
						false);

		}
	};

	private String status = "";
	private String updateLink = "";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		netHandler = new NetHandler(UpdateApplication.this);
		engineConfigSharedData = new EngineConfigSharedData(
				getApplicationContext());
		engineIO = new EngineIO(UpdateApplication.this);
		// The caller has to supply a Status extra, because getExtras() returns null when the
		// intent carries no extras and this line would then throw.
		// MainActivityEngine.checkForUpdation passes "install".
		status = getIntent().getExtras().getString("Status");
		// market: URI for this package's own store listing, opened by the update button.
		updateLink = "market://details?id=" + getPackageName();
		setContentView(R.layout.engine_new_update);
		System.out.println("Inside update app");
		updateButton = (Button) findViewById(R.id.postBtntext);
		reviewMesz = (TextView) findViewById(R.id.reviewMesz);
		continueButton = (Button) findViewById(R.id.postBtn);
		cancelButton = (Button) findViewById(R.id.cancelBtn);
		detailLayout = (RelativeLayout) findViewById(R.id.detailLayout);
		backButton = (Button) findViewById(R.id.backButton);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		backButton.setVisibility(View.GONE);
		showMore = (ImageView) findViewById(R.id.showMoreMessage);
		showMore.setVisibility(View.GONE);
		imageView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startApp();

			}
		});

		
		updateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(updateLink));
				startActivity(intent);
				finish();

			}
		});

		listentEvents();

		// At this point the text comes from the layout. If it is longer than 50 characters, the
		// detail area and the show-more icon become visible and the text scrolls once as a
		// marquee.
		if (reviewMesz.getText().length() > 50) {
			detailLayout.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
			reviewMesz.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			showMore.setVisibility(View.VISIBLE);
			reviewMesz.setMarqueeRepeatLimit(1);
		}

	}

	protected void listentEvents() {
		continueButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startApp();

			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startApp();

			}
		});

	}

	/**
	 * Status "Finish" sets exitApp and closes the screen. Status "install" starts the installer
	 * only when success is true and closes in both cases. Any other status only dismisses the
	 * dialog.
	 */
	private void showInstallDialog(String msg, final boolean success) {
		final AlertDialog prompt = new AlertDialog.Builder(this).create();

		prompt.setTitle(getResources().getString(R.string.Note));
		prompt.setMessage(msg);
		prompt.setButton(getResources().getString(R.string.Ok),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dia, int which) {
						dia.dismiss();
						if (status.equals("Finish")) {
							exitApp = true;
							finish();
						} else if (status.equals("install")) {
							if (success) {
								installUpdatedFile(UpdateApplication.this);
								finish();
							} else {
								finish();
							}
						}
					}
				});
		prompt.show();
	}

	/**
	 * The path is fixed as /sdcard/<app name>.apk, using the stored app name, with the
	 * package-archive MIME type. The cast requires context to be an Activity, and any other
	 * context throws ClassCastException.
	 */
	public static void installUpdatedFile(Context context) {
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		EngineConfigSharedData engineConfigSharedData = new EngineConfigSharedData(
				context);
		intent.setDataAndType(
				Uri.parse("file:///sdcard/" + engineConfigSharedData.getAppName()
						+ ".apk"), "application/vnd.android.package-archive");
		((Activity) context).startActivity(intent);
	}

	public void startApp() {
		// While AppConstants.testing is true the buttons do nothing. Otherwise the usage count
		// goes up by one, CacehAdsActivity starts and this screen finishes.
		if (!AppConstants.testing) {

			engineIO.setAppUsageCount(engineIO.getAppUsageCount() + 1);

			Intent intent = new Intent(UpdateApplication.this, CacehAdsActivity.class);
			 
			startActivity(intent);
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For Back, it clears exitApp and returns false without calling super; every other key
		// goes through the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exitApp = false;
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.v(tag, "resultCode = " + resultCode);
		// installationCode is a private static field that is not assigned in this class, so it
		// holds 0. A cancelled result for that request code shows instructions naming
		// AppConstants.updatedFileName.
		if (requestCode == installationCode && resultCode == RESULT_CANCELED) {
			EngineUtility
					.showPrompt(
							this,
							"Please uninstall current version to install updated version and install updated version from SD Card/"
									+ AppConstants.updatedFileName);
		}
	}

}
