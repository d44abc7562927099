/*
 * Reacts to callbacks of the r interface: a(l) sets DarkShogunReward.giveVideoPending and saves
 * it, b(false) shows the pending offer, and the other four callbacks are empty.
 */
package com.galtevik.idleninjaprime;

import com.ironsource.c.d.b;
import com.ironsource.c.e.l;
import com.ironsource.c.f.r;
import com.galtevik.idleninjaprime.game.DarkShogunReward;

public class AdEventListener implements r {
    @Override
    public void a(l videoplacement) {
        DarkShogunReward.giveVideoPending = true;
        DarkShogunReward.save();
    }

    @Override
    public void b(boolean flag) {
        // Only a false flag shows the offer; true does nothing.
        if (!flag) {
            DarkShogunReward.showPendingOffer();
        }
    }

    @Override
    public void e(b ironsourceerror) {
    }

    @Override
    public void b(l videoPlacement) {
    }

    @Override
    public void i() {
    }

    @Override
    public void h() {
    }
}
