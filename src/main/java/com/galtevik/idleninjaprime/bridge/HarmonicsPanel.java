/*
 * Shows the harmonic bonus of the current star system in a box at the bottom left of the expanse
 * bridge. refreshHarmonics reads ExpanseBridge.planet, builds a text containing & markers together
 * with an icon list, resizes the box and header to fit, and hands both to the SpeechBubble. The
 * constructor calls it once and ExpanseBridge.reload calls it again. All three parts are static,
 * so a new panel replaces the previous one. fadeIn, onDraw, onDrawLabels and onStop let the bridge
 * fade, draw and free them.
 */
package com.galtevik.idleninjaprime.bridge;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;
import com.galtevik.idleninjaprime.world.systems.SystemEntry;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.screendim.TabScreen;
import com.galtevik.idleninjaprime.core.NumberFormat;

class HarmonicsPanel implements Lifecycle{

	public static LabelledPanel harmonicsHeader;
	public static NinePatchBox harmonicsBox;
	public static SpeechBubble harmonicsText;

	public HarmonicsPanel (float x, float y, float width, float height){
		harmonicsHeader = new LabelledPanel("Harmonics", x, y + height/2 + 23, 90, 70, NinePatchBox.PatchStyle.orangeHeader, FontManager.FontSize.S);
		harmonicsBox = new NinePatchBox(x, y, width, height, NinePatchBox.PatchStyle.orangeSmall);
		harmonicsText = new SpeechBubble(TextLabel.obtainSmall());
		refreshHarmonics();
	}

	public void refreshHarmonics(){
		// A system with harmonics gets a 500 by 176 box. One without harmonics keeps 400 by 150.
		float w = 400;
		float h = 150 + 26;
		String text = "No Harmonics";
		Array<TextureRegion> icons = new Array<>();
		SystemEntry p = ExpanseBridge.planet;
		// Mastery is checked before bonus. Mastery shows 0.20 with three & markers (a stat icon
		// and two mastery icons), while bonus shows 0.25 with two (a stat icon and the elemental
		// icon). Icons are added in the same order as their markers appear in the text.
		if (p.hasMastery){
			if(p.isDamage){
				icons.add(GameRegions.symbolDamage);
				text =  "+" + NumberFormat.formatMultiplier(0.20) +  "   &   for   &     &";
			} else if (p.hasActive){
				icons.add(GameRegions.Skill_Speed);
				text =  "+" + NumberFormat.formatMultiplier(0.20) +  "   &   for   &     &";
			}
			icons.add(p.tech.mastery1.textureRegion);
			icons.add(p.tech.mastery2.textureRegion);
			text += "\n";
			text += p.skill.text;
			w = 500;
		} else if (p.hasBonus){
			if(p.isDamage){
				icons.add(GameRegions.symbolDamage);
				text =  "+" + NumberFormat.formatMultiplier(0.25) +  "   &   for   &";			
			} else if (p.hasActive){
				icons.add(GameRegions.Skill_Speed);
				text =  "+" + NumberFormat.formatMultiplier(0.25) +  "   &   for   &";		
			}
			icons.add(p.elemental.textureRegion);
			text += "\n";
			text += p.skill.text;
			w = 500;
		} else{
			h  = 150;
			text =  "No Harmonics";
		}
		// Offsetting the center by w/2 and h/2 keeps the left edge 20 in from the screen's left
		// and the bottom edge 20 above its bottom at any size. With w at 500, the center sits 270
		// in. The header is then placed 23 above the box's top edge.
		harmonicsBox.layout(TabScreen.centerX - TabScreen.width/2 + w/2 + 20, TabScreen.top - TabScreen.heightValue/2  + 20 + h/2, w, h);
		harmonicsHeader.setTextAt("Harmonics", harmonicsBox.x, harmonicsBox.y + harmonicsBox.height/2 + 23);
		// p.skill is read on every path, including No Harmonics, so the system must have a skill.
		// Its extra icons are appended after the ones added above.
		if (p.skill.icon2 != null)
			icons.add(p.skill.icon2);
		if (p.skill.altIcon != null)
			icons.add(p.skill.altIcon);
		// The text wraps 40 units inside the box width and is centered on the box.
		harmonicsText.showText(text, icons, harmonicsBox.width - 40, true, harmonicsBox.x, harmonicsBox.y);	
	}

	public void fadeIn(float div){
		harmonicsBox.setAlpha(div);
		harmonicsHeader.setAlpha(div);
		harmonicsText.act(div);
	}

	@Override
	public void onDrawLabels() {
		harmonicsHeader.drawLabel();
		harmonicsText.reset();
	}

	@Override
	public void onStop() {
		harmonicsBox.dispose();
		harmonicsHeader.dispose();
		harmonicsText.dispose();
	}

	@Override
	public void onDraw() {
		harmonicsBox.draw();  
		harmonicsHeader.updateBackground();
		harmonicsText.clearGlyphs();
	}

}
