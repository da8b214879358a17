package com.fenririx.Engine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The engine's settings kept in the app's private preferences file.
 */
public class EngineConfigSharedData {
	/**
	 * Package-visible so that EngineIO opens the same preferences file.
	 */
	static final String PREFS_NAME = "engine_config";
	private static final String USER_AGENT = "user_agent";
	private static final String FTYPE = "ftype";
	private static final String APP_NAME = "app_name";
	private SharedPreferences preferences;

	public EngineConfigSharedData(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
	}

	/** The browser's user agent, sent as a header value, so never null. */
	public String getUserAgent() {
		String agent = preferences.getString(USER_AGENT, AppConstants.user_agent);
		// getString returns null here only when the AppConstants default is itself null; then the
		// result is "NA".
		return agent != null ? agent : "NA";
	}

	public void setUserAgent(String userAgent) {
		preferences.edit().putString(USER_AGENT, userAgent).apply();
	}

	public String getFTYPE() {
		return preferences.getString(FTYPE, AppConstants.FileType);
	}

	/**
	 * The name the updated apk is saved under on the SD card; until set it is the one of
	 * AppConstants.updatedFileName.
	 */
	public String getAppName() {
		// For example, "update.apk" gives "update". replace removes every ".apk", not only a
		// trailing one.
		return preferences.getString(APP_NAME,
				AppConstants.updatedFileName.replace(".apk", ""));
	}

	public void setAppName(String appName) {
		preferences.edit().putString(APP_NAME, appName).apply();
	}
}
