/*
 * Each time the attack timer expires, fires two groups of SHARD projectiles fanned around the
 * attack direction. reset() rolls the group sizes and an offset that skews the fans, and enter()
 * sets ScrollGrid.lastCell's attack timer to 0.5.
 */
package com.galtevik.idleninjaprime.attacks;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.projectile.ShardProjectileType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.world.GameState;

public class RingBurst extends com.galtevik.idleninjaprime.attacks.GameState {
    public static final RingBurst instance = new RingBurst();
    public static int innerCount = 0;
    public static int outerCount = 0;
    public static float offset = 0;

    @Override
    public void reset() {
        BattleState.state = instance;
        BattleState.INSTANCE.cooldown = 1.0F;
        // nextInt(3) yields 0 to 2, so innerCount is 16 to 18 and outerCount is 9 to 11, while
        // offset lies in [0, 6).
        innerCount = GameState.random.nextInt(3) + 16;
        outerCount = GameState.random.nextInt(3) + 9;
        offset = GameState.random.nextFloat() * 6;
    }

    @Override
    public void update(Enemy mob, float attackX, float attackY, boolean isInEnergyMode) {
        mob.attackTimer -= ScreenTouch.frameDelta;
        if (mob.attackTimer < 0) {
            mob.startAttack();
            mob.attackTimer += mob.getWidth();
            float attackAngle = MathUtils.atan2(attackY, attackX) * MathUtils.radiansToDegrees;
            // This range is lopsided: with offset 4 it spans -34 to +28 degrees, so shots lean
            // toward negative angles.
            for (int i = 0; i < innerCount; i++)
                ShardProjectileType.SHARD.spawn(mob, attackAngle + MathUtils.random(-30 - offset, 30 - offset / 2));
            // This range stays symmetric: offset 4 gives -17 to +17 degrees.
            for (int i = 0; i < outerCount; i++)
                ShardProjectileType.SHARD.spawn(mob, attackAngle + MathUtils.random(-15 - offset / 2, 15 + offset / 2));
        }
    }

    @Override
    public void enter() {
        ScrollGrid.lastCell.attackTimer = 0.5F;
    }
}
