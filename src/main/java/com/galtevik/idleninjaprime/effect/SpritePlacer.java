/*
 * Static helpers that size a sprite, centre its origin, make it opaque and set its position and
 * rotation, either directly or on a circle around a point.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class SpritePlacer
{
    public static void placeSprite(final SnappedSprite sprite, final float cenX, final float cenY, final float width, final float height, final float rotate) {
        sprite.setSize(width, height);
        sprite.setOriginCenter();
        sprite.setPosition(cenX, cenY);
        sprite.setAlpha(1.0f);
        sprite.setRotation(rotate);
    }
    
    public static void placeSpriteOnCircle(final SnappedSprite sprite, final float cenX, final float cenY, final float width, final float height, final float angle, final float radius) {
        sprite.setSize(width, height);
        sprite.setOriginCenter();
        // The distance from the center is (width + radius) / 2; width 20, radius 80 and angle 0
        // place the sprite at cenX + 50, cenY, rotated by the same angle.
        sprite.setPosition((width + radius) * MathUtils.cosDeg(angle) / 2.0f + cenX, (width + radius) * MathUtils.sinDeg(angle) / 2.0f + cenY);
        sprite.setAlpha(1.0f);
        sprite.setRotation(angle);
    }
}
