/*
 * Draws a panel whose text gives the player's total ticks and the four tier caps: Common, Rare,
 * Epic and Prismatic. refreshText rebuilds the text from current values. The constructor calls it,
 * and so does FloatingOrb after each collection, through the screen's static reference.
 */
package com.galtevik.idleninjaprime.skilltree;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.gemroll.GemUtil;

class RarityLegend implements Lifecycle {

  public NinePatchBox panel;
  public SpeechBubble text;
  
  public RarityLegend(float centerX, float centerY, float width, float height) {
    panel = new NinePatchBox(centerX, centerY, width, height, NinePatchBox.PatchStyle.orangeSmall);
    text = new SpeechBubble(TextLabel.obtainSmall());
    refreshText();
  }
  
  public void refreshText() {
    // Holds five entries, one for each of the five & characters in the text built below.
    Array<com.badlogic.gdx.graphics.g2d.TextureRegion> shards = new Array<com.badlogic.gdx.graphics.g2d.TextureRegion>(true, 6);
    shards.add(GameRegions.Shards);
    shards.add(GameRegions.Shards);
    shards.add(GameRegions.Shards);
    shards.add(GameRegions.Shards);
    shards.add(GameRegions.Shards);
    
    // The spaces and newlines line up two columns, Common with Epic and then Rare with Prismatic,
    // under the total on its own line.
    String spr = "";
    spr += NumberFormat.formatWithCommas(Progress.totalTicks) + "   &  \n\n";
    spr += "Common:      " + NumberFormat.formatWithCommas(GemUtil.tier0Cap) + "  &  ";
    spr += "                         Epic:      " + NumberFormat.formatWithCommas(GemUtil.tier2Cap) + "  &  ";
    spr += "\nRare:                " + NumberFormat.formatWithCommas(GemUtil.tier1Cap) + "  &  ";
    spr += "         Prismatic:      " + NumberFormat.formatWithCommas(GemUtil.tier3Cap) + "  &  ";
    text.showText(spr, shards, 1000, true, panel.x, panel.y);
  }
  
  @Override
  public void onDrawLabels() {
    this.text.reset();
  }
  
  @Override
  public void onStop() {
    panel.dispose();
    text.dispose();
  }
  
  @Override
  public void onDraw() {
    panel.draw();
    text.clearGlyphs();
  }
}
