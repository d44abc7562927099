/*
 * An empty class; RunState holds a seven-element array of it.
 */
package com.galtevik.idleninjaprime.analytics;

public class RunSlot {
}
