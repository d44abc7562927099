/*
 * Builds the game's bitmap fonts in steps so loading can be spread out: each loadNextStage call
 * does one stage and returns true once all nine have run. One generator and one shared parameter
 * object carry settings from stage to stage, so stage 0 must run first and later stages change
 * only what differs. Stages 0 to 3 render the outlined sizes from the first typeface, stage 4
 * swaps typefaces, and stages 5 to 8 render heading sizes with no border or shadow. Each generated
 * size keeps its font, its point size and a label pool, and disposePools releases them.
 */
package com.galtevik.idleninjaprime.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

public class FontManager {

	public static int stage;

	public static FreeTypeFontGenerator font;

	public static FreeTypeFontParameter parameter;

	public static boolean loadNextStage() {
		boolean finished = false;

		// one font size is generated per call

		if (stage == 0) {
			// Only S is rendered now; the other outlined sizes use these points in later stages.
			FontSize.S.point = (int) Math.ceil(30);
			FontSize.M.point = (int) Math.ceil(40);
			FontSize.L.point = (int) Math.ceil(50);
			FontSize.X.point = (int) Math.ceil(80);

			font = new FreeTypeFontGenerator(Gdx.files.internal("Rubik-Medium.ttf"));
			parameter = new FreeTypeFontParameter();
			parameter.minFilter = Texture.TextureFilter.Linear;
			parameter.magFilter = Texture.TextureFilter.Linear;
			parameter.color = Color.WHITE;
			parameter.borderColor = Color.BLACK;
			parameter.shadowColor = Color.BLACK;

			parameter.borderWidth = (int) Math.ceil(2);
			parameter.shadowOffsetX = (int) Math.ceil(2);
			parameter.shadowOffsetY = (int) Math.ceil(2);

			FontSize.S.generate(font, parameter);
		} else if (stage == 1) {
			// Math.ceil rounds up, so this stage uses a border of 3 and a shadow offset of 2.
			parameter.borderWidth = (int) Math.ceil(2.5);
			parameter.shadowOffsetX = (int) Math.ceil(1.5);
			parameter.shadowOffsetY = (int) Math.ceil(1.5);

			FontSize.M.generate(font, parameter);
		} else if (stage == 2) {
			parameter.borderWidth = (int) Math.ceil(3);
			parameter.shadowOffsetX = (int) Math.ceil(3);
			parameter.shadowOffsetY = (int) Math.ceil(3);

			FontSize.L.generate(font, parameter);
		} else if (stage == 3) {
			// Rounds up to a border and shadow of 5 for the largest outlined size.
			parameter.borderWidth = (int) Math.ceil(4.5);
			parameter.shadowOffsetX = (int) Math.ceil(4.5);
			parameter.shadowOffsetY = (int) Math.ceil(4.5);

			FontSize.X.generate(font, parameter);
		} else if (stage == 4) {
			font.dispose(); // dispose the generator before switching fonts
			font = new FreeTypeFontGenerator(Gdx.files.internal(
					"gang-of-three.regular.ttf"));
		} else if (stage == 5) {
			FontSize.H0.point = (int) Math.ceil(150);

			// Zeroed because the shared parameter still holds the previous stage's outline
			// settings.
			parameter.borderWidth = (int) Math.ceil(0);
			parameter.shadowOffsetX = (int) Math.ceil(0);
			parameter.shadowOffsetY = (int) Math.ceil(0);

			FontSize.H0.generate(font, parameter);
		} else if (stage == 6) {
			FontSize.H1.point = (int) Math.ceil(90);

			parameter.borderWidth = (int) Math.ceil(0);
			parameter.shadowOffsetX = (int) Math.ceil(0);
			parameter.shadowOffsetY = (int) Math.ceil(0);

			FontSize.H1.generate(font, parameter);
		} else if (stage == 7) {
			FontSize.H2.point = (int) Math.ceil(70);

			parameter.borderWidth = (int) Math.ceil(0);
			parameter.shadowOffsetX = (int) Math.ceil(0);
			parameter.shadowOffsetY = (int) Math.ceil(0);

			FontSize.H2.generate(font, parameter);
		} else if (stage == 8) {
			FontSize.H3.point = (int) Math.ceil(50);

			parameter.borderWidth = (int) Math.ceil(0);
			parameter.shadowOffsetX = (int) Math.ceil(0);
			parameter.shadowOffsetY = (int) Math.ceil(0);

			FontSize.H3.generate(font, parameter);
			font.dispose(); // dispose the generator
		}

		stage++;

		// The ninth call leaves stage at 9; later calls match no branch and keep returning true.
		if (stage >= 9) {
			finished = true;
		}

		return finished;
	}

	public static boolean initialized = false;

	public static void disposePools() {
		// Does nothing unless initialized is true, and covers every size.
		if (initialized) {
			// Each size's bf and pool are set only by generate, so this expects all stages to have
			// run.
			FontSize.S.bf.dispose();
			FontSize.S.pool.clear();

			FontSize.M.bf.dispose();
			FontSize.M.pool.clear();

			FontSize.L.bf.dispose();
			FontSize.L.pool.clear();

			FontSize.X.bf.dispose();
			FontSize.X.pool.clear();

			FontSize.H0.bf.dispose();
			FontSize.H0.pool.clear();

			FontSize.H1.bf.dispose();
			FontSize.H1.pool.clear();

			FontSize.H2.bf.dispose();
			FontSize.H2.pool.clear();

			FontSize.H3.bf.dispose();
			FontSize.H3.pool.clear();
		}
	}

	public enum FontSize {
		S, M, L, X, H0, H1, H2, H3;

		public BitmapFont bf;
		public int point;
		public LabelPool pool;

		public void generate(FreeTypeFontGenerator font,
				FreeTypeFontParameter parameter) {
			// a - font size
			parameter.size = point;

			font.scaleForPixelHeight((int) Math.ceil(parameter.size));
			bf = font.generateFont(parameter);
			bf.setUseIntegerPositions(true);
			// Markup lets colour tags inside label text change glyph colours.
			bf.getData().markupEnabled = true;

			// A new pool is bound to the new font, so regenerating a size replaces its pool.
			pool = new LabelPool(bf);
			pool.clear();
		}

	}

}
