/*
 * Walks the player through unlocking the Lab in ten sub-steps keyed by the inherited completed
 * counter. onEnter queues the dialogue for the current sub-step, onStart moves the Sai pointer to
 * the control to press, and isComplete or update watch for the matching action and call
 * complete(). Sub-step 1 grants Data and starts the Ninja sequence, 2 waits for that sequence in
 * update, 3 and 4 open the ship menu and the lab, and 6 to 9 read the research panel buttons. The
 * scroll grid is switched to its default updater on entry and back to its scroll updater at the
 * last tap.
 */
package com.galtevik.idleninjaprime.tutorial;

import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle2.HudLayout;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.battle3.SaiAnimator;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.game.GameReset;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.lab.ResearchLabScreen;
import com.galtevik.idleninjaprime.lab.ResearchPanel;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.research.ResearchManager;
import com.galtevik.idleninjaprime.screendim.BridgeMenuScreen;
import com.galtevik.idleninjaprime.screendim.ScreenManager;

public class LabUnlockStep extends Mission {
    /**
     * Begins the first mission only when no dialogue is open, so an active script is not started
     * over.
     */
    @Override public void openTutorial() {
	if (!DialogController.active) MissionManager.startFirst();
    }
    @Override public void onEnter() {
	goal = 10;
	if (completed == 1){
	    ScreenManager.close();
	    ScrollGrid.useDefaultUpdater();
	    GameReset.resetCharacters();
	    // Zeroes premium by adding its own negation, then grants 10.55 times the first research's
	    // start cost; if that cost is 100, premium ends at exactly 1055.
	    Progress.addPremium(new BigNumber(Progress.premium).negate());
	    Progress.addPremium(new BigNumber(ResearchManager.researchInstances[0].startCost()).multiplyBy(10.55));
	    // A portrait is queued just before the line that holds a matching "&" placeholder, in the
	    // same order. Sub-step 5's second line therefore queues two portraits for its two
	    // placeholders.
	    ScriptPlayer.pendingPortraits.add(GameRegions.Data_Raw);
	    ScriptPlayer.startAtY("", "Aha!\n\nYou've found some \nRaw Data (   &   )!", 0f);
	    ScriptPlayer.pendingPortraits.add(GameRegions.Data_Refined);
	    ScriptPlayer.startWithListener("", "Recall the Ninja to turn it into\nProcessed Data (   &   )!", listener);
	} else if (completed == 3){	    
	    ScriptPlayer.start("", "");
	    ScriptPlayer.startFull("", "Tap the Ship to open up the Ship Menu", listener, 150f);
	} else if (completed == 4){
	    ScriptPlayer.start("", "");
	    ScriptPlayer.startFull("", "Tap the Computer to open up the Lab Interface", listener, 150f);
	} else if (completed == 5){
	    ScriptPlayer.pendingPortraits.add(GameRegions.Data_Refined);
	    ScriptPlayer.start("", "Excellent!\n\nAt the Lab you can spend your Data (   &   ) on Research Projects.");
	    ScriptPlayer.pendingPortraits.add(GameRegions.Data_Refined);
	    ScriptPlayer.pendingPortraits.add(GameRegions.plasma);
	    ScriptPlayer.startWithListener("", "Research Projects complete over time, or you can spend extra   &   or Plasma (   &   ) to speed them up.", listener);	    
	    SaiAnimator.playAtTarget(SaiAnimator.idleCycleFrames);
	} else if (completed == 6){
	    ScriptPlayer.start("", "Let's complete the Minor Damage Amplifier Research now!");
	    ScriptPlayer.startWithListener("", "Tap Initiate to begin the Research.", listener);
	} else if (completed == 7){
	    ScriptPlayer.start("", "");
	    ScriptPlayer.startWithListener("", "Now Overclock this Research to cut the remaining time in half!", listener);
	} else if (completed == 8){
	    ScriptPlayer.start("", "");
	    ScriptPlayer.startWithListener("", "Now Accelerate this Research to finish it instantly!", listener);
	} else if (completed == 9){
	    ScriptPlayer.start("", "");
	    ScriptPlayer.startWithListener("", "Finally, Activate the completed Research!", listener);
	} else if (completed == 10){
	    ScriptPlayer.start("", "");
	    ScriptPlayer.startWithListener("", "Excellent! Never pass up opportunities to advance Research!", listener);
	    SaiAnimator.playAtTarget(SaiAnimator.idleCycleFrames);
	}
    }
    @Override public void onStart(){
	if (completed == 1){	    
	    SaiAnimator.moveAndPlay(SaiAnimator.pointUpFrames, HudLayout.panel.x + 25f, HudLayout.panel.y - 200f);
	} else if (completed == 3){	    
	    // The x offset of 150 places the pointer beside the ship item at index 1 of
	    // GameScreen.items, the same item isComplete tests at sub-step 3.
	    SaiAnimator.moveAndPlay(SaiAnimator.pointLeftFrames, 150f + GameScreen.items.get(1).x, GameScreen.items.get(1).y);
	} else if (completed == 4){
	    SaiAnimator.moveAndPlay(SaiAnimator.pointLeftFrames, 150f + BridgeMenuScreen.bridgeButtons.get(1).sprite.x, BridgeMenuScreen.bridgeButtons.get(1).sprite.y);
	} else if (completed == 6){
	    // Sub-steps 6, 7 and 9 point at the same prospective button, because isComplete watches
	    // that one button for all three. Only sub-step 8 points at the overclock button.
	    SaiAnimator.moveAndPlay(SaiAnimator.pointDownFrames, ResearchPanel.prospectiveButton.button.x, ResearchPanel.prospectiveButton.button.y + 100f);
	} else if (completed == 7){
	    SaiAnimator.moveAndPlay(SaiAnimator.pointDownFrames, ResearchPanel.prospectiveButton.button.x, ResearchPanel.prospectiveButton.button.y + 100f);
	} else if (completed == 8){
	    SaiAnimator.moveAndPlay(SaiAnimator.pointDownFrames, ResearchPanel.overclockButton.button.x, ResearchPanel.overclockButton.button.y + 100f);
	} else if (completed == 9){
	    SaiAnimator.moveAndPlay(SaiAnimator.pointDownFrames, ResearchPanel.prospectiveButton.button.x, ResearchPanel.prospectiveButton.button.y + 100f);
	}
    }
    @Override public void update(){
	// Sub-step 1 calls NinjaSequence.startIfIdle, and this advances only when that sequence
	// reaches its fadeIn phase. It runs from update rather than isComplete, so no tap is needed.
	if (completed == 2 && NinjaSequence.phase == NinjaSequence.Phase.fadeIn) complete();
    }
    @Override public String describe() {
	return super.describe() + " to unlock the Lab!";
    }
    /**
     * Returns true on every call; progress happens only through complete(). Sub-steps 6 to 9 cast
     * ScreenManager.current to ResearchLabScreen, which relies on sub-step 4 having shown the lab
     * screen; any other current screen there would throw ClassCastException.
     */
    @Override public boolean isComplete(){
	if (completed == 8) {
	    // watch for accelerate
	    ResearchLabScreen.deckPanel.handleInput((ResearchLabScreen) ScreenManager.current);
	    if (ResearchPanel.overclockButton.button.clicked) complete();
	}
	// When completed is 8 this condition fails, so control reaches the tap branch below, which has
	// no case for 8.
	if (completed == 6 || completed == 7 || completed == 9) {
	    // watch for the research button
	    ResearchLabScreen.deckPanel.handleInput((ResearchLabScreen) ScreenManager.current);
	    if (ResearchPanel.prospectiveButton.button.clicked) complete();
	} else if (ScreenTouch.pressed){
	    if (completed == 1) {
		// watch for a tap on the panel
		if (ScreenTouch.pressed && ScreenTouch.anchorMinX < (HudLayout.panel.x + HudLayout.panel.width / 2f)
	    	                        && ScreenTouch.anchorMinY > (HudLayout.panel.y - HudLayout.panel.height / 2f)) {
		    DialogController.closeWithEffect();
		    NinjaSequence.startIfIdle();
		    complete();
		    Unlocks.refresh();
		}
	    } else if (completed == 3) {
		// watch for ship button
		if (GameScreen.items.get(1).sprite.isTouchInside()) {
		    // Sets the lab flag before opening the ship menu, the screen sub-step 4 works on.
		    Unlocks.labUnlocked = true;
		    ScreenManager.show(ScreenManager.Screen.shipMenu);
		    complete();
		}
	    } else if (completed == 4) {
		// watch for computer button
		if (BridgeMenuScreen.bridgeButtons.get(1).sprite.isHovered()) {
		    ScreenManager.show(ScreenManager.Screen.lab);
		    complete();
		}
	    } else if (completed == 5) {
		// wait for tap
		 complete();		
	    } else if (completed == 10) {
		// wait for tap
		ScrollGrid.useScrollUpdater();
		complete();
		Unlocks.applyCores();
	    }
	}
	return true;
    }
}
