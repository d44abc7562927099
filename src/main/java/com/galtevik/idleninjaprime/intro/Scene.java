/*
 * Base scene with empty hooks; getNextScene returns 0 unless overridden.
 */
package com.galtevik.idleninjaprime.intro;

class Scene {

   int nextSceneId;

   public void update() { }

   public void draw() { }

   public void dispose() { }

   public int getNextScene() {
      return 0;
   }

}
