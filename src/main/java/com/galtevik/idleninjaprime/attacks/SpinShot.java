/*
 * Fires bursts of SEEKER projectiles. While the pattern is idle, update() counts the mob's attack
 * timer down, and when it expires it sets active. Each later update calls fire(), which emits
 * shots from ScrollGrid.lastCell every interval seconds until count passes maxCount.
 */
package com.galtevik.idleninjaprime.attacks;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.projectile.SeekerProjectileType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class SpinShot extends GameState {
    public static final SpinShot instance = new SpinShot();
    public static int maxCount = 0;
    public static float interval = 0;
    public static int count = 0;
    public static float timer = 0;
    public static float angle = 0;
    public static boolean active = false;

    private void fire(float attackX, float attackY) {
        timer += ScreenTouch.frameDelta;
        // timer starts at 0, so any positive frame time makes the first call shoot at once.
        // Subtracting interval then spaces later shots 0.1 seconds apart and carries the remainder
        // over.
        if (timer > 0) {
            timer -= interval;
            float attackAngle = MathUtils.atan2(attackY, attackX) * MathUtils.radiansToDegrees + MathUtils.random(-15, 15);
            SeekerProjectileType.SEEKER.spawn(ScrollGrid.lastCell, attackAngle, angle);
            count++;
            // count is compared after incrementing and uses >, so with maxCount 20 a burst ends
            // after 21 shots.
            if (count > maxCount) {
                active = false;
            }
        }
    }

    @Override
    public void reset() {
        BattleState.state = instance;
        BattleState.INSTANCE.cooldown = 1.2F;
        maxCount = 20;
        count = 0;
        active = false;
        interval = 0.1F;
        timer = 0;
        angle = 0;
    }

    @Override
    public void update(Enemy mob, float attackX, float attackY, boolean isInEnergyMode) {
        if (active) {
            if (mob.anim != mob.type.attackAnim) {
                mob.startAttack();
            }
            fire(attackX, attackY);
        } else {
            mob.attackTimer -= ScreenTouch.frameDelta;
            if (mob.attackTimer < 0) {
                mob.attackTimer += mob.getWidth();
                active = true;
                count = 0;
            }
        }
    }

    @Override
    public void onTick(Enemy mob, float attackX, float attackY, boolean isInEnergyMode) {
    }

    @Override
    public void exit() {
        // WaveSpawner calls this after reset(), so for tier 70 the angle of -50 replaces reset()'s
        // 0.
        if (BattleState.unusedBurst.tier == 70) {
            angle = -50;
        }
    }
}
