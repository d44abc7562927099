/*
 * Describes a place on the map as sector, level and sub-level plus a LocationType, and copies it
 * to and from SaveData's cycle, phase and planet. The type follows from the sub-level alone:
 * sub-level 4 is the post and every other sub-level is expanse. The mission and blank locations
 * are the exceptions, since they are built with an explicit type.
 */
package com.galtevik.idleninjaprime.world;

import com.galtevik.idleninjaprime.progress.SaveData;

public class Location {
    public int sector;
    public int level;
    public int subLevel;
    public LocationType type;

    /**
     * TravelController compares against this instance by identity to recognize an immediate start.
     */
    public static final Location BLANK_LOCATION = new Location(LocationType.blank);

    public static Location loadCurrent() {
        Location c1 = new Location();
        c1.sector = SaveData.cycle;
        c1.level = SaveData.phase;
        c1.subLevel = SaveData.planet;
        c1.type = resolveType(c1.sector, c1.level, c1.subLevel);
        return c1;
    }

    private static LocationType resolveType(int sector, int level, int subLevel) {
        return subLevel == 4 ? LocationType.post : LocationType.expanse;
    }

    public static Location missionLocation() {
        Location c1 = new Location();
        c1.type = LocationType.mission;
        c1.level = 0;
        return c1;
    }

    // five sub-levels make a level, five levels make a sector
    public Location advance() {
        // Changes this object and returns it: level 2 sub-level 4 becomes level 3 sub-level 0, an
        // expanse in sector 0, while level 4 sub-level 3 becomes sub-level 4, the post.
        this.subLevel++;
        if (this.subLevel == 5) {
            this.subLevel = 0;
            this.level++;
        }
        // Integer division already rounds down for levels from 0 up, so level 12 falls in sector
        // 2.
        this.sector = (int) Math.floor(this.level / 5);
        this.type = resolveType(this.sector, this.level, this.subLevel);
        return this;
    }

    public void save() {
        SaveData.system = 0;
        SaveData.cycle = sector;
        SaveData.phase = level;
        SaveData.planet = subLevel;
    }

    /**
     * Home is a safe zone: the expanse or the command post.
     */
    public boolean isHome() {
        return type.isSafeZone();
    }

    public boolean isMissionLocation() {
        // Applies the same test as GameState.isCheckpoint to this object's own fields.
        return type == LocationType.post && (level + 1) % 5 == 0 && subLevel == 4;
    }

    public Location() {
        this.sector = 0;
        this.level = 0;
        this.subLevel = 0;
        this.type = resolveType(sector, level, subLevel);
    }

    public Location(LocationType type) {
        this.type = type;
        this.sector = 0;
        this.level = 0;
        this.subLevel = 0;
    }
}
