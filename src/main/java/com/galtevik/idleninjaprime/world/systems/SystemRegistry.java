package com.galtevik.idleninjaprime.world.systems;

import com.badlogic.gdx.utils.a_2;

public class SystemRegistry {

    public static a_2<SystemEntry> systems;

    /**
     * SystemTable.load must run first, because SkillTable.load attaches skills to the entries it
     * creates.
     */
    public static void init() {
        systems = new a_2<SystemEntry>(true, 23);
        SystemTable.load();
        SkillTable.load();
    }

}
