package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.projectile.ArcingShell;

public class RadialShot extends MobType {

    @Override
    public void draw(Enemy enemy, float left, float right) {
        enemy.attackTimer -= ScreenTouch.frameDelta;
        // The animation starts once the timer drops below attackAnim.frameDuration, ahead of the shot;
        // attacking stops it restarting each frame.
        if (enemy.attackTimer < this.attackAnim.frameDuration) {
            if (!enemy.attacking) {
                enemy.startAttack();
            }
        }
        if (enemy.attackTimer < 0.0f) {
            enemy.attacking = false;
            enemy.attackTimer += enemy.getWidth();
            float y = (float)MathUtils.random(0, 360);

            // Four shells, 90 degrees apart, from a random start angle.
            for (int i = 0; i < 4; i++) {
                // The angle is advanced before each spawn, so shells go at start+90, +180, +270
                // and +360.
                ArcingShell.INSTANCE.spawn(enemy, y = y + 90.0f);
            }
        }
    }
}
