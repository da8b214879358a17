/*
 * Shows the application label in the about layout and, when the package info can be read, a second
 * line with its versionName.
 */
package com.fenririx.Engine;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The menu's "About" screen: the app's name and version.
 */
public class AboutProduct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_product);
		TextView aboutText = (TextView) findViewById(R.id.aboutText);
		PackageManager manager = getPackageManager();
		String text = manager.getApplicationLabel(getApplicationInfo()).toString();
		// A failed lookup of this app's own package only drops the version line; the label is
		// still shown.
		try {
			text += "\nVersion " + manager.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		aboutText.setText(text);
	}
}
