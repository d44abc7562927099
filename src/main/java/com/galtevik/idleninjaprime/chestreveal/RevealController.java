/*
 * Runs the full-screen chest reveal as static state. init builds the overlay, chest animation and
 * card list once, begin sets up a reveal for a set of reward slots, and update and render run
 * every frame while active. Stages run in enum order, each ending when its elapsed time reaches
 * its duration. At the end of the white fade the destination skills screen is built behind the
 * opaque overlay. Cards update themselves and remove themselves from cards when they land, and
 * GameMain.busy stays true for the whole run.
 */
package com.galtevik.idleninjaprime.chestreveal;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.gemroll.SkillSlot;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.ui.skilltree.SkillScreen;

public class RevealController {
	/**
	 * begin rewrites the chestOpen and gemFinish durations for each reveal, so the values here
	 * hold only until the first begin.
	 */
	static enum Stage {
		fadeToWhite(0.5f), chestFloat(1), chestOpen(0.5f), fadeBack(0.5f), gemFinish(0.7f);
		/**
		 * Cached values array, indexed by ordinal to step to the next stage.
		 */
		public static Stage[] stages = Stage.values();
		
		float duration;
		Stage(float duration) {
			this.duration = duration;
		}
	}
	
	public static boolean active;
	public static SnappedSprite overlay;
	public static float elapsed; // elapsed time in current stage
	public static float offsetY;
	public static FrameAnimation glow;
	public static Stage stage;
	public static Array<RewardCard> cards;
	public static boolean multiRoll, showSkillReward, isNinjaReward;
	
	public static void init() {
		active = false;
		elapsed = 0;
		
		overlay = SnappedSprite.newWhitePixel();
		// The overlay is centred on the origin at 1.5 times the view size, so it covers the whole
		// view.
		overlay.setCenteredBounds(0, 0, ScreenTouch.viewWidth * 1.5f, ScreenTouch.viewHeight * 1.5f);
		overlay.setColor(0.91f, 0.91f, 0.91f, 1);

		glow = new FrameAnimation();
		glow.setAlpha(500);
		
		cards = new Array<>();
	}

	/**
	 * Requires init to have run and rewardSlots to be non-empty, since first() and the angle
	 * division by size both depend on it.
	 */
	public static void begin(Array<SkillSlot> rewardSlots) {
		prepare(false);
		
		float gap, radiusX, radiusY;
		if (rewardSlots.size > 1) { // multi roll
			RewardCard.isSpecial = true;
			multiRoll = true;
			showSkillReward = false;
			
			gap = 0.2f;
			if (rewardSlots.size > 40)
				gap = 0.1f;
			// For example, 10 slots with gap 0.2 gives 1 + 9*0.2 = 2.8 seconds, so the last card,
			// which starts 1.8 seconds after the first, still has time to move.
			Stage.chestOpen.duration = 1 + ((rewardSlots.size - 1) * gap);
			Stage.gemFinish.duration = 1 + ((rewardSlots.size - 1) * gap);
			
			radiusX = 700; radiusY = 400;
		} else { // single roll
			RewardCard.isSpecial = false;
			multiRoll = false;

			isNinjaReward = rewardSlots.first().enabled;
			showSkillReward = !rewardSlots.first().isEquipped();
			Stage.chestOpen.duration = 0.75f;
			Stage.gemFinish.duration = 2;

			gap = 0.2f;
			radiusX = 400; radiusY = 250;
		}
		float cardScale = 1;
		// Multi-roll cards wait this long in their middle phase; 10 slots gives 2.8 - 0.9 = 1.9
		// seconds. For a single roll this is negative but unused, because single cards pass
		// straight through that phase.
		float cardDuration = Stage.chestOpen.duration - 0.9f;
		// Cards begin moving once the white fade and chest float are over, 1.5 seconds with the
		// default durations, plus i*gap each.
		float delay = Stage.fadeToWhite.duration + Stage.chestFloat.duration;

		// spread the cards evenly around a circle, with a random offset and a small jitter
		Array<Float> cardAngles = new Array<Float>();
		float randAngle = MathUtils.random(360); // angle of the first slot
		float maxDegree = 360;
		// For example, 4 slots gives 90 degrees apart with up to ±22.5 degrees of jitter, so
		// neighbours stay at least 45 degrees apart.
		float degree = maxDegree / rewardSlots.size; // each gem spaced this much degrees away
		float variantDegree = degree/4; // random +/- this much degrees (small, so they won't overlap)
		for (int i = 0; i < rewardSlots.size; i++)
			cardAngles.add(i * degree + randAngle + MathUtils.random(-variantDegree, variantDegree));

		cards.clear();
		for (int i = 0; i < rewardSlots.size; i++) {
			// each card takes a random one of the remaining angles
			float angle = cardAngles.removeIndex(MathUtils.random(cardAngles.size - 1));
			float variantX = 30 * MathUtils.random(-1f, 1f);
			float variantY = 30 * MathUtils.random(-1f, 1f);
			// Different X and Y radii, each jittered by up to 30 units, put the cards on an
			// ellipse.
			float endX = (radiusX + variantX) * MathUtils.cosDeg(angle);
			float endY = MathUtils.sinDeg(angle) * (radiusY + variantY);
			cards.add(new RewardCard(rewardSlots.get(i), endX, endY, cardScale, i * gap + delay, cardDuration));
		}
	}
	
	/**
	 * Resets per-reveal state, starts the chest 200 units below centre, and swaps in the gem chest
	 * frames before restarting the loop at frame 0.
	 */
	private static void prepare(boolean bossGift) {
		GameMain.busy = true;
		active = true;
		elapsed = 0;
		overlay.setAlpha(0);
		glow.renderer.setAlpha(0);
		stage = Stage.fadeToWhite;
		offsetY = -200;
		
		glow.loopFrames = EffectFrames.GemChestClosedFrames;
		glow.endFrames = EffectFrames.GemChestOpenFrames;
		glow.start();
	}
	
	public static void update() {
		if (!active) return;

		glow.update(ScreenTouch.fixedDelta);
		elapsed += ScreenTouch.fixedDelta;
		// Clamping keeps t within 0..1 and makes the stage-end check below fire on this same
		// frame.
		if (elapsed > stage.duration) {
			elapsed = stage.duration;
		}
		
		for (int i = cards.size - 1; i >= 0; i--) {
			cards.get(i).update();
		}

		float t = elapsed / stage.duration;
		switch (stage) {
		case fadeToWhite:
			offsetY += 100 * ScreenTouch.fixedDelta;
			overlay.setAlpha(t);
			glow.renderer.setAlpha(t);
			glow.renderer.placeAt(0, offsetY);
			break;
		case chestFloat:
			offsetY += 100 * ScreenTouch.fixedDelta;
			glow.renderer.placeAt(0, offsetY);
			// In the last 0.3 seconds of the float the chest switches to its open frames;
			// switchToEnd ignores the repeat calls that follow.
			if (elapsed > stage.duration - 0.3f) {
				glow.switchToEnd();
			}
			break;
		case fadeBack:
			overlay.setAlpha(1 - t);
			glow.renderer.setAlpha(1 - t);
			break;
		default:
			break;
		}

		// Leftover time past the stage end is discarded when elapsed resets to 0.
		if (elapsed >= stage.duration) {
			elapsed = 0;

			if (stage == Stage.fadeToWhite) {
				if (showSkillReward) { // if its a skill card reward
					// hide the new skill while the skill screen is built
					SkillSlot slot = cards.first().view.slot;
					SkillScreen.game = slot.skill;
					slot.skill.state = 0;
					ScreenManager.switchTo(ScreenManager.Screen.ninjaSkills);
					slot.skill.state = 1;
					// After the screen is built, the skill's panel backing is set to grey.
					RewardCard.findSlot(slot).backing.setColor(0.5f, 0.5f, 0.5f, 1);
				} else if (multiRoll) {
					for (int i = 0; i < cards.size; i++) { // hide the newly gained rewards while the screen is built
						SkillSlot slot = cards.get(i).view.slot;
						// Enabler slots are left alone. Empty slots hide the whole skill through
						// state, and filled slots zero only their one gem level.
						if (slot.enabled) continue;
						if (slot.isEmpty())
							slot.skill.state = 0;
						else
							slot.skill.gemLevels[slot.slotIndex] = 0;
					}
					ScreenManager.switchTo(ScreenManager.Screen.ninjaSkills);
					for (int i = 0; i < cards.size; i++) { // restore them
						SkillSlot slot = cards.get(i).view.slot;
						// Dimming happens before the enabled check, so it applies to every empty
						// slot.
						if (slot.isEmpty())
							RewardCard.findSlot(slot).backing.setColor(0.5f, 0.5f, 0.5f, 1);
						if (slot.enabled) continue;
						if (slot.isEmpty())
							slot.skill.state = 1;
						else
							slot.skill.gemLevels[slot.slotIndex] = 1;
					}
				} else {
					if (isNinjaReward) { // if its a ninja reward
						ScreenManager.switchTo(ScreenManager.Screen.ninjaSkills);
					} else { // if its a gem for a skill (hidden while the skill screen is built)
						SkillSlot slot = cards.first().view.slot;
						SkillScreen.game = slot.skill;
						slot.skill.gemLevels[slot.slotIndex] = 0;
						ScreenManager.switchTo(ScreenManager.Screen.skillInDepth);
						slot.skill.gemLevels[slot.slotIndex] = 1;
					}
				}
			}
			
			// Stages advance by ordinal; after gemFinish, finish clears active and busy.
			int nextStage = stage.ordinal() + 1;
			if (nextStage >= Stage.stages.length) { // finished with current rewards
				finish();
				return;
			}
			stage = Stage.stages[nextStage];
		}
	}

	/**
	 * Draw order puts the overlay first, then the chest, then cards in list order, so later cards
	 * draw on top.
	 */
	public static void render() {
		if (!active) return;
		overlay.draw(SharedAssets.fontBatch);

		glow.renderer.draw(SharedAssets.fontBatch);

		for (int i = 0, s = cards.size; i < s; i++) {
			cards.get(i).draw();
		}
	}

	private static void finish() {
		GameMain.busy = false;
		active = false;
	}
}
