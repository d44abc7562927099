/*
 * Reads items.csv in two blocks, each ended by -1. The first block fills shared action singletons
 * with a type and sprite; the second builds one ItemInstance per row and appends it to
 * ItemLoadout.items. load calls ItemLoadout.init before any row is appended and
 * ItemLoadout.initLoadout only after all rows are in. Kind numbers map to effect classes in the
 * same order ItemDescriber uses for its text.
 */
package com.galtevik.idleninjaprime.effects;

import com.galtevik.idleninjaprime.effects.actions.AddCounterAction;
import com.galtevik.idleninjaprime.effects.actions.AddSecondCounterAction;
import com.galtevik.idleninjaprime.effects.actions.AddThirdCounterAction;
import com.galtevik.idleninjaprime.effects.actions.OpenMenuAction;
import com.galtevik.idleninjaprime.effects.actions.OpenNinjaAction;
import com.galtevik.idleninjaprime.effects.actions.OpenPageAction;
import com.galtevik.idleninjaprime.effects.actions.OpenPanelAction;
import com.galtevik.idleninjaprime.effects.actions.ShowCostDialogAction;
import com.galtevik.idleninjaprime.effects.actions.ShowCostDialogFalseAction;
import com.galtevik.idleninjaprime.effects.effects.AddHoursEffect;
import com.galtevik.idleninjaprime.effects.effects.CooldownEffect;
import com.galtevik.idleninjaprime.effects.effects.CoreDropEffect;
import com.galtevik.idleninjaprime.effects.effects.DamageEffect;
import com.galtevik.idleninjaprime.effects.effects.DamageMitigationEffect;
import com.galtevik.idleninjaprime.effects.effects.DataDropEffect;
import com.galtevik.idleninjaprime.effects.effects.NinjaSpeedEffect;
import com.galtevik.idleninjaprime.effects.effects.ResearchFinishEffect;
import com.galtevik.idleninjaprime.effects.effects.StrikeEffect;
import com.galtevik.idleninjaprime.effects.effects.TickEffect;
import com.galtevik.idleninjaprime.effects.effects.TimePassageEffect;
import com.galtevik.idleninjaprime.engine.ScriptReader;
import com.galtevik.idleninjaprime.engine.SharedAssets;

public class ItemLoader {

    /**
     * Kinds 0 to 9 each get their own effect class; any other value gives a TickEffect, so every
     * row still produces an item.
     */
    private static ItemInstance createInstance(int type) {
        switch (type) {
            case 0:
                return new DamageMitigationEffect();
            case 1:
                return new CoreDropEffect();
            case 2:
                return new DataDropEffect();
            case 3:
                return new DamageEffect();
            case 4:
                return new CooldownEffect();
            case 5:
                return new NinjaSpeedEffect();
            case 6:
                return new StrikeEffect();
            case 7:
                return new AddHoursEffect();
            case 8:
                return new ResearchFinishEffect();
            case 9:
                return new TimePassageEffect();
            default:
                return new TickEffect();
        }
    }

    /**
     * Returns a shared INSTANCE rather than a new object, so readItemDef writes into that
     * singleton. A repeated t overwrites the earlier row, and every t outside 1..8 lands on
     * OpenNinjaAction.INSTANCE, with the last such row winning.
     */
    public static ItemDef createItemDef(int t) {
        switch (t) {
            case 1:
                return ShowCostDialogAction.INSTANCE;
            case 2:
                return ShowCostDialogFalseAction.INSTANCE;
            case 3:
                return AddThirdCounterAction.INSTANCE;
            case 4:
                return AddSecondCounterAction.INSTANCE;
            case 5:
                return OpenPageAction.INSTANCE;
            case 6:
                return OpenMenuAction.INSTANCE;
            case 7:
                return OpenPanelAction.INSTANCE;
            case 8:
                return AddCounterAction.INSTANCE;
            default:
                return OpenNinjaAction.INSTANCE;
        }
    }

    private static void readInstance(int type) {
        ItemInstance item = ItemLoader.createInstance(type);
        // Column order is duration, tier, name, sprite base name, amount and cost; the region
        // looked up is the sprite token with the duration appended.
        item.duration = ScriptReader.nextInt(0);
        item.tier = ScriptReader.nextInt(0);
        item.name = ScriptReader.readToken();
        item.sprite = SharedAssets.atlas.findRegion(ScriptReader.readToken() + item.duration);
        item.amount = ScriptReader.nextDouble(0);
        item.cost = ScriptReader.nextFloat(0);
        item.slot = 0;
        item.level = 0;
        // Packs kind and duration, so kind 4 with duration 2 gives 42; DropSpawner.randomType
        // builds the same form, and CapsuleDrop reads the last digit back.
        item.type = type * 10 + item.duration;
        // pickupCount is both the write index and the running count.
        ItemLoadout.items[ItemLoadout.pickupCount++] = item;
    }

    private static void readItemDef(int t) {
        ItemDef def = ItemLoader.createItemDef(t);

        def.type = t;
        // The next three tokens are skipped, and only the fourth, the sprite name, is kept.
        ScriptReader.skip();
        ScriptReader.skip();
        ScriptReader.skip();
        def.sprite = SharedAssets.atlas.findRegion(ScriptReader.readToken());
    }

    public static void load() {
        ItemLoadout.init();
        ScriptReader.load("items.csv");

        // The file holds a block of item definitions, then a block of item instances, each ended by -1
        boolean first = true;
        // The first -1 switches from definitions to instances and the second ends the loop; if the
        // file ends first, ScriptReader.finished stops it.
        while (!ScriptReader.finished) {
            int type = ScriptReader.readInt();
            if (type == -1) {
                if (!first) {
                    break;
                }
                first = false;

                // Steps past the marker row before the first instance is read.
                ScriptReader.advanceBlock();
                continue;
            }

            if (first) {
                ItemLoader.readItemDef(type);
            } else {
                ItemLoader.readInstance(type);
            }

            ScriptReader.advanceBlock();
        }
        // The reader is unloaded before initLoadout runs on the collected items.
        ScriptReader.unload();

        ItemLoadout.initLoadout();
    }
}
