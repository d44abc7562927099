/*
 * Shows the current sector: an orange header titled with the cycle number, a body box, five linked
 * galaxy nodes placed by PlanetLayout, and an empty-slot frame behind the current node. Progress
 * comes from SaveData: node i stands for global step cycle * 5 + i, compared with phase to mark it
 * done or current. act and onDraw run each frame, and onStop disposes every part.
 */
package com.galtevik.idleninjaprime.bridge;

import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;

class SectorPanel implements Lifecycle {

    public LabelledPanel header;
    public NinePatchBox body;
    GalaxyNode[] planets;
    public GalaxyNode selected;
    public NinePatchBox emptySlot;

    public SectorPanel(float x, float y, float w, float h) {

        String sectorLabel = "Sector " + (SaveData.cycle + 1);
        float panelX = x;
        float panelY = y;
        float offset = h / 2.0f;
        float panelW = 90.0f;
        float panelH = 70.0f;
        header = new LabelledPanel(sectorLabel, panelX, panelY + offset - 2, panelW, panelH, NinePatchBox.PatchStyle.orangeHeader, FontManager.FontSize.S);
        float bodyY = panelY - header.background.height / 2.0f;
        body = new NinePatchBox(panelX, bodyY + 10.0f, w, h, NinePatchBox.PatchStyle.orangeSmall);

        PlanetLayout.loadLayout();

        // Moves x from the panel centre to 50 units inside its left edge, the origin for the
        // layout offsets.
        x = x - w / 2.0f + 50.0f;
        float Y = body.y;
        planets = new GalaxyNode[5];
        for (int i = 0; i < 5; i++) {
            // With cycle 1 and phase 7 the nodes stand for steps 5 to 9: nodes 0 and 1 are done,
            // node 2 is current, and only node 4 gets true as the fifth argument.
            planets[i] = new GalaxyNode(
                    PlanetLayout.planets[i],
                    x + PlanetLayout.positions[i][0], Y + PlanetLayout.positions[i][1],
                    SaveData.cycle * 5 + i < SaveData.phase,
                    i == 4,
                    SaveData.cycle * 5 + i == SaveData.phase
            );
        }
        // Four links join the five nodes in order; refreshPlanets updates the same four path bars.
        for (int i = 0; i < 4; i++) {
            planets[i].linkTo(planets[i + 1]);
        }
        // phase % 5 picks the node flagged as current, node 2 in the example above.
        selected = planets[SaveData.phase % 5];
        NinePatchBox.PatchStyle emptyStyle = NinePatchBox.PatchStyle.orangeEmpty;
        // The style is a shared object, so its sizes change only for this box and are restored
        // after: the ratio is kept while unitSize becomes 4, e.g. unitSize 2 and patchPartSize 10
        // become 4 and 20.
        float oldBorderScale = emptyStyle.unitSize;
        float oldBorderWidth = emptyStyle.patchPartSize;
        float ratio = oldBorderWidth / oldBorderScale;
        emptyStyle.patchPartSize = ratio * 4;
        emptyStyle.unitSize = 4.0f;
        emptySlot = new NinePatchBox(selected.galaxyIcon.getCenterX(), selected.galaxyIcon.getCenterY(), 90.0f, 90.0f, emptyStyle);
        emptyStyle.patchPartSize = oldBorderWidth;
        emptyStyle.unitSize = oldBorderScale;
    }

    public void refreshPlanets() {
        for (int i = 0; i < 4; i++) {
            planets[i].pathBar.update();
        }
    }

    public void act(float deltaTime) {
        if (selected != null) {
            emptySlot.setAlpha(deltaTime);
        }
        for (GalaxyNode p : planets) {
            p.update(deltaTime);
        }
        body.setAlpha(deltaTime);
        header.setAlpha(deltaTime);
    }

    @Override
    public void onDrawLabels() {
        header.onStart();
    }

    @Override
    public void onStop() {
        if (selected != null) {
            emptySlot.dispose();
        }
        for (GalaxyNode p : planets) {
            p.onStop();
        }
        body.dispose();
        header.dispose();
    }

    @Override
    public void onDraw() {
        body.draw();
        header.draw();
        for (GalaxyNode p : planets) {
            // Path bars are drawn before the slot and nodes so the nodes sit on top; nodes with
            // isShogun set draw no bar.
            if (!p.isShogun) p.pathBar.render();
        }
        emptySlot.draw();
        for (GalaxyNode p : planets) {
            p.onDraw();
        }
    }
}
