package com.galtevik.idleninjaprime.atlas;

/**
 * Hooks for label drawing, stop and draw; none of them returns a value.
 */
public interface Lifecycle {

    void onDrawLabels();

    void onStop();

    void onDraw();

}
