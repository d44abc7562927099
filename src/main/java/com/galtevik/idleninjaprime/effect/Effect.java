/*
 * Base effect whose resetTexture draws the sprite into SharedAssets.fontBatch and whose dispose
 * frees it to its pool, while update and isFinished do nothing.
 */
package com.galtevik.idleninjaprime.effect;

import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class Effect
{
    public SnappedSprite sprite;
    
    public void resetTexture() {
        this.sprite.draw(SharedAssets.fontBatch);
    }
    
    public void update(final float delta) {
    }
    
    public void dispose() {
        this.sprite.freeToPool();
    }
    
    public boolean isFinished() {
        return false;
    }
}
