/*
 * Builds its popup and list view once in the constructor; setList swaps in the modes with a fresh
 * adapter and click handler, showHorizontalWindow sizes and opens the window below an anchor, and
 * dismissMode closes it. isModeVisible only mirrors these two methods. The inner adapter reads
 * modes and selectedMode from this object on every draw.
 */
package com.telvivo.magix.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.telvivo.magix.R;
import com.telvivo.magix.listner.ModeClickListener;
import com.devsmart.android.ui.HorizontalListView;

/**
 * Popup window holding a horizontal list of scene modes, shown like ColorPopUp. The context must
 * implement ModeClickListener.
 */
public class ModesPopUp {
	public boolean isModeVisible = false;
	private Context context;
	private PopupWindow menuoption;
	private HorizontalListView hlistView;
	private final View layout;
	private String[] modes = new String[0];
	/**
	 * Starts at 0, so the first mode is marked before any tap, and setList does not reset it for a
	 * new array.
	 */
	private int selectedMode;

	public ModesPopUp(Context context) {
		this.context = context;
		menuoption = new PopupWindow(context);
		layout = LayoutInflater.from(context).inflate(R.layout.effectcolor, null);
		hlistView = (HorizontalListView) layout.findViewById(R.id.hListView_effectColor);
	}

	/**
	 * A tap stores the mode as chosen, tells the listener its position and redraws the marker.
	 */
	public void setList(String[] modes) {
		this.modes = modes;
		final ModeAdapter adapter = new ModeAdapter();
		hlistView.setAdapter(adapter);
		hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedMode = position;
				((ModeClickListener) context).onModeClick(position);
				// Redrawing moves the marker to the tapped cell.
				adapter.notifyDataSetChanged();
			}
		});
	}

	public PopupWindow showHorizontalWindow(ViewGroup anchor) {
		int window_Height = anchor.getRootView().getHeight();
		// Neither focusable nor outside-touchable, so touches outside go to the screen behind and
		// the popup stays until dismissMode.
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(layout);
		menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// A sixth minus a fifteenth of the root height: for a 1500 px root that is 250 - 100 = 150
		// px.
		menuoption.setHeight(window_Height / 6 - window_Height / 15);
		menuoption.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown(anchor);
		isModeVisible = true;
		return menuoption;
	}

	public void dismissMode() {
		menuoption.dismiss();
		isModeVisible = false;
	}

	/**
	 * One cell a mode: its name and the marker on the chosen one; modes have no icon.
	 */
	class ModeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return modes.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.effect_coloradapter, null);
				// Hidden only at inflation; recycled cells come from this same adapter, so the
				// icon stays hidden.
				convertView.findViewById(R.id.ivModeAdapter).setVisibility(View.GONE);
			}
			// INVISIBLE keeps the marker's space, so every cell has the same size whether chosen
			// or not.
			convertView.findViewById(R.id.ivimageselection)
					.setVisibility(selectedMode == position ? View.VISIBLE : View.INVISIBLE);
			((android.widget.TextView) convertView.findViewById(R.id.tvColor)).setText(modes[position]);
			return convertView;
		}
	}
}
