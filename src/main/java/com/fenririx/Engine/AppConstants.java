/*
 * Holds the ad engine's shared configuration as static fields: fixed identifiers and ad-type
 * names, mutable counters and flags, and the service endpoints. initURLs switches the five main
 * endpoint fields between two sets depending on IS_FOR_TESTING. getAllLinks copies those same five
 * fields into a map keyed by field name. reInitializeDetails resets four ad and review fields to
 * "NA". Because every mutable field is static, all callers in the process share one copy, so
 * getAllLinks returns whichever set initURLs chose last, or the initializer set if it never ran.
 */
package com.fenririx.Engine;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.util.LinkedHashMap;
import java.util.Vector;

public class AppConstants {
	public static final int POS__LOWER_ONLY = 2;
	public static final String APPLICATION_PID = "2587";
	public static final int POS_NO_ADS = 8;
	public static final String APPLICATIN_BUILD_NO = "1";
	public static final String APPLICATIN_VERSION = "2.3";
	public static final String APPLICATION_DUC = "A410";
	public static Context context;
	public static String free_apps_url;
	public static final String FileType = "1";
	/*************************************
	 * Testing and live Configuration
	 *********************************************************/
	public static boolean IS_NETWORK_AVAILABLE = true;
	public static boolean IS_SHOW_LOG = true;
	/**
	 * Read only by initURLs to pick the endpoint set, so changing it has no effect on the URL
	 * fields until initURLs runs again.
	 */
	public static boolean IS_FOR_TESTING = false;
	public static boolean shouldShowAdsId = false;
	public static final String GOOGLE_ANY_ID = "YOUR_GOOGLE_ANALYTICS_ID";
	public static String primaryConfigTestingLink;
	public static String primaryTestingPasswordUrl;
	public static final String ADS_TYPE_FULL = "FULL";
	public static final String ADS_TYPE_BANNER = "BANNER";
	public static final String ADS_TYPE_NATIVE = "INLAY";
	static int width = 480;
	public static int FULL_HEIGHT = 800, FULL_WIDHT = 480, BANNER_HEIGH = 40,
			BANNER_WIDTH = 350;
	/**
	 * Built once when the class loads, from the external storage root at that moment, and not
	 * recomputed afterwards.
	 */
	protected static String COMP_DIR = Environment
			.getExternalStorageDirectory().getPath()
			+ "/.MigSecure/.CAMP";
	/**
	 * Reset to false by every initURLs call, before the endpoint choice is made.
	 */
	public static boolean crossPromotionInfoRecieved = false;
	public static boolean testing = false;
	public static String AdsHostIP = "api.adsengine.example";
	public static int NAVIGATION_COUNTER_CRNT = 0;
	public static String user_agent = "NA";
	public static final String ENGINE_VERSION = "6.1";
	public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";

	public static final String FB_SHARE_ID = "YOUR_FACEBOOK_APP_ID";
	public static final String FB_LIKE_ID = "YOUR_FACEBOOK_APP_ID";
	public static int FULL_TOTAL_COUNTER = 20, FULL_SHOWN_COUNTER = 0,
			FULL_CURNT_COUNTER = 0, FULL_HARDCORE_COUNTER = 0,
			FULL_NAVIGATION_COUNTER = 7, NO_OF_BANNER_ADS = 1;
	public static String sdkNavigation = "", FULL_SDK_NAVIGATION = "";
	public static boolean shouldIncrementFooterSdk = true;
	protected static String ACTION_NATIVE_RECIEVER = "mig_native_ad_reciever";
	public static int PROVIDER_FETCH_TIME = 1800, NATIVE_IMAGE_HEIGHT = 200;
	public static String FULL_PROVIDERS[], NETWORK_TYPE = "NA",
			NETWORK_NAME = "NA", FULL_COUNTER_LIST[];
	public static String USER_INFO = "0";
	public static String updatedFileName = "Scheduler.apk";
	public static String tag = "NewAdsEngine";
	public static final int appType = 1;
	public static String ADS_STARTDAY = "NA";
	public static String ADS_REVIEW = "NA";
	public static String REVIEW_TXT = "NA";
	public static String REVIEW_URL = "NA";
	public static String fullStartDay = "0";
	public static String bannerStatus = "0";
	public static String reviewStartDay = "100";
	public static String reviewEnable = "NA";
	public static String full_hardcoded_navigation = "NA";
	public static String fullAdsEnabled = "NA";
	public static String full_hardcoded_enabled = "NA";
	public static String fullAdsEnableEntry = "NA";
	public static String fullAdsEnableExit = "1";
	public static String tile_box_uid = "Tiletest";
	public static String tile_status = "0";
	public static String tileads_start_day = "100";
	public static String MORE_URL = "NA";
	public static String analytics = "0";
	public static String GPID = "NA";
	/*********************** Inlay ads //Native Ads ***************************/
	public static boolean showExitAds = true;
	// ~~~~~~~~~~~ Inlay
	public static final String INLAY_AD_URL = "https://api1.adsengine.example/V6/inlay/services";
	public static final String INLAY_AD_URL2 = "https://wallpapers.vendorsite.example/V6/wallpaper/services";
	// ~~~~~~~~~~~ Inlay
	public static boolean shouldIncrementInlaySdk = true;
	public static int nextSdkCounterNative = 0;
	public static String InlayStartDay = "99";
	public static String InlayEnable = "0";
	public static String InlayRefreshTime = "100";
	/**
	 * Package-private cache that each getAllLinks call replaces with a new map; it stays null
	 * until the first call.
	 */
	static LinkedHashMap<String, String> allLinks;
	public static Vector<String> Id;
	public static boolean appPurchased = false;
	public static String OLD_INAPPID = "inapp.gallery.managed";

	public static String ADS_AGE = "NA";
	public static String ADS_LOCATION = "NA";

	/*********************** Link URLs *****************************************************/
	// API URLs
	public static String MASTER_DETAIL_LINK = "https://api1.adsengine.example/V6/masterdetail/master_details.php?";
	/**
	 * These endpoint fields are non-final because initURLs overwrites MASTER_DETAIL_LINK,
	 * MASTER_UNIQUE_LINK, URL, FULL_ADS_URL and REGISTRATION_LINK.
	 */
	public static String MASTER_UNIQUE_LINK = "https://api1.adsengine.example/V6/masterdetail/master_unique.php?";
	public static String URL = "https://api1.adsengine.example/V6/Services/android.php?wsdl";
	public static String FULL_ADS_URL = "https://api1.adsengine.example/V6/Android/FullAd/AdsFullReq.php";
	public static String REGISTRATION_LINK = "https://api1.adsengine.example/V6/masterdetail/appregistration.php?";
	/**
	 * initURLs does not change this field, so it keeps this value in both testing and non-testing
	 * modes.
	 */
	public static String FEEDBACK_URL = "https://feedback.adsengine.example/WriteFeedBack.php?";
	public static final String UNIQUE_KEY_URL = "https://wallpapers.vendorsite.example/V6/wallpaper/version";
	String upgradedXMLFile = "<Root><Record><AppName>Application name</AppName><AppIcon>AppIconLink</AppIcon><SmallDesc>Text<SmallDesc><LongDesc>Text<LongDesc><SreenShot>Link for screenshot of app</SreenShot><AppBuyLink>Link to buy app</AppBuyLink></Record><Record><AppName>Application name</AppName><AppIcon>AppIconLink</AppIcon><SmallDesc>Text<SmallDesc><LongDesc>Text<LongDesc><SreenShot>Link for screenshot of app</SreenShot><AppBuyLink>Link to buy app</AppBuyLink></Record><Record><AppName>Application name</AppName><AppIcon>AppIconLink</AppIcon><SmallDesc>Text<SmallDesc><LongDesc>Text<LongDesc><SreenShot>Link for screenshot of app</SreenShot><AppBuyLink>Link to buy app</AppBuyLink></Record></Root>";
	/**
	 * Created anew on each initURLs call; it is the only state besides upgradedXMLFile that
	 * belongs to an instance.
	 */
	private EngineConfigSharedData engineConfigSharedData;

	/**
	 * Restores the four fields to the "NA" they start with; related fields such as ADS_AGE and
	 * ADS_LOCATION keep their current values.
	 */
	public static void reInitializeDetails() {
		ADS_STARTDAY = "NA";
		ADS_REVIEW = "NA";
		REVIEW_TXT = "NA";
		REVIEW_URL = "NA";
	}

	public static int HEIGHT = 800, WIDTH = 480;
	public static String appVersion="", clickAdsId = "NA";

	/**
	 * Instance method that writes static fields, so its choice applies process-wide, not just to
	 * this object. The testing branch writes a second set of five endpoints. The other branch
	 * writes values identical to the field initializers, which undoes an earlier switch to the
	 * testing set.
	 */
	public void initURLs(Context context) {
		engineConfigSharedData = new EngineConfigSharedData(context);
		crossPromotionInfoRecieved = false;

		if (IS_FOR_TESTING) {
			URL = "https://apitest.adsengine.example:90/V5/Services/android.php?wsdl";
			MASTER_DETAIL_LINK = "https://apitest.adsengine.example:90/V5/masterdetail/master_detail_sdk.php?";
			MASTER_UNIQUE_LINK = "https://apitest.adsengine.example:90/V5/masterdetail/master_unique.php?";
			REGISTRATION_LINK = "https://apitest.adsengine.example:90/V5/masterdetail/appregistration.php?";
			FULL_ADS_URL = "https://apitest.adsengine.example:90/V5/Android/FullAd/AdsFullReq.php";
		} else {
			MASTER_DETAIL_LINK = "https://api1.adsengine.example/V6/masterdetail/master_details.php?";
			MASTER_UNIQUE_LINK = "https://api1.adsengine.example/V6/masterdetail/master_unique.php?";
			URL = "https://api1.adsengine.example/V6/Services/android.php?wsdl";
			FULL_ADS_URL = "https://api1.adsengine.example/V6/Android/FullAd/AdsFullReq.php";
			REGISTRATION_LINK = "https://api1.adsengine.example/V6/masterdetail/appregistration.php?";
		}
	}

	/**
	 * Builds a new map on each call, keyed by field name in insertion order, and stores it in the
	 * static field allLinks, replacing any earlier one.
	 */
	public static LinkedHashMap<String, String> getAllLinks() {
		// Values are read at call time, so the map reflects the latest initURLs choice. The
		// returned map is the same object as allLinks, so a caller's changes to it also change the
		// cache.
		allLinks = new LinkedHashMap<String, String>();
		allLinks.put("URL", URL);
		allLinks.put("MASTER_DETAIL_LINK", MASTER_DETAIL_LINK);
		allLinks.put("MASTER_UNIQUE_LINK", MASTER_UNIQUE_LINK);
		allLinks.put("REGISTRATION_LINK", REGISTRATION_LINK);
		allLinks.put("FULL_ADS_URL", FULL_ADS_URL);
		return allLinks;
	}

	/**
	 * Sends a broadcast with action "passwordrec" and no extras. Any exception, including the
	 * NullPointerException from a null context, is only printed, so the caller gets no failure
	 * signal.
	 */
	public static void callApp(Context context) {
		System.out.println("Password fired  exxxx ");
		try {
			Intent i = new Intent();
			i.setAction("passwordrec");
			context.sendBroadcast(i);
		} catch (Exception e) {
			System.out.println("Password recvvv exxxx " + e);
		}
	}
}
