/*
 * Runs a bay sprite beside an enemy as a Skill. tryShoot spawns a ShoulderDrone at the bay on a
 * random on-screen target and starts a short frame sequence. onSpawn then steps that sequence on
 * its timer: frame 1, then 2, then 1 again, and back to idle frame 0, with 0.25 time units at each
 * step. dispose frees the sprite back to its pool.
 */
package com.galtevik.idleninjaprime.ai;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.enemy.behavior.ShoulderDrone;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class Turret extends Skill {
    int state;
    public float timer;
    public SnappedSprite sprite;

    public Turret(Enemy enemy) {
        this.duration = 3;
        this.state = 0;
        this.frameIndex = 0;
        this.frameTime = 0.0F;
        this.animation = AnimationSet.roboTechBay;
        this.sprite = SnappedSprite.obtainFromRegion(this.animation.frames[0]);
        this.sprite.scaleSize(6.0F);
        // The bay is placed within 15 units left or right of the enemy and 20 to 30 units below
        // it.
        this.sprite.setCenter(enemy.posX + MathUtils.random(-15, 15), enemy.posY - MathUtils.random(20, 30));
        enemy.components.add(this);
    }

    @Override
    public void onIdle(Enemy enemy) {
        this.sprite.draw(SharedAssets.fontBatch);
    }

    @Override
    public void onDeath(Enemy enemy) {
    }

    @Override
    public void onSpawn(Enemy enemy) {
        // The timer also runs in state 0, which is harmless because tryShoot resets it before
        // state 1 begins.
        this.timer += ScreenTouch.frameDelta;
        if (this.state == 1) {
            if (this.timer >= 0.25F) {
                this.state = 2;
                this.sprite.setRegion(this.animation.frames[2]);
                this.timer = 0.0F;
            }
        } else if (this.state == 2) {
            if (this.timer >= 0.25F) {
                this.state = 3;
                this.sprite.setRegion(this.animation.frames[1]);
                this.timer = 0.0F;
            }
        } else if (this.state == 3 && this.timer >= 0.25F) {
            this.state = 0;
            this.sprite.setRegion(this.animation.frames[0]);
            this.timer = 0.0F;
        }

    }

    public boolean tryShoot(int index) {
        byte limit = 4;
        int count = 0;
        // expiringCells must hold at least one enemy, since the target is read without a null
        // check.
        Enemy target = ScrollGrid.expiringCells.random();

        // Pick a random enemy that still has room for another component; give up after a few tries.
        for (boolean fired = false; target.components.size >= 3; target = ScrollGrid.expiringCells.random()) {
            // After four full targets in a row it gives up and returns false with the turret
            // unchanged. Picks may repeat the same enemy.
            ++count;
            if (count == limit) {
                return fired;
            }
        }

        this.state = 1;
        this.sprite.setRegion(this.animation.frames[1]);
        this.timer = 0.0F;
        new ShoulderDrone(target, 0.5D, this.sprite.getCenterX(), this.sprite.getCenterY(), index);
        return true;
    }

    @Override
    public void dispose() {
        this.sprite.freeToPool();
        this.sprite = null;
    }
}
