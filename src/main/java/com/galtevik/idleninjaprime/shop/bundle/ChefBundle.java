/*
 * Chef's bundle: subtitle holds the store product id, title the name and description the price
 * text. Its card has no credit particles and a gem spread of 50. getTitle rebuilds textures on
 * every call with one region, matching the single line marked with &.
 */
package com.galtevik.idleninjaprime.shop.bundle;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.shop.ItemCard;
import com.galtevik.idleninjaprime.atlas.GameRegions;

public class ChefBundle extends BundleOffer {
	
	public ChefBundle() {
		owned = false;
		highlighted = false;
		enabled = true;
		
		subtitle = "com.galtevik.inp.chefs";
		
		title = "Chef's Bundle";
		description = "9.99";
	}
	
	@Override
	public ItemCard createTween() {
		// addCreditsWithSpread(0, 50) creates the empty credits array that reset needs.
		return new BundleCard().setup(this, "Chef", "Cheese Wheel Ship", GameRegions.Frying_Pan_Icon).addCreditsWithSpread(0, 50).reset();
	}
	
	@Override
	public String getTitle() {
		
		textures = new Array<TextureRegion>(true, 1);
		textures.add(GameRegions.Generic_Skill_Gems);
		
		String s = "Contains the Chef, Cheese Wheel Ship, and Frying Pan Skins!";
		

		s += "\n+20   &   (Skill Gems)";
		
		return s;
	}
	
	@Override
	public String getDescription() {
		return "Credit Value: 3,200!";
	}
}
