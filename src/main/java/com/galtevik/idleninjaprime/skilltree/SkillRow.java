/*
 * Shows one skill as a SkillPanel of its gem levels, with its bonus text beside it. Rows in the
 * left column put the label to the panel's right, aligned left; right-column rows mirror this.
 * refreshAfterFusion runs when a PlasmaTrail arrives, and it replays bursts and recomputes the
 * bonus text.
 */
package com.galtevik.idleninjaprime.skilltree;

import com.badlogic.gdx.utils.Align;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.skill.ui.SkillPanel;
import com.galtevik.idleninjaprime.screendim.ScreenManager;

class SkillRow implements Lifecycle {
  
  SkillState skill;
  boolean leftSide;
  
  SkillPanel trail;
  TextLabel label;
  /**
   * Bonus factor cached at the last layout.
   */
  double value;
  
  public SkillRow(SkillState skill, boolean leftSide, float centerX, float centerY) {
    this.skill = skill;
    this.leftSide = leftSide;
    // sprite display
    this.trail = new SkillPanel(skill, centerX, centerY, 85, skill.gemLevels);
    // name and bonus
    this.label = TextLabel.obtainSmall();
    this.value = skill.getBonusFactor();
    String bonusText = NumberFormat.formatBonus(value);
    // Places the label 85/2 + 25 = 67.5 units from the panel center; at leftX -775 its left edge
    // is at -707.5.
    if (leftSide) {
      label.layoutAligned(bonusText, centerX + 85/2f + 25, centerY, Align.left);
    } else {
      label.layoutAligned(bonusText, centerX - 85/2f - 25, centerY, Align.right);
    }
  }
  
  /**
   * A trail can finish after the screen has closed or been rebuilt, so the method does nothing
   * unless this exact row belongs to the current fusion screen.
   */
  public void refreshAfterFusion() {
    if (ScreenManager.current.background != ScreenManager.Screen.skillFusion || !((SkillTreeScreen)ScreenManager.current).skillRows.contains(this, true)) {
      return;
    }
    // Trigger an effect update
    EffectType.menuBurst.buildWithTexture(trail.glow, new float[]
        {trail.glow.getCenterX(), trail.glow.getCenterY(), trail.glow.getWidth() * 4, 0.2f, 5});
    EffectType.menuBurst.buildWithTexture(trail.glow, new float[]
        {trail.glow.getCenterX(), trail.glow.getCenterY(), trail.glow.getWidth() * 4, 0.35f, 5});
    EffectType.menuBurst.buildWithTexture(trail.glow, new float[]
        {trail.glow.getCenterX(), trail.glow.getCenterY(), trail.glow.getWidth() * 4, 0.5f, 5});
    // refresh whatever text we need to update
    value = skill.getBonusFactor();
    // The label is laid out again around the panel's current center, using the same offsets as the
    // constructor.
    float centerX = trail.backing.getCenterX();
    float centerY = trail.backing.getCenterY();
    String bonusText = NumberFormat.formatBonus(value);
    if (leftSide) {
      label.layoutAligned(bonusText, centerX + 85/2f + 25, centerY, Align.left);
    } else {
      label.layoutAligned(bonusText, centerX - 85/2f - 25, centerY, Align.right);
    }
  }
  
  @Override
  public void onDrawLabels() {
    label.draw(SharedAssets.fontBatch);
  }
  @Override
  public void onStop() {
    // Releases both the panel and the label this row obtained.
    trail.release2();
    label.release();
  }
  @Override
  public void onDraw() {
    trail.drawGems();
  }
}
