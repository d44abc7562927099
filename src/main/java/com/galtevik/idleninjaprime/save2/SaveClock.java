/*
 * Holds one shared static timestamp; the class has no logic of its own.
 */
package com.galtevik.idleninjaprime.save2;

public class SaveClock {
	
	public static long timestamp;

}
