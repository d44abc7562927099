/*
 * A skill with a duration of 5 that shows the tech-agent shield animation, scaled by 6 and
 * randomly flipped, centred on the owner at construction and added to its components. The
 * constructor does not call onSpawn, so it sets the sprite region to the current frame itself.
 * onDeath builds a linear burst effect, while freeing the animator is left to dispose.
 */
package com.galtevik.idleninjaprime.ai;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;

public class LinearSkill extends Skill
{
   public LinearSkill(Enemy owner)
   {
      duration = 5;
      setAnimation(AnimationSet.techAgentShield);
      // Random horizontal and vertical flip
      animator.setFlip(MathUtils.randomBoolean(), MathUtils.randomBoolean());
      animator.scaleSize(6);

      animator.setCenter(owner.posX, owner.posY);
      animator.setRegion(animation.frames[frameIndex]);

      owner.components.add(this);
   }

   @Override
   public void onSpawn(Enemy owner)
   {
      update(ScreenTouch.frameDelta);
   }

   @Override
   public void dispose()
   {
      animator.freeToPool();
      animator = null;
   }

   @Override
   public void onIdle(Enemy owner)
   {
      animator.draw(SharedAssets.fontBatch);
   }

   @Override
   public void onDeath(Enemy owner)
   {
      // When owner.dead is false nothing happens; in neither case is the skill removed from
      // owner.components here.
      if (owner.dead)
      {
         EffectType.linearBurst.buildWithTexture(animator, new float[]{owner.posX, owner.posY,
          animator.getWidth(), 0.1f, 1.10f});
      }
   }
}
