package com.galtevik.idleninjaprime.ai;

import com.badlogic.gdx.math.d;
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
      animator.a(d.a(), d.a());
      animator.g(0.85f);

      if (owner.large) animator.m(12);
      // It is registered with the owner before onSpawn runs, so the first frame and position are
      // set as soon as it joins.
      owner.components.a(this);
      onSpawn(owner);
   }

   @Override
   public void onSpawn(Enemy owner)
   {
      update(ScreenTouch.frameDelta);
      animator.a_(owner.posX, owner.posY);
   }

   @Override
   public void dispose()
   {
      animator.B();
      animator = null;
   }

   @Override
   public void onIdle(Enemy owner)
   {
      animator.a(SharedAssets.fontBatch);
   }

   @Override
   public void onDeath(Enemy owner)
   {
      // The effect is built from the animator before dispose nulls it. The skill leaves
      // owner.components before its animator, which onIdle draws with, is gone.
      EffectType.burst.buildWithTexture(animator, new float[]{owner.posX, owner.posY, owner.depth, 0.1f});
      Enemy.scratch.reset();

      owner.components.c(this, true);
      dispose();
   }
}
