/*
 * Touch phases that InputHandler buffers for each frame and then moves into its current touch
 * state.
 */
package com.galtevik.idleninjaprime.engine;

public enum TouchPhase 
{
	NONE, DOWN, DRAG, UP, STOP;
}
