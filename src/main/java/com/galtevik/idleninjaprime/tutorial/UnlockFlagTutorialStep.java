/*
 * Runs a one-shot mission that sets the unlock flag matching its name, then completes immediately.
 */
package com.galtevik.idleninjaprime.tutorial;

import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.Unlocks;

// Sets the unlock flag named by this mission and finishes at once
public class UnlockFlagTutorialStep extends Mission
{
	@Override
	public void openTutorial()
	{
		if (this.name.equals("UnlockItems"))
		{
			Unlocks.itemsUnlocked = true;
		}
		else if (this.name.equals("UnlockGemAds"))
		{
			Unlocks.gemAdsUnlocked = true;
		}
		else if (this.name.equals("UnlockAllAds"))
		{
			Unlocks.allAdsUnlocked = true;
		}
		else if (this.name.equals("UnlockBestiary"))
		{
			Unlocks.bestiaryUnlocked = true;
		}
		// complete() runs whatever the name, so an unmatched name sets no flag but still finishes.
		complete();
	}

}
