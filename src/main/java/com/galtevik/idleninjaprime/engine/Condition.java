/*
 * Subclasses supply isReady, a yes-or-no test that other code can poll.
 */
package com.galtevik.idleninjaprime.engine;

public abstract class Condition {
	abstract public boolean isReady();
}
