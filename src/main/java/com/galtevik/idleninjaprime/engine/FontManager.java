package com.galtevik.idleninjaprime.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

/**
 * Builds the game fonts a few at a time so loading can be spread over several calls.
 */
public class FontManager {

	public static int stage;

	public static FreeTypeFontGenerator font;

	public static FreeTypeFontParameter parameter;

	/**
	 * Call repeatedly until it returns true. Stages 0 to 8 run once each: four Rubik sizes, a
	 * generator switch at 4, then four sizes from the second font. stage is never reset.
	 */
	public static boolean loadNextStage() {
		boolean finished = false;

		// one font size is generated per call

		if (stage == 0) {
			// Math.ceil leaves these whole numbers unchanged.
			FontSize.S.point = (int) Math.ceil(30);
			FontSize.M.point = (int) Math.ceil(40);
			FontSize.L.point = (int) Math.ceil(50);
			FontSize.X.point = (int) Math.ceil(80);

			font = new FreeTypeFontGenerator(Gdx.e.b("Rubik-Medium.ttf"));
			parameter = new FreeTypeFontParameter();
			parameter.y = Texture.TextureFilter.Linear;
			parameter.z = Texture.TextureFilter.Linear;
			parameter.d = Color.a;
			parameter.h = Color.e;
			parameter.m_2 = Color.e;

			// parameter is shared across stages, so each stage sets g, k and l before generating.
			parameter.g = (int) Math.ceil(2);
			parameter.k = (int) Math.ceil(2);
			parameter.l = (int) Math.ceil(2);

			FontSize.S.generate(font, parameter);
		} else if (stage == 1) {
			// These round up: 2.5 to 3 and 1.5 to 2; at stage 3, 4.5 becomes 5.
			parameter.g = (int) Math.ceil(2.5);
			parameter.k = (int) Math.ceil(1.5);
			parameter.l = (int) Math.ceil(1.5);

			FontSize.M.generate(font, parameter);
		} else if (stage == 2) {
			parameter.g = (int) Math.ceil(3);
			parameter.k = (int) Math.ceil(3);
			parameter.l = (int) Math.ceil(3);

			FontSize.L.generate(font, parameter);
		} else if (stage == 3) {
			parameter.g = (int) Math.ceil(4.5);
			parameter.k = (int) Math.ceil(4.5);
			parameter.l = (int) Math.ceil(4.5);

			FontSize.X.generate(font, parameter);
		} else if (stage == 4) {
			font.c(); // dispose the generator before switching fonts
			font = new FreeTypeFontGenerator(Gdx.e.b(
					"gang-of-three.regular.ttf"));
		} else if (stage == 5) {
			FontSize.H0.point = (int) Math.ceil(150);

			parameter.g = (int) Math.ceil(0);
			parameter.k = (int) Math.ceil(0);
			parameter.l = (int) Math.ceil(0);

			FontSize.H0.generate(font, parameter);
		} else if (stage == 6) {
			FontSize.H1.point = (int) Math.ceil(90);

			parameter.g = (int) Math.ceil(0);
			parameter.k = (int) Math.ceil(0);
			parameter.l = (int) Math.ceil(0);

			FontSize.H1.generate(font, parameter);
		} else if (stage == 7) {
			FontSize.H2.point = (int) Math.ceil(70);

			parameter.g = (int) Math.ceil(0);
			parameter.k = (int) Math.ceil(0);
			parameter.l = (int) Math.ceil(0);

			FontSize.H2.generate(font, parameter);
		} else if (stage == 8) {
			FontSize.H3.point = (int) Math.ceil(50);

			parameter.g = (int) Math.ceil(0);
			parameter.k = (int) Math.ceil(0);
			parameter.l = (int) Math.ceil(0);

			FontSize.H3.generate(font, parameter);
			// After this stage the generator is disposed and no further sizes can be generated.
			font.c(); // dispose the generator
		}

		stage++;

		if (stage >= 9) {
			finished = true;
		}

		return finished;
	}

	public static boolean initialized = false;

	public static void disposePools() {
		// Does nothing unless initialized is true, and covers only S, M, L and X.
		if (initialized) {
			FontSize.S.bf.c();
			FontSize.S.pool.d();

			FontSize.M.bf.c();
			FontSize.M.pool.d();

			FontSize.L.bf.c();
			FontSize.L.pool.d();

			FontSize.X.bf.c();
			FontSize.X.pool.d();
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
			parameter.a = point;

			font.a((int) Math.ceil(parameter.a));
			bf = font.a(parameter);
			bf.a(true);
			bf.f().p = true;

			// Each size gets its own LabelPool built on the new font.
			pool = new LabelPool(bf);
			pool.d();
		}

	}

}
