/*
 * Short-lived sparkle particles that drift outward around two HUD icons. spawnTick runs one timer
 * per icon, and each timer now and then creates a Spark. Each spark registers itself in
 * EffectManager.overlayEffects, plays a three-frame sparkle, moves and spins. When its lifetime
 * runs out, update removes it and frees its sprite. loadFrames must run first, because the
 * constructor and update both index frames 0 to 2.
 */
package com.galtevik.idleninjaprime.battle2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

class Spark extends Effect {
    public static TextureRegion[] frames;
    public static float spawnTimerA, spawnTimerB;
    public float x, y, velX, velY, spin;

    public float age, lifetime;
    public int frameIndex;

    // spawns around the active powercore icon or the refined data icon
    public Spark(boolean active) {
        if (active) {
            x = HudPanels.powercoreActive.view.image.getCenterX();
            y = HudPanels.powercoreActive.view.image.getCenterY();
        } else {
            x = HudPanels.refinedDataRow.view.image.getCenterX();
            y = HudPanels.refinedDataRow.view.image.getCenterY();
        }
        sprite = SnappedSprite.obtainFromRegion(frames[2]);
        frameIndex = 0;
        sprite.scaleSize(4);
        sprite.setAlpha(0.5f);

        // The spark starts 10 to 25 units back along a random direction, then moves roughly that
        // same way, within 30 degrees.
        float angle = MathUtils.random(0, 360);
        velX = MathUtils.cosDeg(angle);
        velY = MathUtils.sinDeg(angle);
        float dist = MathUtils.random(10, 25);
        x -= velX * dist;
        y -= velY * dist;
        spin = MathUtils.random(-45, 45);
        age = 0;
        lifetime = MathUtils.random(0.8f, 1.2f);

        // Dividing by lifetime keeps the travel distance independent of lifetime. Speed times
        // lifetime is 15 times a factor from 0.7 to 1.3, which is 10.5 to 19.5 units.
        float speed = 15 * MathUtils.random(0.7f, 1.3f) / lifetime;
        angle += MathUtils.random(-30, 30);
        velX = MathUtils.cosDeg(angle) * speed;
        velY = MathUtils.sinDeg(angle) * speed;

        // The zero-delta update places the sprite at its start point before the first frame.
        update(0);
        EffectManager.overlayEffects.add(this);
    }

    public static void loadFrames() {
        frames = EffectFrames.SparklesFrames;
        spawnTimerA = spawnTimerB = 0;
    }

    public static void spawnTick() {
        spawnTimerA += ScreenTouch.fixedDelta;
        // Each check past 0.25 takes off 0.15, and a spawned spark (35% chance) takes off 0.25
        // more. For example, at 0.26 with no spark the timer drops to 0.11 and needs 0.14 more;
        // with a spark it drops to -0.14 and needs 0.39 more.
        if (spawnTimerA > 0.250f) {
            spawnTimerA -= 0.15f;
            if (MathUtils.randomBoolean(0.35f)) {
                spawnTimerA -= 0.25f;
                new Spark(true);
            }
        }
        spawnTimerB += ScreenTouch.fixedDelta;
        if (spawnTimerB > 0.250f) {
            spawnTimerB -= 0.15f;
            if (MathUtils.randomBoolean(0.35f)) {
                spawnTimerB -= 0.25f;
                new Spark(false);
            }
        }
    }

    @Override
    public void update(float delta) {
        age += delta;
        if (age >= lifetime) {
            dispose();
        } else {
            // ft runs from 0 to 6 over the lifetime. Values 0 to 4 show frames 2, 1, 0, 1, 2,
            // while 5 and 6 match no case, so frame 2 stays. For example, lifetime 1.0 and age 0.3
            // give floor(2.1) = 2, which shows frame 0.
            int ft = (int) Math.floor(age / lifetime * 7);
            if (ft != frameIndex) {
                frameIndex = ft;
                switch (frameIndex) {
                    case 0:
                    case 4:
                        sprite.setRegion(frames[2]);
                        break;
                    case 1:
                    case 3:
                        sprite.setRegion(frames[1]);
                        break;
                    case 2:
                        sprite.setRegion(frames[0]);
                        break;
                }
            }
            x += velX * delta;
            y += velY * delta;


            sprite.rotate(spin * delta);
            sprite.setPosition(x, y);
        }
    }

    @Override
    public void dispose() {
        sprite.freeToPool();
        EffectManager.overlayEffects.removeValue(this, true);
    }

}
