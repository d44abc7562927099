package com.galtevik.idleninjaprime.attack;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.atlas.SlowMotionShader;
import com.galtevik.idleninjaprime.attacks.BattleState;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.BossHpBar;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.screendim.ScreenManager;

/**
 * Applies damage to an enemy.
 *
 * <p>The damage is subtracted from the enemy's health. When it reaches zero or
 * below, either the run is finished (when SaveData.system is 4) or the hit is applied
 * through the enemy's stats. Otherwise the enemy flashes red.
 */
public class TouchHandler
{
	public static boolean active;

	private static void resetState()
	{
		if (NinjaSequence.phase != NinjaSequence.Phase.off)
		{
			NinjaSequence.phase = NinjaSequence.Phase.off;
			SlowMotionShader.phase = SlowMotionShader.SpeedPhase.normal;
		}

		ScreenManager.close();
		GameMain.busy = true;
		// Once set, onTouch ignores every later touch; nothing in this class clears it.
		active = true;
		BattleManager.drainHealth(1.0);
		ScrollGrid.clearPending = true;

		BossAttackController.elapsed = 0;
		BossAttackController.kunaiTimer = 0;
		BattleState.spawnTimer = -9999999;
		EffectManager.tickPopups();
	}

	public static void onTouch(Enemy enemy, SkillCaster caster, BigNumber rawDamage)
	{
		// Touches do nothing while active is set or analytics are disabled.
		if (!active && !Analytics.disabled)
		{
			enemy.health.subtract(rawDamage);

			if (enemy.health.compareTo(BigNumber.ZERO) <= 0)
			{
				// rawDamage plus the non-positive remainder is the damage actually absorbed; 100
				// left and a 130 hit leave -30, so 100 is recorded.
				caster.casterRef.addBuffer(rawDamage.add(enemy.health));

				// System 4 ends the run instead of applying the hit.
				if (SaveData.system == 4)
				{
					BossHpBar.hpBarFill.setAlpha(0f);

					BossHpBar.hpBarFrame.setAlpha(0f);
					enemy.health.reset();
					resetState();
				}
				else
				{
					// The hit is the modified damage as a ratio of maxHealth.
					enemy.type.tick(enemy, BigNumber.total.assign(rawDamage).divide(enemy.maxHealth).toDouble());
					CameraController.refresh();
				}
			}
			else
			{
				caster.casterRef.addBuffer(rawDamage);
				enemy.sprite.setColor(1, 0, 0, 1);
				enemy.flashing = true;
				// The enemy shows red for 0.05 s.
				enemy.flashTime = 0.05f;
			}
		}
	}
}
