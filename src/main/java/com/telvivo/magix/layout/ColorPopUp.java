/*
 * Shows a horizontal strip of colour-effect choices in a popup under an anchor view and reports
 * taps to the hosting context. The constructor inflates the layout once. setList then builds a
 * ColorAdapter from the effect names and wires item taps. Each tap records the position, calls
 * onColorEffect and redraws, so the selector marker moves to that row. showHorizontalWindow sizes
 * and shows the popup, dismissColor hides it, and iscolorVisible follows those two calls. The
 * adapter maps each effect name, ignoring case, to a preview drawable and a display label, with
 * fallbacks for names it does not match.
 */
package com.telvivo.magix.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvivo.magix.MainMenu;
import com.telvivo.magix.R;
import com.telvivo.magix.listner.TimerClickListener;
import com.devsmart.android.ui.HorizontalListView;

import java.lang.ref.WeakReference;

public class ColorPopUp {
	 /**
	  * Set true by showHorizontalWindow and false by dismissColor; callers read it to know whether
	  * the strip is showing.
	  */
	 public boolean iscolorVisible = false;
	 /**
	  * Held weakly so the popup does not keep the context alive; each use calls get() and needs
	  * the context to still exist.
	  */
	 private WeakReference<Context> context;
	 LayoutInflater layoutInflater;
	 String[] effects;
	 private PopupWindow menuoption;
	 ColorAdapter adapter;
	 /**
	  * Starts at 0, so the first row shows the selector before any tap; setList does not reset it.
	  */
	 private int selectedPosition;
	 private TimerClickListener timerClickListener;
	 HorizontalListView hlistView;
	 /**
	  * Inflated once and reused by every showHorizontalWindow call.
	  */
	 final View layout;
	 
	 public ColorPopUp(Context context) {
		   this.context = new WeakReference<Context>(context);
		   menuoption = new PopupWindow(context);
		   layoutInflater = (LayoutInflater) context
	                  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   layout = layoutInflater.inflate(R.layout.effectcolor, null);
		   hlistView = (HorizontalListView)layout.findViewById(R.id.hListView_effectColor);
	 }
	 /**
	  * Must run before showHorizontalWindow for the strip to have items; the context must
	  * implement TimerClickListener or the cast throws ClassCastException.
	  */
	 public void setList(String[]effects){
		 this.effects = effects;
		 System.out.println("<<<::colorAdapter "+effects.toString());
		 System.out.println("<<<::colorAdapter "+effects.length);
		 adapter = new ColorAdapter(context.get(),effects);
		 setTimerClickListener((TimerClickListener) context.get());
		 hlistView.setAdapter(adapter);
		 hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is stored before the listener call and redraw, so getView marks the
				// new row.
				selectedPosition = position;
				timerClickListener.onColorEffect(position);
				// Makes the list call getView again for the visible rows.
				adapter.notifyDataSetChanged();
			}
		});
	 }
	 /**
	  * The context must be a MainMenu. Height is window_Height/6 - window_Height/15 with integer
	  * division: for 1920 px, 320 - 128 = 192 px, about a tenth of the screen.
	  */
	 public PopupWindow showHorizontalWindow(ViewGroup anchor){
		   LinearLayout layout1 = (LinearLayout) layout.findViewById(R.id.ModesList);
		   // Neither focusable nor outside-touchable, so touches outside the popup reach the
		   // window behind and the popup stays open until dismissColor.
		   menuoption.setFocusable(false);
		   menuoption.setOutsideTouchable(false);
		   menuoption.setContentView(layout);
		   Window window = ((MainMenu)context.get()).getWindow();
		   int window_Height = window.getWindowManager().getDefaultDisplay().getHeight();
		   menuoption.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		   menuoption.setHeight(window_Height/6-window_Height/15);
		   menuoption.setBackgroundDrawable(context.get().getResources().
		   getDrawable(R.drawable.popupbackground));
		   // Places the popup directly below the anchor view.
		   menuoption.showAsDropDown (anchor);
		   iscolorVisible = true;
		   return menuoption;
	  }
	 public void dismissColor(){
		 menuoption.dismiss();
		 iscolorVisible = false;
	 }
	 private void setTimerClickListener(TimerClickListener timerClickListener) {
			this.timerClickListener = timerClickListener;
	}
	 /**
	  * Items and ids are the row positions; the names themselves live in effectslist.
	  */
	 class ColorAdapter extends BaseAdapter{
			String[] effectslist;
		     private LayoutInflater	 inflater;		     
			
			public ColorAdapter(Context context, String[] effects) {
				this.effectslist = effects;
			}

		    @Override
			public int getCount() {
				return effectslist.length;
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
				
				ViewHolder viewHolder = null;
				
				// Inflates only when no recycled row is given; the ViewHolder kept in the row's
				// tag avoids repeated findViewById calls.
				if (convertView == null) {
					
					viewHolder = new ViewHolder();
					inflater = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					convertView = inflater.inflate(R.layout.effect_coloradapter, null);

					viewHolder.image = (ImageView) convertView.findViewById(R.id.ivModeAdapter);
					viewHolder.selector = (ImageView)convertView.findViewById(R.id.ivimageselection);
					viewHolder.text = (TextView)convertView.findViewById(R.id.tvColor);
					
					convertView.setTag(viewHolder);
				}
				else
					viewHolder = (ViewHolder) convertView.getTag();
			    // INVISIBLE rather than GONE keeps the marker's space, so a row has the same
			    // layout whether selected or not.
			    if(selectedPosition == position)
			    	viewHolder.selector.setVisibility(View.VISIBLE);
			    else
			    	viewHolder.selector.setVisibility(View.INVISIBLE);
			    
			    viewHolder.text.setText(effectslist[position]);
			    // Replaces the raw name set just above, so the row shows the getCapsText label.
			    viewHolder.text.setText(getCapsText(position));
				
			    // The drawable comes from getEffectImage for the same position, so image and label
			    // both follow effectslist.
			    viewHolder.image.setImageDrawable(context.get().getResources().getDrawable(getEffectImage(position)));	
				return convertView;
			}
			
			/**
			 * Returns R.drawable.none for "none" and for any name no branch matches; the first
			 * matching branch decides.
			 */
			private int getEffectImage(int position) {
				int image = R.drawable.none;
				if( !effectslist[position].equalsIgnoreCase("none"))
				{
					if ( effectslist[position].equalsIgnoreCase("mono") )
						image = R.drawable.mono;	
					else
					if ( effectslist[position].equalsIgnoreCase("sepia") )
						image = R.drawable.sepia;
					else
					if ( effectslist[position].equalsIgnoreCase("negative") )
						image = R.drawable.negative;	
					else
					if ( effectslist[position].equalsIgnoreCase("aqua") )
						image = R.drawable.aqua;
					else
					if ( effectslist[position].equalsIgnoreCase("blackboard") )
						image = R.drawable.blackboard;
					else
					if ( effectslist[position].equalsIgnoreCase("whiteboard") )
						image = R.drawable.whiteboard;
					else
					if ( effectslist[position].equalsIgnoreCase("sepiablue") )
						image = R.drawable.sepiablue;
					else
					if ( effectslist[position].equalsIgnoreCase("nv-emboss") )
						image = R.drawable.nvemboss;
					else
					if ( effectslist[position].equalsIgnoreCase("nv-vivid") )
						image = R.drawable.nvvivid;
					else					
					if ( effectslist[position].equalsIgnoreCase("solarize") )
						image = R.drawable.solarize;
					else
					if ( effectslist[position].equalsIgnoreCase("cartoonize") )
						image = R.drawable.cartoonize;
					else
					if ( effectslist[position].equalsIgnoreCase("posterize") )
						image = R.drawable.posterize;
					else
					if ( effectslist[position].equalsIgnoreCase("emboss") )
						image = R.drawable.emboss;
					else
					if ( effectslist[position].equalsIgnoreCase("neon") )
						image = R.drawable.neon;
					else
					if ( effectslist[position].equalsIgnoreCase("point-blue") )
						image = R.drawable.pointblue;
					else
					if ( effectslist[position].equalsIgnoreCase("point-green") )
						image = R.drawable.pointgreen;
					else
					if ( effectslist[position].equalsIgnoreCase("point-red-yellow") )
						image = R.drawable.pointredyellow;
					else
					if ( effectslist[position].equalsIgnoreCase("sketch") )
						image = R.drawable.sketch;
					else
					if ( effectslist[position].equalsIgnoreCase("solarize") )
						image = R.drawable.solarize;
					else
					if ( effectslist[position].equalsIgnoreCase("vintage-cold") )
						image = R.drawable.vintagecold;
					else
					if ( effectslist[position].equalsIgnoreCase("vintage-warm") )
						image = R.drawable.vintagewarm;
				}
				return image;
			}
			/**
			 * Unmatched names show "MagixColor". For example, "nv-vivid" gets its own drawable in
			 * getEffectImage but the label "MagixColor" here, while "none" shows "Auto".
			 */
			private String getCapsText(int position) {
				String textString = "MagixColor";
				
					if ( effectslist[position].equalsIgnoreCase("none") )
						textString = "Auto";	
					else
					if ( effectslist[position].equalsIgnoreCase("mono") )
						textString = "Mono";	
					else
					if ( effectslist[position].equalsIgnoreCase("sepia") )
						textString = "Sepia";
					else
					if ( effectslist[position].equalsIgnoreCase("negative") )
						textString = "Negative";	
					else
					if ( effectslist[position].equalsIgnoreCase("aqua") )
						textString = "Aqua";
					else
					if ( effectslist[position].equalsIgnoreCase("blackboard") )
						textString = "Blackboard";
					else
					if ( effectslist[position].equalsIgnoreCase("whiteboard") )
						textString = "Whiteboard";
					else
					if ( effectslist[position].equalsIgnoreCase("sepiablue") )
						textString = "Sepiablue";
					else
					if ( effectslist[position].equalsIgnoreCase("solarize") )
						textString = "Solarize";
					else
					if ( effectslist[position].equalsIgnoreCase("posterize") )
						textString = "Posterize";
					else
					if ( effectslist[position].equalsIgnoreCase("cartoonize") )
						textString = "Cartoonize";
					else
					if ( effectslist[position].equalsIgnoreCase("emboss") )
						textString = "Emboss";
					else
					if ( effectslist[position].equalsIgnoreCase("neon") )
						textString = "Neon";
					else
					if ( effectslist[position].equalsIgnoreCase("point-blue") )
						textString = "PointBlue";
					else
					if ( effectslist[position].equalsIgnoreCase("point-green") )
						textString = "PointGreen";
					else
					if ( effectslist[position].equalsIgnoreCase("point-red-yellow") )
						textString = "PointRedYellow";
					else
					if ( effectslist[position].equalsIgnoreCase("sketch") )
						textString = "Sketch";
					else
					if ( effectslist[position].equalsIgnoreCase("") )
						textString = "";
					else
					if ( effectslist[position].equalsIgnoreCase("solarize") )
						textString = "Solarize";
					else
					if ( effectslist[position].equalsIgnoreCase("vintage-cold") )
						textString = "VintageCold";
					else
					if ( effectslist[position].equalsIgnoreCase("vintage-warm") )
						textString = "VintageWarm";
				
				return textString;
			}
		}
	    /**
	     * Static, so it holds no reference to the adapter or popup; one instance lives in each
	     * row's tag.
	     */
	    static class ViewHolder{	    	
	    	ImageView image;
	    	ImageView selector;
	    	TextView text;
	    }
}
