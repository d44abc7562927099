/*
 * Decides how each planet looks, reproducibly from its index. loadTextures must run first to fill
 * the static region arrays from the shared atlas. setupPlanet then seeds a Random with the index,
 * so the same index always yields the same size class, texture and decoration. Big planets get an
 * orbiting cloud or debris 70% of the time, mid planets a wobbling ring 70% of the time, and small
 * planets always get an orbiter. Planet 4 in expanse mode also gets dark energy and a flag, and
 * mission mode adds only a flag.
 */
package com.galtevik.idleninjaprime.bridge;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.atlas.GameRegions;

import java.util.Random;

public class PlanetFactory {

    static TextureRegion[] bigPlanets;
    static TextureRegion[] midPlanets;
    static TextureRegion[] smallPlanets;
    static TextureRegion[] midRings;
    static TextureRegion[] clouds;
    static TextureRegion[] debris;

    public static void loadTextures() {
        // These lengths set how many numbered regions are loaded, e.g. Planet_Big_1 to
        // Planet_Big_17, and bound the random picks in setupPlanet.
        bigPlanets = new TextureRegion[17];
        midPlanets = new TextureRegion[6];
        smallPlanets = new TextureRegion[8];
        midRings = new TextureRegion[3];
        clouds = new TextureRegion[2];
        debris = new TextureRegion[2];

        for (int i = 0, n = bigPlanets.length; i < n; i++) {
            bigPlanets[i] = SharedAssets.atlas.findRegion("Planet_Big_" + (i + 1));
        }
        for (int i = 0, n = midPlanets.length; i < n; i++) {
            midPlanets[i] = SharedAssets.atlas.findRegion("Planet_Mid_" + (i + 1));
        }
        for (int i = 0, n = smallPlanets.length; i < n; i++) {
            smallPlanets[i] = SharedAssets.atlas.findRegion("Planet_Small_" + (i + 1));
        }
        for (int i = 0, n = midRings.length; i < n; i++) {
            midRings[i] = SharedAssets.atlas.findRegion("Planet_Mid_Rings_" + (i + 1));
        }
        clouds[0] = SharedAssets.atlas.findRegion("Clouds_Blue");
        clouds[1] = SharedAssets.atlas.findRegion("Clouds_Poison");
        debris[0] = SharedAssets.atlas.findRegion("Asteroids");
        debris[1] = SharedAssets.atlas.findRegion("Tech_Debris");
    }

    private static void addDarkEnergy(Planet planet) {
        planet.darkEnergy = SnappedSprite.obtainFromRegion(GameRegions.Planet_Dark_Energy);
        planet.flag = SnappedSprite.obtainFromRegion(GameRegions.dark_shogun_flag);
        // Glow and flag are both drawn four times their region size.
        planet.darkEnergy.setScale(4.0f);
        planet.flag.setScale(4.0f);
    }

    public static void setupPlanet(Planet planet, int planetIndex) {
        // Every later pick comes from this Random in a fixed order, so adding or reordering a draw
        // changes the look of every planet.
        Random r = new Random(45678921 * planetIndex);
        float f = r.nextFloat();
        TextureRegion texture;
        // f below 0.5 gives a big planet, 0.5 up to 0.8 a mid one and the rest a small one; f =
        // 0.65 picks from midPlanets.
        if (f < 0.50f) {
            planet.radius = 80; // Radius for placing decorations
            texture = bigPlanets[r.nextInt(bigPlanets.length)];
            if (r.nextFloat() < 0.70f) {
                addOrbiter(planet, r);
            }
        } else if (f < 0.80f) {
            planet.radius = 60; // Radius for placing decorations
            texture = midPlanets[r.nextInt(midPlanets.length)];
            if (r.nextFloat() < 0.70f) {
                addWobbler(planet, r);
            }
        } else {
            planet.radius = 50; // Radius for placing decorations
            texture = smallPlanets[r.nextInt(smallPlanets.length)];
            addOrbiter(planet, r);
        }
        planet.planetImage.setRegion(texture);
        // Cleared before the mode checks so a repeated layout does not keep a glow or flag from
        // earlier.
        planet.darkEnergy = null;
        planet.flag = null;
        if (planetIndex == 4 && planet.mode == LocationType.expanse) {
            addDarkEnergy(planet);
        } else if (planet.mode == LocationType.mission) {
            planet.flag = SnappedSprite.obtainFromRegion(GameRegions.dark_shogun_flag);
            planet.flag.setScale(4.0f);
        }
    }

    private static void addOrbiter(Planet planet, Random r) {
        // One index picks from both debris and clouds, so the two arrays must keep the same
        // length.
        int cloudType = r.nextInt(2);
        if (r.nextBoolean()) {
            planet.decoration = new PlanetDecoration(PlanetDecoration.Motion.throbbing, debris[cloudType], r.nextFloat());
        } else {
            planet.decoration = new PlanetDecoration(PlanetDecoration.Motion.drifting, clouds[cloudType], r.nextFloat());
        }
        // A random rotation and horizontal flip make repeated textures look different.
        planet.decoration.sprite.setRotation(r.nextFloat() * 360.0f);
        planet.decoration.sprite.flip(r.nextBoolean(), false);
    }

    private static void addWobbler(Planet planet, Random r) {
        int ring = r.nextInt(3);
        planet.decoration = new PlanetDecoration(PlanetDecoration.Motion.wobbling, midRings[ring], r.nextFloat());
        // Rings tilt between -45 and 45 degrees.
        planet.decoration.sprite.setRotation(r.nextFloat() * 90.0f - 45.0f);
    }
}
