/*
 * Single-method callback reporting a chosen mode as an integer.
 */
package com.telvivo.magix.listner;

public interface ModeClickListener {
	void onModeClick(int mode);
}
