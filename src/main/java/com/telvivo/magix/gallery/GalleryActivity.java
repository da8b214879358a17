package com.telvivo.magix.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telvivo.magix.R;

import java.util.List;

/**
 * Picks one photo: shows the photo folders, then the photos of the tapped folder, and returns the
 * tapped photo's path in the extra "send".
 */
public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener {

	private GridView gridGallery;
	private FolderAdapter adapter;
	private ThumbNailLoder thumbNailLoder;
	private List<MediaData> list;
	/**
	 * The level the grid shows: VIEW_fOLDER for folders, or VIEW_fOLDER_CLICK for one folder's
	 * photos.
	 */
	private String viewType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_grid);
		gridGallery = (GridView) findViewById(R.id.gridGallery);
		// FolderAdapter hands over MediaStore ids, so thumbnails are looked up by id.
		thumbNailLoder = ThumbNailLoder.getInstance(this);
		thumbNailLoder.setThumbType("id");
		adapter = new FolderAdapter(this);
		adapter.setThumbNailLoder(thumbNailLoder);
		gridGallery.setAdapter(adapter);
		gridGallery.setOnItemClickListener(this);
		showFolders();
	}

	private void showFolders() {
		// viewType is set before the data so that onItemClick reads the level that matches the
		// list.
		viewType = AppConstent.VIEW_fOLDER;
		show(EffectManager.getGalleryFolderData(this));
	}

	private void show(List<MediaData> data) {
		list = data;
		adapter.setListItem(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// list is the list the adapter shows, so position indexes it directly.
		MediaData data = list.get(position);
		if (AppConstent.VIEW_fOLDER.equals(viewType)) {
			viewType = AppConstent.VIEW_fOLDER_CLICK;
			show(EffectManager.onFolderClick(this, data.getBucket_id()));
		} else {
			// Only a photo tap ends the activity; the caller reads the path from "send".
			setResult(RESULT_OK, new Intent().putExtra("send", data.getPath()));
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back from a folder's photos returns to the folders. Back from the folders closes with
		// RESULT_CANCELED.
		if (AppConstent.VIEW_fOLDER_CLICK.equals(viewType))
			showFolders();
		else
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The next gallery gets a fresh loader, since an ended thread cannot be restarted.
		thumbNailLoder.stopThread();
	}

}
