/*
 * Builds and runs the galaxy view: title and version panels, a framed and cropped galaxy texture,
 * five planets chained by connector beams, a halo and name box around the saved current planet,
 * and purple beams from the screen edges to the frame and from the frame to the first and last
 * planets. The constructor and reset share the layout helpers, and their order matters because
 * later steps read positions set by earlier ones. Each tick, onPause advances beams and planet
 * animation, update applies one alpha everywhere, and onDraw renders.
 */
package com.galtevik.idleninjaprime.bridge;

import com.galtevik.idleninjaprime.atlas.BeamEmitter;
import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.ScreenLayout;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.mission.LevelStage;
import com.galtevik.idleninjaprime.progress.SaveData;

class GalaxyScreen implements Lifecycle
{
    public Planet[] planets;
    
    public LabelledPanel titleLabel, versionLabel;
    
    public BeamEmitter leftBar, rightBar, leftLine, rightLine;
    
    public TextLabel planetNameText;
    
    public SnappedSprite galaxyMap;
    
    /**
     * These are static, so every instance shares them.
     */
    public static NinePatchBox frame, planetHalo, planetLabelBox;
    
    public GalaxyScreen(float originX, float originY, float width, float height)
    {
        titleLabel = new LabelledPanel(ExpanseBridge.planet.label + " System", originX, 0 + originY + height / 2, 150, 120,
                                       NinePatchBox.PatchStyle.orangeHeaderBig, FontManager.FontSize.H1);
        titleLabel.label.tint(GameMain.clearColor);
        
        versionLabel = new LabelledPanel("6.3.2", originX, titleLabel.background.y - titleLabel.background
                .height / 2 - 14, 60, 70, NinePatchBox.PatchStyle.orangeSmall, FontManager.FontSize.S);
        
        frame = new NinePatchBox(originX, originY, width, height, NinePatchBox.PatchStyle.orangeEmpty);

        galaxyMap = SnappedSprite.obtainWhitePixel();
        layoutGalaxyMap();

        // Set before the planets are created, so anything they read from GalaxyLayout already sees
        // the frame's y; reset leaves this value as it is.
        GalaxyLayout.anchorY = frame.y;

        planets = new Planet[5];
        for (int i = 0; i < 5; i++)
        {
            planets[i] = new Planet(i);
        }
        // Four links chain the five planets, i to i + 1.
        for (int i = 0; i < 4; i++)
        {
            planets[i].connectTo(planets[i + 1]);
        }
        
        // SaveData.planet must be 0 to 4 to index this array.
        Planet planet = planets[SaveData.planet];
        float planetX = planet.planetImage.getCenterX();
        float planetY = planet.planetImage.getCenterY();
        planetHalo = new NinePatchBox(planetX, planetY, 105, 105, NinePatchBox.PatchStyle.orangeSmall);
        planetLabelBox = new NinePatchBox(planetX, planetY + planetHalo.height / 2 - 5 + 100 / 2 - 4, 275, 100, NinePatchBox.PatchStyle.orangeSmall);
        planetNameText = TextLabel.obtainSmall();
        
        leftBar = new BeamEmitter(BeamEmitter.BeamStyle.purpleBig);
        rightBar = new BeamEmitter(BeamEmitter.BeamStyle.purpleBig);
        
        layoutPlanetHalo();
        layoutSideBars();
    }

    private void setVersionText()
    {
        versionLabel.setText(LevelStage.getVersionString());
    }

    /**
     * The left bar runs from 10 px inside the bridge's left edge to 25 px inside the frame's left
     * edge, at the frame's y, and the right bar mirrors it. The frame-to-planet lines are rebuilt
     * on each call after their old particles are cleared. This must run after the planets are laid
     * out, because those lines end at the centres of planet 0 and planet 4.
     */
    private void layoutSideBars()
    {
        float leftBarLeft = ExpanseBridge.centerX - ExpanseBridge.width / 2 + 10;       
        float leftBarRight = frame.x - frame.width / 2 + 25; 
        float y = frame.y; 
        leftBar.aimBeam((leftBarLeft + leftBarRight) / 2, y, leftBarRight - leftBarLeft, 100);
        leftBar.aimBeam(leftBarLeft, leftBarRight, y, y);

        float rightBarRight = ExpanseBridge.centerX + ExpanseBridge.width / 2 - 10;
        float rightBarLeft = frame.x + frame.width / 2 - 25;  
        rightBar.aimBeam(rightBarLeft, rightBarRight, y, y);

        if (leftLine != null) leftLine.clearParticles();
        if (rightLine != null) rightLine.clearParticles();
        leftLine = new BeamEmitter(BeamEmitter.BeamStyle.purple); 
        rightLine = new BeamEmitter(BeamEmitter.BeamStyle.purple); 
        leftLine.aimBeam(frame.x - frame.width / 2 + 10, planets[0].planetImage.getCenterX(), frame.y, planets[0].planetImage.getCenterY());
        rightLine.aimBeam(planets[4].planetImage.getCenterX(), frame.x + frame.width / 2 - 10, planets[4].planetImage.getCenterY(), frame.y);
    }

    private void layoutGalaxyMap()
    {
        // Leaves 5 px between map and frame on each side.
        float width = frame.width - 10;
        float height = frame.height - 10;

        // The phase sets both the galaxy slot and the side; placePlanet later reads the slot set
        // here.
        GalaxyLayout.galaxyIndex = GalaxyLayout.mapSlot(SaveData.phase);
        GalaxyLayout.sideA = GalaxyLayout.isSideA(SaveData.phase);

        galaxyMap = SnappedSprite.obtainFromRegion(GalaxyLayout.currentRegion());

        float centerU = (galaxyMap.getU() + galaxyMap.getU2()) / 2f;
        float centerV = (galaxyMap.getV() + galaxyMap.getV2()) / 2f;

        float maxPrimitiveSize = ScreenLayout.maxPrimitiveSize;
        // This is the full UV span of the crop, halved on each side below. For
        // example, width 990 with maxPrimitiveSize 2048 gives 990 / 4 / 2048 ≈ 0.121, centred on
        // the region centre.
        float normalizedWidth = width / 4f / maxPrimitiveSize;
        float normalizedHeight = height / 4f / maxPrimitiveSize;

        // Crops the UV window around the region's centre rather than its corner; the sprite is
        // then stretched over the frame's inner area.
        galaxyMap.setRegion(centerU - normalizedWidth / 2f, centerV - normalizedHeight / 2f, centerU + normalizedWidth / 2f, centerV + normalizedHeight / 2f);
        galaxyMap.setCenteredBounds(frame.x, frame.y, width, height);
    }

    private void layoutPlanetHalo()
    {
        Planet planet = planets[SaveData.planet];
        float planetX = planet.planetImage.getCenterX();
        float planetY = planet.planetImage.getCenterY();
        // The halo spans the planet's diameter plus 80, a 40 px margin on each side, so a planet
        // of radius 50 gets a 180 square.
        planetHalo.layout(planetX, planetY, planet.radius * 2 + 80, planet.radius * 2 + 80);

        // Puts the name box's centre 38 px above the halo's top edge: half the 100 px box height,
        // less 12.
        float labelY = planetY + planetHalo.height / 2 + 100 / 2 - 12;
        // Planet index 0 gets one fixed name, and every other index gets the other.
        if (planet.planetIndex == 0)
            planetNameText.layoutText("Planet\nYates", planetHalo.x, labelY);
        else
            planetNameText.layoutText("Planet\nRigel", planetHalo.x, labelY);
        // The box width is the laid-out text width plus a 40 px margin on each side.
        planetLabelBox.layout(planetX, labelY, planetNameText.getTextWidth() + 80, 100);
        setVersionText();
    }

    /**
     * Re-lays everything for the current SaveData phase: first the map, then the planets and their
     * links, then the halo and side lines, which read planet centres.
     */
    public void reset()
    {
        layoutGalaxyMap();
        titleLabel.setText(ExpanseBridge.planet.label + " System");
        
        for (int i = 0; i < 5; i++)
        {
            planets[i].layout();
        }
        for (int i = 0; i < 4; i++)
        {
            planets[i].connectTo(planets[i + 1]);
        }
        
        layoutPlanetHalo();
        layoutSideBars();
    }

    public void update(float alpha)
    {
        leftBar.beamSprite.setAlpha(alpha);
        rightBar.beamSprite.setAlpha(alpha);
        galaxyMap.setAlpha(alpha);
        frame.setAlpha(alpha);
        planetHalo.setAlpha(alpha);
        leftLine.beamSprite.setAlpha(alpha);
        rightLine.beamSprite.setAlpha(alpha);
        versionLabel.setAlpha(alpha);
        titleLabel.setAlpha(alpha);

        for (int i = 0; i < 5; i++)
        {
            planets[i].fade(alpha);
        }

        for (int i = 0; i < 5; i++)
        {
            planets[i].connector.beamSprite.setAlpha(alpha);
        }
    }

    @Override
    public void onDrawLabels()
    {
        titleLabel.onStart();
        versionLabel.onStart();
    }
    
    @Override
    public void onStop()
    {
        leftBar.clearParticles();
        rightBar.clearParticles();
        leftLine.clearParticles();
        rightLine.clearParticles();
        planetNameText.release();
        planetHalo.dispose();
        planetLabelBox.dispose();
        frame.dispose();
        titleLabel.dispose();
        versionLabel.dispose();
        for (int i = 0; i < 5; i++)
        {
            planets[i].onStop();
        }
    }
    
    /**
     * Advances per-frame motion for the side beams, planet animation and connectors; nothing is
     * drawn here.
     */
    public void onPause()
    {
        leftBar.update();
        rightBar.update();
        leftLine.update();
        rightLine.update();
        for (int i = 0; i < 5; i++)
        {
            planets[i].animate();
            planets[i].connector.update();
        }
    }
    
    /**
     * Drawn back to front: side bars, the map with the frame over it, the halo, the
     * frame-to-planet lines, the panel backgrounds, the connectors, and last the planets, which
     * cover their connectors.
     */
    @Override
    public void onDraw()
    {
        leftBar.render();
        rightBar.render();
        galaxyMap.draw(SharedAssets.fontBatch);
        frame.draw();
        planetHalo.draw();
        leftLine.render();
        rightLine.render();
        versionLabel.updateBackground();
        titleLabel.updateBackground();
        for (int i = 0; i < 5; i++)
        {
            planets[i].connector.render();
        }
        for (int i = 0; i < 5; i++)
        {
            planets[i].onDraw();
        }
    }
}
