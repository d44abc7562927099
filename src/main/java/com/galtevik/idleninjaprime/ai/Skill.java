/*
 * Base for animated enemy attachments: a FrameAnimator with an integer duration and empty
 * lifecycle hooks that subclasses override for spawn, collision, drawing, death, tick and release.
 */
package com.galtevik.idleninjaprime.ai;

import com.galtevik.idleninjaprime.core.BigNumber;

public class Skill extends FrameAnimator
{
   public int duration;

   public void onSpawn(Enemy owner)
   {
   }

   public void onCollide(Skill other, BigNumber amount)
   {
   }

   public void dispose()
   {
   }

   public void onIdle(Enemy owner)
   {
   }

   public void onDeath(Enemy owner)
   {
   }

   public void onTick(Enemy owner)
   {
   }
}
