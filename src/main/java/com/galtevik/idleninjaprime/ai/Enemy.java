/*
 * Models one enemy that sits in the ScrollGrid during battle. The constructor derives its health
 * from a gold value and the current location, places its sprite in a grid cell and passes the
 * finished enemy to its MobType. Each update picks an idle, close-idle or attack animation from
 * the distance to BattleManager.instance, turns the sprite to face it, lets the type act and then
 * runs the attached Skill components. onHit either queues the damage as a ScheduledAction or runs
 * the components' onDeath hooks and the type's spawnWith. tick counts a kill, spawns drops, runs
 * the components' onTick and ends in dispose, which frees the sprite and clears every grid cell
 * and list entry still holding this enemy.
 */
package com.galtevik.idleninjaprime.ai;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.galtevik.idleninjaprime.attacks.BattleState;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.Projectile;
import com.galtevik.idleninjaprime.effects.DropSpawner;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.world.MissionState;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle2.ShieldPickup;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;

public class Enemy {
    /**
     * Sentinel that moveToCell and dispose write into emptied ScrollGrid.cells; its type is
     * MobTable.EMPTY and its sprite is null, so it must never be drawn or updated.
     */
    public static final Enemy NONE = new Enemy();
    public final float timeStep = 0.05F;
    /**
     * Shared by all enemies and overwritten by every update call with the absolute offset to
     * BattleManager in cell units, so the values belong to whichever enemy updated last.
     */
    public static float distanceX;
    public static float distanceY;
    /**
     * When true, onHit queues the hit as a ScheduledAction instead of applying it at once.
     */
    public static boolean useDeferred = true;
    /**
     * Shared buffer that onHit copies the damage into before passing it to spawnWith.
     */
    public static BigNumber scratch = new BigNumber();
    public BigNumber health = new BigNumber();
    public BigNumber maxHealth = new BigNumber();
    public boolean dead;
    public MobType type;
    public int column;
    public int row;
    public float posX;
    public float posY;
    public float velocityX;
    public float velocityY;
    public float knockback;
    public SnappedSprite sprite;
    public AnimationSet anim;
    /**
     * Attached Skills; a DelayedRemovalArray, so removals made between begin and end are applied
     * at end.
     */
    public DelayedRemovalArray<Skill> components;
    public float animOffset;
    public float frameTimer;
    public int frameIndex;
    public boolean flashing = false;
    public float flashTime;
    public boolean large = false;
    public boolean active;
    public Enemy linkedEnemy;
    public boolean attacking = false;
    public float hitRange;
    public float width;
    public float height;
    public float attackTimer;
    public float specialTimer;
    public boolean useAltLayer;
    /**
     * Right-hand column of a large enemy; it wraps to 0 past the last column.
     */
    public int secondColumn;
    public int spitCount;
    public int mode;
    public float pauseTime;

    public Enemy() {
        // Leaves sprite null, which is why NONE can only serve as a marker.
        this.type = MobTable.EMPTY;
        this.sprite = null;
    }

    public Enemy(MobType mobType, int col, int row, float x, int mobRow, BigNumber gold) {
        this(false, mobType, col, row, x, mobRow, gold);
    }

    /**
     * maxHealth starts as gold times type.goldScale, and health copies it. For example,
     * gold 100 with goldScale 1.5 gives 150. A small enemy at the final location then gets 600.
     */
    public Enemy(boolean large, MobType mobType, int col, int row, float x, int mobRow, BigNumber gold) {
        // Sprite scale: 6 for small enemies, doubled to 12 for large ones, and halved back to 6
        // for a large enemy at a checkpoint post.
        float s = 6.0F;
        this.type = mobType;
        this.large = large;
        this.column = col;
        this.row = row;
        this.anim = this.type.idleAnim;
        // The sprite comes from a pool and is returned by dispose.
        this.sprite = SnappedSprite.obtainFromRegion(this.anim.frames[0]);
        this.sprite.setRegionAndSize(this.anim.frames[0]);
        this.components = new DelayedRemovalArray<>(false, 2);
        this.animOffset = MathUtils.random(0, 1);
        // A random start between 0 and 1 second puts enemies of the same type at different points
        // of their animation.
        this.frameTimer = MathUtils.random(0.0F, 1.0F);
        this.frameIndex = 0;
        this.active = false;
        this.linkedEnemy = null;
        this.attacking = false;
        this.hitRange = 100.0F;
        this.maxHealth.assign(gold).multiplyBy(this.type.goldScale);
        this.health.assign(this.maxHealth);
        // getWidth and getHeight return these two cooldowns. The first attack and special timers
        // start at a random 25% to 100% of them, so a cooldown of 4 gives a first wait between 1
        // and 4.
        this.width = this.type.cooldown;
        this.height = this.type.secondCooldown;
        this.attackTimer = this.width * MathUtils.random(0.25F, 1.0F);
        this.specialTimer = this.height * MathUtils.random(0.25F, 1.0F);
        this.spitCount = 0;
        if(!large) {
            // Small enemies get up to 10 units of jitter on each axis. The row formula centers the
            // grid vertically: with mobRow at GRID_ROWS / 2, posY is -30 + 0.5 * cellSize plus
            // jitter.
            this.posX = MathUtils.random(-10, 10) + x;
            this.posY = -30.0F + (mobRow - ScrollGrid.GRID_ROWS / 2.0F + 0.5F) * ScrollGrid.cellSize + MathUtils.random(-10, 10);
            if(GameState.currentState.locationType == LocationType.finalLocation) {
                this.maxHealth.multiplyBy(4.0D);
                this.health.assign(this.maxHealth);
            }
        } else {
            // Example: loadoutFactorD 1 and difficulty 2 give 55 times the gold-based health.
            this.maxHealth.multiplyBy(Multipliers.loadoutFactorD * 110.0D / GameState.difficulty);
            this.health.assign(this.maxHealth);
            s = 6.0F * 2.0F;
            this.hitRange *= 2.0F;
            // Expanse enemies keep the value above; mission and post locations adjust it further.
            if(GameState.currentState.locationType != LocationType.expanse) {
                if(GameState.currentState.locationType == LocationType.mission) {
                    // An unset reward (-1e99) is filled with this enemy's value.
                    if(MissionState.missionRewards.compareToDouble(-1.0E99D) == 0) {
                        this.health.assign(this.maxHealth);
                        MissionState.missionRewards.assign(this.health);
                    } else {
                        // A negative stored reward is raised to 2 before health copies it, so
                        // health may end below maxHealth here.
                        if(MissionState.missionRewards.compareTo(BigNumber.ZERO) < 0) {
                            MissionState.missionRewards.setValue(2.0D);
                        }

                        this.health.assign(MissionState.missionRewards);
                    }
                } else if(GameState.currentState.locationType == LocationType.post) {
                    if(GameState.isCheckpoint()) {
                        // Checkpoint enemies are drawn at normal size, and their health is scaled
                        // by the battle's speedScale.
                        s /= 2.0F;
                        this.maxHealth.multiplyBy(BattleState.INSTANCE.speedScale);
                        this.health.assign(this.maxHealth);
                    } else {
                        // The 1.2 factor only reaches health for levels below 4, where
                        // each upgrade removes a quarter. For example, upgrades 2 gives 1.2 * 0.5
                        // = 0.6. From level 4 up, health keeps the value from before this
                        // branch.
                        this.maxHealth.multiplyBy(1.2D);
                        if(GameState.currentLevel < 4) {
                            this.health.assign(this.maxHealth).multiplyBy(1.0D - SaveData.upgrades[GameState.currentLevel] * 1.0D / 4.0D);
                        }
                    }
                }
            }

            // The extra half cell on x and y centers the sprite over the 2x2 block it covers:
            // column and secondColumn, row and row + 1.
            this.posX = x + ScrollGrid.cellSize / 2.0F;
            this.posY = -30.0F + (mobRow - ScrollGrid.GRID_ROWS / 2.0F + 0.5F + 0.5F) * ScrollGrid.cellSize;
            this.secondColumn = this.column + 1;
            if(this.secondColumn == ScrollGrid.columns) {
                this.secondColumn = 0;
            }
        }

        this.sprite.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        this.sprite.setScale(s);
        this.sprite.setOriginCenter();
        this.sprite.setCenter(this.posX, this.posY);
        this.sprite.setFlip(false, false);
        // Runs after position, health and sprite are set, so the type sees the final values.
        this.type.update(this);
    }

    public void update() {
        // A positive offX means BattleManager is to the right of this enemy.
        float offX = BattleManager.instance.posX - this.posX;
        float offY = BattleManager.instance.posY - this.posY;
        distanceX = Math.abs(offX / ScrollGrid.cellSize);
        distanceY = Math.abs(offY / ScrollGrid.cellSize);
        // Near when both axis distances are within type.speed cells. For example, speed 2 with
        // offsets of 1.5 and 0.5 cells counts as near.
        boolean near = distanceX <= this.type.speed && distanceY <= this.type.speed;
        // A running attack animation is left alone until its last frame; the check at its
        // wrap-around below returns it to an idle animation.
        if(this.anim != this.type.attackAnim || this.type.attackAnim == this.type.idleAnim) {
            if(near) {
                if(this.anim != this.type.closeIdleAnim) {
                    this.anim = this.type.closeIdleAnim;
                }
            } else if(this.anim != this.type.idleAnim) {
                this.anim = this.type.idleAnim;
            }
        }

        this.frameTimer += ScreenTouch.frameDelta;
        // Subtracting one duration keeps the leftover time, but at most one frame advances per
        // call however large the delta is.
        if(this.frameTimer >= this.anim.frameDuration) {
            ++this.frameIndex;
            this.frameTimer -= this.anim.frameDuration;
            if(this.frameIndex == this.anim.frames.length) {
                this.frameIndex = 0;
                if(this.anim == this.type.attackAnim) {
                    if(near) {
                        if(this.anim != this.type.closeIdleAnim) {
                            this.anim = this.type.closeIdleAnim;
                        }
                    } else if(this.anim != this.type.idleAnim) {
                        this.anim = this.type.idleAnim;
                    }
                }
            }

            this.sprite.setRegion(this.anim.frames[this.frameIndex]);
        }

        // Flips on x whenever BattleManager is to the right, so the sprite faces it.
        if(offX > 0.0F) {
            if(!this.sprite.isFlipX()) {
                this.sprite.setFlip(true, false);
            }
        } else if(this.sprite.isFlipX()) {
            this.sprite.setFlip(false, false);
        }

        this.type.drawIf(this, offX, offY, near);
        // flashTime counts down, and when it runs out the tint returns to plain white.
        if(this.flashing) {
            this.flashTime -= ScreenTouch.frameDelta;
            if(this.flashTime <= 0.0F) {
                this.flashing = false;
                this.sprite.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            }
        }

        // begin/end lets a component remove itself during onSpawn. The size is read once, so
        // components added during the loop first run on the next update.
        this.components.begin();
        int k = 0;

        for(int s = this.components.size; k < s; ++k) {
            this.components.get(k).onSpawn(this);
        }

        this.components.end();
    }

    public void tick(double frameDelta) {
        // Adds type.scale to GameState.offsetY, capped at GameState.energy. For example, 95 + 10
        // with energy 100 gives 100.
        GameState.offsetY += this.type.scale;
        if(GameState.offsetY > GameState.energy) {
            GameState.offsetY = GameState.energy;
        }

        // The chance is 3% per step of SaveData.system above currentLevel: system 5 at level 2
        // gives 9%. A zero or negative chance never spawns a pickup.
        if(frameDelta > 1.0D && !CameraController.settled && GameState.locationType.isSafeZone() && MathUtils.randomBoolean(0.03F * (SaveData.system - GameState.currentLevel))) {
            new ShieldPickup(this.posX, this.posY);
        }

        // Only small enemies count toward the bestiary; the milestones at 1, 1000, 3000, 6000,
        // 10000 and 15000 notify only once SaveData.phase is above 0.
        if(!this.large) {
            ++this.type.timesKilled;
            if((this.type.timesKilled == 1 || this.type.timesKilled == 1000 || this.type.timesKilled == 3000 || this.type.timesKilled == 6000 || this.type.timesKilled == 10000 || this.type.timesKilled == 15000) && SaveData.phase > 0) {
                NotificationType.beastiary.trigger(new int[]{this.type.id});
            }
        }

        AncientRegistry.needsReset = true;
        GameState.currentState.onUpdate();
        DropSpawner.spawnPair(this);

        // Iterates from the end, so a component that removes itself does not shift the ones still
        // to be visited.
        for(int i = this.components.size - 1; i >= 0; --i) {
            this.components.get(i).onTick(this);
        }

        if(this.type.isGround) {
            new Projectile(this, frameDelta);
        }

        // Runs last because the steps above still read this enemy. Afterwards components is null,
        // so the enemy must not be updated again.
        this.dispose();
    }

    public void onHit(SkillCaster projectile, BigNumber damage) {
        // Only enemies on the alt layer take hits; the others ignore onHit.
        if(this.useAltLayer) {
            if(useDeferred) {
                // The ScheduledAction sits in ScrollGrid.activeEffects and later calls onHit
                // again, but only while health is above zero.
                new ScheduledAction(projectile, damage, this);
            } else if(this.components != null) {
                scratch.assign(damage);
                this.components.begin();
                int k = 0;

                for(int count = this.components.size; k < count; ++k) {
                    this.components.get(k).onDeath(this);
                }

                this.components.end();
                this.type.spawnWith(this, projectile, scratch);
            }
        }

    }

    public void moveToCell(int col, int row) {
        // Frees the old cell first; only the one anchor cell is rewritten, not a large enemy's
        // other three cells.
        ScrollGrid.cells[this.column][this.row] = NONE;
        // The grid wraps horizontally.
        if(col > ScrollGrid.leftColumn) {
            // Example with 10 columns and leftColumn 7: col 9 lands 2 cells right of leftEdgeX,
            // and col 2 lands (10 + 2 - 7) = 5 cells right. col equal to leftColumn takes the
            // second branch and lands a full 10 cells right.
            this.posX = ScrollGrid.leftEdgeX + (col - ScrollGrid.leftColumn) * ScrollGrid.cellSize;
        } else {
            this.posX = ScrollGrid.leftEdgeX + (ScrollGrid.columns + col - ScrollGrid.leftColumn) * ScrollGrid.cellSize;
        }

        // posY moves by whole rows, so the jitter from construction is kept.
        this.posY += (row - this.row) * ScrollGrid.cellSize;
        this.column = col;
        this.row = row;
        this.sprite.setCenter(this.posX, this.posY);
        ScrollGrid.cells[this.column][this.row] = this;
    }

    public void dispose() {
        this.sprite.freeToPool();
        int k = 0;

        for(int s = this.components.size; k < s; ++k) {
            this.components.get(k).dispose();
        }

        this.components.clear();
        this.components = null;
        // Only cells still holding this enemy are cleared, so a cell already given to another
        // enemy stays as it is.
        if(ScrollGrid.cells[this.column][this.row] == this) {
            ScrollGrid.cells[this.column][this.row] = NONE;
        }

        // Large enemies occupy a 2x2 block of cells.
        if(this.large) {
            if(ScrollGrid.cells[this.secondColumn][this.row] == this) {
                ScrollGrid.cells[this.secondColumn][this.row] = NONE;
            }

            if(ScrollGrid.cells[this.secondColumn][this.row + 1] == this) {
                ScrollGrid.cells[this.secondColumn][this.row + 1] = NONE;
            }

            if(ScrollGrid.cells[this.column][this.row + 1] == this) {
                ScrollGrid.cells[this.column][this.row + 1] = NONE;
            }
        }

        // The enemy is removed from whichever list matches its layer.
        if(this.useAltLayer) {
            ScrollGrid.expiringCells.removeValue(this, true);
        } else {
            ScrollGrid.pendingCells.removeValue(this, true);
        }

    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public void draw() {
        // Components draw after the sprite through onIdle, so their overlays appear on top.
        this.sprite.draw(SharedAssets.fontBatch);
        int k = 0;

        for(int s = this.components.size; k < s; ++k) {
            Skill component = this.components.get(k);
            component.onIdle(this);
        }

    }

    public void startAttack() {
        this.attacking = true;
        this.frameIndex = 0;
        this.frameTimer = 0.0F;
        this.anim = this.type.attackAnim;
        // Setting a new region drops a horizontal flip, as with libGDX regions, so a flipped
        // sprite is flipped again to keep facing the same way.
        if(this.sprite.isFlipX()) {
            this.sprite.setRegion(this.anim.frames[0]);
            this.sprite.setFlip(true, false);
        } else {
            this.sprite.setRegion(this.anim.frames[0]);
        }

    }
}
