/*
 * Battle state for the hero's basic attack. On entry it turns the hero toward the current target
 * and hits at once. Each tick, it hits the target with the first loadout entry and then switches
 * the battle to a delay or attack phase. A static rolled flag, cleared before each hit, selects
 * the delay branch.
 */
package com.galtevik.idleninjaprime.gemroll;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;

public class RollState extends SkillBehavior {
    public static boolean rolled = false;

    @Override
    public void onEnter() {
        // Passing -1 marks the entry call: it selects the fast frame rate and skips the frame
        // timer reset.
        if (!BattleManager.gameOver) {
            GeometryUtil.setDirectionAndAngle(BattleManager.instance.posX, BattleManager.instance.posY, BattleManager.currentTarget.posX, BattleManager.currentTarget.posY);
            onTick(-1.0f);
        }
    }

    @Override
    public void onTick(float dt) {
        // Deferral is off while the hit resolves and back on afterward; if the game is already
        // over, it stays off.
        Enemy.useDeferred = false;
        if (!BattleManager.gameOver) {
            if (dt >= 0.0f) {
                BattleManager.heroAnimator.setNormalFrameRate();
            } else {
                BattleManager.heroAnimator.setFastFrameRate();
            }
            LoadoutManager.counting = true;
            // The target's position is copied into LoadoutManager before the hit is applied.
            LoadoutManager.timer = BattleManager.currentTarget.posX;
            LoadoutManager.slotWidth = BattleManager.currentTarget.posY;
            rolled = false;
            BattleManager.currentTarget.onHit(LoadoutManager.entries.get(0), Formulas.fixedCost());
            // A set rolled flag, or a hit that ended the game, waits for basicSkill's timer in the
            // delay state. Otherwise, the attack state runs with basicSkill's progress as its
            // cooldown.
            if (rolled) {
                BattleManager.battleState = BattleState.delay;
                BattleState.delayTime = LoadoutManager.basicSkill.skill.timer;
                rolled = false;
            } else if (BattleManager.gameOver) {
                BattleManager.battleState = BattleState.delay;
                BattleState.delayTime = LoadoutManager.basicSkill.skill.timer;
                rolled = false;
            } else {
                if (dt >= 0.0f) {
                    BattleManager.heroAnimator.frameTimer = 0.05f;
                }
                BattleManager.battleState = BattleState.attack;
                BattleManager.cooldown = LoadoutManager.basicSkill.skill.progress;
            }
            Enemy.useDeferred = true;
        }
    }

    public void onFinish() {
    }
}
