/*
 * A skill with a duration of 4 that shows the shield-module animation, randomly flipped and at 85%
 * alpha, centred on its owning enemy. The constructor adds it to the owner's components and at
 * once calls onSpawn, which advances one frame and places the sprite. onIdle draws it with the
 * shared font batch. onDeath passes the animator to a burst effect, removes the skill from the
 * owner and releases the animator, which leaves animator null.
 */
package com.galtevik.idleninjaprime.ai;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;

public class BurstSkill extends Skill
{
   public BurstSkill(Enemy owner)
   {
      duration = 4;
      setAnimation(AnimationSet.shieldModule);
      // Random horizontal and vertical flip
      animator.setFlip(MathUtils.randomBoolean(), MathUtils.randomBoolean());
      animator.setAlpha(0.85f);

      // Large owners get the sprite scaled by 12 before it is placed.
      if (owner.large) animator.scaleSize(12);
      owner.components.add(this);
      onSpawn(owner);
   }

   @Override
   public void onSpawn(Enemy owner)
   {
      update(ScreenTouch.frameDelta);
      animator.setCenter(owner.posX, owner.posY);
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
      EffectType.burst.buildWithTexture(animator, new float[]{owner.posX, owner.posY, animator.getWidth(), 0.1f});
      Enemy.scratch.reset();

      owner.components.removeValue(this, true);
      dispose();
   }
}
