/*
 * Runs one stage of a level: it derives seeds and difficulty, picks mob slots and layouts, builds
 * each wave's spawn list and modifiers, and on stage completion grants rewards and advances the
 * progress kept in SaveData. The hooks share state through fields. onPause and getName need the
 * gameView that onReset sets, and onTick needs onEnter's baseSeed as well as the counters and
 * sprites that onPause assigns. Draws go through the inherited random, which is reseeded from
 * baseSeed, subLevel or the caller's value at fixed points, so a stage repeats the same modifiers,
 * spawn pick and reward layout. onLevelStart compares currentLevel and subLevel with
 * SaveData.system and SaveData.planet to tell a first clear from a repeat.
 */
package com.galtevik.idleninjaprime.mission;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.attacks.WaveSpawner;
import com.galtevik.idleninjaprime.backdrop.BackdropManager;
import com.galtevik.idleninjaprime.backdrop.ScrollingBackground;
import com.galtevik.idleninjaprime.ai.MobTable;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.battle2.CapsuleEffect;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.effect.ChestDrop;
import com.galtevik.idleninjaprime.effect.ExplosionController;
import com.galtevik.idleninjaprime.effects.ChargeEffect;
import com.galtevik.idleninjaprime.effects.actions.OpenNinjaAction;
import com.galtevik.idleninjaprime.world.ChestRewards;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.LevelLoader;
import com.galtevik.idleninjaprime.world.systems.SystemRegistry;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.levelgen.Layout;
import com.galtevik.idleninjaprime.levelgen.LayoutLoader;
import com.galtevik.idleninjaprime.levelgen.Modifier;
import com.galtevik.idleninjaprime.levelgen.SpawnPattern;
import com.galtevik.idleninjaprime.levelgen.SpawnRoll;
import com.galtevik.idleninjaprime.levelgen.WaveShape;
import com.galtevik.idleninjaprime.levelgen.WaveState;
import com.galtevik.idleninjaprime.progress.Pacing;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.save2.Quips;

import java.util.Random;

public class LevelStage extends GameState {
    /**
     * Pause threshold for offsetX, set in onExit; a higher difficulty lowers it.
     */
    public float reserve;

    /**
     * Fills pendingItems with one four-entry spawn mix chosen by creditsCounter.mapIndex(a) and
     * sets the static mix parameters that SpawnRoll and SpawnPattern read. A higher c shifts the
     * mix toward higher pattern tiers: c 0 gives tiers 0, 0, 0, 1, c 2 gives 1, 1, 2, 2, and c 4
     * gives four tier-3 picks. A c outside 0 to 4 adds nothing and leaves pendingItems empty.
     */
    private void setupWave(int a) {
        int c = creditsCounter.mapIndex(a);
        SpawnRoll.mixRate = gemsCounter.remapIndex(a);
        SpawnRoll.mixAccumulator = 0;
        SpawnPattern.mixFactor = creditsCounter.valueAt(a);
        // A factor below one starts mixCounter at a random point in [0, mixFactor), using a draw
        // from the shared random; a factor of one or more starts it at zero.
        if (SpawnPattern.mixFactor < 1) {
            SpawnPattern.mixCounter = random.nextFloat() * SpawnPattern.mixFactor;
        } else {
            SpawnPattern.mixCounter = 0;
        }
        if (c == 0) {
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(0)));
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(0)));
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(0)));
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(1)));
        }
        else if (c == 1) {
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(0)));
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(1)));
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(1)));
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(2)));
        }
        else if (c == 2) {
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(1)));
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(1)));
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(2)));
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(2)));
        }
        else if (c == 3) {
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(1)));
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(2)));
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(3)));
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(3)));
        }
        else if (c == 4) {
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(3)));
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(3)));
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(3)));
            pendingItems.add(SpawnRoll.create(SpawnPattern.pick(3)));
        }
    }
    public static String getVersionString() {
        return (SaveData.cycle + 1) + "."
                + (((SaveData.phase % 5)) + 1) + "."
                + (SaveData.planet + 1) + "."
                + (Math.min(SaveData.system + 1, 5)) ;
    }

    /**
     * A first clear means subLevel equals SaveData.planet and currentLevel has reached
     * SaveData.system; only then are rewards given, and the second block decides between the
     * results screen and the end-of-planet state.
     */
    @Override
    public void onLevelStart(){
        int ime = subLevel;
        if (ime == SaveData.planet && currentLevel >= SaveData.system){
            SaveData.ratio = 0;
            Quips.onTurn();
            // Steps 0 to 3 get a chest from rollRewards, which indexes a four-entry table by
            // currentLevel. Step 4 instead gives a combo and a capsule, or on subLevel 4 the chest
            // from ChestRewards, plus a deep-core capsule at a checkpoint.
            if(currentLevel != 4){
                this.rollRewards();
            }else{
                if(ime != 4){
                    Progress.incrementCombo();
                    new CapsuleEffect();
                }else{
                    ChestRewards.openChest();
                    if(GameState.isCheckpoint()){
                        SaveData.flag = false;
                        Progress.reserve++;
                        new CapsuleEffect(GameRegions.deep_core_capsule);
                    }

                }
            }

        }
        // The reward block above runs first, so it compares against SaveData.system before the
        // increment made here.
        if(ime == SaveData.planet){
            if (currentLevel >= SaveData.system) {
                SaveData.system++;
                if(currentLevel >= 4){
                    // currentLevel moves past 4 before finishPlanet. The store backend gets slot
                    // level * 5 + 1 + subLevel; for example, level 2, subLevel 3 gives 14.
                    currentLevel++;
                    this.finishPlanet();
                    StoreRegistry.backend.onSlotChanged(((this.level * 5) + 1 + ime));

                }
                else{
                    this.showResults();
                }
            }else{
                // Repeat clears give no rewards. Step 4 ends the planet without finishPlanet's
                // explosion.
                if(currentLevel >= 4){
                    this.notifyPlanetEnd();
                }else{
                    this.showResults();
                }
            }
        }else{
            this.notifyPlanetEnd();
        }
    }

    @Override
    public void onTick(int wv, long wl) {
        // Unless tracking is disabled, finished marks a step that was already passed, where
        // currentLevel is below SaveData.system.
        if(Analytics.trackingDisabled){
            this.finished = true;
        }else{
            if(this.currentLevel < SaveData.system){
                this.finished = true;
            }else{
                this.finished = false;
            }
        }

        WaveState.timeMark = this.seed + 566783L;
        // This seed uses only baseSeed, so the modifier roll is identical on every wave of the
        // stage.
        random.setSeed(this.baseSeed * 88L);
        WaveState.effects.clear();
        float h = random.nextFloat();
        // h lies in [0, 1), so only an exact 0 skips modifiers. Up to 0.25 adds two extraColumn
        // modifiers, up to 0.75 adds three, and above that adds four, each with value 1 or 0.5.
        if(!(h <= 0)){
            if(h <= 0.25f){
                WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 1));
                WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 0.5f));
            }else if(h <= 0.75){
                WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 1));
                WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 0.5f));
                WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 0.5f));
            }
            else{
                WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 1));
                WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 1));
                WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 0.5f));
                WaveState.effects.add(new Modifier(Modifier.ModifierKind.extraColumn, 0.5f));
            }
        }
        {
            // Both the draws inside setupWave and the tickCount pick follow this seed, so they
            // depend only on baseSeed and wv.
            random.setSeed(((this.baseSeed * 88L) + (98432L * this.baseSeed * this.baseSeed)));
            this.pendingItems.clear();
            // Spawning part
            this.setupWave(wv);
            // Random.nextInt throws on a zero bound, so setupWave must have added items, which
            // means mapIndex has to return 0 to 4.
            WaveState.tickCount = random.nextInt(this.pendingItems.size);
            WaveState.waveCount = 0;
        }

        random.setSeed(wl);
        // The scales blend linearly from the left layout to the right: left is (5 - wv) / 4 and
        // right is (wv - 1) / 4, so wave 3 shows 0.5 and 0.5. Any other wv keeps the previous
        // scales.
        if(wv == 1){
            leftSprite.scale = 1;
            rightSprite.scale = 0;
        }
        else if(wv == 2){
            leftSprite.scale = 0.75f;
            rightSprite.scale = 0.25f;
        }
        else if(wv == 3){
            leftSprite.scale = 0.5f;
            rightSprite.scale = 0.5f;
        }
        else if(wv == 4){
            leftSprite.scale = 0.25f;
            rightSprite.scale = 0.75f;
        }
        else if(wv == 5){
            leftSprite.scale = 0;
            rightSprite.scale = 1;
        }
        WaveSpawner.startWave(wv);
        random.setSeed((long)(this.baseSeed +(this.subLevel * 952)));

        // The first draw after this seed picks wave 1, 2 or 3 as the one that gets the special
        // layout settings.
        if(wv == 1 + random.nextInt(3)){
            if(SaveData.phase > 1){
                // This applies only after phase 1, and never on a subLevel where subLevel + 1 is a
                // multiple of 5, such as 4. lastWave gets 0 to 2, layoutIndex gets a bossLayouts
                // index and variant gets 0 or 1.
                if(!((this.subLevel + 1)%5 == 0)){
                    WaveState.lastWave = random.nextInt(3);
                    WaveState.layoutIndex = random.nextInt(LayoutLoader.bossLayouts.size);
                    WaveState.variant = random.nextInt(2);
                }
            }
        }

    }

    @Override
    public boolean isPaused() {
        // Both values are truncated to int first, so offsetX 50.1 against reserve 50.7 already
        // counts as paused, while 49.9 against 50 does not.
        return (int)this.offsetX >= (int)this.reserve;
    }

    @Override
    public void onEnter() {
        // For example, level 0, subLevel 0 gives 1638621, and level 1, subLevel 2 gives 125 *
        // 10011 + 1638621 = 2889996.
        this.baseSeed = (((this.level * 123) + this.subLevel) * 10011) + 1638621;
    }

    @Override
    public void onExit() {
        this.difficulty = 1;
        // Difficulty starts at 1. When level is above 0, a 10% roll doubles it. Failing that, a
        // second 10% roll, allowed on level 0 from subLevel 3, sets it to 1 + currentLevel / 5,
        // which is 1.6 at currentLevel 3.
        if (random.nextFloat() < 0.1f && this.level > 0) {
            this.difficulty *= 2;
        } else {
            if (random.nextFloat() < 0.1f && (this.level > 0 || this.subLevel >= 3)) {
                this.difficulty = 1 + this.currentLevel/5f;
            }
        }

        // u is 1, 2 or 3, so steps 1 to 3 have a one-in-three chance of doubling again, and steps
        // 0 and 4 never do.
        int u = random.nextInt(3) + 1;
        if (currentLevel == u) {
            this.difficulty *= 2;
        }
        this.difficulty /= Multipliers.researchFactorA;
        this.levelCount = 5;
        this.credits = Pacing.cumulativeTime(this.level, this.subLevel);
        this.shards = Pacing.perSlotDuration(this.level, this.subLevel);
        // For example, a percentCap of 100 with difficulty 2 gives reserve 50, and energy starts
        // at that value.
        this.reserve = Pacing.percentCap() /(float)this.difficulty;
        this.energy = this.reserve;
    }

    /**
     * Takes four mob slots and two layouts from gameView, then replaces the wave-shape counters
     * that setupWave reads on each tick.
     */
    @Override
    public void onPause() {
        Layout[] layouts = new Layout[4];
        int counter = gameView.level;
        int step = gameView.sign;
        // With five layouts, level 3 and step 1, the loop yields indices 3, 4, 2, 1; with level 0
        // and step -1, it yields 0, 1, 2, 3.
        for (int q = 0; q < 4; q++) {
            layouts[q] = LayoutLoader.layouts.get(counter);
            counter += step;
            // walk back and forth over the layout list
            if (counter < 0) {
                counter = gameView.level + 1;
                step = 1;
            } else if (counter == LayoutLoader.layouts.size) {
                step = -1;
                counter = gameView.level - 1;
            }
        }
        // Each subLevel from 0 to 4 takes its own mix of base offsets and layout pair. Any other
        // subLevel keeps the previous slots and sprites.
        if(this.subLevel == 0){
            this.slots[0] = MobTable.findByOffset(gameView.leftBase, 0);
            this.slots[1] = MobTable.findByOffset(gameView.leftBase, 1);
            this.slots[2] = MobTable.findByOffset(gameView.rightBase, 0);
            this.slots[3] = MobTable.findByOffset(gameView.rightBase, 1);
            this.leftSprite = layouts[0];
            this.rightSprite = layouts[1];
        } else if(this.subLevel == 1){
            this.slots[0] = MobTable.findByOffset(gameView.leftBase, 0);
            this.slots[1] = MobTable.findByOffset(gameView.leftBase, 1);
            this.slots[2] = MobTable.findByOffset(gameView.rightBase, 0);
            this.slots[3] = MobTable.findByOffset(gameView.rightBase, 2);
            this.leftSprite = layouts[2];
            this.rightSprite = layouts[3];
        }
        else if(this.subLevel == 2){
            this.slots[0] = MobTable.findByOffset(gameView.leftBase, 0);
            this.slots[1] = MobTable.findByOffset(gameView.leftBase, 2);
            this.slots[2] = MobTable.findByOffset(gameView.rightBase, 0);
            this.slots[3] = MobTable.findByOffset(gameView.rightBase, 2);
            this.leftSprite = layouts[1];
            this.rightSprite = layouts[2];
        }
        else if(this.subLevel == 3){
            this.slots[0] = MobTable.findByOffset(gameView.leftBase, 0);
            this.slots[1] = MobTable.findByOffset(gameView.leftBase, 2);
            this.slots[2] = MobTable.findByOffset(gameView.rightBase, 1);
            this.slots[3] = MobTable.findByOffset(gameView.rightBase, 2);
            this.leftSprite = layouts[3];
            this.rightSprite = layouts[1];
        }
        else if(this.subLevel == 4){
            this.slots[0] = MobTable.findByOffset(gameView.leftBase, 1);
            this.slots[1] = MobTable.findByOffset(gameView.leftBase, 2);
            this.slots[2] = MobTable.findByOffset(gameView.rightBase, 1);
            this.slots[3] = MobTable.findByOffset(gameView.rightBase, 2);
            this.leftSprite = layouts[2];
            this.rightSprite = layouts[0];
        }


        this.creditsCounter = new WaveShape(WaveShape.WaveType.rampUp);
        this.shardsCounter = new WaveShape(WaveShape.WaveType.rampUp);
        this.gemsCounter = new WaveShape(WaveShape.WaveType.flat);
    }

    @Override
    public void onResume() {
        this.spawnRate = 1;
        // This draw comes from the shared random, so its value depends on whichever seed was set
        // last.
        this.maxCount = random.nextInt(10);

    }

    @Override
    public void onReset() {
        // level wraps modulo 23, so level 23 uses the same entry as level 0.
        gameView = SystemRegistry.systems.get(level % 23);
    }

    @Override
    public boolean hasBonus() {
        return (SaveData.system >= 5);
    }

    @Override
    public String getName() {
        return gameView.label + " " + (subLevel + 1);
    }

    /**
     * Level 0 gives each subLevel a fixed backdrop. Later levels rotate through five backdrops by
     * level, with subLevel 2 shifted by two and subLevel 4 by three.
     */
    @Override
    public ScrollingBackground getMusic() {
        int t = this.level;
        int a = 0;
        int ime = this.subLevel;
        if(level == 0){
            switch (ime){
                case 0:
                    return BackdropManager.cultBackdrop;
                case 1:
                    return BackdropManager.mercenaryBackdrop;
                case 2:
                    return BackdropManager.goyleBackdrop;
                case 3:
                    return BackdropManager.introBackdrop;
                case 4:
                    return BackdropManager.lairBackdrop;
                default: return BackdropManager.introBackdrop;
            }
        }
        if (ime == 2) t += 2;
        if (ime == 4) t += 3;
        // Adding t / 5 shifts the rotation by one every five levels. For example, level 7,
        // subLevel 2 gives t 9, a 1 and (9 + 1) % 5 = 0, the lair backdrop.
        a = (int) Math.floor(t/5);
        t = (t + a) % 5;
        switch (t) {
            case 0:
                return BackdropManager.lairBackdrop;
            case 1:
                return BackdropManager.mercenaryBackdrop;
            case 2:
                return BackdropManager.goyleBackdrop;
            case 3:
                return BackdropManager.cultBackdrop;
            case 4:
                return BackdropManager.introBackdrop;
            default: return BackdropManager.introBackdrop;

        }
    }

    @Override
    public void updateHud() {
        // The refresh is skipped only when the store reports desktop and tracking is enabled.
        if (!StoreRegistry.isDesktop() || !Analytics.trackingEnabled) this.gameView.skill.refresh();
    }

    @Override
    public void onDispose() {
        if(subLevel == 2){
            for(int i = 0; i < 4; i++){
                SaveData.upgrades[i] = 0;
            }
        }
    }

    /**
     * The first two stages of level 0 give fixed chests that depend on whether currentLevel is
     * below 3. Elsewhere a stage-seeded shuffle decides the reward kind of each step from 0 to 3,
     * while the amounts come from the shared random.
     */
    public void rollRewards(){
        if(level <= 0 && subLevel <= 1){
            if(subLevel == 0){
                if(this.currentLevel < 3){
                    ChestDrop.spareChest.setup(0, 5, 0, false, false);
                }else{
                    ChestDrop.spareChest.setup(0, 0, 20, false, false);
                }
            }else{
                if(this.currentLevel < 3){
                    ChestDrop.spareChest.setup(0, 0, 20, false, false);
                }else{
                    ChestDrop.spareChest.setup(10, 0, 0, false, false);
                }
            }
        }else{
            Array<Integer> chance = new Array<Integer>(true, 4);
            Array<Integer> chance_ = new Array<Integer>(true, 4);
            for(int i = 0; i < 4; i++){
                chance.add(i);
            }
            // Because rand2 is seeded from baseSeed only, every call for the same stage shuffles
            // the same way, so each step keeps its reward kind.
            Random rand2 = new Random(this.baseSeed - 28721L);
            // cA and cB are two different kinds from 0 to 3; when items are unlocked, they fill
            // the two non-item entries.
            int cA = chance.removeIndex(rand2.nextInt(chance.size));
            int cB = chance.removeIndex(rand2.nextInt(chance.size));
            chance.clear();
            // -1 gives an item, 3 mixes all three amounts
            if(Unlocks.itemsUnlocked){
                chance_.add(-1);
                chance_.add(-1);
                chance_.add(cA);
                chance_.add(cB);
            }else{
                chance_.add(0);
                chance_.add(1);
                chance_.add(2);
                chance_.add(3);
            }

            // Drawing without replacement yields a permutation of the four entries, for example 2,
            // -1, 0, -1.
            for(int i = 0; i < 4; i++){
                chance.add(chance_.removeIndex(rand2.nextInt(chance_.size)));
            }

            // currentLevel must be 0 to 3 to fall inside the four shuffled entries.
            int index = chance.get(this.currentLevel);

            if(index == -1){
                ChestDrop.spareChest.setup(0, 0, 0, true, false);
            }
            else if(index == 0){
                // The single-amount kinds give 4 to 8 in the first or second amount, or 10 to 14
                // in the third. Kind 3 gives 2 to 4, 2 to 4 and 5 to 9.
                ChestDrop.spareChest.setup(random.nextInt(5) + 4, 0, 0, false, false);
            }else if(index == 1){
                ChestDrop.spareChest.setup(0, random.nextInt(5) + 4 , 0, false, false);
            }else if(index == 2){
                ChestDrop.spareChest.setup(0, 0, random.nextInt(5) + 10, false, false);
            }else if(index == 3){
                ChestDrop.spareChest.setup(random.nextInt(3) + 2, random.nextInt(3) + 2, random.nextInt(5) + 5, false, false);
            }
        }
    }

    public void finishPlanet(){
        ExplosionController.instance.triggerExplosion();
        BattleState.endOfPlanet.enter();
    }

    public void notifyPlanetEnd(){
        BattleState.endOfPlanet.enter();
    }

    public void showResults() {
        new ChargeEffect(OpenNinjaAction.INSTANCE);
        LevelLoader.nextLevel();
    }

}
