/*
 * Lays out one world's mobs as a grid of sprites, three rows per column, and handles picking one
 * of them. setWorld rebuilds the cells and selects the first mob. selectAlive maps a touched cell
 * back to grid coordinates and calls selectMob, which moves the highlight and passes the mob to
 * StageSelectScreen.mapView.
 */
package com.galtevik.idleninjaprime.analytics.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.World;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

class MobGridPanel implements Lifecycle{

  /**
   * Stored column by column: cell (wx, wy) sits at index wx * 3 + wy.
   */
  public Array<SnappedSprite> mobCells;
  public NinePatchBox highlight;
  public NinePatchBox gridArea;
  
  World world;
  float cellSize=140, originX, originY;
   

  public MobGridPanel(float x, float y){
    originX=x; originY=y;
    mobCells = new Array<SnappedSprite>(true, 64);
    highlight = new NinePatchBox(0,0, cellSize, cellSize, NinePatchBox.PatchStyle.selectedGreen);
    gridArea = new NinePatchBox(x,y,cellSize*6,cellSize*3,NinePatchBox.PatchStyle.orangeNew);
  }
  
  /**
   * Checks cells in order and stops at the first one touched; index 7 gives wx = 2, wy = 1.
   */
  public void selectAlive(){
    for (int i =0; i<mobCells.size;i++){
      if (mobCells.get(i).isTouchInside()){
        int wx= (int) Math.floor(i/3);
        int wy= i-3*wx;
        selectMob(wx,wy);
        break;
      }
    }
  }
  
  public SnappedSprite selectedMob;
  /**
   * Needs setWorld to have run, since it reads world.mobs and the cells built there.
   */
  public void selectMob(int wx, int wy){
    MobType mob = world.mobs[wx][wy];
    SnappedSprite cell = mobCells.get(wx * 3 + wy);
    selectedMob = cell;
    highlight.setPosition(cell.getCenterX(), cell.getCenterY());
    StageSelectScreen.bottomBar.drawRightLink(highlight, StageSelectScreen.mapView.panel);
    StageSelectScreen.mapView.setEnemy(mob);
  }
  
  public void setWorld(World world){ 
    this.world = world;
    
    if (this.world == World.goyle){
      cellSize = 160;
    }else{
      cellSize = 140;
    }
    // The highlight is resized to the new cell size before the cells are rebuilt.
    highlight.layout(0,0,cellSize,cellSize);
    
    // Old sprites go back to their pool before the list is cleared.
    for (int i =0; i<mobCells.size;i++){
      mobCells.get(i).freeToPool();
    }
    mobCells.clear();
    
    int gridWidth = this.world.mobs.length;
    gridArea.layout(originX,originY,cellSize*gridWidth,cellSize*3);
    for (int wx =0; wx<gridWidth;wx++){
      // Columns are centred on gridArea.x: with 6 columns, the offsets run from -2.5 to 2.5 cells.
      float x0 = gridArea.x + (wx-(gridWidth-1)/2f)*cellSize;
      for (int wy =0; wy<3;wy++){
        // Row 0 sits one cell above gridArea.y, row 1 on it, and row 2 one cell below.
        float y0 = gridArea.y + (-wy+1)*cellSize;
        MobType queuedMob = this.world.mobs[wx][wy];
        if (queuedMob.tier == 120){
          y0 += 20;
        }
        // Falls back to the close-idle frame, then the attack frame, when the idle frame is null.
        TextureRegion fr = queuedMob.idleAnim.frames[0];
        if (fr==null) fr = queuedMob.closeIdleAnim.frames[0];
        if (fr==null) fr = queuedMob.attackAnim.frames[0];
        SnappedSprite cell = SnappedSprite.obtainFromRegion(fr);
        // Mobs never killed are drawn black.
        if (queuedMob.timesKilled == 0){
          cell.setColor(Color.BLACK);
        }else {
          cell.setColor(Color.WHITE);
        }
        cell.scaleSize(4);
        cell.setCenter(x0,y0);
        mobCells.add(cell);
      }
    }
    selectMob(0,0);
  }
  
  @Override public void onDrawLabels() {
    
  }

  @Override public void onStop() {
    for (int i =0; i<mobCells.size;i++){
      mobCells.get(i).freeToPool();
    }
    
  }

  @Override public void onDraw() {
    gridArea.draw();
    for (int i =0; i<mobCells.size;i++){
      mobCells.get(i).draw(SharedAssets.fontBatch);
    }
    
  }

}
