package com.fenririx.Engine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class EngineUtility {

	/** The device's ANDROID_ID, which needs no phone permission; "NA" without one. */
	public static String getIMEINO(Context context) {
		// getString returns null when the value is unset, hence the check.
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return id != null ? id : "NA";
	}

	/** The type name of the active network, or "NA" with none. */
	public static String getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network.
		NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
		return info != null ? info.getTypeName() : "NA";
	}

	/** A "Note" dialog with the message and an Ok button that dismisses it. */
	public static void showPrompt(Context context, String msg) {
		// Needs an Activity context; a dialog can't be shown from the application context.
		new AlertDialog.Builder(context).setTitle(R.string.Note)
				.setMessage(msg)
				.setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dia, int which) {
						dia.dismiss();
					}
				}).show();
	}
}
