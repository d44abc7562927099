/*
 * Builds the tab at index 1 of the shared tab group: one titled panel with three toggles and a
 * Wipe Data button. Each toggle flips an int flag in OptionsStore by negating it, so a positive
 * value reads as on, and a flag of 0 would stay 0 and keep reading as off. On each frame, isOpaque
 * handles input, onUpdate draws the panel, buttons and toggles, and onDraw draws their labels.
 * onClose stops and releases them.
 */
package com.galtevik.idleninjaprime.ui;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.ResultCallback;
import com.galtevik.idleninjaprime.atlas.TextButton;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.GameReset;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class OptionsMenu extends TabScreen {

    public Array<TextButton> buttons;
    public Array<ValueLabel> toggles;
    HeaderedPanel title;


    public OptionsMenu() {
        MenuTabs.setupMoreTabs(this, 1);
        buttons = new Array();
        toggles = new Array();

        title = new HeaderedPanel(centerX, top - 58f, 600, 784, FontManager.FontSize.L);
        title.showTitle("More Options");

        float x = title.body.x;
        float y = title.body.y + 2f * 140f - 25f;
        float x2 = title.body.x;
        // y2 starts at body.y + 245, and each 180 step puts the rows at +245, +65 and -115 and the
        // Wipe Data button at -295, all relative to the panel body's y.
        float y2 = title.body.y + 1.5f * 180f - 25f;


        toggles.add(new ValueLabel("Primed Pulsing", x2, y2, 550f) {
            @Override
            public void onPressed() {
                OptionsStore.primedPulsingOn *= -1;
                // reset rewrites the label from the flag just changed, so the shown text always
                // matches the stored value.
                reset();
            }
            @Override
            public void reset() {
                if (OptionsStore.primedPulsingOn > 0) {
                    setText("On");
                }
                else {
                    setText("Off");
                }
            }
        });


        y2 -= 180f;
        toggles.add(new ValueLabel("Always Show Cooldown", x2, y2, 550f) {
            @Override
            public void onPressed() {
                OptionsStore.alwaysShowCooldown *= -1;
                reset();
            }
            @Override
            public void reset() {
                if (OptionsStore.alwaysShowCooldown > 0) {
                    setText("Yes");
                }
                else {
                    setText("No");
                }
            }
        });

        y2 -= 180f;
        toggles.add(new ValueLabel("Allow Decode w/Cipher", x2, y2, 550f) {
            @Override
            public void onPressed() {
                OptionsStore.allowCipherDecode *= -1;
                reset();
            }
            @Override
            public void reset() {
                if (OptionsStore.allowCipherDecode > 0) {
                    setText("Yes");
                }
                else {
                    setText("No");
                }
            }
        });


        y2 -= 180f;


        // Pressing the button only opens a Yes/No dialog; the wipe itself runs in the inner
        // callback.
        addButton("Wipe Data", x, y2, new ResultCallback() {
            @Override
            public void onDone() {
                ResultCallback first = new ResultCallback() {
                    @Override
                    public void onDone() {
                        // hoverIndex 0 is the first option given to initMessages, Yes. No, or any
                        // other index, leaves the save untouched. After a wipe the billing
                        // inventory is refreshed.
                        if (DialogController.hoverIndex == 0) {
                            GameReset.resetAll();
                            BillingManager.refreshInventory();
                        }
                    }
                };
                DialogController.initMessages(first, "Yes", "No");
                DialogController.showTextWithSpeaker("Wipe Data?", "This will delete your save file, resetting the game!\n\n\nAre you super sure?\n");
                DialogController.currentListener = first;
            }
        });
    }

    /**
     * Buttons are kept in creation order, which is the order isOpaque polls them and onUpdate and
     * onDraw draw them.
     */
    private void addButton(String text, float x, float y, ResultCallback callback) {
        TextButton newButton = new TextButton(x, y, TextLabel.obtainMedium());
        newButton.setText(text);
        newButton.callback = callback;
        buttons.add(newButton);
    }

    @Override
    public void onEnter() {
    }

    @Override
    public boolean isOpaque() {
        // The first clicked button fires its callback and returns at once, so at most one callback
        // runs per call and the toggles are not updated that time.
        for (int a = 0; a < buttons.size; a++) {
            buttons.get(a).update();
            if (buttons.get(a).frame.clicked) {
                buttons.get(a).callback.onDone();
                return true;
            }
        }
        for (int a = 0; a < toggles.size; a++) {
            toggles.get(a).update();
        }
        // Returns true in every case, clicked or not.
        return true;
    }

    @Override
    public void onUpdate() {
        title.onDraw();
        for (int a = 0; a < buttons.size; a++) {
            buttons.get(a).draw();
        }
        for (int a = 0; a < toggles.size; a++) {
            toggles.get(a).onDraw();
        }
    }

    @Override
    public void onDraw() {
        title.onDrawLabels();
        for (int a = 0; a < buttons.size; a++) {
            buttons.get(a).drawLabel();
        }
        for (int a = 0; a < toggles.size; a++) {
            toggles.get(a).onDrawLabels();
        }
    }

    @Override
    public void onClose() {
        // Toggles are stopped, buttons are disposed and the button list is emptied, then the panel
        // is stopped.
        for (int a = 0; a < toggles.size; a++) {
            toggles.get(a).onStop();
        }
        for (int a = 0; a < buttons.size; a++) {
            buttons.get(a).dispose();
        }
        buttons.clear();
        title.onStop();
    }

}
