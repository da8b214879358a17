/*
 * Shows a grid of share targets for one image or one piece of text. openshareImageDialog and
 * openshareTextDialog store the content and mode in static fields and then start this activity.
 * onCreate reads those fields, builds the target list with getResolvedShareList and hands the list
 * and content to CustomShareAdaptor for the grid. Because the content travels through statics,
 * each launch shares whatever the most recent open call stored.
 */
package com.app.sharedialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.testproject.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShareDialog extends Activity{
	
	GridView gridView; 
	ImageView cancel;
	
	List<ResolveInfo> shareList = new ArrayList<ResolveInfo>();
	CustomShareAdaptor shareAdaptor;
	static Uri uri;
	static String text;
	static boolean isText;
	Context context;
	List<String> shareAppPackages;
 	/**
 	 * Public and static; it is reset to 2 on every onCreate and raised to 4 when
 	 * getResolvedShareList places a target whose label mentions direct.
 	 */
 	public static int totalsysapp=2;
	String DrdetailsforMail="";
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// no title
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.share_dialog);
		gridView = (GridView) findViewById(R.id.gridView1);
		cancel = (ImageView)findViewById(R.id.close_popup_new);
		
		context = getApplicationContext();
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			finish();	
			}
		});
		
		totalsysapp=2;
		// Both branches build the same target list; they differ only in whether the adapter
		// receives the text or the image URI.
		if(isText){
			shareList.addAll(getResolvedShareList());
			for (int i = 0; i < shareList.size(); i++) {
			}
			shareAdaptor = new CustomShareAdaptor(context, this, shareList, text);
		}
		else
		{
			shareList.addAll(getResolvedShareList());
			for (int i = 0; i < shareList.size(); i++) {
			}
			shareAdaptor = new CustomShareAdaptor(context, this, shareList, uri);
		}
		
		gridView.setAdapter(shareAdaptor);
	}
	
	/**
	 * Works like getResolvedShareList but over installed applications rather than share
	 * activities. It keeps whitelisted packages in label order, with the WeChat package only once
	 * in image mode. It then moves Bluetooth-labelled apps (image mode) or messaging and e-mail
	 * apps (text mode) to the front.
	 */
	private List<ApplicationInfo> getResolvedShareList1() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);

		shareAppPackages = Arrays.asList(imageShareApps);

		intent.setType("image/*");
		System.out.println("<<<<array list = " + shareAppPackages.size());
		final PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> appsList = pm.getInstalledApplications(0);

		Collections.sort(appsList, new Comparator<ApplicationInfo>() {
			@Override
			public int compare(final ApplicationInfo first, final ApplicationInfo second) {
				return (first.loadLabel(pm).toString().compareToIgnoreCase(second.loadLabel(pm).toString()));
			}
		});

		List<ApplicationInfo> appsList_new = new ArrayList<ApplicationInfo>();
		if (appsList.size() > 0) {
			boolean weChatAdded = false;
			for (ApplicationInfo app : appsList) {

				String packageName = app.packageName;
				app.loadLabel(pm).toString();
				if(!isText){
					if (shareAppPackages.contains(packageName)) {
						if (weChatAdded && packageName.contains("com.tencent.mm"))
							continue;
						if (packageName.contains("com.tencent.mm"))
							weChatAdded = true;

						appsList_new.add(app);
					}
				}
				if (isText && shareAppPackages.contains(packageName)) {
					appsList_new.add(app);
				}
			}
			// system share targets are moved to the front of the list
			int leadPlaced = 0;
			for (ApplicationInfo app : appsList) {

				String packageName = app.packageName;
				String name = app.loadLabel(pm).toString();
				
				if (!isText && name.contains("Bluetooth")) {
					appsList_new.add(0, app);
				}
				if (isText) {
					if (name.toLowerCase().contains("messag")) {
						leadPlaced = 1;
						appsList_new.add(0, app);
					} else if (packageName.contains("com.android.email")) {
						if (leadPlaced == 1) {
							appsList_new.add(1, app);
						} else {
							appsList_new.add(0, app);
						}
					}
				}
			}
			
		}
		System.out.println("<<<<size = " + appsList_new.size());
		pm.getInstalledApplications(0);

		return appsList_new;
	}

	String[] imageShareApps = {"com.tencent.mm","jp.naver.line.android","com.bsb.hike","com.whatsapp","com.google.android.apps.plus","com.facebook.katana","com.instagram.android"};
	private List<ResolveInfo> getResolvedShareList() {
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);

		shareAppPackages = Arrays.asList(imageShareApps);

		intent.setType("image/*");
		System.out.println("<<<<array list = " + shareAppPackages.size());
		final PackageManager pm = context.getPackageManager();
		List<ResolveInfo> appsList = pm.queryIntentActivities(intent, 0);

		// Sorting by label, ignoring case, fixes the order of the whitelisted apps. It also fixes
		// the order in which the second loop meets the system targets, and that order decides
		// their final positions.
		Collections.sort(appsList, new Comparator<ResolveInfo>() {
			@Override
			public int compare(final ResolveInfo first, final ResolveInfo second) {
				return (first.loadLabel(pm).toString().compareToIgnoreCase(second.loadLabel(pm).toString()));
			}
		});

		List<ResolveInfo> appsList_new = new ArrayList<ResolveInfo>();
		if (appsList.size() > 0) {
			boolean weChatAdded = false;
			for (ResolveInfo ri : appsList) {

				String packageName = ri.activityInfo.packageName;
				String name = ri.activityInfo.loadLabel(pm).toString();
				System.out.println("<<<<<name " + name);
				System.out.println("<<<<<<package name"+packageName);
				if (!isText && shareAppPackages.contains(packageName)) {
					// Any package containing com.tencent.mm may offer several share activities;
					// only the first in label order is kept, and activities labelled photos in any
					// case are dropped.
					if (weChatAdded && packageName.contains("com.tencent.mm"))
						continue;
					if (packageName.contains("com.tencent.mm"))
						weChatAdded = true;
					if (name.toLowerCase().equals("photos"))
						continue;

					appsList_new.add(ri);
				}
				if (isText && shareAppPackages.contains(packageName)) {
					appsList_new.add(ri);
				}
			}
			
			// system share targets (Bluetooth, Wi-Fi Direct, e-mail, messaging) are moved to the front
			int leadPlaced = 0;
			int directPlaced = 0;
			// Example in image mode, with labels met in the order Bluetooth, Email (package
			// com.android.email), Wi-Fi Direct. Bluetooth goes to index 0 and sets leadPlaced.
			// Email sees directPlaced 0 and leadPlaced 1, so it goes to index 1. Wi-Fi Direct sees
			// leadPlaced 1 and also goes to index 1. The result is Bluetooth, Wi-Fi Direct, Email,
			// then the whitelisted apps.
			for (ResolveInfo ri : appsList) {

				String packageName = ri.activityInfo.packageName;
				String name = ri.activityInfo.loadLabel(pm).toString();
				
				if (!isText) {
					if (name.contains("Bluetooth")) {
						appsList_new.add(0, ri);
						leadPlaced = 1;
					}
					else if (name.toLowerCase().contains("direct")||name.equalsIgnoreCase("Wi-Fi Direct")) {
						if (leadPlaced == 1) {
							directPlaced=1;
							appsList_new.add(1, ri);
						} else {
							directPlaced = 3;
							appsList_new.add(0, ri);
						}
						totalsysapp = 4;
					}
					else if (packageName.contains("com.android.email")) {
						if (leadPlaced ==0 && directPlaced==0){
							appsList_new.add(0, ri);
						}
						else if (directPlaced ==3 && leadPlaced==0 || directPlaced==0 && leadPlaced==1) {
							appsList_new.add(1, ri);
						} 
						else if(directPlaced==1 && leadPlaced==1) {
							appsList_new.add(2, ri);
						}
					}
				}
				if (isText) {
					// In text mode, each label containing messag goes to index 0. An e-mail
					// activity goes to index 1 if a messaging one was already placed, else to
					// index 0. So with labels Email then Messages the result starts Messages,
					// Email.
					if (name.toLowerCase().contains("messag")) {
						leadPlaced = 1;
						appsList_new.add(0, ri);
					} else if (packageName.contains("com.android.email")) {
						if (leadPlaced == 1) {
							appsList_new.add(1, ri);
						} else {
							appsList_new.add(0, ri);
						}
					}
				}
			}
		}
		System.out.println("<<<<size = " + appsList_new.size());

		return appsList_new;
	}

	/**
	 * The bitmap is written to a JPEG first; if that fails, the dialog is not opened.
	 */
	public static void openshareImageDialog(Context context,Bitmap bitmap) {
		
		System.out.println(" bitmap = "+bitmap );
		Uri uri = storeImage(bitmap, 1221);
		if (uri == null)
			return;
		// The statics must be set before startActivity, because the new activity reads them in
		// onCreate.
		ShareDialog.uri = uri;
		isText = false;
		System.out.println("<<<<Uri = " + uri);
		Intent openShareIntent = new Intent(context, ShareDialog.class);
		context.startActivity(openShareIntent);
	}
	
	public static void openshareTextDialog(Context context,String text) {
		// Only text and isText change here, so any earlier uri stays stored but is ignored while
		// isText is true.
		isText = true;
		ShareDialog.text = text;
		Intent openShareIntent = new Intent(context, ShareDialog.class);
		context.startActivity(openShareIntent);
	}

	/**
	 * Writes to .shared_img_folder under the external storage root and names the file from the
	 * int, so 1221 gives 1221.jpg; the only caller passes 1221, so each image share overwrites the
	 * last file.
	 */
	private static Uri storeImage(Bitmap imageData, int filename) {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.shared_img_folder";
		File myDir = new File(root);

		if (!myDir.exists())
			myDir.mkdirs();

		final String fname = filename + ".jpg";

		File file = new File(myDir, fname);
		System.out.println("file path = " + file.getAbsolutePath());

		try {

			FileOutputStream out = new FileOutputStream(file);

			// JPEG quality 90; a failed write returns no URI, so no empty or stale file is shared.
			try {
				imageData.compress(Bitmap.CompressFormat.JPEG, 90, out);

				out.flush();
			} finally {
				out.close();
			}

		} catch (Exception e) {
			System.out.println("exception@bit" + e);
			return null;
		}
		return Uri.fromFile(file);
	}

}
