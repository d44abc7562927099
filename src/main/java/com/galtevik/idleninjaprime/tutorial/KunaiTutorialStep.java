/*
 * Runs a four-step opening tutorial that branches on the inherited completed counter. Step 1 halts
 * battle and binds Kunai and Vibroblade to loadout entries 1 and 2. Steps 2 and 3 wait for taps on
 * wheel sectors 0 and 1, and step 4 resumes movement. onEnter sets dialog and state for the
 * current step, onStart moves the S.A.I. pointer, and update or isComplete call complete() once
 * the step's condition holds.
 */
package com.galtevik.idleninjaprime.tutorial;

import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.battle3.SaiAnimator;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.MissionManager;

// First tutorial: unlocks the Kunai and Vibroblade Skill slots
public class KunaiTutorialStep extends Mission
{

	@Override
	public void openTutorial()
	{
		// Along with starting the mission chain, the grid returns to its default updater and
		// battle is stopped, so nothing scrolls while the first dialog opens.
		MissionManager.startFirst();
		ScrollGrid.useDefaultUpdater();

		BattleState.stop.enter();
	}

	@Override
	public void onEnter()
	{
		goal = 4;

		if (completed == 1)
		{
			LoadoutManager.entries.get(1).withBehavior(SkillRegistry.findBehaviorByName("Kunai"));
			LoadoutManager.entries.get(2).withBehavior(SkillRegistry.findBehaviorByName("Vibroblade"));

			ScrollGrid.useDefaultUpdater();
			BattleState.stop.enter();

			// Starts with no visible slots; the tap handlers in isComplete raise this to 1 and
			// then 2, one per touched sector.
			LoadoutManager.setSlotCount(0);

			Progress.setScore(BigNumber.ONE);
		}
		else if (completed == 2)
		{
			SaiAnimator.resetToIdle();

			ScriptPlayer.startAtY("", "Greetings!", 150f);

			ScriptPlayer.load("", "I am a S.A.I, a Special Artificial Intelligence.");
			ScriptPlayer.load("", "I will instruct you in the ways of the Ninja and help you defeat the Dark Shogun!");

			ScriptPlayer.startFull("", "Tap the first Skill slot to unlock the Kunai Skill!", listener, 150f);
		}
		else if (completed == 3)
		{
			ScriptPlayer.start("", "");
			ScriptPlayer.startFull("", "Excellent!\n\nNow tap the second Skill slot to unlock the Vibroblade Skill!", listener, 150f);
		}
		else if (completed == 4)
		{
			ScriptPlayer.start("", "");
			ScriptPlayer.startFull("", "Warning!  Threats detected ahead!", listener, 150f);
			SaiAnimator.playAtTarget(SaiAnimator.panicFrames);
		}
	}

	@Override
	public void onPause()
	{

	}

	@Override
	public void onStart()
	{
		if (completed == 2)
		{
			// The pointer goes 200 left of and 15 below the sector, so a sector at (500, 300)
			// places it at (300, 285).
			SaiAnimator.moveAndPlay(SaiAnimator.pointRightFrames, WheelView.sectors.get(0).posX - 200f, WheelView.sectors.get(0).posY - 15f);
		}
		else if (completed == 3)
		{
			SaiAnimator.moveAndPlay(SaiAnimator.pointRightFrames, WheelView.sectors.get(1).posX - 200f, WheelView.sectors.get(1).posY - 15f);
		}
	}

	@Override
	public void update()
	{
		if (completed == 1)
		{
			// Re-entered on every tick so battle stays halted during the pause. elapsed grows by
			// fixedDelta from its value on entry, so at 1/60 per tick it passes 2.0 after about
			// 121 ticks.
			BattleState.stop.enter();
			elapsed += ScreenTouch.fixedDelta;
			if (elapsed > 2.0f)
			{
				complete();
			}
		}
	}

	@Override
	public String describe()
	{
		return "";
	}

	@Override
	public boolean isComplete()
	{
		if (ScreenTouch.pressed)
		{
			if (completed == 2)
			{
				if (WheelView.sectors.get(0).sprite.backing.isTouchInside())
				{
					// Sector 0 unlocks entry 1: sector index i always pairs with loadout entry i +
					// 1.
					LoadoutManager.setSlotCount(1);
					LoadoutManager.entries.get(1).timer = 2.0f;
					WheelView.advance();
					complete();
				}
			}
			else if (completed == 3)
			{
				if (WheelView.sectors.get(1).sprite.backing.isTouchInside())
				{
					LoadoutManager.setSlotCount(2);
					LoadoutManager.entries.get(2).timer = 2.0f;
					WheelView.advance();
					complete();
				}
			}
			else if (completed == 4)
			{
				// Any press in the last step ends the tutorial: the grid switches to scrolling and
				// battle moves forward.
				ScrollGrid.useScrollUpdater();
				BattleState.moveForward.enter();
				complete();
			}
		}
		// true is returned on every path; progress comes only from the complete() calls above.
		return true;
	}

}
