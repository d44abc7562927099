/*
 * Builds the fusion tab: a legend, a main panel of floating nodes with one for each item listed by
 * GemUtil, eighteen skill rows in two columns of nine, and two side boxes. Touching a node
 * collects it, removes it from nodes and starts a PlasmaTrail to the row holding the same skill,
 * and that row then refreshes its bonus. onEnter moves the nodes, onUpdate draws the panels, rows
 * and nodes, and onDraw draws labels. onClose stops and clears everything built here.
 */
package com.galtevik.idleninjaprime.skilltree;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.gemroll.GemUtil;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.SkillSlot;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class SkillTreeScreen extends TabScreen {
  
  /**
   * Static so that FloatingOrb.collect can refresh the legend with no screen reference; each new
   * screen replaces it.
   */
  public static RarityLegend rarityLegend;
  
  Array<FloatingOrb> nodes;
  Array<SkillRow> skillRows;
  NinePatchBox mainPanel, leftColumn, rightColumn;
  
  public SkillTreeScreen() {
    showStationBackdrop();
    MenuTabs.setupSkillTabs(this, 3);
    background = ScreenManager.Screen.skillFusion;
    // Display the rarity readout.
    rarityLegend = new RarityLegend(0, top + 300, 1128, 200);
    // Display the collectable items.
    mainPanel = new NinePatchBox(centerX, top - 30 - 400 + 600/2, 800, 600, NinePatchBox.PatchStyle.orangeSmall);
    Array<SkillSlot> items = GemUtil.listAllItems();
    nodes = new Array<FloatingOrb>();
    for (int i = 0, ii = items.size; i < ii; i++) {
      nodes.add(new FloatingOrb(mainPanel, items.get(i)));
    }
    // Display the skill rows that collected items fuse into.
    skillRows = new Array<SkillRow>(true, 18);
    // Rows are 85 apart, with offsets from +4 to -4 around topY. Each Mastery gives three
    // consecutive rows, at x = -775 on the left and 775 on the right.
    float leftX = -775;
    float rightX = -1 * leftX;
    float topY = (top - 30);
    
    skillRows.add(new SkillRow(Mastery.techniques.skills[0], true, leftX, topY + 85 * 4));
    skillRows.add(new SkillRow(Mastery.techniques.skills[1], true, leftX, topY + 85 * 3));
    skillRows.add(new SkillRow(Mastery.techniques.skills[2], true, leftX, topY + 85 * 2));
    skillRows.add(new SkillRow(Mastery.plasmonics.skills[0], true, leftX, topY + 85 * 1));
    skillRows.add(new SkillRow(Mastery.plasmonics.skills[1], true, leftX, topY + 85 * 0));
    skillRows.add(new SkillRow(Mastery.plasmonics.skills[2], true, leftX, topY - 85 * 1));
    skillRows.add(new SkillRow(Mastery.robotics.skills[0], true, leftX, topY - 85 * 2));
    skillRows.add(new SkillRow(Mastery.robotics.skills[1], true, leftX, topY - 85 * 3));
    skillRows.add(new SkillRow(Mastery.robotics.skills[2], true, leftX, topY - 85 * 4));
    
    skillRows.add(new SkillRow(Mastery.weaponArts.skills[0], false, rightX, topY + 85 * 4));
    skillRows.add(new SkillRow(Mastery.weaponArts.skills[1], false, rightX, topY + 85 * 3));
    skillRows.add(new SkillRow(Mastery.weaponArts.skills[2], false, rightX, topY + 85 * 2));
    skillRows.add(new SkillRow(Mastery.elementalism.skills[0], false, rightX, topY + 85 * 1));
    skillRows.add(new SkillRow(Mastery.elementalism.skills[1], false, rightX, topY + 85 * 0));
    skillRows.add(new SkillRow(Mastery.elementalism.skills[2], false, rightX, topY - 85 * 1));
    skillRows.add(new SkillRow(Mastery.nanotech.skills[0], false, rightX, topY - 85 * 2));
    skillRows.add(new SkillRow(Mastery.nanotech.skills[1], false, rightX, topY - 85 * 3));
    skillRows.add(new SkillRow(Mastery.nanotech.skills[2], false, rightX, topY - 85 * 4));
    
    // Display the node slots left and right.
    topY = top - 25;
    // Boxes 300 wide sit 20 units in from each screen edge: x = centerX ± (width/2 - 170).
    leftColumn = new NinePatchBox(centerX - width / 2 + 300 / 2 + 20, topY, 300, 852, NinePatchBox.PatchStyle.orangeSmall);
    rightColumn = new NinePatchBox(centerX + width / 2 - 300 / 2 - 20, topY, 300, 852, NinePatchBox.PatchStyle.orangeSmall);
  }
  
  @Override
  public void onEnter() {
    // Moves every node one fixed step inside mainPanel's bounds.
    for (int i = 0, ii = nodes.size; i < ii; i++) {
      nodes.get(i).update(mainPanel);
    }
  }
  
  /**
   * Matches by instance and sends the trail to the first row holding the same SkillState; with no
   * match, no effect plays.
   */
  public void playFusionEffect(SnappedSprite sprite, SkillState type) {
    for (int i = 0, ii = skillRows.size; i < ii; i++) {
      if (skillRows.get(i).skill == type) {
        new PlasmaTrail(sprite, skillRows.get(i));
        break;
      }
    }
  }
  
  @Override
  public boolean isOpaque() {
    // collect removes the node from nodes, which shifts the later entries and would leave the
    // cached size too large. Stopping after the first success also means each press collects at
    // most one node.
    if (ScreenTouch.pressed) {
      for (int i = 0, ii = nodes.size; i < ii; i++) {
        if (nodes.get(i).tryCollect(this)) {
          break;
        }
      }
    }
    return true;
  }
  
  @Override
  public void onUpdate() {
    // Background panels are drawn first, then the rows, so the nodes appear on top.
    mainPanel.draw();
    leftColumn.draw();
    rightColumn.draw();
    rarityLegend.onDraw();
    for (int i = 0, ii = skillRows.size; i < ii; i++) {
      skillRows.get(i).onDraw();
    }
    for (int i = 0, ii = nodes.size; i < ii; i++) {
      nodes.get(i).onDraw();
    }
  }
  
  @Override
  public void onDraw() {
    rarityLegend.onDrawLabels();
    for (int i = 0, ii = skillRows.size; i < ii; i++) {
      skillRows.get(i).onDrawLabels();
    }
  }
  
  @Override
  public void onClose() {
    // Each node and row is stopped before its list is cleared, so pooled sprites, panels and
    // labels are given back.
    mainPanel.dispose();
    leftColumn.dispose();
    rightColumn.dispose();
    for (int i = 0, ii = nodes.size; i < ii; i++) {
      nodes.get(i).onStop();
    }
    nodes.clear();
    for (int i = 0, ii = skillRows.size; i < ii; i++) {
      skillRows.get(i).onStop();
    }
    skillRows.clear();
    rarityLegend.onStop();
  }
}
