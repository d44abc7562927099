/*
 * Abstract battle skill whose subclasses supply per-frame updating, retargeting and range checks.
 */
package com.galtevik.idleninjaprime.battle;

import com.galtevik.idleninjaprime.ai.Skill;

public abstract class BattleBehavior extends Skill
{

	public abstract void update();

	public abstract void retarget(boolean tickedOutOfRange);

	public abstract void checkRange();

}
