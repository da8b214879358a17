/* Stand-in for the gc MaterialDesign library's ButtonFlat (not served here): a plain Button
 * with a transparent background, so only its text shows. */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonFlat extends Button {

	public ButtonFlat(Context context, AttributeSet attrs) {
		super(context, attrs);
		// No ripple effect here, unlike the library's ButtonFlat.
		setBackgroundColor(Color.TRANSPARENT);
	}
}
