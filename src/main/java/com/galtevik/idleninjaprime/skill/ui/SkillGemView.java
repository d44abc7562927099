/*
 * Shows one skill slot either as a single gem image, when the slot is equipped, or as a full
 * SkillPanel otherwise. usesSkill, set by bind, selects which of the two the other methods forward
 * to.
 */
package com.galtevik.idleninjaprime.skill.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.gemroll.SkillSlot;

public class SkillGemView {
    public SnappedSprite gemImage;
    public SkillPanel skillView;
    public SkillSlot slot;
    boolean usesSkill;

    {
        this.gemImage = SnappedSprite.newWhitePixel();
        this.skillView = new SkillPanel();
    }

    public TextureRegion getImage() {
        // Returns whichever region is shown: the gem image, or the panel's icon sprite.
        return !this.usesSkill ? this.gemImage : this.skillView.glow;
    }

    public void setAlpha(final float alpha) {
        if (!this.usesSkill) {
            this.gemImage.setAlpha(alpha);
        }
        else {
            this.skillView.setAlpha(alpha);
        }
    }

    public void setPosition(final float x, final float y) {
        if (!this.usesSkill) {
            this.gemImage.setCenter(x, y);
        }
        else {
            this.skillView.setPosition(x, y);
        }
    }

    /**
     * bind must run before drawing. It leaves both views at alpha 0, so the caller has to bring
     * the chosen one in with setAlpha.
     */
    public void bind(final SkillSlot slot) {
        this.slot = slot;
        if (slot.isEquipped()) {
            this.usesSkill = false;
            // The gem image comes from the skill's mastery table, indexed by this slot's position.
            this.gemImage.setRegion(slot.skill.mastery.skillGems[slot.slotIndex]);
        }
        else {
            this.usesSkill = true;
            // The panel is built at the origin with size 120; setPosition moves it afterwards.
            this.skillView.initWith(slot.skill, 0.0f, 0.0f, 120.0f);
        }
        this.gemImage.setAlpha(0.0f);
        this.skillView.setAlpha(0.0f);
    }

    public void draw() {
        if (!this.usesSkill) {
            this.gemImage.draw(SharedAssets.fontBatch);
        }
        else {
            this.skillView.drawGems();
        }
    }

    public void setSize(final float size) {
        if (!this.usesSkill) {
            this.gemImage.setSize(size, size);
            this.gemImage.setOriginCenter();
        }
        else {
            this.skillView.resize(size);
        }
    }

    /**
     * Returns both views' pooled sprites, whichever view is in use.
     */
    public void clear() {
        this.gemImage.freeToPool();
        this.skillView.release2();
    }
}
