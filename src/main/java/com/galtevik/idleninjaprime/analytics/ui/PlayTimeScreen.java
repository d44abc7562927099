/*
 * Builds a three-line play-time summary once in the constructor and draws it; the text is not
 * recomputed while the screen stays open.
 */
package com.galtevik.idleninjaprime.analytics.ui;

import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.TimeSync;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class PlayTimeScreen extends TabScreen{
  
  TextLabel timeLabel;

  public PlayTimeScreen() {
    MenuTabs.setupAnalyzeTabs(this, 2);
    
    timeLabel = TextLabel.obtainSmall();
    
    // Each TimeSync value is divided by 1000 before formatDuration; the idle line formats
    // TimeSync.ntpOffset.
    String text = "Total Time:   " + NumberFormat.formatDuration(TimeSync.elapsedTime()/1000L);
    text += "\nIdle Time:   " + NumberFormat.formatDuration(TimeSync.ntpOffset/1000L);
    text += "\nActive Time:   " + NumberFormat.formatDuration(TimeSync.activeTime()/1000L);
    timeLabel.layoutText(text, centerX, top);
    
  }
  
  @Override public void onDraw() {
    timeLabel.draw(SharedAssets.fontBatch);
  }
  
  @Override public void onClose(){
    // Returns the label obtained in the constructor.
    timeLabel.release();
  }

}
