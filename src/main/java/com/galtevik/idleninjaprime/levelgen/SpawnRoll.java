/*
 * Pairs a spawn pattern with a mixed flag that create sets whenever the shared mixAccumulator,
 * raised by mixRate per call, reaches 1.
 */
package com.galtevik.idleninjaprime.levelgen;

public class SpawnRoll
{
	public static float mixRate, mixAccumulator;

	SpawnPattern pattern;
	boolean mixed = false;

	public static SpawnRoll create(SpawnPattern p)
	{
		SpawnRoll result = new SpawnRoll();
		result.pattern = p;
		mixAccumulator += mixRate;
		if (mixAccumulator >= 1.0f)
		{
			mixAccumulator -= 1.0f;
			result.mixed = true;
		}
		return result;
	}
}
