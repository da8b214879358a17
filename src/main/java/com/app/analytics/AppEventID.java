/*
 * Holds string identifiers for app features and in-app products, plus a helper that reports a
 * product's status through a callback. getInAppStatus makes one call to InAppStore.isPaid with the
 * id it receives and passes the negated result straight to the listener, so the callback runs on
 * the calling thread before the method returns.
 */
package com.app.analytics;

import android.content.Context;

import com.app.billing.InAppStore;

public class AppEventID {

	 /**
	  * Callback for getInAppStatus; finish is called once per call unless InAppStore.isPaid throws
	  * first.
	  */
	 public static interface InAppListener{
		void finish(boolean b);
	}

	/**
	 * Several values share a word and differ only in their digits, such as Color2611, Color9318
	 * and Color2227, so whole strings must be compared to tell them apart.
	 */
	public final static String Focus="Focus9612";
	 public final static String Blur="Blur5675";
	 public final static String Magix_cam_Color_Effects="Color2611";
	 public final static String Magix_cam_Pose_Effects="Pose2932";
	 public final static String Magix_cam_Timer_Effects="Timer9104";
	 
	 public final static String Edit_Flip="Flip4309";
	 public final static String Edit_Rotate="Rotate8489";
	 public final static String Edit_Resize="Resize8638";
	 public final static String Edit_Crop="Crop2780";
	 
	 public final static String Mirror_Image="Mirror4560";
	 public final static String Pixelated="Pixel6650";
	 public final static String Edit_On_Photo="On4923";
	 public final static String Edit_On_Canvas="On8539";
	 
	 
	 
	
	 public final static String Effects_Color="Color9318";
	 public final static String Effects_Dialogue_Bubble="Dialogue9226";
	 public final static String Effects_Text_Field="Text8830";
	 
	 
	 public final static String Enhance_Resolution="Resolution1257";
	 public final static String Enhance_Magix="Magix6626";
	 public final static String Enhance_Magix_HD="Magix8468";
	 public final static String Enhance_Normal="Normal4807";
	
	
	 public final static String Color_Splash="Color2227";
	 public final static String BW_Splash="B1000";
	 
	 public final static String My_Collage="My8062";
	 
	 public final static String Auto="Auto2964";
	 public final static String Manual="Manual9955";
	
	 public static final String APPLICATION_PID_INAPP = "2573";
	 public static final String PID = "2567";
	 public final static String FULL_APP_ID = "All6545";
	 public final static String REMOVE_ADD_APP_ID = "Remove6600";
	 public final static String DUC= "A410";
	/**
	 * Asks the store whether the product is paid; the listener gets true when it is not.
	 */
	public static void getInAppStatus(Context context, String applicationPidInapp, boolean b, InAppListener inAppListener) {
		inAppListener.finish(!InAppStore.isPaid(applicationPidInapp));
	}
	

}
