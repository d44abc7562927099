/*
 * Builds enemy waves into ScrollGrid from shared static state. Layout cells pick MobTypes from
 * rowSlots, which a SpawnRoll and the Modifiers fill each wave. Each layout row becomes one grid
 * column. tickCount and waveCount advance once per wave, and the wave equal to lastWave uses a
 * boss layout.
 */
package com.galtevik.idleninjaprime.levelgen;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.ai.UltraMob;
import com.galtevik.idleninjaprime.projectile.UltraAura;
import com.galtevik.idleninjaprime.bay.Recalibration;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.mission.Mission;

import java.util.Random;

public class WaveState
{
	public static int waveCount, variant, layoutIndex, extraColumns;
	public static Layout currentLayout;
	public static Array<Modifier> effects = new Array<Modifier>(true, 8);
	public static int tickCount = 0;
	public static Random random = new Random();
	/**
	 * A layout cell with value v takes rowSlots[v - 1]. Entry 3 is filled by the replace32a
	 * modifier or by the boss step.
	 */
	public static MobType[] rowSlots = new MobType[6];
	public static MobType[] slotBuffer = new MobType[6];
	public static int pendingCount = 0;
	public static long timeMark;
	public static int lastWave = -1;
	public static BigNumber timeline = new BigNumber();
	public static BigNumber scratch = new BigNumber();

	/**
	 * Builds one wave. It picks a layout, sets the timeline value, fills the row slots, applies
	 * effects and writes enemies into ScrollGrid.
	 */
	public static void advanceWave()
	{
		if (GameState.locationType == LocationType.mission)
		{
			((Mission) GameState.currentState).updateSpawns();
		}
		extraColumns = 0;
		// leftSprite.scale is the chance of taking the left layout, so a scale of 0.7 picks it on
		// about 70 percent of waves.
		if ((float) random.nextFloat() <= GameState.currentState.leftSprite.scale)
			currentLayout = GameState.currentState.leftSprite;
		else
			currentLayout = GameState.currentState.rightSprite;
		double sp = GameState.currentState.getSpeed();
		timeline.assign(GameState.upgradeBoosts).multiplyBy(sp);
		if (GameState.locationType.isSafeZone() && GameState.currentLevel == 0 && waveCount == 0 && !Recalibration.isRecalibrating())
		{
			// Caps the first safe-zone wave of level 0 at 50 times fixedCost: a ratio of 120 gives
			// frac 2.4, and timeline is divided by 2.4.
			double frac = scratch.assign(timeline).divide(Formulas.fixedCost()).divideBy(50.0).toDouble();
			if (frac > 1)
				timeline.divideBy(frac);
		}

		// tickCount cycles through pendingItems, so each roll repeats every pendingItems.size
		// waves.
		SpawnRoll roll = GameState.pendingItems.get(tickCount % GameState.pendingItems.size);
		if (!roll.mixed)
		{
			// Unmixed rolls swap the halves of slots, so pattern position 1 reads slots[2].
			slotBuffer[0] = GameState.slots[2];
			slotBuffer[1] = GameState.slots[3];
			slotBuffer[2] = GameState.slots[0];
			slotBuffer[3] = GameState.slots[1];
		}
		else
		{
			for (int i = 0; i < 4; ++i)
				slotBuffer[i] = GameState.slots[i];
		}
		roll.pattern.mapSlots(slotBuffer, rowSlots);

		for (int i = 0, count = effects.size; i < count; ++i)
		{
			if ((float) random.nextFloat() <= effects.get(i).strength)
				effects.get(i).kind.apply();
		}

		if (extraColumns < 2)
		{
			if (currentLayout.rows >= 4)
				extraColumns = 2;
		}

		// The boss wave swaps in a boss layout and puts an UltraMob in slot 3, built from slots[1]
		// or slots[2] by variant.
		if (lastWave == waveCount)
		{
			currentLayout = LayoutLoader.bossLayouts.get(layoutIndex);

			if (variant == 0)
				rowSlots[3] = new UltraMob(GameState.slots[1]);
			else
				rowSlots[3] = new UltraMob(GameState.slots[2]);
		}

		int colStart = 0;
		int colInc = 1;
		// On half the waves the columns are read right to left, which mirrors the layout.
		if (MathUtils.randomBoolean())
		{
			colStart = currentLayout.cols - 1;
			colInc = -1;
		}

		// Keeps the layout within seven columns; for example, a 3-wide layout starts at column 0
		// to 4.
		int centerX = MathUtils.random(0, 7 - currentLayout.cols);
		float offset = 0;
		for (int i = 0; i < currentLayout.rows; ++i)
		{
			if (i != 0)
				ScrollGrid.advanceColumn();
			for (int j = 0, col = colStart, cols = currentLayout.cols; j < cols; ++j, col += colInc)
			{
				int sx = j + centerX;

				int index = currentLayout.cells[i][col] - 1;

				if (index == -1) // none
					ScrollGrid.cells[ScrollGrid.ringStart][sx] = Enemy.NONE;
				else
				{
					MobType slot = rowSlots[index];
					offset += slot.scale;
					Enemy enemy = new Enemy(false, slot, ScrollGrid.ringStart, sx, ScrollGrid.originX, sx,
							timeline);
					ScrollGrid.cells[ScrollGrid.ringStart][sx] = enemy;
					ScrollGrid.pendingCells.add(enemy);

					// Slot 3 enemies get an aura and twelve times their max health, and they add 3
					// to offset.
					if (index == 3)
					{
						offset += 3;
						new UltraAura(enemy);
						enemy.maxHealth.multiplyBy(12.0);
						enemy.health.assign(enemy.maxHealth);
					}
				}
			}
		}

		GameState.offsetX += offset;
		if (GameState.offsetX > GameState.currentState.energy)
			GameState.offsetX = GameState.currentState.energy;

		tickCount++;
		waveCount++;
		// Trailing columns are advanced after the wave's last row.
		for (int i = 0; i < extraColumns; ++i)
		{
			ScrollGrid.advanceColumn();
		}
	}
}
