/* Stand-in for the devsmart HorizontalListView library (not served here): an AdapterView that
 * shows every item of a ListAdapter side by side in a horizontal scroller (no view recycling). */
package com.devsmart.android.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows each ListAdapter item in a row inside one HorizontalScrollView child, and setAdapter and
 * every data change rebuild the whole row with a null convertView for each position. This stub
 * builds all items at once, unlike the devsmart class, which creates views only for visible items
 * and reuses those scrolled off.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private final HorizontalScrollView scroll;
	private final LinearLayout row;
	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() { fill(); }
		@Override
		public void onInvalidated() { fill(); }
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroll = new HorizontalScrollView(context);
		scroll.setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		scroll.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// AdapterView refuses addView(); the scroller is its one fixed child.
		addViewInLayout(scroll, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT), true);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) adapter.unregisterDataSetObserver(observer);
		adapter = newAdapter;
		if (adapter != null) adapter.registerDataSetObserver(observer);
		fill();
	}

	private void fill() {
		row.removeAllViews();
		if (adapter == null) return;
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View child = adapter.getView(i, null, row);
			child.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(child, position, adapter.getItemId(position));
				}
			});
			row.addView(child);
		}
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		View child = row.getChildAt(position);
		if (child != null) scroll.scrollTo(child.getLeft(), 0);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int padW = getPaddingLeft() + getPaddingRight(), padH = getPaddingTop() + getPaddingBottom();
		measureChild(scroll, widthSpec, heightSpec);
		int w = resolveSize(scroll.getMeasuredWidth() + padW, widthSpec);
		int h = resolveSize(scroll.getMeasuredHeight() + padH, heightSpec);
		setMeasuredDimension(w, h);
		scroll.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - padW), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(Math.max(0, h - padH), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		scroll.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + scroll.getMeasuredWidth(),
				getPaddingTop() + scroll.getMeasuredHeight());
	}
}
