/*
 * Holds one static star animation, scaled 4x, that the upgrade and tree screens share. initialize
 * must run before update or render because both use stars. update advances the animation by the
 * fixed frame step, and render calls resetTexture on it.
 */
package com.galtevik.idleninjaprime.augmentation;

import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.effect.AnimatedSprite;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class ParticleBackground {

    public static AnimatedSprite stars;
    static float scrollOffset;

    public static void initialize() {
        scrollOffset = 0;

        stars = new AnimatedSprite();
        stars.play(AnimationSet.coreLeftBacking);
        stars.sprite.setAlpha(1);
        stars.sprite.scaleSize(4);
        stars.sprite.setPosition(-448, -64);
    }

    public static void update() {
        stars.advance(ScreenTouch.fixedDelta);
    }

    public static void render() {
        stars.resetTexture();
    }
}
