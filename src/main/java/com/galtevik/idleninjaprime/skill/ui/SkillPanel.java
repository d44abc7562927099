/*
 * Draws a skill icon made of a square backing, the skill's icon (glow), a diagonal shine stripe
 * and up to six corner gem sprites. When the skill has a bonus gem it also shows sparkle effects
 * and a periodic shine sweep. A gem sprite is shown only where its gem level is 3. initialize or
 * setup fills the sprites, applyGemLayout sets gem rotations, layoutGems positions everything,
 * update animates and drawGems draws. Sprites are taken from the SnappedSprite pool in the
 * constructors and given back by release2; as a DragController.Draggable, the panel follows the
 * pointer through dragTo and can copy itself.
 */
package com.galtevik.idleninjaprime.skill.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.atlas.DragController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.gemroll.SkillState;

public class SkillPanel implements DragController.Draggable {

    public SkillState skill;
    public SnappedSprite[] gemSprites;
    public float posX;
    public float posY;
    public SnappedSprite backing;
    public SnappedSprite glow;
    public float gemSize;
    /**
     * Holds the sparkle effects. It is a DelayedRemovalArray so that removals made while update
     * iterates between begin and end are deferred.
     */
    public DelayedRemovalArray<Effect> effects;
    /**
     * True when gem 1 is at level 3. It moves gems 4 and 5 to the other corner and turns the
     * rotation of gems 0, 1, 4 and 5 by 90 degrees.
     */
    boolean flipped;
    /**
     * Negative values count down the wait before the next shine sweep; the sweep runs while the
     * value goes from 0 to 1.
     */
    public float shineTimer;
    public SnappedSprite shine;
    public float sparkleTimer;
    /**
     * Diagonal travel and maximum height of the shine stripe, both proportional to gemSize.
     */
    float shineRange;
    float shineHeight;
    /**
     * Gem level per corner slot, copied from the skill; only value 3 is drawn.
     */
    public int[] gemTypes;

    public SkillPanel() {
        // gemSize is still 0 here, so both shine sizes start at 0 until initialize or resize sets
        // them.
        shineRange = 1.65f * gemSize;
        shineHeight = 1.35f * gemSize;

        effects = new DelayedRemovalArray<>(false, 2);
        gemTypes = new int[6];

        backing = SnappedSprite.obtainWhitePixel();
        glow = SnappedSprite.obtainWhitePixel();
        shine = SnappedSprite.obtainWhitePixel();
        gemSprites = new SnappedSprite[6];

        for (int i = 0; i < 6; i++) {
            gemSprites[i] = SnappedSprite.obtainWhitePixel();
            // Gems get a fixed 36 pixels, the size a gemSize of 140 would give through gemSize /
            // 35 × 9.
            gemSprites[i].setSize(36,36);
            gemSprites[i].setOriginCenter();
        }
    }

    public SkillPanel(SkillState skill, float x, float y, float gemSize) {
        // shine
        shineRange = 1.65f * this.gemSize;
        shineHeight = 1.35f * this.gemSize;

        if (skill == null) {
            // A null skill is replaced by a registry lookup by name.
            skill = SkillRegistry.findByName("Plasmonic Storm");
        }
        gemSprites = new SnappedSprite[6];
        for (int i = 0; i < 6; i++) {
            gemSprites[i] = SnappedSprite.obtainWhitePixel();
            // Gem size scales with gemSize: 140 gives 140 / 35 × 9 = 36.
            gemSprites[i].setSize(gemSize/35.0f * 9, gemSize/35.0f * 9);
            gemSprites[i].setOriginCenter();
        }
        gemTypes = new int[6];

        backing = SnappedSprite.obtainWhitePixel();
        glow = SnappedSprite.obtainWhitePixel();
        shine = SnappedSprite.obtainWhitePixel();
        effects = new DelayedRemovalArray<>(false, 2);

        initialize(skill, x, y, gemSize, skill.gemLevels);
    }
    /**
     * Takes explicit gem levels instead of the skill's own. Every gem sprite starts transparent
     * until layout shows it.
     */
    public SkillPanel(SkillState skill, float x, float y, float gemSize, int[] gems) {
        gemSprites = new SnappedSprite[6];
        shineRange = 1.65f * this.gemSize;
        shineHeight = 1.35f * this.gemSize;

        for (int i = 0; i < 6; i++) {
            gemSprites[i] = SnappedSprite.obtainWhitePixel();
            gemSprites[i].setSize(gemSize/35.0f * 9, gemSize/35.0f * 9);
            gemSprites[i].setOriginCenter();
            gemSprites[i].setAlpha(0.0f);
        }
        gemTypes = new int[6];

        backing = SnappedSprite.obtainWhitePixel();
        glow = SnappedSprite.obtainWhitePixel();
        shine = SnappedSprite.obtainWhitePixel();
        effects = new DelayedRemovalArray<>(false, 2);

        // With no skill, the sprites stay blank and invisible, and skill stays null.
        if (skill == null) {
            backing.setAlpha(0.0f);
            glow.setAlpha(0.0f);
            shine.setAlpha(0.0f);
        } else {
            initialize(skill, x, y, gemSize, gems);
        }
    }

    /**
     * Re-reads the backing, icon and gem levels from the current skill and lays the gems out
     * again.
     */
    public void refresh() {
        backing.setRegion(skill.mastery.skillBacking);
        glow.setRegion(skill.icon);
        for (int i = 0; i < 6; i++) {
            this.gemTypes[i] = skill.gemLevels[i];
        }
        applyGemLayout(posX, posY, gemTypes);
    }


    public void update(float delta) {
        // Sparkles and the shine sweep run only for skills with a bonus gem; otherwise the shine
        // keeps whatever alpha it had.
        if (skill.hasBonusGem()) {
            effects.begin();
            final int size = effects.size;
            for (int i = 0; i < size; i++) {
                effects.get(i).update(delta);
            }
            effects.end();

            sparkleTimer += delta;
            // Each time the timer goes positive, a sparkle spawns and the timer drops by a random
            // 0 to 3 s, which averages about one sparkle every 1.5 s.
            if (sparkleTimer > 0) {
                sparkleTimer -= MathUtils.random(0f, 3f);
                EffectType.container = this.effects;
                // The sparkle lands within ±0.4 gemSize of the centre, and its size is scaled by
                // gemSize / 150.
                EffectType.skillSparkle.build(new float[]{posX + MathUtils.random(-0.4f, 0.4f) * gemSize, posY + MathUtils.random(-0.4f, 0.4f) * gemSize, MathUtils.random(40,80) * gemSize/150f, MathUtils.random(0.9f, 1.1f), MathUtils.random(1.9f, 2.1f)});

            }

            float length = 1.0f;
            this.shineTimer += delta;
            if (shineTimer < 0) {
                this.shine.setAlpha(0);
            } else {
                // The sweep lasts length seconds; its completion is clamped at 1 and then eased.
                float stripeCompletion = this.shineTimer / length;
                if (stripeCompletion > 1) {
                    stripeCompletion = 1;
                }
                float eased = Easing.easeOutSine.apply(stripeCompletion, 0, 1, 1);
                this.shine.setRotation(45);
                // The stripe centre slides along the 45-degree diagonal, from -0.25 × shineRange
                // to +0.25 × shineRange on both axes.
                float centerX = posX + (-0.5f + eased) * 0.5f * shineRange;
                float centerY = posY + (-0.5f + eased) * 0.5f * shineRange;
                // widening forms a triangle over eased progress: 0.25 gives 0.5, 0.5 gives the
                // peak of 1, 0.75 gives 2 − 1.5 = 0.5, and 1 gives 0, so the stripe vanishes at
                // the end of the sweep.
                float widening = eased * 2.0f;
                if (widening > 1) {
                    widening = 2.0f - widening;
                }

                this.shine.setAlpha(1);
                this.shine.setCenteredBounds(centerX, centerY, 10.0f + (15.0f * widening), widening * shineHeight);
                // After a sweep, the timer is pushed back by 1 plus a whole 3 to 10 s, and the
                // next sweep waits that long; for example, 1.02 − (1 + 5) = −4.98.
                if (shineTimer > 1) {
                    shineTimer -= 1.0f + MathUtils.random(3, 10);
                }
            }
        }
    }

    /**
     * Restarts the shine sweep from its start.
     */
    public void flash() {
        shineTimer = 0;
    }

    public void setPosition(float x, float y) {
        // Keeps the gem levels from the last initialize or refresh.
        layoutGems(x, y, this.gemTypes);
    }

    /**
     * Shows an empty gem slot: the template skill, the empty-gem backing scaled by 4, a fresh
     * invisible glow and all gem levels at 0, so layoutGems hides every gem.
     */
    public void setup(float x, float y, float gemSize) {
        this.skill = SkillRegistry.template;

        this.gemSize = gemSize;

        this.glow.freeToPool();
        this.glow = SnappedSprite.obtainWhitePixel();
        backing.setRegion(GameRegions.emptyGem);
        backing.scaleSize(4);
        backing.setAlpha(1);

        glow.setAlpha(0);

        for (int i = 0; i < 6; i++) {
            gemTypes[i] = 0;
        }
        setPosition(x, y);
    }

    /**
     * The four values go straight to setColor on the backing, the glow and the level-3 gems. Only
     * the last one, height, reaches the shine, where it becomes the alpha.
     */
    public void setRect(float x, float y, float width, float height) {
        backing.setColor(x, y, width, height);
        glow.setColor(x, y, width, height);
        shine.setAlpha(height);
        for (int i = 0; i < 6; i++) {
            if (skill.gemLevels[i] == 3) {
                gemSprites[i].setColor(x, y, width, height);
            }
        }
    }

    /**
     * Sets rotations for level-3 gems: gems 0 and 1 get 90 (180 when flipped), gem 2 gets 0, gem 3
     * gets -90, and gems 4 and 5 get 180 (90 when flipped).
     */
    public void applyGemLayout(float x, float y, int[] gemLevels) {
        posX = x;
        posY = y;

        flipped = false;
        // flipped is decided only here and read by layoutGems for gems 4 and 5, so calling
        // layoutGems alone reuses the last decision.
        if (gemLevels[1] == 3) {
            flipped = true;
        }
        float rotation = 0.0f;
        if (flipped) {
            rotation += 90;
        }
        for (int gem = 0; gem < 6; gem++) {
            if (gemLevels[gem] != 3) {
                continue;
            }

            gemSprites[gem].setRegion(skill.getCornerGem(gem));

            if (gem == 0 || gem == 1) {
                gemSprites[gem].setRotation(90 + rotation);
            } else if (gem == 2) {
                gemSprites[gem].setRotation(0);
            } else if (gem == 3) {
                gemSprites[gem].setRotation(-90);
            } else if (gem == 4 || gem == 5) {
                gemSprites[gem].setRotation(180 - rotation);
            }
        }
        layoutGems(posX, posY, gemLevels);
    }

    public void initWith(SkillState skill, float x, float y, float size) {
        initialize(skill, x, y, size, skill.gemLevels);
    }

    /**
     * gems is copied into gemTypes, so later edits to the passed array do not reach the panel.
     */
    public void initialize(SkillState skill, float x, float y, float gemSize, int[] gems) {
        if (gems != null) {
            for (int i = 0; i < 6; i++) {
                gemTypes[i] = gems[i];
            }
        } else {
            gemTypes = null;
        }

        posX = x;
        posY = y;

        // Sparkles left over from a previous skill are disposed before the panel is reused.
        effects.begin();
        int effectCount = effects.size;
        for (int i = 0; i < effectCount; i++) {
            effects.get(i).dispose();
        }
        effects.end();

        // Timers start at random values in (-1, 0], so panels set up together do not sweep or
        // sparkle in step.
        shineTimer = -MathUtils.random();
        sparkleTimer = -MathUtils.random();

        this.skill = skill;
        // skill and gemSize are stored before the sprites are sized and laid out, since those
        // steps read them.
        this.gemSize = gemSize;
        for (int i = 0; i < 6; i++) {
            gemSprites[i].setSize(gemSize/35.0f * 9, gemSize/35.0f * 9);
            gemSprites[i].setOriginCenter();
        }
        shineRange = 1.65f * this.gemSize;
        // Shine height uses 1.2 here, against 1.35 in the constructors and in resize.
        shineHeight = 1.2f * this.gemSize;

        backing.setAlpha(1.0f);
        glow.setAlpha(1.0f);

        backing.setRegion(this.skill.mastery.skillBacking);
        backing.setCenteredBounds(posX, posY, this.gemSize, this.gemSize);
        glow.setRegion(this.skill.icon);
        // Icon width is 27/35 of gemSize, for example 108 at a gemSize of 140.
        glow.fitWidthKeepAspect(gemSize/35.0f * 27);
        applyGemLayout(posX, posY, gems);


        shine.setRegion(GameRegions.shineStripe);
        shine.setRotation(45);
        shine.setAlpha(0);
        // A zero-delta update puts the shine in place before the first draw.
        update(0);
    }

    /**
     * Draw order sets the layering: backing, icon and shine, with the gems on top.
     */
    public void drawGems() {
        backing.draw(SharedAssets.fontBatch);
        glow.draw(SharedAssets.fontBatch);
        shine.draw(SharedAssets.fontBatch);
        for (int i = 0; i < 6; i++) {
            gemSprites[i].draw(SharedAssets.fontBatch);
        }

        int size = effects.size;
        for (int i = 0; i < size; i++) {
            effects.get(i).resetTexture();
        }
    }

    public void setAlpha(float alpha) {
        backing.setAlpha(alpha);
        glow.setAlpha(alpha);
        shine.setAlpha(alpha);
        for (int i = 0; i < 6; i++) {
            gemSprites[i].setAlpha(alpha);
        }
    }

    public void setupDefault(float x, float y) {
        setup(x, y, 140);
    }

    public void layoutGems(float x, float y, int[] gemLevels) {
        posX = x;
        posY = y;
        backing.setCenter(posX, posY);
        glow.setCenter(posX, posY);

        // With gemSize 140 and a getWidth() of 36, radius is 70 − 18 = 52.
        float radius = gemSize / 2 - gemSprites[0].getWidth() / 2;
        // Gems not at level 3 are hidden, and drawn gems are set to alpha 1, which overrides any
        // earlier setAlpha.
        for (int gem = 0; gem < 6; gem++) {
            if (gemLevels[gem] != 3) {
                gemSprites[gem].setAlpha(0.0f);
                continue;
            }

            if (gem == 0) {
                gemSprites[gem].setCenter(posX - radius, posY - radius);
            } else if (gem == 1) {
                gemSprites[gem].setCenter(posX + radius, posY - radius);
            } else if (gem == 2) {
                gemSprites[gem].setCenter(posX - radius, posY + radius);
            } else if (gem == 3) {
                gemSprites[gem].setCenter(posX + radius, posY + radius);
            } else if (gem == 4 || gem == 5) {
                if (flipped) {
                    gemSprites[gem].setCenter(posX - radius, posY - radius);
                } else {
                    gemSprites[gem].setCenter(posX + radius, posY - radius);
                }
            }
            gemSprites[gem].setAlpha(1);
        }
    }

    public void drawBacking() {
        backing.draw(SharedAssets.fontBatch);
    }

    /**
     * Order matters here: gemSize first, then sprite, backing and shine sizes, and then refresh
     * lays the gems out again with the new radius.
     */
    public void resize(float sizePixels) {
        gemSize = sizePixels;
        for (int i = 0; i < 6; i++) {
            gemSprites[i].setSize(sizePixels/35.0f * 9, sizePixels/35.0f * 9);
            gemSprites[i].setOriginCenter();
        }
        backing.setRegion(skill.mastery.skillBacking);
        backing.setCenteredBounds(posX, posY, gemSize, gemSize);
        glow.setSize(gemSize/35.0f * 27, gemSize/35.0f * 27);
        shineRange = 1.65f * this.gemSize;
        shineHeight = 1.35f * this.gemSize;
        refresh();
        update(0);
    }

    @Override
    public void dragTo(float mouseX, float mouseY) {
        // The panel follows the pointer while keeping its gem levels.
        layoutGems(mouseX, mouseY, gemTypes);
    }

    @Override
    public void cancelDrag() {
        // Draws the panel where it stands, like drawGems but without touching the effects.
        backing.draw(SharedAssets.fontBatch);
        glow.draw(SharedAssets.fontBatch);
        shine.draw(SharedAssets.fontBatch);
        for (int i = 0; i < 6; i++) {
            gemSprites[i].draw(SharedAssets.fontBatch);
        }
    }

    @Override
    public DragController.Draggable copy() {
        // The copy is built at the origin with its own pooled sprites; it takes the same skill,
        // size and gem levels.
        SkillPanel copy = new SkillPanel(skill,0,0,gemSize, gemTypes);
        return copy;
    }

    @Override
    public void release() {
        release2();
    }

    /**
     * Does what drawGems does, minus the backing.
     */
    public void drawOverlay() {
        glow.draw(SharedAssets.fontBatch);
        shine.draw(SharedAssets.fontBatch);
        for (int i = 0; i < 6; i++) {
            gemSprites[i].draw(SharedAssets.fontBatch);
        }

        int size = effects.size;
        for (int i = 0; i < size; i++) {
            effects.get(i).resetTexture();
        }
    }

    /**
     * Returns every pooled sprite and disposes each sparkle; release forwards here.
     */
    public void release2() {
        backing.freeToPool();
        glow.freeToPool();
        shine.freeToPool();
        for (int i = 0; i < 6; i++) {
            gemSprites[i].freeToPool();
        }
        effects.begin();
        int effectCount = effects.size;
        for (int i = 0; i < effectCount; i++) {
            effects.get(i).dispose();
        }
        effects.end();
    }

    @Override
    public boolean isLocked() {
        // The lock state is read from the icon sprite.
        return glow.isLocked();
    }
}
