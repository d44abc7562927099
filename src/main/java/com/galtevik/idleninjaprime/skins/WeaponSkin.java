/*
 * Holds one weapon appearance: its display name, icon, credit cost, owned flag and eight pose
 * arrays that are drawn over the ninja's. Attack and idle poses load three numbered frames. Hurt
 * and move poses are looked up once by exact name in the shared atlas. The array lengths equal
 * NinjaSkin's, so one frame index addresses both.
 */
package com.galtevik.idleninjaprime.skins;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.atlas.GameRegions;

public class WeaponSkin {
  public int cost;
  public boolean owned;
  public TextureRegion[] attackDown;
  public TextureRegion[] attackUp;
  public TextureRegion[] attackStraight;
  public TextureRegion[] moveDown;
  public TextureRegion[] moveUp;
  public TextureRegion[] moveStraight;
  public TextureRegion[] idle;
  public TextureRegion[] hurtIdle;
  public TextureRegion icon;
  public String displayName;
  
  /**
   * For prefix "Wand", idle frames come from base "Wand_Idle_" with numbers 1 to 3. The single
   * down-move frame, by contrast, is the region named exactly "Wand_Move_Down".
   */
  public WeaponSkin(String namePrefix, String displayName, TextureRegion skinIcon, int creditCost) {
    cost = creditCost;
    owned = false;
    icon = skinIcon;
    this.displayName = displayName;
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
    }
    // Hurt and move poses use a single frame, repeated to fill the arrays.
    hurtIdle[0] = SharedAssets.atlas.findRegion(namePrefix + "_Hurt_Idle");
    moveDown[0] = SharedAssets.atlas.findRegion(namePrefix + "_Move_Down");
    moveUp[0] = SharedAssets.atlas.findRegion(namePrefix + "_Move_Up");
    moveStraight[0] = SharedAssets.atlas.findRegion(namePrefix + "_Move_Straight");
    // After these assignments, all hurtIdle slots, and both slots of each move array, refer to the
    // same region object.
    hurtIdle[2] = (hurtIdle[1] = hurtIdle[0]);
    moveDown[1] = moveDown[0];
    moveStraight[1] = moveStraight[0];
    moveUp[1] = moveUp[0];
  }
}
