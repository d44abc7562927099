/*
 * Builds a SpeechBubble describing an ItemInstance: the tens part of the item type picks a text
 * template and icon, amount and cost are formatted into it, and the text is shown at the given
 * width.
 */
package com.galtevik.idleninjaprime.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;

public class ItemDescriber {

    public static SpeechBubble describe(ItemInstance item, float maxWidth) {
        SpeechBubble bubble = new SpeechBubble();
        Array<TextureRegion> images = new Array<TextureRegion>();
        String text = "";

        // The kind is type / 10 rounded down, so 42 gives 4; types below 0 or of 100 and up fall
        // to default.
        switch ((int) Math.floor(item.type / 10.0f)) {
            case 1:
                text = "+" + NumberFormat.formatMultiplier(item.amount) + "   &   for " + NumberFormat.formatMinutes(item.cost);
                images.add(GameRegions.Powercore_Depleted);
                break;
            case 3:
                text = "+" + NumberFormat.formatMultiplier(item.amount) + "   &   for " + NumberFormat.formatMinutes(item.cost);
                images.add(GameRegions.symbolDamage);
                break;
            // Extra mitigation lines appear only when duration is above 1, and amount is shown as
            // a truncated percent, so 0.255 gives 25%.
            case 0:
                text = "Restore +100%   &";
                images.add(GameRegions.symbolShield);
                if (item.duration > 1) {
                    text += "\n+" + (int) (item.amount * 100) + "% Damage Mitigation";
                    text += "\nfor " + NumberFormat.formatMinutes(item.cost);
                }
                break;
            case 2:
                text = "+" + NumberFormat.formatMultiplier(item.amount) + "   &   for " + NumberFormat.formatMinutes(item.cost);
                images.add(GameRegions.Data_Raw);
                break;
            case 4:
                text = "+" + NumberFormat.formatMultiplier(item.amount) + "   &   for " + NumberFormat.formatMinutes(item.cost);
                images.add(GameRegions.Skill_Speed);
                break;
            case 5:
                text = "+" + NumberFormat.formatMultiplier(item.amount) + "   &   for " + NumberFormat.formatMinutes(item.cost);
                images.add(GameRegions.Movement_Speed);
                break;
            // No icon is added for this kind or for kind 9.
            case 6:
                text = "Artillery Strike\nevery " + NumberFormat.formatShort(item.amount) + " s\nfor " + NumberFormat.formatMinutes(item.cost);
                break;
            case 7:
                // The cast to long drops any fraction, so an amount of 2.9 shows as 2.
                text = "Instant " + NumberFormat.formatWithCommas((long) item.amount) + " hr of   &";
                images.add(GameRegions.XP);
                break;
            case 8:
                text = "Instant " + NumberFormat.formatWithCommas((long) item.amount) + " hr of   &";
                images.add(GameRegions.Research_Lab_Icon);
                text += "\nfor all ongoing Research";
                break;
            case 9:
                text = "+" + NumberFormat.formatMultiplier(item.amount) + " Passage of Time for " + NumberFormat.formatMinutes(item.cost);
                text += "\nDoes not affect item durations!";
                break;
            default:
                // The fallback text is just the raw amount and cost.
                text = " " + item.amount + " " + item.cost;
                break;
        }

        bubble.showText(text, images, maxWidth, true, 0, 0);
        return bubble;
    }

}
