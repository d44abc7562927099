/*
 * A LevelStage whose ordinary form counts as finished on a tick only when the combat style is
 * below 4 and its upgrade level is at least 4. The checkpoint form is named Exalted and also
 * triggers the item-chest notification after rolling rewards.
 */
package com.galtevik.idleninjaprime.mission;

import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;

public class CommandPostMission extends LevelStage
{
	@Override
	public void onTick(int combatStyle, long missionSeed)
	{
		super.onTick(combatStyle, missionSeed);

		if(!isCheckpoint())
		{
			finished = false;

			if((combatStyle < 4) && (SaveData.upgrades[combatStyle] >= 4))
				finished = true;
		}
	}

	@Override
	public String getName()
	{
		return !isCheckpoint() ? (gameView.label + " Command Post") : "Exalted Command Post";
	}

	@Override
	public void rollRewards()
	{
		super.rollRewards();

		if(isCheckpoint())
			NotificationType.itemChest.trigger();
	}
}
