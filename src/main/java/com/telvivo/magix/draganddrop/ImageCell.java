/*
 * A zoomable photo cell that acts as both the source and the target of a drag between collage
 * cells. The mEmpty flag tracks whether the cell holds an image. When it is true, the cell refuses
 * to start a drag, to click or to long-click. A drop copies the source view's drawable into this
 * cell, records it in the row's imagelist under this view's id, and swaps the visible buttons in
 * the tag's ViewHolder. After a successful drop, the source cell clears itself in onDropCompleted.
 */
package com.telvivo.magix.draganddrop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.telvivo.magix.R;
import com.telvivo.magix.collage.SelfieCollageActivity;
import com.telvivo.magix.collage.SelfieCollageRow;

import mig.my.photoview.PhotoView;

/**
 * View class showing the photo has been selected or not.
 * If there is no photo selected, make the color transparent to indicate view as
 * drop target
 * Provide drag/drop functionality to the view.
 */
public class ImageCell extends PhotoView implements DragSource, DropTarget {

	/**
	 * False means the cell shows an image. A drop sets it false and a successful drag out sets it
	 * true.
	 */
	public boolean mEmpty = false;
	public DragController dragController;
	/**
	 * Decides how onDropCompleted clears the cell: a value of zero or more resets the background,
	 * while the default -1 only clears the image resource.
	 */
	public int mCellNumber = -1;
	private Context context;
	public DragCompleteResponse dragCompleteResponse = null;

	public ImageCell(Context context) {
		super(context);
		this.context = context;
		// The context must be an Activity that implements DragCompleteResponse, or the cast throws
		// ClassCastException. The XML constructors leave the listener null until setDragResult is
		// called.
		setDragResult((DragCompleteResponse) (Activity) context);
	}

	public ImageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ImageCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Only a cell holding an image can start a drag.
	 *
	 * @see com.telvivo.magix.draganddrop.DragSource#allowDrag()
	 */
	public boolean allowDrag() {
		return !mEmpty;
	}

	// DragSource implementation.

	public void setDragController(DragController dragger) {
		dragController = dragger;
	}

	/**
	 * This method is called when a drag operation is finished.
	 *
	 * @param target Ignore
	 * @param success indicates whether the drag was successful
	 */
	public void onDropCompleted(View target, boolean success) {
		System.out.println("<<<hear in drop completed");
		// Only a successful drop empties the source, so a rejected drag leaves its image in place.
		if (success) {
			mEmpty = true;
			if (mCellNumber >= 0) {
				// Because mEmpty was just set to true, this always applies cell_empty.
				setBackgroundResource(mEmpty ? R.color.cell_empty : R.color.cell_filled);
				this.setImageDrawable(null);
			} else {
				this.setImageResource(0);
			}
		}
	}

	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
	                   Object dragInfo) {
		// The cell is marked filled before the drawable is checked, so it counts as filled even
		// when the source had no drawable.
		mEmpty = false;
		// Every drag source dropped here must be an ImageView, or this cast throws.
		ImageView sourceView = (ImageView) source;
		Drawable d = sourceView.getDrawable();
		if (d != null) {
			SelfieCollageRow collargeRow = SelfieCollageActivity.getSelfieColageRow(context);
			// Keyed by this cell's view id, so a second drop onto the same cell replaces the
			// earlier entry.
			collargeRow.imagelist.put(this.getId(), d);
			this.setImageDrawable(d);
			this.dissableClickAble();
			// The tag must already hold a SelfieCollageRow.ViewHolder before any drop reaches this
			// cell.
			SelfieCollageRow.ViewHolder holder = (SelfieCollageRow.ViewHolder) this.getTag();
			holder.imButton.setVisibility(View.VISIBLE);
			holder.add_button.setVisibility(View.GONE);
			// The listener is told only when a drawable was actually copied.
			if (dragCompleteResponse != null) {
				dragCompleteResponse.dragComplete("complete");
			}
		}

	}

	public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
	                        DragView dragView, Object dragInfo) {
	}

	public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
	                       DragView dragView, Object dragInfo) {
	}

	public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
	                       DragView dragView, Object dragInfo) {
	}

	public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
	                          DragView dragView, Object dragInfo) {
		// Every drop is accepted, including one onto a filled cell, which replaces its image.
		return true;
	}

	public Rect estimateDropLocation(DragSource source, int x, int y, int xOffset, int yOffset,
	                                 DragView dragView, Object dragInfo, Rect recycle) {
		// Returning null offers no estimated drop rectangle.
		return null;
	}

	public boolean isEmpty() {
		return mEmpty;
	}

	@Override
	public boolean performClick() {
		// The short circuit means an empty cell never reaches super, so no click listener runs and
		// false is returned.
		return !mEmpty && super.performClick();
	}

	@Override
	public boolean performLongClick() {
		return !mEmpty && super.performLongClick();
	}

	public void toast(String s) {
	}

	public interface DragCompleteResponse {
		public void dragComplete(String message);
	}

	public void setDragResult(DragCompleteResponse dragCompleteResponse) {
		this.dragCompleteResponse = dragCompleteResponse;
	}
}
