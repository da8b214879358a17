/*
 * Callbacks for a timer delay with back-camera flag, or an effect code.
 */
package com.telvivo.magix.listner;

public interface TimerClickListener {
	void onTimerClick(int delay, boolean backCam);

	void onColorEffect(int effect);
}
