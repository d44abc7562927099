/*
 * A timed buff from an item: the kind selects which global multiplier or skill it changes, and
 * amount is the delta that applyTo adds on apply and subtracts on revert. Each apply must
 * therefore be paired with exactly one revert to restore the totals. The first constructor
 * registers the transient in the global Transients list, while the caster variants add it to a
 * SkillCaster's own effect list. Every constructor applies the effect at once and builds a
 * CapsuleIcon view. describe builds the details text and pushes one icon region for each '&' in
 * the string it returns.
 */
package com.galtevik.idleninjaprime.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.effects2.ThunderSkill;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.effects.inventory.CapsuleIcon;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;

public class Transient {
	public float timeLeft;
	public CapsuleIcon view;
	public ItemDef source;
	public SkillCaster skill;
	public float maxDuration;
	/**
	 * The default kind, blank, is ignored by applyTo.
	 */
	public TransientKind kind = TransientKind.blank;
	public double amount;

	public static enum TransientKind {
		blank,
		damageMitigation,
		damage,
		cooldown,
		allDrops,
		casterDmg,
		ninjaSpeed,
		casterCooldown,
		coreDrops,
		dataDrops,
		strike,
		manualDamage,
		x2Next,
		timePassage,
		xp;

		/**
		 * Adds value to the state the kind controls and recomputes the derived totals; revert
		 * passes the negated amount, so the additive kinds cancel. blank, manualDamage, x2Next and
		 * xp have no case and do nothing here.
		 */
		public void applyTo(Transient tf, double value) {
			switch (this) {
				case cooldown:
					Multipliers.damageBaseA += value;
					Multipliers.recomputeTotal();
					return;
				case casterDmg:
				case casterCooldown:
					// These kinds ignore value and only ask tf.skill to recalculate, so they need
					// a caster-constructed transient; the first constructor leaves skill null.
					tf.skill.recalculateModifiers();
					return;
				case ninjaSpeed:
					Multipliers.floatFactorB = (float) (Multipliers.floatFactorB + value);
					Multipliers.recomputeFinalScale();
					return;
				case damageMitigation:
					Multipliers.timeOffset += value;
					// timeScale is 1 minus the accumulated offset, clamped to [0,1]; e.g. an
					// offset of 0.3 gives 0.7, and 1.2 gives 0.
					Multipliers.timeScale = MathUtils.clamp(1.0 - Multipliers.timeOffset, 0.0, 1.0);
					return;
				case damage:
					Multipliers.stageFactorB += value;
					Multipliers.applyMainFactors();
					return;
				case allDrops:
					Multipliers.coreFactorB += value;
					Multipliers.applyCoreMultipliers();
					Multipliers.traitFactorB += value;
					Multipliers.applyTraitMultipliers();
					return;
				case coreDrops:
					Multipliers.coreFactorB += value;
					Multipliers.applyCoreMultipliers();
					return;
				case dataDrops:
					Multipliers.traitFactorB += value;
					Multipliers.applyTraitMultipliers();
					return;
				case timePassage:
					Multipliers.resetBaseline += value;
					Multipliers.syncBaseline();
					return;
				case strike:
					// A positive value starts strikes at that period with the countdown reset;
					// revert passes a negative value, which sets the period to 0.
					if (value > 0.0d) {
						ThunderSkill.period = value;
						ThunderSkill.countdown = 0.0f;
						ThunderSkill.tick(0.0d);
						return;
					}
					ThunderSkill.period = 0.0d;
					return;
				default:
					return;
			}
		}
	}

	public Transient(ItemDef item, float duration, TransientKind k, double val) {
		this.kind = k;
		this.amount = val;
		this.source = item;
		this.maxDuration = duration;
		this.timeLeft = duration;
		this.view = new CapsuleIcon(this.source);
		this.view.setAlpha(Transients.SPACING);
		Transients.addTransient(this);
		apply();
	}

	public Transient(ItemDef item, float duration, TransientKind k, double val, int slot) {
		this(item, duration, k, val, LoadoutManager.entries.get(slot));
	}

	/**
	 * Transients.removeFromSlot adds this transient to the caster's effects and lays out its
	 * labels; the global list is not touched.
	 */
	public Transient(ItemDef item, float duration, TransientKind k, double val, SkillCaster cfg) {
		this.kind = k;
		this.amount = val;
		this.source = item;
		this.maxDuration = duration;
		this.timeLeft = duration;
		this.view = new CapsuleIcon(this.source);
		this.view.setAlpha(Transients.ROW_HEIGHT);
		this.skill = cfg;
		Transients.removeFromSlot(this);
		apply();
	}

	public String describe(Array<TextureRegion> iconRegions) {
		String str = "";
		switch (this.kind) {
			case damageMitigation:
				return "+" + NumberFormat.formatMultiplier(this.amount) + " Damage Mitigation";
			case damage:
				iconRegions.add(GameRegions.symbolDamage);
				return "+" + NumberFormat.formatMultiplier(this.amount) + "   &";
			case cooldown:
				iconRegions.add(GameRegions.Skill_Speed);
				return "+" + NumberFormat.formatMultiplier(this.amount) + "   &";
			case allDrops:
				iconRegions.add(GameRegions.Powercore_Depleted);
				iconRegions.add(GameRegions.Data_Raw);
				return "+" + NumberFormat.formatMultiplier(this.amount) + "   &   and   &";
			case coreDrops:
				iconRegions.add(GameRegions.Powercore_Depleted);
				return "+" + NumberFormat.formatMultiplier(this.amount) + "   &";
			case dataDrops:
				iconRegions.add(GameRegions.Data_Raw);
				return "+" + NumberFormat.formatMultiplier(this.amount) + "   &";
			case ninjaSpeed:
				iconRegions.add(GameRegions.Movement_Speed);
				return "+" + NumberFormat.formatMultiplier(this.amount) + "   &";
			case manualDamage:
				iconRegions.add(GameRegions.symbolDamage);
				return "+" + NumberFormat.formatMultiplier(this.amount) + " Manual Cast   &";
			case x2Next:
				return "x2 Damage for next Skill Cast";
			case timePassage:
				return "+" + NumberFormat.formatMultiplier(this.amount) + " Passage of Time";
			case strike:
				// Shows the current global strike period rather than this amount, and maxDuration
				// rather than the time left.
				return "Artillery Strike every " + NumberFormat.formatShort(ThunderSkill.period) + " s for " + NumberFormat.formatMinutes(this.maxDuration);
			default:
				return str;
		}
	}

	/**
	 * An empty hook that Transients.tick calls after reverting an expired transient.
	 */
	public void onAdded() {}

	public void apply() {
		this.kind.applyTo(this, this.amount);
	}

	/**
	 * Must follow exactly one apply; reverting twice subtracts the amount twice.
	 */
	public void revert() {
		this.kind.applyTo(this, -this.amount);
	}
}
