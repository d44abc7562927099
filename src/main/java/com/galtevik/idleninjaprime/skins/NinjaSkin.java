/*
 * Holds one ninja appearance: its display name, credit cost, owned flag and eight animation
 * arrays, all filled from the texture atlas when it is constructed. Each frame is requested from
 * GameRegions.load with a base name built from the prefix and the pose, plus a 1-based frame
 * number.
 */
package com.galtevik.idleninjaprime.skins;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.atlas.GameRegions;

public class NinjaSkin {
  public String name;
  public TextureRegion[] attackDown;
  public TextureRegion[] attackStraight;
  public TextureRegion[] moveDown;
  public TextureRegion[] moveStraight;
  public TextureRegion[] attackUp;
  public TextureRegion[] moveUp;
  public TextureRegion[] idle;
  public TextureRegion[] hurtIdle;
  public int cost;
  public boolean owned;
  
  /**
   * Attack, idle and hurt poses get three frames and move poses get two. These lengths match
   * WeaponSkin's, so one frame index can step through both sets together. For prefix "Chef", the
   * first down-attack frame is requested with base "Chef_Attack_Down_" and number 1.
   */
  public NinjaSkin(String namePrefix, String displayName, int creditCost) {
    cost = creditCost;
    owned = false;
    name = displayName;
    attackDown = new TextureRegion[3];
    attackUp = new TextureRegion[3];
    attackStraight = new TextureRegion[3];
    moveDown = new TextureRegion[2];
    moveUp = new TextureRegion[2];
    moveStraight = new TextureRegion[2];
    idle = new TextureRegion[3];
    hurtIdle = new TextureRegion[3];
    for (int i = 0; i < 3; i++) {
      attackDown[i] = GameRegions.load(namePrefix + "_Attack_Down_", i + 1);
      attackUp[i] = GameRegions.load(namePrefix + "_Attack_Up_", i + 1);
      attackStraight[i] = GameRegions.load(namePrefix + "_Attack_Straight_", i + 1);
      idle[i] = GameRegions.load(namePrefix + "_Idle_", i + 1);
      hurtIdle[i] = GameRegions.load(namePrefix + "_Hurt_Idle_", i + 1);
    }
    for (int i = 0; i < 2; i++) {
      moveDown[i] = GameRegions.load(namePrefix + "_Move_Down_", i + 1);
      moveUp[i] = GameRegions.load(namePrefix + "_Move_Up_", i + 1);
      moveStraight[i] = GameRegions.load(namePrefix + "_Move_Straight_", i + 1);
    }
  }
}
