/*
 * An expandable list adapter whose groups are names, each with an image path, and whose children
 * are thumbnail paths paired with display names. All four collections are set by the caller
 * through setters and read without null checks, so each must be set before the list asks for
 * views. Both the selected child and the selected group live in static fields, so they are shared
 * by every instance. A child row shows a selection marker only when both of its indexes match.
 * Each bind decodes the group and child images from file paths on the calling thread.
 */
package com.telvivo.magix.expandableadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.magix.R;

import java.util.List;
import java.util.Map;

public class ExpandableListviewAdapterPa extends BaseExpandableListAdapter {

	/**
	 * A value of -1 matches no child index, so no marker is shown until a selection is set.
	 */
	public static int position1 = -1; // SELECTED IMAGE POSITION
	public static int positiong = -1;
	/**
	 * The structures run in parallel: parentimage.get(i) is the image for group parentlist.get(i),
	 * and each map is keyed by group name. For a group "A", thumbimage.get("A").get(2) is shown
	 * with thumbimagename.get("A").get(2).
	 */
	private List<String> parentlist;
	private List<String> parentimage;
	private Map<String, List<String>> thumbimage = null;
	private Map<String, List<String>> thumbimagename = null;

	public Object getChild(int groupposition, int childposition) {
		// The group name is resolved first. If the map has no entry for that name, get returns
		// null and the chained call throws NullPointerException.
		return thumbimage.get(parentlist.get(groupposition)).get(childposition);
	}

	public List<String> getChildList(int groupposition) {
		return thumbimage.get(parentlist.get(groupposition));
	}

	public List<String> getChildListName(int groupposition) {
		return thumbimagename.get(parentlist.get(groupposition));
	}

	public Object getChildname(int groupposition, int childposition) {
		return thumbimagename.get(parentlist.get(groupposition)).get(
				childposition);
	}

	public long getChildId(int groupposition, int childposition) {
		showLog("getChildID");
		// The child index is unique only within its group.
		return childposition;
	}

	private Activity context;

	public ExpandableListviewAdapterPa(Activity context) {
		this.context = context;

	}

	@Override
	public View getChildView(int groupposition, final int childposition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		showLog("getchildview");
		final String thumbPath = (String) getChild(groupposition, childposition);
		final String gridName = (String) getChildname(groupposition,
				childposition);
		LayoutInflater inflater = context.getLayoutInflater();

		// A recycled row is reused as is. Every view in it is rebound below, so no state is left
		// over from an earlier child.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.child_item, null);
		}
		TextView item = (TextView) convertView.findViewById(R.id.laptop);
		ImageView thumbView = (ImageView) convertView.findViewById(R.id.delete);
		ImageView selectionMarker = (ImageView) convertView.findViewById(R.id.selectimg);
		// decodeFile returns null for an unreadable path, which leaves the thumbnail empty.
		Bitmap bm = BitmapFactory.decodeFile(thumbPath);
		thumbView.setImageBitmap(bm);

		item.setText(gridName);
		
					
		// Compares the child index and the group, so the marker shows only on the selected child.
		if (getposition() == childposition && getpositiongroup() == groupposition) {
			selectionMarker.setVisibility(View.VISIBLE);
			selectionMarker.setBackgroundResource(R.drawable.selection);
				
			
		} else {
			// A recycled row may still show the marker from an earlier child, so the marker must
			// be hidden explicitly here.
			selectionMarker.setVisibility(View.GONE);
			
		}

		return convertView;
	}

	public int getChildrenCount(int groupposition) {
		showLog("getchildcount = "
				+ thumbimage.get(parentlist.get(groupposition)).size());
		// The count comes only from the path list, so the name list must be at least as long, or
		// getChildname throws IndexOutOfBoundsException.
		return thumbimage.get(parentlist.get(groupposition)).size();
	}

	public Object getGroup(int groupposition) {
		showLog("getgroup");
		return parentlist.get(groupposition);
	}

	public Object getGroupImage(int groupposition) {
		showLog("getgroupimage");
		// parentimage needs an entry for every group index that parentlist has.
		return parentimage.get(groupposition);
	}

	public int getGroupCount() {
		showLog("getgroupcount");
		// The group count comes from parentlist alone.
		return parentlist.size();
	}

	public long getGroupId(int groupposition) {
		showLog("getgroupid");
		return groupposition;
	}

	@Override
	public View getGroupView(int groupposition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String groupName = (String) getGroup(groupposition);
		String groupImagePath = (String) getGroupImage(groupposition);
		
		
		if (convertView == null) {
			LayoutInflater inf = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inf.inflate(R.layout.group_item, null);
		}
		TextView item = (TextView) convertView.findViewById(R.id.text);
		ImageView groupImage = (ImageView) convertView
				.findViewById(R.id.frameLayoutcheckimag);
		ImageView expandIndicator = (ImageView) convertView
				.findViewById(R.id.selecimageGroup);
		LinearLayout v = (LinearLayout) convertView.findViewById(R.id.layoutviewcheck);
		
		// The indicator picks close when the group is expanded and open when it is collapsed, and
		// is refreshed on every bind.
		if(isExpanded){
			expandIndicator.setBackgroundResource(R.drawable.close);
		}else{
			expandIndicator.setBackgroundResource(R.drawable.open);
		}
		
		 Bitmap bm = BitmapFactory.decodeFile(groupImagePath);
		 groupImage.setImageBitmap(bm);
		 item.setTypeface(null, Typeface.BOLD);
		 item.setText(groupName);
		 
		
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, so child clicks are delivered to the list's listener.
		return true;
	}

	public void setlistpackthumb(Map<String, List<String>> list) {
		// These setters store the given reference and do not notify the list, so the caller must
		// refresh the list after changing the data.
		this.thumbimage = list;

	}

	public void setlistname(Map<String, List<String>> listname) {
		this.thumbimagename = listname;

	}

	public void setListParentImage(List<String> list) {
		this.parentimage = list;

	}

	public void setlistgroup(List<String> list) {
		this.parentlist = list;

	}

	public void setposition(int position) {
		// Writing the static field moves the selection for every instance. The marker only moves
		// after the list redraws.
		position1 = position;

	}

	public int getposition() {

		return position1;
	}

	public void setpositiongroup(int position) {
		positiong = position;

	}

	public int getpositiongroup() {

		return positiong;
	}

	public void showLog(String msg) {
		// Writes to standard output, and is called from most adapter callbacks.
		System.out.println(".......EHLV........" + msg + ".......");
	}

}
