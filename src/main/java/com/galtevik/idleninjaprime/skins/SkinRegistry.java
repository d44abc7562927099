/*
 * Builds the fixed catalogue of eight ninja, eight weapon and eight ship skins and finds skins by
 * display name. List order is shared state: serialize, SkinManager.countOwned and the shop grid
 * layout all walk indices 0 to 7 in the order init adds them. Reordering or inserting entries
 * therefore shifts saved ownership flags and grid positions.
 */
package com.galtevik.idleninjaprime.skins;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.atlas.GameRegions;

public class SkinRegistry {
  public static Array<NinjaSkin> ninjaSkins;
  public static Array<WeaponSkin> weaponSkins;
  public static Array<ShipSkin> shipSkins;
  
  // Falls back to the first registered skin when no name matches.
  public static NinjaSkin findNinja(String id) {
    for (int i = 0; i < ninjaSkins.size; i++) {
      if (ninjaSkins.get(i).name.equals(id)) {
        return ninjaSkins.get(i);
      }
    }
    return ninjaSkins.first();
  }
  
  /**
   * Every skin constructor reads regions from the atlas, so this must run after SharedAssets.atlas
   * is loaded. The first entry of each list costs 0 and is also what the find methods return for
   * an unknown name.
   */
  public static void init() {
    ninjaSkins = new Array<NinjaSkin>(true, 8);
    weaponSkins = new Array<WeaponSkin>(true, 8);
    shipSkins = new Array<ShipSkin>(true, 8);
    // The first argument is the atlas prefix and the second is the name findNinja matches; for
    // example, "Pink_Ninja" frames are found as "Pink".
    ninjaSkins.add(new NinjaSkin("Ninja", "Disciple", 0));
    ninjaSkins.add(new NinjaSkin("Pink_Ninja", "Pink", 0));
    ninjaSkins.add(new NinjaSkin("Chef", "Chef", 400));
    ninjaSkins.add(new NinjaSkin("Cyborg", "Cyborg", 600));
    ninjaSkins.add(new NinjaSkin("Pirate", "Pirate", 800));
    ninjaSkins.add(new NinjaSkin("Master", "Master", 1000));
    ninjaSkins.add(new NinjaSkin("Monk", "Monk", 1200));
    ninjaSkins.add(new NinjaSkin("Wizard", "Wizard", 1500));
    weaponSkins.add(new WeaponSkin("Sword", "Sword", GameRegions.Sword_Icon, 0));
    weaponSkins.add(new WeaponSkin("Baseball_Bat", "Baseball Bat", GameRegions.Baseball_Bat_Icon, 0));
    weaponSkins.add(new WeaponSkin("Frying_Pan", "Frying Pan", GameRegions.Frying_Pan_Icon, 400));
    weaponSkins.add(new WeaponSkin("Energy_Sword", "Energy Blade", GameRegions.Energy_Sword_Icon, 600));
    weaponSkins.add(new WeaponSkin("Scythe", "Scythe", GameRegions.Scythe_Icon, 800));
    weaponSkins.add(new WeaponSkin("Cosmic_Nunchucks", "Cosmic Nunchucks", GameRegions.Cosmic_Nunchucks_Icon, 1000));
    weaponSkins.add(new WeaponSkin("Golf_Club", "Golf Club", GameRegions.Golf_Club_Icon, 1200));
    weaponSkins.add(new WeaponSkin("Wand", "Wand", GameRegions.Wand_Icon, 1500));
    // The four-argument entries build thruster names with underscores; the other entries use
    // spaces.
    shipSkins.add(new ShipSkin("Standard Ship", "Standard Ship", 0));
    shipSkins.add(new ShipSkin("Hive Ship", "Hive_Ship", 200));
    shipSkins.add(new ShipSkin("Cheese Wheel Ship", "Cheese Wheel Ship", 400));
    shipSkins.add(new ShipSkin("Interceptor", "Interceptor_Ship", 1, 600));
    shipSkins.add(new ShipSkin("Pirate Ship", "Pirate Ship", 800));
    shipSkins.add(new ShipSkin("Mercenary Ship", "Mercenary_Ship", 1, 1000));
    shipSkins.add(new ShipSkin("Cookie Ship", "Cookie Ship", 1200));
    shipSkins.add(new ShipSkin("Bling Ship", "Bling Ship", 1500));
  }
  
  /**
   * Matches on displayName and, like findNinja, returns the first entry ("Sword") when nothing
   * matches. findShip matches on id in the same way.
   */
  public static WeaponSkin findWeapon(String id) {
    for (int i = 0; i < weaponSkins.size; i++) {
      if (weaponSkins.get(i).displayName.equals(id)) {
        return weaponSkins.get(i);
      }
    }
    return weaponSkins.first();
  }
  
  // Ownership flags, '@'-separated, in ninja/weapon/ship order per index.
  public static String serialize() {
    String result = "";
    for (int i = 0; i < 8; i++) {
      result = result + SaveWriter.boolToString(ninjaSkins.get(i).owned) + "@";
      result = result + SaveWriter.boolToString(weaponSkins.get(i).owned) + "@";
      result = result + SaveWriter.boolToString(shipSkins.get(i).owned) + "@";
    }
    return result;
  }
  
  public static ShipSkin findShip(String id) {
    for (int i = 0; i < shipSkins.size; i++) {
      if (shipSkins.get(i).id.equals(id)) {
        return shipSkins.get(i);
      }
    }
    return shipSkins.first();
  }
}
