/*
 * Runs a repeated teleport-and-strike attack for the hero, driven by one shared projectile that
 * moves through phases. onCasterStart sets the strike count and search range from upgrades and
 * ticks the projectile once right away. Phase 0 polls for a target within range, then switches to
 * phase 1, which strikes every 0.25 s until hitCount runs out or no target remains. Each strike
 * moves the hero next to the target, plays effects, hits the target and may spawn a phase-2
 * afterimage that explodes later. The static damage, range and frame fields are shared by every
 * instance and reset on each cast.
 */
package com.galtevik.idleninjaprime.skills.enemy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.ai.TileSearch;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effect.Timeline;
import com.galtevik.idleninjaprime.effects.ItemDef;
import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class FlashstepSkill extends SkillBehavior {
    public static ItemDef owner;
    public static int damage;
    public static int range;
    public static TextureRegion frontFrame;
    public static TextureRegion backFrame;

    @Override
    public void onCasterStart(SkillCaster caster) {
        // Base values are 6 strikes and range 3; upgrade 0 makes the range 5 and upgrade 1 makes
        // it 8 strikes, which become the projectile's hitCount.
        damage = 6;
        range = 3;
        if (skill.hasUpgrade(0)) {
            range += 2;
        }
        if (skill.hasUpgrade(1)) {
            damage += 2;
        }
        sharedEffect = Projectile.obtain(caster);
        sharedEffect.hitCount = damage;
        sharedEffect.life = 0.0F;
        // The projectile's color holds the damage per hit: the skill's damage cost multiplied by
        // the caster's damage.
        sharedEffect.color.assign(Formulas.damageCost(caster.behavior.skill)).multiplyBy(caster.damage);
        sharedEffect.hidden = true;
        // A zero-length tick with life at 0 makes phase 0 search for a target at once instead of
        // waiting a poll interval.
        onEffectTick(sharedEffect, 0.0F);
    }

    @Override
    public void onEffectTick(Projectile proj, float deltaTime) {
        if (proj.phase == 0) {
            // Polling only runs while no skill owns the battle state and ScrollGrid has expiring
            // cells.
            if (BattleManager.battleState != BattleState.skill && ScrollGrid.expiringCells.size > 0) {
                proj.life -= deltaTime;
                if (proj.life <= 0.0F) {
                    // With no target found, life goes back up by 0.25, so the next search comes a
                    // quarter second later.
                    proj.life = (float) (proj.life + 0.25);
                    proj.target = TileSearch.findNearest(BattleManager.instance.posX, BattleManager.instance.posY, range);
                    if (proj.target != null) {
                        proj.life = 0.25F;
                        proj.phase = 1;
                        BattleManager.battleState = BattleState.skill;
                        strikeTarget(proj);
                        if (skill.hasUpgrade(1)) {
                            // Upgrade 1 also adds a damageMitigation transient for owner worth
                            // damage * 0.25 (2 when damage is 8); finishSkill removes it.
                            new Transient(owner, damage * 0.25F, Transient.TransientKind.damageMitigation, 0.25);
                        }
                    }
                }
            }
        } else if (proj.phase == 1) {
            // Life is checked before it is decremented, so after each strike the next one comes
            // 0.25 s later.
            if (proj.life <= 0.0F) {
                proj.life += 0.25F;
                strikeTarget(proj);
            }
            proj.life -= deltaTime;
        } else if (proj.phase == 2) {
            proj.life += deltaTime;
            // Phase 2 counts up to 0.9 s, then explodes in a 150 radius with the damage copied
            // from the striking projectile.
            if (proj.life >= 0.9F) {
                EffectType.flashstepExplode.build(new float[]{proj.x, proj.y, 200.0F, 0.3F});
                ScrollGrid.applyInRadius(proj.skill, proj.x, proj.y, 150.0F, proj.color);
                proj.free();
            }
        }
    }

    private void strikeTarget(Projectile proj) {
        // The first strike reuses the target found in phase 0 and plays an afterimage at the
        // hero's starting spot; later strikes search again.
        if (proj.hidden) {
            proj.hidden = false;
            playAfterimage(proj);
        } else {
            proj.target = TileSearch.findNearest(BattleManager.instance.posX, BattleManager.instance.posY, range);
            if (proj.target == null) {
                finishSkill(proj);
                return;
            } else if (proj.target.posX > ScreenTouch.touchOffsetX + ScreenTouch.halfViewWidth + 50.0F) {
                return;
            }
        }
        if (skill.hasUpgrade(0)) {
            // Upgrade 0 takes 6% of the skill interval off its timer on every strike.
            proj.skill.timer -= proj.skill.interval * 0.06F;
        }
        // The old position is saved so the slash effect can be drawn from where the hero was to
        // where it lands.
        float oldY2 = BattleManager.instance.posX;
        float oldY1 = BattleManager.instance.posY;
        scale = 80.0F;
        fadeTime = MathUtils.random(0, 360);
        // The hero lands 80 units from the target at a random angle.
        BattleManager.instance.posX = proj.target.posX + scale * MathUtils.cos(fadeTime);
        BattleManager.instance.posY = proj.target.posY + scale * MathUtils.sin(fadeTime);
        boolean onPlatform = false;
        if (BattleManager.currentTarget != null) {
            onPlatform = BattleManager.currentTarget == ScrollGrid.lastCell;
        }
        // When the current target is ScrollGrid.lastCell, the hero is pushed out of the 140-unit
        // band on its side of that cell; with the cell at x 1000 and the hero at 950, the hero
        // ends at 860.
        if (onPlatform) {
            if (BattleManager.instance.posX <= ScrollGrid.lastCell.posX && BattleManager.instance.posX > ScrollGrid.lastCell.posX - 140.0F) {
                BattleManager.instance.posX = ScrollGrid.lastCell.posX - 140.0F;
            } else if (BattleManager.instance.posX >= ScrollGrid.lastCell.posX && BattleManager.instance.posX < ScrollGrid.lastCell.posX + 140.0F) {
                BattleManager.instance.posX = ScrollGrid.lastCell.posX + 140.0F;
            }
        }
        BattleManager.instance.velocityX = BattleManager.instance.velocityY = 0.0F;
        BattleManager.setTarget(proj.target);
        BattleManager.heroAnimator.resetFrame();
        EffectType.flashstepPuff.build(new float[]{BattleManager.instance.posX, BattleManager.instance.posY, BattleManager.baseSpeed * 1.25F, 0.3F, 2.0F});
        float newY2 = BattleManager.instance.posX;
        float newY1 = BattleManager.instance.posY;
        Timeline slash = EffectType.flashstepSlash.build(new float[]{oldY2, newY2, oldY1, newY1, 0.5F});
        EffectType.kunaiSlash.build(new float[]{
                proj.target.posX + MathUtils.random(-25, 25),
                proj.target.posY + MathUtils.random(-25, 25),
                EffectFrames.KunaiHitFrames[0].getRegionWidth() * 6, 0.15F,
                MathUtils.random(0, 360)
        });
        playAfterimage(proj);
        proj.target.onHit(proj.skill, proj.color);
        // On upgrade 3, a kill has a 35% chance to refund the strike: the increment cancels the
        // decrement below, and the slash turns red.
        if (skill.hasUpgrade(3) && proj.target.health.compareTo(BigNumber.ZERO) <= 0 && MathUtils.randomBoolean(0.35F)) {
            EffectType.ninjaBurst.build(new float[]{BattleManager.instance.posX, BattleManager.instance.posY, BattleManager.baseSpeed * 1.25F, 0.5F});
            proj.hitCount++;
            slash.sprite.setColor(Color.RED);
        }
        proj.hitCount--;
        if (proj.hitCount == 0) {
            finishSkill(proj);
        }
    }

    /**
     * The frame set comes from GeometryUtil.angle: between -135 and -45 is down, between 45 and
     * 135 is up, and anything else is side. Move poses hold 2 frames: indices 0 and 1.
     */
    private void playAfterimage(Projectile proj) {
        TextureRegion[] frontFrames;
        TextureRegion[] backFrames;
        if (GeometryUtil.angle < -45.0F && GeometryUtil.angle > -135.0F) {
            frontFrames = BattleManager.heroAnimator.spriteSet.moveDown;
            backFrames = BattleManager.heroAnimator.shadowSet.moveDown;
        } else if (GeometryUtil.angle < 135.0F && GeometryUtil.angle > 45.0F) {
            frontFrames = BattleManager.heroAnimator.spriteSet.moveUp;
            backFrames = BattleManager.heroAnimator.shadowSet.moveUp;
        } else {
            frontFrames = BattleManager.heroAnimator.spriteSet.moveStraight;
            backFrames = BattleManager.heroAnimator.shadowSet.moveStraight;
        }
        // Each pose holds two frames, and one of them is picked at random for the static
        // afterimage fields.
        frontFrame = frontFrames[MathUtils.random(0, 1)];
        backFrame = backFrames[MathUtils.random(0, 1)];
        // Upgrade 2 leaves a phase-2 projectile at the hero's position with the same damage; its
        // 0.9 s fuse matches the afterimage lifetime passed here.
        if (skill.hasUpgrade(2)) {
            dispatchEffect = Projectile.obtain(proj.skill);
            dispatchEffect.phase = 2;
            dispatchEffect.life = 0.0F;
            dispatchEffect.x = BattleManager.instance.posX;
            dispatchEffect.y = BattleManager.instance.posY;
            dispatchEffect.color.assign(proj.color);
            EffectType.ninjaAfterimage2.build(new float[]{BattleManager.instance.posX, BattleManager.instance.posY, BattleManager.heroAnimator.bodyAnim.getWidth() * 6.0F, 0.9F, 1.1F});
        } else {
            EffectType.ninjaAfterimage.build(new float[]{BattleManager.instance.posX, BattleManager.instance.posY, BattleManager.heroAnimator.bodyAnim.getWidth() * 6.0F, 2.0F, 1.1F});
        }
    }

    /**
     * Runs when the strikes are used up or no target is found: it drops the mitigation transient,
     * frees the shared projectile and asks the effects to retarget.
     */
    private void finishSkill(Projectile proj) {
        Transients.removeTransient(owner);
        proj.free();
        BattleManager.effects.retarget(false);
    }
}
