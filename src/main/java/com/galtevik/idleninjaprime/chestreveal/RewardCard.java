/*
 * Moves one revealed reward gem view through three timed phases: out from the centre to its spot
 * on the reveal ellipse, a wait, and a flight to where the reward belongs on the skills screens.
 * The flight ends in bursts and a state update. delay starts negative so the card stays hidden
 * until its stagger passes, then serves as time within the current phase. When several cards are
 * revealed (isSpecial) they wait in phase 1, while a single card goes straight to phase 2. On
 * landing the card removes itself from RevealController.cards.
 */
package com.galtevik.idleninjaprime.chestreveal;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.gemroll.SkillSlot;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;
import com.galtevik.idleninjaprime.skill.ui.SkillGemView;
import com.galtevik.idleninjaprime.skill.ui.SkillPanel;
import com.galtevik.idleninjaprime.ui.skill.NoticeBubble;
import com.galtevik.idleninjaprime.ui.skill.SkillsPage;
import com.galtevik.idleninjaprime.ui.skill.WayPanel;
import com.galtevik.idleninjaprime.ui.skilltree.SkillScreen;

class RewardCard {
	/**
	 * Static and shared by all cards; RevealController.begin sets it before creating them.
	 */
	public static boolean isSpecial; // > 1 card revealed

	public SkillGemView view;
	public SkillPanel target;
	float startX, startY, endX, endY, arcX, arcY;
	float baseWidth, baseHeight, width;
	float delay, duration;
	int phase;
	float phaseDuration;

	public RewardCard(SkillSlot slot, float destX, float destY, float scale, float delay, float duration) {
		view = new SkillGemView();
		view.bind(slot);
		startX = 0;
		startY = 0;
		endX = destX;
		endY = destY;
		// Empty slots, meaning a whole new skill, get a larger card than single gems.
		if (slot.isEmpty()) {
			baseWidth = 280;
			baseHeight = 140;
		} else {
			baseWidth = 192;
			baseHeight = 96;
		}
		width = baseWidth;
		// begin passes scale 1, so width equals baseWidth and the phase-0 size ease spans zero.
		width *= scale;
		view.setSize(baseWidth);
		view.setPosition(startX, startY);
		view.setAlpha(1);
		// Stored negative; update counts it up to zero before the card moves or draws.
		this.delay = -delay;
		this.duration = duration;
		phase = 0;
		phaseDuration = 1;
	}

	/**
	 * Looks in the panel for the skill's way. If the skill's mastery is that panel's first
	 * mastery, it checks that mastery's three skill cards, otherwise the second's. Returns null if
	 * none holds the skill.
	 */
	public static SkillPanel findSlot(SkillSlot slot) {
		SkillPanel skillCard;
		WayPanel wayCard = SkillsPage.skillCards[slot.skill.mastery.way.ordinal()];
		if (slot.skill.mastery == wayCard.mastery1Card.masteryData) {
			for (int i = 0; i < 3; i++)
				if (wayCard.mastery1Card.skillCards[i].skill == slot.skill) {
					skillCard = wayCard.mastery1Card.skillCards[i];
					return skillCard;
				}
		} else {
			for (int i = 0; i < 3; i++)
				if (wayCard.mastery2Card.skillCards[i].skill == slot.skill) {
					skillCard = wayCard.mastery2Card.skillCards[i];
					return skillCard;
				}
		}
		return null;
	}
	
	private void registerSlot() {
		SkillState skill = target.skill;
		// Index into notices: six entries per way, three per mastery, plus 0 to 2 from matching
		// the level against mastery1 skill levels. For example, way ordinal 2, mastery2, level
		// equal to skills[1] gives 12 + 3 + 1 = 16.
		int index = skill.way.ordinal() * 6;
		if (skill.mastery == skill.way.mastery2) index += 3;
		if (skill.level == skill.way.mastery1.skills[1].level) index++;
		else if (skill.level == skill.way.mastery1.skills[2].level) index += 2;
		// Only one bubble is kept per index; an existing one is left in place.
		if (SkillsPage.notices[index] == null) {
			SkillsPage.notices[index] = new NoticeBubble(target.posX, target.posY);
		}
	}

	public void update() {
		delay += ScreenTouch.fixedDelta;
		if (delay < 0) return;

		// Clamping to 1 makes the final frame land exactly on the end values and triggers the
		// transition below.
		float t = delay / phaseDuration;
		if (t > 1) t = 1;

		switch (phase) {
		case 0: { // flying to animating pos
			float arcHeight = 150;
			float arcWidth = baseWidth / 3;

			float x, y;
			float jumpHeight;
			float dwidth;
			if (isSpecial) { // smaller bounce
				x = Easing.easeInOutCubic.apply(t, startX, (endX - startX), 1);
				y = Easing.easeInOutCubic.apply(t, startY, (endY - startY), 1);
				dwidth = Easing.easeOutCubic.apply(t, baseWidth, width - baseWidth, 1);
				// jumpHeight rises from 0 to 1 over the first half and falls back over the second.
				// At the midpoint the card is raised by arcHeight and widened by arcWidth; a
				// single 192-wide card becomes 256 wide and sits 200 higher.
				if (t <= 0.5f) {
					jumpHeight = Easing.easeInOutCubic.apply(t * 2, 0, 1, 1);
				} else {
					jumpHeight = Easing.easeInOutCubic.apply((t - 0.5f) * 2, 1, -1, 1);
				}
			} else { // single roll
				arcHeight = 200;
				arcWidth = width / 3;
				x = Easing.easeInCubic.apply(t, startX, (endX - startX), 1);
				y = Easing.easeInCubic.apply(t, startY, (endY - startY), 1);
				dwidth = Easing.easeOutCubic.apply(t, baseWidth, width - baseWidth, 1);
				if (t <= 0.5f) {
					jumpHeight = Easing.easeOutCircle.apply(t * 2, 0, 1, 1);
				} else {
					jumpHeight = Easing.easeInQuad.apply((t - 0.5f) * 2, 1, -1, 1);
				}
			}
			view.setSize(dwidth + jumpHeight * arcWidth);
			view.setPosition(x, y + jumpHeight * arcHeight);
			break;
		}
		case 1: // animating
			break;
		case 2: // flying to slot
			if (isSpecial) {
				// Width eases from baseWidth to baseHeight, so for example a 192-wide gem card
				// shrinks to 96 as it lands.
				float dx = Easing.easeInOutCubic.apply(t, baseWidth, (baseHeight - baseWidth), 1);
				float x = Easing.easeInOutCubic.apply(t, startX, (endX - startX), 1);
				float y = Easing.easeInOutCubic.apply(t, startY, (endY - startY), 1);
				float jumpHeight;
				if (t <= 0.5f) {
					jumpHeight = Easing.easeOutCircle.apply(t * 2, 0, 1, 1);
				} else {
					jumpHeight = Easing.easeInQuad.apply((t - 0.5f) * 2, 1, -1, 1);
				}
				view.setSize(dx + 96 * jumpHeight);
				// At the midpoint the path is pushed 400 units sideways toward the destination and
				// 200 units vertically away from it, bowing the flight.
				view.setPosition(x + arcX * jumpHeight, y - jumpHeight * arcY);
			} else { // single roll
				float dx = Easing.easeInOutCubic.apply(t, baseWidth, (baseHeight - baseWidth), 1);
				float x = Easing.easeOutCubic.apply(t, startX, (endX - startX), 1);
				float y = Easing.easeOutCubic.apply(t, startY, (endY - startY), 1);
				float jumpHeight;
				if (t <= 0.5f) {
					jumpHeight = Easing.easeOutCircle.apply(t * 2, 0, 1, 1);
				} else {
					jumpHeight = Easing.easeInQuad.apply((t - 0.5f) * 2, 1, -1, 1);
				}
				view.setSize(dx + 96 * jumpHeight);
				view.setPosition(x + arcX * jumpHeight, y - jumpHeight * arcY);
			}
			break;
		default:
			break;
		}

		// delay resets so the next phase times from zero.
		if (t == 1) {
			delay = 0;
			switch (phase) {
			case 0: // to animating
				baseWidth = width;

				phase = 1;
				phaseDuration = duration;
				// Multi-roll cards stop here to wait. Single cards fall through into case 1 on the
				// same frame, so their phase 1 lasts no time.
				if (isSpecial) return;
			case 1: // animating
				phase = 2;
				phaseDuration = 1.2f;
				startX = endX;
				startY = endY;
				SkillSlot slot = view.slot;
				if (slot.enabled) { // if its a ninja enabler gem
					// Enabler gems fly to the fourth tab's background, with up to 50 units of
					// random horizontal spread.
					endX = TabScreen.tabs.get(3).background.x + MathUtils.random(-50, 50);
					endY = TabScreen.tabs.get(3).background.y;
				} else { // if its a gem for a skill
					if (isSpecial) {
						target = findSlot(slot);
						endX = target.backing.getCenterX();
						endY = target.backing.getCenterY();
					} else {
						if (slot.isEquipped()) {
							// Equipped gems in a single roll fly to the skill grid frame at their
							// slot index.
							endX = SkillScreen.skillGrid.skillFrames.get(slot.slotIndex).x;
							endY = SkillScreen.skillGrid.skillFrames.get(slot.slotIndex).y;
						} else {
							target = findSlot(slot);
							endX = target.backing.getCenterX();
							endY = target.backing.getCenterY();
						}
					}
				}
				// Arc signs follow the direction of travel, which the midpoint offset in phase 2
				// uses.
				arcX = 400 * (startX < endX ? 1 : -1);
				arcY = 200 * (startY < endY ? 1 : -1);
				view.setAlpha(1);
				view.setSize(baseWidth);
				view.setPosition(startX, startY);
				break;
			case 2: // to slot
				EffectType.menuBurst.buildWithTexture(view.getImage(), new float[] { endX, endY, 96, 0.2f, 5 });
				EffectType.menuBurst.buildWithTexture(view.getImage(), new float[] { endX, endY, 96, 0.35f, 5 });
				EffectType.menuBurst.buildWithTexture(view.getImage(), new float[] { endX, endY, 96, 0.5f, 5 });
				if (!view.slot.enabled) { // if its a skill's gem
					// An equipped single gem maxes that gem, refreshes and selects it in the grid,
					// and activates the skill's loadout. Every other skill gem registers a notice
					// bubble at the panel found in phase 1.
					if (view.slot.isEquipped() && !isSpecial) {
						view.slot.skill.maxGem(view.slot.slotIndex);
						SkillScreen.skillGrid.refreshSkills();
						SkillScreen.skillGrid.selectSkill(view.slot.slotIndex);
						LoadoutManager.activate(view.slot.skill);
					} else {
						registerSlot();
						if (!view.slot.isEquipped()) target.setRect(1f, 1f, 1f, 1f);
					}
				}
				view.clear();
				RevealController.cards.removeValue(this, true); // safe, since update's loop is counting downwards
				break;
			default:
				break;
			}
		}
	}

	public void draw() {
		// Cards stay invisible until their stagger delay has passed.
		if (delay < 0) return;
		view.draw();
	}
}
