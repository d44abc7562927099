package com.galtevik.idleninjaprime.skins;

import com.badlogic.gdx.utils.a_2;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.ui.atlas.Sprites;

/**
 * Fixed catalogue of eight ninja, eight weapon and eight ship skins, built by init.
 */
public class SkinRegistry {
  public static a_2<NinjaSkin> ninjaSkins;
  public static a_2<WeaponSkin> weaponSkins;
  public static a_2<ShipSkin> shipSkins;
  
  // Falls back to the first registered skin when no name matches.
  public static NinjaSkin findNinja(String id) {
    // A null or unknown id matches nothing, since String.equals(null) is false.
    for (int i = 0; i < ninjaSkins.b; i++) {
      if (ninjaSkins.a(i).name.equals(id)) {
        return ninjaSkins.a(i);
      }
    }
    return ninjaSkins.c();
  }
  
  /**
   * Registration order is both the save order of ownership flags and the grid order; reordering or
   * inserting skins shifts both. serialize reads eight of each and the grid lays out two rows of
   * four.
   */
  public static void init() {
    ninjaSkins = new a_2<NinjaSkin>(true, 8);
    weaponSkins = new a_2<WeaponSkin>(true, 8);
    shipSkins = new a_2<ShipSkin>(true, 8);
    // Costs are in credits; the first entry of each list is free.
    ninjaSkins.a(new NinjaSkin("Ninja", "Disciple", 0));
    ninjaSkins.a(new NinjaSkin("Pink_Ninja", "Pink", 0));
    ninjaSkins.a(new NinjaSkin("Chef", "Chef", 400));
    ninjaSkins.a(new NinjaSkin("Cyborg", "Cyborg", 600));
    ninjaSkins.a(new NinjaSkin("Pirate", "Pirate", 800));
    ninjaSkins.a(new NinjaSkin("Master", "Master", 1000));
    ninjaSkins.a(new NinjaSkin("Monk", "Monk", 1200));
    ninjaSkins.a(new NinjaSkin("Wizard", "Wizard", 1500));
    weaponSkins.a(new WeaponSkin("Sword", "Sword", Sprites.Sword_Icon, 0));
    weaponSkins.a(new WeaponSkin("Baseball_Bat", "Baseball Bat", Sprites.Baseball_Bat_Icon, 0));
    weaponSkins.a(new WeaponSkin("Frying_Pan", "Frying Pan", Sprites.Frying_Pan_Icon, 400));
    weaponSkins.a(new WeaponSkin("Energy_Sword", "Energy Blade", Sprites.Energy_Sword_Icon, 600));
    weaponSkins.a(new WeaponSkin("Scythe", "Scythe", Sprites.Scythe_Icon, 800));
    weaponSkins.a(new WeaponSkin("Cosmic_Nunchucks", "Cosmic Nunchucks", Sprites.Cosmic_Nunchucks_Icon, 1000));
    weaponSkins.a(new WeaponSkin("Golf_Club", "Golf Club", Sprites.Golf_Club_Icon, 1200));
    weaponSkins.a(new WeaponSkin("Wand", "Wand", Sprites.Wand_Icon, 1500));
    shipSkins.a(new ShipSkin("Standard Ship", "Standard Ship", 0));
    shipSkins.a(new ShipSkin("Hive Ship", "Hive_Ship", 200));
    shipSkins.a(new ShipSkin("Cheese Wheel Ship", "Cheese Wheel Ship", 400));
    // The four-argument form selects underscore-separated thruster frame names.
    shipSkins.a(new ShipSkin("Interceptor", "Interceptor_Ship", 1, 600));
    shipSkins.a(new ShipSkin("Pirate Ship", "Pirate Ship", 800));
    shipSkins.a(new ShipSkin("Mercenary Ship", "Mercenary_Ship", 1, 1000));
    shipSkins.a(new ShipSkin("Cookie Ship", "Cookie Ship", 1200));
    shipSkins.a(new ShipSkin("Bling Ship", "Bling Ship", 1500));
  }
  
  public static WeaponSkin findWeapon(String id) {
    for (int i = 0; i < weaponSkins.b; i++) {
      if (weaponSkins.a(i).displayName.equals(id)) {
        return weaponSkins.a(i);
      }
    }
    return weaponSkins.c();
  }
  
  // Ownership flags, '@'-separated, in ninja/weapon/ship order per index.
  public static String serialize() {
    String result = "";
    // Fixed at eight per list, giving 24 flags, each followed by '@', trailing one included.
    for (int i = 0; i < 8; i++) {
      result = result + SaveWriter.boolToString(ninjaSkins.a(i).owned) + "@";
      result = result + SaveWriter.boolToString(weaponSkins.a(i).owned) + "@";
      result = result + SaveWriter.boolToString(shipSkins.a(i).owned) + "@";
    }
    return result;
  }
  
  public static ShipSkin findShip(String id) {
    for (int i = 0; i < shipSkins.b; i++) {
      if (shipSkins.a(i).id.equals(id)) {
        return shipSkins.a(i);
      }
    }
    return shipSkins.c();
  }
}
