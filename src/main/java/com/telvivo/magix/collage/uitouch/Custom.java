/*
 * Declares resetting a child ImageView to a given Drawable and reporting a minimum zoom scale.
 */
package com.telvivo.magix.collage.uitouch;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface Custom {
    void resetImage(ImageView childView, Drawable resource);
    float getMinZoomScale();
}
