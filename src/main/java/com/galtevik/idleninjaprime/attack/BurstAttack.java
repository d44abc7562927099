/*
 * Runs a boss pattern with a main timer that fires a five-shuriken fan at the player, or sometimes
 * a roach shot, and, when doubleShot is set, a second timer that fires a fixed fan of homing
 * shurikens. reset installs the shared instance as BattleState.state and sets cooldowns. enter
 * sets per-wave spawn counts and boost multipliers. update runs both timers each frame, and onTick
 * returns an attacking enemy to idle. Both timers pause while TouchHandler.active is set.
 */
package com.galtevik.idleninjaprime.attack;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.attacks.BattleState;
import com.galtevik.idleninjaprime.attacks.DragTracker;
import com.galtevik.idleninjaprime.attacks.GameState;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class BurstAttack extends GameState {

	public final static BurstAttack instance = new BurstAttack();
	
	//CONFIGURABLE VARIABLES
	public static boolean doubleShot;
	
	@Override
	public void reset() {
		pool.reset();
		BattleState.state = BurstAttack.instance;
		if (doubleShot) {
			BattleState.INSTANCE.cooldown = 2f;
			BattleState.INSTANCE.secondCooldown = 2f;
		} else {
			BattleState.INSTANCE.cooldown = 1.5f;
		}
	}

	/**
	 * Starts the second timer 1 later than the main one, so with doubleShot the two volleys begin
	 * offset.
	 */
	@Override
	public void onSpawn(Enemy self) {
		//spawn foe with initial cooldown
		self.specialTimer = self.attackTimer + 1;
	}
	
	@Override
	public void update(Enemy self, float playerX, float playerY, boolean forcedAttack) {
		BossAttackController.tick();
		
		if (TouchHandler.active) {
			return;
		}
		self.attackTimer -= ScreenTouch.frameDelta;
		// The attack animation starts once the timer falls below one frame of it, so the pose
		// shows just before the volley; the attacking flag keeps it from restarting each frame.
		if (self.attackTimer < AnimationSet.darkShogunAttack.frameDuration) {
			if (!self.attacking) {
				self.type.attackAnim = AnimationSet.darkShogunAttack;
				self.startAttack();
			}
		}
		if (self.attackTimer < 0) {
			self.attacking = false;
			// Adding rather than assigning keeps the overshoot, e.g. -0.02 with getWidth() of 1.5
			// leaves 1.48.
			self.attackTimer += self.getWidth();
	
			float dx = MathUtils.radiansToDegrees * MathUtils.atan2(playerY, playerX);
			
			// This is a 5% roll for a roach shot, and it counts only when SaveData.system is at
			// least 3; the roll happens every time because it is evaluated first.
			if (!MathUtils.randomBoolean(0.95f) && SaveData.system >= 3) {
				RoachShot.INSTANCE.spawn(self, dx, 100, 300);
			} else {				
				// The offsets (i-2)*10 give -20, -10, 0, 10 and 20 degrees around the player
				// angle.
				for (int i = 0; i < 5; i++) {
					ShurikenShot.INSTANCE.spawn(com.galtevik.idleninjaprime.projectile.ShurikenShot.instance.animation, self, dx + (i-2) * 10, 100);
				}
			}
		}
		if (doubleShot) {
			self.specialTimer -= ScreenTouch.frameDelta;
			if (self.specialTimer < AnimationSet.darkShogunAttackB.frameDuration) {
				if (!self.attacking) {
					self.type.attackAnim = AnimationSet.darkShogunAttackB;
					self.startAttack();
				}
			}
			if (self.specialTimer < 0) {
				self.attacking = false;
				self.specialTimer += self.getHeight();
		
				for (int i = 0; i < 5; i++) {
					// This fan is fixed rather than aimed: 30, 60, 90, 120 and 150 degrees.
					HomingShuriken.INSTANCE.spawn(com.galtevik.idleninjaprime.projectile.ShurikenShot.instance.animation, self, 90 + (i-2) * 30, 150);
				}
			}
		}
	}
	
	@Override
	public void onTick(Enemy self, float x, float y, boolean resetTouch) {
		BossAttackController.tick();
		if (!TouchHandler.active) {
			if (self.attacking) {
				self.attacking = false;
				self.anim = BattleState.INSTANCE.idleAnim;
				self.frameTimer = self.anim.frameDuration;
			}
		}
	}
	
	@Override
	public void onCollide(Enemy self, SkillCaster caster, BigNumber power) {
		TouchHandler.onTouch(self, caster, power);
		DragTracker.updateDrag();
	}
	
	@Override
	public void enter() {
		// pool is read from upgradeBoosts only on the first entry, so later waves scale from that
		// base rather than from the previous wave's boost.
		if (enterCount == 0) {
			pool.assign(com.galtevik.idleninjaprime.world.GameState.upgradeBoosts);
		}
		if (BattleState.waveCount == 0) {
			// Wave 0 grows by one per entry and is capped at 20, e.g. enterCount 3 gives 13 and 12
			// gives 22, which is clamped to 20; the boost is left unchanged.
			BattleState.spawnCount = enterCount + 10;
			if (BattleState.spawnCount > 20) {
				BattleState.spawnCount = 20;
			}
		} else if (BattleState.waveCount == 1) {
			BattleState.spawnCount = 3;
			// Multipliers use enterCount before the increment below, so wave 1 with enterCount 3
			// scales by 6.5.
			com.galtevik.idleninjaprime.world.GameState.upgradeBoosts.assign(pool).multiplyBy(5 + (double) enterCount * 0.5d);
		} else if (BattleState.waveCount == 2) {
			BattleState.spawnCount = 3;
			com.galtevik.idleninjaprime.world.GameState.upgradeBoosts.assign(pool).multiplyBy(8 + (double) enterCount * 0.5d);
		} else if (BattleState.waveCount == 3) {
			BattleState.spawnCount = 3;
			com.galtevik.idleninjaprime.world.GameState.upgradeBoosts.assign(pool).multiplyBy(8 + (double) enterCount * 0.8d);
		} else if (BattleState.waveCount == 4) {
			BattleState.spawnCount = enterCount + 10;
			com.galtevik.idleninjaprime.world.GameState.upgradeBoosts.assign(pool).multiplyBy(1 + (double) enterCount * 0.1d);
		}
		enterCount++;
		BattleState.spawnOffset = 0;
		BattleState.waitInterval = 2;
		BattleState.spawnInterval = 0;
		
		if (MathUtils.randomBoolean()) {
			ScrollGrid.leftSpeed = 0.25f;
			ScrollGrid.rightSpeed = 1.25f;
		} else {
			ScrollGrid.leftSpeed = 1.25f;
			ScrollGrid.rightSpeed = 0.25f;
		}
	}
}
