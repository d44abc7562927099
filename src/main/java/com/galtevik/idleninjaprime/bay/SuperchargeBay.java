/*
 * Assembles the Supercharge Bay tab: a button row, the protocol, credits and recalibration panels,
 * the icon column and a list of spark particles. All of these are held in static fields so that
 * Recalibration can refresh them through updateAll. onEnter advances one fixed step per call,
 * running the timer bar, the animations, the 5.5-second charge sequence and the sparks. isOpaque
 * reads button clicks to start a charge or offer a hack; onUpdate and onDraw hand drawing to the
 * parts, and onClose disposes them.
 */
package com.galtevik.idleninjaprime.bay;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.ResultCallback;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class SuperchargeBay extends TabScreen {
    public static PowercorePanel powercorePanel;
    public static PowerCorePanel creditsPanel;
    public static RecalibrationPanel recalibrationPanel;
    public static ProtocolPanel protocolPanel;
    public static IconColumn iconColumn;
    public static Array<Spark> sparks;
    public static boolean recalibrating, hackPending;
    public float chargeTime;

    public SuperchargeBay() {
        NotificationQueue.dismiss(NotificationType.bay);
        // The flag is static, so each new screen starts with no charge under way.
        recalibrating = false;
        this.showStationBackdrop();
        MenuTabs.setupTopic(this, "Supercharge Bay", ScreenManager.Screen.bay, "Spend Cores to Supercharge the Ninja's Weapon to gain Bonuses");
        // Created before anything can build a Spark, since each Spark adds itself to this array.
        sparks = new Array<>(true, 32);
        powercorePanel = new PowercorePanel(this);
        protocolPanel = new ProtocolPanel(this.backdrop.getCenterX(), this.backdrop.getCenterY() + 370.0F);
        float leftX = this.backdrop.getCenterX() - 550.0F;
        creditsPanel = new PowerCorePanel(leftX, this.backdrop.getCenterY() - 50.0F);
        // Passing -leftX mirrors the credits panel about x = 0, where the icon column sits.
        recalibrationPanel = new RecalibrationPanel(-leftX, this.backdrop.getCenterY() - 50.0F);
        iconColumn = new IconColumn(this);
    }

    /**
     * Needs the constructor to have run first, because it works through the static panels.
     */
    public static void updateAll() {
        iconColumn.updateHeader();
        powercorePanel.layout();
        creditsPanel.refresh();
        recalibrationPanel.refresh();
    }

    @Override
    public void onEnter() {
        recalibrationPanel.updateTimer();
        iconColumn.animate();
        if (recalibrating) {
            chargeTime += ScreenTouch.fixedDelta;
            // Example: at 2.75 seconds the ratio is 0.5, so each step has an even chance of
            // spawning a spark with spread 550. Near 5.5 seconds a spark spawns almost every step,
            // with spread near 850.
            float fillRatio = chargeTime / 5.5F;
            if (MathUtils.randomBoolean(fillRatio)) {
                new Spark(EffectFrames.SuperchargeBayParticleFrames, fillRatio * 600.0F + 250.0F);
            }

            // Once charged, the game releases the busy flag, commits the level, refreshes the
            // panels so they show it, and clears the flag so this block runs only once.
            if (chargeTime >= 5.5F) {
                GameMain.busy = false;
                Recalibration.completeRecalibration();
                updateAll();
                protocolPanel.refresh();
                recalibrating = false;
                EffectType.menuBurst.buildWithTexture(iconColumn.header.sprite, new float[]{iconColumn.header.sprite.getCenterX(), iconColumn.header.sprite.getCenterY(), iconColumn.header.sprite.getRegionWidth() * 4, 0.8F, 2.0F});
                EffectType.menuBurst.buildWithTexture(iconColumn.header.sprite, new float[]{iconColumn.header.sprite.getCenterX(), iconColumn.header.sprite.getCenterY(), iconColumn.header.sprite.getRegionWidth() * 4, 0.5F, 4.0F});
            }
        }

        // Ambient sparks have a 5% chance per step, and the frame set is chosen by whether the
        // recalibration timer is running.
        if (!Recalibration.isRecalibrating()) {
            if (MathUtils.randomBoolean(0.05F)) {
                new Spark(EffectFrames.SuperchargeBayParticleFrames, 250.0F);
            }
        } else if (MathUtils.randomBoolean(0.05F)) {
            new Spark(EffectFrames.SuperchargeBayRecalibrateParticleFrames, 250.0F);
        }

        // Walked backwards because update can remove the current spark from the list.
        for(int idx = sparks.size - 1; idx >= 0; --idx) {
            sparks.get(idx).update();
        }

    }

    @Override
    public boolean isOpaque() {
        // Clicks are ignored while a charge is running.
        if (!recalibrating) {
            creditsPanel.superchargeButton.reset();
            recalibrationPanel.button.reset();
            if (creditsPanel.superchargeButton.button.clicked) {
                if (Recalibration.hasPendingLevels()) {
                    // The first single-level supercharge with mission 9 still locked shows a
                    // tutorial instead and unlocks the mission, so the next click starts a charge.
                    if (Recalibration.targetLevel == Recalibration.completedLevel + 1 && !MissionManager.isUnlocked(9)) {
                        MissionManager.unlock(9);
                        NotificationType.tutorialSpecial.trigger("Advanced Supercharging");
                        // Activates whatever now heads the notification queue at once.
                        NotificationQueue.queue.peek().type.onActivate(NotificationQueue.queue.peek());
                    } else {
                        NinjaSequence.startIfIdle();
                        // Starting a charge marks the game busy until onEnter completes it 5.5
                        // seconds later.
                        GameMain.busy = true;
                        hackPending = false;
                        creditsPanel.superchargeButton.drawLabel("Charging...");
                        recalibrating = true;
                        chargeTime = 0.0F;
                        EffectType.menuBurst.buildWithTexture(iconColumn.header.sprite, new float[]{iconColumn.header.sprite.getCenterX(), iconColumn.header.sprite.getCenterY(), iconColumn.header.sprite.getRegionWidth() * 4, 0.25F, 1.2F});
                    }
                } else {
                    // No pending levels means computeTargetLevel found nothing above
                    // completedLevel.
                    DialogController.queueText("Cannot Comply", "You do not have enough Cores to Supercharge!");
                }
            } else if (recalibrationPanel.button.button.clicked) {
                if (Recalibration.isRecalibrating() && Recalibration.canAffordHack()) {
                    Array<TextureRegion> portraits = new Array<>(true, 4);
                    portraits.add(GameRegions.symbolCredits);
                    ResultCallback hackCallback = new ResultCallback() {
                        @Override
                        public void onDone() {
                            // Index 1 is the second button passed to initMessages, "Hack!".
                            if (DialogController.hoverIndex == 1) {
                                Recalibration.cancelRecalibration();
                                EffectType.menuBurst.buildWithTexture(SuperchargeBay.iconColumn.header.sprite, new float[]{SuperchargeBay.iconColumn.header.sprite.getCenterX(), SuperchargeBay.iconColumn.header.sprite.getCenterY(), SuperchargeBay.iconColumn.header.sprite.getRegionWidth() * 4, 0.25F, 1.2F});
                            }
                        }
                    };
                    DialogController.initMessages(hackCallback, "Cancel", "Hack!");
                    // The cost quoted here is computed when the dialog opens; cancelRecalibration
                    // computes it again on confirmation.
                    DialogController.showTextWithCallback("Hack?", "Are you sure you want to Hack, to instantly finish Recalibrating?\n\nThis will cost " + Recalibration.getHackCost() + "   &   ", portraits, hackCallback);
                } else if (!Recalibration.isRecalibrating()) {
                    DialogController.queueText("Cannot Comply", "You are not Recalibrating!");
                } else {
                    DialogController.queueText("Cannot Comply", "You do not have enough Credits!");
                }
            }
        }

        return true;
    }

    @Override
    public void onUpdate() {
        iconColumn.updateFooter();
        protocolPanel.onDraw();
        creditsPanel.onDraw();
        recalibrationPanel.onDraw();
        iconColumn.updateAll();
        powercorePanel.draw();
        // The spark sprites are drawn last, over the panels.
        int count = sparks.size;

        for(int i = 0; i < count; ++i) {
            sparks.get(i).sprite.draw();
        }

    }

    @Override
    public void onDraw() {
        powercorePanel.drawShadow();
        protocolPanel.onDrawLabels();
        creditsPanel.onDrawLabels();
        recalibrationPanel.onDrawLabels();
    }

    @Override
    public void onClose() {
        super.onClose();
        iconColumn.animateAll();
        creditsPanel.onStop();
        recalibrationPanel.onStop();
        protocolPanel.onStop();
        powercorePanel.dispose();
        // Each live spark's sprite goes back to its pool.
        int count = sparks.size;

        for(int i = 0; i < count; ++i) {
            sparks.get(i).sprite.freeToPool();
        }

    }
}
