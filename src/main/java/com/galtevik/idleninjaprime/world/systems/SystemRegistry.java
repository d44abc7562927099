/*
 * Creates the ordered system list, then loads systems before skills, because skill loading indexes
 * into the filled list.
 */
package com.galtevik.idleninjaprime.world.systems;

import com.badlogic.gdx.utils.Array;

public class SystemRegistry {

    public static Array<SystemEntry> systems;

    public static void init() {
        systems = new Array<SystemEntry>(true, 23);
        SystemTable.load();
        SkillTable.load();
    }

}
