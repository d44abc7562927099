package com.galtevik.idleninjaprime.skill.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.f;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.atlas.DragController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.gemroll.SkillState;

/**
 * Shows a skill's backing, its icon (glow), a diagonal shine sweep, sparkles, and a sprite for
 * each of six gem slots that is at level 3.
 */
public class SkillPanel implements DragController.Draggable {

    public SkillState skill;
    public SnappedSprite[] gemSprites;
    public float posX;
    public float posY;
    public SnappedSprite backing;
    public SnappedSprite glow;
    public float gemSize;
    public f<Effect> effects;
    boolean flipped;
    public float shineTimer;
    public SnappedSprite shine;
    public float sparkleTimer;
    float shineRange;
    float shineHeight;
    public int[] gemTypes;

    public SkillPanel() {
        // gemSize is still 0 here, so shineRange and shineHeight are 0 until initialize or resize
        // sets them.
        shineRange = 1.65f * gemSize;
        shineHeight = 1.35f * gemSize;

        effects = new f<>(false, 2);
        gemTypes = new int[6];

        backing = SnappedSprite.obtainWhitePixel();
        glow = SnappedSprite.obtainWhitePixel();
        shine = SnappedSprite.obtainWhitePixel();
        gemSprites = new SnappedSprite[6];

        for (int i = 0; i < 6; i++) {
            gemSprites[i] = SnappedSprite.obtainWhitePixel();
            gemSprites[i].a(36,36);
            gemSprites[i].b();
        }
    }

    public SkillPanel(SkillState skill, float x, float y, float gemSize) {
        // shine
        shineRange = 1.65f * this.gemSize;
        shineHeight = 1.35f * this.gemSize;

        if (skill == null) {
            skill = SkillRegistry.findByName("Plasmonic Storm");
        }
        gemSprites = new SnappedSprite[6];
        for (int i = 0; i < 6; i++) {
            gemSprites[i] = SnappedSprite.obtainWhitePixel();
            // The value passed is 9/35 of the panel size, so 140 gives 36.
            gemSprites[i].a(gemSize/35.0f * 9, gemSize/35.0f * 9);
            gemSprites[i].b();
        }
        gemTypes = new int[6];

        backing = SnappedSprite.obtainWhitePixel();
        glow = SnappedSprite.obtainWhitePixel();
        shine = SnappedSprite.obtainWhitePixel();
        effects = new f<>(false, 2);

        initialize(skill, x, y, gemSize, skill.gemLevels);
    }
    public SkillPanel(SkillState skill, float x, float y, float gemSize, int[] gems) {
        gemSprites = new SnappedSprite[6];
        shineRange = 1.65f * this.gemSize;
        shineHeight = 1.35f * this.gemSize;

        for (int i = 0; i < 6; i++) {
            gemSprites[i] = SnappedSprite.obtainWhitePixel();
            gemSprites[i].a(gemSize/35.0f * 9, gemSize/35.0f * 9);
            gemSprites[i].b();
            gemSprites[i].g(0.0f);
        }
        gemTypes = new int[6];

        backing = SnappedSprite.obtainWhitePixel();
        glow = SnappedSprite.obtainWhitePixel();
        shine = SnappedSprite.obtainWhitePixel();
        effects = new f<>(false, 2);

        // With a null skill, initialize is skipped and skill stays null.
        if (skill == null) {
            backing.g(0.0f);
            glow.g(0.0f);
            shine.g(0.0f);
        } else {
            initialize(skill, x, y, gemSize, gems);
        }
    }

    public void refresh() {
        backing.a(skill.mastery.skillBacking);
        glow.a(skill.icon);
        for (int i = 0; i < 6; i++) {
            this.gemTypes[i] = skill.gemLevels[i];
        }
        applyGemLayout(posX, posY, gemTypes);
    }


    public void update(float delta) {
        // Sparkles and the shine run only for a skill that has a bonus gem.
        if (skill.hasBonusGem()) {
            effects.g();
            final int size = effects.b;
            for (int i = 0; i < size; i++) {
                effects.a(i).update(delta);
            }
            effects.h();

            sparkleTimer += delta;
            // Each sparkle pushes the timer down by 0–3 s, which spaces sparkles 0–3 s apart. They
            // land within ±0.4 gemSize of the centre.
            if (sparkleTimer > 0) {
                sparkleTimer -= MathUtils.random(0f, 3f);
                EffectType.container = this.effects;
                EffectType.skillSparkle.build(new float[]{posX + MathUtils.random(-0.4f, 0.4f) * gemSize, posY + MathUtils.random(-0.4f, 0.4f) * gemSize, MathUtils.random(40,80) * gemSize/150f, MathUtils.random(0.9f, 1.1f), MathUtils.random(1.9f, 2.1f)});

            }

            float length = 1.0f;
            this.shineTimer += delta;
            if (shineTimer < 0) {
                this.shine.g(0);
            } else {
                // The sweep lasts length = 1 s and is clamped at its end.
                float stripeCompletion = this.shineTimer / length;
                if (stripeCompletion > 1) {
                    stripeCompletion = 1;
                }
                float eased = Easing.easeOutSine.apply(stripeCompletion, 0, 1, 1);
                this.shine.h(45);
                // The stripe centre moves diagonally from −0.25 to +0.25 of shineRange on each
                // axis. At gemSize 140 that is ±57.75.
                float centerX = posX + (-0.5f + eased) * 0.5f * shineRange;
                float centerY = posY + (-0.5f + eased) * 0.5f * shineRange;
                // widening climbs from 0 to 1 at the eased midpoint and then falls back to 0, so
                // the stripe grows and then shrinks.
                float widening = eased * 2.0f;
                if (widening > 1) {
                    widening = 2.0f - widening;
                }

                this.shine.g(1);
                this.shine.d(centerX, centerY, 10.0f + (15.0f * widening), widening * shineHeight);
                if (shineTimer > 1) {
                    // After a sweep the timer drops by 1 plus a random whole 3–10, so the next
                    // sweep starts 3–10 s later.
                    shineTimer -= 1.0f + MathUtils.random(3, 10);
                }
            }
        }
    }

    public void setPosition(float x, float y) {
        layoutGems(x, y, this.gemTypes);
    }

    public void setup(float x, float y, float gemSize) {
        this.skill = SkillRegistry.template;

        this.gemSize = gemSize;

        this.glow = SnappedSprite.obtainWhitePixel();
        backing.a(GameRegions.emptyGem);
        backing.scaleSize(4);
        backing.g(1);

        glow.g(0);

        for (int i = 0; i < 6; i++) {
            gemTypes[i] = 0;
        }
        setPosition(x, y);
    }

    public void setRect(float x, float y, float width, float height) {
        backing.b(x, y, width, height);
        glow.b(x, y, width, height);
        shine.g(height);
        for (int i = 0; i < 6; i++) {
            // Only gems at level 3 follow the rectangle.
            if (skill.gemLevels[i] == 3) {
                gemSprites[i].b(x, y, width, height);
            }
        }
    }

    public void applyGemLayout(float x, float y, int[] gemLevels) {
        posX = x;
        posY = y;

        flipped = false;
        // A level-3 gem in slot 1 flips the layout. It adds 90 to the value for gems 0 and 1,
        // subtracts 90 for gems 4 and 5, and moves 4 and 5 to the other corner.
        if (gemLevels[1] == 3) {
            flipped = true;
        }
        float rotation = 0.0f;
        if (flipped) {
            rotation += 90;
        }
        for (int gem = 0; gem < 6; gem++) {
            // Only gems at level 3 are set up here. The rest are handled in layoutGems.
            if (gemLevels[gem] != 3) {
                continue;
            }

            gemSprites[gem].a(skill.getCornerGem(gem));

            if (gem == 0 || gem == 1) {
                gemSprites[gem].h(90 + rotation);
            } else if (gem == 2) {
                gemSprites[gem].h(0);
            } else if (gem == 3) {
                gemSprites[gem].h(-90);
            } else if (gem == 4 || gem == 5) {
                gemSprites[gem].h(180 - rotation);
            }
        }
        layoutGems(posX, posY, gemLevels);
    }

    public void initWith(SkillState skill, float x, float y, float size) {
        initialize(skill, x, y, size, skill.gemLevels);
    }

    public void initialize(SkillState skill, float x, float y, float gemSize, int[] gems) {
        // A null gems array sets gemTypes to null.
        if (gems != null) {
            for (int i = 0; i < 6; i++) {
                gemTypes[i] = gems[i];
            }
        } else {
            gemTypes = null;
        }

        posX = x;
        posY = y;

        // Frees effects left over from earlier use before the panel is set up again.
        effects.g();
        int effectCount = effects.b;
        for (int i = 0; i < effectCount; i++) {
            effects.a(i).free();
        }
        effects.h();

        // Random starts in (−1, 0] stagger the first sparkle and shine across panels.
        shineTimer = -MathUtils.random();
        sparkleTimer = -MathUtils.random();

        this.skill = skill;
        this.gemSize = gemSize;
        for (int i = 0; i < 6; i++) {
            gemSprites[i].a(gemSize/35.0f * 9, gemSize/35.0f * 9);
            gemSprites[i].b();
        }
        shineRange = 1.65f * this.gemSize;
        shineHeight = 1.2f * this.gemSize;

        backing.g(1.0f);
        glow.g(1.0f);

        backing.a(this.skill.mastery.skillBacking);
        backing.d(posX, posY, this.gemSize, this.gemSize);
        glow.a(this.skill.icon);
        // The argument is 27/35 of gemSize, so 140 gives 108.
        glow.p(gemSize/35.0f * 27);
        applyGemLayout(posX, posY, gems);


        shine.a(GameRegions.shineStripe);
        shine.h(45);
        shine.g(0);
        // update(0) places the shine for the current timers without advancing time.
        update(0);
    }

    /**
     * Effects are drawn last, after the backing, icon, shine and gems.
     */
    public void drawGems() {
        backing.a(SharedAssets.fontBatch);
        glow.a(SharedAssets.fontBatch);
        shine.a(SharedAssets.fontBatch);
        for (int i = 0; i < 6; i++) {
            gemSprites[i].a(SharedAssets.fontBatch);
        }

        int size = effects.b;
        for (int i = 0; i < size; i++) {
            effects.a(i).draw();
        }
    }

    public void setAlpha(float alpha) {
        backing.g(alpha);
        glow.g(alpha);
        shine.g(alpha);
        for (int i = 0; i < 6; i++) {
            gemSprites[i].g(alpha);
        }
    }

    public void setupDefault(float x, float y) {
        // 140 gives gem sprites of 36, which matches the no-argument constructor.
        setup(x, y, 140);
    }

    public void layoutGems(float x, float y, int[] gemLevels) {
        posX = x;
        posY = y;
        backing.a_(posX, posY);
        glow.a_(posX, posY);

        // With gemSize 140 and a t_() of 36, radius is 70 − 18 = 52.
        float radius = gemSize / 2 - gemSprites[0].t_() / 2;
        for (int gem = 0; gem < 6; gem++) {
            if (gemLevels[gem] != 3) {
                gemSprites[gem].g(0.0f);
                continue;
            }

            if (gem == 0) {
                gemSprites[gem].a_(posX - radius, posY - radius);
            } else if (gem == 1) {
                gemSprites[gem].a_(posX + radius, posY - radius);
            } else if (gem == 2) {
                gemSprites[gem].a_(posX - radius, posY + radius);
            } else if (gem == 3) {
                gemSprites[gem].a_(posX + radius, posY + radius);
            } else if (gem == 4 || gem == 5) {
                if (flipped) {
                    gemSprites[gem].a_(posX - radius, posY - radius);
                } else {
                    gemSprites[gem].a_(posX + radius, posY - radius);
                }
            }
            gemSprites[gem].g(1);
        }
    }

    public void drawBacking() {
        backing.a(SharedAssets.fontBatch);
    }

    public void resize(float sizePixels) {
        gemSize = sizePixels;
        for (int i = 0; i < 6; i++) {
            gemSprites[i].a(sizePixels/35.0f * 9, sizePixels/35.0f * 9);
            gemSprites[i].b();
        }
        backing.a(skill.mastery.skillBacking);
        backing.d(posX, posY, gemSize, gemSize);
        glow.a(gemSize/35.0f * 27, gemSize/35.0f * 27);
        shineRange = 1.65f * this.gemSize;
        shineHeight = 1.35f * this.gemSize;
        refresh();
        update(0);
    }

    @Override
    public void dragTo(float mouseX, float mouseY) {
        layoutGems(mouseX, mouseY, gemTypes);
    }

    @Override
    public void cancelDrag() {
        backing.a(SharedAssets.fontBatch);
        glow.a(SharedAssets.fontBatch);
        shine.a(SharedAssets.fontBatch);
        for (int i = 0; i < 6; i++) {
            gemSprites[i].a(SharedAssets.fontBatch);
        }
    }

    @Override
    public DragController.Draggable copy() {
        // The copy starts at the origin with the same gem levels, and dragTo then positions it.
        SkillPanel copy = new SkillPanel(skill,0,0,gemSize, gemTypes);
        return copy;
    }

    @Override
    public void release() {
        release2();
    }

    public void drawOverlay() {
        glow.a(SharedAssets.fontBatch);
        shine.a(SharedAssets.fontBatch);
        for (int i = 0; i < 6; i++) {
            gemSprites[i].a(SharedAssets.fontBatch);
        }

        int size = effects.b;
        for (int i = 0; i < size; i++) {
            effects.a(i).draw();
        }
    }

    public void release2() {
        backing.B();
        glow.B();
        for (int i = 0; i < 6; i++) {
            gemSprites[i].B();
        }
        effects.g();
        int effectCount = effects.b;
        for (int i = 0; i < effectCount; i++) {
            effects.a(i).free();
        }
        effects.h();
    }

    @Override
    public boolean isLocked() {
        return glow.z();
    }
}
