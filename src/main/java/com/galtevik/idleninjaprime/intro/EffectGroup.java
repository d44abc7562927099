/*
 * Background effect over a list of sprites, with one running timer per sprite kept at the same
 * index in heights. While spreading, each sprite's timer emits a smoke puff above and left of it
 * every 0.5 to 0.6 s. While exploding, which takes priority, rocket explosions are scattered
 * around the second sprite instead. resetTexture draws the sprites, and dispose frees them and
 * removes the group from EffectManager.backgroundEffects.
 */
package com.galtevik.idleninjaprime.intro;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class EffectGroup extends Effect {

   public float time;
   public float rocketTimer;
   public Array<SnappedSprite> items;
   public Array<Float> heights;
   boolean spreading;
   boolean exploding;
   public boolean disposed;
   static public EffectGroup instance;
   /**
    * Extra random spacing added to each explosion interval; at 0 an explosion comes about every
    * 0.1 s.
    */
   static public float explosionJitter;

   private void updateItem(int i, float delta, SnappedSprite item) {
      float x = item.getCenterX();
      float y = item.getCenterY();
      // Example: a timer at 0.59 plus 1/60 reaches about 0.607, emits smoke and drops to 0.007
      // minus up to 0.1, so the next puff can come up to 0.1 s sooner.
      float h = heights.get(i).floatValue() + delta;
      if(h > 0.6f) {
         h -= MathUtils.random(0.0f, 0.1f) + 0.6f;
         EffectType.smoke.build(new float[] {
            x - 200.0f, 
            y + 200.0f, 
            150.0f, 
            1.5f
         });
      }
      // Writes the new timer back at the same index, so heights stays parallel to items.
      heights.removeIndex(i);
      heights.insert(i, Float.valueOf(h));
   }

   @Override
   public void resetTexture() {
      int i = 0;
      for(int n = items.size; i < n; i++) {
         items.get(i).draw(SharedAssets.fontBatch);
      }
   }

   @Override
   public void update(float delta) {
      if(exploding) {
         if(exploding) {
            // Needs at least two items, since index 1 is read.
            float x = items.get(1).getCenterX();
            float y = items.get(1).getCenterY();
            rocketTimer += delta;
            time += delta;
            if(rocketTimer > 0.1f) {
               rocketTimer -= MathUtils.random(0.0f, explosionJitter) + 0.1f;
               EffectType.rocketExplode.build(new float[] {
                  x + MathUtils.random(-300, 300), 
                  y + MathUtils.random(-500, 400), 
                  MathUtils.random(150) + 50, 
                  0.5f + MathUtils.random(0.0f, 0.25f)
               });
            }
         }
      } else if(spreading) {
         int i = 0;
         for(int n = items.size; i < n; i++) {
            updateItem(i, delta, items.get(i));
         }

      }
   }

   @Override
   public void dispose() {
      if(!disposed) {
         int i = 0;
         for(int n = items.size; i < n; i++) {
            items.get(i).freeToPool();
         }

         items.clear();
         heights.clear();
         EffectManager.backgroundEffects.removeValue(this, true);
      }
   }

}
