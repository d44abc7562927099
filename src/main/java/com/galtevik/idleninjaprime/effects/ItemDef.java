/*
 * Data held by every item kind: a numeric type, an atlas region and text, with overridable hooks
 * whose defaults report neither timed nor instant and do nothing on pickup.
 */
package com.galtevik.idleninjaprime.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class ItemDef {

    public int type;
    public TextureRegion sprite;
    public String description;
    public String name;

    public boolean isTimed() {
        return false;
    }

    public boolean isInstant() {
        return false;
    }

    public void onPickup() {

    }

    public static SnappedSprite sharedSprite;

}
