/*
 * Spawns and animates short-lived particles that fly up from the bottom edge of the view, and
 * keeps every live particle in the static pool. initPool must run before any particle is built,
 * because the constructor adds itself to pool. Each frame updateAll steps every particle, which
 * moves it, advances its animation and may remove it through finish, and then draws the survivors.
 */
package com.galtevik.idleninjaprime.intro;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

class Debris {

   public static Array<Debris> pool;

   static public void initPool() {
      pool = new Array<Debris>(true, 32);
   }

   static public void updateAll() {
      // Walks backwards because step can call finish, which removes the current entry; going
      // downward keeps the indices still to visit valid.
      for(int i = pool.size - 1; i >= 0; i--) {
         pool.get(i).step();
      }

      int i = 0;
      for(int n = pool.size; i < n; i++) {
         pool.get(i).sprite.draw();
      }

   }

   static public void spawnRandom() {
      // Builds one particle on about one call in ten.
      if(MathUtils.randomBoolean(0.1f)) {
         new Debris(EffectFrames.DarkEnergyParticleFrames);
      }
   }

   public SnappedSprite sprite;
   public float x;
   public float y;
   public float vx;
   public float vy;
   public float age;
   public float lifetime;
   public float drag;
   public int kind;
   public float curveX;
   public float curveY;
   public int frameIndex;
   /**
    * Must hold at least four regions, since indices 0 to 3 are read; index 3 is the first frame
    * shown.
    */
   TextureRegion[] frames;

   public Debris(TextureRegion[] frames) {
      this.frames = frames;
      sprite = SnappedSprite.obtainFromRegion(this.frames[3]);
      frameIndex = 0;
      sprite.setSize(sprite.getRegionWidth(), sprite.getRegionHeight());
      sprite.setScale(4.0f);
      // x falls anywhere across the view width and y sits on the bottom edge, in coordinates
      // centred on 0,0.
      x = ScreenTouch.halfViewWidth * MathUtils.random(-1.0f, 1.0f);
      y = -ScreenTouch.halfViewHeight;
      // The launch angle is an integer from 70 to 110 degrees, so mostly upward, and the speed is
      // 2100 to 3900.
      float baseAngle = MathUtils.random(-20, 20) + 90;
      float speed = 3000.0f * MathUtils.random(0.7f, 1.3f);
      vx = MathUtils.cosDeg(baseAngle) * speed;
      vy = MathUtils.sinDeg(baseAngle) * speed;
      age = 0.0f;
      // Whole seconds only: 1, 2 or 3.
      lifetime = MathUtils.random(1, 3);
      kind = 0;
      // Half the particles bend toward a second direction within 45 degrees of the launch angle,
      // at only 140 to 260 speed.
      if(MathUtils.random() < 0.5f) {
         kind = 1;
         float baseAngle2 = baseAngle + MathUtils.random(-45, 45);
         float speed2 = 200.0f * MathUtils.random(0.7f, 1.3f);
         curveX = MathUtils.cosDeg(baseAngle2) * speed2;
         curveY = MathUtils.sinDeg(baseAngle2) * speed2;
      }
      drag = 100.0f * MathUtils.random();
      pool.add(this);
   }

   public void step() {
      age += ScreenTouch.fixedDelta;
      if(age >= lifetime) {
         finish();
      } else {
         float percent = age / lifetime;
         // percent stays below 1 here, so the index is 0 to 6; with lifetime 2 and age 1.0 it is
         // floor(3.5) = 3.
         int nextIndex = (int) Math.floor(7.0f * percent);
         if(nextIndex != frameIndex) {
            frameIndex = nextIndex;
            // frames run from the last region to the first and back again
            switch(frameIndex) {
               case 0: 
               case 6: {
                  sprite.setRegion(frames[3]);
                  break;
               }

               case 1: 
               case 5: {
                  sprite.setRegion(frames[2]);
                  break;
               }

               case 2: 
               case 4: {
                  sprite.setRegion(frames[1]);
                  break;
               }

               case 3: {
                  sprite.setRegion(frames[0]);
                  break;
               }
            }
         }
         // drag only ever lowers vy (and curveY), so it pulls the particle downward over time.
         if(kind == 0) {
            x += vx * ScreenTouch.frameDelta;
            y += vy * ScreenTouch.frameDelta;
            vy -= drag * ScreenTouch.frameDelta;
         } else if(kind == 1) {
            // velocity blends from the launch direction into the curve direction
            x += (vx * (1.0f - percent) + curveX * percent) * ScreenTouch.frameDelta;
            y += (vy * (1.0f - percent) + curveY * percent) * ScreenTouch.frameDelta;
            vy -= drag * ScreenTouch.frameDelta;
            curveY -= drag * ScreenTouch.frameDelta;
         }
         sprite.setCenter(x, y);
      }
   }

   public void finish() {
      sprite.freeToPool();
      pool.removeValue(this, true);
   }

}
