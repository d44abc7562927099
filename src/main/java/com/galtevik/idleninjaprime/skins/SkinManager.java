/*
 * Tracks which ninja, weapon and ship skin are active and pushes each choice into the running
 * game's views. init fills SkinRegistry and must run before the other methods, which read registry
 * lists or the selected fields. select and the selectX methods change one choice, applySelection
 * re-applies all three, and save stores the three names with every ownership flag.
 */
package com.galtevik.idleninjaprime.skins;

import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.screendim.BridgeMenuScreen;
import com.galtevik.idleninjaprime.skins2.SkinItem;

public class SkinManager {
  public static NinjaSkin selectedNinja;
  public static WeaponSkin selectedWeapon;
  public static ShipSkin selectedShip;
  
  /**
   * The defaults are looked up by name and are not the first registered entries; an unknown name
   * would fall back to index 0 of its list.
   */
  public static void init() {
    SkinRegistry.init();
    selectedNinja = SkinRegistry.findNinja("Pink");
    selectedWeapon = SkinRegistry.findWeapon("Energy Blade");
    selectedShip = SkinRegistry.findShip("Interceptor");
  }
  
  /**
   * The sources are tested in the order ninja, then weapon; an item with neither is handled as a
   * ship. A ship change also swaps the hull sprite at GameScreen.items index 1 and the bridge
   * thruster frames; the bridge's frameIndex must be 0 or 1, since thruster arrays hold two
   * frames.
   */
  public static void select(SkinItem skinItem) {
    if (skinItem.ownedSource != null)
    {
      selectedNinja = skinItem.ownedSource;
      BattleManager.heroAnimator.setSpriteSet(selectedNinja);
    }
    else if (skinItem.itemSource != null) {
      selectedWeapon = skinItem.itemSource;
      BattleManager.heroAnimator.setShadowSet(selectedWeapon);
    }
    else {
      selectedShip = skinItem.skinSource;
      GameScreen.items.get(1).sprite.setRegion(selectedShip.baseRegion);
      BridgeMenuScreen.frames = selectedShip.lightThrusters;
      BridgeMenuScreen.camera.setRegion(BridgeMenuScreen.frames[BridgeMenuScreen.frameIndex]);
    }
  }
  
  public static void selectNinja(String id) {
    selectedNinja = SkinRegistry.findNinja(id);
    BattleManager.heroAnimator.setSpriteSet(selectedNinja);
  }
  
  /**
   * Stored under key "skins", e.g. "Pink@Energy Blade@Interceptor@" followed by
   * SkinRegistry.serialize(). These are the same strings the find methods match, so the selectX
   * methods can restore them.
   */
  public static void save() {
    String ninjaName = selectedNinja.name + "@";
    ninjaName = ninjaName + selectedWeapon.displayName + "@";
    ninjaName = ninjaName + selectedShip.id + "@";
    SaveWriter.appendEntry("skins", ninjaName + SkinRegistry.serialize());
  }
  
  public static void selectWeapon(String id) {
    selectedWeapon = SkinRegistry.findWeapon(id);
    BattleManager.heroAnimator.setShadowSet(selectedWeapon);
  }
  
  /**
   * Adds the owned flags of the first eight entries in each list, so the result lies between 0 and
   * 24. Each list must hold at least eight skins.
   */
  public static double countOwned() {
    int result = 0;
    for (int i = 0; i < 8; i++) {
      result = result + (SkinRegistry.ninjaSkins.get(i).owned ? 1 : 0) + (SkinRegistry.weaponSkins.get(i).owned ? 1 : 0) + (SkinRegistry.shipSkins.get(i).owned ? 1 : 0);
    }
    return result;
  }
  
  public static void selectShip(String id) {
    selectedShip = SkinRegistry.findShip(id);
    GameScreen.items.get(1).sprite.setRegion(selectedShip.baseRegion);
    BridgeMenuScreen.frames = selectedShip.lightThrusters;
    BridgeMenuScreen.camera.setRegion(BridgeMenuScreen.frames[BridgeMenuScreen.frameIndex]);
  }
  
  /**
   * Reapplies all three stored choices at once, e.g. after selections were set without the
   * per-skin methods.
   */
  public static void applySelection() {
    BattleManager.heroAnimator.setShadowSet(selectedWeapon);
    BattleManager.heroAnimator.setSpriteSet(selectedNinja);
    GameScreen.items.get(1).sprite.setRegion(selectedShip.baseRegion);
    BridgeMenuScreen.frames = selectedShip.lightThrusters;
    BridgeMenuScreen.camera.setRegion(BridgeMenuScreen.frames[BridgeMenuScreen.frameIndex]);
  }
}
