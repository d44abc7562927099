/*
 * Describes a wave curve over indices 0 to 4. The constructor sets start and step from the type.
 * For rampUp, mapIndex and remapIndex keep the index, for rampDown they mirror it as 4 - index,
 * and for flat they return start. valueAt scales the same mapping to a fraction.
 */
package com.galtevik.idleninjaprime.levelgen;

public class WaveShape
{
	public enum WaveType { rampUp, rampDown, triangle, valley, flat };

	public WaveType type;
	public float start, step;

	public WaveShape(WaveType t)
	{
		type = t;
		switch (type)
		{
		case rampUp:
			start = 0;
			step = 1;
			break;
		case rampDown:
			start = 1;
			step = -1;
			break;
		case triangle:
			start = 0;
			step = 1;
			break;
		case valley:
			start = 1;
			step = -1;
			break;
		case flat:
			start = 0;
			step = 0;
			break;
		}
	}

	public int mapIndex(int index)
	{
		switch (type)
		{
		case rampUp:
			return index;
		case rampDown:
			return 4 - index;
		case triangle:
			start = 0;
			step = 1;
			break;
		case valley:
			start = 1;
			step = -1;
			break;
		case flat:
			return (int) start;
		}
		return 0;
	}

	public float valueAt(int index)
	{
		float result = 0;
		switch (type)
		{
		case rampUp:
			// Maps indices 0 to 4 onto 0.0 to 1.0, so index 3 gives 0.75.
			result = (float) index / 4;
			break;
		case rampDown:
			// Mirrored, so index 1 gives 3 / 4 = 0.75.
			result = (float) (4 - index) / 4;
			break;
		case triangle:
			start = 0;
			step = 1;
			break;
		case valley:
			start = 1;
			step = -1;
			break;
		case flat:
			result = start;
			break;
		}
		return result;
	}

	public int remapIndex(int index)
	{
		switch (type)
		{
		case rampUp:
			return index;
		case rampDown:
			return 4 - index;
		case triangle:
			start = 0;
			step = 1;
			break;
		case valley:
			start = 1;
			step = -1;
			break;
		case flat:
			return (int) start;
		}
		return 0;
	}
}
