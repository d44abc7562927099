/*
 * Subclasses AncientBonus with no overrides, exposing one shared INSTANCE.
 */
package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;

public class NoopEffect extends AncientBonus {

    public static final NoopEffect INSTANCE = new NoopEffect();
}
