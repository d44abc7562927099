/*
 * Shop bundle offer with fixed flags, subtitle, title and price text. createTween builds its
 * BundleCard from three skin names, an icon region and 8 credits. getTitle returns the contents
 * text.
 */
package com.galtevik.idleninjaprime.shop.bundle;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.shop.ItemCard;

public class FutureTechBundle extends BundleOffer
{
	public FutureTechBundle()
	{
		highlighted = false;
		owned = false;
		enabled = true;
		subtitle = "com.galtevik.inp.hightech";
		title = "Future Tech Bundle";
		description = "$6.99";
	}
	
	@Override
	public ItemCard createTween()
	{
		return new BundleCard()
		.setup(this, "Cyborg", "Interceptor", GameRegions.Energy_Sword_Icon)
		.addCredits(8)
		.reset();
	}

	@Override
	public String getTitle()
	{
		// Each call replaces textures, and its two regions follow the order of the credits and
		// skill gems lines built below.
		textures = new Array<>(true, 1);
		textures.add(GameRegions.symbolCredits);
		textures.add(GameRegions.Generic_Skill_Gems);
		String title = "Contains the Cyborg, Interceptor, and Energy Blade Skins!";
		title += "\n+1000   &   (Credits)";
		title += "\n+10   &   (Skill Gems)";
		return title;
	}

	@Override
	public String getDescription()
	{
		return "Credit Value: 3,800!";
	}
}
