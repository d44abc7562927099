/*
 * Shows one galaxy on a route as an icon sprite, with an optional completion check and shogun
 * marker stacked at the same point, each scaled by 2, plus a purple beam to another node. For a
 * node that is not a shogun, linkTo must run before update or onStop, because both reach into
 * pathBar; shogun nodes never touch it. onDraw draws the icons to SharedAssets.fontBatch but not
 * the beam.
 */
package com.galtevik.idleninjaprime.bridge;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.atlas.BeamEmitter;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

class GalaxyNode implements Lifecycle
{
    SnappedSprite galaxyIcon, checkIcon, shogunIcon;
    
    BeamEmitter pathBar;
    
    boolean hasCheck;
    
    boolean isShogun;
    
    public GalaxyNode(TextureRegion iconImage, float x, float y, boolean check, boolean shogun, boolean left)
    {
        hasCheck = check;
        isShogun = shogun;
        
        galaxyIcon = SnappedSprite.obtainFromRegion(iconImage);
        if (left)
        {
            galaxyIcon.scaleSize(2F);
        }
        else
        {
            galaxyIcon.scaleSize(2F);
        }
        galaxyIcon.setPosition(x, y);
        if (hasCheck)
        {
            checkIcon = SnappedSprite.obtainFromRegion(GameRegions.Galaxy_Complete_Check_Mark);
            checkIcon.scaleSize(2F);
            checkIcon.setPosition(x, y);
        }
        if (isShogun)
        {
            shogunIcon = SnappedSprite.obtainFromRegion(GameRegions.Shogun_Galaxy_Indicator);
            if (left)
            {
                shogunIcon.scaleSize(2F);
            }
            else
            {
                shogunIcon.scaleSize(2F);
            }
            shogunIcon.setPosition(x, y);
        }
    }

    public void update(float alpha)
    {
        galaxyIcon.setAlpha(alpha);
        if (hasCheck)
        {
            checkIcon.setAlpha(alpha);
        }
        if (isShogun)
        {
            shogunIcon.setAlpha(alpha);
        }
        else
        {
            pathBar.beamSprite.setAlpha(alpha);
        }
    }

    /**
     * Creates a new beam from this icon's centre to the other icon's centre; aimBeam takes both x
     * values before both y values.
     */
    public void linkTo(GalaxyNode otherNode)
    {
        float x1 = galaxyIcon.getCenterX();
        float y1 = galaxyIcon.getCenterY();
        float x2 = otherNode.galaxyIcon.getCenterX();
        float y2 = otherNode.galaxyIcon.getCenterY();
        
        pathBar = new BeamEmitter(BeamEmitter.BeamStyle.purpleSmall);
        pathBar.aimBeam(x1, x2, y1, y2);
    }

    @Override
    public void onDrawLabels()
    {}
    
    /**
     * Sprites go back to their pools, and the beam is cleared only for non-shogun nodes, matching
     * the nodes whose beam update fades.
     */
    @Override
    public void onStop()
    {
        galaxyIcon.freeToPool();
        if (hasCheck)
        {
            checkIcon.freeToPool();
        }
        if (isShogun)
        {
            shogunIcon.freeToPool();
        }
        else
        {
            pathBar.clearParticles();
        }
    }
    
    /**
     * The check mark is drawn last, so it sits over both the shogun marker and the icon.
     */
    @Override
    public void onDraw()
    {
        galaxyIcon.draw(SharedAssets.fontBatch);
        if (isShogun)
        {
            shogunIcon.draw(SharedAssets.fontBatch);
        }
        if (hasCheck)
        {
            checkIcon.draw(SharedAssets.fontBatch);
        }
    }
}
