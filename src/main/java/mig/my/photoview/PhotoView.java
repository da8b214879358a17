package mig.my.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Image view of a collage cell; once DragableEnable is called the user can move the photo with one
 * finger and zoom it with two, starting from where the centre-crop placed it.
 */
public class PhotoView extends ImageView {

	private final Matrix dragMatrix = new Matrix();
	private final PointF last = new PointF();
	private final PointF down = new PointF();
	private ScaleGestureDetector scaleDetector;
	/**
	 * True once the touch passes the slop or any pinch happens. While false, the touch can still
	 * end as a click.
	 */
	private boolean moved;

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void DragableEnable() {
		// The slop is in pixels for this display; smaller movements count as a tap.
		final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float f = detector.getScaleFactor();
				// Scaling around the focus point keeps the spot between the fingers in place.
				dragMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(dragMatrix);
				moved = true;
				return true;
			}
		});
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// With no image the event is not consumed, so the view's normal touch handling
				// runs.
				if (getDrawable() == null)
					return false;
				if (getScaleType() != ScaleType.MATRIX) {
					// Take over the centre-crop placement before the first move.
					dragMatrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
					setImageMatrix(dragMatrix);
				}
				// The detector sees every event first so it can track both pointers.
				scaleDetector.onTouchEvent(event);
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					down.set(event.getX(), event.getY());
					last.set(down);
					moved = false;
					break;
				case MotionEvent.ACTION_POINTER_UP:
					// The finger that stays down becomes the anchor for dragging.
					int keep = event.getActionIndex() == 0 ? 1 : 0;
					last.set(event.getX(keep), event.getY(keep));
					break;
				case MotionEvent.ACTION_MOVE:
					if (!moved && Math.hypot(event.getX() - down.x, event.getY() - down.y) > slop)
						moved = true;
					// The image pans only with one finger and no pinch, so scaling doesn't also
					// pan it.
					if (moved && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
						dragMatrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
						setImageMatrix(dragMatrix);
					}
					// last is updated on every move, even under the slop, so the first drag step
					// doesn't jump by the slop distance.
					last.set(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_UP:
					// A touch that did not move is a click.
					if (!moved && isClickable())
						performClick();
					break;
				}
				// Every event is consumed, so the normal click path never runs; clicks come only
				// from the ACTION_UP branch.
				return true;
			}
		});
	}

	public void dissableClickAble() {
		// The order matters: setOnClickListener turns clickable back on, so clickable must be
		// cleared after it.
		setOnClickListener(null);
		setClickable(false);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// A new photo starts again from the centre-crop placement.
		if (scaleDetector != null && getScaleType() == ScaleType.MATRIX)
			setScaleType(ScaleType.CENTER_CROP);
		super.setImageDrawable(drawable);
	}

}
