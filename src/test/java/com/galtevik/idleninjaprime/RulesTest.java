package com.galtevik.idleninjaprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.bay.Recalibration;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.ScriptReader;
import com.galtevik.idleninjaprime.game.DailyCounters;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.OfflineProgress;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.game.SaveLoader;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.levelgen.Layout;
import com.galtevik.idleninjaprime.levelgen.LayoutLoader;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Pacing;
import com.galtevik.idleninjaprime.research.ResearchInstance;
import com.galtevik.idleninjaprime.research.ResearchManager;
import com.galtevik.idleninjaprime.save2.GameStarter;
import com.galtevik.idleninjaprime.save2.SaveText;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.ui.OptionsStore;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The rules the jobs rest on: big numbers and their display, the data tables, the save text, costs and time away. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/** A game put at a planet by the game's own starter (every tutorial done), in play with nothing open. */
	static GameHost veteran () {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		GameHost host = GameHost.playing();
		GameStarter.startGame(1, 2, 0, true);
		if (!host.framesUntil(() -> NinjaSequence.phase == NinjaSequence.Phase.off && !GameMain.busy, 600)) throw new AssertionError("no run began");
		DialogController.close(false);
		if (ScreenManager.active) ScreenManager.close();
		return host;
	}

	static BigNumber big (double mantissa, long exponent) {
		BigNumber n = new BigNumber(mantissa);
		n.exponent += exponent;
		return n;
	}

	static void assertBig (double mantissa, long exponent, BigNumber n) {
		assertEquals(exponent, n.exponent);
		assertEquals(mantissa, n.mantissa, 1e-9);
	}

	/** The save text of the game as it stands, decoded (base64, then reversed back). */
	static String decodedSave () {
		SaveLoader.parseSave(SaveWriter.buildSaveString());
		return SaveLoader.decodedSave;
	}

	/** Text made into save text as SaveWriter does it: reversed, then base64. */
	static String encode (String text) {
		return Base64Coder.encodeString(new StringBuilder(text).reverse().toString());
	}

	/** The player pastes this text into the import box (SaveText.promptImport's listener, then the pending import). */
	static void importText (String text) {
		SaveText.saveText = text;
		SaveText.importSave("");
	}

	/** Power, Credits, Data and Plasma, the run counter and the mission, as one text. */
	static String state () {
		return Progress.score + " " + Progress.bonusTicks + " " + Progress.bonus + " " + Progress.energy + " " + DailyCounters.runCount + " "
			+ MissionManager.index + " " + LoadoutManager.slotCount;
	}

	/** BigNumber: sums, differences, products and powers across exponents; order of values; the saved form read back. */
	@Test
	public void bigNumberArithmetic () {
		assertBig(2.55, 7, big(2.5, 7).add(big(5, 5)));
		assertBig(2.55, 7, big(5, 5).add(big(2.5, 7)));
		assertBig(1, 20, big(1, 20).add(BigNumber.ONE)); // past 12 digits the smaller value is lost
		assertBig(1, 20, new BigNumber(1).add(big(1, 20)));
		assertBig(9.9, 299, big(1, 300).subtract(big(1, 298)));
		BigNumber zero = big(3.25, 40).subtract(big(3.25, 40));
		assertEquals(0, zero.compareTo(BigNumber.ZERO));
		assertEquals(0, zero.exponent);
		assertBig(-2, 0, new BigNumber(3).subtract(new BigNumber(5)));
		assertBig(2, 351, big(4, 150).multiply(big(5, 200)));
		assertBig(8, -51, big(4, 150).divide(big(5, 200)));
		assertBig(2.5, 2, new BigNumber(1e6).divideBy(4000));
		assertBig(2.56, 2, new BigNumber(1024).pow(0.8));
		assertBig(1, 100, big(1, 300).pow(1 / 3.0));
		assertEquals(1.5e300, big(1.5, 400).toDouble(), 1e290); // doubles are held at 1e300

		assertTrue(big(9, 5).compareTo(big(1, 6)) < 0);
		assertTrue(big(1, 6).compareTo(big(9.99, 5)) > 0);
		assertTrue(big(-1, 6).compareTo(big(-9, 5)) < 0);
		assertTrue(big(-9, 5).compareTo(big(-1, 6)) > 0);
		assertTrue(big(-1, 300).compareTo(big(1, -300)) < 0);
		assertTrue(BigNumber.ZERO.compareTo(big(-1, -5)) > 0);
		assertTrue(BigNumber.ZERO.compareTo(big(1, -5)) < 0);
		assertEquals(0, big(4.5, 3).compareToDouble(4500));

		for (BigNumber n : new BigNumber[] {big(1.2345678, 250), big(-7, -3), new BigNumber(0), new BigNumber(123456789)}) {
			BigNumber read = new BigNumber();
			read.parse(n.toString());
			assertEquals(0, read.compareTo(n));
			assertEquals(n.exponent, read.exponent);
		}
	}

	/** The four number formats of the settings (Short, Eng, Sci, Alph), their suffixes and rounding. */
	@Test
	public void numberFormats () {
		GameHost.session();
		int level = OptionsStore.numberFormat;
		String[][] shown = {
			{"999", "1.23k", "12.3k", "123k", "999k", "1.23m", "4.56b", "7.00t", "1.00N", "aU1.00"},
			{"999", "1.23e3", "12.3e3", "123e3", "999e3", "1.23e6", "4.56e9", "7.00e12", "1.00e30", "1.00e300"},
			{"999", "1.23e3", "1.23e4", "1.23e5", null, "1.23e6", "4.56e9", "7.00e12", "1.00e30", "1.00e300"},
			{"999", "a1.23", "a12.3", "a123", "a999", "b1.23", "c4.56", "d7.00", "j1.00", "aU1.00"}};
		double[] values = {999.4, 1234, 12345, 123456, 999999.4, 1234567, 4.56e9, 7e12, 1e30, 1e300};
		try {
			for (int g = 0; g < 4; g++) {
				OptionsStore.numberFormat = g;
				for (int i = 0; i < values.length; i++)
					if (shown[g][i] != null) assertEquals("format " + g, shown[g][i], NumberFormat.formatNumber(values[i]));
			}
			OptionsStore.numberFormat = 0;
			assertEquals("bA50.0", NumberFormat.formatBig(big(5, 400))); // past the named groups: letter codes in front
			assertEquals("1.05", NumberFormat.formatShort(1.049));
			assertEquals("0.50", NumberFormat.formatShort(0.5));
			assertEquals("0.04", NumberFormat.formatShort(0.04));
			assertEquals("5.00%", NumberFormat.formatPercentRange(0.05));
			assertEquals("<0.1%", NumberFormat.formatPercentRange(0.0004));
			assertEquals("+25%", NumberFormat.formatBonus(1.25));
			assertEquals("x12", NumberFormat.formatMultiplier(12));
			assertEquals("2 hr 5 min", NumberFormat.formatDuration(7500));
			assertEquals("1 days 1 hr", NumberFormat.formatDuration(90000));
		} finally {
			OptionsStore.numberFormat = level;
		}
	}

	/** The table reader all data files go through: CRLF or LF lines, "~" cells, empty cells and short rows take the defaults, the header is skipped. */
	@Test
	public void scriptReaderSplitsRowsAndCells () throws IOException {
		GameHost.session();
		Files files = Gdx.files;
		File table = File.createTempFile("table", ".csv");
		try {
			for (String eol : new String[] {"\r\n", "\n"}) {
				java.nio.file.Files.write(table.toPath(), ("rate~value~name" + eol + "2.5~~Fox" + eol + "7~Owl" + eol + "-1").getBytes("UTF-8"));
				Gdx.files = (Files)Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] {Files.class},
					(proxy, method, args) -> new FileHandle(table));
				ScriptReader.load("table.csv");
				Gdx.files = files;
				assertEquals(4, ScriptReader.lines.length);
				assertEquals(2.5, ScriptReader.readDouble(), 0);
				assertEquals(11, ScriptReader.nextInt(11)); // an empty cell
				ScriptReader.blockEnded = false;
				assertEquals("Fox", ScriptReader.readString("?")); // no "\r" left on the last cell
				assertTrue(ScriptReader.blockEnded);
				assertEquals(3f, ScriptReader.nextFloat(3f), 0); // past the row's end
				ScriptReader.advanceBlock();
				assertEquals(7, ScriptReader.readInt());
				assertEquals("Owl", ScriptReader.readToken());
				assertEquals(0.5, ScriptReader.nextDouble(0.5), 0);
				ScriptReader.advanceBlock();
				assertEquals(-1, ScriptReader.readInt());
				assertFalse(ScriptReader.finished);
				ScriptReader.advanceBlock();
				assertTrue(ScriptReader.finished);
			}
		} finally {
			Gdx.files = files;
			table.delete();
		}
	}

	/** Every enemy cell of layouts.csv is in a loaded layout, the layout the file ends with too; -1 rows part the layouts. */
	@Test
	public void layoutsKeepEveryCell () {
		GameHost.session();
		String[] rows = Gdx.files.internal("layouts.csv").readString().split("\n");
		int inFile = 0, layouts = 0;
		for (int r = 1; r < rows.length; r++) {
			String[] cells = rows[r].trim().split("~");
			if (cells[0].equals("-1")) layouts++;
			else for (int c = 1; c < cells.length; c++)
				if (Integer.parseInt(cells[c]) > 0) inFile++;
		}
		int loaded = 0;
		for (Layout layout : LayoutLoader.layouts)
			for (int[] row : layout.cells)
				for (int cell : row)
					if (cell > 0) loaded++;
		for (Layout layout : LayoutLoader.bossLayouts) {
			assertEquals(-2, layout.kind);
			for (int[] row : layout.cells)
				for (int cell : row)
					if (cell > 0) loaded++;
		}
		assertEquals(layouts, LayoutLoader.layouts.size + LayoutLoader.bossLayouts.size);
		assertEquals(inFile, loaded);
	}

	/** The save text read back writes the same text, empty sections too; a truncated save is refused and the game goes on as it was. */
	@Test
	public void saveTextRoundTrip () {
		veteran();
		SaveLoader.parseSave(SaveWriter.buildSaveString());
		SaveLoader.startOrContinue();
		String before = decodedSave();
		SaveLoader.parseSave(SaveWriter.buildSaveString());
		SaveLoader.startOrContinue();
		String[] written = before.split("~"), read = decodedSave().split("~");
		assertEquals(written.length, read.length);
		for (int i = 0; i < written.length; i++)
			if (!written[i].startsWith("misc#") && !written[i].startsWith("mission#") && !written[i].startsWith("stats#"))
				assertEquals(written[i], read[i]);
		assertTrue(before.endsWith("~27"));
		// An older save without the daily section is read, its counters taking their defaults rather than the skins before it.
		importText("#" + encode(before.replaceFirst("~daily#[^~]*", "")) + "#");
		assertNotEquals("Error importing save!", DialogController.fullText);

		DialogController.close(false);
		Progress.addBonusTicks(77);
		String game = state(), text = SaveWriter.buildSaveString();
		importText("#" + text.substring(0, text.length() / 2 / 4 * 4) + "#");
		assertEquals("Error importing save!", DialogController.fullText);
		assertEquals(game, state());
	}

	/** The Expanse clock runs on without a jump from phase to phase; bay and research costs grow with the level from level 0. */
	@Test
	public void costsGrowWithLevel () {
		veteran();
		for (int phase = 0; phase < 12; phase++) {
			for (int system = 0; system < 5; system++)
				assertTrue(Pacing.cumulativeTime(phase, system + 1) > Pacing.cumulativeTime(phase, system));
			assertEquals("phase " + phase, Pacing.cumulativeTime(phase + 1, 0), Pacing.cumulativeTime(phase, 5), 1e-6);
		}
		BigNumber last = new BigNumber(Recalibration.costForLevel(0));
		assertTrue(last.toDouble() > 0 && !Double.isInfinite(last.toDouble()));
		for (int level = 1; level < 40; level++) {
			BigNumber cost = new BigNumber(Recalibration.costForLevel(level));
			assertTrue("bay level " + level, cost.compareTo(last) > 0);
			last = cost;
		}
		ResearchInstance research = ResearchManager.researchInstances[0];
		research.definition.setLevel(0);
		ResearchInstance first = new ResearchInstance(research.definition), second = new ResearchInstance(research.definition);
		assertEquals(1, first.level);
		assertEquals(2, second.level);
		BigNumber cost = new BigNumber(first.startCost());
		assertTrue(cost.toDouble() > 0 && !Double.isNaN(cost.mantissa));
		assertTrue(second.startCost().compareTo(cost) > 0);
		assertTrue(second.totalTime >= first.totalTime && first.totalTime > 0);
		BigNumber overclock = new BigNumber(first.overclockCost());
		first.overclockLevel++;
		assertTrue(first.overclockCost().compareTo(overclock) > 0);
	}

	/** Time away earns Power for at most 12 hours, in proportion below that, and runs a started research on to its end. */
	@Test
	public void timeAwayIsCapped () {
		veteran();
		assertFalse(Recalibration.isRecalibrating());
		ResearchInstance research = ResearchManager.researchInstances[0];
		Progress.addBonusCurrency(new BigNumber(research.startCost()).multiplyBy(2));
		assertTrue(ResearchManager.startResearch(research));

		OfflineProgress.applyOfflineTime(2 * 3600 * 1000.0);
		assertEquals(2 * 3600, research.elapsed);
		assertSame(ResearchManager.Status.researching, research.status);

		BigNumber[] gains = new BigNumber[3];
		int[] hours = {6, 12, 24};
		for (int i = 0; i < 3; i++) {
			BigNumber start = new BigNumber(Progress.score);
			OfflineProgress.applyOfflineTime(hours[i] * 3600 * 1000.0);
			gains[i] = new BigNumber(Progress.score).subtract(start);
			DialogController.close(false);
		}
		assertSame(ResearchManager.Status.complete, research.status);
		assertEquals(research.totalTime, research.elapsed);
		assertEquals(1, gains[0].multiplyBy(2).divide(gains[1]).toDouble(), 1e-6);
		assertEquals(1, gains[2].divide(gains[1]).toDouble(), 1e-6);
	}

	/** The skills' target list holds the enemies on screen, and a killed enemy leaves it at once. */
	@Test
	public void targetsFollowTheEnemies () {
		GameHost host = veteran();
		assertTrue(host.framesUntil(() -> ScrollGrid.Settings.size >= 2, 3000));
		float edge = CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth;
		for (Enemy enemy : ScrollGrid.Settings)
			assertTrue(enemy.posX < edge);
		Enemy target = ScrollGrid.Settings.get(0);
		ScrollGrid.applyInRadius(SkillCaster.instance, target.posX, target.posY, 1, big(1, 300));
		host.frame();
		assertFalse(ScrollGrid.Settings.contains(target, true));
	}
}
