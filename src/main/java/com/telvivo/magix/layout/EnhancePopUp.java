/*
 * Shows a popup under an anchor with four image buttons (Normal, Magix, Magix HD and camera
 * settings) and reports choices to the hosting context through EnhenceListner.
 * showHorizontalWindow inflates a fresh layout on each call and binds the listener and a
 * SharedPreference. It wires clicks that flip the buttons' selected states, store the chosen index
 * 0, 1 or 2, notify the listener and log an analytics event. The HD choice first calls
 * AppEventID.getInAppStatus and acts only in its callback. The other public methods use the views
 * and preference created there, so showHorizontalWindow must run first.
 */
package com.telvivo.magix.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.app.analytics.AppAnalytics;
import com.app.analytics.AppEventID;
import com.telvivo.magix.MainMenu;
import com.telvivo.magix.R;
import com.telvivo.magix.collage.SharedPreference;
import com.telvivo.magix.listner.EnhenceListner;

import java.lang.ref.WeakReference;

public class EnhancePopUp {
	 /**
	  * True after showHorizontalWindow, false after dismissEnhance, including when the HD callback
	  * closes the popup.
	  */
	 public boolean isEnhanceVisible = false;
	 private WeakReference<Context> context;
	 SharedPreference preference;
	 private PopupWindow menuoption;
	 private ImageView imageNormal;
	 private ImageView imageMagix;
	 private ImageView imageMagixhd;
	 private ImageView imageCameraSettings;	 
	 
	 EnhenceListner enhenceListner;
	 	
	 class ViewHolder{
	    	ImageButton img;
	    	ImageButton arrow;
	    	LinearLayout ll;
	    	LinearLayout ll_sticker_view;
	 }
	 public EnhancePopUp(Context context) {
		   this.context = new WeakReference<Context>(context);
		   menuoption = new PopupWindow(context);
	 }
	 public PopupWindow showHorizontalWindow(ViewGroup anchor){
		   LayoutInflater layoutInflater = (LayoutInflater) context.get()
                   .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   // A new layout per call replaces the view fields and listeners, so selection shown
		   // earlier is lost unless restoreSelectedIndex is called.
		   final View layout = layoutInflater.inflate(R.layout.enhancepopup, null);
		   
		   imageNormal = (ImageView) layout.findViewById(R.id.ivNormal);
		   imageMagix = (ImageView) layout.findViewById(R.id.ivMagix);
		   imageMagixhd = (ImageView) layout.findViewById(R.id.ivMagixHD); 
		   imageCameraSettings  = (ImageView) layout.findViewById(R.id.ivCameraSettings);
		   // The context must implement EnhenceListner, and further down it must also be a
		   // MainMenu, or the casts throw ClassCastException.
		   setEnhanceListener((EnhenceListner) context.get());
		   preference = new SharedPreference(context.get());
		   imageNormal.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// After a click exactly one of the three enhance buttons is selected, and
					// camera settings is cleared too.
					setSelectedIndex(0);
					imageNormal.setSelected(true);
					imageMagix.setSelected(false);
					imageMagixhd.setSelected(false);
					imageCameraSettings.setSelected(false);
					enhenceListner.enhanceNormal();
					AppAnalytics.sendSingleLogEventNew("Enhance Info", "Click", "Normal");
				}
			});
		   imageMagix.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setSelectedIndex(1);
					imageNormal.setSelected(false);
					imageMagix.setSelected(true);
					imageMagixhd.setSelected(false);
					imageCameraSettings.setSelected(false);
					enhenceListner.enhanceMagix();
					AppAnalytics.sendSingleLogEventNew("Enhance Info", "Click", "Magix");
				}
			});
		   
		   imageMagixhd.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Index 2 is stored before the callback runs, so it stays saved even when the
					// callback closes the popup instead of selecting HD.
					setSelectedIndex(2);
					AppEventID.getInAppStatus(context.get(),"Magix8468",true, new AppEventID.InAppListener() {
						
						@Override
						public void finish(boolean finish) {
							System.out.println(">>>>>>>>>>ENhance"+finish);
							// true closes the popup without changing selection or calling the
							// listener; false selects HD and calls enhanceHD.
							if(finish)
								dismissEnhance();
							else{
								imageNormal.setSelected(false);
								imageMagix.setSelected(false);
								imageMagixhd.setSelected(true);
								imageCameraSettings.setSelected(false);
								enhenceListner.enhanceHD();
							}
						}
					});
					
					// Logged on every HD click, whatever the callback decides.
					AppAnalytics.sendSingleLogEventNew("Enhance Info", "Click", "Magix HD+");
				}
			});
		   imageCameraSettings.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Leaves the other buttons and the stored index unchanged; setUnselected
					// clears this mark.
					imageCameraSettings.setSelected(true);
					enhenceListner.cameraSettings();
				}
			});
		 
		   Animation.AnimationListener animationListener = new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
		   };
		  
		   menuoption.setFocusable(false);
		   menuoption.setOutsideTouchable(false);
		   menuoption.setContentView(layout);
		   Window window = ((MainMenu)context.get()).getWindow();
		   int window_Height = window.getWindowManager().getDefaultDisplay().getHeight();
		   
		   menuoption.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		   // Same sizing as the colour popup: a 1920 px window gives 320 - 128 = 192 px.
		   menuoption.setHeight(window_Height/6-window_Height/15);
		   menuoption.setBackgroundDrawable(context.get().getResources().
		   getDrawable(R.drawable.popupbackground));
		   menuoption.showAsDropDown (anchor);
		   isEnhanceVisible = true;
		   return menuoption;
	  }
	 public void dismissEnhance(){
		 menuoption.dismiss();
		 isEnhanceVisible = false;
	 }
	 public void setUnselected(){
		 imageCameraSettings.setSelected(false);
	 }
	 /**
	  * Moves the visible mark from Magix to Normal without storing a new index.
	  */
	 public void setMagixUnselected(){
		 imageMagix.setSelected(false);
		 imageNormal.setSelected(true);
	 }
	 /**
	  * Restores the selection from the stored index. Values other than 0, 1 and 2 change nothing.
	  */
	 public void restoreSelectedIndex(){
		 // Only marks the stored button as selected; the other buttons keep their current state.
		 int selector = preference.getEnhanceSelector();
		 System.out.println("<<<::selector :index:(P)"+selector);
		 switch (selector) {
		case 0:
			imageNormal.setSelected(true);
			break;
		case 1:
			imageMagix.setSelected(true);
			break;
		case 2:
			imageMagixhd.setSelected(true);
			break;
		default:
			break;
		}	
	 }
	 /**
	  * Persists the choice in SharedPreference so restoreSelectedIndex can reapply it later.
	  */
	 public void setSelectedIndex(int index){
		 preference.setEnhanceSelector(index);
	 }
	 public void setEnhanceListener(EnhenceListner enhenceListner){
		 this.enhenceListner = enhenceListner;
	 }
}
