/*
 * Shows an analytics options tab: a titled panel, a Back button that opens the analytics loadouts
 * screen, and one option label that cycles OptionsStore.wheelStatsMode. isOpaque updates the
 * option and button and handles the Back click. onUpdate draws the panel, options and button, and
 * onDraw draws their labels. onClose stops the options, empties the list, and releases the panel
 * and button.
 */
package com.galtevik.idleninjaprime.analytics.ui;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.ui.OptionsStore;
import com.galtevik.idleninjaprime.ui.ValueLabel;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.TextButton;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class AnalyticsOptionsScreen extends TabScreen {
    public Array<ValueLabel> options;
    /**
     * Static position of the Back button, read when the constructor builds it, so it must be set
     * before the screen is created; both start at 0.
     */
    public static float backX;
    public static float backY;
    public HeaderedPanel panel;
    public TextButton backButton;


    /**
     * Registers tab 0 of the analyze tabs, then builds a 700x600 panel at the screen's center and
     * top, a 200x100 red Back button, and the mode option.
     */
    public AnalyticsOptionsScreen() {
        MenuTabs.setupAnalyzeTabs(this, 0);
        this.background = ScreenManager.Screen.analyticsOptions;
        this.panel = new HeaderedPanel(this.centerX, this.top, 700.0f, 600.0f, FontManager.FontSize.M);
        this.panel.showTitle("Analytics Options");
        this.backButton = new TextButton(AnalyticsOptionsScreen.backX, AnalyticsOptionsScreen.backY, 200.0f, 100.0f, TextLabel.obtainMedium(), NinePatchBox.PatchStyle.buttonRed);
        this.backButton.setText("Back");
        this.options = new Array<ValueLabel>();
        this.options.add(new ValueLabel("Mainscreen", 0.0f, 0.0f, 600.0f) {

            // Cycles Off -> Relative -> Normalized -> Kills
            @Override
            public void onPressed() {
                // Increments, then remaps: -1 becomes 0 and is bumped to 1, 1 to 2, 2 to 3, and 3
                // to 4, which wraps to -1, so 0 is never kept.
                OptionsStore.wheelStatsMode++;
                if (OptionsStore.wheelStatsMode == 0) {
                    OptionsStore.wheelStatsMode = 1;
                }
                if (OptionsStore.wheelStatsMode == 4) {
                    OptionsStore.wheelStatsMode = -1;
                }
                this.reset();
                // Wheel labels are redrawn only for modes 1 to 3, not when switched Off.
                if (OptionsStore.wheelStatsMode > 0) {
                    WheelView.drawLabels();
                }
            }

            @Override
            public void reset() {
                // Any other value, such as 0, leaves the text unchanged.
                if (OptionsStore.wheelStatsMode == -1) {
                    this.setText("Off");
                } else if (OptionsStore.wheelStatsMode == 1) {
                    this.setText("Relative");
                } else if (OptionsStore.wheelStatsMode == 2) {
                    this.setText("Normalized");
                } else if (OptionsStore.wheelStatsMode == 3) {
                    this.setText("Kills");
                }
            }
        });
    }

    @Override
    public void onEnter() {

    }

    @Override
    public boolean isOpaque() {
        int i = 0;
        int n = this.options.size;
        while (i < n) {
            this.options.get(i).update();
            ++i;
        }
        this.backButton.update();
        // Back leaves this tab for the loadouts screen; update runs first so the click state is
        // current.
        if (this.backButton.frame.clicked) {
            ScreenManager.show(ScreenManager.Screen.analyticsLoadouts);
        }
        return true;
    }

    @Override
    public void onUpdate() {
        this.panel.onDraw();
        int i = 0;
        int n = this.options.size;
        while (i < n) {
            this.options.get(i).onDraw();
            ++i;
        }
        this.backButton.draw();
    }

    @Override
    public void onDraw() {
        int i = 0;
        int n = this.options.size;
        while (i < n) {
            this.options.get(i).onDrawLabels();
            ++i;
        }
        this.panel.onDrawLabels();
        this.backButton.drawLabel();
    }

    @Override
    public void onClose() {
        int i = 0;
        int n = this.options.size;
        while (i < n) {
            this.options.get(i).onStop();
            ++i;
        }
        // Emptying the list after stopping each label means a later pass over options touches no
        // stopped labels.
        this.options.clear();
        this.panel.onStop();
        this.backButton.dispose();
    }
}
