/*
 * Cipher bundle: subtitle holds the store product id. Its card adds the cypher icon and eight
 * plasma orbs on a 130 by 150 ellipse, with no credits and a gem spread of 80. getTitle rebuilds
 * textures with two regions, in the same order as its two lines marked with &.
 */
package com.galtevik.idleninjaprime.shop.bundle;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.shop.ItemCard;
import com.galtevik.idleninjaprime.atlas.GameRegions;

public class CipherBundle extends BundleOffer {
	
	public CipherBundle() {
		owned = false;
		highlighted = false;
		enabled = true;
		
		subtitle = "com.galtevik.inp.cipher";
		
		title = "Cipher Bundle";
		description = "$9.99";
	}
	
	@Override
	public ItemCard createTween() {
		return new BundleCard().setup(this, "Pirate", "Pirate Ship", GameRegions.Scythe_Icon).addCreditsWithSpread(0, 80).addCypher().addOrbs(8, 130, 150).reset();
	}
	
	@Override
	public String getTitle() {
		
		// Capacity 1 is only a starting size; the ordered array grows to hold both regions.
		textures = new Array<TextureRegion>(true, 1);
		textures.add(GameRegions.plasma);
		textures.add(GameRegions.Generic_Skill_Gems);
		
		String s = "Contains the Pirate, Pirate Ship, and Scythe Skins!";

		s += "\nContains the CIPHER!";
		s += "\n+120   &   (Plasma)";
		s += "\n+5   &   (Skill Gems)";
		
		return s;
	}
	
	@Override
	public String getDescription() {
		return "The CIPHER lets you SKIP video ads, instantly claiming the rewards!";
	}
}
