/*
 * Turns a leveled ancient into a stat bonus of baseValue × level / 4, so a node gives its full
 * baseValue at level 4, the level where AncientNode.isMaxed becomes true. describe picks a display
 * name from the effect kind. The two tooltip methods show that same amount, one as a short icon
 * layout and one as a longer sentence. apply adds it onto mastery fields or the shared Multipliers
 * factors. wayDmg reads the masteries of category and masteryDmgCd reads mastery, so those fields
 * must be set first, as AncientLoader does.
 */
package com.galtevik.idleninjaprime.ancient;

import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;
import com.galtevik.idleninjaprime.augmentation.AugmentationNode;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;

/**
 * Generic stat-boost ancient that scales with its level, covering:
 * way or mastery damage and cooldown, damage, bay discount, data value,
 * XP, shield and movement speed.
 */
public class AncientEffect extends AncientNode {
    /**
     * Each constant picks the name in describe, the icon in both tooltips and the field that apply
     * raises.
     */
    public enum EffectType {wayDmg, masteryDmgCd, bayDiscount, dataDrops, xp, dmg, hp, speed}
    public EffectType effect;

    public AncientEffect(EffectType effect) {
        this.effect = effect;
    }

    /**
     * wayDmg reads category.wayName and masteryDmgCd reads mastery.masteryName, so those two need
     * the matching argument non-null; callers pass null for the one not needed, and every other
     * type returns a fixed name.
     */
    public static String describe(EffectType effect, NinjaWay category, Mastery mastery, int tier) {
        String name;
        switch (effect) {
            case wayDmg:
                name = "Force of " + category.wayName;
                break;
            case masteryDmgCd:
                name = "Force of " + mastery.masteryName;
                break;
            case dmg:
                name = "Destructive Will";
                break;
            case bayDiscount:
                name = "Engineering Breakthrough";
                break;
            case dataDrops:
                name = "Decryption Analysis";
                break;
            case xp:
                name = "Quick Wit";
                break;
            case hp:
                name = "Bulwark";
                break;
            case speed:
                name = "Flash";
                break;
            default:
                name = "???";
                break;
        }
        return name;
    }

    @Override
    public SpeechBubble tooltip(AugmentationNode borderNode) {
        SpeechBubble hoverInfo = new SpeechBubble(0);
        // baseValue * level is a double product before the division by 4, so the int level does
        // not truncate: baseValue 0.1 gives 0.05 at level 2 and 0.1 at level 4.
        String text = "+" + NumberFormat.formatMultiplier(this.baseValue * this.level / 4);
        if (this.level == 0) text = "+???";
        if (this.level == 0) text = "+0%";

        switch (this.effect) {
            case wayDmg: {
                // Three regions for the three & markers on the second line: the two masteries of
                // the way, then the damage icon.
                com.badlogic.gdx.utils.Array regions = new com.badlogic.gdx.utils.Array<>();
                regions.add(this.category.mastery1.textureRegion);
                regions.add(this.category.mastery2.textureRegion);
                regions.add(GameRegions.symbolDamage);
                hoverInfo.showText(text + "\n& & &", regions, 500, false, 0, 0);
                break;
            }
            case masteryDmgCd: {
                com.badlogic.gdx.utils.Array regions = new com.badlogic.gdx.utils.Array<>();
                // Mastery icon, then the damage and skill-speed icons, since this effect raises
                // both damage and cooldown terms in apply.
                regions.add(this.mastery.textureRegion);
                regions.add(GameRegions.symbolDamage);
                regions.add(GameRegions.Skill_Speed);
                hoverInfo.showText(text + "\n& & &", regions, 500, false, 0, 0);
                break;
            }
            case dmg:
                hoverInfo.show(text + "\n&", GameRegions.symbolDamage, 500, false);
                break;
            case bayDiscount:
                hoverInfo.show(text + "\n&", GameRegions.Engineering_Bay_Icon, 500, false);
                break;
            case dataDrops:
                hoverInfo.show(text + "\n&", GameRegions.Data_Raw, 500, false);
                break;
            case xp:
                hoverInfo.show(text + "\n&", GameRegions.XP, 500, false);
                break;
            case hp:
                hoverInfo.show(text + "\n&", GameRegions.symbolShield, 500, false);
                break;
            case speed:
                hoverInfo.show(text + "\n&", GameRegions.Movement_Speed, 500, false);
                break;
            default:
                hoverInfo.show(text + "\n&", GameRegions.symbolDamage, 500, false);
                break;
        }
        return hoverInfo;
    }

    @Override
    public SpeechBubble tooltip(AugmentationNode borderNode, float borderY) {
        SpeechBubble hoverInfo = new SpeechBubble(0);

        // Same amount that apply adds for the base part, so the tooltip and the effect agree.
        double val = this.baseValue * this.level / 4;

        String text = "+" + NumberFormat.formatMultiplier(val);
        // Values with a digit past the tenth of a percent use the finer format
        if ((int) (Math.round(100 * val) * 10) != (int) (Math.round(100 * val * 10))) {
            text = "+" + NumberFormat.formatPercentRange(val);
        }
        // Level 0 hides the amount as +???, except that a border node reporting unlockable shows
        // +0% instead.
        if (this.level == 0) text = "+???";
        if (borderNode.isUnlockable() && this.level == 0) text = "+0%";

        switch (this.effect) {
            case wayDmg: {
                com.badlogic.gdx.utils.Array regions = new com.badlogic.gdx.utils.Array<>();
                // Order follows the wording "& for & and &": damage icon first, then the way's two
                // mastery icons.
                regions.add(GameRegions.symbolDamage);
                regions.add(this.category.mastery1.textureRegion);
                regions.add(this.category.mastery2.textureRegion);
                hoverInfo.showText(text + "   &   for   &   and   &   ", regions, 500, true, 0, 0);
                break;
            }
            case masteryDmgCd: {
                com.badlogic.gdx.utils.Array regions = new com.badlogic.gdx.utils.Array<>();
                regions.add(GameRegions.symbolDamage);
                regions.add(GameRegions.Skill_Speed);
                regions.add(this.mastery.textureRegion);
                hoverInfo.showText(text + "   &   and   &   for   &   ", regions, 500, true, 0, 0);
                break;
            }
            case dmg:
                hoverInfo.show(text + "   &   ", GameRegions.symbolDamage, 500, true);
                break;
            case bayDiscount:
                hoverInfo.show(text + "   &   Discount", GameRegions.Engineering_Bay_Icon, 500, true);
                break;
            case dataDrops:
                hoverInfo.show(text + "   &   Value", GameRegions.Data_Raw, 500, true);
                break;
            case xp:
                hoverInfo.show(text + "   &   Earned", GameRegions.XP, 500, true);
                break;
            case hp:
                hoverInfo.show(text + "   &   ", GameRegions.symbolShield, 500, true);
                break;
            case speed:
                hoverInfo.show(text + "   &   ", GameRegions.Movement_Speed, 500, true);
                break;
            default:
                hoverInfo.show(text + "   &   ", GameRegions.symbolDamage, 500, true);
                break;
        }
        return hoverInfo;
    }

    @Override
    public void apply() {
        // Every call adds onto shared fields with +=, so applying the same node twice doubles its
        // share; AncientRegistry resets the multipliers through Multipliers.resetAllState between
        // rounds.
        switch (this.effect) {
            case wayDmg:
                // Both masteries of the way get the full amount: baseValue 0.1 at level 4 adds 0.1
                // to each damageAncient.
                this.category.mastery1.damageAncient += baseValue * this.level / 4;
                this.category.mastery2.damageAncient += baseValue * this.level / 4;
                break;
            case masteryDmgCd:
                this.mastery.damageAncient += baseValue * this.level / 4;
                // Cooldown grows by scale, not baseValue; generic mastery nodes are loaded with
                // scale 0, so only the fixed mastery nodes, whose scale equals their base, move
                // cdAncient.
                this.mastery.cdAncient += scale * this.level / 4;
                break;
            case dmg:
                Multipliers.stageFactorA += baseValue * this.level / 4;
                break;
            case bayDiscount:
                Multipliers.bayFactorA += baseValue * this.level / 4;
                break;
            case dataDrops:
                Multipliers.traitFactorA += baseValue * this.level / 4;
                break;
            case xp:
                Multipliers.xpFactorB += baseValue * this.level / 4;
                break;
            case hp:
                Multipliers.hpFactorA += baseValue * this.level / 4;
                break;
            case speed:
                Multipliers.floatFactorA += baseValue * this.level / 4;
                break;
            default:
                break;
        }
    }
}
