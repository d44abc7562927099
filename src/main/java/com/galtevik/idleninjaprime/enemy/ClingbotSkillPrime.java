/*
 * Declares an empty subclass of RollState that adds no fields or behavior.
 */
package com.galtevik.idleninjaprime.enemy;

import com.galtevik.idleninjaprime.gemroll.RollState;

public class ClingbotSkillPrime extends RollState {

}
