/*
 * Shows one mob type in a bordered panel: an animated mob sprite, a name header, a kill-count text
 * block and four stat labels whose values unlock as the kill count grows. setEnemy fills every
 * text and restarts the animation whenever a different MobType is passed. advance steps the sprite
 * through the mob's idle, close-idle and attack animations. onDraw and then onDrawLabels render
 * the shapes and the text in two passes over SharedAssets.fontBatch. setEnemy must run before the
 * first advance, because advance reads enemy and animation.
 */
package com.galtevik.idleninjaprime.analytics.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.atlas.AlignedLabel;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.GameMain;

public class EnemyInfoPanel implements Lifecycle {

  /**
   * The mob currently shown; setEnemy compares against it by reference to skip repeat calls.
   */
  MobType enemy;
  float spawnJitter;
  /**
   * Time gathered toward the next frame; any excess over frameDuration carries over instead of
   * being dropped.
   */
  float frameTime;
  AnimationSet animation;
  int frameIndex;
  /**
   * Position in the display cycle: 0 and 1 play idleAnim, 2 and 3 play closeIdleAnim, 4 plays
   * attackAnim, and reaching 5 wraps back to 0.
   */
  int animationStage;
  /**
   * Holds the mob sprite whose region is swapped to the current animation frame.
   */
  public SnappedSprite titleLabel;
  TextLabel descriptionText;
  public NinePatchBox panel;
  boolean dirty=true;
  public NinePatchBox subPanel;
  LabelledPanel header;
  AlignedLabel damageStat, healthStat, rangeStat, cooldownStat;
  
  /**
   * Moves the sprite forward by at most one frame per call, even if frameDelta spans several frame
   * durations. Each time an animation runs out, the stage rises, so idle and close-idle each play
   * twice and attack once per cycle. A missing animation is skipped by jumping the stage ahead;
   * for example, a mob with no closeIdleAnim plays idle, idle, attack, idle.
   */
  public void advance(){
    frameTime += ScreenTouch.frameDelta;
    if (frameTime >= animation.frameDuration){
      frameIndex++;
      frameTime -= animation.frameDuration;
      // frameIndex is reset to 0 before any switch, so the index is valid for whichever animation
      // comes next.
      if (frameIndex == animation.frames.length){
        frameIndex=0;
        animationStage++;
        if (animationStage==2){
          animation = enemy.closeIdleAnim;
          if (animation == null){animationStage=4; animation = enemy.attackAnim;}
        }else if (animationStage==4){
          animation = enemy.attackAnim;
        }else if (animationStage == 5){
          animationStage = 0;
          animation = enemy.idleAnim;
          if (animation == null){animationStage=2; animation = enemy.closeIdleAnim;}
          if (animation == null){animationStage=4; animation = enemy.attackAnim;}
        }
        // else: animationStage = 1 or 3. Continue animation
      }
      // The region changes only when a frame boundary is crossed; between boundaries the sprite
      // keeps its frame.
      titleLabel.setRegion( animation.frames[frameIndex]);
    }
  }
  
  /**
   * Layout treats panel.x and panel.y as the centre: the header sits on the top edge at panel.y +
   * height/2, and the stat rows are measured up from the bottom edge.
   */
  public EnemyInfoPanel(float x, float y, float width, float height){
    titleLabel = SnappedSprite.newWhitePixel();
    
    descriptionText=TextLabel.obtainSmall();
    panel = new NinePatchBox(x,y,width, height, NinePatchBox.PatchStyle.orangeSmall);
    subPanel = new NinePatchBox(panel.x, panel.y+200, width-200, 200, NinePatchBox.PatchStyle.orangeNew);
    header = new LabelledPanel("", panel.x, panel.y+panel.height/2f, 90, 105, NinePatchBox.PatchStyle.orangeHeaderBig, FontManager.FontSize.H2);
    header.label.tint(GameMain.clearColor);
    
    final float statHeight = 70;
    final float statWidth = 95;
    final int patchSize = 16;
    // col1 is 225 in from the left edge and col2 50 in from the right; row2 is 94 above the bottom
    // edge, and row1 and row3 sit half a stat height (35) above and below it.
    final float col1 = (panel.x - (panel.width/2)) + 225;
    final float col2 = panel.x + (panel.width/2) - 50;
    final float row2 = panel.y-panel.height/2 + 70 + 24;
    final float row1 = row2 + 0.5f*statHeight;
    final float row3 = row2 - 0.5f*statHeight;
    damageStat = new AlignedLabel(col1, row1, statWidth, patchSize, 75, GameRegions.symbolDamage, FontManager.FontSize.S);
    healthStat = new AlignedLabel(col1, row3, statWidth, patchSize, 75, GameRegions.Enemy_Health, FontManager.FontSize.S);
    rangeStat = new AlignedLabel(col2, row1, statWidth, patchSize, 75, GameRegions.symbolRange, FontManager.FontSize.S);
    cooldownStat = new AlignedLabel(col2, row3, statWidth, patchSize, 75, GameRegions.Skill_Speed, FontManager.FontSize.S);
  }
  
  /**
   * Does nothing when the same MobType is passed again, so the labels keep the kill counts read at
   * the last change.
   */
  public void setEnemy(MobType newEnemy){
    if (newEnemy != enemy){
      spawnJitter = MathUtils.random();
      enemy = newEnemy;
      // Picks the first present animation in the order idle, close-idle, attack, with the matching
      // stage so advance continues the cycle from there.
      animationStage=0;
      animation = enemy.idleAnim;
      if (animation == null){
        animation = enemy.closeIdleAnim;
        animationStage=2;
      }
      if (animation == null){
        animationStage=4;
        animation = enemy.attackAnim;
      }
      frameIndex=0;frameTime=0;
      titleLabel.setRegion( animation.frames[0]);
      titleLabel.scaleSize(6f);
      
      String description = enemy.description;
      String nameStr = enemy.name;
      // Before the first kill, the sprite is tinted black as a silhouette and the name is masked.
      if (enemy.timesKilled > 0){
        titleLabel.setColor( Color.WHITE);
      }else{
        titleLabel.setColor( Color.BLACK);
        // Only letters, digits, plus and minus turn into '?', so spaces and other punctuation keep
        // the shape of the words; "Red Oni" becomes "??? ???".
        nameStr = nameStr.replaceAll("[A-Za-z0-9+-]", "?");
      }
      // The description is revealed at 1000 kills, healthStat (goldScale) at 3000, rangeStat
      // (speed) at 6000, damageStat (hpScale) at 10000, and cooldownStat (cooldown) at 15000.
      if (enemy.timesKilled < 1000){
        description = description.replaceAll("[A-Za-z0-9+-]", "?");
      }
      if (enemy.timesKilled >= 3000){
        healthStat.setText( NumberFormat.formatShort(enemy.goldScale));
      }else{
        healthStat.setText(  "???");
      }
      if (enemy.timesKilled >= 6000){
        rangeStat.setText( NumberFormat.formatShort(enemy.speed));
      }else{
        rangeStat.setText(  "???");
      }
      
      if (enemy.timesKilled >= 10000){
        damageStat.setText( NumberFormat.formatShort(enemy.hpScale));
      }else{
        damageStat.setText(  "???");
      }
      if (enemy.timesKilled >= 15000){
        // A second value appears only when secondCooldown is positive. The masked text keeps the same
        // shape.
        if (enemy.secondCooldown<=0){
          cooldownStat.setText( NumberFormat.formatShort(enemy.cooldown));
        } else{
          cooldownStat.setText( NumberFormat.formatShort(enemy.cooldown) 
            + " and " + NumberFormat.formatShort(enemy.secondCooldown));
        }
      }else{
        if (enemy.secondCooldown<=0){
          cooldownStat.setText( "???");
        } else{
          cooldownStat.setText( "??? and ???");
        }
      }
      
      // Names the next unlock still ahead; at 15000 kills or more the hint stays empty, which
      // leaves a blank line in the text.
      String hint = "";
      if (enemy.timesKilled <=0){ hint = "Slay 1 to reveal Name";
      }else if (enemy.timesKilled < 1000){ hint = "Slay 1000 to reveal Description";
      }else if (enemy.timesKilled < 3000){ hint = "Slay 3000 to reveal Health";
      }else if (enemy.timesKilled < 6000){ hint = "Slay 6000 to reveal Range";
      }else if (enemy.timesKilled < 10000){ hint = "Slay 10000 to reveal Damage";
      }else if (enemy.timesKilled < 15000){ hint = "Slay 15000 to reveal Cooldown";
      }
      String killCounts = "Total Slain: " + NumberFormat.formatNumber(enemy.timesKilled);
      
      // The two newlines before the description put an empty line between the counts and the
      // description.
      String text = killCounts + "\n" + hint+ "\n" + "\n"
       + description;
      // The header keeps its current y; only its text and horizontal position change.
      header.setTextAt(nameStr, panel.x, header.background.y);
      
      descriptionText.layoutCentered(text,panel.x, panel.y-40, panel.width-50, Align.center
        , true);
      dirty = true;
      // The sprite is centred on the sub-panel's y, which the constructor placed 200 above
      // panel.y.
      titleLabel.setCenter( panel.x, subPanel.y);
    }
   }

  @Override public void onDrawLabels() {
    header.onStart();
    descriptionText.draw(SharedAssets.fontBatch);
    damageStat.font.draw(SharedAssets.fontBatch);
    healthStat.font.draw(SharedAssets.fontBatch);
    rangeStat.font.draw(SharedAssets.fontBatch);
    cooldownStat.font.draw(SharedAssets.fontBatch);
  }

  /**
   * Releases the panels, header, text label and stat labels created in the constructor.
   */
  @Override public void onStop() {
    panel.dispose();
    subPanel.dispose();
    header.dispose();
    descriptionText.release();
    damageStat.dispose();
    healthStat.dispose();
    rangeStat.dispose();
    cooldownStat.dispose();
  }

  /**
   * Draws backgrounds, the mob sprite and the stat icons. Text is drawn in onDrawLabels.
   */
  @Override public void onDraw() {
    panel.draw();
    subPanel.draw();
    header.updateBackground();
    titleLabel.draw(SharedAssets.fontBatch);
    damageStat.image.draw(SharedAssets.fontBatch);
    healthStat.image.draw(SharedAssets.fontBatch);
    rangeStat.image.draw(SharedAssets.fontBatch);
    cooldownStat.image.draw(SharedAssets.fontBatch);
  }
  
  
}
