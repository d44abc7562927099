/*
 * Shows one pooled sprite that waits for a delay, fades in, holds, fades out and then disposes
 * itself. stage steps from -1 through 0, 1 and 2, and elapsed restarts at 0 on each change. The
 * constructor registers the effect in SceneManager.effects, whose update loop drives it.
 */
package com.galtevik.idleninjaprime.intro;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class FadeScaleEffect extends Effect {

   float fadeInTime;
   float holdTime;
   float fadeOutTime;
   float elapsed;
   int stage;

   public FadeScaleEffect(TextureRegion texture, float x, float y, float delay, float fadeInTime, float holdTime, float fadeOutTime) {
      this.fadeInTime = fadeInTime;
      this.holdTime = holdTime;
      this.fadeOutTime = fadeOutTime;
      sprite = SnappedSprite.obtainFromRegion(texture);
      sprite.scaleSize(1.0f);
      sprite.setCenter(x, y);
      sprite.setAlpha(0.0f);
      elapsed = -delay;
      stage = -1;
      SceneManager.effects.add(this);
   }

   @Override
   public void resetTexture() {
      sprite.draw(SharedAssets.fontBatch);
   }

   @Override
   public void update(float delta) {
      if(stage == 0) {
         // Alpha uses elapsed from before this frame's increment, and each stage ends once elapsed
         // passes its length, so alpha stays within 0 to 1.
         float t = elapsed / fadeInTime;
         sprite.setAlpha(t);
      }
      if(stage == 2) {
         float t = 1.0f - elapsed / fadeOutTime;
         sprite.setAlpha(t);
      }
      elapsed += delta;
      if(stage == -1) {
         if(elapsed > 0.0f) {
            elapsed = 0.0f;
            stage = 0;
         }
      } else if(stage == 0) {
         if(elapsed > fadeInTime) {
            elapsed = 0.0f;
            stage = 1;
         }
      } else if(stage == 1) {
         if(elapsed > holdTime) {
            elapsed = 0.0f;
            stage = 2;
         }
      } else if(stage == 2 && 
         elapsed >= fadeOutTime) {
         // Removing itself here works because SceneManager.update iterates the snapshot taken by
         // effects.begin().
         dispose();
      }
   }

   @Override
   public void dispose() {
      SceneManager.effects.removeValue(this, true);
      sprite.freeToPool();
   }

}
