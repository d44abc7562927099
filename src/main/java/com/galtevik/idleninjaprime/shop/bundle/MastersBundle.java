/*
 * Shop bundle offer with fixed flags, subtitle, title and price text. createTween builds a
 * BundleCard from three skin names, an icon region, 8 credits and a ring. getTitle returns the
 * contents text.
 */
package com.galtevik.idleninjaprime.shop.bundle;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.shop.ItemCard;

public class MastersBundle extends BundleOffer
{
	public MastersBundle()
	{
		highlighted = false;
		owned = false;
		enabled = true;
		subtitle = "com.galtevik.inp.masters";
		title = "Master's Bundle";
		description = "19.99";
	}
	
	@Override
	public ItemCard createTween()
	{
		return new BundleCard()
		.setup(this, "Master", "Mercenary Ship", GameRegions.Cosmic_Nunchucks_Icon)
		.addCredits(8)
		.addRing()
		.reset();
	}

	@Override
	public String getTitle()
	{
		// Each call replaces textures, and its three regions follow the order of the credits,
		// shards and skill gems lines built below.
		textures = new Array<>(true, 1);
		textures.add(GameRegions.symbolCredits);
		textures.add(GameRegions.Shards);
		textures.add(GameRegions.Generic_Skill_Gems);
		String title = "Contains the Master, Mercenary Ship, and Cosmic Nunchucks Skins!";
		title += "\n+1,000   &   (Credits)";
		title += "\n+1,000   &   (Shards)";
		title += "\n+25   &   (Skill Gems)";
		return title;
	}

	@Override
	public String getDescription()
	{
		return "Credit Value: 7,000!";
	}
}
