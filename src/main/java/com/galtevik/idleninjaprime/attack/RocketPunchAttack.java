/*
 * Runs a two-handed boss that, each time its attack timer expires, rolls for a burst of homing
 * hands at other enemies, a burst of fists at random points near the battle, or
 * ShogunBoss.startAttack. The burst lives in static fields shared by every caller: state,
 * shotsLeft and timer, with leftHandNext alternating hands between shots. reset picks per-wave
 * chances, burst size and cooldown. onSpawn clears the burst state and builds the ShogunBoss, and
 * enter sets spawn counts and boost multipliers.
 */
package com.galtevik.idleninjaprime.attack;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.attacks.BattleState;
import com.galtevik.idleninjaprime.attacks.DragTracker;
import com.galtevik.idleninjaprime.attacks.GameState;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class RocketPunchAttack extends GameState {

	public final static RocketPunchAttack instance = new RocketPunchAttack();
	
	//CONFIGURABLE VARIABLES
	public static float rocketChance;
	public static float punchChance;
	public static float idleChance;
	public static int burstSize;
	public static boolean leftHandNext;
	
	//ATTACK STATE
	public static float timer;
	public static float timerInterval;
	public static int state; // -1 = none, 1 = rocket, 2 = punch
	public static int shotsLeft;
	
	
	public static void resetTargets() {
		BattleState.INSTANCE.closeIdleAnim = AnimationSet.shogunLv2Head;
		BattleState.INSTANCE.attackAnim = AnimationSet.shogunLv2Head;
		BattleState.INSTANCE.idleAnim = AnimationSet.shogunLv2Head;
	}
	
	@Override
	public void reset() {
		leftHandNext = MathUtils.randomBoolean();
		pool.reset();
		BattleState.state = RocketPunchAttack.instance;
		timerInterval = 0.25f;
		if (BattleState.waveCount == 0) {
			rocketChance = 0.75f;
			punchChance = 0.25f;
			burstSize = 2;
			idleChance = 0;
			BattleState.INSTANCE.cooldown = 1.25f;
		} else if (BattleState.waveCount == 1) {
			rocketChance = 0.3f;
			punchChance = 0.5f;
			burstSize = 3;
			idleChance = 0.2f;
			BattleState.INSTANCE.cooldown = 1.5f;
		} else if (BattleState.waveCount == 2) {
			rocketChance = 0f;
			punchChance = 0.35f;
			burstSize = 4;
			idleChance = 0.65f;
			BattleState.INSTANCE.cooldown = 1.5f;
		} else if (BattleState.waveCount == 3) {
			rocketChance = 0.75f;
			punchChance = 0f;
			burstSize = 5;
			idleChance = 0.25f;
			BattleState.INSTANCE.cooldown = 1.5f;
		} else if (BattleState.waveCount == 4) {
			rocketChance = 0.1f;
			punchChance = 0.4f;
			burstSize = 6;
			idleChance = 0.5f;
			BattleState.INSTANCE.cooldown = 1.5f;
		}
	}

	@Override
	public void onSpawn(Enemy self) {
		state = -1;
		leftHandNext = MathUtils.randomBoolean();
		// update later takes launch positions from ShogunBoss.leftHand and ShogunBoss.rightHand.
		new ShogunBoss(self);
	}
	
	@Override
	public void update(Enemy self, float playerX, float playerY, boolean forcedAttack) {
		BasicAttackController.tick();
		// updateIdle runs before the touch check, so it still runs while the attack timer is
		// paused.
		ShogunBoss.updateIdle(self);
		
		if (TouchHandler.active) {
			return;
		}
		self.attackTimer -= ScreenTouch.frameDelta;
		if (self.attackTimer < 0) {
			self.attackTimer += self.getWidth();
			
			// A timer of 0 makes the first shot of the burst fire in this same frame.
			timer = 0;
			shotsLeft = burstSize;
			//roll for state
			float roll = MathUtils.random();
			// The chances act as cumulative thresholds. For wave 1 (0.3 rocket, 0.5 punch), a roll
			// of 0.2 rockets, 0.6 punches, and 0.9 goes to ShogunBoss.startAttack.
			if (roll < rocketChance) {
				state = 1;
			} else if (roll < rocketChance + punchChance) {
				state = 2;
			} else {
				ShogunBoss.startAttack();
			}
		}
		
		if (state == 1 || state == 2) {
			timer -= ScreenTouch.frameDelta;
			if (timer <= 0) {
				// Adding the interval keeps a steady 0.25 spacing, so a burst of 3 fires at 0,
				// 0.25 and 0.5 after the roll.
				timer += timerInterval;
				
				// A rocket needs another enemy in expiringCells. When self is the only entry, the
				// shot falls through to a fist at a random point, as every punch does.
				if (state == 1 && !(ScrollGrid.expiringCells.size == 1 && ScrollGrid.expiringCells.get(0) == self)) {
					//fire a hand at a random other enemy
					Enemy target;
					// The loop redraws until the pick differs from self.
					do {
						target = ScrollGrid.expiringCells.random();
					} while (target == self);
					if (leftHandNext) {
						HomingShot.INSTANCE.spawn(self, ShogunBoss.leftHand.getX(), ShogunBoss.leftHand.getY(), target.posX, target.posY, GameRegions.Rocket_Punch_Left_Hand);
						ShogunBoss.leftHand.fade = -0.25f;
					} else {
						HomingShot.INSTANCE.spawn(self, ShogunBoss.rightHand.getX(), ShogunBoss.rightHand.getY(), target.posX, target.posY, GameRegions.Rocket_Punch_Right_Hand);
						ShogunBoss.rightHand.fade = -0.25f;
					}
				} else {
					//fire a hand at a random point near the battle position
					float destX = BattleManager.instance.posX + MathUtils.random(-300, 300);
					float destY = BattleManager.instance.posY + MathUtils.random(-300, 300);
					if (leftHandNext) {
						FistAttack.INSTANCE.spawn(self, ShogunBoss.leftHand.getX(), ShogunBoss.leftHand.getY(), destX, destY, GameRegions.Rocket_Punch_Left_Hand);
						ShogunBoss.leftHand.fade = -0.25f;
					} else {
						FistAttack.INSTANCE.spawn(self, ShogunBoss.rightHand.getX(), ShogunBoss.rightHand.getY(), destX, destY, GameRegions.Rocket_Punch_Right_Hand);
						ShogunBoss.rightHand.fade = -0.25f;
					}
				}
				
				// Hands alternate on every shot, whichever branch fired. State goes back to -1
				// after burstSize shots, which ends the burst until the next roll.
				leftHandNext = !leftHandNext;
				shotsLeft--;
				if (shotsLeft == 0) {
					state = -1;
				}
			}
		}
	}
	
	@Override
	public void onTick(Enemy self, float x, float y, boolean resetTouch) {
		BasicAttackController.tick();
		ShogunBoss.updateIdle(self);
	}
	
	@Override
	public void onCollide(Enemy self, SkillCaster caster, BigNumber power) {
		TouchHandler.onTouch(self, caster, power);
		DragTracker.updateDrag();
	}
	
	@Override
	public void enter() {
		// pool is read from upgradeBoosts only on the first entry; each wave then scales from that
		// base.
		if (enterCount == 0) {
			pool.assign(com.galtevik.idleninjaprime.world.GameState.upgradeBoosts);
		}
		// waitInterval defaults to 2 and is raised to 3 in the 40-spawn waves 0 and 3.
		BattleState.waitInterval = 2f;
		if (BattleState.waveCount == 0) {
			BattleState.spawnCount = 40;
			com.galtevik.idleninjaprime.world.GameState.upgradeBoosts.assign(pool).multiplyBy(2);
			BattleState.waitInterval = 3f;
		} else if (BattleState.waveCount == 1) {
			BattleState.spawnCount = 3;
			com.galtevik.idleninjaprime.world.GameState.upgradeBoosts.assign(pool).multiplyBy(8);
		} else if (BattleState.waveCount == 2) {
			BattleState.spawnCount = 1;
			com.galtevik.idleninjaprime.world.GameState.upgradeBoosts.assign(pool).multiplyBy(20);
		} else if (BattleState.waveCount == 3) {
			BattleState.spawnCount = 40;
			com.galtevik.idleninjaprime.world.GameState.upgradeBoosts.assign(pool).multiplyBy(2);
			BattleState.waitInterval = 3f;
		} else if (BattleState.waveCount == 4) {
			BattleState.spawnCount = 4;
			// Only wave 4 grows with entries: enterCount 2 scales by 7.
			com.galtevik.idleninjaprime.world.GameState.upgradeBoosts.assign(pool).multiplyBy(6 + (double) enterCount * 0.5d);
		}
		enterCount++;
		
		// MathUtils.random(1) returns the int 0 or 1, so leftSpeed is 0 or 1; rightSpeed is not
		// changed here.
		ScrollGrid.leftSpeed = MathUtils.random(1);
	}
}
