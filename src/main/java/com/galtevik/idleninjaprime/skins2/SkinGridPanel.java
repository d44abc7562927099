/*
 * Lays out the shop grid with one cell per registered skin inside an orange panel, four cells per
 * row. Ninjas fill the top two rows, weapons the middle two and ships the bottom two. A touch
 * selects one cell at a time: the cell turns green, is bound to the screen's skinsButton and is
 * linked to it through backdrop6. onStop disposes the panel and every cell.
 */
package com.galtevik.idleninjaprime.skins2;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.skins.SkinRegistry;

public class SkinGridPanel implements Lifecycle {
  SkinsScreen skinsScreen;
  NinePatchBox panel;
  Array<SkinItem> ninjaItems;
  Array<SkinItem> weaponItems;
  Array<SkinItem> shipItems;
  SkinItem selectedItem;
  
  public SkinGridPanel(SkinsScreen skinsScreen, float x, float y) {
    this.skinsScreen = skinsScreen;
    // Cell pitch is (900 − 2·10) / 6 ≈ 146.67, which fits six rows in the 900-high panel less 10
    // of padding at top and bottom. The panel width is four pitches plus 70, about 656.67.
    float scaleStep = (900.0F - 2.0F * 10.0F) / 6.0F;
    panel = new NinePatchBox(x, y, 4.0F * scaleStep + 2.0F * 10.0F + 50.0F, 900.0F, NinePatchBox.PatchStyle.orangeSmall);
    ninjaItems = new Array<>(true, 8);
    weaponItems = new Array<>(true, 8);
    shipItems = new Array<>(true, 8);
    // Each category fills two rows of four cells, top to bottom.
    float topArea = panel.y + panel.height / 2.0F - 10.0F - scaleStep / 2.0F;
    float upperMiddleArea = topArea - scaleStep;
    float middleArea = upperMiddleArea - scaleStep;
    float lowerMiddleArea = middleArea - scaleStep;
    float bottomMiddleArea = lowerMiddleArea - scaleStep;
    float bottomArea = bottomMiddleArea - scaleStep;
    for (int i = 0; i < SkinRegistry.ninjaSkins.size; i++) {
      float tempX;
      float tempY; if (i < 4) {
        // Columns sit at −1.5, −0.5, 0.5 and 1.5 pitches from panel.x. Index 5 lands in the second
        // row at column i − 4 = 1, i.e. −0.5 pitches. An index of 8 or more would fall past the
        // fourth column.
        tempX = panel.x + (i - 1.5F) * scaleStep;
        tempY = topArea;
      }
      else {
        tempX = panel.x + (i - 4 - 1.5F) * scaleStep;
        tempY = upperMiddleArea;
      }
      ninjaItems.add(new SkinItem(tempX, tempY, SkinRegistry.ninjaSkins.get(i)));
    }
    for (int i = 0; i < SkinRegistry.weaponSkins.size; i++) {
      float tempX;
      float tempY; if (i < 4) {
        tempX = panel.x + (i - 1.5F) * scaleStep;
        tempY = middleArea;
      }
      else {
        tempX = panel.x + (i - 4 - 1.5F) * scaleStep;
        tempY = lowerMiddleArea;
      }
      weaponItems.add(new SkinItem(tempX, tempY, SkinRegistry.weaponSkins.get(i)));
    }
    for (int i = 0; i < SkinRegistry.shipSkins.size; i++) {
      float tempX;
      float tempY; if (i < 4) {
        tempX = panel.x + (i - 1.5F) * scaleStep;
        tempY = bottomMiddleArea;
      }
      else {
        tempX = panel.x + (i - 4 - 1.5F) * scaleStep;
        tempY = bottomArea;
      }
      shipItems.add(new SkinItem(tempX, tempY, SkinRegistry.shipSkins.get(i)));
    }
    // Starting from null lets select skip restoring a previous cell. Selecting the first ninja
    // requires skinsScreen.skinsButton and backdrop6 to exist already and ninjaSkins to be
    // non-empty.
    selectedItem = null;
    select(ninjaItems.first());
  }
  
  private void select(SkinItem skinItem) {
    // The previously selected cell gets its normal colour back before the new one turns green.
    if (selectedItem != null) { selectedItem.refreshColor();
    }
    selectedItem = skinItem;
    skinItem.box.changeStyle(NinePatchBox.PatchStyle.selectedGreen);
    skinsScreen.skinsButton.bind(skinItem);
    // This reads selectedItem, so it has to come after the assignment above.
    skinsScreen.backdrop6.drawRightLink(selectedItem.box, skinsScreen.skinsButton.portraitBox);
  }
  
  public void handleTouch() {
    // Drags count as well as presses, so sliding across the grid moves the selection. The first
    // hovered cell, checked in ninja, weapon, ship order, wins and the search stops there.
    if ((ScreenTouch.pressed) || (ScreenTouch.dragged)) {
      for (int i = 0; i < ninjaItems.size; i++) {
        if (ninjaItems.get(i).box.isHovered()) {
          select(ninjaItems.get(i));
          return;
        }
      }
      for (int i = 0; i < weaponItems.size; i++) {
        if (weaponItems.get(i).box.isHovered()) {
          select(weaponItems.get(i));
          return;
        }
      }
      for (int i = 0; i < shipItems.size; i++) {
        if (shipItems.get(i).box.isHovered()) {
          select(shipItems.get(i));
          return;
        }
      }
    }
  }
  
  @Override
  public void onDrawLabels() {}
  
  @Override
  public void onStop()
  {
    panel.dispose();
    for (int i = 0; i < ninjaItems.size; i++) { ninjaItems.get(i).onStop();
    }
    ninjaItems.clear();
    for (int i = 0; i < weaponItems.size; i++) { weaponItems.get(i).onStop();
    }
    weaponItems.clear();
    for (int i = 0; i < shipItems.size; i++) { shipItems.get(i).onStop();
    }
    shipItems.clear();
  }
  
  /**
   * Calls refreshColor on every cell. select uses the same call to restore a deselected cell, so
   * the selected cell is included too.
   */
  public void refreshColors() {
    for (int i = 0; i < ninjaItems.size; i++) { ninjaItems.get(i).refreshColor();
    }
    for (int i = 0; i < weaponItems.size; i++) { weaponItems.get(i).refreshColor();
    }
    for (int i = 0; i < shipItems.size; i++) { shipItems.get(i).refreshColor();
    }
  }
  
  @Override
  public void onDraw() {
    panel.draw();
    for (int i = 0; i < ninjaItems.size; i++) { ninjaItems.get(i).onDraw();
    }
    for (int i = 0; i < weaponItems.size; i++) { weaponItems.get(i).onDraw();
    }
    for (int i = 0; i < shipItems.size; i++) { shipItems.get(i).onDraw();
    }
  }
}
