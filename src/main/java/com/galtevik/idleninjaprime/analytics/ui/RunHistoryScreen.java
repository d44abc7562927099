/*
 * Analytics tab showing three RunSummaryPanel columns: a live copy of the current run,
 * RunState.pending as the last run, and RunState.current as the saved run. onEnter ticks once a
 * second to refresh the live panel and flips the shared normalizedMode every ten ticks. isOpaque
 * handles the panel buttons and taps on the backdrop.
 */
package com.galtevik.idleninjaprime.analytics.ui;

import com.galtevik.idleninjaprime.analytics.RunSnapshot;
import com.galtevik.idleninjaprime.analytics.RunState;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class RunHistoryScreen extends TabScreen{
  
  /**
   * Read by every RunSummaryPanel to choose between normalized damage and kill counts.
   */
  public static boolean normalizedMode;
  public float tickTime=0;
  public int tickCount;
  RunSummaryPanel currentRun;
  RunSummaryPanel lastRun;
  RunSummaryPanel savedRun;

  public RunHistoryScreen() {
    super();
    MenuTabs.setupAnalyzeTabs(this, 0);
    tickCount=0;
    normalizedMode = true;
    
    // The live panel gets its own snapshot, captured now, so the stored runs are left untouched.
    RunSnapshot currentRunCopy = new RunSnapshot();
    currentRunCopy.captureState();
    
    float h = -80;
    currentRun = new RunSummaryPanel(-560, h, currentRunCopy, "Current Run");
    lastRun = new RunSummaryPanel(0, h, RunState.pending, "Last Run");
    savedRun = new RunSummaryPanel(560, h, RunState.current, "Saved Run");
  }
  
  
  @Override public void onEnter() {
    // Time above one second is kept, so the ticks stay one second apart over time.
    tickTime += ScreenTouch.fixedDelta;
    if (tickTime > 1f){
      tickTime -= 1f;
      tickCount++;
      if (tickCount == 10){
        normalizedMode = !normalizedMode;
        tickCount = 0;
        lastRun.refreshLabels();
        savedRun.refreshLabels();
      }
      
      // Each tick recaptures the mercs into the live snapshot and picks a new random sprite pose.
      currentRun.run.captureMercs();
      currentRun.showRandomSample();
    }
  }
  
  @Override public boolean isOpaque() {
    currentRun.optionsButton.update();
    lastRun.optionsButton.update();
    savedRun.optionsButton.update();
    
    // Only one action runs per call; saving copies the chosen run into RunState and rebuilds the
    // saved panel so it shows the new data.
    if (currentRun.optionsButton.frame.clicked){
      RunState.copyFrom(currentRun.run);
      replaceSavedRun();
    }else if (lastRun.optionsButton.frame.clicked){
      RunState.copyFrom(RunState.pending);
      replaceSavedRun();
    }else if (savedRun.optionsButton.frame.clicked){
      ScreenManager.show(ScreenManager.Screen.analyticsOptions);
    }else if (ScreenTouch.pressed && !currentRun.optionsButton.frame.pressed
     && !lastRun.optionsButton.frame.pressed && !savedRun.optionsButton.frame.pressed
    && backdrop.isTouchInside()){
      // A backdrop tap that is on no button flips the mode at once and restarts the ten-tick
      // countdown.
      normalizedMode = !normalizedMode;
      tickCount = 0;
      lastRun.refreshLabels();
      savedRun.refreshLabels();
      currentRun.refreshLabels();
    }
    
    return true;
  }
  @Override public void onUpdate() {
    // On a panel, drawBackground() draws its backgrounds, while dispose in onClose releases them.
    currentRun.drawBackground();
    lastRun.drawBackground();
    savedRun.drawBackground();
  }
  @Override public void onDraw() {
    currentRun.draw();
    lastRun.draw();
    savedRun.draw();
  }
  @Override public void onClose() {
    currentRun.dispose();
    lastRun.dispose();
    savedRun.dispose();
  }
  
  public void resetCurrentRun(){
    currentRun.run.captureState();
    currentRun.showRandomSample();
  }
  
  /**
   * Disposes the old panel before building its replacement, which reads RunState.current again.
   */
  public void replaceSavedRun(){
    savedRun.dispose();
    float h = -80;
    savedRun = new RunSummaryPanel(560, h, RunState.current, "Saved Run");
  }
  
  public void replaceLastRun(){
    lastRun.dispose();
    float h = -80;
    lastRun = new RunSummaryPanel(0, h, RunState.pending, "Last Run");
  }
  

}
