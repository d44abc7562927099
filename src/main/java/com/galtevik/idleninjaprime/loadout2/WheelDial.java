/*
 * Draws a circular progress indicator from four sprites (hub, armA, armB, tip) around the point
 * x,y. setProgress turns progress from 0 to 1 into an angle, picks one of eight 45-degree bands,
 * and in that band shows, rotates and places the sprites. The sprite that grows in the current
 * band is scaled in proportion to how far the angle is into it. setPosition stores the center,
 * places the hub and redraws at full progress. The static size and radius are shared by every
 * dial, and each new dial sets them again from its hub width.
 */
package com.galtevik.idleninjaprime.loadout2;

import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class WheelDial {
   public SnappedSprite hub;
   public float x;
   public float y;
   public float angle;
   public SnappedSprite armA;
   public SnappedSprite tip;
   public SnappedSprite armB;

   /**
    * Shared by all dials; each constructor sets it to twice the scaled hub width.
    */
   public static float size = 60.0f;
   public static float radius = size / 2.0f;
   /**
    * Serves as the full scale of each sprite, not as a rate.
    */
   public static float speed = 0.6f;

   public WheelDial() {
      super();
      this.hub = SnappedSprite.newWhitePixel();
      this.hub.setRegion(GameRegions.dial1);
      this.armA = SnappedSprite.newWhitePixel();
      this.armA.setRegion(GameRegions.dial2);
      this.armB = SnappedSprite.newWhitePixel();
      this.armB.setRegion(GameRegions.dial3);
      this.tip = SnappedSprite.newWhitePixel();
      this.tip.setRegion(GameRegions.dial3b);

      // Sizes are doubled before the hub width is read, so size below comes from the doubled
      // width.
      this.hub.scaleSize(2.0f);
      this.armA.scaleSize(2.0f);
      this.armB.scaleSize(2.0f);
      this.tip.scaleSize(2.0f);

      size = this.hub.getWidth() * 2.0f;
      radius = size / 2.0f;
   }

   public void draw() {
      // Drawn in this order, so later sprites overlap earlier ones.
      this.hub.draw(SharedAssets.fontBatch);
      this.armA.draw(SharedAssets.fontBatch);
      this.armB.draw(SharedAssets.fontBatch);
      this.tip.draw(SharedAssets.fontBatch);
   }

   // Fills the dial one 45-degree segment at a time as progress goes from 0 to 1.
   public void setProgress(double progress) {
      // Clamping keeps the angle within 0 to 360 for the band arithmetic.
      if (progress >= 1.0) {
         progress = 1.0;
      }
      else if (progress <= 0.0) {
         progress = 0.0;
      }

      // For example, progress 0.8 gives 288 degrees, which falls in the 270 to 315 band, where
      // armB scales to 0.6 × 18/45 = 0.24.
      this.angle = (float)progress * 360.0f;

      // Bands are tested from the top down, so each angle lands in exactly one branch; the hub
      // shows only from 180 degrees up.
      if (this.angle >= 315.0f) {
         this.hub.setScale(WheelDial.speed);
         this.armA.setScale(WheelDial.speed);
         this.armB.setScale(WheelDial.speed);
         this.tip.setScale(WheelDial.speed * (this.angle - 315.0f) / 45.0f);
         this.armA.setPosition(this.x + WheelDial.radius, this.y - WheelDial.radius);
         this.armB.setPosition(this.x + WheelDial.radius, this.y + WheelDial.radius);
         this.tip.setPosition(this.x + WheelDial.radius, this.y + WheelDial.radius);
         this.armA.flip(true, true);
         this.armB.setRotation(0.0f);
         this.tip.setRotation(0.0f);
      }
      else if (this.angle >= 270.0f) {
         this.hub.setScale(WheelDial.speed);
         this.armA.setScale(WheelDial.speed);
         this.armB.setScale(WheelDial.speed * (this.angle - 270.0f) / 45.0f);
         this.tip.setScale(0.0f);
         this.armA.setPosition(this.x + WheelDial.radius, this.y - WheelDial.radius);
         this.armB.setPosition(this.x + WheelDial.radius, this.y + WheelDial.radius);
         this.armA.flip(true, true);
         this.armB.setRotation(0.0f);
      }
      else if (this.angle >= 225.0f) {
         this.hub.setScale(WheelDial.speed);
         this.armA.setScale(0.0f);
         this.armB.setScale(WheelDial.speed);
         this.tip.setScale(WheelDial.speed * (this.angle - 225.0f) / 45.0f);
         this.armB.setPosition(this.x + WheelDial.radius, this.y - WheelDial.radius);
         this.tip.setPosition(this.x + WheelDial.radius, this.y - WheelDial.radius);
         this.armB.setRotation(-90.0f);
         this.tip.setRotation(-90.0f);
      }
      else if (this.angle >= 180.0f) {
         this.hub.setScale(WheelDial.speed);
         this.armA.setScale(0.0f);
         this.armB.setScale(WheelDial.speed * (this.angle - 180.0f) / 45.0f);
         this.tip.setScale(0.0f);
         this.armB.setPosition(this.x + WheelDial.radius, this.y - WheelDial.radius);
         this.armB.setRotation(-90.0f);
      }
      else if (this.angle >= 135.0f) {
         // From 135 to 180 degrees the hub is hidden; armA and armB sit on the left side and tip
         // grows at a rotation of 180.
         this.hub.setScale(0.0f);
         this.armA.setScale(WheelDial.speed);
         this.armB.setScale(WheelDial.speed);
         this.tip.setScale(WheelDial.speed * (this.angle - 135.0f) / 45.0f);
         this.armA.setPosition(this.x - WheelDial.radius, this.y + WheelDial.radius);
         this.armA.flip(false, false);
         this.armB.setPosition(this.x - WheelDial.radius, this.y - WheelDial.radius);
         this.tip.setPosition(this.x - WheelDial.radius, this.y - WheelDial.radius);
         this.armB.setRotation(180.0f);
         this.tip.setRotation(180.0f);
      }
      else if (this.angle >= 90.0f) {
         this.hub.setScale(0.0f);
         this.armA.setScale(WheelDial.speed);
         this.armB.setScale(WheelDial.speed * (this.angle - 90.0f) / 45.0f);
         this.tip.setScale(0.0f);
         this.armA.setPosition(this.x - WheelDial.radius, this.y + WheelDial.radius);
         this.armA.flip(false, false);
         this.armB.setPosition(this.x - WheelDial.radius, this.y - WheelDial.radius);
         this.armB.setRotation(180.0f);
      }
      else if (this.angle >= 45.0f) {
         this.hub.setScale(0.0f);
         this.armA.setScale(0.0f);
         this.armB.setScale(WheelDial.speed);
         this.tip.setScale(WheelDial.speed * (this.angle - 45.0f) / 45.0f);
         this.armB.setPosition(this.x - WheelDial.radius, this.y + WheelDial.radius);
         this.tip.setPosition(this.x - WheelDial.radius, this.y + WheelDial.radius);
         this.armB.setRotation(90.0f);
         this.tip.setRotation(90.0f);
      }
      else {
         // Below 45 degrees only armB shows, growing from zero: an angle of 22.5 gives a scale of
         // 0.3.
         this.hub.setScale(0.0f);
         this.armA.setScale(0.0f);
         this.armB.setScale(WheelDial.speed * this.angle / 45.0f);
         this.tip.setScale(0.0f);
         this.armB.setPosition(this.x - WheelDial.radius, this.y + WheelDial.radius);
         this.armB.setRotation(90.0f);
      }
   }

   public void setPosition(final float x, final float y) {
      this.x = x;
      this.y = y;
      // Only the hub is placed here; setProgress places the other sprites, and calling it at 1.0
      // starts the dial full.
      this.hub.setPosition(this.x - WheelDial.radius, this.y);
      this.setProgress(1.0);
   }
}
