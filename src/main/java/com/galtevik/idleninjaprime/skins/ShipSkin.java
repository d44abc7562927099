/*
 * Describes one ship appearance: its display id, credit cost, owned flag, a base hull region and
 * two two-frame thruster animations. Both constructors look up the hull by the asset name and load
 * thruster frames 1 and 2 through GameRegions. They differ only in the separator used inside the
 * thruster frame base names.
 */
package com.galtevik.idleninjaprime.skins;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.atlas.GameRegions;

public class ShipSkin {
  public String id;
  public int cost;
  public boolean owned;
  public TextureRegion baseRegion;
  public TextureRegion[] lightThrusters;
  public TextureRegion[] heavyThrusters;
  
  /**
   * Thruster base names here use spaces, e.g. "Cheese Wheel Ship Light Thrusters " with numbers 1
   * and 2.
   */
  public ShipSkin(String displayName, String assetName, int creditCost) {
    cost = creditCost;
    owned = false;
    id = displayName;
    baseRegion = SharedAssets.atlas.findRegion(assetName);
    lightThrusters = new TextureRegion[2];
    heavyThrusters = new TextureRegion[2];
    for (int i = 0; i < 2; i++) {
      lightThrusters[i] = GameRegions.load(assetName + " Light Thrusters ", i + 1);
      heavyThrusters[i] = GameRegions.load(assetName + " Heavy Thrusters ", i + 1);
    }
  }
  
  // Variant for assets whose thruster frames use underscore-separated names.
  public ShipSkin(String displayName, String assetName, int modelType, int creditCost) {
    cost = creditCost;
    id = displayName;
    baseRegion = SharedAssets.atlas.findRegion(assetName);
    lightThrusters = new TextureRegion[2];
    heavyThrusters = new TextureRegion[2];
    for (int i = 0; i < 2; i++) {
      lightThrusters[i] = GameRegions.load(assetName + "_Light_Thrusters_", i + 1);
      heavyThrusters[i] = GameRegions.load(assetName + "_Heavy_Thrusters_", i + 1);
    }
  }
}
