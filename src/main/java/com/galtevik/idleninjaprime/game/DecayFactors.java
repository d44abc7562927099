package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.engine.ScreenTouch;

/**
 * Frame-rate independent decay multipliers.
 * Values are pow(base, frameCount) where frameCount is the frame delta measured in 60 fps frames.
 */
public class DecayFactors {
    public static float decay99;
    public static float decay975;
    public static float decay97;
    public static float decay95;
    public static float decay94;
    public static float decay92;
    public static float decay90;

    /**
     * Recompute once per frame before any decay value is read. Applying decayNN each frame then
     * gives the same per-second decay at any frame rate.
     */
    public static void updateDecay() {
        // Example: a 1/30 s frame gives frames = 2, so decay90 = 0.9^2 = 0.81. A 1/60 s frame
        // gives exactly 0.9.
        float frames = ScreenTouch.frameDelta / 0.016666668f;  // 1/60
        decay90 = (float) Math.pow(0.9, frames);
        decay92 = (float) Math.pow(0.92, frames);
        decay94 = (float) Math.pow(0.94, frames);
        decay95 = (float) Math.pow(0.95, frames);
        decay97 = (float) Math.pow(0.97, frames);
        decay975 = (float) Math.pow(0.975, frames);
        decay99 = (float) Math.pow(0.99, frames);
    }
}
