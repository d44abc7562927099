/*
 * Builds two half-transparent quads textured with the white pixel region and sends them to the
 * shared font batch. Each build method resets vertexIndex and writes eight vertices into the
 * 40-float array. flush submits the whole array, so a build must come before each flush.
 */
package com.galtevik.idleninjaprime.atlas;

import com.galtevik.idleninjaprime.engine.SharedAssets;

public class ShapeDrawer {

    com.badlogic.gdx.graphics.Texture region;
    float color;
    float u, v;
    // two quads of four vertices, each vertex x, y, color, u, v
    float[] vertices = new float[40];

    public ShapeDrawer(com.badlogic.gdx.graphics.Color col) {
        region = GameRegions.whitePixel.getTexture();
        // Sets alpha 0.5 on the Color passed in, changing the caller's object, then packs the
        // colour into float bits once.
        col.a = 0.5f;
        color = col.toFloatBits();
        this.u = GameRegions.whitePixel.getU();
        this.v = GameRegions.whitePixel.getV();

    }

    /**
     * Static, so it is shared by every ShapeDrawer; each build resets it to 0 before writing.
     */
    static int vertexIndex;

    /**
     * Writes five floats per vertex, so eight calls fill the 40-float array exactly; a ninth call
     * would overrun it.
     */
    private void addVertex(float x, float y) {

        vertices[vertexIndex++] = x; // x
        vertices[vertexIndex++] = y; // y
        vertices[vertexIndex++] = color; // color
        vertices[vertexIndex++] = u; // u
        vertices[vertexIndex++] = v; // v
    }


    public void flush() {
        // The batch draws 20 floats per quad, so the 40 floats make two quads.
        SharedAssets.fontBatch.draw(region, vertices, 0, vertices.length);
    }

    public void buildFan(
            float centerX, float radius,
            float angle, float radius2, float corner,
            float inner
    ) {
        vertexIndex = 0;

        addVertex(radius, angle);

        addVertex(centerX, corner);
        addVertex(centerX, radius2);

        addVertex(radius, angle);
        addVertex(radius, angle);
        addVertex(radius, inner);
        addVertex(centerX, corner);
        addVertex(radius, angle);
    }

    /**
     * The first four vertices form one quad and the last four another; both end up in the same
     * flush.
     */
    public void buildStrip(float topY, float bottomY,
                           float leftOuter, float leftInner,
                           float rightInner, float rightOuter) {
        vertexIndex = 0;

        addVertex(leftOuter, topY);
        addVertex(leftInner, topY);
        addVertex(rightInner, bottomY);

        addVertex(leftOuter, topY);
        addVertex(leftInner, topY);
        addVertex(rightInner, bottomY);
        addVertex(rightOuter, bottomY);
        addVertex(leftInner, topY);
    }
}
