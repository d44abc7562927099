/*
 * Drives a boss whose main timer fires a roach shot at the player over spreadRange. In waves 1 and
 * 2 only, a second timer adds either a blade fan aimed at the player or a fixed homing fan. reset
 * sets spreadRange and per-wave cooldowns, and enter sets spawn counts and boost multipliers.
 * onTick returns an attacking enemy to idle once touch handling ends. The timers pause while
 * TouchHandler.active is set.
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
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class SpreadAttack extends GameState {

	public final static SpreadAttack instance = new SpreadAttack();
	
	//CONFIGURABLE VARIABLES
	public static float spreadRange;
	
	@Override
	public void reset() {
		pool.reset();
		BattleState.state = SpreadAttack.instance;
		// Range is 300 in every wave except 3, which widens it to 500 and shortens the cooldown to
		// 0.8.
		spreadRange = 300f;
		if (BattleState.waveCount == 0) {
			BattleState.INSTANCE.cooldown = 1.5f;
		} else if (BattleState.waveCount == 1) {
			BattleState.INSTANCE.cooldown = 1.75f;
			BattleState.INSTANCE.secondCooldown = 1.75f;
		} else if (BattleState.waveCount == 2) {
			BattleState.INSTANCE.cooldown = 1.75f;
			BattleState.INSTANCE.secondCooldown = 1.75f;
		} else if (BattleState.waveCount == 3) {
			spreadRange = 500f;
			BattleState.INSTANCE.cooldown = 0.8f;
		}
	}

	/**
	 * Starts the second timer 1 after the main one, so its volley does not coincide with the roach
	 * shot.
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
		// The animation starts just under one frame before firing, and the attacking flag keeps it
		// from restarting.
		if (self.attackTimer < AnimationSet.darkShogunAttack.frameDuration) {
			if (!self.attacking) {
				self.type.attackAnim = AnimationSet.darkShogunAttack;
				self.startAttack();
			}
		}
		if (self.attackTimer < 0) {
			self.attacking = false;
			// Adding getWidth() carries any overshoot into the next cycle instead of dropping it.
			self.attackTimer += self.getWidth();
	
			float dx = MathUtils.atan2(playerY, playerX) * MathUtils.radiansToDegrees;
			
			RoachShot.INSTANCE.spawn(self, dx, 100, spreadRange);
		}
		// specialTimer runs only in waves 1 and 2 and reloads by getHeight(); in other waves it
		// keeps its spawn value.
		if (BattleState.waveCount == 1) {
			self.specialTimer -= ScreenTouch.frameDelta;
			if (self.specialTimer < AnimationSet.darkShogunAttack.frameDuration) {
				if (!self.attacking) {
					self.type.attackAnim = AnimationSet.darkShogunAttack;
					self.startAttack();
				}
			}
			if (self.specialTimer < 0) {
				self.attacking = false;
				self.specialTimer += self.getHeight();
		
				float dx = MathUtils.atan2(playerY, playerX) * MathUtils.radiansToDegrees;
				
				// Five blades are spread from -20 to 20 degrees in 10-degree steps around the
				// player angle.
				for (int i = 0; i < 5; i++) {
					ShurikenShot.INSTANCE.spawn(AnimationSet.smallShogunDetonatorBlades, self, dx + (i-2) * 10, 100);
				}
			}
		} else if (BattleState.waveCount == 2) { 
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
					HomingShuriken.INSTANCE.spawn(AnimationSet.smallShogunDetonatorBlades, self, 90 + (i-2) * 30, 150);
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
		if (enterCount == 0) {
			// pool is read from upgradeBoosts only on the first entry, so every wave scales from
			// that base.
			pool.assign(com.galtevik.idleninjaprime.world.GameState.upgradeBoosts);
		}
		if (BattleState.waveCount == 0) {
			BattleState.spawnCount = 2;
			com.galtevik.idleninjaprime.world.GameState.upgradeBoosts.assign(pool).multiplyBy(20 + (double) enterCount * 1);
		} else if (BattleState.waveCount == 1) {
			// Wave 1 shrinks by 3 per entry down to 4: enterCount 0 gives 16, 2 gives 10, and 5
			// gives 4. Because 16 / spawnCount is int division, enterCount 2 makes the multiplier
			// 1 + 0.5 = 1.5.
			BattleState.spawnCount = Math.max(4, 16 - enterCount * 3);
			com.galtevik.idleninjaprime.world.GameState.upgradeBoosts.assign(pool).multiplyBy(16 / BattleState.spawnCount + (double) enterCount * 0.25);
		} else if (BattleState.waveCount == 2) {
			//how many = floor((enterCount + 1) / 2) + 1
			BattleState.spawnCount = (int) Math.floor((enterCount + 1) / 2) + 1;
			// (enterCount + 1) / 2 is int division before the floor, so enterCount 0 gives 1
			// spawn, and both 3 and 4 give 3.
			com.galtevik.idleninjaprime.world.GameState.upgradeBoosts.assign(pool).multiplyBy(4);
		} else if (BattleState.waveCount == 3) {
			BattleState.spawnCount = 4;
			com.galtevik.idleninjaprime.world.GameState.upgradeBoosts.assign(pool).multiplyBy(6 + (double) enterCount * 0.5d);
		} else if (BattleState.waveCount == 4) {
			BattleState.spawnCount = 4;
			com.galtevik.idleninjaprime.world.GameState.upgradeBoosts.assign(pool).multiplyBy(6 + (double) enterCount * 0.5d);
		}
		enterCount++;
		
		// Wave 0 keeps the scroll speeds as they were; later waves choose at random which side is
		// fast.
		if (BattleState.waveCount > 0) {
			if (MathUtils.randomBoolean()) {
				ScrollGrid.leftSpeed = 0.25f;
				ScrollGrid.rightSpeed = 1.25f;
			} else {
				ScrollGrid.leftSpeed = 1.25f;
				ScrollGrid.rightSpeed = 0.25f;
			}
		}
	}
}
