/*
 * Draws one animated bundle card in the shop list. setup loads the character, ship and icon
 * sprites and builds three orbiting gems. The optional add calls attach credit particles, a cypher
 * icon, plasma orbs or a shard ring, each gated by a has flag, and reset then places the card at
 * scale 1. On each update the card compares itself to ShopScreen.selectedBundle: the selected card
 * grows to scale 1 and animates, while the others shrink to 0.5 and stop. place and applyScale
 * position and scale every part, dispose draws them onto the shared font batch and release returns
 * the sprites to their pools.
 */
package com.galtevik.idleninjaprime.shop.bundle;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.purchase.MenuItem;
import com.galtevik.idleninjaprime.shop.ItemCard;
import com.galtevik.idleninjaprime.shop.ShopScreen;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.skins.SkinRegistry;

public class BundleCard extends ItemCard {
	
	public SnappedSprite wheelSprite;
	public SnappedSprite gemSprite;
	public SnappedSprite burstSprite;
	
	public SnappedSprite starburst1;
	public SnappedSprite starburst2;
	public SnappedSprite cypherSprite;
	
	/**
	 * Read without a null check in applyScale, dispose, updateAnimations and release, so
	 * addCredits must run before reset, even with an amount of 0.
	 */
	public Array<CreditParticle> credits;
	public Array<OrbitingGem> gems;
	public Array<PlasmaOrbiter> orbs;
	public Array<ShardFloater> ring;
	
	/**
	 * Half-widths of the orb ellipse, set by addOrbs and multiplied by scale in place.
	 */
	float orbRadiusX;
	float orbRadiusY;
	
	TextureRegion[] gemFrames;
	TextureRegion[] wheelFrames;
	
	int gemFrame; 
	int wheelFrame;
	
	/**
	 * Both timers count ScreenTouch.fixedDelta seconds and start at a random 0 to 0.2, so separate
	 * cards begin their frame cycles at different offsets.
	 */
	float gemTimer;
	float wheelTimer;
	float bobPhase;
	float tiltPhase;
	/**
	 * The gem orbit centre sits this far below the card centre, times scale. It is 100 after a
	 * nonzero addCredits, or whatever addCreditsWithSpread passes.
	 */
	float creditSpread;
	
	boolean hasRing;
	boolean hasOrbs;
	boolean hasCypher;
	
	/**
	 * Counts seconds. positionCypher turns it into 60 degrees per second, so the icon makes one
	 * lap every 6 seconds.
	 */
	float cypherAngle = 0f;
	
	private void positionCypher() {
		// For example, cypherAngle 1.5 gives 90 degrees, which puts the icon 130 * scale along +y
		// from the centre (65 at scale 0.5).
		float angle = 360f * (float)cypherAngle / 6f;
		float radius = 130 * scale;
		cypherSprite.setPosition(
				posX + MathUtils.cosDeg(angle) * radius, 
				posY + MathUtils.sinDeg(angle) * radius);
	}
	
	public BundleCard addCredits(int amount) {
		this.credits = new Array<CreditParticle>(true, amount);
		
		if (amount != 0) {
			creditSpread = 100f;
			
			boolean b = true;
			
			// Sizes alternate true/false and phases spread evenly over CreditParticle's 18-second
			// loop. With amount 10 the phases are 0, 1.8, 3.6 and so on.
			for (int i = 0; i < amount; ++i) {
				this.credits.add(new CreditParticle((float)i / (float)amount * 18f, b));
				
				if (b == false) {
					b = true;
				} else {
					b = false;
				}
			}
		}
		
		return this;
	}
	
	public BundleCard addCreditsWithSpread(int amount, float spread) {
		// Runs after addCredits so the given spread replaces the default of 100.
		addCredits(amount);
		creditSpread = spread;
		return this;
	}
	
	public BundleCard addOrbs(int amount, float xr, float yr) {
		
		orbRadiusX = xr;
		orbRadiusY = yr;
		
		hasOrbs = true;
		orbs = new Array<PlasmaOrbiter>();
		for (int i = 0; i < amount; ++i) {
			// Orbs start at the origin; place gives each its real centre on the ellipse.
			this.orbs.add(new PlasmaOrbiter(0,0, scale));
		}
		return this;
	}
	
	public BundleCard setup(MenuItem item, String charSkin, String shipSkin, TextureRegion icon) {
		
		// Clears every feature flag so only add calls made after setup turn features back on.
		hasRing = false;
		active = false;
		hasCypher = false;
		hasOrbs = false;
		
		box = new NinePatchBox(0, 0, 350, 350, NinePatchBox.PatchStyle.skillBlue);
		
		gemTimer = MathUtils.random(0.2f);
		wheelTimer = MathUtils.random(0.2f);
		
		gemFrame = 0;
		wheelFrame = 0;
		
		this.item = item;
		
		wheelFrames = SkinRegistry.findShip(shipSkin).lightThrusters;
		wheelSprite = SnappedSprite.obtainFromRegion(wheelFrames[0]);
		
		gemFrames = SkinRegistry.findNinja(charSkin).idle;
		gemSprite = SnappedSprite.obtainFromRegion(gemFrames[0]);
		
		burstSprite = SnappedSprite.obtainFromRegion(icon);
		
		starburst1 = SnappedSprite.obtainFromRegion(GameRegions.Bundle_Starburst_1);
		starburst2 = SnappedSprite.obtainFromRegion(GameRegions.Bundle_Starburst_2);
		
		bobPhase = 0f;
		tiltPhase = 0f;
		
		// Base size 5 matches the 5 * scl that applyScale uses for these three sprites.
		wheelSprite.scaleSize(5);
		gemSprite.scaleSize(5);
		burstSprite.scaleSize(5);

		burstSprite.setRotation(45);
		gemSprite.flip(true, false);
		
		Array<TextureRegion> geming = new Array<TextureRegion>();
		
		// one random skill gem from each of the first six masteries
		for (int i = 0; i < 6; ++i ) {
			// MathUtils.random(5) is inclusive, so each pick is one of six gems; Mastery.all needs
			// at least six entries.
			geming.add(Mastery.all[i].skillGems[MathUtils.random(5)]);
		}
		
		gems = new Array<OrbitingGem>();
		
		// Each OrbitingGem removes its pick from geming, so the three gems get distinct regions
		// and start 120 degrees apart.
		new OrbitingGem(gems, geming, 0f);		
		new OrbitingGem(gems, geming, 120f);
		new OrbitingGem(gems, geming, 240f);
		
		return this;
	}

	@Override
	public void dispose() {
		
		// Drawn back to front: box, starbursts (active card only), credits, orbs, ring, ship,
		// cypher, character, icon, gems.
		box.draw();
		
		if (active) {
			starburst1.draw(SharedAssets.fontBatch);
			starburst2.draw(SharedAssets.fontBatch);
		}
		
		{
			int count = credits.size;
			for (int i = 0; i < count; ++i) {
				credits.get(i).sprite.draw(SharedAssets.fontBatch);
			}
		}
		
		if (hasOrbs) {
			int count = orbs.size;
			for (int i = 0; i < count; ++i) {
				orbs.get(i).sprite.draw(SharedAssets.fontBatch);
			}
		}
		
		if (hasRing) {
			int count = ring.size;
			for (int i = 0; i < count; ++i) {
				ring.get(i).sprite.draw(SharedAssets.fontBatch);
			}
		}
		
		wheelSprite.draw(SharedAssets.fontBatch);
		
		if (hasCypher) {
			cypherSprite.draw(SharedAssets.fontBatch);
		}
		
		gemSprite.draw(SharedAssets.fontBatch);
		burstSprite.draw(SharedAssets.fontBatch);
		
		{
			int count = gems.size;
			for (int i = 0; i < count; ++i) {
				gems.get(i).sprite.draw(SharedAssets.fontBatch);
			}
		}
	}
	
	@Override
	public void update(float timeDelta) {


		if (this == ShopScreen.selectedBundle) {
			if (!active) {
				active = true;
			}

			
			// Scales are compared exactly. place is only called with 0.5 or 1 here, and reset
			// leaves the card at 1.
			if (scale == 0.5f) {
				place(posX, posY, 1f);
			}

		} else {
			if (active) {
				active = false;
			}

			if (scale == 1f) {
				place(posX, posY, 0.5f);
			}
			
		}
		
		// Only the selected card animates; the others keep their last frame.
		if (active) {
			updateAnimations(timeDelta);
		}
	}
	
	@Override
	public void place(float x, float y, float scl) {
		posX = x;
		posY = y;
		
		// Scale is applied first because every offset below multiplies by it.
		applyScale(scl);
		
		wheelSprite.setPosition(posX, posY + 75f * scale);
		gemSprite.setPosition(posX - 120f * scale, posY - 50f * scale);
		burstSprite.setPosition(posX + 120f * scale, posY - 50f * scale);
		
		box.layout(posX, posY, 350f * scale, 350f * scale);
		
		starburst1.setPosition(posX, posY);
		starburst2.setPosition(posX, posY);
		
		if (hasCypher) {
			positionCypher();
		}
		
		if (hasRing) {
			
			// Six shards make angles 0, 60, 120 and so on. For example, shard 1 sits at (55,
			// 110.6) * scale from the card centre: cos 60 * 110, then 50 + sin 60 * 70.
			float xx = posX;
			float yy = posY + 50f * scale;
			
			float radiusX = 110 * scale;
			float radiusY = 70 * scale;
			
			int count = ring.size;
			for (int i = 0; i < count; ++i) {
				float angle = (360f * i) / (float)count;
				ring.get(i).sprite.setPosition(
						xx + MathUtils.cosDeg(angle) * radiusX, 
						yy + MathUtils.sinDeg(angle) * radiusY);
			}
			
		}
		
		if (hasOrbs) {
			
			float xx = posX;
			float yy = posY;
			
			float radiusX = orbRadiusX * scale;
			float radiusY = orbRadiusY * scale;
			
			int count = orbs.size;
			for (int i = 0; i < count; ++i) {
				float angle = (360f * i) / (float)count;
				// Orbs receive a centre rather than a sprite position.
				orbs.get(i).setOrigin(
						xx + MathUtils.cosDeg(angle) * radiusX, 
						yy + MathUtils.sinDeg(angle) * radiusY);
			}
			
		}
		// Advances one animation step with the fixed delta so sprites move to the new place at
		// once, even on inactive cards; each place call therefore also advances the timers.
		updateAnimations(ScreenTouch.fixedDelta);
	}
	
	@Override
	public void applyScale(float scl) {

		// Does nothing when the scale is unchanged. That is why reset first sets scale to 0: it
		// forces this path.
		if (this.scale != scl) {
			
			this.scale = scl;
			
			
			box.layout(posX, posY, 350f * scl, 350f * scl);
			wheelSprite.scaleSize(5 * scl);
			gemSprite.scaleSize(5 * scl);
			burstSprite.scaleSize(5 * scl);
			
			{
				int count = gems.size;
				for (int i = 0; i < count; ++i) {
					// Gems, credits, ring, orbs and cypher use 4 * scl; the three main sprites use
					// 5 * scl and the starbursts use scl.
					gems.get(i).sprite.scaleSize(4f * scl);
				}
			}
			
			{
				int count = credits.size;
				for (int i = 0; i < count; ++i) {
					credits.get(i).sprite.scaleSize(4f * scl);
				}
			}
			
			starburst1.scaleSize(scl);
			starburst2.scaleSize(scl);
			
			if (hasRing) {
				int count = ring.size;
				for (int i = 0; i < count; ++i) {
					ring.get(i).sprite.scaleSize(4f * scl);
				}
			}
			
			if (hasOrbs) {
				int count = orbs.size;
				for (int i = 0; i < count; ++i) {
					orbs.get(i).sprite.scaleSize(4f * scl);
				}
			}
			
			if (hasCypher) {
				cypherSprite.scaleSize(4f * scl);
			}
			
		}
	}
	
	public BundleCard addCypher() {
		hasCypher = true;
		cypherSprite = SnappedSprite.obtainFromRegion(GameRegions.Cypher_Icon);
		cypherAngle = 0f;
		return this;
	}
	
	public void updateAnimations(float timeDelta) {
		
		// timeDelta is used only for the gems and credits. Frames, bob, tilt, ring, orbs and
		// cypher advance by ScreenTouch.fixedDelta.
		gemTimer += ScreenTouch.fixedDelta;
		
		if (gemTimer >= 0.3f) {
			// Subtracting rather than zeroing keeps the overshoot, so the average stays at 0.3 s
			// per character frame and 0.4 s per ship frame.
			gemTimer -= 0.3f;
			gemFrame++;
			
			if (gemFrame >= gemFrames.length) {
				gemFrame = 0;
			}
			
			gemSprite.setRegion(gemFrames[gemFrame]);
			gemSprite.flip(true, false);
		}
		
		wheelTimer += ScreenTouch.fixedDelta;
		
		if (wheelTimer >= 0.4f) {
			wheelTimer -= 0.4f;
			wheelFrame++;
			
			if (wheelFrame >= wheelFrames.length) {
				wheelFrame = 0;
			}
			
			wheelSprite.setRegion(wheelFrames[wheelFrame]);
		}
		
		float ss = creditSpread * scale;
		{
			int count = gems.size;
			for (int i = 0; i < count; ++i) {
				// The gems circle a point creditSpread * scale below the card centre.
				gems.get(i).update(posX, posY - ss, scale, timeDelta);
			}
		}
		
		{
			int count = credits.size;
			for (int i = 0; i < count; ++i) {
				credits.get(i).update(posX, posY + 60f * scale, scale, timeDelta);
			}
		}
		
		bobPhase += ScreenTouch.fixedDelta;
		// A 5-second bob cycle. For example, bobPhase 7 gives cycle 0.4, which falls in the first
		// half with eased input 0.8; the second half runs the linear curve from 1 back toward 0.
		float cycle = (bobPhase % 5f) / 5f;
		float bob = 0f;
		
		if (cycle < 0.5f) {					
			bob = Easing.easeInOutCubic.apply(cycle * 2f, 0f, 1f, 1f);
		} else {					
			bob = Easing.linear.apply((cycle - 0.5f) * 2f, 1f, -1f, 1f);
		}
		
		// Small cards do not bob.
		if (scale == 0.5f) {
			bob = 0f;
		}
		
		// Overrides place's 75 offset. The ship moves between 50 and 85 times scale above the
		// centre as bob goes from 0 to 1.
		wheelSprite.setPosition(posX, posY + (50f + 35f * bob) * scale );
		
		tiltPhase += ScreenTouch.fixedDelta;
		
		// A 4-second cycle that swings tilt between -1 and 1, giving rotations of 30 to 60 degrees
		// around the base 45.
		float tiltPhaseCycle = (tiltPhase % 4f) / 4f;
		float tilt = 0f;
		
		if (tiltPhaseCycle < 0.5f) {
			tilt = Easing.easeInOutCubic.apply(tiltPhaseCycle * 2f, -1f, 2f, 1f);
		} else {
			tilt = Easing.easeInOutCubic.apply((tiltPhaseCycle - 0.5f) * 2f, 1f, -2f, 1f);
		}
		
		burstSprite.setRotation(tilt * 15f + 45f);
		
		starburst1.rotate(-0.1f);
		starburst2.rotate(-0.12f);
		
		// Feeds Spark's shared static timers from this card's centre on every animation step.
		Spark.spawnBurst(posX, posY);
		
		if (hasRing) {
			int count = ring.size;
			for (int i = 0; i < count; ++i) {
				ring.get(i).update(ScreenTouch.fixedDelta);
			}
		}
		
		if (hasOrbs) {
			int count = orbs.size;
			for (int i = 0; i < count; ++i) {
				orbs.get(i).update(ScreenTouch.fixedDelta);
			}
		}
		
		if (hasCypher) {
			cypherAngle += ScreenTouch.fixedDelta;
			
			positionCypher();
		}
	}
	
	public BundleCard addRing() {
		hasRing = true;
		
		ring = new Array<ShardFloater>();
		
		for (int i = 0; i < 6; ++i) {
			ring.add(new ShardFloater(0,0, scale));
		}
		
		return this;
	}

	/**
	 * Scale 0 guarantees applyScale sizes everything on this first placement at scale 1.
	 */
	public BundleCard reset() {
		scale = 0f;
		place(0,0,1f);
		return this;
	}
	
	@Override
	public void release() {
		
		// Returns every pooled sprite. After this call the card must not be drawn again.
		starburst1.freeToPool();
		starburst2.freeToPool();
		
		box.dispose();
		
		wheelSprite.freeToPool();
		gemSprite.freeToPool();
		burstSprite.freeToPool();
		
		{
			int count = gems.size;
			for (int i = 0; i < count; ++i) {
				gems.get(i).sprite.freeToPool();
			}
		}
		
		{
			int count = credits.size;
			for (int i = 0; i < count; ++i) {
				credits.get(i).sprite.freeToPool();
			}
		}
		
		if (hasRing) {
			int count = ring.size;
			for (int i = 0; i < count; ++i) {
				ring.get(i).sprite.freeToPool();
			}
		}
		
		if (hasOrbs) {
			int count = orbs.size;
			for (int i = 0; i < count; ++i) {
				orbs.get(i).sprite.freeToPool();
			}
		}
		
		if (hasCypher) {
			cypherSprite.freeToPool();
		}
	}
}
