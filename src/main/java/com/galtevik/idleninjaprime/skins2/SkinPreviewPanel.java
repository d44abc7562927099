/*
 * Shows the skin chosen in the grid. Its parts are a portrait animating a ninja with a weapon or a
 * ship's thrusters, a title, a description, and a button that buys the skin with credits or
 * activates an owned one. bind loads an item and restarts the animation, advanceFrame steps it,
 * and handleInput acts on the button. draw, onDraw and onDrawLabels render the portrait, the boxes
 * and the text, and onStop releases the boxes, labels and pooled sprites.
 */
package com.galtevik.idleninjaprime.skins2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.atlas.ButtonWithLabel;
import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.skins.NinjaSkin;
import com.galtevik.idleninjaprime.skins.ShipSkin;
import com.galtevik.idleninjaprime.skins.SkinManager;
import com.galtevik.idleninjaprime.skins.WeaponSkin;

public class SkinPreviewPanel implements Lifecycle {
  SkinsScreen skinsScreen;
  NinePatchBox mainBox;
  NinePatchBox portraitBox;
  LabelledPanel titlePanel;
  TextLabel descriptionLabel;
  NinePatchBox buttonBox;
  ButtonWithLabel purchaseButton;
  /**
   * Which of the item's sources is non-null picks the ninja, weapon or ship path. The ninja and
   * weapon fields hold the pair being shown, one of which may come from the current selection.
   */
  SkinItem item;
  NinjaSkin ninja;
  WeaponSkin weapon;
  SnappedSprite ninjaSprite;
  SnappedSprite weaponSprite;
  TextureRegion[] currentFrames;
  TextureRegion[] currentWeaponFrames;
  /**
   * frameTimer accumulates seconds, frameDuration is the number of seconds per frame, and
   * loopCount counts complete passes through currentFrames.
   */
  float frameTimer;
  float frameDuration;
  int frameIndex;
  int loopCount;
  ShipSkin ship;
  
  /**
   * mainBox is 700×510 and centred 50 above ninjaY, and the portrait sits 50 above mainBox's
   * centre. buttonBox overlaps mainBox's bottom edge by 10: y = mainBox.y − 255 − 100 + 10 =
   * mainBox.y − 345.
   */
  public SkinPreviewPanel(SkinsScreen skinsScreen, float position, float ninjaY) {
    this.skinsScreen = skinsScreen;
    mainBox = new NinePatchBox(position, ninjaY + 50.0F, 700.0F, 510.0F, NinePatchBox.PatchStyle.orangeSmall);
    portraitBox = new NinePatchBox(position, mainBox.y + 50.0F, 300.0F, 300.0F, NinePatchBox.PatchStyle.orangeNew);
    titlePanel = new LabelledPanel(" ", position, mainBox.y + mainBox.height / 2.0F, 90.0F, 105.0F, NinePatchBox.PatchStyle.orangeHeaderBig, FontManager.FontSize.H2);
    titlePanel.label.setColor(GameMain.clearColor);
    descriptionLabel = TextLabel.obtainMedium();
    buttonBox = new NinePatchBox(position, mainBox.y - mainBox.height / 2.0F - 200.0F / 2.0F + 10.0F, 470.0F, 200.0F, NinePatchBox.PatchStyle.orangeSmall);
    purchaseButton = new ButtonWithLabel(position, buttonBox.y, 325.0F, 110.0F, TextLabel.obtainMedium(), TextLabel.obtainSmall());
    ninjaSprite = SnappedSprite.obtainWhitePixel();
    weaponSprite = SnappedSprite.obtainWhitePixel();
  }
  
  /**
   * Owned skins get a 160-high box and a 110-high Activate button, grey when the item is already
   * selected and green otherwise. The box y is then mainBox.y − 255 − 80 + 6 = mainBox.y − 329.
   * Unowned skins get a 200-high box and a red 150-high button showing "Purchase", the price from
   * item.getCount() and the credits symbol.
   */
  private void refreshButton() {
    if (item.isOwned()) {
      buttonBox.layout(mainBox.x, mainBox.y - mainBox.height / 2.0F - 160.0F / 2.0F + 6.0F, 470.0F, 160.0F);
      purchaseButton.button.layout(mainBox.x, buttonBox.y, 325.0F, 110.0F);
      purchaseButton.drawLabel("Activate");
      if (item.isSelected()) {
        purchaseButton.button.changeStyle(NinePatchBox.PatchStyle.buttonGrey);
      } else {
        purchaseButton.button.changeStyle(NinePatchBox.PatchStyle.buttonGreen);
        purchaseButton.drawLabel("Activate");
      }
    }
    else {
      buttonBox.layout(mainBox.x, mainBox.y - mainBox.height / 2.0F - 200.0F / 2.0F + 6.0F, 470.0F, 200.0F);
      purchaseButton.button.layout(mainBox.x, buttonBox.y, 325.0F, 150.0F);
      purchaseButton.button.changeStyle(NinePatchBox.PatchStyle.buttonRed);
      purchaseButton.drawTitleAndLabel("Purchase", NumberFormat.formatNumber(item.getCount()) + "    &", GameRegions.symbolCredits);
    }
  }
  
  public void draw() {
    portraitBox.draw();
    ninjaSprite.draw(SharedAssets.fontBatch);
    if (weapon != null) weaponSprite.draw(SharedAssets.fontBatch);
  }
  
  @Override
  public void onDrawLabels()
  {
    titlePanel.drawLabel();
    descriptionLabel.draw(SharedAssets.fontBatch);
    purchaseButton.render();
  }
  
  /**
   * Must be called before advanceFrame, handleInput or draw, because they read item and the frame
   * arrays set here.
   */
  public void bind(SkinItem skinItem) {
    item = skinItem;
    frameIndex = 0;
    frameTimer = 0.0F;
    ninja = skinItem.ownedSource;
    weapon = skinItem.itemSource;
    ship = skinItem.skinSource;
    refreshButton();
    String labelText;
    // Ships reuse ninjaSprite for the thruster frames. draw and advanceFrame skip the weapon
    // sprite only when weapon is null.
    if (ship != null) {
      labelText = ship.id;
      ninjaSprite.setRegion(ship.lightThrusters[0]);
      // The sprite is scaled to six times the region width and its height follows the aspect
      // ratio, e.g. a 40-wide region is shown 240 wide.
      ninjaSprite.fitWidthKeepAspect(ninjaSprite.getRegionWidth() * 6);
      currentFrames = ship.lightThrusters;
      frameDuration = 0.4F;
    }
    else {
      // Preview a ninja skin with the current weapon, or a weapon with the current ninja.
      if (ninja == null) {
        ninja = SkinManager.selectedNinja;
        labelText = weapon.displayName;
      }
      else {
        weapon = SkinManager.selectedWeapon;
        labelText = ninja.name;
      }
      ninjaSprite.setRegion(ninja.idle[0]);
      ninjaSprite.fitWidthKeepAspect(ninjaSprite.getRegionWidth() * 6);
      currentFrames = ninja.idle;
      weaponSprite.setRegion(weapon.idle[0]);
      weaponSprite.fitWidthKeepAspect(weaponSprite.getRegionWidth() * 6);
      currentWeaponFrames = weapon.idle;
      frameDuration = 0.3F;
    }
    loopCount = 0;
    // Both sprites are centred on the portrait, so the weapon overlays the ninja.
    ninjaSprite.setCenter(portraitBox.x, portraitBox.y);
    weaponSprite.setCenter(portraitBox.x, portraitBox.y);
    titlePanel.setTextAt(labelText, mainBox.x, titlePanel.background.y);
    descriptionLabel.layoutCentered("Skin description", mainBox.x, mainBox.y - 180.0F, mainBox.width - 60.0F, 1, true);
  }
  
  // Cycles idle, move and attack poses; each pose plays twice, attacks once at a faster rate.
  public void advanceFrame() {
    // Only one duration is subtracted per call, so at most one frame advances per call, even after
    // a long pause.
    frameTimer += ScreenTouch.frameDelta;
    if (frameTimer > frameDuration) {
      frameTimer -= frameDuration;
      frameIndex += 1;
      if (frameIndex == currentFrames.length) {
        frameIndex = 0;
        loopCount += 1;
        // A pose changes after two full passes: idle, with 3 frames at 0.3 s, lasts 1.8 s, and a
        // move, with 2 frames, lasts 1.2 s. Setting loopCount to 1 right after switching to an
        // attack makes it play once, 3 frames at 1/30 s each, about 0.1 s.
        if (loopCount == 2) {
          loopCount = 0;
          if (ninja != null) {
            // These comparisons use array identity, so currentFrames must be one of the ninja's
            // own arrays. The cycle runs straight move, straight attack, down move, down attack,
            // up move, up attack and back to idle. Weapon arrays change in step and have equal
            // lengths, so frameIndex fits both.
            if (currentFrames == ninja.idle) {
              currentFrames = ninja.moveStraight;
              currentWeaponFrames = weapon.moveStraight;
            }
            else if (currentFrames == ninja.moveStraight) {
              currentFrames = ninja.attackStraight;
              currentWeaponFrames = weapon.attackStraight;
              frameDuration = 0.033333335F;
              loopCount += 1;
            }
            else if (currentFrames == ninja.attackStraight) {
              currentFrames = ninja.moveDown;
              currentWeaponFrames = weapon.moveDown;
              frameDuration = 0.3F;
            }
            else if (currentFrames == ninja.moveDown) {
              currentFrames = ninja.attackDown;
              currentWeaponFrames = weapon.attackDown;
              frameDuration = 0.033333335F;
              loopCount += 1;
            }
            else if (currentFrames == ninja.attackDown) {
              currentFrames = ninja.moveUp;
              currentWeaponFrames = weapon.moveUp;
              frameDuration = 0.3F;
            }
            else if (currentFrames == ninja.moveUp) {
              currentFrames = ninja.attackUp;
              currentWeaponFrames = weapon.attackUp;
              frameDuration = 0.033333335F;
              loopCount += 1;
            }
            else if (currentFrames == ninja.attackUp) {
              currentFrames = ninja.idle;
              currentWeaponFrames = weapon.idle;
              frameDuration = 0.3F;
            }
          }
          else if (currentFrames == ship.lightThrusters) {
            currentFrames = ship.heavyThrusters;
          }
          else {
            currentFrames = ship.lightThrusters;
          }
        }
      }
      // frameIndex was already reset to 0 on wrap, so it stays in range even when the new array is
      // shorter.
      ninjaSprite.setRegion(currentFrames[frameIndex]);
      if (weapon != null) { weaponSprite.setRegion(currentWeaponFrames[frameIndex]);
      }
    }
  }
  
  /**
   * An owned item is applied to the game through SkinManager.select. Otherwise the purchase needs
   * Progress.bonusTicks ≥ item.getCount(), and the price is deducted by passing its negative: 1000
   * ticks buying a 600 item leaves 400. A successful purchase marks the item owned, turns the
   * button into Activate and refreshes the header and multipliers. If the balance falls short, the
   * credits shop opens with a dialog instead.
   */
  public void handleInput() {
    purchaseButton.reset();
    if (purchaseButton.button.clicked) {
      if (item.isOwned()) {
        SkinManager.select(item);
        advanceFrame();
      }
      else if (Progress.bonusTicks >= item.getCount()) {
        Progress.addBonusTicks(-item.getCount());
        item.markOwned();
        advanceFrame();
        refreshButton();
        SkinsScreen.preview.handleTouch();
        SkinsScreen.refreshHeader();
        SkinsScreen.creditsHeader.layout();
        Multipliers.refreshBonusFactorE();
      }
      else {
        ScreenManager.show(ScreenManager.Screen.shopCredits);
        DialogController.closeWithEffect();
        DialogController.queueText("Cannot Comply", "Not enough Credits!");
      }
    }
  }
  
  @Override
  public void onStop()
  {
    portraitBox.dispose();
    buttonBox.dispose();
    mainBox.dispose();
    titlePanel.dispose();
    purchaseButton.dispose();
    descriptionLabel.release();
    ninjaSprite.freeToPool();
    weaponSprite.freeToPool();
  }
  
  /**
   * Called by SkinsScreen.isOpaque each frame; input is read in handleInput, so nothing is done
   * here.
   */
  public void hide() {
  }

  @Override
  public void onDraw() {
    // Draws only the frame boxes and updates the title background and the button state. The
    // portrait and sprites are drawn by draw, and the text by onDrawLabels.
    mainBox.draw();
    buttonBox.draw();
    titlePanel.updateBackground();
    purchaseButton.update();
  }
}
