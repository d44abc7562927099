/*
 * Concrete item read from the item file, adding amount, cost, slot, level, duration and tier, and
 * always reported as timed.
 */
package com.galtevik.idleninjaprime.effects;

public class ItemInstance extends ItemDef {

    public double amount;
    public float cost;
    public int slot;
    public int level;
    public int duration;
    public int tier;

    @Override
    public boolean isTimed() {
        return true;
    }

}
