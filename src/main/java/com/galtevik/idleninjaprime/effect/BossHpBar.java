/*
 * Draws a boss health bar as a frame sprite plus a fill sprite whose width follows the health of
 * ScrollGrid.lastCell. The sprites, position and tracked health are all static, so the constructor
 * must run before resetLayout. resetLayout places both sprites at a fixed offset above that cell
 * and sizes the fill through updateBar. Each update compares the cell's health with hpTracker and
 * recomputes the fill only when it has changed, and resetTexture draws the frame first and the
 * fill over it.
 */
package com.galtevik.idleninjaprime.effect;

import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.attacks.BattleState;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.ScreenLayout;

public class BossHpBar extends Effect {
    public static SnappedSprite hpBarFill;
    public static SnappedSprite hpBarFrame;
    public static BigNumber hpTracker;
    public static float barX;
    public static float barY;
    /**
     * Fill width in texture pixels at full health, before updateBar adds its fixed 15.
     */
    static float maxBarWidth = 39.0f;

    public BossHpBar() {
        this.hpTracker = new BigNumber(BigNumber.ZERO);
        this.hpBarFill = SnappedSprite.newFromRegion(GameRegions.boss_hp_bar_g);
        this.hpBarFrame = SnappedSprite.newFromRegion(GameRegions.boss_hp_bar_3_patch_19x17);
    }

    public static void resetLayout() {
        BossHpBar.maxBarWidth = 39.0f;
        BossHpBar.barX = ScrollGrid.lastCell.posX;
        // Centers the bar horizontally on the cell and half the cell's height plus 55 above its
        // center, then shifts it further up by BattleState.spawnCooldown.
        BossHpBar.barY = ScrollGrid.lastCell.posY + ScrollGrid.lastCell.height / 2.0f + 55.0f + BattleState.spawnCooldown;
        EffectManager.midEffects.add(EffectManager.placeholder);
        BossHpBar.hpBarFrame.scaleSize(6.0f);
        BossHpBar.hpBarFill.scaleSize(6.0f);
        BossHpBar.hpBarFill.setAlpha(1.0f);
        BossHpBar.hpBarFrame.setAlpha(1.0f);
        BossHpBar.hpBarFrame.setCenter(BossHpBar.barX, BossHpBar.barY);
        BossHpBar.hpBarFill.setCenter(BossHpBar.barX, BossHpBar.barY);
        updateBar();
    }

    public static void updateBar() {
        if (ScrollGrid.lastCell.health.compareTo(BigNumber.ZERO) > 0) {
            // fill width follows the remaining health fraction, left-aligned inside the frame
            int barSize = (int) Math.min(Math.ceil((float) BigNumber.total.assign(ScrollGrid.lastCell.health).divide(ScrollGrid.lastCell.maxHealth).toDouble() * BossHpBar.maxBarWidth), BossHpBar.maxBarWidth);
            // With the extra 15, half health becomes 35 and full health becomes 54.
            barSize += 15;
            if (barSize <= 0) {
                BossHpBar.hpBarFill.setAlpha(0.0f);
            } else {
                // Sets the sampled texture span to barSize pixels from U, scaled by
                // ScreenLayout.maxPrimitiveSize, so the fill is cropped rather than stretched.
                BossHpBar.hpBarFill.setU2(BossHpBar.hpBarFill.getU() + barSize / ScreenLayout.maxPrimitiveSize);
                // The x value is the frame's left edge (barX minus half the frame width × 6) plus
                // half the scaled fill width, which keeps the fill anchored to the left while its
                // width changes; the height is fixed at 102.
                BossHpBar.hpBarFill.setBounds(BossHpBar.barX - BossHpBar.hpBarFrame.getWidth() * 6.0f / 2.0f + barSize * 6.0f / 2.0f, BossHpBar.barY, barSize * 6.0f, 102.0f);
            }
        }
    }

    @Override
    public void resetTexture() {
        BossHpBar.hpBarFrame.draw(SharedAssets.fontBatch);
        BossHpBar.hpBarFill.draw(SharedAssets.fontBatch);
    }

    @Override
    public void update(final float delta) {
        // Copying the health into hpTracker makes the next frame compare against the new value, so
        // the bar is rebuilt once per change.
        if (BossHpBar.hpTracker.compareTo(ScrollGrid.lastCell.health) != 0) {
            BossHpBar.hpTracker.assign(ScrollGrid.lastCell.health);
            updateBar();
        }
    }

    @Override
    public void dispose() {
        // Removes only this instance from midEffects; the static sprites stay in place for the
        // next boss.
        EffectManager.midEffects.removeValue(this, true);
    }
}
