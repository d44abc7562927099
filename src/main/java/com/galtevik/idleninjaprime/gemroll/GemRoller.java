/*
 * Simulates gem rolls over 18 augmented skills and keeps all of its state in static fields. Gem
 * indices are counted as common (0, 1), epic (2, 3), rare (4, 5) and prismatic (6, 7). simulate
 * recounts slots and calls rollOnce repeatedly. Each roll starts one unstarted skill until all 18
 * have started; after that it picks a fusion, epic, rare or common path from roll-count targets
 * and chance. That path builds candidate slots, and consumeSlot picks one to upgrade and records
 * it in pendingRolls. One Random is reseeded from rollSeed, pickSeed or baseSeed before each use,
 * so the seeds determine every result.
 */
package com.galtevik.idleninjaprime.gemroll;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.progress.MissionManager;
import java.util.Arrays;
import java.util.Random;

public class GemRoller {

    /**
     * Misses since the last common award: missCommon increments it and awardCommon zeroes it;
     * rareCount and epicCount work the same way for their grades.
     */
    public static int commonCount;

    public static int rareCount;

    public static int epicCount;

    /**
     * Incremented by collectPrismatic and zeroed by missPrismatic.
     */
    public static int prismaticCount;

    /**
     * Rolls made after all 18 skills have started; the fusion and epic targets are compared with
     * it, and so is the fusion schedule.
     */
    public static int rollCount;

    /**
     * Total common rolls since reset; rollCommon compares it with commonSchedule[commonSlots] to
     * decide an award.
     */
    public static int commonStreak;

    public static int rareStreak;

    public static int epicStreak;

    public static int fusionStreak;

    /**
     * Roll count at which the next fusion roll fires; it moves from fusionTargetLow to
     * fusionTargetHigh, and then a new pair is drawn.
     */
    public static int fusionTarget;

    public static int fusionTargetLow;

    public static int fusionTargetHigh;

    /**
     * Roll count at which the next epic roll fires; it cycles through rareTargetLow and then
     * rareTargetHigh in the same way.
     */
    public static int rareTarget;

    public static int rareTargetLow;

    public static int rareTargetHigh;

    /**
     * Shared by every draw. Because it is reseeded before use, the seed set most recently decides
     * the numbers drawn.
     */
    public static Random random = new Random();
    /**
     * Seeds the branch choice of each roll and is replaced after every roll by advanceSeed.
     */
    public static long rollSeed = random.nextLong();
    /**
     * Seeds the choice among candidates in consumeSlot and pickFromFilled, and is replaced after
     * each pick.
     */
    public static long pickSeed = random.nextLong();
    public static long baseSeed = random.nextLong();
    /**
     * Consecutive common rolls; once it reaches 6, the next ordinary roll is rare.
     */
    public static int commonRun = 0;
    /**
     * Consecutive rare rolls; once it reaches 6, the 35% rare chance is skipped.
     */
    public static int rareRun = 0;
    /**
     * Award thresholds built by shuffleSchedule: entry k is the value needed to fill the next slot
     * of that grade when k slots are filled. There are 36 entries because 18 skills each have two
     * slots per grade.
     */
    public static int[] fusionSchedule = new int[36];
    public static int[] epicSchedule = new int[36];
    public static int[] rareSchedule = new int[36];
    public static int[] commonSchedule = new int[36];
    /**
     * Output of simulate: every slot started or upgraded during the current call, in order; each
     * call clears it first.
     */
    public static Array<SkillSlot> pendingRolls = new Array<>(false, 16);
    public static int filledSlots = 0;
    public static int prismaticSlots = 0;
    public static int commonSlots = 0;
    public static int rareSlots = 0;
    public static int epicSlots = 0;
    /**
     * Scratch list for pickFromFilled holding skills that have not started; it is cleared before
     * and after each roll.
     */
    static final Array<SkillState> filledSkills = new Array<>(false, 18);
    /**
     * Candidates for consumeSlot, rebuilt by each award or miss method and cleared around each
     * roll.
     */
    static final Array<SkillSlot> pendingSlots = new Array<>(false, 36);

    // Fills the 1-based positions start..end with distinct random values above base; returns the next base.
    private static int fillRandomSlots(int[] slots, int start, int end, int extra, int base) {
        Array<Integer> extraVals = new Array<>(false, 64);
        // need covers the target positions plus extra spare values. Example: start 9, end 13,
        // extra 3 and base 8 give need 8, draws in 9..15 and a return of 16.
        int need = (end - start) + 1 + extra;
        int min = base + 1;
        int max = base + need;
        int remaining = need - extra;
        while (remaining > 0) {
            // Yields values from min to max - 1, so base + need itself is never drawn.
            int v = random.nextInt(max - min) + min;
            // Rejecting repeats keeps the values distinct; the loop stops once there is one value
            // per position.
            if (!extraVals.contains(Integer.valueOf(v), true)) {
                extraVals.add(Integer.valueOf(v));
                remaining--;
            }
        }
        for (int i = start - 1; i <= end - 1; i++) {
            // pop takes values from the end of the list, and the sort in shuffleSchedule then
            // reorders each group.
            slots[i] = extraVals.pop();
        }
        extraVals.clear();
        return base + need;
    }

    public static void reset() {
        // Starting from baseSeed makes the schedules and first targets repeat for the same seed.
        // The draws happen in the order below, so reordering these calls changes every result.
        random.setSeed(baseSeed);
        seedSchedules();
        rollCount = 0;
        fusionStreak = 0;
        epicStreak = 0;
        rareStreak = 0;
        commonStreak = 0;
        prismaticCount = 0;
        epicCount = 0;
        rareCount = 0;
        commonCount = 0;
        // With rollCount at 0, the fusion pair lands in 101..199. Subtracting 100 moves it to
        // 1..99, so the first fusion can come within the first 100 rolls.
        pickFusionTargets();
        fusionTargetLow -= 100;
        fusionTargetHigh -= 100;
        fusionTarget -= 100;
        pickRareTargets();
        // Likewise, the rare pair drawn in 21..39 becomes 1..19.
        rareTargetLow -= 20;
        rareTargetHigh -= 20;
        rareTarget -= 20;
    }

    /**
     * Rolls rollTimes times against the current skills. countSlots runs first so the slot counts
     * match the skills before any roll.
     */
    public static void simulate(int rollTimes) {
        pendingRolls.clear();
        countSlots();
        for (int i = 0; i < rollTimes; i++) {
            rollOnce();
        }
    }

    /**
     * Entries 1..8 are fixed at 1..8. Each later group draws distinct values from its own band
     * above the previous one: 9..15, 17..24, 26..35, 37..51, 53..67, 69..95, 97..113 and 115..149.
     * The bands widen, so later slots need much larger values.
     */
    private static void shuffleSchedule(int[] chances) {
        for (int i = 0; i < 8; i++) {
            chances[i] = i + 1;
        }
        int base = fillRandomSlots(chances, 9, 13, 3, 8);
        base = fillRandomSlots(chances, 14, 18, 4, base);
        base = fillRandomSlots(chances, 19, 23, 6, base);
        base = fillRandomSlots(chances, 24, 28, 11, base);
        base = fillRandomSlots(chances, 29, 31, 13, base);
        base = fillRandomSlots(chances, 32, 34, 25, base);
        base = fillRandomSlots(chances, 35, 35, 17, base);
        fillRandomSlots(chances, 36, 36, 35, base);
        // Sorting puts each group's values in ascending order, making the whole table
        // non-decreasing.
        Arrays.sort(chances);
    }

    public static void seedSchedules() {
        shuffleSchedule(fusionSchedule);
        shuffleSchedule(epicSchedule);
        shuffleSchedule(rareSchedule);
        shuffleSchedule(commonSchedule);
    }

    /**
     * filledSlots ranges over 0..18, and each grade count over 0..36: two gem indices per skill.
     */
    public static void countSlots() {
        filledSlots = 0;
        for (int i = 0; i < 18; i++) {
            if (SkillRegistry.augmentedSkills.get(i).hasStarted()) {
                filledSlots++;
            }
        }
        prismaticSlots = 0;
        for (int i2 = 0; i2 < 18; i2++) {
            if (SkillRegistry.augmentedSkills.get(i2).isGemSet(6)) {
                prismaticSlots++;
            }
            if (SkillRegistry.augmentedSkills.get(i2).isGemSet(7)) {
                prismaticSlots++;
            }
        }
        commonSlots = 0;
        for (int i3 = 0; i3 < 18; i3++) {
            if (SkillRegistry.augmentedSkills.get(i3).isGemSet(0)) {
                commonSlots++;
            }
            if (SkillRegistry.augmentedSkills.get(i3).isGemSet(1)) {
                commonSlots++;
            }
        }
        rareSlots = 0;
        for (int i4 = 0; i4 < 18; i4++) {
            if (SkillRegistry.augmentedSkills.get(i4).isGemSet(4)) {
                rareSlots++;
            }
            if (SkillRegistry.augmentedSkills.get(i4).isGemSet(5)) {
                rareSlots++;
            }
        }
        epicSlots = 0;
        for (int i5 = 0; i5 < 18; i5++) {
            if (SkillRegistry.augmentedSkills.get(i5).isGemSet(2)) {
                epicSlots++;
            }
            if (SkillRegistry.augmentedSkills.get(i5).isGemSet(3)) {
                epicSlots++;
            }
        }
    }

    /**
     * Starts one unstarted skill chosen with pickSeed, records it with slot index -1 and resets
     * both runs; it does nothing if every skill has started.
     */
    public static void pickFromFilled() {
        for (int i = 0; i < 18; i++) {
            if (!SkillRegistry.augmentedSkills.get(i).hasStarted()) {
                filledSkills.add(SkillRegistry.augmentedSkills.get(i));
            }
        }
        if (filledSkills.size != 0) {
            random.setSeed(pickSeed);
            // Math.max keeps the bound at least 1, although size is already nonzero here.
            SkillSlot pick = new SkillSlot(filledSkills.get(random.nextInt(Math.max(filledSkills.size, 1))), -1, false);
            pick.skill.setPending();
            pendingRolls.add(pick);
            pickSeed = random.nextLong();
            filledSlots++;
            commonRun = 0;
            rareRun = 0;
        }
    }

    /**
     * Upgrades one already-set prismatic gem (index 6 or 7); prismaticSlots is left unchanged.
     */
    public static void collectPrismatic() {
        for (int i = 0; i < 18; i++) {
            SkillState skill = SkillRegistry.augmentedSkills.get(i);
            if (skill.isGemSet(6)) {
                pendingSlots.add(new SkillSlot(skill, 6, true));
            }
            if (skill.isGemSet(7)) {
                pendingSlots.add(new SkillSlot(skill, 7, true));
            }
        }
        consumeSlot();
        prismaticCount++;
        showFusionTutorial();
    }

    /**
     * Fills one unset prismatic gem, raises prismaticSlots and zeroes prismaticCount; the first
     * time, it also unlocks mission 8 with a notification.
     */
    public static void missPrismatic() {
        for (int i = 0; i < 18; i++) {
            SkillState skill = SkillRegistry.augmentedSkills.get(i);
            if (!skill.isGemSet(6)) {
                pendingSlots.add(new SkillSlot(skill, 6, false));
            }
            if (!skill.isGemSet(7)) {
                pendingSlots.add(new SkillSlot(skill, 7, false));
            }
        }
        consumeSlot();
        prismaticSlots++;
        prismaticCount = 0;
        if (!MissionManager.isUnlocked(8)) {
            MissionManager.unlock(8);
            NotificationType.tutorialSpecial.trigger("First Prismatic", new int[0]);
        }
    }

    /**
     * Writes 20 '@'-terminated fields under "gemRoller". Their order is the record layout, so
     * inserting or reordering fields changes the saved format. Schedules and slot counts are not
     * written; countSlots rebuilds the counts from the skills.
     */
    public static void saveState() {
        String s = "";
        SaveWriter.appendEntry("gemRoller", (((((((((((((((((((s + rollCount + "@") + commonStreak + "@") + rareStreak + "@") + epicStreak + "@") + fusionStreak + "@") + rollSeed + "@") + pickSeed + "@") + commonRun + "@") + rareRun + "@") + rareTarget + "@") + rareTargetLow + "@") + rareTargetHigh + "@") + fusionTarget + "@") + fusionTargetLow + "@") + fusionTargetHigh + "@") + commonCount + "@") + rareCount + "@") + epicCount + "@") + prismaticCount + "@") + baseSeed + "@");
    }

    private static void rollOnce() {
        random.setSeed(rollSeed);
        filledSkills.clear();
        pendingSlots.clear();
        // Until all 18 skills have started, a roll only starts a skill and does not add to
        // rollCount.
        if (filledSlots < 18) {
            pickFromFilled();
            advanceSeed();
            return;
        }
        rollCount++;
        // Fusion takes precedence over epic, and epic over rare and common. Example: with
        // fusionTarget 40 and rareTarget 12, roll 12 is epic and roll 40 is fusion.
        if (rollCount >= fusionTarget) {
            rollFusion();
        } else if (rollCount >= rareTarget) {
            rollEpic();
        } else if (random.nextInt(100) < 35 && rareRun < 6) {
            rollRare();
        } else if (commonRun == 6) {
            rollRare();
        } else {
            rollCommon();
        }
        // consumeSlot has reseeded the generator with pickSeed, so the next rollSeed comes from
        // that stream, not the roll stream.
        advanceSeed();
    }

    private static void advanceSeed() {
        rollSeed = random.nextLong();
        filledSkills.clear();
        pendingSlots.clear();
    }

    /**
     * Awards a new epic slot once the cumulative epicStreak reaches epicSchedule[epicSlots];
     * otherwise it upgrades an existing one. With all 36 slots filled, it always upgrades. The
     * first eight schedule entries are 1..8 and the streak rises by one per roll, so the first
     * eight epic rolls all award. Example: if entry 8 is 12, rolls 9 to 11 miss and roll 12
     * awards.
     */
    private static void rollEpic() {
        epicStreak++;
        if (epicSlots < 36) {
            if (epicStreak >= epicSchedule[epicSlots]) {
                awardEpic();
            } else {
                missEpic();
            }
        } else {
            missEpic();
        }
        commonRun = 0;
        rareRun = 0;
        // Each drawn pair gives two epic rolls: the high target comes after the low one, and only
        // then is a new pair drawn.
        if (rareTarget == rareTargetLow) {
            rareTarget = rareTargetHigh;
        } else {
            pickRareTargets();
        }
    }

    /**
     * Draws two distinct offsets in 1..19 and places them in the next 20-roll block, low one
     * first. Example: rollCount 37 gives base 40 and both targets in 41..59.
     */
    private static void pickRareTargets() {
        int first = random.nextInt(19) + 1;
        int second = random.nextInt(19) + 1;
        while (first == second) {
            second = random.nextInt(19) + 1;
        }
        // rollCount / 20 is already integer division, so floor does not change the value.
        int base = (((int) Math.floor(rollCount / 20)) + 1) * 20;
        if (first < second) {
            rareTargetLow = first + base;
            rareTargetHigh = second + base;
        } else {
            rareTargetLow = second + base;
            rareTargetHigh = base + first;
        }
        rareTarget = rareTargetLow;
    }

    /**
     * Fills one unset epic gem and unlocks mission 7 the first time. The check epicSlots < 36 in
     * rollEpic leaves at least one unset candidate while the counts match the skills.
     */
    private static void awardEpic() {
        for (int i = 0; i < 18; i++) {
            SkillState skill = SkillRegistry.augmentedSkills.get(i);
            if (!skill.isGemSet(2)) {
                pendingSlots.add(new SkillSlot(skill, 2, false));
            }
            if (!skill.isGemSet(3)) {
                pendingSlots.add(new SkillSlot(skill, 3, false));
            }
        }
        consumeSlot();
        epicSlots++;
        epicCount = 0;
        if (!MissionManager.isUnlocked(7)) {
            MissionManager.unlock(7);
            NotificationType.tutorialSpecial.trigger("First Epic", new int[0]);
        }
    }

    /**
     * Upgrades one already-set epic gem. Misses only occur after the first eight epic slots are
     * filled, so set gems exist.
     */
    private static void missEpic() {
        for (int i = 0; i < 18; i++) {
            SkillState skill = SkillRegistry.augmentedSkills.get(i);
            if (skill.isGemSet(2)) {
                pendingSlots.add(new SkillSlot(skill, 2, true));
            }
            if (skill.isGemSet(3)) {
                pendingSlots.add(new SkillSlot(skill, 3, true));
            }
        }
        consumeSlot();
        epicCount++;
        showFusionTutorial();
    }

    /**
     * Works like rollEpic against rareSchedule, but it leaves the targets alone, raises rareRun
     * and resets commonRun.
     */
    private static void rollRare() {
        rareStreak++;
        if (rareSlots < 36) {
            if (rareStreak >= rareSchedule[rareSlots]) {
                awardRare();
            } else {
                missRare();
            }
        } else {
            missRare();
        }
        commonRun = 0;
        rareRun++;
    }

    /**
     * Fills one unset rare gem and unlocks mission 6 the first time.
     */
    private static void awardRare() {
        for (int i = 0; i < 18; i++) {
            SkillState skill = SkillRegistry.augmentedSkills.get(i);
            if (!skill.isGemSet(4)) {
                pendingSlots.add(new SkillSlot(skill, 4, false));
            }
            if (!skill.isGemSet(5)) {
                pendingSlots.add(new SkillSlot(skill, 5, false));
            }
        }
        consumeSlot();
        rareSlots++;
        rareCount = 0;
        if (!MissionManager.isUnlocked(6)) {
            MissionManager.unlock(6);
            NotificationType.tutorialSpecial.trigger("First Rare", new int[0]);
        }
    }

    private static void missRare() {
        for (int i = 0; i < 18; i++) {
            SkillState skill = SkillRegistry.augmentedSkills.get(i);
            if (skill.isGemSet(4)) {
                pendingSlots.add(new SkillSlot(skill, 4, true));
            }
            if (skill.isGemSet(5)) {
                pendingSlots.add(new SkillSlot(skill, 5, true));
            }
        }
        consumeSlot();
        rareCount++;
        showFusionTutorial();
    }

    /**
     * Works like rollEpic against commonSchedule; it raises commonRun and resets rareRun.
     */
    private static void rollCommon() {
        commonStreak++;
        if (commonSlots < 36) {
            if (commonStreak >= commonSchedule[commonSlots]) {
                awardCommon();
            } else {
                missCommon();
            }
        } else {
            missCommon();
        }
        commonRun++;
        rareRun = 0;
    }

    /**
     * Fills one unset common gem and unlocks mission 5 the first time.
     */
    private static void awardCommon() {
        for (int i = 0; i < 18; i++) {
            SkillState skill = SkillRegistry.augmentedSkills.get(i);
            if (!skill.isGemSet(0)) {
                pendingSlots.add(new SkillSlot(skill, 0, false));
            }
            if (!skill.isGemSet(1)) {
                pendingSlots.add(new SkillSlot(skill, 1, false));
            }
        }
        consumeSlot();
        commonSlots++;
        commonCount = 0;
        if (!MissionManager.isUnlocked(5)) {
            MissionManager.unlock(5);
            NotificationType.tutorialSpecial.trigger("First Common", new int[0]);
        }
    }

    private static void missCommon() {
        for (int i = 0; i < 18; i++) {
            SkillState skill = SkillRegistry.augmentedSkills.get(i);
            if (skill.isGemSet(0)) {
                pendingSlots.add(new SkillSlot(skill, 0, true));
            }
            if (skill.isGemSet(1)) {
                pendingSlots.add(new SkillSlot(skill, 1, true));
            }
        }
        consumeSlot();
        commonCount++;
        showFusionTutorial();
    }

    /**
     * Picks one candidate uniformly with pickSeed, upgrades that gem, records the slot and
     * advances pickSeed. pendingSlots must not be empty, since Random.nextInt(0) throws
     * IllegalArgumentException.
     */
    private static void consumeSlot() {
        random.setSeed(pickSeed);
        SkillSlot pendingSlot = pendingSlots.get(random.nextInt(pendingSlots.size));
        pendingSlot.skill.upgradeGem(pendingSlot.slotIndex);
        pendingRolls.add(pendingSlot);
        pickSeed = random.nextLong();
        // Multipliers are reapplied after the upgrade so that they include it.
        pendingSlot.skill.applyMultipliers();
    }

    /**
     * Unlike the other grades, the threshold is compared with rollCount itself. Reaching
     * fusionSchedule[prismaticSlots] leads to missPrismatic, which fills a new prismatic gem;
     * otherwise collectPrismatic upgrades an existing one.
     */
    private static void rollFusion() {
        if (prismaticSlots < 36) {
            if (rollCount >= fusionSchedule[prismaticSlots]) {
                missPrismatic();
            } else {
                collectPrismatic();
            }
        } else {
            collectPrismatic();
        }
        if (fusionTarget == fusionTargetLow) {
            fusionTarget = fusionTargetHigh;
        } else {
            pickFusionTargets();
        }
        rareRun = 0;
        commonRun = 0;
    }

    /**
     * Uses the same scheme as pickRareTargets, with offsets 1..99 in the next 100-roll block.
     * Example: rollCount 150 gives base 200 and targets in 201..299.
     */
    private static void pickFusionTargets() {
        int first = random.nextInt(99) + 1;
        int second = random.nextInt(99) + 1;
        while (first == second) {
            second = random.nextInt(99) + 1;
        }
        int base = (((int) Math.floor(rollCount / 100)) + 1) * 100;
        if (first < second) {
            fusionTargetLow = first + base;
            fusionTargetHigh = second + base;
        } else {
            fusionTargetLow = second + base;
            fusionTargetHigh = base + first;
        }
        fusionTarget = fusionTargetLow;
    }

    /**
     * Fires once, on the first upgrade of an already-set gem of any grade, by unlocking mission 4.
     */
    private static void showFusionTutorial() {
        if (!MissionManager.isUnlocked(4)) {
            MissionManager.unlock(4);
            NotificationType.tutorialSpecial.trigger("Fusion", new int[0]);
        }
    }
}
