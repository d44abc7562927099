/*
 * Holds one loadout: a skill for each of five slots plus each skill's eight gem levels, copied in
 * when a slot is set.
 */
package com.galtevik.idleninjaprime.loadout;

import com.galtevik.idleninjaprime.gemroll.SkillState;

public class Loadout {
   public int[][] levels = new int[5][8];
   public SkillState[] skills = new SkillState[5];

   public Loadout() {
      super();
   }

   public void setSkill(int slot, SkillState skill) {
      skills[slot] = skill;

      for (int i = 0; i < 8; ++i) {
         levels[slot][i] = skill.gemLevels[i];
      }
   }
}
