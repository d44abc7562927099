/*
 * Keeps the on-screen notification icons in one ordered list and drives them each frame. add and
 * dismiss change the list and re-run layout, update bobs the icons and drawAll shows them.
 * fireReady hands a tap to the newest finished icon's NotificationType.onActivate, which removes
 * that icon. checkTriggers polls lab, bay and mission state and raises their notifications through
 * NotificationType.trigger. save writes the list through each type's serialize, which also bumps
 * the shared notificationCount that heads the saved entry.
 */
package com.galtevik.idleninjaprime.chestreveal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.bay.Recalibration;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.progress.Tip;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.research.ResearchManager;
import com.galtevik.idleninjaprime.runcomplete.RunCompleteScreen;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.world.MissionState;

public class NotificationQueue{

    /**
     * Ordered list with a starting capacity of 4; index order fixes both the screen position in
     * layout and the tap priority in fireReady.
     */
    public static Array<NinjaNotice> queue=new Array<>(true,4);

    /**
     * Empties the list without hiding the notices, and restores every type's default flags, icon
     * and trigger memory through initAll.
     */
    public static void reset(){
        queue.clear();
        NotificationType.initAll();
    }

    public static void add(NinjaNotice notification){
        queue.add(notification);
        layout();
    }

    /**
     * Removes every queued notice of the given type, hiding each one, then clears the type's
     * active flag even when none was queued, so the type can be triggered again.
     */
    public static void dismiss(NotificationType type){
        for(int i = 0; i < queue.size; i++){
            if(queue.get(i).type==type){
                queue.get(i).hide();
                queue.removeIndex(i);
                // Step back so the element that shifted into index i is also checked.
                i--;
            }
        }
        type.active=false;
        layout();
    }

    public static void update(){
        if(queue.size==0){return;}
        // The bob phase comes from the frame counter and advances by 1/60 per frame, whatever the
        // frame time.
        float d=Gdx.app.getGraphics().getFrameId()/60f;
        int sz=queue.size;
        for(int i=0;i<sz;i++){
            queue.get(i).animateBob(d);
        }
    }

    /**
     * Acts only while a touch is pressed and the run-complete screen is closed; it activates at
     * most one notice per call and returns true when it did.
     */
    public static boolean fireReady(){
        if(ScreenTouch.pressed && !RunCompleteScreen.active){
            // Newest notifications first
            for(int i=queue.size-1;i>=0;i--){
                if(queue.get(i).isDone()){
                    // onActivate removes the notice and re-lays out the queue itself, except in
                    // the cases that return early, so the loop has to stop here.
                    queue.get(i).type.onActivate(queue.get(i));
                    return true;
                }
            }
        }
        return false;
    }

    static int notificationCount=0;

    public static void drawAll(){
        if(Analytics.hideHud){return;}
        int sz=queue.size;
        for(int i=0;i<sz;i++){
            queue.get(i).show();
        }
    }

    /**
     * The saved value is the count, '@', then the concatenated entries; for example, one standard
     * chest with rewards 2, 0, 1 gives 1@7@2@0@1@. The count is zeroed first because serialize
     * increments it only for the entries it writes.
     */
    public static void save(){
        String s="";

        notificationCount=0;
        int sz=queue.size;
        for(int i=0;i<sz;i++){
            NinjaNotice notice = queue.get(i);
            s+=notice.type.serialize(notice);
        }
        SaveWriter.appendEntry("notifications",notificationCount+"@"+s);
    }

    public static void init(){

    }

    /**
     * Hides and drops every notice and clears active on all types, leaving the singular flags,
     * icons and trigger memory as they were.
     */
    public static void clearAll(){
        for(NotificationType notification : NotificationType.ALL){
            notification.active=false;
        }
        for(int i=0;i<queue.size;i++){
            queue.get(i).hide();
        }
        queue.clear();
    }

    /**
     * Spreads the notices in one row across the view minus 200 on each side, narrowed on the left
     * by the tip panel. Example: halfViewWidth 640 gives a range of 880, so three notices fit 144
     * apart at x 144, 0 and -144, with index 0 rightmost. With six notices, 144*7 exceeds 880, so
     * the spacing drops to 880/7, about 125.7.
     */
    public static void layout(){
        float space=144;
        float y=GameScreen.itemY;
        float left=-ScreenTouch.halfViewWidth+200;
        float right=ScreenTouch.halfViewWidth-200;
        if(Tip.visible){left+=Tip.panel.width-50;}
        float center=(left+right)/2f;
        float range=right-left;
        // Shrink the spacing when the notifications would not fit
        if(space*(queue.size+1)>range){
            space=range/(queue.size+1);
        }
        float x=center+(queue.size-1)/2f*space;
        int sz=queue.size;
        for(int i=0;i<sz;i++){
            queue.get(i).setPosition(x,y);
            x-=space;
        }
        update();
    }

    public static void checkTriggers(){
        if(ScreenManager.active){return;}
        if(Unlocks.labUnlocked){
            boolean isComplete=false;
            // Each of the three slots is refreshed on every pass; isComplete only records whether
            // any refresh reported true.
            for(int i = 0; i < 3; i++){
                if(ResearchManager.researchInstances[i].updateEligibility()){
                    isComplete=true;
                }
                if(ResearchManager.slots[i]!=null){
                    if(ResearchManager.slots[i].refreshOverclock()){
                        isComplete=true;
                    }
                }
            }
            if(isComplete && !NotificationType.lab.active){
                if(!ScreenManager.active || ScreenManager.current.background!=ScreenManager.Screen.lab){
                    NotificationType.lab.trigger();
                }
            }
        }
        if(Unlocks.bayUnlocked && !NotificationType.bay.active){
            if(!Recalibration.isRecalibrating()){
                Recalibration.computeTargetLevel();
                int potential = Recalibration.targetLevel;
                // hackCount remembers the gap last announced, so the bay notice fires only when
                // the gap grows. Example: completed 5, target 8 and hackCount 2 give 3 > 2, so
                // hackCount becomes 3 and the notice fires; a later pass with the same levels
                // stays silent.
                if(potential-Recalibration.completedLevel>Recalibration.hackCount){
                    Recalibration.hackCount=potential-Recalibration.completedLevel;
                    NotificationType.bay.trigger();
                }
            }
        }
        if(Unlocks.missionsUnlocked){
            if(NotificationType.mission.active){
                if(MissionState.phase!=MissionState.MissionPhase.missionReady){
                    NotificationQueue.dismiss(NotificationType.mission);
                }
            }else{
                if(MissionState.phase==MissionState.MissionPhase.missionReady){
                    // Passing missionsDone lets trigger ignore a repeat for the same nonzero
                    // count.
                    NotificationType.mission.trigger(MissionState.missionsDone);
                }
            }
        }
    }


    /**
     * Returns the same center that layout computes, without re-laying out.
     */
    public static float computeCenterX(){
        float left=-ScreenTouch.halfViewWidth+200;
        float right=ScreenTouch.halfViewWidth-200;
        if(Tip.visible){left+=Tip.panel.width-50;}
        float center=(left+right)/2f;
        return center;
    }

    public static boolean hasQuip(){
        boolean found=false;
        for(int i = 0; i < queue.size; i++){
            if(queue.get(i).type== NotificationType.quip){
                found=true;
                break;
            }
        }
        return found;
    }
}
