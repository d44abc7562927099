/*
 * Builds a fixed zigzag of five node offsets and their icons: x steps by 50 from 0, while y
 * alternates 32.5, -32.5, 32.5, -32.5, 32.5 because each even index subtracts 65 and each odd one
 * adds it back.
 */
package com.galtevik.idleninjaprime.bridge;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

class PlanetLayout {

    public static TextureRegion[] planets;
    public static float[][] positions;

    public static void loadLayout() {
        planets = new TextureRegion[5];
        positions = new float[5][2];
        float X = 0, Y = 65.0f / 2.0f;
        for (int i = 0; i < 5; i++) {
            positions[i][0] = X;
            positions[i][1] = Y;
            X += 50.0f;
            if (i % 2 == 0) {
                Y -= 65.0f;
            } else {
                Y += 65.0f;
            }
        }
        for (int i = 0; i < 5; i++) {
            planets[i] = GalaxyLayout.iconFor(i);
        }
    }
}
