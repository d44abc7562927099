/*
 * Summarizes one RunSnapshot inside a titled panel: a hero sprite above five SkillPanel rows, a
 * value beside each row, four summary figures and one button. Ten labels are used by index: 0 to 5
 * for the rows, 6 for duration, 7 for the total, 8 for the per-second figure and 9 for power gain.
 * refreshLabels fills them from the snapshot according to RunHistoryScreen.normalizedMode, and
 * showRandomSample also changes the sprite pose. Drawing is split into drawBackground for shapes
 * and draw for text.
 */
package com.galtevik.idleninjaprime.analytics.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.analytics.RunSnapshot;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.TextButton;
import com.galtevik.idleninjaprime.battle.HeroAnimator;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.skill.ui.SkillPanel;

public class RunSummaryPanel {

  HeaderedPanel panel;
  public Array<TextLabel> labels; // size 10
  public Array<SkillPanel> bars; // size 5
  RunSnapshot run;
  public HeroAnimator chart;
  public TextButton optionsButton;
  /**
   * Shared scratch value; after a normalized refresh it holds the sum of the cooldowns.
   */
  public static BigNumber statsCalculator = new BigNumber(); 

  public RunSummaryPanel(float x, float y, RunSnapshot run, String title) {
    this.run = run;
    labels = new Array<TextLabel>();
    bars = new Array<SkillPanel>();
    panel = new HeaderedPanel(x, y, 540, 750, FontManager.FontSize.M);
    panel.showTitle(title);
    // Panels left of x = 100 get a Save button; others get Options, and the Options button's
    // position is handed to AnalyticsOptionsScreen as backX and backY.
    if (x < 100){
      optionsButton = new TextButton(x+115,y-290, 200,100, 
        TextLabel.obtainMedium(), NinePatchBox.PatchStyle.buttonRed);
      optionsButton.setText("Save");
    }else{
      optionsButton = new TextButton(x+115,y-290, 225,100, 
        TextLabel.obtainMedium(), NinePatchBox.PatchStyle.buttonRed);
      optionsButton.setText("Options");
      AnalyticsOptionsScreen.backX = optionsButton.frame.x;
      AnalyticsOptionsScreen.backY = optionsButton.frame.y;
    }
    
    chart = new HeroAnimator();
    chart.setSize(3);
    float adjustedY = y-0;
    float adjustedX = x-190;
    // The sprite sits at row offset 2.5 times 115, above the bars, which fill offsets -2.5 to 1.5
    // times 115 for i = 1 to 5.
    chart.setPosition(adjustedX-20, adjustedY+(2.5f*115));
    // Uses entries 1 to 5 of run.mercs and run.upgrades; one label is added per bar here and five
    // more after the loop, ten in all.
    for (int i =1; i<6; i++){
      addBar();
      bars.add(
        new SkillPanel(run.mercs[i], adjustedX, adjustedY+(i-3.5f)*115, 105, run.upgrades[i])
        );
    }
    addBar();
    addBar();
    addBar();
    addBar();
    addBar();
    showRandomSample();
    
  }

  private void addBar() {
    TextLabel label = TextLabel.obtainSmall();
    label.tint(Color.WHITE);
    labels.add(label);
  }

  /**
   * Below a duration of 5, only the "No data!" line is set and the pose is left as it was.
   */
  public void showRandomSample() {
    float left = panel.body.x;
    float top = panel.body.y;
    if (run.multiplier < 5){
      labels.get(0).layoutText("No data!", left+80, top);
    }else{
      // MathUtils.random(2) returns 0, 1 or 2 inclusive.
      int mercIndex = MathUtils.random(2);
      int eleIndex = MathUtils.random(2);
      if (eleIndex==0){
        chart.bodyAnim.setRegion(chart.spriteSet.idle[mercIndex]);
        chart.shadowAnim.setRegion(chart.shadowSet.idle[mercIndex]);
      }else if (eleIndex==1){
        // The move pose uses mercIndex % 2, so 2 maps to 0.
        chart.bodyAnim.setRegion(chart.spriteSet.moveStraight[mercIndex % 2]);
        chart.shadowAnim.setRegion(chart.shadowSet.moveStraight[mercIndex % 2]);
      }else{
        chart.bodyAnim.setRegion(chart.spriteSet.attackStraight[mercIndex]);
        chart.shadowAnim.setRegion(chart.shadowSet.attackStraight[mercIndex]);
      }
      
      refreshLabels();
    }
  }

  /**
   * Row labels sit 62.5 right of the bar centre (half of 105, plus 10), aligned left, at the same
   * heights as the sprite and bars.
   */
  public void refreshLabels() {
    float left = panel.body.x;
    float top = panel.body.y;
    
    float adjustedY = top-0;
    float adjustedX = left-190;
    if (run.multiplier < 5){
    labels.get(0).layoutText("No data!", left+80, top);
    }else{
      
    // statsCalculator is static and shared by all panels, so it is reset before the sum. Each
    // row shows cooldowns[i] divided by the sum of all six; for 2,1,1,1,1,1, row 0 gets 2/7
    // and the rest 1/7.
    if (RunHistoryScreen.normalizedMode){
      statsCalculator.reset();
      for (int i = 0; i<6; i++){
       statsCalculator.add(run.cooldowns[i]);
      }
      labels.get(0).layoutAligned(
        NumberFormat.formatPercentSimple(BigNumber.total.assign(run.cooldowns[0]).divide(statsCalculator).toDouble()),
        adjustedX+105/2f+10, adjustedY+(2.5f*115), Align.left);
      for (int i=1; i<6; i++){
        labels.get(i).layoutAligned(
          NumberFormat.formatPercentSimple(BigNumber.total.assign(run.cooldowns[i]).divide(statsCalculator).toDouble()),
          adjustedX+105/2f+10, adjustedY+(i-3.5f)*115, Align.left);
      }
    } else{
    // Count mode shows the raw count for each row.
    labels.get(0).layoutAligned(NumberFormat.formatNumber(run.counts[0]),
      adjustedX+105/2f+10, adjustedY+(2.5f*115), Align.left);
    for (int i=1; i<6; i++){
      labels.get(i).layoutAligned(NumberFormat.formatNumber(run.counts[i]),
        adjustedX+105/2f+10, adjustedY+(i-3.5f)*115, Align.left);
    }
    }
    
    
    // The four summary lines start 280 above the body's y and step down by 150 each.
    float textX = left+115;
    float textY = top+280;
    String gainLabel = "Power Gain\n" + NumberFormat.formatMultiplier(run.bonus);
    labels.get(9).layoutText(gainLabel, textX, textY);
    
    textY -= 150;
    // run.multiplier is shown rounded, as the duration in seconds.
    String durationLabel = "Duration\n" + Math.round(run.multiplier) + " s";
    labels.get(6).layoutText(durationLabel, textX, textY);
    
    String total;
    String perSecond;
    if (RunHistoryScreen.normalizedMode){
      // Divides the cooldown sum in statsCalculator by run.total; this depends on the normalized
      // branch above having just filled statsCalculator.
      total = "Normalized\nDamage\n"
      + NumberFormat.formatBigCompact(BigNumber.total.assign(statsCalculator).divide(run.total));
      // Starts from whatever BigNumber.total holds after the line above, which assigned
      // statsCalculator to it, so the two lines must stay in this order.
      perSecond = "Normalized\nDamage / s\n"
      + NumberFormat.formatBigCompact(BigNumber.total.divideBy(run.multiplier));
    }else{
      int countSum = 0;
      for (int i=0; i<6; i++){
        countSum += run.counts[i];
      }
      total = "Total Kills\n" + NumberFormat.formatNumber(countSum);
      // For 300 kills over 60 s, this gives 5.
      float sum = (float) (countSum / run.multiplier);
      perSecond = "Kills / s\n" + NumberFormat.formatShort(sum);
    }
    
    textY -= 150;
    labels.get(7).layoutText(total, textX, textY);
    
    textY -= 150;
    labels.get(8).layoutText(perSecond, textX, textY);
    }
  }

  /**
   * Draws the backgrounds, chart, gems and button.
   */
  public void drawBackground() {
    panel.onDraw();
    chart.draw();
    for (int i=0; i<5; i++){
      bars.get(i).drawGems();
    }
    if (optionsButton != null) optionsButton.draw();
  }

  /**
   * Rows and summary lines are drawn only from a duration of 5 up; below that, only label 0,
   * holding "No data!", is drawn.
   */
  public void draw() {
    panel.onDrawLabels();
    labels.get(0).draw(SharedAssets.fontBatch);
    if (run.multiplier >= 5){
      for (int i=1, n=labels.size; i<n; i++){
        labels.get(i).draw(SharedAssets.fontBatch);
      }
    }
    if (optionsButton != null) optionsButton.drawLabel();
  }

  /**
   * Releases the chart, the five bars, the panel parts, every label and the button, and empties
   * both lists.
   */
  public void dispose() {
    chart.dispose();
    for (int i=0; i<5; i++){
      bars.get(i).release2();
    }
    bars.clear();
    panel.onStop();
    for (int i=0, n=labels.size; i<n; i++){
      labels.get(i).release();
    }
    labels.clear();
    if (optionsButton != null) optionsButton.dispose();
  }

}
