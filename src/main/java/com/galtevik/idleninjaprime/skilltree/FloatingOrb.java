/*
 * Shows one collectable item as a node that drifts inside a panel and, when touched, is turned
 * into ticks and sent to its skill. The node draws either a whole SkillPanel or a single gem
 * sprite, and the usesTrail flag picks which one every method uses. The screen calls update each
 * frame to move the node, tryCollect when the screen is pressed, and onStop to free whichever
 * drawable was created.
 */
package com.galtevik.idleninjaprime.skilltree;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.effect.ShardParticle;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.gemroll.GemUtil;
import com.galtevik.idleninjaprime.gemroll.SkillSlot;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.skill.ui.SkillPanel;

class FloatingOrb implements Lifecycle {

  SkillSlot source;
  boolean usesTrail;
  SkillPanel trail;
  SnappedSprite sprite;
  float x, y, speed, heading, velocityX, velocityY;
  
  /**
   * Sets x to bounds.x plus up to 40% of the width either way; with an 800-wide panel that is
   * ±320, inside update's walls at ±340, so a new node starts between the walls.
   */
  public FloatingOrb(NinePatchBox bounds, SkillSlot origin) {
    source = origin;
    float height = 120;
    // Create the node.
    if (source.slotIndex < 0) {
      usesTrail = true;
      trail = new SkillPanel(source.skill, 0, 0, height, new int[6]);
    } else {
      usesTrail = false;
      sprite = SnappedSprite.obtainFromRegion(source.skill.getSkillGem(source.slotIndex));
      sprite.fitHeightKeepAspect(height);
    }
    x = bounds.x + bounds.width * 0.40f * MathUtils.random(-1f, 1f);
    y = bounds.y + bounds.height * 0.40f * MathUtils.random(-1f, 1f);
    updateSprite();
    // Initialize random movement
    speed = MathUtils.random(50, 100);
    heading = MathUtils.random(0, 360);
    velocityX = speed * MathUtils.cosDeg(heading);
    velocityY = speed * MathUtils.sinDeg(heading);
  }
  
  private void updateSprite() {
    if (usesTrail) {
      trail.setPosition(x, y);
    } else {
      sprite.setPosition(x, y);
    }
  }
  
  /**
   * Ticks come from the slot category, and there is one shard particle per 10 ticks, so 25 ticks
   * give 2 particles and under 10 give none. playFusionEffect reads the sprite before onStop frees
   * it.
   */
  private void collect(SkillTreeScreen t) {
    int ticksGained = source.getSlotCategory();
    Progress.addTicks(ticksGained);
    for (int i = 0; i < ticksGained / 10; i++) {
      new ShardParticle(x, y);
    }
    SkillTreeScreen.rarityLegend.refreshText();
    SkillState skill = GemUtil.takeItem(source);
    t.playFusionEffect(sprite, skill);
    t.nodes.removeValue(this, true);
    onStop();
  }
  
  /**
   * Each bound turns the velocity back when the node passes a wall set 60 units inside the panel's
   * half-width or half-height.
   */
  public void update(NinePatchBox bounds) {
    x += velocityX * ScreenTouch.fixedDelta;
    y += velocityY * ScreenTouch.fixedDelta;
    if (x > bounds.x + bounds.width / 2 - 60) {
      velocityX *= -1;
    } else if (x < bounds.x - bounds.width / 2 + 60) {
      velocityX *= -1;
    }
    if (y > bounds.y + bounds.height / 2 - 60) {
      velocityY *= -1;
    } else if (y < bounds.y - bounds.height / 2 + 60) {
      velocityY *= -1;
    }
    updateSprite();
  }
  
  public boolean tryCollect(SkillTreeScreen t) {
    if (usesTrail) {
      if (trail.backing.isTouchInside()) {
        collect(t);
        return true;
      }
    } else if (sprite.isTouchInside()) {
      collect(t);
      return true;
    }
    return false;
  }
  
  @Override
  public void onDrawLabels() {}
  
  @Override
  public void onStop() {
    if (usesTrail) {
      trail.release2();
    } else {
      sprite.freeToPool();
    }
  }
  
  @Override
  public void onDraw() {
    if (usesTrail) {
      trail.drawGems();
    } else {
      sprite.draw(SharedAssets.fontBatch);
    }
  }
}
