/*
 * Moves a shell that thrusts along its heading and is also pushed sideways each frame, so its path
 * bends. It ends on a player hit, on leaving the view, or on reaching an enemy other than its
 * shooter. spawn launches it invisible. Each update integrates motion, tests the player hit and
 * then the off-view exit, fades the sprite in, and reads the enemy grid cell under the shell.
 * Every exit calls recycle and returns at once, so no later step touches a recycled projectile.
 */
package com.galtevik.idleninjaprime.projectile;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.BurstSkill;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SpritePools;

/**
 * Shell that curves sideways as it flies and fades in over its first 0.35s.
 * When it crosses another enemy it bursts there, spawning a BurstSkill on
 * that enemy unless one of its components has type 4.
 */
public class ArcingShell extends ProjectileType {
    public static final ArcingShell INSTANCE = new ArcingShell();

    /**
     * Constructs a BurstSkill for the reached enemy, plays the burst effect with 0.2 and recycles
     * the shell; the new BurstSkill is not kept here.
     */
    private void spawnBurst(Projectile source, Enemy power) {
        new BurstSkill(power);
        EffectType.burst.buildWithTexture(source.sprite, new float[] { source.posX, source.posY, source.size, 0.2f });
        recycle(source);
    }

    /** Launches from {@code shooter} at {@code angle} degrees; the sprite starts invisible. */
    public Projectile spawn(Enemy shooter, float angle) {
        Projectile p = SpritePools.itemPool.obtain()
                .launchAngled(shooter, INSTANCE, angle, maxRange, 30f);
        // Alpha starts at 0 and update raises it, so the shell fades in rather than appearing at
        // once.
        p.sprite.setAlpha(0f);
        return p;
    }

    @Override public void onHit(Projectile p) {
        BattleManager.beginAttack(p, p.tint);
        EffectType.burst.buildWithTexture(p.sprite, new float[] { p.posX, p.posY, p.size, 0.2f });
        recycle(p);
    }

    @Override public void update(Projectile p, float deltaTime) {
        // The heading is rebuilt from velocity because the previous update left p.angle 95° ahead
        // of it.
        p.angle = MathUtils.atan2(p.velY, p.velX) * MathUtils.radiansToDegrees;
        // Forward thrust is 250 × 1.6 = 400 units/s² along the heading.
        p.velX += MathUtils.cosDeg(p.angle) * 250f * 1.6f * deltaTime;
        p.velY += MathUtils.sinDeg(p.angle) * 250f * 1.6f * deltaTime;

        // The side push at heading + 95° is 1600 units/s², four times the thrust. With heading 0
        // it adds about (-139, 1594) × deltaTime to velocity, so the path turns toward larger
        // angles.
        p.angle += 95.0f;
        p.velX += MathUtils.cosDeg(p.angle) * 1600f * deltaTime;
        p.velY += MathUtils.sinDeg(p.angle) * 1600f * deltaTime;

        p.posX += p.velX * deltaTime; p.posY += p.velY * deltaTime;
        float dx = BattleManager.instance.posX - p.posX;
        float dy = BattleManager.instance.posY - p.posY;

        // A hit needs the distance below laneWidth + size/2; the box test skips the square root
        // when far off. The off-view test runs only outside the box: 250 past the view, around the
        // camera x horizontally and around y = 0 vertically.
        if (Math.abs(dx) < BattleManager.laneWidth + p.size/2 && Math.abs(dy) < BattleManager.laneWidth + p.size/2) {
            if ((float) Math.sqrt(dx*dx + dy*dy) < BattleManager.laneWidth + p.size/2) { onHit(p); return; }
        } else if (p.posX < CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth  - 250.0f
                || p.posX > CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth  + 250.0f
                || p.posY < -ScreenTouch.halfViewHeight - 250.0f
                || p.posY > ScreenTouch.halfViewHeight + 250.0f) {
            recycle(p); return;
        }
        p.advanceFrames(deltaTime);
        p.counter += deltaTime;

        // Alpha ramps to 0.85 over 0.35s of counter: at 0.175 it is 0.425, and from 0.35 on it
        // stays at 0.85.
        float visually = 0.85f * Math.min(1f, p.counter / 0.35f);
        p.sprite.setAlpha(visually);
        p.sprite.setCenter(p.posX, p.posY);

        Enemy targ = ScrollGrid.cellAt(p.posX, p.posY);
        // Skips a cell holding the stored target, Enemy.NONE, the shooter or null, so the shell
        // flies on over them.
        if (targ == p.target || targ == Enemy.NONE || targ == p.shooter || targ == null) return;
        p.target = targ;

        // Once another enemy is found, the shell always ends this frame. If any component has
        // duration 4, it plays a smaller burst (0.1) and no skill is made; otherwise spawnBurst
        // runs.
        for (int i = 0, count = targ.components.size; i < count; i++) {
            if (targ.components.get(i).duration == 4) {
                EffectType.burst.buildWithTexture(p.sprite, new float[] { p.posX, p.posY, p.size, 0.1f });
                recycle(p); return;
            }
        }

        spawnBurst(p, targ);
    }
}
