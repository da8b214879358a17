/*
 * Callback contract with three enhance choices and one camera-settings hook.
 */
package com.telvivo.magix.listner;

public interface EnhenceListner {
	void enhanceMagix();

	void enhanceNormal();

	void enhanceHD();

	void cameraSettings();
}
