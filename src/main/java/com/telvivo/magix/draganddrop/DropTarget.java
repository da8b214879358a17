package com.telvivo.magix.draganddrop;

import android.graphics.Rect;

/**
 * A view that can receive a drop of what a DragSource is dragging.
 */
public interface DropTarget {

	/**
	 * Handles an object dropped on this target.
	 */
	void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo);

	/**
	 * Enter, over and exit carry the same arguments as onDrop.
	 */
	void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo);

	/**
	 * Each of these receives the source, the point, the offsets, the drag view and the dragged
	 * object.
	 */
	void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo);

	void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo);

	/**
	 * Whether a drop at this point would be accepted.
	 */
	boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo);

	/**
	 * Where the dropped object would land, or null when the target does not say.
	 */
	Rect estimateDropLocation(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo, Rect recycle);

}
