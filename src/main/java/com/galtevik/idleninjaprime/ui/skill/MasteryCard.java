/*
 * Shows one mastery as a titled bar with three skill cards below it. A centred name sits between
 * two copies of the mastery's icon. Each card is greyed out when its skill has not started, or
 * else may get a NoticeBubble written into SkillsPage.notices at index + i. So SkillsPage.notices
 * has to be allocated before any card is built, and index has to leave room for three entries.
 */
package com.galtevik.idleninjaprime.ui.skill;

import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.skill.ui.SkillPanel;

public class MasteryCard {

    public Mastery masteryData;
    public SnappedSprite leftArrow;
    public SnappedSprite rightArrow;
    public TextLabel nameLabel;
    NinePatchBox barPanel;
    public SkillPanel[] skillCards;

    /**
     * width is not read here. The centre point is the layout anchor: the title row sits 80 above
     * it and the cards 25 below it.
     */
    public MasteryCard(Mastery masteryData, float centerX, float centerY, float width, int index) {
        this.masteryData = masteryData;
        leftArrow = SnappedSprite.obtainFromRegion(masteryData.textureRegion);
        rightArrow = SnappedSprite.obtainFromRegion(masteryData.textureRegion);
        nameLabel=TextLabel.obtainMedium();
        nameLabel.layoutText(masteryData.masteryName, centerX, centerY + 80.0f);
        // The bar grows with the text: a name 100 wide gives a bar 300 wide.
        barPanel = new NinePatchBox(centerX, centerY + 80.0f, 200 + nameLabel.getTextWidth(), 20, NinePatchBox.PatchStyle.blackBar);
        // Each arrow is 64 square and is centred 15 + 32 beyond the edge of the name text, on the
        // same row as the bar.
        leftArrow.setCenteredBounds((centerX) - (nameLabel.getTextWidth() / 2) - 15 - (64 / 2), centerY + 80.0f, 64, 64);
        rightArrow.setCenteredBounds((centerX) + (nameLabel.getTextWidth() / 2) + 15 + (64 / 2), centerY + 80.0f, 64, 64);
        skillCards = new SkillPanel[3];
        for (int i = 0; i < 3; i++) {
            // The cards are 140 in size and are centred 175 apart, at centerX - 175, centerX and
            // centerX + 175.
            skillCards[i] = new SkillPanel(masteryData.skills[i], centerX + ((i - 1) * 175), centerY - 25, 140);
            skillCards[i].backing.setRegion(masteryData.skillBackingB);

            // Unstarted skills are greyed out; skills with something pending get a notice bubble.
            SkillsPage.notices[index+i] = null;
            if (!masteryData.skills[i].hasStarted()) {
                skillCards[i].setRect(0.5f, 0.5f, 0.5f, 1.0f);
            } else if (masteryData.skills[i].isPending() || (masteryData.skills[i].hasSingleGem())) {
                  SkillsPage.notices[index+i] = new NoticeBubble(skillCards[i].posX, skillCards[i].posY);
            }
        }
    }

    /**
     * Draws the sprite pass only. The name text is drawn later by drawLabel, so it lands on top of
     * the bar.
     */
    public void draw() {
        barPanel.draw();
        leftArrow.draw(SharedAssets.fontBatch);
        rightArrow.draw(SharedAssets.fontBatch);
        for (int i = 0; i < 3; i++) {
            skillCards[i].drawGems();
        }
    }

    public void drawLabel() {
        nameLabel.draw(SharedAssets.fontBatch);
    }

    public void hide() {
        barPanel.dispose();
        leftArrow.freeToPool();
        rightArrow.freeToPool();
        nameLabel.release();
        for (int i = 0; i < 3; i++) {
            skillCards[i].release2();
        }
    }
}
