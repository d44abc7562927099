/*
 * Draws a link between two NinePatchBoxes: two BeamEmitters run along edges of the boxes, and a
 * ShapeDrawer fills the area between them, all in one BeamStyle color. Each link call only aims
 * the beams and builds the shape from box edges inset by 8. draw then flushes the shape and
 * renders both beams. show clears the beams' particles, and hide advances them with update.
 */
package com.galtevik.idleninjaprime.atlas;

public class PatchConnector {

    BeamEmitter outerPatch;
    BeamEmitter innerPatch;
    ShapeDrawer linePainter;

    public PatchConnector() {
        outerPatch = new BeamEmitter(BeamEmitter.BeamStyle.lightBlue);
        innerPatch = new BeamEmitter(BeamEmitter.BeamStyle.lightBlue);
        linePainter = new ShapeDrawer(BeamEmitter.BeamStyle.lightBlue.color);
    }

    public PatchConnector(BeamEmitter.BeamStyle style) {
        outerPatch = new BeamEmitter(style);
        innerPatch = new BeamEmitter(style);
        linePainter = new ShapeDrawer(style.color);
    }

    // hands each coordinate pair to the beam in reverse order
    private void setFlippedBounds(BeamEmitter beam, float x1, float x2, float y1, float y2) {
        beam.aimBeam(x2, x1, y2, y1);
    }

    private void setBounds(BeamEmitter beam, float x1, float x2, float y1, float y2) {
        beam.aimBeam(x1, x2, y1, y2);
    }


    public void draw() {
        linePainter.flush();

        outerPatch.render();
        innerPatch.render();
    }

    public void drawRightLink(NinePatchBox fromBox, NinePatchBox toBox) {
        // The outer beam joins the top edges and the inner beam joins the bottom edges, running
        // from fromBox's right side to toBox's left side, 8 inside each box. With fromBox at x 100
        // and width 60, the start x is 122.
        setFlippedBounds(outerPatch, fromBox.x + fromBox.width / 2f - 8f, toBox.x - toBox.width / 2f + 8f, fromBox.y + fromBox.height / 2f - 8f, toBox.y + toBox.height / 2f - 8f);
        setFlippedBounds(innerPatch, fromBox.x + fromBox.width / 2f - 8f, toBox.x - toBox.width / 2f + 8f, fromBox.y - fromBox.height / 2f + 8f, toBox.y - toBox.height / 2f + 8f);
        linePainter.buildFan(fromBox.x + fromBox.width / 2f - 8f, toBox.x - toBox.width / 2f + 8f, toBox.y + toBox.height / 2f - 8f, fromBox.y + fromBox.height / 2f - 8f, fromBox.y - fromBox.height / 2f + 8f, toBox.y - toBox.height / 2f + 8f);

    }

    public void show() {
        outerPatch.clearParticles();
        innerPatch.clearParticles();
    }

    /**
     * Uses the same points as drawRightLink, but the beams get them in the given order instead of
     * swapped.
     */
    public void drawLeftLink(NinePatchBox fromBox, NinePatchBox toBox) {
        setBounds(outerPatch, fromBox.x + fromBox.width / 2f - 8f, toBox.x - toBox.width / 2f + 8f, fromBox.y + fromBox.height / 2f - 8f, toBox.y + toBox.height / 2f - 8f);
        setBounds(innerPatch, fromBox.x + fromBox.width / 2f - 8f, toBox.x - toBox.width / 2f + 8f, fromBox.y - fromBox.height / 2f + 8f, toBox.y - toBox.height / 2f + 8f);
        linePainter.buildFan(fromBox.x + fromBox.width / 2f - 8f, toBox.x - toBox.width / 2f + 8f, toBox.y + toBox.height / 2f - 8f, fromBox.y + fromBox.height / 2f - 8f, fromBox.y - fromBox.height / 2f + 8f, toBox.y - toBox.height / 2f + 8f);
    }

    public void hide() {
        outerPatch.update();
        innerPatch.update();
    }

    /**
     * Builds a vertical link. The outer beam runs along the left sides from fromBox's bottom to
     * toBox's top, and the inner beam along the right sides. buildStrip takes the two y values,
     * then both boxes' x edges.
     */
    public void drawDownLink(NinePatchBox fromBox, NinePatchBox toBox) {
        setBounds(outerPatch, fromBox.x - fromBox.width / 2f + 8f, toBox.x - toBox.width / 2f + 8f, fromBox.y - fromBox.height / 2f + 8f, toBox.y + toBox.height / 2f - 8f);
        setBounds(innerPatch, fromBox.x + fromBox.width / 2f - 8f, toBox.x + toBox.width / 2f - 8f, fromBox.y - fromBox.height / 2f + 8f, toBox.y + toBox.height / 2f - 8f);
        linePainter.buildStrip(fromBox.y - fromBox.height / 2f + 8f, toBox.y + toBox.height / 2f - 8f, fromBox.x - fromBox.width / 2f + 8f, fromBox.x + fromBox.width / 2f - 8f, toBox.x - toBox.width / 2f + 8f, toBox.x + toBox.width / 2f - 8f);

    }

}
