package com.galtevik.idleninjaprime.shop;

import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.NinePatchBox.PatchStyle;
import com.galtevik.idleninjaprime.engine.FontManager.FontSize;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.gemroll.GemRoller;

/**
 * RarityOddsPanel.java
 *
 * Renders <code>GemRoller</code> rarity odds in a dedicated panel.
 */
class RarityOddsPanel {

	HeaderedPanel panel;
	TextLabel rowNames;
	TextLabel oddsValues;
	TextLabel skillNote;

	public float timer;
	boolean showingOdds;

	/**
	 * Constructs a new {@link RarityOddsPanel} with a given x and y position.
	 */
	public RarityOddsPanel(float x, float y) {

		panel = new HeaderedPanel(x, y, 420, 240, FontSize.S, PatchStyle.orangeHeader);
		panel.label.tint(GameMain.clearColor);
		panel.showValue("Rarity Odds");

		rowNames = TextLabel.obtainSmall();
		oddsValues = TextLabel.obtainSmall();

		String names = "Common";
		names += "\nRare";
		names += "\nEpic";
		names += "\nPrismatic";
		y -= 5;
		rowNames.layoutAligned(names, x - 420 / 2 + 20, y, 8);

		// Refreshes filledSlots before the check below. The odds text is fixed rather than read
		// from GemRoller, and the four parts sum to 100.
		GemRoller.countSlots();
		String ratios = "53 in 100";
		ratios += "\n35 in 100";
		ratios += "\n10 in 100";
		ratios += "\n2 in 100";
		oddsValues.layoutAligned(ratios, 420 / 2 + x - 20, y, 16);

		skillNote = TextLabel.obtainSmall();
		skillNote.layoutText("All Skill Gems are\nSkillstones until 18/18\nare Acquired", x, y);

		timer = 0;

		showingOdds = true;
		// showingOdds true draws the skill note and false draws the odds table. With all 18 filled
		// the table is shown and tick never toggles it back.
		if ( GemRoller.filledSlots == 18 ) {
			showingOdds = false;
		}
	}

	/** Designates which content to show after a continually-updated timer. */
	public void tick() {
		// The timer runs only until all 18 slots are filled. Every 4 units it flips once, keeping
		// any excess.
		if ( GemRoller.filledSlots != 18 ) {
			timer += ScreenTouch.fixedDelta;
			if ( timer > 4f ) {
				timer -= 4;
				showingOdds = !showingOdds;
			}
		}
	}

	/** Draws {@link #panel}. */
	public void reset() {
		panel.onDraw();
	}

	/** Draws either a skill note or current in-game odds. */
	public void draw() {
		panel.onDrawLabels();
		if ( showingOdds ) {
			skillNote.draw(SharedAssets.fontBatch);
		}
		else {
			rowNames.draw(SharedAssets.fontBatch);
			oddsValues.draw(SharedAssets.fontBatch);
		}
	}

	/** Stops {@link #panel} and releases its labels. */
	public void dispose() {
		panel.onStop();
		rowNames.release();
		oddsValues.release();
		skillNote.release();
	}
}
