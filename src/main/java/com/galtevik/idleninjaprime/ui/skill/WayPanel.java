/*
 * Lays out one way as an orange block: a square header on the left with the way's name, an
 * underline and an icon, and a wide body holding two MasteryCards. draw, drawDetails and hide pass
 * the sprite pass, the text pass and the release down to both cards. The index is turned into
 * notice offsets so that each way owns six consecutive SkillsPage.notices entries.
 */
package com.galtevik.idleninjaprime.ui.skill;

import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;

public class WayPanel {

    public NinjaWay way;
    public NinePatchBox headerBox;
    public NinePatchBox bodyBox;
    public SnappedSprite icon;
    public SnappedSprite underline;
    public TextLabel nameLabel;
    public MasteryCard mastery1Card;
    public MasteryCard mastery2Card;

    public WayPanel(NinjaWay way, float centerX, float centerY, int index) {
        this.way = way;
        // The header is centred at centerX - 600 and is 260 wide, so it spans centerX - 730 to
        // centerX - 470.
        headerBox = new NinePatchBox(centerX - (725) + (125),
                centerY, 260, 260, NinePatchBox.PatchStyle.orangeHeader3);
        // The body is centred at centerX + 725 - 662.5 = centerX + 62.5 and spans centerX - 600 to
        // centerX + 725. The header overlaps its left end and is drawn after it.
        bodyBox = new NinePatchBox(centerX + (725) - ((1325 / 2.0f)),
                centerY, 1325, 250, NinePatchBox.PatchStyle.orangeNew);

        icon = SnappedSprite.obtainFromRegion(way.textureRegion);
        underline = SnappedSprite.obtainWhitePixel();
        underline.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        nameLabel=TextLabel.obtainLarge();
        nameLabel.layoutText(this.way.wayName, headerBox.x, headerBox.y + 80);

        underline.setCenteredBounds(headerBox.x, headerBox.y + 40, 200, 5);

        icon.setCenteredBounds(headerBox.x, headerBox.y - 25, 128, 128);

        // Way index 2, for example, gives notice slots 12 to 14 for the first mastery and 15 to 17
        // for the second.
        mastery1Card = new MasteryCard(this.way.mastery1, centerX - 170, centerY, 450, index*6);
        mastery2Card = new MasteryCard(this.way.mastery2, centerX + 400, centerY, 450,(index*6)+3);
    }

    public void draw() {
        bodyBox.draw();
        headerBox.draw();
        icon.draw(SharedAssets.fontBatch);
        underline.draw(SharedAssets.fontBatch);
        mastery1Card.draw();
        mastery2Card.draw();
    }

    public void drawDetails() {
        nameLabel.draw(SharedAssets.fontBatch);
        mastery1Card.drawLabel();
        mastery2Card.drawLabel();
    }

    public void hide() {
        headerBox.dispose();
        bodyBox.dispose();
        underline.freeToPool();
        icon.freeToPool();
        nameLabel.release();

        mastery1Card.hide();
        mastery2Card.hide();
    }
}
