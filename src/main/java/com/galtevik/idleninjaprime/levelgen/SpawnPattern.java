/*
 * Patterns that map three output row slots to 1-based positions in a MobType array. pick chooses a
 * pattern per difficulty level and returns a mixed one whenever the shared mixCounter crosses 1.
 * mapSlots then fills the output from the chosen positions.
 */
package com.galtevik.idleninjaprime.levelgen;

import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.world.GameState;

public enum SpawnPattern
{
	singleEasy(1, 1, 1),
	singleMedium(1, 1, 2),
	singleHard(1, 2, 2),
	singleExtreme(2, 2, 2),
	singleHardOdd(2, 1, 1),
	singleHardOdd2(1, 2, 1),

	mixedSlightEasy(1, 1, 3),
	mixedWellEasy(1, 3, 1),
	mixedOddEasy(1, 3, 3),
	mixedSlightMedium(1, 1, 4),
	mixedWellMedium(1, 3, 2),
	mixedOddMedium(2, 3, 3),
	mixedSlightHard(1, 2, 4),
	mixedWellHard(1, 4, 2),
	mixedOddHard(4, 1, 2),
	mixedSlightExtreme(2, 2, 4),
	mixedWellExtreme(2, 4, 2),
	mixedOddExtreme(2, 4, 4);

	/**
	 * Gains mixFactor on each pick, so a mixFactor of 0.25 gives a mixed pattern on every fourth
	 * call.
	 */
	public static float mixCounter = 0;
	public static float mixFactor = 0;

	/**
	 * 1-based positions into the mapSlots input; values go up to 4, so the input needs at least
	 * four entries.
	 */
	int slotA, slotB, slotC;

	SpawnPattern(int a, int b, int c)
	{
		slotA = a;
		slotB = b;
		slotC = c;
	}

	/**
	 * With some probability, will create one of the "mixed" patterns
	 */
	public static SpawnPattern pick(int level)
	{
		SpawnPattern spawnPattern = SpawnPattern.singleEasy;
		boolean shouldMix = false;
		mixCounter += mixFactor;
		if (mixCounter >= 1.0f)
		{
			// Subtracting 1 keeps the remainder, so a mixFactor of 1.5 mixes on the first call,
			// leaves 0.5, then reaches 2.0 and mixes again.
			mixCounter -= 1.0f;
			shouldMix = true;
		}

		if (level == 0)
		{
			if (!shouldMix)
				spawnPattern = SpawnPattern.singleEasy;
			else
			{
				int index = GameState.random.nextInt(3);
				if (index == 0)
					spawnPattern = SpawnPattern.mixedSlightEasy;
				else
				if (index == 1)
					spawnPattern = SpawnPattern.mixedWellEasy;
				else
				if (index == 2)
					spawnPattern = SpawnPattern.mixedOddEasy;
			}
		}
		else if (level == 1)
		{
			if (!shouldMix)
				spawnPattern = SpawnPattern.singleMedium;
			else
			{
				int index = GameState.random.nextInt(3);
				if (index == 0)
					spawnPattern = SpawnPattern.mixedSlightMedium;
				else
				if (index == 1)
					spawnPattern = SpawnPattern.mixedWellMedium;
				else
				if (index == 2)
					spawnPattern = SpawnPattern.mixedOddMedium;
			}
		}
		else if (level == 2)
		{
			// At level 2 the index is drawn before the mix check, so plain picks also vary among
			// three hard patterns.
			int index = GameState.random.nextInt(3);
			if (!shouldMix)
			{
				if (index == 0)
					spawnPattern = SpawnPattern.singleHard;
				else
				if (index == 1)
					spawnPattern = SpawnPattern.singleHardOdd;
				else
				if (index == 2)
					spawnPattern = SpawnPattern.singleHardOdd2;
			}
			else
			{
				if (index == 0)
					spawnPattern = SpawnPattern.mixedSlightHard;
				else
				if (index == 1)
					spawnPattern = SpawnPattern.mixedWellHard;
				else
				if (index == 2)
					spawnPattern = SpawnPattern.mixedOddHard;
			}
		}
		else if (level == 3)
		{
			if (!shouldMix)
				spawnPattern = SpawnPattern.singleExtreme;
			else
			{
				int index = GameState.random.nextInt(3);
				if (index == 0)
					spawnPattern = SpawnPattern.mixedSlightExtreme;
				else
				if (index == 1)
					spawnPattern = SpawnPattern.mixedWellExtreme;
				else
				if (index == 2)
					spawnPattern = SpawnPattern.mixedOddExtreme;
			}
		}

		// Levels outside 0 to 3 return singleEasy, but mixCounter has still advanced.
		return spawnPattern;
	}

	public void mapSlots(MobType[] input, MobType[] output)
	{
		// Subtracting 1 turns each 1-based slot into an array index.
		output[0] = input[slotA - 1];
		output[1] = input[slotB - 1];
		output[2] = input[slotC - 1];
	}
}
