package com.galtevik.idleninjaprime.atlas;

/**
 * Hooks for start, stop and draw; none of them returns a value.
 */
public interface Lifecycle {

    void onStart();

    void onStop();

    void onDraw();

}
