/*
 * One-shot animation that disposes itself as soon as advance reports a completed loop, freeing its
 * sprite and leaving ExplosionController.effects.
 */
package com.galtevik.idleninjaprime.effect;

class ExpiringEffect extends AnimatedSprite
{
    @Override
    public void update(final float delta) {
        this.advance(delta);
        if (this.looped) {
            this.dispose();
        }
    }
    
    @Override
    public void dispose() {
        this.sprite.freeToPool();
        ExplosionController.effects.removeValue(this, true);
    }
}
