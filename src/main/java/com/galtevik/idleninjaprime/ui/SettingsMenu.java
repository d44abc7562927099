/*
 * Builds the tab at index 0 of the shared tab group: three side-by-side panels, Other, Account and
 * Options. They hold text buttons, two sprite toggles for music and sound effects, and four value
 * toggles. The buttons hand off to dialogs, store pages, promo code entry, cloud save, text import
 * and export, and the billing backend. As in the other tab, isOpaque polls input and applies the
 * sprite toggles, onUpdate draws panels, buttons, toggles and sprites, onDraw draws labels, and
 * onClose stops and disposes everything. Flags follow the positive-is-on int rule in OptionsStore,
 * except the big-atlas flag, a boolean kept in preferences.
 */
package com.galtevik.idleninjaprime.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.PulsingSprite;
import com.galtevik.idleninjaprime.atlas.ResultCallback;
import com.galtevik.idleninjaprime.atlas.TextButton;
import com.galtevik.idleninjaprime.battle2.HudPanels;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.core.MusicPlayer;
import com.galtevik.idleninjaprime.core.StartupLoader;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.save2.CloudSave;
import com.galtevik.idleninjaprime.save2.SaveText;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.TabScreen;

import java.nio.IntBuffer;

public class SettingsMenu extends TabScreen {

    public Array<TextButton> buttons;
    public Array<ValueLabel> toggles;
    HeaderedPanel otherTab;
    HeaderedPanel accountTab;
    HeaderedPanel optionsTab;
    PulsingSprite musicButton;
    PulsingSprite sfxButton;

    /**
     * Shared by all instances: each new menu resets it to 0 and onEnter advances it.
     */
    public static float animTime = 0f;

    public SettingsMenu() {
        animTime = 0f;

        MenuTabs.setupMoreTabs(this, 0);
        buttons = new Array();
        toggles = new Array();

        // The panels sit 550 apart around centerX. Account and Options copy the Other panel's body
        // y, width and height, so the three line up.
        otherTab = new HeaderedPanel(centerX - 550f, top - 58f, 500, 784, FontManager.FontSize.L);
        otherTab.showTitle("Other");

        accountTab = new HeaderedPanel(centerX + 0f, otherTab.body.y, otherTab.body.width, otherTab.body.height, FontManager.FontSize.L);
        accountTab.showTitle("Account");

        optionsTab = new HeaderedPanel(centerX + 550f, otherTab.body.y, otherTab.body.width, otherTab.body.height, FontManager.FontSize.L);
        optionsTab.showTitle("Options");


        float x = otherTab.body.x;
        // y starts at body.y + 255 and steps down by 140, putting the five buttons at +255, +115,
        // -25, -165 and -305.
        float y = otherTab.body.y + 2f * 140f - 25f;

        addButton("About", x, y, new ResultCallback() {
            @Override
            public void onDone() {
                // The message lists the backend's version code, the logical screen size and the
                // back-buffer size, followed by fixed credits text.
                DialogController.showTextWithLeadIn("", "v" + StoreRegistry.backend.getVersionCode() + "\n\n" + Gdx.graphics.getWidth() + "x" + Gdx.graphics.getHeight() + "\n" + Gdx.graphics.getBackBufferWidth() + "x" + Gdx.graphics.getBackBufferHeight() + "\n\nIdle Ninja Prime is a product of Example Studio, who is Alex Sample. The primary development tools were Android Studio and the libGDX framework.\nArtwork created by Sam Placeholder.\nPublished in partnership with Example Publisher.\nMade with the loving help and support of my wife <3\n\nPlease send any comments to feedback@studio.example - your feedback is highly appreciated!\n\nThanks for playing! :-)", null, null, 0f);
            }
        });
        y -= 140f;
        addButton("Discuss", x, y, new ResultCallback() {
            @Override
            public void onDone() {
                ResultCallback first = new ResultCallback() {
                    @Override
                    public void onDone() {
                        // Index 0 opens the first option's page and 1 the second's; any other
                        // index does nothing.
                        if (DialogController.hoverIndex == 0) {
                            Gdx.net.openURI("https://www.reddit.com/r/ExampleGame/");
                        } else if (DialogController.hoverIndex == 1) {
                            Gdx.net.openURI("https://discord.gg/EXAMPLE/");
                        }
                    }
                };
                DialogController.initMessages(first, "Reddit", "Discord");
                DialogController.showTextWithSpeaker("", "Reddit is like a Forum.\nDiscord is like a chat room.\nExample Studio is active on both mediums! :-)");
                DialogController.currentListener = first;
            }
        });
        y -= 140f;
        addButton("Rate", x, y, new ResultCallback() {
            @Override
            public void onDone() {
                // With no connection this press, like More Games below, does nothing and shows no
                // message.
                if(StoreRegistry.checkInternetConnection()) {
                    StoreRegistry.openAppPage();
                }
            }
        });
        y -= 140f;
        addButton("More Games", x, y, new ResultCallback() {
            @Override
            public void onDone() {
                if(StoreRegistry.checkInternetConnection()) {
                    StoreRegistry.openDeveloperPage();
                }
            }
        });
        y -= 140f;
        addButton("Enter Code", x, y, new ResultCallback() {
            @Override
            public void onDone() {
                PromoCodes.promptForCode();
            }
        });


        float x2 = accountTab.body.x;
        // The Account column steps down by 180 from body.y + 245, giving +245, +65, -115 and -295.
        float y2 = accountTab.body.y + 1.5f * 180f - 25f;

        addButton("Cloud Save\nLoad", x2, y2, new ResultCallback() {
            @Override
            public void onDone() {
                CloudSave.checkCloudSave();
            }
        });
        y2 -= 180f;
        addButton("Import\nExport", x2, y2, new ResultCallback() {
            @Override
            public void onDone() {
                SaveText.showSaveMenu();
            }
        });

        y2 -= 180f;
        addButton("Restore\nPurchases", x2, y2, new ResultCallback() {
            @Override
            public void onDone() {
                // The message shows first. Then a backend that is still connecting is asked to
                // query purchases; otherwise the billing inventory is refreshed.
                DialogController.showTextWithSpeaker("Restore Purchases", "In the event that you restart the game, your purchases should be detected and restored automatically!\n\nDue to technical limitations, only the bundle purchases are eligible for restoration.\n\nCheers! :-)\n");
                if(StoreRegistry.backend.isConnecting()) {
                    StoreRegistry.backend.queryPurchases();
                }
                else {
                    BillingManager.refreshInventory();
                }
            }
        });


        y2 -= 180f;
        addButton("Sync\nOfferwall", x2, y2, new ResultCallback() {
            @Override
            public void onDone() {
                StoreRegistry.backend.onForegrounded();
            }
        });


        float x3 = optionsTab.body.x;
        float y3 = optionsTab.body.y + 230f;

        // Both sprites start on the off regions and sit 100 to either side of the column's x,
        // sized at four times the region width. The refresh calls below swap in the regions for
        // the current state.
        musicButton = new PulsingSprite(x3 - 100f, y3, GameRegions.Music_Off_Button.getRegionWidth() * 4, GameRegions.Music_Off_Button);
        sfxButton = new PulsingSprite(x3 + 100f, y3, GameRegions.SFX_Off_Button.getRegionWidth() * 4, GameRegions.SFX_Off_Button);

        refreshMusicButton();
        refreshSfxButton();

        // Options rows start at body.y + 230, where the sprite buttons stay; the toggles step down
        // to +70, -60, -190 and -320.
        y3 -= 160f;
        toggles.add(new ValueLabel("Auto Cloud Save", x3, y3, 450f) {
            @Override
            public void onPressed() {
                OptionsStore.autoCloudSaveOn *= -1;
                reset();
            }
            @Override
            public void reset() {
                if (OptionsStore.autoCloudSaveOn > 0) {
                    setText("Yes");
                }
                else {
                    setText("No");
                }
            }
        });


        y3 -= 130f;
        toggles.add(new ValueLabel("Give Ad Offers", x3, y3, 450f) {
            @Override
            public void onPressed() {
                OptionsStore.adOffersOn *= -1;
                // Turning offers off also dismisses any queued ad offer notification; turning them
                // on adds nothing back.
                if (OptionsStore.adOffersOn < 0) {
                    NotificationQueue.dismiss(NotificationType.adOffer);
                }
                reset();
            }
            @Override
            public void reset() {
                if (OptionsStore.adOffersOn > 0) {
                    setText("Yes");
                }
                else {
                    setText("No");
                }
            }
        });

        y3 -= 130f;

        toggles.add(new ValueLabel("Number Format", x3, y3, 450f) {
            @Override
            public void onPressed() {
                // Cycles 0 to 3: from 3 the increment reaches 4 and wraps to 0. In reset, a value
                // outside 0 to 3 would leave the label text unchanged.
                OptionsStore.numberFormat++;
                if (OptionsStore.numberFormat >= 4) {
                    OptionsStore.numberFormat = 0;
                }
                reset();
                // HUD rows are refreshed right after the format changes.
                HudPanels.updateRows();
            }
            @Override
            public void reset() {
                if (OptionsStore.numberFormat == 0) {
                    setText("Short");
                }
                else if (OptionsStore.numberFormat == 1) {
                    setText("Eng");
                }
                else if (OptionsStore.numberFormat == 2) {
                    setText("Sci");
                }
                else if (OptionsStore.numberFormat == 3) {
                    setText("Alph");
                }
            }
        });


        y3 -= 130f;

        toggles.add(new ValueLabel("High Performance", x3, y3, 450f) {
            @Override
            public void onPressed() {
                // glGetIntegerv writes the device's maximum texture size into index 0 of the
                // buffer.
                IntBuffer value = BufferUtils.newIntBuffer(16);
                // 3379 = GL_MAX_TEXTURE_SIZE
                Gdx.gl20.glGetIntegerv(GL20.GL_MAX_TEXTURE_SIZE, value);
                int max = value.get(0);

                // Below 4096 the flag is left alone and only a message is shown.
                if(max < 4096) {
                    DialogController.showTextWithSpeaker("High Performance Mode", "This option is not available on your device!");
                    return;
                }

                StartupLoader.useBigAtlas = !StartupLoader.useBigAtlas;
                // The new value is written to preferences and flushed at once. The messages say it
                // applies only after a restart, so reset shows the stored choice, not the atlas
                // now in use.
                StartupLoader.prefs.putBoolean("bigAtlas", StartupLoader.useBigAtlas);
                StartupLoader.prefs.flush();

                reset();

                if(StartupLoader.useBigAtlas) {
                    DialogController.showTextWithSpeaker("High Performance Mode", "This option produces graphical artifacts on some devices.\n\nPlease restart the App (i.e., see Example Studio logo) to apply changes!");
                }
                else {
                    StoreRegistry.backend.showToast("Please restart the App to apply changes!");
                }
            }
            @Override
            public void reset() {
                if (StartupLoader.useBigAtlas) {
                    setText("Yes");
                } else {
                    setText("No");
                }
            }
        });
    }

    private void addButton(String text, float x, float y, ResultCallback callback) {
        TextButton newButton = new TextButton(x, y, TextLabel.obtainMedium());
        newButton.setText(text);
        newButton.callback = callback;
        buttons.add(newButton);
    }

    private void refreshSfxButton() {
        if (OptionsStore.sfxOn > 0) {
            sfxButton.sprite.setRegion(GameRegions.SFX_Button);
        } else {
            sfxButton.sprite.setRegion(GameRegions.SFX_Off_Button);
        }
    }

    private void refreshMusicButton() {
        if (OptionsStore.musicOn > 0) {
            musicButton.sprite.setRegion(GameRegions.Music_Button);
        } else {
            musicButton.sprite.setRegion(GameRegions.Music_Off_Button);
        }
    }

    @Override
    public void onEnter() {
        // Each call adds one frameDelta.
        animTime += ScreenTouch.frameDelta;

        // An import left pending is picked up on a later onEnter call.
        if (SaveText.importPending) {
            SaveText.importCurrent();
        }
    }

    @Override
    public boolean isOpaque() {
        // A clicked button fires its callback and returns at once, skipping the toggles and both
        // sprite buttons for that call.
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

        musicButton.updateHighlight();
        sfxButton.updateHighlight();

        // Only one sprite toggle is applied per call. If both report justDeactivated, music is
        // handled and sound effects are not toggled that time.
        if (musicButton.justDeactivated) {
            OptionsStore.musicOn *= -1;
            refreshMusicButton();
            // Turning music on calls play on the shared music, and turning it off pauses it;
            // refreshMusicButton has already swapped the icon.
            if(OptionsStore.musicOn > 0) {
                MusicPlayer.music.play();
            }
            else {
                MusicPlayer.pauseMusic();
            }
        }
        else if (sfxButton.justDeactivated) {
            OptionsStore.sfxOn *= -1;
            refreshSfxButton();
        }

        return true;
    }

    @Override
    public void onUpdate() {
        accountTab.onDraw();
        otherTab.onDraw();
        optionsTab.onDraw();
        for (int a = 0; a < buttons.size; a++) {
            buttons.get(a).draw();
        }
        for (int a = 0; a < toggles.size; a++) {
            toggles.get(a).onDraw();
        }
        musicButton.sprite.draw(SharedAssets.fontBatch);
        sfxButton.sprite.draw(SharedAssets.fontBatch);
    }

    @Override
    public void onDraw() {
        accountTab.onDrawLabels();
        otherTab.onDrawLabels();
        optionsTab.onDrawLabels();
        for (int a = 0; a < buttons.size; a++) {
            buttons.get(a).drawLabel();
        }
        for (int a = 0; a < toggles.size; a++) {
            toggles.get(a).onDrawLabels();
        }
    }

    @Override
    public void onClose() {
        // Toggles are stopped and buttons disposed, then the three panels are stopped, both sprite
        // buttons are disposed and both lists are emptied.
        for (int i = 0; i < toggles.size; i++) {
            toggles.get(i).onStop();
        }
        for (int a = 0; a < buttons.size; a++) {
            buttons.get(a).dispose();
        }
        buttons.clear();
        otherTab.onStop();
        accountTab.onStop();
        optionsTab.onStop();
        musicButton.dispose();
        sfxButton.dispose();
        toggles.clear();
    }
}
