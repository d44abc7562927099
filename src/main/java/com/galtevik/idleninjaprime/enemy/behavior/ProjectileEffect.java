/*
 * A pooled sprite effect that flies in a straight line from a start point to an enemy's position,
 * animating through a frame set from a random phase. The constructor registers it in
 * EffectManager.midEffects and sets a constant velocity. update moves it each frame until its
 * lifetime runs out, and dispose frees the sprite and unregisters it.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class ProjectileEffect extends Effect {
   public AnimationSet frames;
   public float frameTimer, x, y, lifetime, velocityX, velocityY;
   public int frameIndex;
   public ProjectileEffect(float x1, float y1, Enemy targetScheme, AnimationSet frames) {
      x = x1;
      y = y1;
      // setFrames assigns sprite, so it must run before the flip is copied from the target.
      setFrames(frames);
      sprite.setFlip(targetScheme.sprite.isFlipX(), false);
      EffectManager.midEffects.add(this);
      // setDirection leaves its result in GeometryUtil's static dirX, dirY and length, which the
      // next three lines read.
      GeometryUtil.setDirection(x1, y1, targetScheme.posX, targetScheme.posY);
      // Flight time grows with distance so the effect reaches the target exactly when it expires
      lifetime = 0.25f + GeometryUtil.length / 3000f;
      // Speed is length over lifetime: a distance of 1500 gives lifetime 0.75 and a speed of 2000
      // per second.
      velocityX = GeometryUtil.dirX*GeometryUtil.length/lifetime;
      velocityY = GeometryUtil.dirY*GeometryUtil.length/lifetime;
      EffectType.roachBurst.buildWithTexture(sprite, new float[] { x, y, sprite.getCenterY(), 0.15f, 1f}).update(0);
   }
   @Override
   public void update(float deltaTime) {
      if(lifetime <= 0) dispose();
      else {
         x += velocityX*deltaTime;
         y += velocityY*deltaTime;
         lifetime -= deltaTime;
         advanceFrame(deltaTime);
         sprite.setPosition(x, y);
      }
   }
   public void setFrames(AnimationSet frames) {
      this.frames = frames;
      // A random start frame and phase keep effects created at the same moment out of step.
      frameIndex = MathUtils.random(this.frames.frames.length - 1);
      frameTimer = MathUtils.random(0, this.frames.frameDuration);
      TextureRegion region = this.frames.frames[frameIndex];
      sprite = SnappedSprite.obtainFromRegion(region);
      sprite.setSize(region.getRegionWidth()*6, region.getRegionHeight()*6);
   }
   @Override
   public void dispose() {
      sprite.freeToPool();
      EffectManager.midEffects.removeValue(this, true);
   }
   public void advanceFrame(float deltaTime) {
      frameTimer += deltaTime;
      if(frameTimer > frames.frameDuration) {
         frameTimer -= frames.frameDuration;
         frameIndex += 1;
         // The check wraps when frameIndex reaches the frame count: with three frames, 2 becomes 3
         // and is reset to 0.
         if(frameIndex%frames.frames.length == 0) frameIndex = 0;
         boolean isFlipped = sprite.isFlipX();
         sprite.setRegion(frames.frames[frameIndex]);
         sprite.setFlip(isFlipped, false);
      }
   }
   /**
    * Spawners read this right after construction to get the full flight time.
    */
   public float getLifetime() {
      return lifetime;
   }
}
