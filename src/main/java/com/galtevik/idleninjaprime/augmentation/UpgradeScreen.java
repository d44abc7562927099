/*
 * Upgrade screen on core tab 0 with a passives panel, a list of maxed augmentations, a reboot
 * panel and the capsule and credit counts. isOpaque handles the reboot button: it asks for
 * confirmation, charges credits after the first reboot, calls AncientRegistry.updateAncients and
 * rebuilds the panels that depend on it. onEnter ticks the background and the augmentation list's
 * paging, onUpdate draws the panel bodies and onDraw draws their labels.
 */
package com.galtevik.idleninjaprime.augmentation;

import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.atlas.ResultCallback;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class UpgradeScreen extends TabScreen {

    // Component fields.
    PassivesPanel sectorView;
    AugmentationPanel augmentationPanel;
    RebootPanel rebootMenu;

    EnergyCreditsLabel rebootButton;

    public UpgradeScreen() {
        MenuTabs.setupCoreTabs(this, 0);

        sectorView = new PassivesPanel(-575, top-15, 500, 780);
        augmentationPanel = new AugmentationPanel(25, top-15, 600, 780);
        rebootMenu = new RebootPanel(600, top+50, 450, 500);

        rebootButton = new EnergyCreditsLabel(this);
    }

    @Override
    public void onEnter() {
        ParticleBackground.update();

        augmentationPanel.advanceScroll();
    }

    @Override
    public boolean isOpaque() {
        int cost;

        // Check for reboot button click.
        rebootMenu.rebootButton.button.updateState();
        if (rebootMenu.rebootButton.button.clicked) {
            // totalLevels is the amount quoted in the dialog. When it is zero the click does
            // nothing and no dialog appears.
            cost = AncientRegistry.totalLevels();

            if (cost != 0) {
                // The first confirmed reboot sets SaveData.flag. Before that, rebooting is free;
                // afterwards it needs at least 25 bonusTicks, so 24 credits are refused.
                if (SaveData.flag && Progress.bonusTicks < 25)
                    DialogController.queueText("Cannot Comply", "Not enough Credits!\n\nThe first Reboot of each Sector is free - subsequent Reboots cost 25 Credits!");
                else {
                    final ResultCallback resultMessage = new ResultCallback() {
                        @Override
                        public void onDone() {
                            // hoverIndex 0 is the confirming choice, and any other index closes
                            // the dialog without changes.
                            switch (DialogController.hoverIndex) {
                                case 0:
                                    // The first reboot only sets the flag, and each later reboot
                                    // subtracts 25 credits.
                                    if (!SaveData.flag) SaveData.flag = true;
                                    else Progress.addBonusTicks(-25);

                                    AncientRegistry.updateAncients();
                                    rebootMenu.refreshButton();
                                    rebootButton.layout();

                                    // With augmentationCount set to zero, drawAugmentations ends
                                    // by setting the text to "None".
                                    augmentationPanel.augmentationCount = 0;
                                    augmentationPanel.drawAugmentations();

                                    // The old passives panel is stopped before it is replaced, and
                                    // the new one gets the same bounds as in the constructor.
                                    sectorView.onStop();
                                    sectorView = new PassivesPanel(-575, TabScreen.top - 15, 500, 780);

                                default:
                                    break;
                            }
                        }
                    };
                    DialogController.initMessages(resultMessage, "Reboot");
                    DialogController.showTextWithSpeaker("Reboot", "The first Reboot of each Sector is free - subsequent Reboots cost 25 Credits!\n\nThis will Reboot the Energy Core and refund " + cost + " Energy Capsules.\n\nProceed?");
                    DialogController.currentListener = resultMessage;
                }
            }
        }

        return true;
    }

    @Override
    public void onUpdate() {
        ParticleBackground.render();

        sectorView.onDraw();
        augmentationPanel.onDraw();

        rebootButton.draw();
        rebootMenu.onDraw();
    }

    @Override
    public void onDraw() {
        sectorView.onDrawLabels();
        augmentationPanel.onDrawLabels();

        rebootButton.drawShadow();
        rebootMenu.onDrawLabels();
    }

    @Override
    public void onClose() {
        sectorView.onStop();
        augmentationPanel.onStop();

        rebootButton.dispose();
        rebootMenu.onStop();
    }
}
