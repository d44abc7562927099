/*
 * Groups mob types into four factions, each with a display name and a table whose rows hold three
 * MobTypes. initialize must run before mobs is read and needs MobTable to resolve every id. The
 * shared static index is reset before each faction so addMob fills that faction's rows from 0, and
 * createMob points each MobType's brain back to its faction.
 */
package com.galtevik.idleninjaprime.ai;

import java.lang.reflect.Array;

public enum World {
    merc,
    goyle,
    cosmic,
    techno;

    public String name;
    public MobType[][] mobs;
    /**
     * Next row for addMob to fill; one counter shared by every faction.
     */
    static int index;
    public static World[] all = values();

    public static void initialize() {
        merc.name = "Space Mercenaries";
        goyle.name = "Goyle Kingdom";
        cosmic.name = "Cosmic Cult";
        techno.name = "Technocrat Alliance";
        index = 0;
        // The first dimension must match the number of addMob calls that follow (5, 4, 5 and 6);
        // one extra call would overrun the table.
        merc.mobs = (MobType[][])Array.newInstance(MobType.class, new int[]{5, 3});
        merc.addMob(10);
        merc.addMob(20);
        merc.addMob(30);
        merc.addMob(40);
        // This row holds ids 170, 171 and 172.
        merc.addMob(170);
        index = 0;
        goyle.mobs = (MobType[][])Array.newInstance(MobType.class, new int[]{4, 3});
        goyle.addMob(80);
        goyle.addMob(90);
        goyle.addMob(100);
        goyle.addMob(120);
        index = 0;
        cosmic.mobs = (MobType[][])Array.newInstance(MobType.class, new int[]{5, 3});
        cosmic.addMob(50);
        cosmic.addMob(150);
        cosmic.addMob(160);
        cosmic.addMob(200);
        cosmic.addMob(180);
        index = 0;
        techno.mobs = (MobType[][])Array.newInstance(MobType.class, new int[]{6, 3});
        techno.addMob(70);
        techno.addMob(60);
        techno.addMob(140);
        techno.addMob(130);
        techno.addMob(190);
        techno.addMob(210);
    }

    // Each row holds the three consecutive mob ids starting at id.
    private void addMob(int id) {
        this.mobs[index][0] = this.createMob(id + 0);
        this.mobs[index][1] = this.createMob(id + 1);
        this.mobs[index][2] = this.createMob(id + 2);
        ++index;
    }

    private MobType createMob(int id) {
        MobType mob = MobTable.findById(id);
        mob.brain = this;
        return mob;
    }
}
