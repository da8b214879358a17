package com.telvivo.magix.draganddrop;

import android.view.View;

/**
 * Interface defining an object that can originate a touch-driven drag. The DragController manages
 * this object.
 */
public interface DragSource {
	/**
	 * Returns true if the drag event should be started from this particular view
	 */
	boolean allowDrag();

	/**
	 * Called when a drag started from this source has finished.
	 * 
	 * @param target
	 *            The target of the drag. An instance of {@link DropTarget} or null.
	 * @param success
	 *            "true" indicates that the drop was successful, and that the "drag view" has been
	 *            successfully placed within its target. "false" indicates that there was no drop
	 *            target, or that the "drag view" has been rejected by its target.
	 */
	void onDropCompleted(View target, boolean success);

	/**
	 * Set the DragController to be used by this DragSource. The DragController is the only object
	 * which needs to talk to the DragSource directly.
	 * 
	 * @param c
	 *            The DragController.
	 */
	void setDragController(DragController c);
}
