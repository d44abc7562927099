/*
 * Runs a two-step tutorial that gives loadout entry 5 the Nova Burst behaviour and unlocks the
 * fifth slot. Step 1 shows four slots marked ready and points the S.A.I. at wheel sector 4. A tap
 * inside that sector raises the slot count to 5 and calls complete(). In step 2, any press fires
 * two burst effects and resumes grid scrolling.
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

// Unlocks the 5th Skill slot with the Nova Burst Skill
public class NovaBurstTutorialStep extends Mission
{

	@Override
	public void onEnter()
	{
		goal = 2;

		if (completed == 1)
		{
			LoadoutManager.entries.get(5).withBehavior(SkillRegistry.findBehaviorByName("Nova Burst"));

			ScrollGrid.useDefaultUpdater();
			// Four slots stay visible, and entries 1–4 are flagged ready, before the fifth is
			// offered.
			LoadoutManager.setSlotCount(4);
			LoadoutManager.entries.get(1).ready = true;

			LoadoutManager.entries.get(2).ready = true;
			LoadoutManager.entries.get(3).ready = true;
			LoadoutManager.entries.get(4).ready = true;

			ScriptPlayer.start("", "");
			ScriptPlayer.startFull("", "Excellent!\n\nTap the next Skill slot to unlock the Nova Burst Skill!", listener, 150f);

		}
		else if (completed == 2)
		{
			ScriptPlayer.start("", "");
			ScriptPlayer.startFull("", "Yahoo! Keep it up!", listener, 150f);
			SaiAnimator.playAtTarget(SaiAnimator.congratulateFrames);
		}
	}

	@Override
	public void onStart()
	{

		if (this.completed == 1)
		{
			// Targets sector 4, which pairs with entry 5; the pointer sits 200 left of and 15
			// below it.
			SaiAnimator.moveAndPlay(SaiAnimator.pointRightFrames, WheelView.sectors.get(4).posX - 200f, WheelView.sectors.get(4).posY - 15f);
		}
	}

	@Override
	public String describe()
	{
		return super.describe() + " to unlock the 5th Skill Slot!";
	}

	@Override
	public boolean isComplete()
	{
		if (ScreenTouch.pressed)
		{
			if (this.completed == 1)
			{
				if (WheelView.sectors.get(4).sprite.backing.isTouchInside())
				{
					// The slot count only reaches 5 when the touch falls inside sector 4's backing
					// sprite; a press elsewhere leaves the step unchanged.
					LoadoutManager.setSlotCount(5);
					LoadoutManager.entries.get(5).timer = 2.0f;
					WheelView.advance();
					complete();
				}
			}
			else if (this.completed == 2)
			{
				// Two separate effect instances are created by construction alone; no reference to
				// either is kept.
				new ShadowBurstEffect();
				new ShadowBurstEffect();
				ScrollGrid.useScrollUpdater();
				complete();
			}
		}
		return true;
	}
}
