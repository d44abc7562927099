/*
 * Draws a caption starting at the row's left edge and a value button near its right edge, on one
 * row of the given width around x,y. Button clicks go to onPressed, which does nothing until
 * overridden, and onStop releases both labels.
 */
package com.galtevik.idleninjaprime.ui;

import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.TextButton;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;

public class ValueLabel implements Lifecycle {

   public float centerX, centerY;
   public float width;
   public TextButton button;
   public TextLabel font;

   public ValueLabel(String text, float x, float y, float width) {
      this.centerX = x;
      this.centerY = y;
      this.width = width;
      font = TextLabel.obtainSmall();
      font.layoutAligned(text, this.centerX - (this.width / 2.0f), this.centerY, 8);
      button = new TextButton(x, y, TextLabel.obtainSmall());
      reset();
   }

   public void onPressed() { }

   public void setText(String text) {
      button.label.layoutText(text, this.centerX, this.centerY);
      // The text is laid out first so getTextWidth measures it; with centerX 0, width 600 and a
      // text width of 100, the x passed is 300 - 50 - 35 = 215.
      button.setTextAt(text, ((this.centerX + (width / 2.0f)) - (button.label.getTextWidth() / 2.0f)) - 35.0f, this.centerY);
   }

   public void reset() {
      // Shows n/a until a value is set.
      setText("n/a");
   }

   @Override
   public void onDrawLabels() {
      font.draw(SharedAssets.fontBatch);
      button.drawLabel();
   }

   @Override
   public void onStop() {
      font.release();
      button.dispose();
   }

   public void update() {
      this.button.update();
      if(this.button.frame.clicked) {
         onPressed();
      }
   }

   @Override
   public void onDraw() {
      button.draw();
   }

}
