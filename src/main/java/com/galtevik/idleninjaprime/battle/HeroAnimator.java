/*
 * Animates the hero with two sprites, a body from the ninja skin and a layer from the weapon skin,
 * kept on the same frame number, position, flip and rotation. BattleManager.renderBattle calls
 * tick each frame: while one of the three attack arrays plays it steps through at frameDuration,
 * and otherwise advance picks arrays from BattleManager's target, battle state and health and
 * loops them at 0.3 seconds per frame. updateFrame then applies regions, facing and position from
 * BattleManager's shared fields. The shared static GeometryUtil.angle decides direction both in
 * advance and in chooseFramesByAngle.
 */
package com.galtevik.idleninjaprime.battle;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.ExplosionController;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.skins.NinjaSkin;
import com.galtevik.idleninjaprime.skins.SkinManager;
import com.galtevik.idleninjaprime.skins.WeaponSkin;

public class HeroAnimator {

    public NinjaSkin spriteSet;
    public WeaponSkin shadowSet;
    /**
     * Body and weapon arrays are read with the same index, so each weapon array needs at least as
     * many frames as its body array.
     */
    public TextureRegion[] currentFrames;
    public TextureRegion[] currentShadowFrames;
    /**
     * tick derives this index from frameTimer, advance from animTime.
     */
    public int frameIndex;
    /**
     * Time into the current attack array, used only by tick.
     */
    public float frameTimer;
    /**
     * Seconds per attack frame; the rate setters change it.
     */
    public float frameDuration = 1 / 30f;
    public SnappedSprite bodyAnim;
    public SnappedSprite shadowAnim;
    /**
     * Grows across all non-attack animations; advance loops it over the array length.
     */
    public float animTime;

    public HeroAnimator() {
        this(SkinManager.selectedNinja, SkinManager.selectedWeapon);
    }

    /**
     * Both sprites start from a placeholder region, switch to the first idle frame, are scaled six
     * times and get a centred origin so flips and rotations turn about the middle.
     */
    public HeroAnimator(NinjaSkin skin, WeaponSkin shadowSkin) {
        spriteSet = skin;
        shadowSet = shadowSkin;
        currentFrames = spriteSet.idle;
        currentShadowFrames = shadowSet.idle;
        frameIndex = 0;
        frameTimer = 0;
        bodyAnim = SnappedSprite.newFromRegion(GameRegions.Ninja_Move_Straight_01);
        bodyAnim.setRegion(currentFrames[0]);
        bodyAnim.setScale(6);
        bodyAnim.setOriginCenter();
        shadowAnim = SnappedSprite.newFromRegion(GameRegions.Ninja_Move_Straight_01);
        shadowAnim.setRegion(currentShadowFrames[0]);
        shadowAnim.setScale(6);
        shadowAnim.setOriginCenter();
    }

    public static void create() {
        BattleManager.heroAnimator = new HeroAnimator();
    }

    /**
     * Only the skin changes; currentFrames keeps the previous skin's arrays until advance or a use
     * method reassigns them, and tick's attack check compares against the new skin.
     */
    public void setSpriteSet(NinjaSkin skin) {
        this.spriteSet = skin;
    }

    /**
     * Unlike setSpriteSet, the weapon layer is put straight onto its first idle frame with scale
     * and origin restored.
     */
    public void setShadowSet(WeaponSkin shadowSkin) {
        this.shadowSet = shadowSkin;
        this.currentShadowFrames = shadowSet.idle;
        shadowAnim.setRegion(currentShadowFrames[0]);
        shadowAnim.setScale(6);
        shadowAnim.setOriginCenter();
    }

    public void setOpacity(float opacity) {
        bodyAnim.setAlpha(opacity);
        shadowAnim.setAlpha(opacity);
    }

    public void setPosition(float x, float y) {
        bodyAnim.setPosition(x, y);
        shadowAnim.setPosition(x, y);
    }

    /**
     * Regions are swapped only when the index changed. Both sprites flip together whenever the
     * body's flip disagrees with facingRight, which keeps them in the same orientation as long as
     * they began that way.
     */
    public void updateFrame(int frame, int last) {
        if (last != frame) {
            bodyAnim.setRegion(currentFrames[frame]);
            shadowAnim.setRegion(currentShadowFrames[frame]);
        }
        if (BattleManager.facingRight && bodyAnim.isFlipX()) {
            bodyAnim.flip(true, false);
            shadowAnim.flip(true, false);
        } else if (!BattleManager.facingRight && !bodyAnim.isFlipX()) {
            bodyAnim.flip(true, false);
            shadowAnim.flip(true, false);
        }
        bodyAnim.setPosition(BattleManager.instance.posX, BattleManager.instance.posY);
        shadowAnim.setPosition(BattleManager.instance.posX, BattleManager.instance.posY);
    }

    /**
     * Compares array references: while an attack array plays, the index is elapsed time over
     * frameDuration, so at 1/20 seconds per frame a four-frame attack ends after 0.2 seconds and
     * advance chooses the next arrays.
     */
    public void tick() {
        if (currentFrames == spriteSet.attackStraight || currentFrames == spriteSet.attackUp || currentFrames == spriteSet.attackDown) {
            frameTimer += ScreenTouch.frameDelta;
            int last = frameIndex;
            frameIndex = (int) Math.floor(frameTimer / frameDuration);
            if (frameIndex >= currentFrames.length) {
                advance();
            } else {
                updateFrame(frameIndex, last);
            }
        } else advance();
    }

    public void setRotation(float angle) {
        bodyAnim.setRotation(angle);
        shadowAnim.setRotation(angle);
    }

    public void advance() {
        TextureRegion[] lastFrames = currentFrames;
        animTime += ScreenTouch.frameDelta;
        // With a target, facing follows its x position; attack and delay show idle frames, moving
        // and skill states pick frames by direction, and other states keep the current arrays.
        if (BattleManager.currentTarget != null) {
            if (BattleManager.instance.posX < BattleManager.currentTarget.posX) {
                BattleManager.facingRight = true;
            } else BattleManager.facingRight = false;
            if (BattleManager.battleState == BattleState.attack || BattleManager.battleState == BattleState.delay) {
                useIdleFrames();

            } else if (BattleManager.battleState == BattleState.moveToMob || BattleManager.battleState == BattleState.skill) {
                GeometryUtil.setDirectionAndAngle(BattleManager.instance.posX, BattleManager.instance.posY,
                        BattleManager.currentTarget.posX, BattleManager.currentTarget.posY);

                // Bounds are exclusive: strictly between -45 and -135 uses moveDown, strictly
                // between 45 and 135 uses moveUp, and anything else, including exactly 45 or -45,
                // uses moveStraight.
                if (GeometryUtil.angle < -45 && GeometryUtil.angle > -135) {
                    useFrontFrames();
                } else if (GeometryUtil.angle < 135 && GeometryUtil.angle > 45) {
                    useBackFrames();
                } else {
                    useAttackFrames();
                }
            }
        } else if (BattleManager.health.compareTo(BigNumber.ZERO) != 0) {
            // Without a target but alive, the end-of-planet state aims at the explosion's left and
            // top point while moving horizontally and idles when still.
            if (BattleManager.battleState == BattleState.endOfPlanet) {
                if (BattleManager.instance.velocityX != 0) {
                    GeometryUtil.setDirectionAndAngle(BattleManager.instance.posX, BattleManager.instance.posY,
                            ExplosionController.instance.leftX, ExplosionController.instance.topY);

                    if (GeometryUtil.angle < -45 && GeometryUtil.angle > -135) {
                        useFrontFrames();
                    } else if (GeometryUtil.angle < 135 && GeometryUtil.angle > 45) {
                        useBackFrames();
                    } else {
                        useAttackFrames();
                    }
                } else {
                    useIdleFrames();
                }
            } else if (BattleManager.battleState == BattleState.stop) {
                useIdleFrames();
            } else {
                useAttackFrames();
            }
        } else {
            // Hero is dead
            useHurtFrames();
        }
        // A newly chosen array starts from its first frame.
        if (lastFrames != currentFrames) {
            resetFrame();
        }
        int last = frameIndex;
        // With four frames, animTime 1.0 gives 1.0 mod 1.2 = 1.0, and 1.0 / 0.3 floors to frame 3.
        frameIndex = (int) Math.floor((animTime % (0.3f * currentFrames.length)) / 0.3f);
        updateFrame(frameIndex, last);
    }

    public void setSize(float size) {
        bodyAnim.setScale(1);
        shadowAnim.setScale(1);
        bodyAnim.scaleSize(size);
        shadowAnim.scaleSize(size);
    }

    public void useHurtFrames() {
        currentFrames = spriteSet.hurtIdle;
        currentShadowFrames = shadowSet.hurtIdle;
    }

    public void useIdleFrames() {
        currentFrames = spriteSet.idle;
        currentShadowFrames = shadowSet.idle;
    }

    public void useFrontFrames() {
        currentFrames = spriteSet.moveDown;
        currentShadowFrames = shadowSet.moveDown;
    }

    public void useBackFrames() {
        currentFrames = spriteSet.moveUp;
        currentShadowFrames = shadowSet.moveUp;
    }

    public void useAttackFrames() {
        currentFrames = spriteSet.moveStraight;
        currentShadowFrames = shadowSet.moveStraight;
    }

    /**
     * Selects the attackDown arrays; chooseFramesByAngle uses it for angles between -45 and -135.
     */
    public void useUpFrames() {
        currentFrames = spriteSet.attackDown;
        currentShadowFrames = shadowSet.attackDown;
    }

    /**
     * Selects the attackUp arrays, used for angles between 45 and 135.
     */
    public void useDownFrames() {
        currentFrames = spriteSet.attackUp;
        currentShadowFrames = shadowSet.attackUp;
    }

    public void useCastFrames() {
        currentFrames = spriteSet.attackStraight;
        currentShadowFrames = shadowSet.attackStraight;
    }

    /**
     * Both rate setters restart attack playback from frame zero in the direction left by the last
     * GeometryUtil.setDirectionAndAngle call.
     */
    public void setFastFrameRate() {
        frameDuration = 1 / 20f;
        chooseFramesByAngle();
    }

    public void setNormalFrameRate() {
        frameDuration = 1 / 12f;
        chooseFramesByAngle();
    }

    /**
     * Resetting frameTimer makes tick play the chosen attack array from its start.
     */
    public void chooseFramesByAngle() {
        if (GeometryUtil.angle < -45 && GeometryUtil.angle > -135) {
            useUpFrames();
        } else if (GeometryUtil.angle < 135 && GeometryUtil.angle > 45) {
            useDownFrames();
        } else {
            useCastFrames();
        }
        frameTimer = 0;
        frameIndex = 0;
        bodyAnim.setRegion(currentFrames[0]);
        shadowAnim.setRegion(currentShadowFrames[0]);
    }

    public void resetFrame() {
        frameIndex = 0;
        bodyAnim.setRegion(currentFrames[0]);
        shadowAnim.setRegion(currentShadowFrames[0]);
    }

    /**
     * The weapon layer is drawn after the body, so it appears on top.
     */
    public void draw() {
        bodyAnim.draw(SharedAssets.fontBatch);
        shadowAnim.draw(SharedAssets.fontBatch);
    }

    /**
     * Returns both sprites to their pool; the animator must not be drawn afterwards.
     */
    public void dispose() {
        bodyAnim.freeToPool();
        shadowAnim.freeToPool();
    }

}
