/*
 * Random wave effects: each kind's apply() edits WaveState in place, by copying one rowSlots entry
 * over another or by adding an extra column. advanceWave applies each modifier with its strength
 * as the chance per wave.
 */
package com.galtevik.idleninjaprime.levelgen;

public class Modifier
{
	public enum ModifierKind
	{
		replace32a
		{
			@Override
			public void apply()
			{
				WaveState.rowSlots[3] = WaveState.rowSlots[1];
			}
		},
		replace2a2b
		{
			@Override
			public void apply()
			{
				WaveState.rowSlots[1] = WaveState.rowSlots[2];
			}
		},
		replace12a
		{
			@Override
			public void apply()
			{
				WaveState.rowSlots[0] = WaveState.rowSlots[1];
			}
		},
		replace12b
		{
			@Override
			public void apply()
			{
				WaveState.rowSlots[0] = WaveState.rowSlots[2];
			}
		},
		extraColumn
		{
			@Override
			public void apply()
			{
				++WaveState.extraColumns;
			}
		};

		abstract public void apply();
	}

	public ModifierKind kind;
	public float strength;

	public Modifier(ModifierKind k, float s)
	{
		kind = k;
		strength = s;
	}
}
