/*
 * Holds a hit to be carried out later from ScrollGrid.activeEffects. The timed form stores a
 * position and angle for an area hit through ScrollGrid.applyInRadius; the other form targets one
 * enemy and calls its onHit. Both constructors wrap the value in a new BigNumber rather than
 * keeping the caller's object.
 */
package com.galtevik.idleninjaprime.ai;

import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class ScheduledAction {
    /**
     * True for the area form; the single-enemy constructor clears it, and run branches on it.
     */
    boolean timed = true;
    SkillCaster path;
    BigNumber shot;
    float posX;
    float posY;
    float angle;
    Enemy owner;

    public ScheduledAction(SkillCaster path, BigNumber value, float x, float y, float angle) {
        this.path = path;
        this.shot = new BigNumber(value);
        this.posX = x;
        this.posY = y;
        this.angle = angle;
        ScrollGrid.activeEffects.add(this);
    }

    public ScheduledAction(SkillCaster path, BigNumber gold, Enemy owner) {
        this.timed = false;
        this.path = path;
        this.shot = new BigNumber(gold);
        this.owner = owner;
        ScrollGrid.activeEffects.add(this);
    }

    public void run() {
        if(!this.timed) {
            // Only hit the owner if it is still alive.
            if(this.owner != null && this.owner.health.compareTo(BigNumber.ZERO) > 0) {
                this.owner.onHit(this.path, this.shot);
            }
        } else {
            ScrollGrid.applyInRadius(this.path, this.posX, this.posY, this.angle, this.shot);
        }
    }
}
