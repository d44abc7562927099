/*
 * Spawns one short-lived spark near a point and moves it each frame, fading it from fully visible
 * to invisible as its life runs out. The constructor picks a random sprite, tint, spin, jitter and
 * speed, then adds the particle to RaiderFlight.particles. update moves it and sets its alpha, and
 * dispose returns the sprite to its pool and takes the particle off that list. About one in twenty
 * particles is a curling kind that lives longer, flies twice as fast and turns every frame.
 */
package com.galtevik.idleninjaprime.bridge;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.atlas.GameRegions;

public class BeamParticle extends Effect {

    float angle;
    float x, y;
    float velocityX, velocityY;
    /**
     * 1 for a straight spark, 2 for a curling one; only kind 2 changes angle or velocity after
     * construction.
     */
    int kind;
    float lifeTotal;
    float curlAmount;
    float curlScale;
    float curlSpeed;
    float life;

    public BeamParticle(float originX, float originY, float angle, float scale) {
        int r = MathUtils.random(1, 3);
        if (r == 1) {
            sprite = SnappedSprite.obtainFromRegion(GameRegions.beamParticle1);
        } else if (r == 2) {
            sprite = SnappedSprite.obtainFromRegion(GameRegions.beamParticle2);
        } else {
            sprite = SnappedSprite.obtainFromRegion(GameRegions.beamParticle3);
        }
        sprite.setScale(1.5f * scale);
        float b = MathUtils.random();
        if (b < 0.5f) sprite.setColor(Color.MAROON);
        else if (b < 0.8f) sprite.setColor(Color.RED);
        else sprite.setColor(Color.ORANGE);
        sprite.setRotation( MathUtils.random(360) );
        // This changes the parameter, not the field; the field angle is only used by kind 2, which
        // assigns it below.
        angle += MathUtils.random(-10, 10);
        originX += MathUtils.random( -10.0f, 10.0f ) * scale;
        originY += MathUtils.random( -10.0f, 10.0f ) * scale;
        float vel = 2000 * MathUtils.random (0.9f, 1.1f) * scale;
        // Speed is divided by 60 here, so at scale 1 and a random factor of 1 the velocity has a
        // magnitude of about 33.3 per unit of deltaTime.
        velocityX = MathUtils.cosDeg(angle) * vel / 60;
        velocityY = MathUtils.sinDeg(angle) * vel / 60;
        kind = 1;
        lifeTotal = 0.50f;
        if (MathUtils.randomBoolean(0.050f)) {
            kind = 2;
            lifeTotal *= MathUtils.random(1.5f, 2.0f);
            curlAmount = MathUtils.randomSign();
            // The heading starts about 40 degrees against the curl direction, so the turn applied
            // each frame bends the path back across the aimed line.
            angle -= 40 * curlAmount * MathUtils.random(0.9f, 1.1f);
            this.angle = angle;
            curlScale = 2 * MathUtils.random(0.5f, 2.0f);
            curlSpeed = 1000 * MathUtils.random(0.5f, 2.0f) / 60;
            vel *= 2;
            velocityX = MathUtils.cosDeg(angle) * vel / 60;
            velocityY = MathUtils.sinDeg(angle) * vel / 60;
        }
        // Life counts down from lifeTotal, and life/lifeTotal becomes the alpha, so a 0.5-second
        // spark is at half alpha after 0.25 seconds.
        life = lifeTotal;
        sprite.setAlpha(0);
        x = originX;
        y = originY;
        // Registering here means constructing the particle is enough to make it update and draw;
        // dispose removes this exact instance.
        RaiderFlight.particles.add(this);
    }

    @Override
    public void resetTexture() {
        sprite.draw(SharedAssets.fontBatch);
    }

    @Override
    public void update(float deltaTime) {
        life -= deltaTime;
        // The sprite goes back to the pool and the particle leaves the list on the first frame
        // where life reaches zero, so it must not be updated again.
        if (life <= 0) {
            dispose();
        } else {
            if (kind == 2) {
                angle += curlScale * curlAmount;
                velocityX += curlSpeed * MathUtils.cosDeg(angle) / 60;
                velocityY += curlSpeed * MathUtils.sinDeg(angle) / 60;
            }
            x += velocityX * deltaTime;
            y += velocityY * deltaTime;
            sprite.setCenter(x, y);
            float alphaValue = life / lifeTotal;
            sprite.setAlpha(alphaValue);
        }
    }

    @Override
    public void dispose() {
        sprite.freeToPool();
        RaiderFlight.particles.removeValue(this, true);
    }
}
