/*
 * Base enemy type holding the stats and animation sets that MobTable.load fills from the mob
 * table, plus default hooks that subclasses override. Its spawnWith applies a hit and, on a kill,
 * calls tick through the enemy's own type.
 */
package com.galtevik.idleninjaprime.ai;

import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class MobType {
    
    public AnimationSet idleAnim;
    public AnimationSet closeIdleAnim;
    public AnimationSet attackAnim;
    public float cooldown;
    public float secondCooldown;
    public float speed;
    public double goldScale = 1;
    public double hpScale = 1;
    public boolean isGround = true;
    public float attackDelay;
    public float scale;
    public int tier;
    public int variant;
    public int id;
    public String name;
    public World brain;
	public String description;
    
    public int timesKilled = 0;
    
    /**
     * The zone argument is not used; both scales simply return to 1.
     */
    public void resetScales(int zone) {
        hpScale = 1;
        goldScale = 1;
    }
    
    public void update(Enemy enemy) {
        //by default, do nothing
    }
    
    public void tick(Enemy enemy, double time) {
        enemy.tick(time);
    }
    
    public void draw(Enemy enemy, float x, float y) {
        //by default, draw nothing
    }
    
    public void drawIf(Enemy enemy, float x, float y, boolean activeWave) {
        if (activeWave) {
            draw(enemy, x, y);
        }
    }
    
    public void spawnWith(Enemy enemy, SkillCaster skillCaster, BigNumber damage) {
        // Nothing happens once health is at or below zero, so a hit on an already drained
        // enemy cannot award the kill again.
        if (enemy.health.compareTo(BigNumber.ZERO) > 0) {
            enemy.health.subtract(damage);
            if (enemy.health.compareTo(BigNumber.ZERO) <= 0) {
                // Health is now zero or below, so damage plus health is the health the hit
                // removed: 30 health hit for 50 leaves -20, and 50 plus -20 adds 30.
                skillCaster.casterRef.bufferB.add(damage).add(enemy.health);
                skillCaster.casterRef.slotOrder++;
                // Uses the shared BigNumber.total as scratch, so damage 50 against a maximum of
                // 200 gives 0.25. The call goes through enemy.type, so a wrapping type's tick runs
                // rather than this one.
                double moveRatio = BigNumber.total.assign(damage).divide(enemy.maxHealth).toDouble();
                enemy.type.tick(enemy, moveRatio);
            } else {
                skillCaster.casterRef.addBuffer(damage);
                enemy.sprite.setColor(1f, 0f, 0f, 1f);
                enemy.flashing = true;
                enemy.flashTime = (enemy.timeStep);
            }
        }
    }
    
}
