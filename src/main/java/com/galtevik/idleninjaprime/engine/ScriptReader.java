/*
 * Reads a text script into a grid of tokens, one row per line with tokens split on '~', and walks
 * it with a shared cursor. load must run first; it starts at row 1, so row 0 is never read. Each
 * typed reader takes the next token, returns the caller's default for an empty token, and sets
 * blockEnded on the row's last token. advanceBlock moves to the next row and sets finished once it
 * passes the end.
 */
package com.galtevik.idleninjaprime.engine;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

public class ScriptReader {

	public static int blockIndex;
	public static int tokenIndex;

	public static boolean finished;
	public static boolean blockEnded;

	public static String[][] lines;

	public static void advanceBlock() {
		tokenIndex = 0;
		blockIndex++;

		if (blockIndex >= lines.length) {
			finished = true;
		}
	}

	public static void load(String path) {
		String input = Gdx.files.getFileHandle(path, Files.FileType.Internal).readString();

		// Splits on CRLF first; a file with plain line feeds yields one piece and is split again
		// on LF.
		String[] blocks = input.split("\r\n");
		if (blocks.length == 1) {
			blocks = input.split("\n");
		}

		lines = new String[blocks.length][];
		int i = 0;
		for (String block : blocks) {
			// String.split drops trailing empty tokens, so "3~~" gives one token and later reads
			// in that row return defaults.
			lines[i] = block.split("~");
			i++;
		}

		blockIndex = 1;
		tokenIndex = 0;
		finished = false;
	}

	public static int nextInt(int result) {
		if (tokenIndex != lines[blockIndex].length) {

			String block = lines[blockIndex][tokenIndex++];

			if (tokenIndex == lines[blockIndex].length) {
				blockEnded = true;
			}
			// For example, with tokens 3, empty and x, nextInt(7) gives 3 and a second nextInt(7)
			// gives 7; a non-numeric token throws NumberFormatException.
			if (block.length() != 0) {

				result = Integer.valueOf(block);
			}
		}

		return result;
	}

	public static double nextDouble(double result) {
		if (tokenIndex != lines[blockIndex].length) {

			String block = lines[blockIndex][tokenIndex++];
			if (tokenIndex == lines[blockIndex].length) {
				blockEnded = true;
			}
			if (block.length() != 0) {
				result = Double.valueOf(block);
			}
		}

		return result;
	}

	public static float nextFloat(float result) {
		if (tokenIndex != lines[blockIndex].length) {

			String block = lines[blockIndex][tokenIndex++];
			if (tokenIndex == lines[blockIndex].length) {
				blockEnded = true;
			}
			if (block.length() != 0) {
				result = Float.valueOf(block);
			}
		}

		return result;
	}

	public static char nextChar(char result) {
		if (tokenIndex != lines[blockIndex].length) {

			String block = lines[blockIndex][tokenIndex++];
			if (tokenIndex == lines[blockIndex].length) {
				blockEnded = true;
			}
			if (block.length() != 0) {
				result = block.charAt(0);
			}
		}

		return result;
	}

	public static void skip() {
		if (tokenIndex != lines[blockIndex].length) {
			// Skipping the last token does not set blockEnded.
			tokenIndex++;
		}
	}

	public static String readToken() {
		String block = "";

		if (tokenIndex == lines[blockIndex].length) {
			block = "";
		} else {

			block = lines[blockIndex][tokenIndex++];
			if (tokenIndex == lines[blockIndex].length) {
				blockEnded = true;
			}
		}

		return block;
	}

	public static String readString(String result) {
		// Unlike the typed readers, the end of a row returns an empty string, not the default.
		if (tokenIndex == lines[blockIndex].length) {
			result = "";
		} else {

			String block = lines[blockIndex][tokenIndex++];
			if (tokenIndex == lines[blockIndex].length) {
				blockEnded = true;
			}
			if (!block.equals("")) {
				result = block;
			}
		}

		return result;
	}

	public static int readInt() {
		return nextInt(0);
	}

	public static float readFloat() {
		return nextFloat(0f);
	}

	public static double readDouble() {
		return nextDouble(0);
	}

	public static void unload() {
		lines = null;
	}
}
