/*
 * Parses layouts.csv into two shared lists, with kind -2 grids going to bossLayouts and the rest
 * to layouts. Each script block holds one grid column, and a -1 value closes the current grid and
 * is followed by the next grid's kind. loadLayouts must run before either list is read.
 */
package com.galtevik.idleninjaprime.levelgen;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.engine.ScriptReader;

public class LayoutLoader
{
	public static Array<Layout> layouts, bossLayouts;

	public static void loadLayouts()
	{
		layouts = new Array<Layout>(true, 32);
		bossLayouts = new Array<Layout>(true, 8);

		ScriptReader.load("layouts.csv");

		int[][] grid = new int[7][];
		for (int i = 0; i < 7; ++i)
			grid[i] = new int[7];

		int col = 0, row = 0;
		int kind = -1;
		int rows = 0, cols = 0;
		while (!ScriptReader.finished)
		{
			for (row = 0; row < 7; ++row)
			{
				int ind = ScriptReader.nextInt(0);
				// -1 closes the current layout; the next value is the kind of the following one
				if (ind == -1 || ScriptReader.finished)
				{
					if (kind != -1)
					{
						if (kind == -2)
							bossLayouts.add(new Layout(kind, ++rows, ++cols, grid));
						else
							layouts.add(new Layout(kind, ++rows, ++cols, grid));
					}
					kind = ScriptReader.readInt();
					// Set to -1 so that the ++col after the break starts the next grid at column
					// 0.
					col = -1;
					rows = 0;
					cols = 0;
					break;
				}
				else
				{
					if (row != 0)
					{
						grid[row - 1][col] = ind;
						if (ind > 0)
						{
							if (row - 1 > rows)
								rows = row - 1;
							if (col > cols)
								cols = col;
						}
					}
				}
			}
			++col;
			ScriptReader.advanceBlock();
		}

		bossLayouts.add(new Layout(kind, rows + 1, cols + 1, grid));

		ScriptReader.unload();
	}

}
