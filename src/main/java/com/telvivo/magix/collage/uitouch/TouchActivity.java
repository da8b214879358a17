package com.telvivo.magix.collage.uitouch;

import android.content.Context;
import android.graphics.Matrix;

/**
 * Base of the collage rows: holds the matrix a subclass builds when it resets a cell's image. The
 * two scale values are accepted for the callers' sake and not used.
 */
public abstract class TouchActivity implements Custom {

	protected Matrix matrix;

	public TouchActivity(Context context, float minScale, float maxScale) {
		// A new Matrix is the identity until a subclass sets its values.
		matrix = new Matrix();
	}

}
