/*
 * Runs a timed recall prompt. After activate, update waits until accumulated fixedDelta reaches 2,
 * then places a panel near the battle position and fades it in with two spinning sprites beside
 * it. A tap through tryRecall either opens the bridge screen or marks the prompt triggered and
 * starts the ninja sequence; update then plays the fade-out. All state is static and shared: init
 * must run first, updateSprites and draw render the panel and label each frame, and reset clears
 * the flags between uses.
 */
package com.galtevik.idleninjaprime.battle2;

import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.AnimatedSprite;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.screendim.ScreenManager;

public class RecallPanel {

    public static NinePatchBox panel;
    public static TextLabel label;
    public static float timer;
    public static float panelX;
    public static float panelY;
    /**
     * recallReady is set by startRecall and cleared by a successful tap, so taps during the
     * fade-out do nothing.
     */
    public static boolean recallReady;
    public static boolean active;
    public static boolean showing;
    /**
     * Once set, triggered makes update run fadeOut on every frame until reset clears it.
     */
    public static boolean triggered;
    public static int count;

    public static AnimatedSprite leftSprites;
    public static AnimatedSprite rightSprites;

    public static void init() {
        panel = new NinePatchBox(0, 0, 400, 150, NinePatchBox.PatchStyle.orangeHeaderBig);
        label = TextLabel.poolFor(FontManager.FontSize.H2);
        label.setColor(GameMain.clearColor);
        triggered = false;
        active = false;
        recallReady = false;
        showing = false;

        leftSprites = new AnimatedSprite();
        rightSprites = new AnimatedSprite();
        leftSprites.play(AnimationSet.spinningRecallNode);
        rightSprites.play(AnimationSet.spinningRecallNode);
    }

    public static void update() {
        if (active) {
            if (triggered) {
                fadeOut();
            } else {
                // Any sequence phase other than off drops the prompt at once, even mid fade-in.
                if (NinjaSequence.phase != NinjaSequence.Phase.off) {
                    active = false;
                    showing = false;
                    recallReady = false;
                } else if (!showing) {
                    timer += ScreenTouch.fixedDelta;
                    // Until this point nothing is shown; crossing 2 lays out the panel and starts
                    // the fade-in on the same frame.
                    if (timer >= 2)
                        startRecall();
                } else {
                    fadeIn();
                }
            }
        }
    }

    public static void activate() {
        active = true;
        timer = 0;
    }

    public static void tryRecall() {
        // A tap counts only while the panel is visible, under the pointer and not already used.
        if (showing && panel.isHovered() && RecallPanel.recallReady) {
            // The bridge path returns before triggered is set, so the panel stays shown and ready.
            if (Unlocks.bridgeUnlocked && com.galtevik.idleninjaprime.world.GameState.locationType.isSafeZone() && com.galtevik.idleninjaprime.world.GameState.currentState.hasBonus()) {
                ScreenManager.show(ScreenManager.Screen.bridgeExpanse);
                return;
            }

            triggered = true;
            timer = 0;
            recallReady = false;
            NinjaSequence.startIfIdle();
        }
    }

    public static void updateSprites() {
        if (showing) {
            leftSprites.resetTexture();
            rightSprites.resetTexture();
            panel.draw();
        }
    }

    public static void draw() {
        if (showing)
            label.draw(SharedAssets.fontBatch);
    }

    /**
     * active and timer are left untouched here; activate is what resets them.
     */
    public static void reset () {
        showing = false;
        triggered = false;
        recallReady = false;
        count = 0;
    }

    private static void fadeOut() {
        timer += ScreenTouch.fixedDelta;

        // Alpha reaches 0 at 0.25 s (for example 0.6 at 0.1 s), while the sprites keep shrinking
        // and sliding until showing is cleared after 0.5 s.
        if (timer > 0.5f) {
            showing = false;
        } else {
            float alpha = Math.max(0, 1f - timer / 0.25f);
            panel.setAlpha(alpha);
            label.setAlphas(alpha);

            // The eased value drives both the shrink and an outward slide of up to 800 units added
            // to each sprite's offset from the panel centre.
            float eased = Easing.easeInCubic.apply(timer, 0, 1f, 0.5f);
            float scale = 1f - eased;
            float x = panel.width / 2 + 80 + eased * 800;

            leftSprites.sprite.setScale(scale);
            rightSprites.sprite.setScale(scale);

            leftSprites.advance(ScreenTouch.fixedDelta);
            rightSprites.advance(ScreenTouch.fixedDelta);

            leftSprites.sprite.setCenter(panelX - x, panelY);
            rightSprites.sprite.setCenter(panelX + x, panelY);
        }
    }

    private static void startRecall() {
        panelX = BattleManager.instance.posX - com.galtevik.idleninjaprime.engine.ScreenTouch.touchOffsetX;
        panelY = BattleManager.instance.posY;

        // Moves the panel 200 units toward zero on the y axis, away from the battle position.
        if (BattleManager.instance.posY < 0)
            panelY += 200;
        else
            panelY -= 200;

        panel.setPosition(panelX, panelY);

        String text = "Recall";

        // This is the same test tryRecall uses, so the label always names the action a tap will
        // take.
        if (Unlocks.bridgeUnlocked && com.galtevik.idleninjaprime.world.GameState.locationType.isSafeZone() && com.galtevik.idleninjaprime.world.GameState.currentState.hasBonus()) {
            text = "Bridge";
        }

        label.layoutText(text, panelX, panelY);

        showing = true;
        recallReady = true;
        timer = 0;

        // Each sprite starts 80 units beyond half the panel width, mirrored left and right of
        // panelX.
        float x = panel.width / 2 + 80;

        leftSprites.sprite.setCenter(panelX - x, panelY);
        rightSprites.sprite.setCenter(panelX + x, panelY);

        // One fade-in step runs at once, so the first visible frame already has its alpha and
        // scale set.
        fadeIn();
    }

    private static void fadeIn () {
        timer += ScreenTouch.fixedDelta;

        // Full opacity comes after 0.8 s. Scale is the square root of alpha, so the sprites grow
        // ahead of the fade: alpha 0.25 gives scale 0.5.
        float t = Math.min(timer / 0.8f, 1f);
        float alpha = Easing.easeOutCircle.apply(t, 0, 1, 1);

        leftSprites.advance(ScreenTouch.fixedDelta);
        rightSprites.advance(ScreenTouch.fixedDelta);
        rightSprites.sprite.flip(true, false);

        panel.setAlpha(alpha);
        label.setAlphas(alpha);

        float scale = (float) Math.sqrt(alpha);

        leftSprites.sprite.setScale(scale);
        rightSprites.sprite.setScale(scale);
    }
}
