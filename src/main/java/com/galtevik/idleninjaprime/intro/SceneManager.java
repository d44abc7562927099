/*
 * Static controller for the intro sequence. start sets up the music, the overlay sprite, the
 * effect list and the skip and mute buttons, then builds the first scene. Each frame, update steps
 * the scene and the effects and reads input, and draw renders them and closes the shared batch.
 * Once a scene sets exitRequested, stop tears everything down, restores the saved profile and
 * returns control to the game.
 */
package com.galtevik.idleninjaprime.intro;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.SnapshotArray;
import com.galtevik.idleninjaprime.atlas.ButtonWithLabel;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.core.MusicPlayer;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.save2.ModeSwitch;
import com.galtevik.idleninjaprime.save2.SaveText;
import com.galtevik.idleninjaprime.ui.OptionsStore;

public class SceneManager {

   /**
    * Save tag captured in start and written back to SaveText.saveText in stop, before
    * importCurrent reloads it.
    */
   public static String profileId;
   public static boolean active;   
   public static boolean showPauseMenu;
   public static boolean exitRequested;
   public static boolean menuVisible;
   public static Scene currentScene;
   public static SnappedSprite overlay;
   public static SnapshotArray<Effect> effects;
   public static ButtonWithLabel skipButton; 
   public static ButtonWithLabel muteButton; 
   public static GameState audio;
   public static boolean muted;

   public static void start() {
      // Does nothing while already active or when the intro is disabled.
      if(!active && !Analytics.introDisabled) {
         muted = false;
         MusicPlayer.music.setPosition(0.0f);
         MusicPlayer.music.play();
         effects = new SnapshotArray<Effect>(true, 64);
         active = true;
         Analytics.introRunning = true;

         profileId = SaveText.saveTag();
         overlay = SnappedSprite.obtainWhitePixel();
         overlay.setCenteredBounds(0.0f, 0.0f, ScreenTouch.viewWidth * 2.0f, ScreenTouch.viewHeight * 2.0f);
         overlay.setColor(Color.BLACK);
         showPauseMenu = false;
         exitRequested = false;
         skipButton = new ButtonWithLabel(ScreenTouch.halfViewWidth - 250.0f, -ScreenTouch.halfViewHeight + 100.0f, 400.0f, 100.0f, TextLabel.obtainMedium(), TextLabel.obtainMedium());
         skipButton.drawLabel("Skip");
         muteButton = new ButtonWithLabel(-ScreenTouch.halfViewWidth + 250.0f, -ScreenTouch.halfViewHeight + 100.0f, 400.0f, 100.0f, TextLabel.obtainMedium(), TextLabel.obtainMedium());
         muteButton.drawLabel("Mute");

         DialogController.closeWithEffect();
         MissionManager.active = false;
         menuVisible = true;
         currentScene = new IntroScreen();
      }
   }

   public static void setScene(Scene nextScene) {
      // The outgoing scene is disposed before the new one takes over; nextScene is already built,
      // so its constructor ran while the old scene was still live.
      currentScene.dispose();
      currentScene = nextScene;
   }

   public static void update() {
      currentScene.update();
      ModeSwitch.onExit();
      // Effects get a fixed 1/60 step; iterating the snapshot from begin lets an effect remove
      // itself during update, as the fade effects do.
      Object[] items = effects.begin();
      int i = 0;
      for(int n = effects.size; i < n; i++) {
         ((Effect)items[i]).update(0.016666668f);
      }

      effects.end();
      handleInput();
   }

   public static void draw() {
      // The scene's draw must have begun the batch that end closes below.
      currentScene.draw();
      if(showPauseMenu) {
         SharedAssets.fontBatch.setProjectionMatrix(CameraController.frontCamera.combined);
         skipButton.update();
         skipButton.render();
         muteButton.update();
         muteButton.render();
      }
      SharedAssets.fontBatch.end();
      // Teardown runs after the batch is ended, so disposal does not happen mid-draw.
      if(exitRequested) {
         stop();
      }
   }

   public static void stop() {
      // Goes backwards because an effect's dispose may remove it from effects.
      for(int i = effects.size - 1; i >= 0; i--) {
         effects.get(i).dispose();
      }

      effects.clear();
      overlay.freeToPool();
      currentScene.dispose();
      // IntroScene clears menuVisible right after disposing the skip button, so this branch does
      // not dispose it a second time.
      if(menuVisible) {
         skipButton.dispose();
         muteButton.dispose();
      }
      Analytics.introRunning = false;
      active = false;
      DialogController.closeWithEffect();
      SaveText.saveText = profileId;
      Analytics.importing = true;
      Analytics.introPending = false;
      SaveText.importCurrent();
      // A mute chosen during the intro carries over: the music option is set to -1 and the music
      // is paused.
      if(muted) {
         OptionsStore.musicOn = -1;
         MusicPlayer.pauseMusic();
      }
      Analytics.importing = false;
      if(currentScene.nextSceneId == 0 || currentScene.nextSceneId == 1) {
         ScrollGrid.useDefaultUpdater();
      }
      NinjaSequence.startNewRun();
      BattleManager.heroAnimator.setRotation(0.0f);
      BattleManager.heroAnimator.setOpacity(1.0f);
      ScreenTouch.clearTouch();
      // Clears the busy flag that handleInput sets every frame.
      GameMain.busy = false;
   }

   private static void handleInput() {
      GameMain.busy = true;
      ScreenTouch.updateTouch();
      if(showPauseMenu) {
         skipButton.reset();
         muteButton.reset();
         // Skip switches scenes only when the current scene reports 1 from getNextScene; either
         // button click returns early, so the same tap cannot also hide the pause menu.
         if(skipButton.button.clicked) {
            if(currentScene.getNextScene() == 1) {
               setScene(new IntroScene());
            }
            return;
         }
         if(muteButton.button.clicked) {
            muted = muted ? false : true;
            if(muted) {
               MusicPlayer.music.pause();
            } else {
               MusicPlayer.music.play();
            }
            return;
         }
      }
      // a tap outside the buttons toggles the pause menu
      if(ScreenTouch.pressed && 
         menuVisible) {
         if(showPauseMenu) {
            // With the menu open, a press on neither button hides it; a press while the menu is
            // hidden shows it.
            if(!skipButton.button.pressed && !muteButton.button.pressed) {
               showPauseMenu = false;
            }
         } else {
            showPauseMenu = true;
         }
      }
   }

}
