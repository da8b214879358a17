package com.telvivo.magix.draganddrop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Thumbnail image of the collage's strip, inflated from the viewitem layout.
 */
public class MyImage extends ImageView {

	/**
	 * Layout inflation calls this two-argument constructor for a view declared in XML.
	 */
	public MyImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
