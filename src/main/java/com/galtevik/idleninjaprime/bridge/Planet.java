/*
 * Represents one planet on the galaxy map: its image, an optional animated decoration, an optional
 * dark-energy glow and flag, a check mark for cleared planets, and a purple beam to the next
 * planet. layout asks PlanetFactory to pick the look from planetIndex and GalaxyLayout for the
 * position, then centres every sprite there and tints by progress. animate and onDraw run each
 * frame; onDraw paints glow, planet, decoration, flag and check mark in that back-to-front order.
 * onStop returns every sprite to its pool, after which the planet must not be drawn.
 */
package com.galtevik.idleninjaprime.bridge;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.atlas.BeamEmitter;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.Lifecycle;

public class Planet implements Lifecycle {

    /**
     * PlanetFactory overwrites this with 80, 60 or 50 by planet size; in this class it only lifts
     * the flag above the centre by 80% of it.
     */
    float radius = 150; // Distance for affixing decorations

    public int planetIndex;
    LocationType mode;

    SnappedSprite checkMark;

    BeamEmitter connector;
    SnappedSprite planetImage;
    PlanetDecoration decoration;
    SnappedSprite flag;
    SnappedSprite darkEnergy;
    float moveTimer = 0;

    public Planet(int planetIndex) {
        this(planetIndex, LocationType.expanse);
    }

    public Planet(int planetIndex, LocationType mode) {
        this.planetIndex = planetIndex;
        this.mode = mode;
        checkMark = SnappedSprite.obtainFromRegion(GameRegions.check_mark);
        connector = new BeamEmitter(BeamEmitter.BeamStyle.purple);
        planetImage = SnappedSprite.obtainWhitePixel();
        decoration = null;
        flag = null;
        darkEnergy = null;
        layout();
    }

    public void layout() {
        // setupPlanet may assign a new decoration, so the old decoration's sprite is returned to
        // the pool first.
        if (decoration != null) decoration.sprite.freeToPool();
        PlanetFactory.setupPlanet(this, planetIndex);
        GalaxyLayout.placePlanet(planetIndex);
        // placePlanet reports its result through static fields, so they are read right after the
        // call, before anything else can place another planet.
        float X = GalaxyLayout.planetX;
        float Y = GalaxyLayout.planetY;
        planetImage.setCenteredBounds(X, Y, 264.0f, 264.0f);
        checkMark.fitWidthKeepAspect(100.0f);
        checkMark.setCenter(X, Y);
        if (decoration != null) decoration.setCenter(X, Y);
        if (darkEnergy != null) darkEnergy.setCenter(X, Y);
        // The flag's bottom edge sits at 80% of radius above the centre, shifted 24 units right.
        if (flag != null) flag.setCenter(X + 24.0f,  Y + flag.getHeight() / 2.0f + radius * 0.80f);
        // Planets from SaveData.planet onward are not yet cleared and show white with the check
        // mark hidden and parked far away; with SaveData.planet at 3, index 2 is grey with a check
        // mark and index 3 is white.
        if (planetIndex >= SaveData.planet) {
            planetImage.setColor(Color.WHITE);
            checkMark.setAlpha(0);
            checkMark.setCenter(0, 10000);
        } else {
            planetImage.setColor(Color.GRAY);
            checkMark.setAlpha(1);
        }
    }

    public void fade(float a) {
        if (darkEnergy != null) darkEnergy.setAlpha(a);
        planetImage.setAlpha(a);
        if (decoration != null) decoration.sprite.setAlpha(a);
        if (flag != null) flag.setAlpha(a);
        checkMark.setAlpha(a);
    }

    public void connectTo(Planet next) {
        // The beam's alpha is reset to 0.75 each time it is aimed.
        connector.beamSprite.setAlpha(0.75f);
        float startX = planetImage.getCenterX();
        float endX = next.planetImage.getCenterX();
        float startY = planetImage.getCenterY();
        float endY = next.planetImage.getCenterY();
        // aimBeam takes both x values first, then both y values.
        connector.aimBeam(startX, endX, startY, endY);
    }

    @Override
    public void onDrawLabels() {

    }

    @Override
    public void onStop() {
        planetImage.freeToPool();
        if (decoration != null) decoration.sprite.freeToPool();
        if (flag != null) flag.freeToPool();
        if (darkEnergy != null) darkEnergy.freeToPool();
        checkMark.freeToPool();
        connector.clearParticles();
    }

    public void animate() {
        if (decoration != null) decoration.update();
        if (darkEnergy != null) {
            moveTimer += ScreenTouch.frameDelta;
            // Subtracting keeps the leftover time, so flips stay on a 0.65-second rhythm even when
            // frame times vary.
            if (moveTimer > 0.65f) {
                moveTimer -= 0.65f;
                darkEnergy.flip(MathUtils.randomBoolean(), MathUtils.randomBoolean());
            }
        }
    }

    @Override
    public void onDraw() {
        if (darkEnergy != null) darkEnergy.draw(SharedAssets.fontBatch);
        planetImage.draw(SharedAssets.fontBatch);
        if (decoration != null) decoration.sprite.draw(SharedAssets.fontBatch);
        if (flag != null) flag.draw(SharedAssets.fontBatch);
        checkMark.draw(SharedAssets.fontBatch);
    }
}
