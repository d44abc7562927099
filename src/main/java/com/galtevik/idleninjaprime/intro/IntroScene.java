/*
 * Runs the agreement screen. A scrolling backdrop sits behind a dialog with the terms text, a
 * check box, a button that opens the full terms, and a PLAY button. At the end of each update,
 * stage selects one entry of actions: entry 0 fades the light grey overlay out, entry 1 idles
 * while taps are handled, and entry 2 fades the overlay back in and then asks SceneManager to
 * exit.
 */
package com.galtevik.idleninjaprime.intro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.ResultCallback;
import com.galtevik.idleninjaprime.atlas.TextButton;
import com.galtevik.idleninjaprime.backdrop.BackdropManager;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.engine.FontManager.FontSize;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.GameTimer;
import com.galtevik.idleninjaprime.game.SaveWriter;

public class IntroScene extends Scene {
   // stage 0 fades in, stage 1 waits for the agreement, stage 2 fades out
   int stage = 0;
   float stageTime = 0.0f;
   float scroll;
   HeaderedPanel agreementDialog;
   TextLabel termsText;
   boolean agreed;
   TextButton openTermsButton;
   TextButton playButton;
   NinePatchBox checkBox;
   SnappedSprite checkMark;
   Array<ResultCallback> actions;
   
   public IntroScene() {
      // Starts fully opaque, so the scene stays hidden until entry 0 fades the overlay out.
      SceneManager.overlay.setColor(0.85f, 0.85f, 0.85f, 1.0f);

      scroll = 0.0f;
      // Disposes the skip button and clears menuVisible, so SceneManager neither shows the pause
      // menu here nor disposes the skip button again in stop.
      SceneManager.skipButton.dispose();
      SceneManager.showPauseMenu = false;
      SceneManager.menuVisible = false;
      CameraController.mainCamera.position.set(scroll, 0.0f, 0.0f);
      CameraController.mainCamera.update();
      BackdropManager.setBackdrop(BackdropManager.introBackdrop);
      CameraController.frontCamera.position.set(0.0f, 0.0f, 0.0f);
      CameraController.frontCamera.update();
      agreementDialog = new HeaderedPanel(0.0f, -50.0f, 1400.0f, 850.0f, FontSize.L);
      agreementDialog.label.tint(GameMain.clearColor);
      agreementDialog.showTitle("Agreement");
      termsText = TextLabel.poolSmall();
      termsText.layoutCentered("\nThis game utilizes third party advertising and analytics services. These services require the use of an advertising identifier to show you ads. They also track in game behavior so we can improve the game. For more information please read our privacy policy and be sure you agree to all policies before continuing.\n\nPlease email developer@mail.example or contact@publisher.example if you have specific questions! :-)\n\n\n      I agree to all terms and policies", 0.0f, 0.0f, agreementDialog.body.width - 70.0f, 1, true);
      agreed = false;
      openTermsButton = new TextButton(0.0f, 250.0f, 600.0f, 80.0f, TextLabel.obtainSmall(), NinePatchBox.PatchStyle.orangeSmall);
      openTermsButton.setText("Open full terms and policies");
      // PLAY starts grey and takes the red-gold style and white label only once the box is ticked.
      playButton = new TextButton(0.0f, -350.0f, 420.0f, 170.0f, TextLabel.obtainFor(FontSize.X), NinePatchBox.PatchStyle.buttonGrey);
      playButton.label.tint(Color.GRAY);
      playButton.setText("PLAY");
      checkBox = new NinePatchBox(-375.0f, -180.0f, 200.0f, 200.0f, NinePatchBox.PatchStyle.whiteNew);
      checkMark = SnappedSprite.obtainFromRegion(GameRegions.check_mark);
      checkMark.scaleSize(10.0f);
      checkMark.setCenter(checkBox.x + 20.0f, checkBox.y + 10.0f);
      actions = new Array<ResultCallback>(true, 8);
      actions.add(new ResultCallback() {

         @Override
         public void onDone() {
            // Time advances a fixed 1/60 per update, not by measured frame time, so the 1.5 s fade
            // takes about 90 updates; after 45 updates t is 0.5 and so is the overlay alpha.
            stageTime += 0.016666668f;
            float t = Math.min(stageTime / 1.5f, 1.0f);
            SceneManager.overlay.setColor(0.85f, 0.85f, 0.85f, 1.0f - t);
            if(stageTime >= 1.5f) {
               advanceStage();
            }
         }
      });

      actions.add(new ResultCallback() {

         @Override
         public void onDone() { }
      });

      actions.add(new ResultCallback() {

         @Override
         public void onDone() {
            stageTime += 0.016666668f;
            float t = Math.min(stageTime / 1.5f, 1.0f);
            SceneManager.overlay.setColor(0.85f, 0.85f, 0.85f, t);
            if(stageTime >= 1.5f) {
               // Both flags are set once the overlay is fully opaque; SceneManager.draw then calls
               // stop at the end of the frame.
               SaveWriter.canSave = true;
               SceneManager.exitRequested = true;
            }
         }
      });

   }

   private void advanceStage() {
      stageTime = 0.0f;
      stage++;
   }

   @Override
   public void update() {
      // The main camera drifts 2 units right per update, scrolling the backdrop, while the front
      // camera holding the dialog stays fixed.
      scroll += 2.0f;
      CameraController.mainCamera.position.set(scroll, 0.0f, 0.0f);
      CameraController.mainCamera.update();
      GameTimer.phaseA += 0.01666666753590107D;
      EffectManager.updateAll();
      ScreenTouch.frameDelta = 0.016666668f;
      BackdropManager.render();
      openTermsButton.update();
      playButton.update();
      // Taps are acted on only while waiting for agreement, although both buttons still update
      // every frame.
      if(stage == 1) {
         if(openTermsButton.frame.clicked) {
            Gdx.net.openURI("https://www.publisher.example/privacy-policy");
            Gdx.net.openURI("https://www.publisher.example/eula");
         }
         // Checked before the check box toggle below, so PLAY uses the agreement as it stood at
         // the start of this update.
         if(playButton.frame.clicked && agreed) {
            // Uses stage++ rather than advanceStage; stageTime is still 0 from the end of stage 0,
            // so the fade-out starts from zero.
            stage++;
         }
         // Each press on the box flips agreed and restyles PLAY to match.
         if(ScreenTouch.pressed && 
            checkBox.isHovered()) {
            agreed = agreed ? false : true;
            if(agreed) {
               playButton.frame.applyStyle(NinePatchBox.PatchStyle.redGoldBorder2);
               playButton.label.tint(Color.WHITE);
            } else {
               playButton.frame.applyStyle(NinePatchBox.PatchStyle.buttonGrey);
               playButton.label.tint(Color.GRAY);
            }
         }
      }
      // stage stays within 0 to 2, the three entries of actions; if PLAY was accepted above, the
      // fade-out already runs in this same update.
      actions.get(stage).onDone();
   }

   @Override
   public void draw() {
      // The batch is begun here and ended in SceneManager.draw, after the pause menu is drawn.
      SharedAssets.fontBatch.begin();
      SharedAssets.fontBatch.setProjectionMatrix(CameraController.mainCamera.combined);
      BackdropManager.drawBackdrop();
      BackdropManager.updateForeground();
      SharedAssets.fontBatch.setProjectionMatrix(CameraController.frontCamera.combined);
      // Panels and buttons are drawn before all labels, so the text sits on top of them.
      agreementDialog.onDraw();
      openTermsButton.draw();
      playButton.draw();
      agreementDialog.onDrawLabels();
      termsText.draw(SharedAssets.fontBatch);
      openTermsButton.drawLabel();
      playButton.drawLabel();
      checkBox.draw();
      if(agreed) {
         checkMark.draw(SharedAssets.fontBatch);
      }
      // Sized to twice the view so it covers the screen; its alpha comes from the current stage's
      // action.
      SceneManager.overlay.setCenteredBounds(0.0f, 0.0f, ScreenTouch.viewWidth * 2.0f, ScreenTouch.viewHeight * 2.0f);
      SceneManager.overlay.draw(SharedAssets.fontBatch);
   }

   @Override
   public void dispose() {
      checkMark.freeToPool();
      checkBox.dispose();
      agreementDialog.onStop();
      termsText.release();
      openTermsButton.dispose();
      playButton.dispose();
   }

}
