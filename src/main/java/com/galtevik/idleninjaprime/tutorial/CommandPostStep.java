/*
 * Shows a one-sub-step tutorial for the first Command Post. onEnter closes the open screen and
 * queues four dialogue lines, handing the mission listener to the last one. isComplete then waits
 * for a tap while completed is 1 and calls complete().
 */
package com.galtevik.idleninjaprime.tutorial;

import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.screendim.ScreenManager;

public class CommandPostStep extends Mission {
    @Override public void onEnter() {
	// There is a single sub-step, so isComplete only acts when completed equals 1.
	goal = 1;
	ScreenManager.close();
	ScriptPlayer.start("", "You have arrived at a Dark Shogun Command Post!");
	ScriptPlayer.load("", "Command Posts have the toughest of enemies, and the Bosses here will revive every time you Recall!");
	ScriptPlayer.load("", "However, each time you defeat a Boss, it will revive with 20% less hp!\n\nAnd after the 5th kill, it will be gone for good!");
	ScriptPlayer.startFull("", "Press on, defeat the final boss of the Command Post, and destroy the Dark Machine to claim the Reward for this System!", listener, 0f);
    }
    @Override public String describe() {
	return super.describe() + " to take on the first Command Post!";
    }
    /**
     * Returns true on every call; progress is signalled only through complete().
     */
    @Override public boolean isComplete(){
	if (ScreenTouch.pressed) {
	    // wait for tap
	    if (completed == 1) complete();
	}
	return true;
    }
}
