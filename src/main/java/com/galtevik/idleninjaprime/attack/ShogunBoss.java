package com.galtevik.idleninjaprime.attack;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.Skill;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.effect.AnimatedSprite;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

/**
 * The Shogun boss.
 * Composed of a torso, two hands, and an energy effect behind the torso.
 * Supports an idle floating animation and a 1.5s attack burst that spawns energy strikes.
 */
public class ShogunBoss extends Skill
{
	/**
	 * All state is static, so only one boss exists at a time; a new one replaces the parts of the
	 * last.
	 */
	public static ShogunBoss instance;

	public static SnappedSprite torsoSprite;
	public static LeftHand leftHand;
	public static RightHand rightHand;
	public static AnimatedSprite effectGroup;

	public static boolean loaded;

	// Effect animation sets
	public static AnimationSet torsoEnergyEffect;
	public static AnimationSet handEnergyEffect;

	// Part animations
	public static AnimationSet leftHandEffect;
	public static AnimationSet rightHandEffect;
	public static AnimationSet headAttackEffect;
	public static AnimationSet shotImpactEffect;

	public static int loadedCount;
	public static int attackFrame;

	public static float loadTime;
	public static float idleTime;
	public static float attackTime;
	public static float attackDuration;
	public static float shotTimer;
	public static boolean attacking;

	/**
	 * Loads the animation sets once.
	 */
	public static void loadEffects()
	{
		// The sets are built once per process; the counters below are reset only on that first
		// load.
		if (!loaded)
		{
			loaded = true;
			torsoEnergyEffect = new AnimationSet("Shogun_Torso_Energy_Back_", 3, 0.3f);
			handEnergyEffect = new AnimationSet("Shogun_Hand_Energy_Back_", 3, 0.25f);
			leftHandEffect = new AnimationSet("Shogun_Lv2_Left_Hand_", 3, 0.45f);
			rightHandEffect = new AnimationSet("Shogun_Lv2_Right_Hand_", 3, 0.5f);
			headAttackEffect = new AnimationSet("Shogun_Lv_2_Head_Attack_", 3, 0.5f);
			shotImpactEffect = new AnimationSet("Shogun_Lv2_Shot_Impact_", 4, 0.08f);

			loadedCount = 0;
			loadTime = 0;
			idleTime = 0;
		}
	}

	/**
	 * Creates the Shogun boss, initialising torso, hands, and energy effect.
	 * @param owner the enemy entity
	 */
	public ShogunBoss(Enemy owner)
	{
		instance = this;
		loadEffects();

		torsoSprite = SnappedSprite.obtainFromRegion(GameRegions.Shogun_Lv2_Torso);
		torsoSprite.scaleSize(6f);
		// Parked far off screen until updateIdle places it.
		torsoSprite.setPosition(100, 2000);

		effectGroup = new AnimatedSprite();
		effectGroup.play(torsoEnergyEffect);

		leftHand = new LeftHand(leftHandEffect, owner.posX - 200, owner.posY - 20);
		rightHand = new RightHand(rightHandEffect, owner.posX + 250, owner.posY - 20);
		attacking = false;
		attackTime = 0;
		duration = 523;

		owner.components.add(this);
		// Places every part once so nothing is drawn at its spawn position before the first
		// update.
		updateIdle(owner);
	}

	/**
	 * Begins a 1.5-second attack burst (fires energy strikes every 0.25s).
	 */
	public static void startAttack()
	{
		attacking = true;
		attackTime = 0;
		// -1 differs from every real frame, so the first update always sets the head frame.
		attackFrame = -1;
		attackDuration = 1.5f;
		shotTimer = 0;
	}

	/**
	 * Updates the idle float animation for the whole Shogun structure.
	 * @param owner the enemy entity
	 */
	public static void updateIdle(Enemy owner)
	{
		// idleTime / 2 * 360 makes one full circle every 2 s with a radius of 10.
		idleTime += ScreenTouch.frameDelta;
		owner.sprite.setPosition(
			owner.posX + MathUtils.cosDeg(idleTime / 2 * 360) * 10 + 50,
			owner.posY + MathUtils.sinDeg(idleTime / 2 * 360) * 10 + 100);

		// The torso uses the same phase as the owner but a vertical swing of 5 (10 / 2).
		torsoSprite.setPosition(
			owner.posX + MathUtils.cosDeg(idleTime / 2 * 360) * 10 + 40,
			10f / 2f * MathUtils.sinDeg(idleTime / 2 * 360) + (owner.posY - 90));

		// Update hands
		leftHand.update();
		rightHand.update();

		// Energy effect follows the torso
		effectGroup.advance(ScreenTouch.frameDelta);

		if (effectGroup.looped)
		{
			effectGroup.sprite.setFlip(MathUtils.randomBoolean(), MathUtils.randomBoolean());
			// Clearing looped makes the offset change once per animation loop.
			effectGroup.looped = false;
		}

		effectGroup.sprite.setPosition(
			torsoSprite.getCenterX(),
			torsoSprite.getCenterY() + 15);

		// Attacks only advance while updateIdle is being called.
		updateAttack(owner);
	}

	private static void updateAttack(Enemy owner)
	{
		if (attacking)
		{
			attackTime += ScreenTouch.frameDelta;
			int prevFrame = attackFrame;

			if (attackTime < 0.25f)
			{
				attackFrame = 0;
			}
			else
			{
				// After 0.25 s the head alternates frames 1 and 2 every 0.125 s; at 0.40 s, 0.15 /
				// 0.25 * 2 = 1.2 gives 1, then +1 gives 2.
				attackFrame = (int)Math.floor((attackTime - 0.25f) % 0.25f / 0.25f * 2.0f);
				attackFrame = attackFrame + 1;

				shotTimer -= ScreenTouch.frameDelta;

				if (shotTimer < 0)
				{
					// Adding the interval, rather than setting it, keeps the 0.25 s cadence
					// despite frame jitter; over 1.5 s this gives about six strikes.
					shotTimer += 1.0f / 4.0f;
					EnergyStrike.INSTANCE.spawn(owner);
				}
			}

			if (attackFrame != prevFrame)
			{
				owner.sprite.setRegion(headAttackEffect.frames[attackFrame]);
			}

			if (attackTime > attackDuration)
			{
				attacking = false;
			}
		}
	}

	@Override
	public void onSpawn(Enemy owner)
	{
	}

	@Override
	public void dispose()
	{
		// The static parts still point at these pooled sprites, so nothing may draw them after
		// this.
		torsoSprite.freeToPool();
		effectGroup.sprite.freeToPool();
		leftHand.animator.freeToPool();
		leftHand.effect.sprite.freeToPool();
		rightHand.animator.freeToPool();
		rightHand.effect.sprite.freeToPool();

	}

	/**
	 * Drawn back to front: left hand, torso energy, torso, head, right hand.
	 */
	@Override
	public void onIdle(Enemy owner)
	{
		// Left hand behind the torso
		leftHand.effect.sprite.draw(SharedAssets.fontBatch);
		leftHand.animator.draw(SharedAssets.fontBatch);

		// Energy behind the torso
		effectGroup.sprite.draw(SharedAssets.fontBatch);

		torsoSprite.draw(SharedAssets.fontBatch);

		owner.sprite.setAlpha(1);
		owner.sprite.draw(SharedAssets.fontBatch);
		// Restoring alpha 0 keeps any other draw of the owner sprite invisible.
		owner.sprite.setAlpha(0);

		// Right hand drawn last, over the torso
		rightHand.effect.sprite.draw(SharedAssets.fontBatch);
		rightHand.animator.draw(SharedAssets.fontBatch);

	}
}
