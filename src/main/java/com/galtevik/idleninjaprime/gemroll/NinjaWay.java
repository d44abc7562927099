/*
 * Three skill ways, each with its own icon, name, two masteries and damage research; ALL_WAYS
 * keeps one values() array for reuse.
 */
package com.galtevik.idleninjaprime.gemroll;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.research.ResearchDefinition;

public enum NinjaWay {
      jutsu
    , cosmic
    , tech
    ;

    public static NinjaWay[] ALL_WAYS = NinjaWay.values();
    public TextureRegion textureRegion;
    public String wayName;
    public Mastery mastery1, mastery2;
    public ResearchDefinition damageRes;

}
