/*
 * Draws a chain of link sprites from a projectile to the battle manager's position and rebuilds it
 * on every update. The constructor registers the effect in foregroundEffects. update grows or
 * shrinks the pooled link list to fit the current distance and places each link along the line.
 * The effect disposes itself once the projectile's effect field no longer points at it. Links are
 * obtained from the sprite pool and released back to it.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.atlas.GameRegions;

public class ChainLinks extends Effect {
    /**
     * Distance between link centers, and also the width each new link is fitted to; the static
     * block sets it to 42.
     */
    public static float linkSpacing;
    Array<SnappedSprite> links;
    Projectile owner;

    public ChainLinks(final Projectile p) {
        this.links = new Array<>(false, 5);
        this.owner = p;
        EffectManager.foregroundEffects.add(this);
    }

    @Override
    public void resetTexture() {
        int i = 0;
        for (int n = this.links.size; i < n; ++i) {
            this.links.get(i).draw(SharedAssets.fontBatch);
        }
    }

    @Override
    public void update(final float delta) {
        // The projectile owns the link between the two: once it points its effect elsewhere, the
        // chain removes itself.
        if (this.owner.effect != this) {
            this.dispose();
        } else {
            final float x0 = this.owner.x;
            final float y0 = this.owner.y;
            // lay enough links along the line from the projectile to the battle position
            GeometryUtil.setDirectionAndAngle(x0, y0, BattleManager.instance.posX, BattleManager.instance.posY);
            // Rounds distance / spacing to the nearest whole number, with a minimum of 1: 100
            // units gives ceil(2.38 − 0.5) = 2 links, and 63 gives ceil(1.5 − 0.5) = 1.
            final int amount = (int) Math.max(1.0, Math.ceil(GeometryUtil.length / ChainLinks.linkSpacing - 0.5f));
            final float angleDeg = GeometryUtil.angle - 90.0f;
            for (int i = 0; i < amount; ++i) {
                // Links are added only when the chain grows, so links from earlier frames are
                // reused.
                if (i >= this.links.size) {
                    final SnappedSprite link = SnappedSprite.obtainFromRegion(GameRegions.Chain_Links);
                    link.fitWidthKeepAspect(ChainLinks.linkSpacing);
                    this.links.add(link);
                }
                final SnappedSprite link = this.links.get(i);
                link.setRotation(angleDeg);
                // Link i is centered (i + 0.5) spacings from the projectile, at 21, 63, 105 and so
                // on, so consecutive links meet end to end.
                final float distance = (i + 0.5f) * ChainLinks.linkSpacing;
                link.setCenter(x0 + distance * MathUtils.cosDeg(GeometryUtil.angle), y0 + distance * MathUtils.sinDeg(GeometryUtil.angle));
            }
            // Links left over from a longer previous frame go back to the pool.
            while (this.links.size > amount) {
                this.links.pop().release();
            }
        }
    }

    @Override
    public void dispose() {
        for (int i = 0, n = this.links.size; i < n; ++i) {
            this.links.get(i).release();
        }
        this.links.clear();
        // links is null after this, so update and resetTexture must not be called on this instance
        // again.
        this.links = null;
        EffectManager.foregroundEffects.removeValue(this, true);
    }

    static {
        ChainLinks.linkSpacing = 42.0f;
    }
}
