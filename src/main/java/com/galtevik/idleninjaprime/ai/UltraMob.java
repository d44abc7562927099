/*
 * Wraps an existing MobType as a tougher copy. It takes the wrapped type's stats with doubled
 * hpScale and forwards update, drawing and hits to it. Its tick adds drop effects and a one-time
 * unlock before delegating.
 */
package com.galtevik.idleninjaprime.ai;

import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.battle2.EnemyDropEffect;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;

public class UltraMob extends MobType {
    
    public MobType baseMob;
    
    public UltraMob(MobType src) {
        this.baseMob = src;
        idleAnim = src.idleAnim;
        closeIdleAnim = src.closeIdleAnim;
        attackAnim = src.attackAnim;
        cooldown = src.cooldown;
        secondCooldown = src.secondCooldown;
        speed = src.speed;
        goldScale = src.goldScale;
        // The only stat that changes: the health scale doubles, so 1.35 becomes 2.7.
        hpScale = src.hpScale * 2;
        isGround = src.isGround;
        attackDelay = src.attackDelay;
        scale = src.scale;
        tier = src.tier;
        variant = src.variant;
        id = src.id;
        brain = src.brain;
        name = src.name;
        // The kill count starts at -1000 rather than 0.
        timesKilled = -1000;
    }
    
    @Override
    public void update(Enemy enemy) {
        baseMob.update(enemy);
    }
    
    @Override
    public void tick(Enemy enemy, double time) {
        
        // On the first ultra tick, mission 2 is unlocked and the "Ultras" tutorial notification
        // fires; later ticks skip this.
        if (!MissionManager.isUnlocked(2)) {
            MissionManager.unlock(2);
            NotificationType.tutorialSpecial.trigger("Ultras");
        }
        
        new EnemyDropEffect(enemy, true);
        new EnemyDropEffect(enemy, true);
        new EnemyDropEffect(enemy, false);
        new EnemyDropEffect(enemy, false);
        baseMob.tick(enemy, time);
    }
    
    @Override
    public void draw(Enemy enemy, float x, float y) {
        baseMob.draw(enemy, x, y);
    }
    
    @Override
    public void drawIf(Enemy enemy, float x, float y, boolean activeWave) {
        baseMob.drawIf(enemy, x, y, activeWave);
    }
    
    @Override
    public void spawnWith(Enemy enemy, SkillCaster skillCaster, BigNumber damage) {
        // The base spawnWith calls enemy.type.tick on a kill, so when the enemy's type is this
        // wrapper the kill comes back through tick above.
        baseMob.spawnWith(enemy, skillCaster, damage);
    }
    
}
