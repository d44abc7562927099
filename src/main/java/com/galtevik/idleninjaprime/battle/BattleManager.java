/*
 * Holds the hero's battle state in static fields and drives each fight frame by frame. init
 * creates the health values, the two hurt-bubble sprites, the animator and the behavior object, so
 * it has to run before the other methods here. Incoming hits arrive through startEncounter or
 * beginAttack, which notify registered skills, scale the damage and pass its negation to
 * takeDamage, where health is clamped and a fall to zero can switch the state to dead.
 * renderBattle advances behavior, state, motion, animation and the bubble cooldown in that order,
 * and renderHurtBubbles draws the hero and whichever bubble applies.
 */
package com.galtevik.idleninjaprime.battle;

import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.Skill;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle2.RecallPanel;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.projectile.Projectile;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.skilltree.effects.SpeedBoostEffect;

public class BattleManager {

    /**
     * Current battle phase; renderBattle updates it each frame and takeDamage sets it to dead.
     */
    public static BattleState battleState;
    public static HeroAnimator heroAnimator;

    /*
     * The health of the hero currently.
     */
    public static BigNumber health;

    /*
     * The maximum health of the hero.
     */
    public static BigNumber maxHealth;

    /*
     * Whether or not the hero is facing right
     */
    public static boolean facingRight;

    public static BigNumber pendingDamage = new BigNumber();

    /*
     * Effects used during battle
     */
    public static BattleBehavior effects;

    public static float timeScale;

    /**
     * Position and velocity are the only instance fields; all code reaches them through instance,
     * so they act as shared state like the statics.
     */
    public float posX;
    public float posY;

    public float velocityX;
    public float velocityY;

    /**
     * attackCooldown counts up from zero after each hit, and while it is below 0.3 the back bubble
     * animates and is drawn.
     */
    public static float dodgeTimer = 0f;
    public static float attackCooldown = 0f;

    public static float baseY;
    public static float spawnY;

    public static float baseSpeed = 120;
    public static float laneWidth = 60;

    public static int stage;

    public static int roundCount;

    public static int wave;

	public static Enemy nextEnemy;

    public static boolean battleActive;

    public static long lastTickTime;

    public static Enemy currentTarget;

	public static Projectile currentEncounter;

    public static float offsetX = 0f;
    public static float timeMultiplier = 1f;
    public static float damageBonus = 0f;

    public static float recoilX = 0;
    public static float recoilY = 0;

    public static boolean gameOver = false;

    public static boolean ready;
    public static boolean initialized;

    /**
     * Skills notified on every hit; the begin and end calls in beginAttack defer any removals made
     * while they are being notified.
     */
    public static DelayedRemovalArray<Skill> listeners = new DelayedRemovalArray<Skill>(true, 4);

    public final static BattleManager instance = new BattleManager();

    public static BigNumber total = new BigNumber();

    /**
     * Adds maxHealth times ratio to health and clamps at maxHealth, doing nothing while health is
     * exactly zero; max 100, health 50 and ratio 0.6 give 110, clamped to 100. BigNumber.total is
     * used as scratch space, so its previous value is overwritten.
     */
    public static void drainHealth(double ratio) {
        if (health.compareTo(BigNumber.ZERO) != 0) {
            health.add(BigNumber.total.assign(maxHealth).multiplyBy(ratio));
            if (health.compareTo(maxHealth) > 0) health.assign(maxHealth);
        }
    }

    /**
     * Adds damage to health, so a negative value removes health. At zero or below, offline play
     * refills to maxHealth; otherwise the recall panel opens, health is reset, the speed boost is
     * refilled, and the dead state is entered only if health is still at or below zero after that
     * reset.
     */
    public static void takeDamage(BigNumber damage) {
        health.add(damage);
        if (health.compareTo(BigNumber.ZERO) <= 0) {
            if (Analytics.offline) {
                health.assign(maxHealth);
            } else {
                RecallPanel.activate();
                health.reset();
                SpeedBoostEffect.INSTANCE.resetToMax();
                if (health.compareTo(BigNumber.ZERO) <= 0) {
                    attackCooldown = 0f;
                    clearTarget();
                    battleState = BattleState.dead;
                    hurtBubbleFront.setPosition(instance.posX, instance.posY);
                }
            }
        } else if (health.compareTo(maxHealth) > 0) {
            health.assign(maxHealth);
        }
    }

    /**
     * Moves the shared effects component from the old target to the new one, so only one enemy
     * holds it; enemy must not be null.
     */
    public static void setTarget(Enemy enemy) {
        if (currentTarget != null) {
            currentTarget.components.removeValue(effects, true);
        }
        currentTarget = enemy;
        currentTarget.components.add(effects);
    }

	/**
	 * Sets nextEnemy first because a hit without a projectile leaves nextEnemy unchanged in
	 * beginAttack.
	 */
	public static void startEncounter(Enemy target, BigNumber damage) {
		nextEnemy = target;
		beginAttack(null, damage);
	}

	/**
	 * Returns at once if health is exactly zero. Each listener's onCollide gets itself and the
	 * unscaled damage; the damage is then scaled by the time multiplier and its negation applied,
	 * so damage 10 at a multiplier of 2 takes health from 100 to 80.
	 */
	public static void beginAttack(Projectile projectile, BigNumber damage) {
		if (health.compareTo(BigNumber.ZERO) == 0) return;
		AncientRegistry.pendingRefresh += 1;

		// A projectile replaces nextEnemy with its shooter.
		if (projectile != null) nextEnemy = projectile.shooter;
		lastTickTime = com.badlogic.gdx.Gdx.graphics.getFrameId();
		currentEncounter = projectile;
		listeners.begin();
		for (int i = 0, m = listeners.size; i < m; i++) {
			listeners.get(i).onCollide(listeners.get(i), damage);
		}
		listeners.end();
		// Restarts the back-bubble animation before health changes.
		resetCooldown();
		// multiplyBy changes the caller's BigNumber in place.
		damage.multiplyBy(Multipliers.timeScale);
		takeDamage(damage.negate());
	}

    /**
     * Only exactly zero counts as dead.
     */
    public static boolean isDead() {
        return health.compareTo(BigNumber.ZERO) == 0;
    }

    /**
     * Resets per-battle fields and empties the skill listeners; the bubbles are scaled to six
     * times their region width, and the back bubble stays invisible until a hit restarts the
     * cooldown.
     */
    public static void init() {
        initialized = true;
        elapsed = 0f;
        listeners.clear();
        hurtBubbleFront = SnappedSprite.newFromRegion(GameRegions.Ninja_Hurt_Bubble_01);
        hurtBubbleFront.fitWidthKeepAspect(hurtBubbleFront.getWidth() * 6);
        hurtBubbleFront.setAlpha(0.9f);

        hurtBubbleBack = SnappedSprite.newFromRegion(GameRegions.Ninja_Hurt_Bubble_02);
        hurtBubbleBack.fitWidthKeepAspect(hurtBubbleBack.getWidth() * 6);
        hurtBubbleBack.setAlpha(0f);
        maxHealth = new BigNumber(100.0);
        health = new BigNumber(maxHealth);
        ready = true;
        facingRight = true;
        battleActive = true;
        stage = 0;
        lastTickTime = 0;
        baseY = -ScreenTouch.halfViewHeight + 660;
        spawnY = -120;
        HeroAnimator.create();
        instance.posX = 0;
        instance.posY = 200;
        effects = new HeroBehavior();
    }

    /**
     * Unlike drainHealth this also works from exactly zero health: it resets health first, then
     * adds maxHealth times ratio and clamps.
     */
    public static void heal(double ratio) {
        if (health.compareTo(BigNumber.ZERO) == 0) {
            health.reset();
        }
        health.add(BigNumber.total.assign(maxHealth).multiplyBy(ratio));
        if (health.compareTo(maxHealth) > 0) health.assign(maxHealth);
    }

    /**
     * The animator ticks after motion, so the sprites take this frame's position, and the cooldown
     * update then centres the back bubble on that same position.
     */
    public static void renderBattle() {
        effects.update();
        battleState.update();
        BattleMotion.update(ScreenTouch.frameDelta);
        effects.checkRange();
        heroAnimator.tick();
        updateCooldown();
    }

    public static void renderHurtBubbles() {
        if (battleActive) {
            heroAnimator.draw();
            if (battleState != BattleState.skill) {
                // The front bubble shows only when dead with the ninja sequence off or slowing;
                // otherwise the back bubble shows in the 0.3 second window after a hit, and
                // neither shows in the skill state.
                if (health.compareTo(BigNumber.ZERO) == 0 && battleState == BattleState.dead
                        && (NinjaSequence.phase == NinjaSequence.Phase.off || NinjaSequence.phase == NinjaSequence.Phase.slowing)) {
                    hurtBubbleFront.draw(SharedAssets.fontBatch);
                } else if (attackCooldown < 0.3f) {
                    hurtBubbleBack.draw(SharedAssets.fontBatch);
                }
            }
        }
    }

    public static SnappedSprite hurtBubbleBack;
    public static SnappedSprite hurtBubbleFront;
    public static float cooldown;
    public static float elapsed;

    /**
     * Drops the target and sets gameOver, as takeDamage does on death.
     */
    public static void clearTarget() {
        currentTarget = null;
        gameOver = true;
    }

    /**
     * Starting one frame below zero makes the immediate update land on zero, so the animation
     * begins at t = 0.
     */
    private static void resetCooldown() {
        attackCooldown = -ScreenTouch.frameDelta;
        updateCooldown();
    }

    /**
     * Over 0.3 seconds after a hit, t runs from 0 to 1 and drives the bubble's alpha and size
     * through easeInQuad; once attackCooldown reaches 0.3 nothing changes and the bubble is no
     * longer drawn.
     */
    private static void updateCooldown() {
        if (attackCooldown < 0.3f) {
            attackCooldown += ScreenTouch.frameDelta;
            float t = attackCooldown / 0.3f;
            float alpha = Easing.easeInQuad.apply(t, 0.3f, -0.3f, 1);
            hurtBubbleBack.setAlpha(alpha);
            // Base size is 3.5 lanes, 210 with the default laneWidth of 60, before the eased
            // factor is applied.
            float width = laneWidth * 3.5f;
            width = width * Easing.easeInQuad.apply(t, 1, 0.2f, 1);
            hurtBubbleBack.setCenteredBounds(instance.posX, instance.posY, width, width);
        }
    }
}
