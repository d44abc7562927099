/*
 * Base definition for a system skill. It holds display text, two amounts and a scale read from
 * data, plus two optional icons. Its apply, applyCasters and refresh hooks do nothing here, and
 * subclasses override the ones they need.
 */
package com.galtevik.idleninjaprime.world.systems;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.effects.ItemDef;
import com.galtevik.idleninjaprime.atlas.GameRegions;

public class Skill extends ItemDef {

    public String text;
    public double amountA;
    public double amountB;
    public double scale;

    public TextureRegion icon2;
    public TextureRegion altIcon;

    public Skill() {
        this.sprite = GameRegions.Bridge_Icon_Large;
        // A scale of 1 matches the default that SkillTable uses when the data leaves scale blank.
        scale = 1;
    }

    @Override
    public boolean isTimed() {
        return false;
    }

    public void apply() {
        // Virtual method.
    }

    public void applyCasters() {
        // Virtual method.
    }

    public void refresh() {
        // Virtual method.
    }

}
