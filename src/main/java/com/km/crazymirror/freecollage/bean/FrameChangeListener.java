/*
 * Callback through which a chosen frame's resource id is handed on.
 */
package com.km.crazymirror.freecollage.bean;

public interface FrameChangeListener
{
	void onFrameSelected(int frameId);
}
