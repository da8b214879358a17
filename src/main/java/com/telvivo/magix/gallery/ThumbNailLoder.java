/*
 * Loads image bitmaps for ImageViews on one background thread and keeps them in a shared in-memory
 * cache. DisplayImage shows a cached bitmap at once. Otherwise it sets a placeholder and queues an
 * (id, view) task. The loader thread waits on the queue list's monitor and takes tasks from the
 * front. It builds each bitmap from a file path or a MediaStore id, depending on thumbType, caches
 * it, and posts it to the view on the UI thread only if the view's tag still equals the id.
 * getInstance keeps one process-wide instance, and stopThread empties queue and cache, interrupts
 * the thread and drops the instance so the next getInstance builds a new one.
 */
package com.telvivo.magix.gallery;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.telvivo.magix.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class ThumbNailLoder {	
	ContentResolver contentResolver;
	/**
	 * Keyed by the task id; written by the loader thread and read on the UI thread by
	 * DisplayImage.
	 */
	private LruCache  lruCache;
	PhotosQueue photosQueue;
	/**
	 * A Thread can be started only once, so after an interrupt a new loader comes only with a new
	 * instance.
	 */
	PhotosLoader photoLoaderThread;
	final int duration = 2000;
	/**
	 * Cycles 0, 1, 2, 3 and back to 0 as bitmaps are shown in fileview mode.
	 */
	int count = 0;
	/**
	 * "fileview", compared ignoring case, makes ids file paths read by getBitmap; any other value
	 * makes them numeric MediaStore ids read by showImageThumNail.
	 */
	private String thumbType = "fileview";
	/**
	 * When true, getBitmap asks ThumbnailUtils for a micro thumbnail instead of sampling the file
	 * itself; it starts false.
	 */
	private boolean isthumb;
	final int stub_id;
	final Bitmap defaultimage;
	public static ThumbNailLoder thumbNailLoder = null;
	private ThumbNailLoder(Context context){
		stub_id = R.drawable.gallarydefalut;
		photoLoaderThread = new PhotosLoader();
		photosQueue = new PhotosQueue();
		try {
			contentResolver= context.getContentResolver();
		} catch (Exception e) {
			
		}
		
		lruCache = new LruCache(context);
		defaultimage = BitmapFactory.decodeResource(context.getResources(), R.drawable.gallarydefalut);		
	}
	
	/**
	 * The first caller's context builds the instance; later contexts are ignored until stopThread
	 * clears the field.
	 */
	public static ThumbNailLoder getInstance(Context context){
		if(thumbNailLoder == null){
			thumbNailLoder = new ThumbNailLoder(context);
		}		
		return thumbNailLoder;
	}
	
	/**
	 * The loader reads this for each task, so a change also affects tasks already queued.
	 */
	public void setThumbType(String thumType){
		this.thumbType = thumType;
	}
	
	/**
	 * Stores only when the key is absent, so the first bitmap cached for an id stays.
	 */
	private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {           
        	lruCache.set(key, bitmap);
        }
    }
	
	private Bitmap getBitmapFromMemCache(String key) {
        return lruCache.get(key);
    }
	
	/**
	 * The loader shows its result only if imageView's tag is a String equal to id, so callers must
	 * set the tag to id.
	 */
	public void DisplayImage(String id, Context context, ImageView imageView)	{
		try{
			if(getBitmapFromMemCache(id)!=null){
				imageView.setImageBitmap(getBitmapFromMemCache(id));
			}
			else{			
				queuePhoto(id, context, imageView);
				imageView.setImageResource(stub_id);
			}	
		}
		catch(Exception e){			
		}
	}

	/**
	 * The same view can sit in the queue only once, so the newest id for it wins. The loader
	 * thread is started only while it is still in the NEW state.
	 */
	private void queuePhoto(String id,Context context, ImageView imageView)	{		
		//This ImageView might have been used for other images, so we clear 
		//the queue of old tasks before starting.
		photosQueue.Clean(imageView);
		PhotoToLoad p=new PhotoToLoad(id, imageView);
		synchronized(photosQueue.photosToLoad){
			photosQueue.photosToLoad.add(p);
			// Wakes the loader blocked in wait on this same list.
			photosQueue.photosToLoad.notifyAll();
		}
		//start thread if it's not started yet
		if(photoLoaderThread.getState()==Thread.State.NEW)
			photoLoaderThread.start();
	}

	/**
	 * The interrupt ends the loader either through InterruptedException in wait or through the
	 * interrupted check at the end of its loop.
	 */
	public void stopThread(){   	
    	photosQueue.photosToLoad.clear();
    	lruCache.clear(); 
    	photoLoaderThread.interrupt();    		
    	thumbNailLoder = null;
    }
	
	/**
	 * Reads mediaId as a numeric MediaStore image id. A non-numeric value or a failed lookup
	 * returns null, and the loader then shows the default drawable.
	 */
	public Bitmap showImageThumNail(String mediaId){
		Bitmap imageThumnail = null;
		try{
			int id = Integer.parseInt(mediaId);
			imageThumnail = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id,MediaStore.Images.Thumbnails.MICRO_KIND, null);
		}
		catch(Exception e){
			return null;
		}	
		return imageThumnail;
	}
	
	
	 /**
	  * Queue and cache are cleared together, and only when the cache holds something.
	  */
	 public void clearCache () {
		    System.out.println("<<<in clear thumb");
	        if(lruCache.size() > 0){
		    	 lruCache.clear();
		    	 photosQueue.photosToLoad.clear();
	        }
	    }
	 
	/**
	 * Never returns null: any failure or null decode yields defaultimage, which the loader then
	 * caches under this id, so later calls for it show the default without reading the file again.
	 */
	public Bitmap getBitmap(String fileName) {//fileview
		Bitmap b;
		try {			
	        File f = new File(fileName);
	        if(isthumb){	        	
	        	b = ThumbnailUtils.createImageThumbnail(fileName, MediaStore.Images.Thumbnails.MICRO_KIND);
	        	
	        }
	        else{
	        	b = decodeFile(f);
	        	
	        }
	        if(b !=null)
	            return b;
	      
		} catch (Throwable e) {
			e.printStackTrace();
			// OutOfMemoryError is a Throwable, so it lands here too; clearing the cache drops the
			// bitmaps it holds.
			if(e instanceof OutOfMemoryError){
				lruCache.clear();
				
			}
		}
		return defaultimage;
	}

//	decodes image and scales it to reduce memory consumption
	private Bitmap decodeFile(File f){
	    try {
//	        Decode image size
	        BitmapFactory.Options o = new BitmapFactory.Options();
	        // Bounds-only pass that fills outWidth and outHeight without allocating pixels.
	        o.inJustDecodeBounds = true;
	        FileInputStream stream1 = new FileInputStream(f);
	        try {
	        	BitmapFactory.decodeStream(stream1,null,o);
	        } finally {
	        	stream1.close();
	        }
//	      Find the correct scale value. It should be the power of 2.
	        final int REQUIRED_SIZE=70;
	        int width_tmp=o.outWidth, height_tmp=o.outHeight;
	        int scale=1;
	        // Doubles scale while both halved sides stay at least REQUIRED_SIZE. For 1000x800:
	        // 500x400 (2), 250x200 (4), 125x100 (8), then 62 < 70 stops with scale 8.
	        while(true){
	            if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
	                break;
	            width_tmp/=2;
	            height_tmp/=2;
	            scale*=2;
	        }
	        // Halving scale, 8 to 4 in that example, gives a 250x200 decode, so each side stays
	        // near or above twice REQUIRED_SIZE when the source is that large.
	        if(scale>=2)
	        	scale/=2;
//	        decode with inSampleSize
	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        o2.inSampleSize=scale;
	        FileInputStream stream2 = new FileInputStream(f);
	        Bitmap bitmap;
	        try {
	        	bitmap = BitmapFactory.decodeStream(stream2, null, o2);
	        } finally {
	        	stream2.close();
	        }
	        int orientation = ExifInterface.ORIENTATION_NORMAL;
	        Matrix matrix = new Matrix();
	        ExifInterface exif = new ExifInterface(f.getPath());
            String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            orientation = orientString != null ? Integer.parseInt(orientString) :  ExifInterface.ORIENTATION_NORMAL;
            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;
            // Rotates about the centre; orientations other than 90, 180 and 270, such as flips,
            // keep angle 0.
            matrix.setRotate(rotationAngle, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
            // The second decode sets o2.outWidth and outHeight to the sampled size, so the region
            // covers the whole bitmap.
            return Bitmap.createBitmap(bitmap, 0, 0, o2.outWidth,o2.outHeight, matrix, true);
	    } catch (FileNotFoundException e) {	    
	    } catch (IOException e) {
			e.printStackTrace();
		}	    
	    return null;
	}

//  Task for the queue
	private class PhotoToLoad {
		public String id;
		public ImageView imageView;
		
		public PhotoToLoad(String u, ImageView i){
			id=u; 
			imageView=i;
		}
	}	
	
	class PhotosQueue{
		/**
		 * The list is also the lock for each guarded access and the monitor for wait and
		 * notifyAll.
		 */
		private ArrayList<PhotoToLoad> photosToLoad=new ArrayList<PhotoToLoad>();
		
		//removes all instances of this ImageView
		public void Clean(ImageView view){
			synchronized(photosToLoad){
				try{
					if(photosToLoad.size() >0){
						// i advances only when the entry is kept, because remove shifts the next
						// entry into slot i.
						for(int i=0 ;i < photosToLoad.size(); ){
							if(photosToLoad.size()>i){
								if(photosToLoad.get(i).imageView != null){
									if(photosToLoad.get(i).imageView == view)
										photosToLoad.remove(i);
									else 
							    		++i;
					    		}
							}
						}
					}
				}
				catch(Exception e){}
			}
		}
	}
	
	class PhotosLoader extends Thread {
		public void run() {
			try {
				while(true)	{
					Bitmap bmp;
//					thread waits until there are images in the queue to be retrieved
					synchronized(photosQueue.photosToLoad){
						if(photosQueue.photosToLoad.size()==0){
							// wait releases the lock while idle; an interrupt here leaves run
							// through the catch below.
							photosQueue.photosToLoad.wait();
						}
					}
					if(photosQueue.photosToLoad.size()!=0){
						PhotoToLoad photoToLoad;
						synchronized(photosQueue.photosToLoad){
							// Clean may have emptied the queue since the check above.
							if(photosQueue.photosToLoad.size()==0)
								continue;
							photoToLoad=photosQueue.photosToLoad.get(0);
							photosQueue.photosToLoad.remove(0);
						}
						
						if(thumbType.equalsIgnoreCase("fileview"))
							bmp = getBitmap(photoToLoad.id);
						else
							bmp = showImageThumNail(photoToLoad.id);
						if(bmp!=null)
						addBitmapToMemoryCache(photoToLoad.id, bmp);
						String tag = (String)photoToLoad.imageView.getTag();
						// A recycled view now tagged with another id is skipped; the bitmap stays
						// cached for later.
						if(tag.equals(photoToLoad.id))	{
							BitmapDisplayer bd = new BitmapDisplayer( bmp, photoToLoad.imageView);
							// The view must belong to an Activity for this cast and runOnUiThread.
							Activity a = (Activity)photoToLoad.imageView.getContext();
							a.runOnUiThread(bd);
						}
					}
					// Thread.interrupted also clears the flag; it is checked once per pass.
					if(Thread.interrupted()){
						break;
					}
				}
			} catch (InterruptedException e) {}
		}
	}
	
//  Used to display bitmap in the UI thread
	class BitmapDisplayer implements Runnable{
		Bitmap bitmap;
		ImageView imageView;
		public BitmapDisplayer(Bitmap b, ImageView i){bitmap=b;imageView=i;}
		public void run()	{			
			if(bitmap!=null){
				imageView.setImageBitmap(bitmap);
				if(thumbType.equalsIgnoreCase("fileview")){
					if(count <=2){
						count++;
					}
					else
						count = 0;
				}
			}
			else{
				imageView.setImageResource(R.drawable.gallarydefalut);    
			}
		}
	}
}
