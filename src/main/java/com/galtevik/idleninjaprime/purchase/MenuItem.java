/*
 * Holds the display state of one shop purchase entry and builds an ItemCard from it. getTitle and
 * getDescription return empty strings, and reset does nothing.
 */
package com.galtevik.idleninjaprime.purchase;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.shop.ItemCard;

public class MenuItem {

    /**
     * Static, so every item shares it, unlike the per-item fields below.
     */
    public static Array<TextureRegion> textures;

    /**
     * The current state that the shop purchase UI tracks for each purchase.
     */
    public TextureRegion texture;
    public String title;
    public String subtitle;
    public String description;
    public int count;
    public boolean owned;
    public boolean highlighted;
    public boolean enabled;

    public void reset() {

    }

    /**
     * Each call builds a new card bound to this item.
     */
    public ItemCard createTween() {
        return new ItemCard(this, 0f);
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }
}
