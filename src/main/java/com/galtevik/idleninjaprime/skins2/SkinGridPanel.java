package com.galtevik.idleninjaprime.skins2;

import com.badlogic.gdx.utils.a_2;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.skins.SkinRegistry;

/**
 * Grid of all skins: two rows of four cells per category, ninjas on top, then weapons, then ships.
 */
public class SkinGridPanel implements Lifecycle {
  SkinsScreen skinsScreen;
  NinePatchBox panel;
  a_2<SkinItem> ninjaItems;
  a_2<SkinItem> weaponItems;
  a_2<SkinItem> shipItems;
  SkinItem selectedItem;
  
  public SkinGridPanel(SkinsScreen skinsScreen, float x, float y) {
    this.skinsScreen = skinsScreen;
    // Six rows of cells fit the 900-high panel less 10 padding at each end: 880 / 6 ≈ 146.7 per
    // cell.
    float scaleStep = (900.0F - 2.0F * 10.0F) / 6.0F;
    // Width fits four cells plus the same padding and 50 extra, about 656.7.
    panel = new NinePatchBox(x, y, 4.0F * scaleStep + 2.0F * 10.0F + 50.0F, 900.0F, NinePatchBox.PatchStyle.orangeSmall);
    ninjaItems = new a_2<>(true, 8);
    weaponItems = new a_2<>(true, 8);
    shipItems = new a_2<>(true, 8);
    // Each category fills two rows of four cells, top to bottom.
    float topArea = panel.y + panel.height / 2.0F - 10.0F - scaleStep / 2.0F;
    float upperMiddleArea = topArea - scaleStep;
    float middleArea = upperMiddleArea - scaleStep;
    float lowerMiddleArea = middleArea - scaleStep;
    float bottomMiddleArea = lowerMiddleArea - scaleStep;
    // Rows are one step apart; the sixth lands at panel.y - 366.7, mirroring the first at panel.y
    // + 366.7.
    float bottomArea = bottomMiddleArea - scaleStep;
    for (int i = 0; i < SkinRegistry.ninjaSkins.b; i++) {
      float tempX;
      float tempY; if (i < 4) {
        // Offsets of -1.5 to 1.5 steps centre four columns on panel.x; a ninth skin would fall in
        // a fifth column outside the panel.
        tempX = panel.x + (i - 1.5F) * scaleStep;
        tempY = topArea;
      }
      else {
        tempX = panel.x + (i - 4 - 1.5F) * scaleStep;
        tempY = upperMiddleArea;
      }
      ninjaItems.a(new SkinItem(tempX, tempY, SkinRegistry.ninjaSkins.a(i)));
    }
    for (int i = 0; i < SkinRegistry.weaponSkins.b; i++) {
      float tempX;
      float tempY; if (i < 4) {
        tempX = panel.x + (i - 1.5F) * scaleStep;
        tempY = middleArea;
      }
      else {
        tempX = panel.x + (i - 4 - 1.5F) * scaleStep;
        tempY = lowerMiddleArea;
      }
      weaponItems.a(new SkinItem(tempX, tempY, SkinRegistry.weaponSkins.a(i)));
    }
    for (int i = 0; i < SkinRegistry.shipSkins.b; i++) {
      float tempX;
      float tempY; if (i < 4) {
        tempX = panel.x + (i - 1.5F) * scaleStep;
        tempY = bottomMiddleArea;
      }
      else {
        tempX = panel.x + (i - 4 - 1.5F) * scaleStep;
        tempY = bottomArea;
      }
      shipItems.a(new SkinItem(tempX, tempY, SkinRegistry.shipSkins.a(i)));
    }
    selectedItem = null;
    // select binds skinsScreen.skinsButton, so it must exist before this grid is built.
    select(ninjaItems.c());
  }
  
  private void select(SkinItem skinItem) {
    // Restoring the old highlight before applying the new one keeps the green style when the same
    // item is picked again.
    if (selectedItem != null) { selectedItem.refreshColor();
    }
    selectedItem = skinItem;
    skinItem.box.changeStyle(NinePatchBox.PatchStyle.selectedGreen);
    skinsScreen.skinsButton.bind(skinItem);
    skinsScreen.backdrop6.connect(selectedItem.box, skinsScreen.skinsButton.portraitBox);
  }
  
  public void handleTouch() {
    // The first hovered cell wins, checked ninjas, weapons, then ships; dragging across cells
    // reselects.
    if ((ScreenTouch.pressed) || (ScreenTouch.dragged)) {
      for (int i = 0; i < ninjaItems.b; i++) {
        if (ninjaItems.a(i).box.isHovered()) {
          select(ninjaItems.a(i));
          return;
        }
      }
      for (int i = 0; i < weaponItems.b; i++) {
        if (weaponItems.a(i).box.isHovered()) {
          select(weaponItems.a(i));
          return;
        }
      }
      for (int i = 0; i < shipItems.b; i++) {
        if (shipItems.a(i).box.isHovered()) {
          select(shipItems.a(i));
          return;
        }
      }
    }
  }
  
  @Override
  public void onStart() {}
  
  @Override
  public void onStop()
  {
    panel.dispose();
    for (int i = 0; i < ninjaItems.b; i++) { ninjaItems.a(i).onStop();
    }
    ninjaItems.d();
    for (int i = 0; i < weaponItems.b; i++) { weaponItems.a(i).onStop();
    }
    weaponItems.d();
    for (int i = 0; i < shipItems.b; i++) { shipItems.a(i).onStop();
    }
    shipItems.d();
  }
  
  public void refreshColors() {
    for (int i = 0; i < ninjaItems.b; i++) { ninjaItems.a(i).refreshColor();
    }
    for (int i = 0; i < weaponItems.b; i++) { weaponItems.a(i).refreshColor();
    }
    for (int i = 0; i < shipItems.b; i++) { shipItems.a(i).refreshColor();
    }
  }
  
  @Override
  public void onReset() {
    panel.resetColor();
    for (int i = 0; i < ninjaItems.b; i++) { ninjaItems.a(i).onReset();
    }
    for (int i = 0; i < weaponItems.b; i++) { weaponItems.a(i).onReset();
    }
    for (int i = 0; i < shipItems.b; i++) { shipItems.a(i).onReset();
    }
  }
}
