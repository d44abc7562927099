/*
 * Holds one enemy layout: a kind tag, row and column counts, and its own grid copied cell by cell
 * from the top-left of a possibly larger input array.
 */
package com.galtevik.idleninjaprime.levelgen;

public class Layout
{
	public float scale = 1;
	public int kind;
	public int rows, cols;
	public int[][] cells;

	public Layout(int _kind, int _rows, int _cols, int[][] input)
	{
		kind = _kind;
		rows = _rows;
		cols = _cols;
		cells = new int[rows][];
		for (int i = 0; i < rows; ++i)
		{
			cells[i] = new int[cols];
			for (int j = 0; j < cols; ++j)
				cells[i][j] = input[i][j];
		}
	}
}
