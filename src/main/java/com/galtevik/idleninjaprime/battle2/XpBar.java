/*
 * Draws a static health bar made of two caps, a stretched backing, a green fill measured in 4 px
 * pieces, and sparkles drifting over the filled part. setup must run first, because it creates the
 * sprites, the sparkle pool and currency. resize reflows the layout after the view changes. update
 * is meant to run each tick: it mirrors BattleManager.health into currency, rebuilds the fill only
 * when health changed, and steps, retires and spawns sparkles. applyColor draws everything. All
 * state is static, so there is one bar.
 */
package com.galtevik.idleninjaprime.battle2;

import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.ScreenLayout;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class XpBar {
	
	public static SnappedSprite barLeft;
	public static SnappedSprite barBacking;
	public static SnappedSprite barRight;
	public static SnappedSprite fillLeft;
	public static SnappedSprite fillRight;
	public static float barX;
	public static float barScale;
	public static float barCapHeight;
	public static float fillHeight;
	/**
	 * Holds 100 until setup or resize replaces it with scalarMax - 1.
	 */
	public static float maxValue = 100;
	/**
	 * Holds the last health value the fill was built from; comparing against it skips refreshFill
	 * when health is unchanged.
	 */
	public static BigNumber currency;
	public static float barLeftX;
	public static float barY;
	public static float spawnTimer;
	/**
	 * Marks the right edge of the fill, or 0 when the bar is empty; new sparkles spawn between
	 * barLeftX and this edge, and 0 disables spawning.
	 */
	public static float fillEndX;
	
	public static Array<Sparkle> activeSparkles;
	public static Array<Sparkle> sparklePool;
	
	public static void update() {
		if (currency.compareTo(BattleManager.health) != 0) {
			currency.assign(BattleManager.health);
			refreshFill();
		}
		// Iterating backwards lets removeIndex run without skipping the sparkle after a removed
		// one.
		for (int i = activeSparkles.size - 1; i >= 0; i--) {
			if (!activeSparkles.get(i).step(ScreenTouch.fixedDelta)) {
				sparklePool.add(activeSparkles.removeIndex(i));
			}
		}
		// one 60 fps frame
		spawnTimer -= 0.016666668f;
		if (spawnTimer <= 0) {
			// Adding to the timer instead of setting it keeps any overshoot; for example -0.01 +
			// 0.3 leaves 0.29 s until the next spawn.
			spawnTimer += 0.25f+MathUtils.random(0.25f);
			if (fillEndX != 0) {
				activeSparkles.add(sparklePool.pop().launch(
					MathUtils.random(barLeftX, fillEndX), barY + MathUtils.random(-10, 10)
				));
			}
				
		}
	}
	
	public static void resize(float camViewWidth, float scalarMax) {
		maxValue = scalarMax - 1;
		barScale = maxValue;
		// With scalarMax 51, maxValue is 50 and the centre is (50 - 2) * 4 = 192 px wide.
		float barCenterWidth = (barScale-2)*4;
		// This choice makes the x passed to barBacking.setPosition come out to exactly
		// camViewWidth: barLeftX + capWidth + 96 = camViewWidth.
		barLeftX = camViewWidth - barCenterWidth/2 - barLeft.getWidth();
		barX = barLeftX + 4;
		barLeft.setPosition(
			barLeftX + barLeft.getWidth() / 2,
			barY
		);
		barRight.setPosition(
			barLeftX + barLeft.getWidth() * 3 / 2 + barCenterWidth,
			barY
		);
		fillLeft.setPosition(
			barX + fillLeft.getWidth()*4/2,
			barY
		);
		barBacking.setSize(
			barCenterWidth,
			barBacking.getHeight()
		);
		barBacking.setPosition(
			barLeftX + barLeft.getWidth() + barCenterWidth/2,
			barY
		);
		refreshFill();
	}
	
	/**
	 * Sets both the pool's capacity and the number of sparkles preloaded into it.
	 */
	private static final int arraySize = 16;
	
	/** create with default settings */
	public static void setup(float camViewWidth, float y, float scalarMax) {
		barBacking = SnappedSprite.newFromRegion(GameRegions.Progress_Bar_9Patch_Backing_m);
		barY = y;
		maxValue = scalarMax - 1;
		// currency starts at its own zero, so the first update rebuilds the fill whenever health
		// differs from zero.
		currency = new BigNumber(BigNumber.ZERO);
		barLeft = SnappedSprite.newFromRegion(GameRegions.Progress_Bar_9Patch_Backing_s);
		barRight = SnappedSprite.newFromRegion(GameRegions.Progress_Bar_9Patch_Backing_s);
		fillLeft = SnappedSprite.newFromRegion(GameRegions.Progress_Bar_Green_left);
		fillRight = SnappedSprite.newFromRegion(GameRegions.Progress_Bar_Green_right);
		barRight.setFlip(true, false);
		barScale = maxValue;
		barCapHeight = 40;
		fillHeight = 32;
		float barCenterWidth = (barScale - 2)*4;
		barLeft.fitHeightKeepAspect(barCapHeight);
		barRight.fitHeightKeepAspect(barCapHeight);
		fillLeft.fitHeightKeepAspect(fillHeight);
		fillRight.fitHeightKeepAspect(fillHeight);
		barLeftX = camViewWidth - barCenterWidth/2 - barLeft.getWidth();
		barX = barLeftX + 4;
		barLeft.setPosition(
			barLeftX + barLeft.getWidth() / 2,
			barY
		);
		barRight.setPosition(
			barLeftX + barLeft.getWidth() * 3 / 2 + barCenterWidth,
			barY
		);
		fillLeft.setPosition(
			barX + fillLeft.getWidth()*4/2,
			barY
		);
		barBacking.setSize(
			barCenterWidth,
			barBacking.getHeight()*4
		);
		barBacking.setPosition(
			barLeftX + barLeft.getWidth() + barCenterWidth/2,
			barY
		);
		spawnTimer = 0;
		sparklePool = new Array<Sparkle>(false, arraySize);
		activeSparkles = new Array<Sparkle>(false, arraySize);
		for (int i = 0; i < arraySize; i++) {
			sparklePool.add(new Sparkle());
		}
		refreshFill();
	}

	public static void refreshFill() {
		if (BattleManager.health.compareTo(BigNumber.ZERO) > 0) {
			// Health at 30% of max with barScale 50 gives ceil(15) = 15 pieces; the min keeps
			// health above max within the bar. Note that BigNumber.total is overwritten here.
			int targetPiece = (int) Math.min(
				Math.ceil((float)BigNumber.total.assign(BattleManager.health)
					.divide(BattleManager.maxHealth)
					.toDouble() * barScale), 
				barScale
			);
			// number of 4px pieces covered by the left fill sprite
			int actualPiece;
			// With a single piece only the left fill sprite shows, covering that one piece.
			if (targetPiece == 1) {
				fillLeft.setAlpha(1);
				fillRight.setAlpha(0);
				actualPiece = targetPiece;
			} else if (targetPiece == 2) {
				fillLeft.setAlpha(1);
				fillRight.setAlpha(1);
				actualPiece = targetPiece - 1;
			} else {
				fillLeft.setAlpha(1);
				fillRight.setAlpha(1);
				actualPiece = targetPiece - 1;
			}
			fillLeft.setU(GameRegions.Progress_Bar_Green_left.getU() + (actualPiece/ScreenLayout.maxPrimitiveSize));
			fillLeft.setSize(actualPiece*4, fillHeight);
			// With 15 pieces the left fill covers 14 (56 px), and the right cap is placed at barX
			// + 14.5 * 4 = barX + 58.
			fillRight.setPosition(
				barX + (targetPiece - 0.5f)*4,
				barY
			);
			fillEndX = fillRight.getCenterX() + fillRight.getWidth()/2;
		} else {
			// When health is zero or below, both fill sprites are hidden, and fillEndX of 0 stops
			// new sparkles.
			fillLeft.setAlpha(0);
			fillRight.setAlpha(0);
			fillEndX = 0;
		}
	}
	
	public static void applyColor() {
		// Drawing in this order puts the fill over the backing and the sparkles over everything
		// else.
		barLeft.draw(SharedAssets.fontBatch);
		barBacking.draw(SharedAssets.fontBatch);
		barRight.draw(SharedAssets.fontBatch);
		fillLeft.draw(SharedAssets.fontBatch);
		fillRight.draw(SharedAssets.fontBatch);
		for (int i = activeSparkles.size - 1; i >= 0; i--) {
			activeSparkles.get(i).animator.draw(SharedAssets.fontBatch);
		}
	}

}
