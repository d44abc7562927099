/*
 * Runs a three-step tutorial that unlocks the Skills interface. Step 1 enables the Ninja icon and
 * waits for a tap, which opens the skills screen. Step 2 explains Ways and Masteries with inline
 * portraits, then waits in update until Static Aura appears among the five loadout types. Step 3
 * ends on any press by resuming grid scrolling. onEnter builds each step's dialog, and onStart
 * moves the S.A.I. pointer.
 */
package com.galtevik.idleninjaprime.tutorial;

import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle3.SaiAnimator;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.ScreenManager.Screen;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.ui.skill.LoadoutPanel;
import com.galtevik.idleninjaprime.ui.skill.SkillsPage;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.Unlocks;

// Unlocks the Skills interface and has the player equip the Static Aura Skill
public class SkillsInterfaceTutorialStep extends Mission
{
	@Override
	public void onEnter()
	{
		goal = 3;
		if (completed == 1)
		{
			// Sets the unlock flag, tints the icon white, closes any open screen and marks Static
			// Aura pending, all before the player is asked to tap the icon.
			Unlocks.skillsUnlocked = true;
			// Color is referenced by its full libGDX name, since it is not imported.
			GameScreen.items.get(0).sprite.setColor(com.badlogic.gdx.graphics.Color.WHITE);
			ScreenManager.close();
			ScrollGrid.useDefaultUpdater();
			SkillRegistry.findBehaviorByName("Static Aura").skill.setPending();

			ScriptPlayer.start("", "");
			ScriptPlayer.startFull("", "Excellent!\n\nTap the Ninja Icon to open the Skills interface!", listener, 0f);
		}
		else if (completed == 2)
		{
			ScriptPlayer.startAtY("", "There are 18 Skills, each belonging to a Way and a Mastery.", 0f);

			// One portrait is queued for each "(   &   )" placeholder in the following line, in
			// the same order: three here, six for the Masteries, and one for Static Aura.
			ScriptPlayer.pendingPortraits.add(NinjaWay.jutsu.textureRegion);
			ScriptPlayer.pendingPortraits.add(NinjaWay.cosmic.textureRegion);
			ScriptPlayer.pendingPortraits.add(NinjaWay.tech.textureRegion);
			ScriptPlayer.load("", "The Ways are\nJutsu (   &   )\nCosmic (   &   )\nTech (   &   ).");

			ScriptPlayer.pendingPortraits.add(Mastery.techniques.textureRegion);
			ScriptPlayer.pendingPortraits.add(Mastery.weaponArts.textureRegion);
			ScriptPlayer.pendingPortraits.add(Mastery.plasmonics.textureRegion);
			ScriptPlayer.pendingPortraits.add(Mastery.elementalism.textureRegion);
			ScriptPlayer.pendingPortraits.add(Mastery.robotics.textureRegion);
			ScriptPlayer.pendingPortraits.add(Mastery.nanotech.textureRegion);
			ScriptPlayer.load("", "The Masteries are\nTechniques (   &   )\nWeapon Arts (   &   )\nPlasmonics (   &   )\nElementalism (   &   )\nRobotics (   &   )\nNanotech (   &   ).");

			ScriptPlayer.pendingPortraits.add(SkillRegistry.findBehaviorByName("Static Aura").skill.icon);
			// This line uses a vertical offset of -280 instead of 0, unlike the others in this
			// step.
			ScriptPlayer.startFull("", "Drag the Static Aura Skill (   &   ) into your Loadout at the right.", listener, -280f);
		}
		else if (completed == 3)
		{
			ScriptPlayer.startAtY("", "", 0f);
			ScriptPlayer.startWithListener("", "Excellent!\n\nExperiment with different Loadouts to discover ones that are most effective.", listener);
			SaiAnimator.playAtTarget(SaiAnimator.idleCycleFrames);
		}
	}

	@Override
	public void onStart()
	{
		if (this.completed == 1)
		{
			SaiAnimator.moveAndPlay(SaiAnimator.pointRightFrames, GameScreen.items.get(0).x - 125f, GameScreen.items.get(0).y);
		}
		else if (completed == 2)
		{
			// The pointer targets a fixed card, skillCards[1] inside skillCards[1].mastery2Card,
			// placed 150 to its left.
			SaiAnimator.moveAndPlay(SaiAnimator.pointRightFrames, SkillsPage.skillCards[1].mastery2Card.skillCards[1].posX - 150f,
					SkillsPage.skillCards[1].mastery2Card.skillCards[1].posY);
		}
	}

	@Override
	public void update()
	{
		if (completed == 2)
		{
			// the step ends once Static Aura sits in one of the five Loadout slots
			for (int i = 0; i < 5; i++)
			{
				if (LoadoutPanel.ninjaTypes[i].name.equals("Static Aura"))
				{
					// The return stops the scan after the first match, so complete() runs once per
					// tick at most.
					complete();
					return;
				}
			}
		}
	}

	@Override
	public String describe()
	{
		return super.describe() + " to unlock the Skills Interface!";
	}

	@Override
	public boolean isComplete()
	{
		if (ScreenTouch.pressed)
		{
			if (this.completed == 1)
			{
				// Only a touch inside item 0's sprite opens the ninjaSkills screen and ends step
				// 1; other presses are ignored.
				if (GameScreen.items.get(0).sprite.isTouchInside())
				{
					ScreenManager.show(Screen.ninjaSkills);
					complete();
				}
			}
			else if (completed == 2)
			{
				((SkillsPage) ScreenManager.current).openSelectedSkill();
			}

			else if (this.completed == 3)
			{
				ScrollGrid.useScrollUpdater();
				complete();
			}
		}
		return true;
	}
}
