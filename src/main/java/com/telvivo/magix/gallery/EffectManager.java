/*
 * Reads image rows from the MediaStore external images table into lists of MediaData. The lists
 * are the newest images up to a cap, the images in the app's own bucket, one row per bucket, the
 * images of one bucket, and every image. Each method runs one query with projectionImage, walks
 * the cursor from its first row, copies columns by index and sets key_id to the row's position.
 * The cursor is closed in finally. Exceptions are caught, so callers get whatever list was built,
 * possibly an empty one.
 */
package com.telvivo.magix.gallery;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class EffectManager {

	public static String INTERNALSDCARDPATH= Environment.getExternalStorageDirectory().getAbsolutePath();
	public static String APPNAME="PhotoMagix"; 
	
    public static int MIN_IMAGE_LIMIT=20;
    public static int SDCACHE_IMAGE_LIMIT=40;
    public static int RECENT_IMAGE_LIMIT=105;
    
	/**
	 * Holds 21 names, and sub_module below also holds 21 numbers, so a shared index pairs one name
	 * with one number.
	 */
	public static String[] auto_effect_name={"Color","Stardom",
		"Nature","Paper",
        "Ghost","Border",
       "Frame","Facebook Collage","selfie_shape_back Collage",
        "Greeting - Love",
        "Greeting - Thank you",
        "Clip Art - Birthday",
        "Clip Art - Funny",
        "Clip Art - Monsters",
        "Clip Art - Music",
        "Clip Art - Sport",
        "Clip Art - Travel",
        "Magix Grid",
        "Magix Mix",
        "Magix Mix","Magix Mix"};
	public static int[] sub_module=new int[]{0,1,2,3,4,0,1,3,2,13,17,2,4,5,6,9,10,0,1,1,1};
    
    
    /**
     * Column order matters. Every loop reads index 0 as id, 1 as name, 2 as path and 3 as date,
     * and the folder query also reads 5 as bucket id and 6 as bucket name. Index 4 is only printed
     * in getGalleryData. Reordering this array changes what each setter receives.
     */
    public static String[] projectionImage= {"_id","_display_name","_data","datetaken","mime_type","bucket_id","bucket_display_name"};
    
    /**
     * Returns images newest first by datetaken, with at most RECENT_IMAGE_LIMIT entries.
     */
    public static List<MediaData> getRecentGalleryData(Context context) {
    	List<MediaData> gallerydata = new ArrayList<MediaData>();
  		Cursor galCursor = null;
  		try {
  			galCursor = context.getContentResolver().query(
  					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage, null, null, "datetaken DESC");
  			if (galCursor != null) {
  				// Takes the smaller of the row count and the limit: 300 rows give 105 and 40 rows
  				// give 40. An empty cursor gives 0, so no column is read.
  				int maxm_count=(galCursor.getCount()>RECENT_IMAGE_LIMIT)?RECENT_IMAGE_LIMIT:galCursor.getCount();
  				galCursor.moveToFirst();
  				for (int i = 0; i <maxm_count; i++) {
  					MediaData galData = new MediaData();
  					galData.setKey_id(i);
  					galData.setId(galCursor.getString(0));
  					galData.setName((galCursor.getString(1)));
  					galData.setPath((galCursor.getString(2)));
  					galData.setDate((galCursor.getString(3)));
  					gallerydata.add(galData);
  					galCursor.moveToNext();
  				}
  			}
  		} catch (Exception e) {
  			e.printStackTrace();
  		} finally {
  			
  			if(galCursor!=null)
  				galCursor.close();
  		}
  		return gallerydata;

  	}
    
    public static List<MediaData> getAppEditedImages(Context context) {
    	Cursor imagecursor=null;
    	List<MediaData> gallerydata = new ArrayList<MediaData>();
  		try {
  			 imagecursor = context.getContentResolver().query(
	        		 MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "='"+ APPNAME + "'", null,MediaStore.Images.ImageColumns._ID+ " DESC"); 
  			if (imagecursor != null) {
  				imagecursor.moveToFirst(); 
  				int imagesize=imagecursor.getCount();
  				for (int i = 0; i <imagesize; i++) {
  					MediaData galData = new MediaData();
  					galData.setKey_id(i);
  					galData.setId(imagecursor.getString(0));
  					galData.setName((imagecursor.getString(1)));
  					galData.setPath((imagecursor.getString(2)));
  					galData.setDate((imagecursor.getString(3)));
  					gallerydata.add(galData);
  					imagecursor.moveToNext(); 
  				} 
  			}
  		} catch (Exception e) {
  			e.printStackTrace();
  		} finally {
  			
  			if(imagecursor!=null)
  				imagecursor.close();
  		}
  		return gallerydata;

  	}
    
	public static List<MediaData> getGalleryFolderData(Context context) {
		List<MediaData> gallerydata = new ArrayList<MediaData>();
		
		Cursor galCursor = null;
		try {
            // An always-true condition, so every row passes the filter before the appended
            // grouping.
            String where="0==0" ;
            
            // closes the WHERE clause early so the provider groups the rows by bucket
            where += ") GROUP BY (" + MediaStore.Images.Media.BUCKET_ID;
			
			galCursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projectionImage, where, null, "datetaken DESC");
			// Each result row stands for one bucket, so the list holds one entry per folder with
			// its bucket id and bucket name set.
			if (galCursor != null) {
                galCursor.moveToFirst();
                for (int i = 0; i < galCursor.getCount(); i++) {
    					MediaData galData = new MediaData();
    					galData.setKey_id(i);
    					galData.setId(galCursor.getString(0));
    					galData.setName((galCursor.getString(1)));
    					galData.setPath((galCursor.getString(2)));
    					galData.setDate((galCursor.getString(3)));
    					galData.setBucket_id((galCursor.getString(5)));
    					galData.setBucket_name((galCursor.getString(6)));
    					gallerydata.add(galData);
    					galCursor.moveToNext();
    				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(galCursor!=null)
				galCursor.close();
		}
		return gallerydata;

	}
	
	public static List<MediaData> onFolderClick(Context context,String bucketid)
	{
		List<MediaData> gallerydata = new ArrayList<MediaData>();
    	Cursor imagecursor=null;
  		try {
  		// The bucket id is bound to the placeholder, and rows come newest first by date taken.
  		imagecursor = context.getContentResolver().query(
	        		 MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage,MediaStore.Images.Media.BUCKET_ID+" = ?", new String[]{bucketid},MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC"); 
  		
  		// The cursor is used without a null check. Any exception in this block falls into the
  		// empty catch below, and the list is returned as filled so far.
  		imagecursor.moveToFirst();
		System.out.println("<<cursor count1="+imagecursor.getCount());
		for (int i = 0; i <imagecursor.getCount(); i++) {
			MediaData galData = new MediaData();
			galData.setKey_id(i);
			galData.setId(imagecursor.getString(0));
			galData.setName((imagecursor.getString(1)));
			galData.setPath((imagecursor.getString(2)));
			galData.setDate((imagecursor.getString(3)));
			gallerydata.add(galData);
			imagecursor.moveToNext();
		} 
}
catch (Exception e) {
	
}
finally
{
	if(imagecursor!=null)
		imagecursor.close();
	
}
	return gallerydata;
}
	/**
	 * Lists every image, newest first by datetaken, with no row cap, and prints each row's mime
	 * type column to standard output.
	 */
	public static List<MediaData> getGalleryData(Context context) {
		
		List<MediaData> gallerydata = new ArrayList<MediaData>();
		Cursor galCursor = null;
		try {
			
			galCursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projectionImage, null, null, "datetaken DESC");  
			if (galCursor != null) {
				System.out.println("<<<::"+galCursor.getCount());
				galCursor.moveToFirst();
				for (int i = 0; i <galCursor.getCount(); i++) {
					MediaData galData = new MediaData();
					galData.setKey_id(i);
					galData.setId(galCursor.getString(0));
					galData.setName((galCursor.getString(1)));
					galData.setPath((galCursor.getString(2)));
					galData.setDate((galCursor.getString(3)));
					System.out.println("<<<::galCursor.getString(4)"+galCursor.getString(4));
						try
						{
							System.out.println("EffectManager.getGalleryData");
						}
						catch (Exception e) {
							e.printStackTrace();
						}
						
						System.out.println("EffectManager.getGalleryData");
						gallerydata.add(galData);
					galCursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
			if(galCursor!=null)
				galCursor.close();
		}
		return gallerydata;
}

}
