/*
 * Runs the demonMachine sprite's debris and explosion effects as a single instance in
 * backgroundEffects. It owns the shared effects array that Debris and ExpiringEffect add
 * themselves to and remove themselves from. It moves through three states: while debrisActive it
 * animates and emits Debris; triggerExplosion switches it to exploding, which throws sparks and
 * repeated rocket blasts for four seconds; after that only occasional sparks appear. update
 * advances every child effect on each call, and hideEffects draws the sprite and its children,
 * since resetTexture draws nothing.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;

public class ExplosionController extends AnimatedSprite
{
    public static ExplosionController instance;
    /**
     * Created in the constructor, so no Debris or ExpiringEffect may be built before the first
     * instance exists.
     */
    public static Array<Effect> effects;
    public float timer;
    public float burstTimer;
    boolean debrisActive;
    public float centerX;
    public float centerY;
    public float leftX;
    public float topY;
    boolean exploding;
    
    public ExplosionController() {
        // Only a construction made while instance is null sets up state and registers in
        // backgroundEffects; a later one does nothing here.
        if (ExplosionController.instance == null) {
            ExplosionController.instance = this;
            this.play(AnimationSet.demonMachine);
            this.timer = 0.0f;
            this.burstTimer = 0.0f;
            // If the bonus is already held, the sprite starts wrecked at ScrollGrid.originX + 450
            // and emits no debris. Otherwise it sits at the last cell + 450 and sheds debris.
            if (GameState.currentState.hasBonus()) {
                this.debrisActive = false;
                this.sprite.setRegion(GameRegions.Demon_Machine_Wrecked);
                this.sprite.setPosition(ScrollGrid.originX + 450.0f, 100.0f);
            }
            else {
                this.debrisActive = true;
                this.sprite.setPosition(ScrollGrid.lastCell.posX + 450.0f, 100.0f);
            }
            this.centerX = this.sprite.getCenterX();
            this.centerY = this.sprite.getCenterY();
            this.leftX = this.centerX - 50.0f;
            this.topY = this.centerY - 300.0f;
            EffectManager.backgroundEffects.add(this);
            this.timer = 0.0f;
            this.exploding = false;
            ExplosionController.effects = new Array<Effect>(true, 64);
        }
    }
    
    @Override
    public void resetTexture() {
    }
    
    @Override
    public void update(final float delta) {
        if (this.debrisActive) {
            this.advance(delta);
            // Checked once per update, so the debris rate follows the frame rate: at 60 updates a
            // second, about 15 pieces appear each second.
            if (MathUtils.randomBoolean(0.25f)) {
                new Debris(this.centerX, this.centerY - 50.0f);
            }
        }
        else if (this.exploding) {
            if (MathUtils.randomBoolean(0.1f)) {
                if (MathUtils.randomBoolean()) {
                    ExplosionController.effects.add(new ExpiringEffect().play(EffectFrames.DarkEnergySparkAFrames, MathUtils.random(0.05f, 0.1f), this.centerX + MathUtils.random(-250, 250), this.centerY + MathUtils.random(-150, 150)));
                }
                else {
                    ExplosionController.effects.add(new ExpiringEffect().play(EffectFrames.DarkEnergySparkBFrames, MathUtils.random(0.05f, 0.1f), this.centerX + MathUtils.random(-250, 250), this.centerY + MathUtils.random(-150, 150)));
                }
            }
            this.timer += delta;
            this.burstTimer += delta;
            if (this.timer > 0.2f) {
                // randomised delay before the next blast
                this.timer -= 0.2f * (1.0f - MathUtils.random(0.0f, 1.0f - this.burstTimer / 5.0f));
                // The position is the center ±250 horizontally and from 200 below to 100 above
                // vertically. The other two values range over 50–200 and 0.5–0.75.
                EffectType.rocketExplode.build(new float[] { this.centerX + MathUtils.random(-250, 250), this.centerY + MathUtils.random(-200, 100), MathUtils.random(150) + 50, 0.5f + MathUtils.random(0.0f, 0.25f) });
            }
            // burstTimer grows only in this branch, so the burst ends after four accumulated
            // seconds of exploding. The notification fires at that moment, and only when the
            // bridge is unlocked in a safe zone.
            if (this.burstTimer > 4.0f) {
                this.exploding = false;
                if (Unlocks.bridgeUnlocked && GameState.locationType.isSafeZone()) {
                    NotificationType.expanse.trigger(new int[0]);
                }
            }
        }
        else if (MathUtils.randomBoolean(0.035f)) {
            if (MathUtils.randomBoolean()) {
                ExplosionController.effects.add(new ExpiringEffect().play(EffectFrames.DarkEnergySparkAFrames, MathUtils.random(0.05f, 0.1f), this.centerX + MathUtils.random(-250, 250), this.centerY + MathUtils.random(-150, 150)));
            }
            else {
                ExplosionController.effects.add(new ExpiringEffect().play(EffectFrames.DarkEnergySparkBFrames, MathUtils.random(0.05f, 0.1f), this.centerX + MathUtils.random(-250, 250), this.centerY + MathUtils.random(-150, 150)));
            }
        }
        // The array is walked from the end because Debris and ExpiringEffect remove themselves
        // from it during update.
        for (int i = ExplosionController.effects.size - 1; i >= 0; --i) {
            ExplosionController.effects.get(i).update(ScreenTouch.frameDelta);
        }
    }
    
    @Override
    public void dispose() {
        // Clearing instance lets the next constructor build a fresh controller and a new effects
        // array.
        ExplosionController.instance = null;
        this.sprite.freeToPool();
        this.sprite = null;
        for (int i = 0, length = ExplosionController.effects.size; i < length; ++i) {
        	ExplosionController.effects.get(i).sprite.freeToPool();
        }
        EffectManager.backgroundEffects.removeValue(this, true);
    }
    
    public void triggerExplosion() {
        // A large blast at the center; after it the sprite shows the wrecked region and update
        // takes the exploding branch.
        EffectType.theEdgeExplode.build(new float[] { this.centerX, this.centerY, 1200.0f, 1.2f });
        this.sprite.setRegion(GameRegions.Demon_Machine_Wrecked);
        this.debrisActive = false;
        this.exploding = true;
    }
    
    public void hideEffects() {
        this.sprite.draw(SharedAssets.fontBatch);
        for (int i = 0, length = ExplosionController.effects.size; i < length; ++i) {
            ExplosionController.effects.get(i).sprite.draw();
        }
    }
}
