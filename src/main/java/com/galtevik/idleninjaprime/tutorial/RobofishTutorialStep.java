/*
 * Runs a two-step tutorial that gives loadout entry 4 the Robofish behaviour and unlocks the
 * fourth slot. Step 1 shows three ready slots and points the S.A.I. at wheel sector 3. A tap
 * inside that sector sets the count to 4 and calls complete(). In step 2, a warning plays, and any
 * press fires two burst effects and resumes scrolling.
 */
package com.galtevik.idleninjaprime.tutorial;

import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.effects.ShadowBurstEffect;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.battle3.SaiAnimator;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.MissionManager;

// Unlocks the 4th Skill slot with the Robofish Skill
public class RobofishTutorialStep extends Mission
{

	@Override
	public void openTutorial()
	{
		// Unlike the opening tutorial, only the mission chain is started; grid and battle state
		// are left as they are.
		MissionManager.startFirst();
	}

	@Override
	public void onEnter()
	{
		goal = 2;

		if (completed == 1)
		{
			LoadoutManager.entries.get(4).withBehavior(SkillRegistry.findBehaviorByName("Robofish"));

			ScrollGrid.useDefaultUpdater();
			// Entries 1–3 are shown and marked ready, leaving the new fourth slot locked until its
			// sector is tapped.
			LoadoutManager.setSlotCount(3);
			LoadoutManager.entries.get(1).ready = true;
			LoadoutManager.entries.get(2).ready = true;
			LoadoutManager.entries.get(3).ready = true;

			ScriptPlayer.start("", "");
			ScriptPlayer.startFull("", "Excellent!\n\nTap the next Skill slot to unlock the Robofish Skill!", listener, 150f);

		}
		else if (completed == 2)
		{
			ScriptPlayer.startAtY("", "We are getting pretty strong now!", 150f);
			ScriptPlayer.startFull("", "Warning!  Threats detected!", listener, 150f);
			SaiAnimator.playAtTarget(SaiAnimator.idleCycleFrames);
		}
	}

	@Override
	public void onStart()
	{
		if (this.completed == 1)
		{
			SaiAnimator.moveAndPlay(SaiAnimator.pointRightFrames, WheelView.sectors.get(3).posX - 200f, WheelView.sectors.get(3).posY - 15f);
		}
		else if (this.completed == 2)
		{
			// onEnter has already played the idle cycle for step 2; onStart replaces it with the
			// panic frames to match the warning.
			SaiAnimator.playAtTarget(SaiAnimator.panicFrames);
		}
	}

	@Override
	public String describe()
	{
		return super.describe() + " to unlock the 4th Skill Slot!";
	}

	@Override
	public boolean isComplete()
	{
		if (ScreenTouch.pressed)
		{
			if (this.completed == 1)
			{
				// Sector 3 pairs with entry 4, following the same offset of one as the other slot
				// tutorials.
				if (WheelView.sectors.get(3).sprite.backing.isTouchInside())
				{
					LoadoutManager.setSlotCount(4);
					LoadoutManager.entries.get(4).timer = 2.0f;
					WheelView.advance();
					complete();
				}
			}
			else if (this.completed == 2)
			{
				new ShadowBurstEffect();
				new ShadowBurstEffect();
				ScrollGrid.useScrollUpdater();
				complete();
			}
		}
		return true;
	}
}
