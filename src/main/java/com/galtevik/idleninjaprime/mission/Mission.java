/*
 * Runs a randomized mission as a GameState. onPause rolls the mob slots, two differing layouts and
 * the wave shapes, and onExit sets the energy budget. Each onUpdate raises SaveData.rank, which
 * drives speed and pausing. updateSpawns maps rank/energy to a wave and, on a change, reseeds
 * random from baseSeed, which onEnter takes from MissionState. It then rebuilds the four pending
 * spawn rolls and the column modifiers. Much of the state is static and shared through SaveData,
 * MissionState, SpawnRoll, SpawnPattern and WaveState.
 */
package com.galtevik.idleninjaprime.mission;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.effect.ExplosionController;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.ai.MobTable;
import com.galtevik.idleninjaprime.attacks.WaveSpawner;
import com.galtevik.idleninjaprime.levelgen.Layout;
import com.galtevik.idleninjaprime.levelgen.LayoutLoader;
import com.galtevik.idleninjaprime.levelgen.Modifier;
import com.galtevik.idleninjaprime.levelgen.SpawnPattern;
import com.galtevik.idleninjaprime.levelgen.SpawnRoll;
import com.galtevik.idleninjaprime.levelgen.WaveShape;
import com.galtevik.idleninjaprime.levelgen.WaveState;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.MissionState;
import com.galtevik.idleninjaprime.world.systems.SystemEntry;
import com.galtevik.idleninjaprime.world.systems.SystemRegistry;
import com.galtevik.idleninjaprime.backdrop.BackdropManager;
import com.galtevik.idleninjaprime.backdrop.ScrollingBackground;
import com.galtevik.idleninjaprime.battle2.BossHud;

public class Mission extends GameState
{
	// Rolls layouts until one differs from all three given ones
	static public Layout pickDistinct(Layout current, Layout last, Layout lastLast)
	{
		int layoutCount = LayoutLoader.layouts.size;

		Layout result = current;

		// Starting from current, the loop always rolls at least once when current is null; it only
		// ends if some layout is neither current, last nor lastLast.
		while((result == current) || (result == last) || (result == lastLast))
			result = LayoutLoader.layouts.get(random.nextInt(layoutCount));

		return result;
	}

	private void setupWave(int wave)
	{
		// The wave's credits shape picks one of five spawn mixes below, from mostly pick(0) up to
		// all pick(3); any other index falls to the all-pick(3) case.
		int pattern = creditsCounter.mapIndex(wave);
		SpawnRoll.mixRate = gemsCounter.remapIndex(wave);
		SpawnRoll.mixAccumulator = 0;
		SpawnPattern.mixFactor = creditsCounter.valueAt(wave);

		// A fractional mix factor starts the counter at a random point in [0, mixFactor) from the
		// seeded random; 1 or more starts it at 0.
		if(SpawnPattern.mixFactor < 1)
			SpawnPattern.mixCounter = random.nextFloat() * SpawnPattern.mixFactor;
		else SpawnPattern.mixCounter = 0;

		if(pattern == 0)
		{
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(0)));
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(0)));
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(0)));
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(1)));
		}

		else if(pattern == 1)
		{
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(0)));
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(1)));
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(1)));
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(2)));
		}

		else if(pattern == 2)
		{
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(1)));
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(1)));
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(2)));
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(2)));
		}

		else if(pattern == 3)
		{
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(1)));
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(2)));
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(3)));
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(3)));
		}

		else
		{
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(3)));
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(3)));
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(3)));
			pendingItems.add(SpawnRoll.create(SpawnPattern.pick(3)));
		}
	}

	@Override
    public void onLevelStart()
	{
		// Once the mission is complete, starting the level neither restarts travel nor enters the
		// end-of-planet state.
		if(MissionState.phase != MissionState.MissionPhase.inMissionComplete)
		{
			MissionState.startTravel();
			ExplosionController.instance.triggerExplosion();
    		BattleState.endOfPlanet.enter();
		}
	}

	@Override
	public void onTick(int combatStyle, long missionSeed)
	{
		// Reseeding with the mission seed makes later draws from random repeat for the same seed.
		random.setSeed(missionSeed);
		leftSprite.scale = 0.75f;
		rightSprite.scale = 0.25f;
		WaveSpawner.setupNormalWave();
	}
	
	@Override
	public boolean canExit()
	{
		return !hasBonus();
	}
	
	@Override
	public void onUpdate()
	{
		// Rank counts updates; isPaused turns true once it reaches energy.
		SaveData.rank++;
		BossHud.updateProgress();
	}

	@Override
	public boolean isPaused()
	{
		return (SaveData.rank >= energy);
	}

	@Override
	public double getSpeed()
	{
		// Float division: rank 125 with energy 250 gives speed 1.5, rising to 2 at the pause
		// point.
		return 1 + (float) SaveData.rank / (float) energy;
	}

	@Override
	public void onEnter()
	{
		baseSeed = MissionState.missionSeed;
	}

	@Override
	public void onExit()
	{
		difficulty = 1;
		levelCount = 5;
		credits = MissionState.missionDuration;
		shards = 0;
		// The budget shrinks as rank grows: rank 50 leaves 200 updates; debug mode forces 10.
		energy = 250 - SaveData.rank;

		if(Analytics.debugMode)
			energy = 10;
	}

	@Override
	public void onPause()
	{
		Array<Integer> compatibleMobs = new Array<Integer>(false, 32);

		// Systems 0 through the current phase, capped at 22, each add their two base mob ids, so
		// up to 46 entries.
		for(int kk = 0; kk <= Math.min(SaveData.phase, 22); kk++)
		{
			SystemEntry system = SystemRegistry.systems.get(kk);
			compatibleMobs.add(system.leftBase);
			compatibleMobs.add(system.rightBase);
		}

		int combatStyleA = compatibleMobs.get(random.nextInt(compatibleMobs.size));
		compatibleMobs.removeValue(combatStyleA, true);

		slots[0] = MobTable.findByOffset(combatStyleA, 0);
		slots[1] = MobTable.findByOffset(combatStyleA, 1);
		slots[2] = MobTable.findByOffset(combatStyleA, 2);

		int combatStyleB = compatibleMobs.get(random.nextInt(compatibleMobs.size));
		slots[3] = MobTable.findByOffset(combatStyleB, 0);
		slots[4] = MobTable.findByOffset(combatStyleB, 1);
		slots[5] = MobTable.findByOffset(combatStyleB, 2);

		compatibleMobs.clear();
		// All-null arguments accept any layout; the right sprite is then rolled until it differs
		// from the left.
		leftSprite = pickDistinct(null, null, null);
		rightSprite = pickDistinct(null, null, leftSprite);

		creditsCounter = new WaveShape(WaveShape.WaveType.rampUp);

		// MathUtils.random(2) returns 0, 1 or 2 from libGDX's own generator, so these shapes are
		// not reproduced by seeding random.
		int kk = MathUtils.random(2);
		if(kk == 0)
			shardsCounter = new WaveShape(WaveShape.WaveType.flat);

		else if(kk == 1)
			shardsCounter = new WaveShape(WaveShape.WaveType.rampUp);

		else if(kk == 2)
			shardsCounter = new WaveShape(WaveShape.WaveType.rampDown);

		kk = MathUtils.random(2);
		if(kk == 0)
			gemsCounter = new WaveShape(WaveShape.WaveType.flat);

		else if(kk == 1)
			gemsCounter = new WaveShape(WaveShape.WaveType.rampUp);

		else if(kk == 2)
			gemsCounter = new WaveShape(WaveShape.WaveType.rampDown);
	}

	@Override
	public void onResume()
	{
		spawnRate = 2.0f;
		// nextInt(10) gives 0 to 9.
		maxCount = random.nextInt(10);
	}

	@Override
	public void onReset()
	{
		gameView = SystemRegistry.systems.get(level);
	}
	
	@Override
	public boolean hasBonus()
	{
		return MissionState.phase == MissionState.MissionPhase.inMissionComplete;
	}

	@Override
	public String getName()
	{
		return "Mission";
	}

	@Override
	public ScrollingBackground getMusic()
	{
		ScrollingBackground bg;

		// Before the shop unlocks the mercenary backdrop is always used; afterwards one of five is
		// chosen uniformly.
		if(!Unlocks.shopUnlocked)
			bg = BackdropManager.mercenaryBackdrop;

		else
		{
			switch(random.nextInt(5) % 5)
			{
				case 0:
					bg = BackdropManager.lairBackdrop;
					break;

				case 1:
					bg = BackdropManager.mercenaryBackdrop;
					break;

				case 2:
					bg = BackdropManager.goyleBackdrop;
					break;

				case 3:
					bg = BackdropManager.cultBackdrop;
					break;

				case 4:
					bg = BackdropManager.introBackdrop;
					break;

				default:
					bg = BackdropManager.introBackdrop;
					break;
			}
		}

		return bg;
	}
	
	@Override
	public void onDispose()
	{
	}
	
	public void updateSpawns()
	{
		// mission progress split into six waves
		int wave = (int) Math.floor((float) SaveData.rank / (float) energy * 6.0F);

		if(wave != lastLevel)
		{
			// The seed depends only on baseSeed, so the draws made here and in setupWave repeat
			// for every wave of the mission; baseSeed 1 gives 98520.
			random.setSeed((long) baseSeed * 88L + (long) baseSeed * (long) baseSeed * 98432L);
			pendingItems.clear();
			setupWave(wave);
			// setupWave always adds four rolls after the clear, so tickCount is 0 to 3.
			WaveState.tickCount = random.nextInt(pendingItems.size);
			WaveState.effects.clear();

			float r = random.nextFloat();

			// nextFloat lies in [0, 1): exactly 0 adds no modifiers, up to 0.25 adds two extra
			// columns, otherwise three.
			if(r <= 0.00F)
				;

			else if(r <= 0.25F)
			{
				WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 1.0F));
				WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 0.5F));
			}

			else if(r <= 1.0F)
			{
				WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 1.0F));
				WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 0.5F));
				WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 0.5F));
			}

			else
			{
				WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 1.0F));
				WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 1.0F));
				WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 0.5F));
				WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 0.5F));
				WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 0.5F));
			}
		}
	}
}
