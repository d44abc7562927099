/*
 * Single-method hook; NONE is a shared instance whose run does nothing.
 */
package com.galtevik.idleninjaprime.progress;

public interface Callback {

	public static Callback NONE = new Callback() { @Override public void run() { } };

	void run();
}
