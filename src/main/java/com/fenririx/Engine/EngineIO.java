package com.fenririx.Engine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Usage counters of the app kept in the engine's preferences file.
 */
public class EngineIO {
	private static final String APP_USAGE_COUNT = "app_usage_count";
	private static final String INSTALLATION_TIME = "installation_time";
	private SharedPreferences preferences;

	public EngineIO(Context context) {
		// This shares the engine_config file with EngineConfigSharedData, so the keys here must
		// not clash with its keys.
		preferences = context.getSharedPreferences(
				EngineConfigSharedData.PREFS_NAME, Context.MODE_PRIVATE);
	}

	public int getAppUsageCount() {
		return preferences.getInt(APP_USAGE_COUNT, 0);
	}

	public void setAppUsageCount(int count) {
		// apply writes to disk in the background. A read right after still sees the new value,
		// because the in-memory map is updated at once.
		preferences.edit().putInt(APP_USAGE_COUNT, count).apply();
	}

	/** 0 until the first launch records it. */
	public long getInstallationTime() {
		return preferences.getLong(INSTALLATION_TIME, 0L);
	}

	public void setInstallationTime(long time) {
		preferences.edit().putLong(INSTALLATION_TIME, time).apply();
	}

	/** Ads are shown unless the app was bought. */
	public boolean isAddEnable() {
		return !AppConstants.appPurchased;
	}
}
