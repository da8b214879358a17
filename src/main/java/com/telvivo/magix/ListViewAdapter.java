/*
 * Callers fill it with setList and setListname and mark a row with setposition; getView then binds
 * the thumbnail resource and name at the same index and shows the marker only on the marked row.
 * getCount follows the thumbnail list, so the name list must be at least as long.
 */
package com.telvivo.magix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The bottom list of built-in grids: a thumbnail and a name each, with the marker on the grid
 * chosen. The thumbnail list and the name list run index for index.
 */
public class ListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Integer> list = new ArrayList<Integer>();
	private ArrayList<String> listname = new ArrayList<String>();
	/**
	 * -1 matches no row, so no marker shows until setposition is called.
	 */
	private int selectedPosition = -1;

	public ListViewAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<Integer> list) {
		this.list = list;
	}

	public void setListname(ArrayList<String> listname) {
		this.listname = listname;
	}

	/**
	 * Only stores the index; visible rows redraw once the adapter is notified of a change.
	 */
	public void setposition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.child_item, null);
		}
		((ImageView) convertView.findViewById(R.id.delete)).setImageResource(list.get(position));
		((TextView) convertView.findViewById(R.id.laptop)).setText(listname.get(position));
		ImageView selectionMarker = (ImageView) convertView.findViewById(R.id.selectimg);
		if (selectedPosition == position) {
			selectionMarker.setVisibility(View.VISIBLE);
			selectionMarker.setBackgroundResource(R.drawable.selection);
		} else {
			// The else branch is needed because a recycled row may still show the marker of the
			// row it held before.
			selectionMarker.setVisibility(View.GONE);
		}
		return convertView;
	}
}
