/*
 * Runs the same delay, fade-in, hold and fade-out sequence as FadeScaleEffect on an extra-large
 * text label, whose alpha is set through setAlphas. It registers itself in SceneManager.effects
 * when built. After the fade-out it removes itself and releases the label.
 */
package com.galtevik.idleninjaprime.intro;

import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;

public class FadeTextEffect extends Effect {

   float fadeInTime;
   float holdTime;
   float fadeOutTime;
   TextLabel label;
   float elapsed;
   int stage;

   public FadeTextEffect(String text, float x, float y, float delay, float fadeInTime, float holdTime, float fadeOutTime) {
      this.fadeInTime = fadeInTime;
      this.holdTime = holdTime;
      this.fadeOutTime = fadeOutTime;
      label = TextLabel.obtainExtraLarge();
      label.layoutText(text, x, y);
      label.setAlphas(0.0f);
      // A negative start makes stage -1 wait out the delay; for example, a delay of 0.5 at 1/60
      // per update takes about 30 updates before fading starts.
      elapsed = -delay;
      stage = -1;
      SceneManager.effects.add(this);
   }

   @Override
   public void resetTexture() {
      label.draw(SharedAssets.fontBatch);
   }

   @Override
   public void update(float delta) {
      if(stage == 0) {
         float t = elapsed / fadeInTime;
         label.setAlphas(t);
      }
      if(stage == 2) {
         float t = 1.0f - elapsed / fadeOutTime;
         label.setAlphas(t);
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
         elapsed > fadeOutTime) {
         // Runs only once elapsed exceeds fadeOutTime, so the last alpha set can be exactly 0.
         dispose();
      }
   }

   @Override
   public void dispose() {
      SceneManager.effects.removeValue(this, true);
      label.release();
   }

}
