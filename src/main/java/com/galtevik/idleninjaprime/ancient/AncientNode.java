package com.galtevik.idleninjaprime.ancient;

import com.galtevik.idleninjaprime.effects.ItemDef;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;
import com.galtevik.idleninjaprime.augmentation.AugmentationNode;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;

/**
 * Base class for ancient nodes: a bonus tied to a ninja way and/or mastery,
 * with a tier and a level that is maxed at 4.
 */
public class AncientNode extends ItemDef {
    /** The four kinds of ancient node. */
    public enum AncientKind {way, mastery, generic, aug}
    public double baseValue, scale;
    public NinjaWay category;
    public Mastery mastery;
    public AncientKind kind;
    /**
     * Subclass bonuses scale as level / 4, so level 4 gives the full baseValue.
     */
    public int tier, level;

    /** Short tooltip for the node; none by default. */
    public SpeechBubble tooltip(AugmentationNode borderNode) {
        // null means no tooltip; AncientEffect and AncientBonus override both variants.
        return null;
    }

    /** Tooltip placed relative to the given Y coordinate; none by default. */
    public SpeechBubble tooltip(AugmentationNode borderNode, float borderY) {
        return null;
    }

    /** Push this ancient's scaled bonus onto the current effect stack. */
    public void apply() {
    }
    public String getName() { return name; }
    /**
     * True only when the level is exactly 4.
     */
    public boolean isMaxed() { return level == 4; }
}
