/*
 * Drives the bridge mission button, whose text and frame style follow GameState. refreshLabel
 * picks them from whether the location is a safe zone and whether a bonus exists. handleClick
 * polls the button and then closes the screen, runs an auto skill or starts auto idle. button is
 * static, so the latest instance's button is the one every instance draws, labels and disposes.
 */
package com.galtevik.idleninjaprime.bridge;

import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.TextButton;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.world.AutoPlay;
import com.galtevik.idleninjaprime.world.GameState;

public class MissionButton implements Lifecycle {

    public static TextButton button;

    public MissionButton(float x, float y, float w, float h, TextLabel textStyle) {

        // Green is never visible after construction, since refreshLabel sets a style in each of
        // its three branches.
        button = new TextButton(x, y, w, h, textStyle, NinePatchBox.PatchStyle.buttonGreen);
        refreshLabel();
    }

    /**
     * At home without a bonus shows blue "Conflict Ongoing". At home with a bonus, or away, shows
     * red-gold.
     */
    public void refreshLabel() {
        if (GameState.currentState.locationType.isSafeZone()) {
            if (!GameState.currentState.hasBonus()) {
                button.setText("Conflict\nOngoing");
                button.frame.changeStyle(NinePatchBox.PatchStyle.buttonBlue);
            } else {
                button.setText("Advance!");
                button.frame.changeStyle(NinePatchBox.PatchStyle.redGoldBorder2);
            }
        } else {
            button.setText("Return!");
            button.frame.changeStyle(NinePatchBox.PatchStyle.redGoldBorder2);
        }
    }

    @Override
    public void onDrawLabels() {
        button.drawLabel();
    }

    @Override
    public void onStop() {
        button.dispose();
    }

    public void handleClick() {
        // Must run before reading clicked. At home, the screen closes only when no auto skill ran;
        // away, autoIdle runs.
        button.update();
        if (button.frame.clicked) {
            if (GameState.currentState.locationType.isSafeZone()) {
                if (!AutoPlay.tryAutoSkill()) {
                    ScreenManager.close();
                }
            } else {
                AutoPlay.autoIdle();
            }
        }
    }

    @Override
    public void onDraw() {
        button.draw();
    }
}
