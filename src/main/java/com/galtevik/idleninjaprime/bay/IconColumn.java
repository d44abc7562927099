/*
 * Builds and drives three animated sprites stacked in a column at x = 0 on the bay screen: header,
 * body and footer. The constructor anchors all three by their bottom edges to a point 28 units
 * above the bottom of the screen's backdrop. The bay screen calls animate once per step with the
 * fixed delta and calls updateHeader from its updateAll. It calls updateFooter and updateAll from
 * its onUpdate, with the panels in between, and calls animateAll on close, which disposes all
 * three sprites.
 */
package com.galtevik.idleninjaprime.bay;

import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.effect.AnimatedSprite;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

class IconColumn {
    public AnimatedSprite header = new AnimatedSprite();
    public AnimatedSprite body;
    public AnimatedSprite footer;

    public IconColumn(SuperchargeBay screen) {
        this.header.play(AnimationSet.superchargeBay);
        this.header.sprite.setScale(1.0F);
        this.header.sprite.scaleSize(4.0F);
        // Centre that puts the header's bottom edge 28 units above the backdrop's bottom edge,
        // which is its centre minus half its height.
        float headerY = screen.backdrop.getCenterY() - screen.backdrop.getHeight() / 2.0F + this.header.sprite.getHeight() / 2.0F + 28.0F;
        this.header.sprite.setCenter(0.0F, headerY);
        this.body = new AnimatedSprite();
        this.body.play(AnimationSet.frontFog);
        this.body.sprite.setScale(1.0F);
        this.body.sprite.scaleSize(4.0F);
        // Body and footer centres are worked out so that their bottom edges line up with the
        // header's bottom edge.
        this.body.sprite.setCenter(0.0F, headerY - this.header.sprite.getHeight() / 2.0F + this.body.sprite.getHeight() / 2.0F);
        this.footer = new AnimatedSprite();
        this.footer.play(AnimationSet.wiresAndFog);
        this.footer.sprite.setScale(1.0F);
        this.footer.sprite.scaleSize(4.0F);
        this.footer.sprite.setCenter(0.0F, headerY - this.header.sprite.getHeight() / 2.0F + this.footer.sprite.getHeight() / 2.0F);
    }

    // Switches the header animation to match whether a recalibration is running.
    public void updateHeader() {
        if (Recalibration.isRecalibrating()) {
            // Checking the current animation first makes repeated calls do nothing, so frameTime
            // is reset only on an actual switch.
            if (this.header.animation == AnimationSet.superchargeBay) {
                this.header.animation = AnimationSet.superchargeBayRecalibrate;
                this.header.frameTime = this.header.animation.frameDuration;
            }
        } else if (this.header.animation == AnimationSet.superchargeBayRecalibrate) {
            this.header.animation = AnimationSet.superchargeBay;
            this.header.frameTime = this.header.animation.frameDuration;
        }
    }

    public void animate() {
        this.header.advance(ScreenTouch.fixedDelta);
        this.body.advance(ScreenTouch.fixedDelta);
        this.footer.advance(ScreenTouch.fixedDelta);
    }

    public void updateFooter() {
        this.footer.resetTexture();
    }

    public void updateAll() {
        this.header.resetTexture();
        this.body.resetTexture();
    }

    public void animateAll() {
        this.footer.dispose();
        this.header.dispose();
        this.body.dispose();
    }
}
