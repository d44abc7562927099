/*
 * A 135-unit square tile in the skins grid that shows one ship, weapon or ninja skin. Each
 * constructor sets exactly one source field and nulls the rest. Every query checks ninja, then
 * weapon, then ship, so the set source decides style, tint, ownership, cost and selection.
 * refreshColor must run again after ownership or selection changes.
 */
package com.galtevik.idleninjaprime.skins2;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.skins.NinjaSkin;
import com.galtevik.idleninjaprime.skins.ShipSkin;
import com.galtevik.idleninjaprime.skins.SkinManager;
import com.galtevik.idleninjaprime.skins.WeaponSkin;

public class SkinItem implements Lifecycle {

	NinePatchBox box;
	SnappedSprite sprite;

	public ShipSkin skinSource = null;
	public WeaponSkin itemSource = null;
	public NinjaSkin ownedSource = null;

	public SkinItem(float x, float y, ShipSkin skin) {

		ownedSource = null;
		itemSource = null;

		this.skinSource = skin;

		sprite = SnappedSprite.obtainFromRegion(skin.baseRegion);

		box = new NinePatchBox(x, y, 135, 135, NinePatchBox.PatchStyle.orangeSmallw);

		// Ship art is scaled by 3, while the other two kinds are scaled by 3.5.
		placeAt(x, y, 3f);

		refreshColor();
	}

	public SkinItem(float x, float y, WeaponSkin skin) {

		skinSource = null;
		ownedSource = null;

		itemSource = skin;

		sprite = SnappedSprite.obtainFromRegion(skin.icon);

		box = new NinePatchBox(x, y, 135, 135, NinePatchBox.PatchStyle.orangeSmallw);

		sprite.fitWidthKeepAspect(sprite.getWidth() * 3.5f);
		sprite.setPosition(x, y);

		if(!skin.displayName.equals("Sword") && !skin.displayName.equals("Golf Club"))
			sprite.setRotation(45f);

		refreshColor();
	}

	public SkinItem(float x, float y, NinjaSkin owned) {

		skinSource = null;
		itemSource = null;

		ownedSource = owned;

		// The first idle frame serves as the ninja's icon.
		sprite = SnappedSprite.obtainFromRegion(owned.idle[0]);

		box = new NinePatchBox(x, y, 135, 135, NinePatchBox.PatchStyle.orangeSmallw);

		sprite.fitWidthKeepAspect(sprite.getWidth() * 3.5f);
		sprite.setPosition(x, y);
		refreshColor();
	}

	private void placeAt(float x, float y, float scale) {

		sprite.fitWidthKeepAspect(sprite.getWidth() * scale);
		sprite.setPosition(x, y);
	}

	/**
	 * Unowned skins are dimmed gray, box and sprite alike, and owned ones are reset to white.
	 */
	private void setTint(boolean owned) {
		if(!owned) {
			sprite.setColor(Color.GRAY);
			box.setColor(Color.GRAY);
		}
		else {
			sprite.setColor(Color.WHITE);
			box.setColor(Color.WHITE);
		}
	}

	/**
	 * The selected skin of its kind gets the orangeLight style and any other gets orangeNew; a
	 * weapon tile matching SkinManager.selectedWeapon but not owned shows orangeLight with a gray
	 * tint.
	 */
	public void refreshColor() {

		if(ownedSource != null) {
			if(ownedSource == SkinManager.selectedNinja)
				box.changeStyle(NinePatchBox.PatchStyle.orangeLight);
			else
				box.changeStyle(NinePatchBox.PatchStyle.orangeNew);

			setTint(ownedSource.owned);
		}
		else if(itemSource != null) {
			if(itemSource == SkinManager.selectedWeapon)
				box.changeStyle(NinePatchBox.PatchStyle.orangeLight);
			else
				box.changeStyle(NinePatchBox.PatchStyle.orangeNew);

			setTint(itemSource.owned);
		}
		else if(skinSource != null) {
			if(skinSource == SkinManager.selectedShip)
				box.changeStyle(NinePatchBox.PatchStyle.orangeLight);
			else
				box.changeStyle(NinePatchBox.PatchStyle.orangeNew);

			setTint(skinSource.owned);
		}
	}

	@Override
	public void onDrawLabels() {

	}

	@Override
	public void onStop() {
		// Frees the box and returns the sprite to its pool, so the item must not be drawn
		// afterwards.
		box.dispose();
		sprite.freeToPool();
	}

	@Override
	public void onDraw() {

		box.draw();
		sprite.draw(SharedAssets.fontBatch);
	}

	public boolean isOwned() {

		return ownedSource != null ? ownedSource.owned : itemSource != null ? itemSource.owned : skinSource.owned;
	}

	public boolean isSelected() {

		if(ownedSource != null)
			return ownedSource == SkinManager.selectedNinja;
		else if(itemSource != null) 
			return itemSource == SkinManager.selectedWeapon;
		else 
			return skinSource == SkinManager.selectedShip;
	}

	/**
	 * Returns the skin's cost, read from whichever source is set.
	 */
	public long getCount() {

		return ownedSource != null ? ownedSource.cost : itemSource != null ? itemSource.cost : skinSource.cost;
	}

	/**
	 * Only sets the flag, so the tile stays gray until refreshColor runs.
	 */
	public void markOwned() {

		if(ownedSource != null)
			ownedSource.owned = true;
		else if(itemSource != null)
			itemSource.owned = true;
		else
			skinSource.owned = true;
	}

}
