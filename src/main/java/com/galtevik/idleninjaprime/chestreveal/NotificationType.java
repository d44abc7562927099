/*
 * Defines each kind of notification together with mutable per-kind state and the handling of its
 * icon's life. initAll resets every kind's active flag, singular flag, icon and trigger memory.
 * trigger checks those flags, builds a NinjaNotice with the kind's icon and payload, and adds it
 * to NotificationQueue; onActivate runs the kind's action when the icon is tapped and then removes
 * it. serialize and triggerRandom form a save and load pair that write and read each kind's fields
 * in the same order. initAll has to run before trigger, because trigger reads the icons initAll
 * assigns.
 */
package com.galtevik.idleninjaprime.chestreveal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.ai.MobTable;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.analytics.ui.StageSelectScreen;
import com.galtevik.idleninjaprime.effects.CapsuleDrop;
import com.galtevik.idleninjaprime.effects.ChargeEffect;
import com.galtevik.idleninjaprime.effects.DropSpawner;
import com.galtevik.idleninjaprime.effects.ItemDef;
import com.galtevik.idleninjaprime.effects.ItemLoadout;
import com.galtevik.idleninjaprime.effects.actions.AddCounterAction;
import com.galtevik.idleninjaprime.effects.actions.AddSecondCounterAction;
import com.galtevik.idleninjaprime.effects.actions.AddThirdCounterAction;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.game.DarkShogunReward;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.game.VersionNotes;
import com.galtevik.idleninjaprime.gemroll.GemUtil;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.effects.inventory.PackScreen;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.game.save.SaveLoader;
import com.galtevik.idleninjaprime.save2.Quips;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.world.Location;
import com.galtevik.idleninjaprime.world.TravelController;
import com.galtevik.idleninjaprime.upgrade.bonus.BonusDrops;

/**
 * serialize stores ordinal(), so reordering or inserting constants changes what the saved ordinals
 * refer to.
 */
public enum NotificationType{
    travelToExpanse,
    expanse,
    lab,
    bay,
    core,
    mission,
    singleGemChest,
    standardChest,
    newItem,
    tutorial,
    levelUp,
    itemChest,
    beastiary,
    adOffer,
    shopCredits1,
    shopCredits2,
    shopCredits3,
    shopCredits4,
    shopCredits5,
    shopCredits,
    shopPlasma,
    shopShards,
    multiGemChest,
    changes,
    tutorialSpecial,
    quip;

    /**
     * Cached once, since values() returns a fresh array on every call.
     */
    public static NotificationType[] ALL=values();

    /**
     * Every kind starts with active false, singular true, the white-pixel icon and trigger memory
     * -1, then the switch swaps the icon and clears singular for kinds that may stack. The
     * singular kinds are adOffer, travelToExpanse, expanse, lab, bay, mission, core and tutorial.
     * newItem, levelUp, itemChest and beastiary reach the default case and become non-singular
     * while keeping the white pixel.
     */
    public static void initAll(){
        for(NotificationType type:ALL){
            type.active=false;
            type.singular=true;
            type.textureRegion=GameRegions.whitePixel;
            type.triggerMemory=-1;
            switch(type){
                case adOffer:
                    type.textureRegion=GameRegions.Ads_Pickup;
                    break;
                case travelToExpanse:
                    type.textureRegion=GameRegions.Bridge_Icon_Large;
                    break;
                case expanse:
                    type.textureRegion=GameRegions.Bridge_Icon_Large;
                    break;
                case lab:
                    type.textureRegion=GameRegions.Research_Lab_Icon;
                    break;
                case bay:
                    type.textureRegion=GameRegions.Engineering_Bay_Icon;
                    break;
                case mission:
                    type.textureRegion=GameRegions.mission_notification_icon;
                    break;
                case core:
                    type.textureRegion=GameRegions.Energy_Core_Icon;
                    break;
                case singleGemChest:
                    type.singular=false;
                    type.textureRegion=GameRegions.Gem_Chest;
                    break;
                case standardChest:
                    type.singular=false;
                    type.textureRegion=GameRegions.Chest;
                    break;
                case shopCredits1:
                    type.singular=false;
                    type.textureRegion=GameRegions.Credits_Pack_01;
                    break;
                case shopCredits2:
                    type.singular=false;
                    type.textureRegion=GameRegions.Credits_Pack_02;
                    break;
                case shopCredits3:
                    type.singular=false;
                    type.textureRegion=GameRegions.Credits_Pack_03;
                    break;
                case shopCredits4:
                    type.singular=false;
                    type.textureRegion=GameRegions.Credits_Pack_04;
                    break;
                case shopCredits5:
                    type.singular=false;
                    type.textureRegion=GameRegions.Credits_Pack_05;
                    break;
                case shopCredits:
                    type.singular=false;
                    type.textureRegion=GameRegions.Credits_Pack_01;
                    break;
                case multiGemChest:
                    type.singular=false;
                    type.textureRegion=GameRegions.Gem_Chest_2;
                    break;
                case shopPlasma:
                    type.singular=false;
                    type.textureRegion=GameRegions.plasma;
                    break;
                case shopShards:
                    type.singular=false;
                    type.textureRegion=GameRegions.Shards;
                    break;
                case quip:
                    type.singular=false;
                    // The quip portrait is looked up by name in the shared atlas rather than taken
                    // from GameRegions.
                    type.textureRegion=SharedAssets.atlas.findRegion("Dark_Shogun_Lv_3_Head_01");
                    break;
                case changes:
                    type.singular=false;
                    type.textureRegion=GameRegions.tutorial;
                    break;
                case tutorial:
                    type.textureRegion=GameRegions.tutorial;
                    break;
                case tutorialSpecial:
                    type.singular=false;
                    type.textureRegion=GameRegions.tutorial;
                    break;
                default:
                    type.singular=false;
                    break;
            }
        }
    }

    /**
     * Runs the tapped notice's action, then clears active, removes this exact notice by identity
     * and re-lays out the row. Cases that return early skip that tail, so the notice stays queued
     * and can be tapped again.
     */
    public void onActivate(NinjaNotice n){
        switch(this){
            case adOffer:
                // Returns before the tail, so after the reward is prepared the ad-offer notice and
                // its active flag remain.
                DarkShogunReward.prepareReward();
                return;
            case travelToExpanse:
                // Travel starts only when no sequence is playing; otherwise the tap is ignored and
                // the notice is kept.
                if(NinjaSequence.phase==NinjaSequence.Phase.off){
                    TravelController.startTravel(Location.loadCurrent());
                }else{return;}
                break;
            case expanse:
                ScreenManager.show(ScreenManager.Screen.bridgeExpanse);
                break;
            case lab:
                ScreenManager.show(ScreenManager.Screen.lab);
                break;
            case bay:
                ScreenManager.show(ScreenManager.Screen.bay);
                break;
            case mission:
                ScreenManager.show(ScreenManager.Screen.bridgeMission);
                break;
            case core:
                ScreenManager.show(ScreenManager.Screen.coreSummary);
                break;
            case singleGemChest:
                // Likewise deferred while a reveal is already running.
                if(!RevealController.active){
                    RevealController.begin(GemUtil.getSlotItems(1));
                }else{return;}
                break;
            case standardChest:
                // Each reward point becomes its own ChargeEffect, so counts of 2, 0 and 1 launch
                // three effects.
                for(int i=0;i<n.counterRewards;i++){
                    new ChargeEffect(AddCounterAction.INSTANCE);
                }
                for(int i=0;i<n.thirdCounterRewards;i++){
                    new ChargeEffect(AddThirdCounterAction.INSTANCE);
                }
                for(int i=0;i<n.secondCounterRewards;i++){
                    new ChargeEffect(AddSecondCounterAction.INSTANCE);
                }
                break;
            case shopCredits1:
                ResourceSpawner.spawnCredits(1000,2f);
                break;
            case shopCredits2:
                ResourceSpawner.spawnCredits(2100,3f);
                break;
            case shopCredits3:
                ResourceSpawner.spawnCredits(4400,4f);
                break;
            case shopCredits4:
                ResourceSpawner.spawnCredits(9200,5f);
                break;
            case shopCredits5:
                ResourceSpawner.spawnCredits(20000,6f);
                break;
            case shopCredits:
                // The duration grows one second per extra thousand, by integer division: value
                // 5000 gives (3+4000/1000)-1 = 6 seconds, and value 1000 gives 2.
                ResourceSpawner.spawnCredits(n.value,(3+(n.value-1000)/1000)-1);
                break;
            case multiGemChest:
                RevealController.begin(GemUtil.getSlotItems(n.value));
                break;
            case shopPlasma:
                // Plasma uses steps of 50 above a base of 10: value 110 gives (3+100/50)-1 = 4
                // seconds.
                ResourceSpawner.spawnPlasma(n.value,(3+(n.value-10)/50)-1);
                break;
            case shopShards:
                ResourceSpawner.spawnShards(n.value,(3+(n.value-1000)/1000)-1);
                break;
            case newItem:
                ScreenManager.show(ScreenManager.Screen.pack);

                // The cast happens only after confirming that the pack screen is current; the item
                // is looked up from the stored id.
                if(ScreenManager.current.background== ScreenManager.Screen.pack){
                    PackScreen p=(PackScreen)ScreenManager.current;
                    p.hotbar.selectItemFor(ItemLoadout.findItem(n.value));
                }
                break;
            case itemChest:
                new CapsuleDrop(ItemLoadout.findItem(n.value));
                break;
            case quip:
                Quips.showQuip(n.value);
                break;
            case changes:
                VersionNotes.showNotes(n.value);
                break;
            // Falls through, so both tutorial kinds start the mission named by the notice's text.
            case tutorial:

            case tutorialSpecial:
                MissionManager.start(n.text);
                break;
            case levelUp:
                ScreenManager.show(ScreenManager.Screen.levels);
                break;
            case beastiary:
                ScreenManager.show(ScreenManager.Screen.analyticsBestiary);
                // The same stored value that trigger used as a mob id is passed to selectStage.
                StageSelectScreen stageSelect=(StageSelectScreen)ScreenManager.current;
                stageSelect.selectStage(n.value);
                break;
        }
        active=false;
        NotificationQueue.queue.removeValue(n,true);
        NotificationQueue.layout();
    }

    /**
     * The last mission count that raised a notice; it is -1 after initAll, so the first count
     * always passes.
     */
    int triggerMemory;
    /**
     * True from trigger until the notice is activated, dismissed or cleared; singular kinds refuse
     * new triggers while it is set.
     */
    public boolean active;
    boolean singular;
    /**
     * Icon assigned by initAll and used for frames or portraits in trigger.
     */
    TextureRegion textureRegion;

    /**
     * Builds and queues one notice; extra carries the kind's payload, read by position, and txt is
     * used only by the tutorial kinds.
     */
    public void trigger(String txt,int... extra){
        // Stackable kinds ignore active, so several chests or shop packs can be queued at once.
        if(singular && active){ return;}
        if(this== NotificationType.mission){
            // A mission count equal to the remembered one is ignored unless it is 0, which always
            // passes; extra[0] must be present.
            if(extra[0]==triggerMemory && extra[0]!=0){return;}
            triggerMemory=extra[0];
        }
        if(this==levelUp){
            // A levelUp is dropped if a notice for the same mastery index is already queued, or if
            // BonusDrops does not rank that mastery among the lowest.
            int sz=NotificationQueue.queue.size;
            for(int i=0;i<sz;i++){
                if(NotificationQueue.queue.get(i).type==this && NotificationQueue.queue.get(i).value==extra[0]){
                    return;
                }
            }
            if(!BonusDrops.isAmongLowest(Mastery.all[extra[0]])){return;}
        }
        // Mob id 110 never gets a bestiary notice; triggerRandom also filters it on load.
        if(this == beastiary && extra[0]==110){return;}
        NinjaNotice n=new NinjaNotice();
        n.type=this;
        // Set before the switch; the lab case resets it when it returns early.
        active=true;
        switch(this){
            case lab:
                // No lab notice is raised while the lab screen itself is showing.
                if(ScreenManager.active && ScreenManager.current.background==ScreenManager.Screen.lab){
                    active=false;
                    return;
                }
                n.setFrame(textureRegion);
                break;
            case standardChest:
                // The payload order is counter, third counter, second counter, matching serialize
                // and triggerRandom.
                n.counterRewards=extra[0];
                n.thirdCounterRewards=extra[1];
                n.secondCounterRewards=extra[2];
                n.setFrame(GameRegions.Chest);
                break;
            case shopCredits:
            case multiGemChest:
            case shopPlasma:
            case shopShards:
                n.setFrame(textureRegion);
                n.value=extra[0];
                break;
            case newItem:
                ItemDef def=ItemLoadout.findItem(extra[0]);
                n.value=extra[0];
                // The portrait is the item's sprite scaled to six times its width.
                n.portrait.setRegionScaled(def.sprite, def.sprite.getRegionWidth()*6f);
                break;
            case itemChest:
                // Without a given item, a random one is rolled
                int itemId=extra.length==0?DropSpawner.randomType(DropSpawner.rollCount()):extra[0];
                n.setFrame(GameRegions.Chest);
                n.value=itemId;
                break;
            case quip:
                n.portrait.setRegionScaled(textureRegion, textureRegion.getRegionWidth()*1.5f);
                n.value=extra[0];
                break;
            case changes:
                // Without a notes id, nothing is queued.
                if(extra.length==0){return;}
                n.value=extra[0];
                n.setFrame(textureRegion);
                break;
            case tutorial:

            case tutorialSpecial:
                n.text=txt;
                n.portrait.setRegionScaled(textureRegion,textureRegion.getRegionWidth()*4f);
                break;
            case levelUp:
                n.setFrame(Mastery.all[extra[0]].textureRegion);
                n.value=extra[0];
                break;
            case beastiary:
                n.value=extra[0];
                MobType type= MobTable.findById(n.value);
                // First available frame: idle, then close idle, then attack
                TextureRegion region=type.idleAnim.frames[0];
                if(region==null){region=type.closeIdleAnim.frames[0];}
                if(region==null){region=type.attackAnim.frames[0];}
                n.portrait.setRegionScaled(region,region.getRegionWidth()*4f);
                break;
            default:
                n.setFrame(textureRegion);
                break;
        }
        // Adding re-lays out the whole row.
        NotificationQueue.add(n);
    }

    public void trigger(int... extra){
        // Convenience form with empty text, for kinds that do not use it.
        trigger("",extra);
    }

    // '@'-separated: the type's ordinal, then its data
    public String serialize(NinjaNotice notice){
        // Each field is followed by '@'. For example, standardChest (ordinal 7) with rewards 2, 0,
        // 1 writes 7@2@0@1@, and a quip (ordinal 25) with value 4 writes 25@4@.
        String s="";
        switch(this){
            case singleGemChest:
            case shopCredits1:
            case shopCredits2:
            case shopCredits3:
            case shopCredits4:
            case shopCredits5:
                s+=ordinal()+"@";
                break;
            case standardChest:
                s+=ordinal()+"@";
                s+=notice.counterRewards+"@";
                s+=notice.thirdCounterRewards+"@";
                s+=notice.secondCounterRewards+"@";
                break;
            case shopCredits:
            case multiGemChest:
            case shopPlasma:
            case shopShards:
            case newItem:
            case itemChest:
            case quip:
            case changes:
            case beastiary:
                s+=ordinal()+"@";
                s+=notice.value+"@";
                break;
            case tutorial:

            case tutorialSpecial:
                s+=ordinal()+"@";
                s+=notice.text+"@";
                break;
            // Kinds not listed, such as lab, bay, mission, core, levelUp and adOffer, write
            // nothing and are not counted, so they are left out of the save.
            default:
                return "";
        }
        // Counted only for entries that are written, so the header in NotificationQueue.save
        // matches what follows it.
        NotificationQueue.notificationCount++;
        return s;
    }

    // Re-creates the notification from the data read by SaveLoader
    public void triggerRandom(){
        // Reads the fields that serialize wrote for the kind, in the same order.
        switch(this){
            case standardChest:
                // Java evaluates arguments left to right, so the three reads fill counter, third
                // counter and second counter in saved order.
                trigger(SaveLoader.readInt(),SaveLoader.readInt(),SaveLoader.readInt());
                break;
            case shopCredits:
            case multiGemChest:
            case shopPlasma:
            case shopShards:
            case newItem:
            case itemChest:
            case quip:
            case changes:
                trigger(SaveLoader.readInt());
                break;
            case tutorial:

            case tutorialSpecial:
                // Restores the tutorial text through the string overload.
                trigger(SaveLoader.readString());
                break;
            case beastiary:
                int enemyTV=SaveLoader.readInt();
                // Mob ids 110 and 0 are skipped, but the id is still consumed from the save.
                if(enemyTV!=110 && enemyTV!=0){
                    trigger(enemyTV);
                }
                break;
            default:
                // Kinds saved with only their ordinal, such as single gem chests and the fixed
                // credit packs, are raised again with no payload.
                trigger();
                break;
        }
    }
}
