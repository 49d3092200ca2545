/*
 * Lets an implementing object have its debug mode switched on or off.
 */
package com.solrera.libhikvision.activity.widget.wheel;

public interface IDebug {
	void setDebug(boolean debug);
}
