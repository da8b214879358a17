/*
 * Feeds a grid of photo folders in which each cell shows a bucket name and a thumbnail, requested
 * from ThumbNailLoder by the folder row's image id. setThumbNailLoder must be called before any
 * cell is drawn, because getView uses the loader without a check. Until setListItem supplies a
 * list, getCount reports 0. The Context is held weakly.
 */
package com.telvivo.magix.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.magix.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

	private WeakReference<Context> mcontext;
	private LayoutInflater mInflater;
	private List<MediaData> folder_list;
	private ThumbNailLoder thumbNailLoder;

	public FolderAdapter(Context context) {
		this.mcontext = new WeakReference<Context>(context);
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return (folder_list == null) ? 0 : folder_list.size();
	}

	/**
	 * Returns the position itself, not the MediaData at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates a new cell only when no recycled view is given. A recycled cell gets its
		// ViewHolder back from the tag.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.facebook_album_grid_item,
					null);
			viewHolder.folder_image = (ImageView) convertView
					.findViewById(R.id.img1);
			viewHolder.album_name = (TextView) convertView
					.findViewById(R.id.txt_folder_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.album_name.setText(folder_list.get(position)
				.getBucket_name());
		// Tags the ImageView with the id of the image it should now show, since a recycled cell
		// may still hold an older one.
		viewHolder.folder_image.setTag(folder_list.get(position).getId());
		thumbNailLoder.DisplayImage(folder_list.get(position).getId(),
				mcontext.get(), viewHolder.folder_image);
		return convertView;

	}

	/**
	 * Only replaces the reference; nothing here tells the grid to redraw.
	 */
	public void setListItem(List<MediaData> folder_list) {
		this.folder_list = folder_list;
	}

	public void setThumbNailLoder(ThumbNailLoder thumbNailLoder) {
		this.thumbNailLoder = thumbNailLoder;
	}

	static class ViewHolder {
		ImageView folder_image;
		TextView album_name;

	}

}
