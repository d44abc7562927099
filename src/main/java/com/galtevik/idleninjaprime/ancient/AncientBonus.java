package com.galtevik.idleninjaprime.ancient;

import com.galtevik.idleninjaprime.augmentation.AugmentationNode;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;

/**
 * Instant augmentation ancient with no passive level-scaling effect; it only
 * tracks a cooldown (maxValue) and fires its ability when re-armed while maxed.
 */
public class AncientBonus extends AncientNode {
    public float maxValue;
    public double timeLeft;
    /**
     * Counts down in AncientRegistry.tick; zero or below means the cooldown is over.
     */
    public float currentValue = 0;

    public AncientBonus() {
        this.currentValue = 0;
    }

    @Override
    public SpeechBubble tooltip(AugmentationNode borderNode) {
        SpeechBubble hoverInfo = new SpeechBubble();
        hoverInfo.show("&  ", GameRegions.Augmentation, 500, true);
        return hoverInfo;
    }

    @Override
    public SpeechBubble tooltip(AugmentationNode borderNode, float borderY) {
        SpeechBubble hoverInfo = new SpeechBubble(0);
        hoverInfo.show(this.description, borderY - 30);
        return hoverInfo;
    }

    @Override
    public void onPickup() {
    }

    @Override
    public boolean isInstant() {
        // updateAncients and refreshAncients strip caster transients whose source reports itself
        // as instant.
        return true;
    }

    public void onLoad() {
    }

    public void resetToMax() {
        // Only when maxed, and not while a positive cooldown is still running
        if (!this.isMaxed() || maxValue > 0 && currentValue > 0) return;
        // With maxValue 30, the next re-arm needs ticks whose dt adds up to 30; with maxValue 0,
        // it re-arms on every call while maxed.
        this.currentValue = maxValue;
        this.onPickup();
    }
}
