/* Stand-in for the sephiroth HListView library's ExpandableHListView (not served here): a
 * horizontal scroller showing each group of an ExpandableListAdapter, followed by its children
 * while expanded; tapping a group expands or collapses it, tapping a child reports it. */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import java.util.HashSet;
import java.util.Set;

/**
 * Shows each ExpandableListAdapter group in one horizontal row, with an expanded group followed by
 * its children. setAdapter clears the expanded set, and every expand, collapse or data change
 * rebuilds the whole row with null convertViews. This stub is a plain HorizontalScrollView that
 * builds every view at once, unlike the sephiroth class, an adapter-backed list that reuses views.
 */
public class ExpandableHListView extends HorizontalScrollView {

	public interface OnChildClickListener {
		boolean onChildClick(ExpandableHListView parent, View v, int groupPosition, int childPosition, long id);
	}

	public interface OnGroupExpandListener {
		void onGroupExpand(int groupPosition);
	}

	public interface OnGroupCollapseListener {
		void onGroupCollapse(int groupPosition);
	}

	private final LinearLayout row;
	private final Set<Integer> expanded = new HashSet<Integer>();
	private ExpandableListAdapter adapter;
	private OnChildClickListener childListener;
	private OnGroupExpandListener expandListener;
	private OnGroupCollapseListener collapseListener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() { fill(); }
		@Override
		public void onInvalidated() { fill(); }
	};

	public ExpandableHListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setOnChildClickListener(OnChildClickListener l) { childListener = l; }

	public void setOnGroupExpandListener(OnGroupExpandListener l) { expandListener = l; }

	public void setOnGroupCollapseListener(OnGroupCollapseListener l) { collapseListener = l; }

	public void setAdapter(ExpandableListAdapter newAdapter) {
		if (adapter != null) adapter.unregisterDataSetObserver(observer);
		adapter = newAdapter;
		expanded.clear();
		if (adapter != null) adapter.registerDataSetObserver(observer);
		fill();
	}

	public boolean expandGroup(int groupPosition) {
		if (!expanded.add(groupPosition)) return false;
		if (adapter != null) adapter.onGroupExpanded(groupPosition);
		fill();
		if (expandListener != null) expandListener.onGroupExpand(groupPosition);
		return true;
	}

	public boolean collapseGroup(int groupPosition) {
		if (!expanded.remove(groupPosition)) return false;
		if (adapter != null) adapter.onGroupCollapsed(groupPosition);
		fill();
		if (collapseListener != null) collapseListener.onGroupCollapse(groupPosition);
		return true;
	}

	private void fill() {
		row.removeAllViews();
		if (adapter == null) return;
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			final int group = g;
			boolean open = expanded.contains(g);
			View groupView = adapter.getGroupView(g, open, null, row);
			groupView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!collapseGroup(group)) expandGroup(group);
				}
			});
			row.addView(groupView);
			if (!open) continue;
			int count = adapter.getChildrenCount(g);
			for (int c = 0; c < count; c++) {
				final int child = c;
				View childView = adapter.getChildView(g, c, c == count - 1, null, row);
				childView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (childListener != null) childListener.onChildClick(ExpandableHListView.this, v,
								group, child, adapter.getChildId(group, child));
					}
				});
				row.addView(childView);
			}
		}
	}
}
