/*
 * Custom view that draws a focus marker bitmap, scaled to the screen density, at stored
 * coordinates once a touch is flagged. Callers set the flag and position through the setters and
 * must invalidate the view themselves, since neither setter triggers a redraw.
 */
package com.telvivo.magix.touchfocus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.telvivo.magix.R;

public class DrawingView extends View {
	Animation an; 
	private Paint paint = new Paint();
	private boolean haveTouch=false;
	private Rect touchArea;
	private float markerLeft,markerTop;

	public DrawingView(Context context, AttributeSet attrs) {
		super(context,attrs);
		paint.setColor(0xeeD7D7D7);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2f);
		haveTouch=false;
		
	}

	/**
	 * Marks whether a touch is present and stores the touched area
	 */
	public void setHaveTouch(boolean haveTouch, Rect rect){
		this.haveTouch=haveTouch;
		touchArea=rect;
	}
	/**
	 * Sets the flag that onDraw checks and the marker's top-left corner; passing false hides the
	 * marker on the next redraw.
	 */
	public void setxycordinate(boolean haveTouch,float x, float y){
		this.haveTouch=haveTouch;
		markerLeft=x;
		markerTop=y;
	}

	private float getScaledValue(float value) {
		float density = getResources().getDisplayMetrics().density;
		System.out.println("density is = "+density);
		return value*density;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if(haveTouch){
			// focus marker scaled to the screen density, drawn at the touch point
			Bitmap bm= BitmapFactory.decodeResource(getResources(), R.drawable.focus);
			// Converts 107 dp to pixels: at density 2.0 this gives 214, so the marker is a 214x214
			// square with its top-left corner, not its centre, at the stored point.
			int mx = (int) getScaledValue(107);
			Bitmap bmp=Bitmap.createScaledBitmap(bm, mx, mx, false);
			canvas.drawBitmap(bmp, markerLeft, markerTop, paint);
		}
	}
}
