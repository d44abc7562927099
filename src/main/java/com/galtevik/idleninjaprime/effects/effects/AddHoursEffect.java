package com.galtevik.idleninjaprime.effects.effects;

import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.upgrade.bonus.XpManager;

/**
 * AddHoursEffect adds the item's amount in hours, as seconds, to the XpManager.
 */
public class AddHoursEffect extends ItemInstance {

    @Override
    public void onPickup()
    {
        slot -= 1;
        level  += 1;
        // amount is in hours; times 3600 gives seconds, so 2 hours adds 7200.
        XpManager.addXp( amount * 3600.0 );
    }
}
