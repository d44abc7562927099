/*
 * Builds a layered camp backdrop on top of ScrollingBackground. It has fixed sprites (mountains,
 * ground, cliff, two post layers) and scatters flags, animated sprites, craters and dirt clods
 * ahead of the camera. scroll computes the layout values and random start points, then calls
 * layout to place the fixed layers. update fills the area up to getTop with new objects in
 * BackdropManager's frontObjects and foregroundObjects lists. drawLayer and cullOffscreen draw
 * those lists behind and in front of the foreground posts. Each object more than 300 past the
 * view's left edge is returned to the pool.
 */
package com.galtevik.idleninjaprime.backdrop;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.effect.AnimatedSprite;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class CampBackground extends ScrollingBackground {

	// Textures
	public static TextureRegion[] dirtTextures;
	public static TextureRegion[] craterTextures;
	public static TextureRegion flagTexture;
	public static TextureRegion setpieceTexture;
	
	// Layout
	float backdropY;
	float foregroundY;
	float cliffX;
	float postsX;
	
	// Scrolling control
	float randomSeed;
	float elapsed;
	
	// Sprites
	SnappedSprite topCliff;
	SnappedSprite postsForeground;
	SnappedSprite postsBackground;
    SnappedSprite[] mountainLayers;
	
	public CampBackground() {
		// Every texture is scaled six times, so these are 181 by 648 source pixels, or 1086 by
		// 3888 units.
		height = 181.0f * 6f;
		width = 648 * 6f;
		
		// Set up objects
    	region = SharedAssets.atlas.findRegion("Shogun_Camp_Floor");
    	
    	topCliff = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Shogun_Camp_Top_Cliff"));
    	// Each layer is only sized here, centered at the origin; layout positions it later.
    	topCliff.setCenteredBounds(0f, 0f, topCliff.getRegionWidth() * 6, topCliff.getRegionHeight() * 6);
    	
    	postsBackground = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Shogun_Camp_Posts_Background"));
    	postsBackground.setCenteredBounds(0f, 0f, postsBackground.getRegionWidth() * 6, postsBackground.getRegionHeight() * 6);
    	
    	postsForeground = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Shogun_Camp_Posts_Foreground"));
    	postsForeground.setCenteredBounds(0f, 0f, postsForeground.getRegionWidth() * 6, postsForeground.getRegionHeight() * 6);
    	postsForeground.setScale(0.75f);
    	
        mountainLayers = new SnappedSprite[4];
        
    	mountainLayers[0] = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Shogun_Camp_Very_Distant_Mountains"));
    	mountainLayers[0].setCenteredBounds(0f, 0f, mountainLayers[0].getRegionWidth() * 6, mountainLayers[0].getRegionHeight() * 6);
    	
        mountainLayers[1] = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Shogun_Camp_Distant_Mountains"));
        mountainLayers[1].setCenteredBounds(0f, 0f, mountainLayers[1].getRegionWidth() * 6, mountainLayers[1].getRegionHeight() * 6);
        
    	mountainLayers[2] = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Shogun_Camp_Close_Mountains"));
    	mountainLayers[2].setCenteredBounds(0f, 0f, mountainLayers[2].getRegionWidth() * 6, mountainLayers[2].getRegionHeight() * 6);
    	
    	flagTexture = SharedAssets.atlas.findRegion("Shogun_Camp_Flag_Foreground");
    	setpieceTexture = SharedAssets.atlas.findRegion("Shogun_Camp_Setpiece_01");
    	
    	// Region names run from suffix 01 to 08 for dirt and from 01 to 03 for craters. The static
    	// arrays are refilled on every construction.
    	dirtTextures = new TextureRegion[8];
    	for (int i = 0; i < 8; i++) {
    		dirtTextures[i] = SharedAssets.atlas.findRegion("Shogun_Camp_Dirt_0" + (i + 1));
    	}
    	
    	craterTextures = new TextureRegion[3];
    	for (int i = 0; i < 3; i++) {
    		craterTextures[i] = SharedAssets.atlas.findRegion("Shogun_Camp_Crater_0" + (i + 1));
    	}
	}
	
	private void spawnCloud(float centerX) {
		// Configure cloud sprite
		AnimatedSprite cloud = new AnimatedSprite();
		// Plays the shogunFlag frames at a random frame duration of 0.2 to 0.3. The y comes to
		// halfViewHeight - 150 plus 0 to 30.
		cloud.play(AnimationSet.shogunFlag.frames, MathUtils.random(0.2f, 0.3f), centerX, ScreenTouch.halfViewHeight - 237f + MathUtils.random(0, 30) + 87f);
		// A random starting frameTime keeps neighbouring animations out of step.
		cloud.frameTime = MathUtils.random(0f, 0.2f);
		cloud.sprite.setRotation(0f);
		
		BackdropManager.frontObjects.add(cloud);
	}
	
	private void spawnDebris(TextureRegion texture) {
		// Configure the Effect before spawning
		Effect effect = new Effect();
		effect.sprite = SnappedSprite.obtainFromRegion(texture);
		effect.sprite.scaleSize(6f);
		// x falls within half a width past cursorX. y stays 50 inside the bottom of the view and
		// 280 below its top.
		effect.sprite.setCenter(cursorX + MathUtils.random(0f, width / 2), MathUtils.random(-ScreenTouch.halfViewHeight + 50f, ScreenTouch.halfViewHeight - 50f - 230f));
		BackdropManager.frontObjects.add(effect);
	}
	
	@Override
	public void update() {
		// Flags spawn every 1000 to 6500 units up to getTop. Their y puts the scaled flag's center
		// at the view bottom plus half its height, then drops it by up to 400.
		float maxX = getTop();
		
		// Spawn flags into the foreground until we reach the threshold
        while (nextSpawnX < maxX) {

        	// Instantiate and configure the sprite.
        	SnappedSprite sprite = SnappedSprite.obtainFromRegion(flagTexture);
        	sprite.scaleSize(6f);
        	sprite.setScale(0.75f);
        	
        	ParallaxSprite2 parallax = new ParallaxSprite2(
        			sprite, 
					nextSpawnX,
					-ScreenTouch.halfViewHeight + (sprite.getRegionHeight() * 6 / 2) - MathUtils.random(0, 400));
        	BackdropManager.foregroundObjects.add(parallax);
        	
        	// Randomly increment the next spawn point
            nextSpawnX += MathUtils.random(1000, 6500);
        }
        
        // Offset the spawn area; undone at the end
        cursorX += 200f;
        
		// The 200 shift and the undo on the last line cancel out, so cursorX moves forward by
		// width / 2 per call, which is 1944 here. The objects spawn 200 further ahead.
		cursorX += width / 2f;
        // Animated sprites are spaced 500 to 2000 apart across half a width past the cursor.
        for (float cloudX = cursorX; cloudX < cursorX + width / 2f; cloudX += MathUtils.random(500, 2000)) {
			spawnCloud(cloudX);
		}
        
        // Spawn some craters
        int createrCount = MathUtils.random(3, 7 + 1);
        for (int i = 0; i < createrCount; i++) {
        	spawnDebris(craterTextures[MathUtils.random(0, 2)]);
        }
        
        // Spawn some dirt clods
        int dirtCount = MathUtils.random(8, 11 + 1);
        for (int i = 0; i < dirtCount; i++) {
        	spawnDebris(dirtTextures[MathUtils.random(0, 7)]);
        }
        
        cursorX -= 200f;
	}
	
	@Override
	public void scroll() {
		super.scroll();
		
		// These layer values come from the view height and are passed as the first argument to
		// placeLayer.
		postsX = ScreenTouch.halfViewHeight - (postsBackground.getHeight() / 2f);
		cliffX = ScreenTouch.halfViewHeight - 135f - (topCliff.getHeight() / 2f);
		// The ground height is the view height minus the cliff height and 135. Centering it at
		// -halfViewHeight + groundHeight/2 puts its lower edge on the view's bottom.
		float groundHeight = ScreenTouch.viewHeight - topCliff.getHeight() - 200f + 65f;
        sprite.setCenteredBounds(0f, -ScreenTouch.halfViewHeight + (groundHeight / 2), width, groundHeight);
        
		
        // Initialize scrolling foreground sprites
        randomSeed = MathUtils.random(0, 10000);
        // The first flag lands 100 to 3500 in, and spawning starts half a width before bottom.
        nextSpawnX = MathUtils.random(100, 3500);
        
        // Start of the spawn area
        cursorX = bottom - width / 2f;
        
        backdropY = -bottom - 200f + 954f;
        
        foregroundY = MathUtils.random(0, 1000);
        
        elapsed = 0;
        
        // layout runs last, because it reads the postsX, cliffX, backdropY and foregroundY values
        // set above.
        layout();
	}
	
	@Override
	public void layout() {
		// Position static scrolling layers
        placeLayer(topCliff, cliffX, backdropY, 1f);
        placeLayer(postsBackground, postsX, backdropY, 1f);
        // The last argument rises from 0.05 for the farthest mountains to 1.15 for the foreground
        // posts.
        placeLayer(postsForeground, -ScreenTouch.halfViewHeight + (postsForeground.getHeight() / 2f) - 100f, foregroundY, 1.15f);
        
        // Position static mountain layers
        placeLayer(mountainLayers[0], ScreenTouch.halfViewHeight - mountainLayers[0].getHeight() / 2f, 0f, 0.05f);
        placeLayer(mountainLayers[1], ScreenTouch.halfViewHeight - mountainLayers[1].getHeight() / 2f, 0f, 0.1f);
        placeLayer(mountainLayers[2], ScreenTouch.halfViewHeight - mountainLayers[2].getHeight() / 2f, 0f, 0.2f);
	}
	
	@Override
	public void drawLayer() {
        // Layers are drawn back to front: mountains, ground, cliff, rear posts, then frontObjects.
        mountainLayers[0].draw(SharedAssets.fontBatch);
        mountainLayers[1].draw(SharedAssets.fontBatch);
        mountainLayers[2].draw(SharedAssets.fontBatch);
		
		// Draw scrolling static background layers
		sprite.draw(SharedAssets.fontBatch);
		topCliff.draw(SharedAssets.fontBatch);
		postsBackground.draw(SharedAssets.fontBatch);
		
        // Draw and cull objects that scroll just behind the foreground posts
        float maxX = CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - 300f;
        // The loop runs backwards, so removeIndex never skips an element. Each culled sprite goes
        // back to its pool before its effect is dropped.
        for (int i = BackdropManager.frontObjects.size - 1; i >= 0; i--) {
        	Effect effect = BackdropManager.frontObjects.get(i);
        	effect.update(ScreenTouch.frameDelta);
        	SnappedSprite sprite = effect.sprite;
        	sprite.draw(SharedAssets.fontBatch);
        	if (sprite.getCenterX() < maxX) {
        		sprite.freeToPool();
        		BackdropManager.frontObjects.removeIndex(i);
        	}
        }
	}
	
	@Override
	public void cullOffscreen() {
		// Draw setpiece foreground sprite
		postsForeground.draw(SharedAssets.fontBatch);
		
        // Draw and cull objects that scroll on top of the foreground posts
        float maxX = CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - 300f;
        for (int i = BackdropManager.foregroundObjects.size - 1; i >= 0; i--) {
        	Effect effect = BackdropManager.foregroundObjects.get(i);
        	effect.update(ScreenTouch.frameDelta);
        	SnappedSprite sprite = effect.sprite;
        	sprite.draw(SharedAssets.fontBatch);
        	if (sprite.getCenterX() < maxX) {
        		sprite.freeToPool();
        		BackdropManager.foregroundObjects.removeIndex(i);
        	}
        }
	}
}
