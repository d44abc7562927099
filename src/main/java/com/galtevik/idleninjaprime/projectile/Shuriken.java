/*
 * Attaches a timed speed aura to an Enemy by adding itself to the enemy's components and then
 * running onSpawn once right away. Each onSpawn call lowers the enemy's attack and special timers
 * by frameDelta times speed. It also steps a four-frame aura animation every 0.1 and counts
 * lifetime down, and at zero it removes itself and frees its sprite. onIdle draws the sprite.
 */
package com.galtevik.idleninjaprime.projectile;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.Skill;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class Shuriken extends Skill {

    public static float defaultSpeed = 1.5f;

    public float speed;
    /**
     * Counted down by frameDelta on each onSpawn call; speed multiplies the same frameDelta when
     * it is taken off the enemy's timers.
     */
    public float lifetime;

    public float frameTimer;
    public int frameIndex2;
    SnappedSprite sprite;

    public Shuriken(Enemy enclosure, float speed, float time) {
        this.speed = speed;
        duration = 7;
        enclosure.components.add(this);
        lifetime = time;

        frameTimer = 0;
        // random(0, 3) is inclusive, so the animation can start on any of the four frames.
        frameIndex2 = MathUtils.random(0, 3);
        sprite = SnappedSprite.obtainFromRegion(EffectFrames.SpeedAuraFrames[frameIndex2]);
        sprite.scaleSize(6);
        // Running onSpawn here applies the first step at once, and a time of zero or less removes
        // the aura before the constructor returns.
        onSpawn(enclosure);
    }

    @Override
    public void onSpawn(Enemy enclosure) {
        // speeds up the enemy's timers while active
        enclosure.attackTimer -= ScreenTouch.frameDelta * speed;
        enclosure.specialTimer -= ScreenTouch.frameDelta * speed;

        frameTimer += ScreenTouch.frameDelta;
        // Subtracting 0.1 keeps the overshoot: 0.08 plus a 0.05 delta gives 0.13, so the frame
        // steps once and 0.03 carries over. At most one frame step happens per call.
        if (frameTimer > 0.1f) {
            frameTimer -= 0.1f;
            frameIndex2++;
            if (frameIndex2 == 4) {
                frameIndex2 = 0;
            }
            sprite.setRegion(EffectFrames.SpeedAuraFrames[frameIndex2]);
        }

        lifetime -= ScreenTouch.frameDelta;
        if (lifetime <= 0) {
            enclosure.components.removeValue(this, true);
            dispose();
            // Returning here skips setCenter, because dispose has just set sprite to null.
            return;
        }
        sprite.setCenter(enclosure.posX, enclosure.posY);
    }

    @Override
    public void dispose() {
        sprite.freeToPool();
        sprite = null;
    }

    @Override
    public void onIdle(Enemy enclosure) {
        sprite.draw(SharedAssets.fontBatch);
    }
}
