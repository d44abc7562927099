/*
 * Runs a three-step tutorial for the Space Market that starts by itself once the player has passed
 * a set point in the world. checkTrigger compares the world position with the mission's zone,
 * planet and stage values and calls openTutorial. The steps then walk through tapping the ship,
 * tapping the market button on the bridge menu and receiving 100 bonus credits.
 */
package com.galtevik.idleninjaprime.tutorial;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle3.SaiAnimator;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.screendim.BridgeMenuScreen;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.ScreenManager.Screen;
import com.galtevik.idleninjaprime.shop.ShopScreen;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.world.GameState;

public class SpaceMarketTutorialStep extends Mission
{

	@Override
	public void checkTrigger()
	{
		// The trigger fires only when no mission is active, the location is a safe zone and
		// missions are unlocked.
		if (!MissionManager.active && GameState.locationType.isSafeZone() && Unlocks.missionsUnlocked)
		{
			//if on a level AFTER shop unlock level, trigger
			boolean pastZone = GameState.gameView.index > zone;
			// With zone 2, planet 3 and stage 4: index 3 triggers at once; index 2 with subLevel 4
			// triggers; index 2, subLevel 3 triggers only if system is at least 4.
			boolean pastPlanet = GameState.gameView.index == zone && (GameState.subLevel > planet);
			boolean pastSystem = GameState.gameView.index == zone && GameState.subLevel == planet && SaveData.system >= stage;

			if (pastZone || pastPlanet || pastSystem)
			{
				openTutorial();
			}
		}
	}

	@Override
	public void onEnter()
	{
		goal = 3;
		if (completed == 1)
		{
			ScriptPlayer.start("", "It's time to show you the Space Market");
			ScriptPlayer.startWithListener("", "Tap the Ship to open up the Ship Menu", listener);

			SaiAnimator.playFrames(SaiAnimator.congratulateFrames);
		}
		else if (completed == 2)
		{
			ScriptPlayer.start("", "");
			ScriptPlayer.startWithListener("", "Tap the Space Market icon", listener);
		}
		else if (completed == 3)
		{
			ScriptPlayer.pendingPortraits.add(GameRegions.symbolCredits);
			ScriptPlayer.start("", "At the Space Market you can buy Credits\n(   &   ) and also spend them to obtain Skill Gems, Outfits, or other goods or services.");
			ScriptPlayer.startWithListener("", "Here are 100 extra Credits to get you started! Beep-boop - yahoo!", listener);
			SaiAnimator.playAtTarget(SaiAnimator.idleCycleFrames);
		}
	}

	@Override
	public void onStart()
	{
		if (this.completed == 1)
		{
			// The pointer uses left-facing frames placed 150 to the right of the target, the
			// mirror of the right-pointing offsets elsewhere.
			SaiAnimator.moveAndPlay(SaiAnimator.pointLeftFrames, 150f + GameScreen.items.get(1).x, GameScreen.items.get(1).y);
		}
		else if (this.completed == 2)
		{
			SaiAnimator.moveAndPlay(SaiAnimator.pointLeftFrames, 150f + BridgeMenuScreen.bridgeButtons.get(4).sprite.x,
					BridgeMenuScreen.bridgeButtons.get(4).sprite.y);
		}

		else if (this.completed == 3)
		{
			SaiAnimator.playAtTarget(SaiAnimator.congratulateFrames);
		}
	}

	@Override
	public String describe()
	{
		return super.describe() + " to unlock the Space Market!";
	}

	@Override
	public boolean isComplete()
	{
		if (ScreenTouch.pressed)
		{
			if (this.completed == 1)
			{
				// The shop flag is set here, on the first tap, before the market itself is
				// reached.
				if (GameScreen.items.get(1).sprite.isTouchInside())
				{
					Unlocks.shopUnlocked = true;
					ScreenManager.show(Screen.shipMenu);
					complete();
				}
			}
			else if (this.completed == 2)
			{
				// This check reads the button's pressed flag, not isTouchInside as the ship check
				// does.
				if (BridgeMenuScreen.bridgeButtons.get(4).sprite.pressed)
				{
					ScreenManager.show(Screen.shopGems);
					complete();
				}
			}

			else if (this.completed == 3)
			{
				// Any press in the final step grants the 100 promised in the dialog. The buy
				// button is then laid out again and the spark effect shown on the selected bundle.
				Progress.addBonusTicks(100L);
				ShopScreen.buyButton.layout();
				ShopScreen.sparkEffect.show(ShopScreen.selectedBundle);
				complete();
			}
		}
		return true;
	}
}
