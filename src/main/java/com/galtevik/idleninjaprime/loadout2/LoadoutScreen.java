/*
 * Shows a tab screen of saved loadouts as draggable LoadoutSlot columns, next to a LoadoutPanel
 * hint that shows the current loadout and a suggest button. consumesTouch first handles help, the
 * tab row and the close zones, then hands over to isOpaque. isOpaque runs the suggest button and
 * starts drags, recording whether the hint or a saved slot was picked up. When DragController ends
 * the drag, onDragEnd uses the drop point and that record to apply, delete, save or swap a
 * loadout, then writes storage with LoadoutStorage.serialize. The fields slots and hint are static
 * so that refreshSlots can be called from elsewhere, but only after a screen has been constructed.
 */
package com.galtevik.idleninjaprime.loadout2;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.loadout.Loadout;
import com.galtevik.idleninjaprime.loadout.LoadoutStorage;
import com.galtevik.idleninjaprime.ui.skill.LoadoutPanel;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.atlas.DragController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.TextButton;
import com.galtevik.idleninjaprime.screendim.HelpContent;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;

/**
 * Screen for organizing loadouts
 */
public class LoadoutScreen extends TabScreen implements DragController.DragListener {
	
	/**
	 * The entries match LoadoutStorage.loadouts one to one. Loops run to loadouts.size but index
	 * into slots, so both lists must keep the same length.
	 */
	public static Array<LoadoutSlot> slots;
	public static LoadoutPanel hint;
    TextButton suggestButton;
    
	
	public LoadoutScreen(){
        setBackdropOffset(GameRegions.LoadoutsBackdrop, 1536, -108);
		
		MenuTabs.setupSkillTabs(this, 1);
		background = ScreenManager.Screen.ninjaLoadout;
		
		//Setup info
		hint = new LoadoutPanel(centerX + width/2 + 155, 0, "Drag + Drop\nto Save/Load");
		
		
		slots = new Array<LoadoutSlot>(true, 10);
		for(int i=0;i<LoadoutStorage.loadouts.size;i++){			
			// Columns are 225 apart and centered on centerX. For example, with 10 loadouts the
			// float math gives -4.5 * 225, so column 0 sits at centerX - 1012.5 and column 9 at
			// centerX + 1012.5.
			slots.add(new LoadoutSlot(LoadoutStorage.loadouts.get(i), 
					centerX + -1f * (LoadoutStorage.loadouts.size-1)/2 * 225 + i * 225, 
					top));
		}
        
        suggestButton = new TextButton(centerX, top - heightValue/2 + 72, 500, 104, TextLabel.obtainMedium(), NinePatchBox.PatchStyle.buttonRed);
        suggestButton.setText("Suggest Loadout");
	}

    public static void refreshSlots() {
        for(int i=0;i<LoadoutStorage.loadouts.size;i++){
            slots.get(i).reset();
        }
    }


    
	@Override
	public void onTap(DragController.Draggable info) {
	}
	
	@Override
	public void onDragStart(DragController.Draggable info) {
		//Do nothing!
	}
	/**
	 * These are set in isOpaque when a drag begins. dragging is true when the hint (the current
	 * loadout) is picked up and false when a saved slot is. dragIndex is the slot that was picked
	 * up.
	 */
	int dragIndex;
	boolean dragging;
	@Override
	public void onDragEnd(DragController.Draggable info) {
		LoadoutSlot thisSlot = (LoadoutSlot)info;
		// A saved slot dropped to the right of the panel becomes the current loadout, both in
		// storage and in the hint.
		if(ScreenTouch.anchorMinX > centerX + width/2){
			if(dragging){
				
			} else {
				LoadoutStorage.applyLoadout(thisSlot.loadout);
				hint.applyLoadout(thisSlot.loadout);
			}
		} else if(ScreenTouch.anchorMinX < centerX - width/2
			   || ScreenTouch.anchorMinX > width/2
			   || ScreenTouch.anchorMinY > top + heightValue/2
			   || ScreenTouch.anchorMinY < top - heightValue/2){//Off screen
			
			//Delete loadout
			if(dragging) return; // only a saved slot dragged off is deleted, not the current loadout
			// The entry is set to null instead of removed, so the slot count and every other index
			// stay fixed.
			LoadoutStorage.loadouts.set(dragIndex, null);
			slots.get(dragIndex).setLoadout(null);
			LoadoutStorage.serialize();
			
			
		} else {
			//Calculate loadout index
			int index = (int)Math.floor((ScreenTouch.anchorMinX - centerX) / 225 + slots.size/2.0f);
			if(index < 0) index = 0;
			if(index >= slots.size) index = slots.size - 1;
			
			if(dragging){
				//Save loadout!
				LoadoutStorage.loadouts.set(index, thisSlot.loadout);
				slots.get(index).setLoadout(thisSlot.loadout);
				LoadoutStorage.serialize();
				
			} else {
				//Swap locations
				Loadout target = LoadoutStorage.loadouts.get(index);
				LoadoutStorage.loadouts.set(index, thisSlot.loadout);
				slots.get(index).setLoadout(thisSlot.loadout);
				LoadoutStorage.loadouts.set(dragIndex, target);
				slots.get(dragIndex).setLoadout(target);
				LoadoutStorage.serialize();
			}
		}
		
	}
	
	@Override
	public void onDraw() {
		hint.drawLabels();
		for(int i=0;i<slots.size;i++){
			slots.get(i).drawIcons();
		}
		
        suggestButton.drawLabel();
	}

	@Override
	public void onUpdate() {
		hint.draw();
		for(int i=0;i<slots.size;i++){
			slots.get(i).drawFrame();
		}
		suggestButton.draw();
		
	}
	
	@Override
	public boolean isOpaque(){
        suggestButton.update();
        if(suggestButton.frame.clicked) {
            //Save the current loadout into the first empty slot
            boolean vacant = false;
            int targetIndex = 0;
            for(int i=0;i<LoadoutStorage.loadouts.size;i++){
                if(slots.get(i).loadout == null){
                    vacant = true;
                    targetIndex = i;
                    break;
                }
            }
            
            if(vacant){
                Loadout loadout = new Loadout();
                // The hint's five skills are copied into the new loadout before applyLoadout
                // replaces them, so the loadout that was current is kept.
                for(int i=0;i<5;i++){
                    loadout.setSkill(i, hint.ninjaTypes[i]);
                }
                LoadoutStorage.loadouts.set(targetIndex, loadout);
                slots.get(targetIndex).setLoadout(loadout);
                LoadoutStorage.serialize();
            }
            
            Loadout loadout = WheelBuilder.build();
            LoadoutStorage.applyLoadout(loadout);
            hint.applyLoadout(loadout);
            return true;
        } else if(ScreenTouch.pressed){
            // A press on a slot header starts a drag only if that slot holds a loadout. Pressing
            // an empty header, or empty space, just consumes the touch.
            if(!hint.slotBackdrop.isHovered()){
                for(int i=0;i<LoadoutStorage.loadouts.size;i++){
                    if(slots.get(i).header.isHovered()){
                        if(slots.get(i).loadout != null){
                            DragController.begin(this, slots.get(i));
                            
                            dragging = false; 
                            dragIndex = i;
                        }
                        return true;
                    }
                }
                
                //Block scene underneath
                return true;
            } else {
                // Pressing the hint drags the current loadout. onDragEnd then saves it into the
                // slot it is dropped on.
                DragController.begin(this, hint);
                dragging = true;
                
            }
        }
        
		return true;
	}
	
	
	@Override
	public void onClose(){
		for(int i=0;i<slots.size;i++){
			slots.get(i).disposeIcons();
		}
        hint.hide();
		
		suggestButton.dispose();
	}
	
	@Override
	public boolean consumesTouch(){
		
		if(ScreenTouch.pressed){
			// The help button reacts within 60 units of its bounds.
			if(helpButton.isTouchNear(60)){
				HelpContent.showHelp(background);
				return true;
			} else if(ScreenTouch.anchorMinY > top + heightValue/2){
				int i=0;
				int len = tabs.size;
				for(;i<len;i++){
                    NinePatchBox box = tabs.get(i).background;
                    if(ScreenTouch.anchorMinX >= box.x - (box.width + 10)/2
                    && ScreenTouch.anchorMinX <= box.x + (box.width + 10)/2){
						// A single-tab screen, or a tab index with no matching topic, closes the
						// screen instead.
						if(!singleTab && i < MenuTabs.topics.size) ScreenManager.show(MenuTabs.topics.get(i));
						else ScreenManager.close();
						return true;
					}
				}
				
				if(i==len){//No match
					//Functions as close button
					ScreenManager.close();
				}
				return true;
			} else if(ScreenTouch.anchorMinX > centerX + width/2 - 120
					&& ScreenTouch.anchorMinY > top + heightValue/2 - 80){
				//CLOSE!
				ScreenManager.close();
					
			} else if(ScreenTouch.anchorMinX < centerX - width/2
					|| ScreenTouch.anchorMinX > centerX + width/2 + 250){//Off screen
				//CLOSE!
				ScreenManager.close();
					
			}
		}
		// Even after a close, the touch still goes to isOpaque, which can start a drag or press
		// the button.
		return isOpaque();
	}


	
}
