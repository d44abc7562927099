/*
 * Builds a stats panel of icons and labels that shows passive bonuses, laid out once in the
 * constructor from the current Multipliers and mastery values. A cursor, currentY, moves 50 down
 * per row, so call order fixes screen order, and the shown values are not refreshed after
 * construction. onDraw and onDrawLabels draw the panel frame first and then the pooled icons or
 * labels, and onStop hands every pooled sprite and label back.
 */
package com.galtevik.idleninjaprime.augmentation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;

class PassivesPanel implements Lifecycle {
	float baseX;
	HeaderedPanel panel;
	Array<SnappedSprite> icons;
	Array<TextLabel> labels;
	/**
	 * Y of the next row; each row builder places its items here and then moves it 50 down.
	 */
	float currentY;

	public PassivesPanel(float baseX, float baseY, float width, float height) {

		this.baseX = baseX;
		panel = new HeaderedPanel(baseX, baseY - 40, width, height,
				FontManager.FontSize.M);
		panel.showTitle("Passives");

		icons = new Array<SnappedSprite>();
		labels = new Array<TextLabel>();

		// Six plain rows run from baseY+280 down to baseY+30, which leaves currentY at baseY-20
		// before the column header.
		currentY = baseY + 280f;
		// Each label shows a factor minus one, so a factor of 1.5 is passed as 0.5 and shown after
		// a leading plus.
		addRow(GameRegions.symbolDamage,
				"+" + NumberFormat.formatMultiplier(Multipliers.stageFactorA - 1));
		addRow(GameRegions.symbolShield,
				"+" + NumberFormat.formatMultiplier(Multipliers.hpFactorA - 1));
		addRow(GameRegions.Engineering_Bay_Icon,
				"+" + NumberFormat.formatMultiplier(Multipliers.bayFactorA - 1));
		addRow(GameRegions.Data_Raw,
				"+" + NumberFormat.formatMultiplier(Multipliers.traitFactorA - 1));
		// Unlike the other rows, this value goes through formatFloat rather than formatMultiplier.
		addRow(GameRegions.Movement_Speed,
				"+" + NumberFormat.formatFloat(Multipliers.floatFactorA - 1));
		addRow(GameRegions.XP,
				"+" + NumberFormat.formatMultiplier(Multipliers.xpFactorB - 1));

		// The column header sits at baseY-70: a damage icon above the left figures of the mastery
		// rows and a Skill_Speed icon above the right ones, at -180 and +180 shifted 27.5 inward.
		currentY -= 50f;
		SnappedSprite icon = SnappedSprite.obtainFromRegion(GameRegions.symbolDamage);
		icon.fitHeightKeepAspect(55f);
		icon.setPosition(this.baseX + -180f + 27.5f, currentY);
		icons.add(icon);

		SnappedSprite rightIcon = SnappedSprite.obtainFromRegion(GameRegions.Skill_Speed);
		rightIcon.fitHeightKeepAspect(55f);
		rightIcon.setPosition(this.baseX + 180f - 27.5f, currentY);
		icons.add(rightIcon);

		currentY -= 50f;

		// Two mastery rows for each of the first three entries of NinjaWay.ALL_WAYS give six rows
		// from baseY-120 down to baseY-370; ALL_WAYS must hold at least three ways.
		for (int i = 0; i < 3; i++) {
			addMasteryRow(NinjaWay.ALL_WAYS[i].mastery1);
			addMasteryRow(NinjaWay.ALL_WAYS[i].mastery2);
		}
	}

	/**
	 * The icon sits at baseX-112.5 and the text ends right-aligned at baseX+140, both on the row's
	 * y.
	 */
	private void addRow(TextureRegion region, String displayText) {
		SnappedSprite icon = SnappedSprite.obtainFromRegion(region);
		icon.fitHeightKeepAspect(55f);
		icon.setPosition(this.baseX + -140f + 27.5f, currentY);
		icons.add(icon);

		TextLabel label = TextLabel.obtainMedium();
		label.layoutAligned(displayText, this.baseX + 140f, currentY, Align.right);
		labels.add(label);

		currentY -= 50f;
	}

	/**
	 * A centred icon with two figures: the damage bonus left-aligned at baseX-180 and the cooldown
	 * bonus right-aligned at baseX+180, each again a factor minus one.
	 */
	private void addMasteryRow(Mastery mastery) {
		SnappedSprite icon = SnappedSprite.obtainFromRegion(mastery.textureRegion);
		icon.fitHeightKeepAspect(55f);
		icon.setPosition(this.baseX, currentY);
		icons.add(icon);

		TextLabel leftLabel = TextLabel.obtainMedium();
		leftLabel.layoutAligned("+" + NumberFormat.formatMultiplier(mastery.damageAncient - 1), this.baseX + -180f, currentY,
				Align.left);
		labels.add(leftLabel);

		TextLabel rightLabel = TextLabel.obtainMedium();
		rightLabel.layoutAligned("+" + NumberFormat.formatMultiplier(mastery.cdAncient - 1), this.baseX + 180f, currentY,
				Align.right);
		labels.add(rightLabel);

		currentY -= 50f;
	}

	@Override
	public void onDrawLabels() {
		panel.onDrawLabels();

		// Labels are drawn here and icons in onDraw. Both use the shared font batch.
		for (int i = 0, count = labels.size; i < count; i++) {
			labels.get(i).draw(SharedAssets.fontBatch);
		}
	}

	@Override
	public void onStop() {
		// Sprites and labels come from pools, so each one is returned here when the panel stops.
		panel.onStop();

		for (int i = 0, count = icons.size; i < count; i++) {
			icons.get(i).freeToPool();
		}

		for (int i = 0, count = labels.size; i < count; i++) {
			labels.get(i).release();
		}
	}

	@Override
	public void onDraw() {
		panel.onDraw();
		for (int i = 0, count = icons.size; i < count; i++) {
			icons.get(i).draw(SharedAssets.fontBatch);
		}
	}
}
