/*
 * Credits a resource reward in one step and then plays it out as flying pickups. The constructor
 * adds the full amount to Progress, starts the matching HUD tracker from the old total, registers
 * the spawner as a HUD effect and spawns the first pickup. After that, update spawns the rest at
 * an even interval, and dispose unregisters the spawner once all pickups are out.
 */
package com.galtevik.idleninjaprime.chestreveal;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle2.ArcPickup;
import com.galtevik.idleninjaprime.battle2.RewardDisplay;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.game.Progress;

class ResourceSpawner extends Effect{

    /**
     * 0 for credits, 1 for shards and 2 for plasma, as set by the three static helpers.
     */
    int kind;
    float elapsed;
    int count;
    int spawned;
    float interval;

    public ResourceSpawner(int a,float dur,int gKind){
        kind=gKind;
        elapsed=0;
        // Credit and shard pickups are worth 10 each, so 1000 credits over 2 seconds make 100
        // pickups 0.02 seconds apart.
        count=a/10;
        spawned=0;
        interval=dur/count;
        if(kind==0){
            RewardDisplay.creditsTracker.start(a,(int)Progress.bonusTicks);
            Progress.addBonusTicks(a);
        }else if(kind==1){
            RewardDisplay.shardsTracker.start(a,(int)Progress.totalTicks);
            Progress.addTicks(a);
        }else if(kind==2){
            RewardDisplay.plasmaTracker.start(a,Progress.energy);
            Progress.addEnergy(a);
            // Plasma spawns one pickup per unit
            count=a;
            interval=dur/count;
        }
        EffectManager.hudEffects.add(this);
        spawnOne();
    }

    public static void spawnCredits(int amount,float duration){
        new ResourceSpawner(amount,duration,0);
    }

    public static void spawnShards(int amount,float duration){
        new ResourceSpawner(amount,duration,1);
    }

    public static void spawnPlasma(int amount,float duration){
        new ResourceSpawner(amount,duration,2);
    }

    private void spawnOne(){
        spawned++;
        if(kind==0){
            new ArcPickup(MathUtils.random(-550,550),MathUtils.random(-275,275), GameRegions.symbolCredits,RewardDisplay.creditsTracker,10);
        }else if(kind==1){
            new ArcPickup(MathUtils.random(-550,550),MathUtils.random(-275,275),GameRegions.Shards,RewardDisplay.shardsTracker,10);
        }else if(kind==2){
            new ArcPickup(MathUtils.random(-550,550),MathUtils.random(-275,275),GameRegions.plasma,RewardDisplay.plasmaTracker,1);
        }
        // Disposes right after the last pickup, removing the spawner from the HUD effects.
        if(spawned>=count){
            dispose();
        }
    }

    @Override
    public void resetTexture(){

    }

    @Override
    public void update(float delta){
        elapsed+= ScreenTouch.fixedDelta;
        // The loop lets several pickups spawn in one step when the fixed step exceeds the
        // interval; elapsed advances by fixedDelta, not by the passed delta.
        while(elapsed>interval&&spawned<count){
            elapsed-=interval;
            spawnOne();
        }
    }

    @Override
    public void dispose(){
        EffectManager.hudEffects.removeValue(this,true);
    }
}
