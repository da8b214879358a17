/*
 * Holds device-wide constants and decides once, at class load, whether a separate removable card
 * is usable. Static fields initialise in the order written, so MANUFRACTURE, INTERNALSDCARDPATH
 * and ext_path are set before ISEXTERNALSDCARD calls getMemoryCardStatus.
 */
package com.telvivo.magix.gallery;

import android.os.Environment;

import com.telvivo.magix.utility.Utility;

public class AppConstent {
	public static String INTERNALSDCARDPATH=Environment.getExternalStorageDirectory().getAbsolutePath();
	
	public static final String MANUFRACTURE=android.os.Build.MANUFACTURER;
	public static final int androidApi=android.os.Build.VERSION.SDK_INT;
	public static final int LIMIT_VALUE=7;
	public static final int COLAGE_WIDTH=851;
	public static final int COLAGE_HEIGHT=315;
	public static final int SELFIE_COLAGE_WIDTH=200;
	public static final int SELFIE_COLAGE_HEIGHT=150;
 
	public static final int ACTION_VIEW_VALUE=0;
	public static final int ACTION_PICK_VALUE=1;
	
	
	public static final String VIEW_fOLDER="folder";
	public static final String VIEW_IMAGE="gallery";
	public static final String VIEW_fOLDER_CLICK="folderclick";
	
	public static final boolean ISMICROMAX=MANUFRACTURE.equalsIgnoreCase("Micromax");
	public static String ext_path=Utility.getExternalMounts();
	
    public static final boolean ISEXTERNALSDCARD=getMemoryCardStatus();
    
    /**
     * On Micromax devices it first swaps ext_path and INTERNALSDCARDPATH. It returns true only
     * when ext_path is non-null, non-empty, passes Utility's check and differs from the internal
     * path.
     */
    private static boolean getMemoryCardStatus()
	{
    	if(ISMICROMAX)
    	{
    		String temp=ext_path;
    		ext_path=INTERNALSDCARDPATH;
    		INTERNALSDCARDPATH=temp;
    	}
		return ext_path!=null && !ext_path.equals("") && Utility.getExternalSDCardStatus(ext_path) && !ext_path.equals(INTERNALSDCARDPATH);
	}
}
