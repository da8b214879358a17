/*
 * Sets no layout of its own and only builds the dialog in onCreate; each of the three ways out
 * calls finish, so the empty activity never stays behind the closed dialog.
 */
package com.fenririx.Engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The menu's "Rate us": asks the user to rate the app; "Rate Now" opens its store page, any other
 * choice just closes.
 */
public class RateUsPromptActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this).setTitle("Rate us")
				.setMessage("If you enjoy this app, please take a moment to rate it.")
				.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dia, int which) {
						// The market scheme with this app's own package name opens its store
						// listing.
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + getPackageName())));
						finish();
					}
				})
				.setNegativeButton("Later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dia, int which) {
						finish();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dia) {
						finish();
					}
				}).show();
	}
}
