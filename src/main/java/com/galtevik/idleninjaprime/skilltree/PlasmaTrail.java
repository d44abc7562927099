/*
 * Moves a scaled plasma sprite from a collected node to its skill row along an eased, bowed path.
 * Once the path is done it tells the row to refresh and removes itself. The constructor registers
 * the effect in hudEffects, and update then drives the effect by elapsed time.
 */
package com.galtevik.idleninjaprime.skilltree;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

class PlasmaTrail extends Effect {

  SkillRow node;
  float startX, startY, endX, endY;
  float duration;
  float elapsed;
  float arcHeight;
  float angle;
  
  public PlasmaTrail(SnappedSprite origin, SkillRow node) {
    this.node = node;
    sprite = SnappedSprite.obtainFromRegion(GameRegions.plasma);
    sprite.scaleSize(4);
    startX = origin.getCenterX(); 
    startY = origin.getCenterY(); 
    endX = this.node.trail.backing.getCenterX(); 
    endY = this.node.trail.backing.getCenterY(); 
    // setDistance stores the distance in the static GeometryUtil.length, so it is read straight
    // away. A 1000-unit trip lasts 0.5 + 0.5 = 1 second.
    GeometryUtil.setDistance(startX, startY, endX, endY);
    duration = 0.5f + GeometryUtil.length / 2000;
    elapsed = 0;
    // Bows the path in the direction of horizontal travel, and is zero when the start and end
    // share an x.
    arcHeight = 200 * Math.signum(endX - startX);
    angle = MathUtils.random();
    EffectManager.hudEffects.add(this);
    // Places the sprite before its first draw.
    update(0);
  }
  
  @Override
  public void update(float delta) {
    elapsed += delta;
    float t = elapsed / duration;
    if (t >= 1) {
      node.refreshAfterFusion();
      dispose();
    } else {
      // Fades over the last 0.1 s; with a duration of 1 at elapsed 0.95, alpha is 0.5.
      float alpha = Math.min(1, (duration - elapsed) / 0.1f);
      float linearX = Easing.easeInOutCubic.apply(t, startX, endX - startX, 1);
      float linearY = Easing.easeInOutCubic.apply(t, startY, endY - startY, 1);
      // The sideways offset eases out to arcHeight by the midpoint, then eases back in to 0 at t =
      // 1.
      float arcX = t <= 0.5f ?
        Easing.easeOutCircle.apply(t*2, 0, arcHeight, 1) :
        Easing.easeInQuad.apply((t-0.5f)*2, arcHeight, -arcHeight, 1);
      sprite.setPosition(arcX + linearX, linearY);
      sprite.setAlpha(alpha);
    }
  }
  
  @Override
  public void dispose() {
    sprite.freeToPool();
    EffectManager.hudEffects.removeValue(this, true);
  }
}
