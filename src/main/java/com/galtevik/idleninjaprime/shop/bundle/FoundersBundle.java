/*
 * Founder's bundle: subtitle holds the store product id. Its card has a six-shard ring, ten
 * credits at the default spread of 100, and twelve orbs on a 170 by 190 ellipse. getTitle rebuilds
 * textures with four regions, in the order of its four lines marked with &.
 */
package com.galtevik.idleninjaprime.shop.bundle;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.shop.ItemCard;
import com.galtevik.idleninjaprime.atlas.GameRegions;

public class FoundersBundle extends BundleOffer {
	
	public FoundersBundle() {
		owned = false;
		highlighted = false;
		enabled = true;
		
		subtitle = "com.galtevik.inp.founders";
		
		title = "Founder's Bundle";
		description = "49.99";
	}
	
	@Override
	public ItemCard createTween() {
		return new BundleCard().setup(this, "Wizard", "Bling Ship", GameRegions.Wand_Icon).addRing().addCredits(10).addOrbs(12, 170, 190).reset();
	}
	
	@Override
	public String getTitle() {
		
		textures = new Array<TextureRegion>(true, 1);
		textures.add(GameRegions.symbolCredits);
		textures.add(GameRegions.Shards);
		textures.add(GameRegions.plasma); 
		textures.add(GameRegions.Generic_Skill_Gems); 
		
		String s = "Contains the Wizard, Bling Ship, and Star Wand Skins!";
		
		s += "\n+2,000   &   (Credits)";
		s += "\n+2,000   &   (Shards)";
		s += "\n+600   &   (Plasma)";
		s += "\n+50   &   (Skill Gems)";
		
		return s;
	}
	
	@Override
	public String getDescription() {
		return "Credit Value: 14,500!";
	}
}
