/*
 * Ties one spot on the combat wheel to a SkillCaster and draws its state, using visuals borrowed
 * from WheelView.glows[index]. attach and attachIdle bind the slot and place it at (baseX,
 * slotX()). attachIdle swaps in SkillCaster.instance, so drawSlot skips the dial, the overlay and
 * the effect icons. Each frame, updateState tints the icon by readiness, moves the cooldown dial
 * and fires a burst while casting, and checkTrigger casts on a tap. layoutLabels and refreshIcons
 * arrange the caster's active effects as rotating capsules to the left of the slot.
 */
package com.galtevik.idleninjaprime.loadout2;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.skill.ui.SkillPanel;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.effects.inventory.CapsuleIcon;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.skilltree.effects.DamageEffect;
import com.galtevik.idleninjaprime.ui.OptionsStore;

/**
 * Represents a spot on the combat wheel.
 */
public class SkillSlot {
	
	public SkillPanel sprite;
	WheelDial animation;
	TextLabel resources;
	public int slotIndex;
	public int slotOrder;
	/**
	 * addBuffer adds into bufferB, and each updateState copies bufferB into bufferA.
	 */
	public BigNumber bufferA = new BigNumber();
	public BigNumber bufferB = new BigNumber();
	public boolean wasActive = false;
	
	public float posX;
	public float posY;
	public float fade;
	
	//Combat data ref
	public SkillCaster combatant;
	
	public static SkillSlot shared;
	
	public static float baseX;
	float getBaseX(){return baseX;}
	
	//Offset of the slot along the wheel, centered on slot 2
	public float slotX(){
		// The result is used as posY. For example, index 0 gives -297, index 2 gives 17 and index
		// 4 gives 331.
		return 17f + 157f * (slotIndex - 2);
	}
	
	public SkillSlot attach(SkillCaster caster, int index){

        animation = WheelView.glows[index].skillAnimations;

        sprite = WheelView.glows[index].layoutIcons;
		
        resources = WheelView.glows[index].resources;

		slotIndex = index;
		combatant = caster;
		// This back link lets the caster reach its slot. attachIdle does not set it.
		combatant.casterRef = this;
		fade = 0;
		posX = getBaseX();
		posY = slotX();
		// Size 140 matches the size passed to the cast burst effect.
		sprite.initWith(combatant.behavior.skill, posX, posY, 140);
		sprite.setRect(1, 1, 1, 1);
        animation.setPosition(posX, posY);
        // This places the gem and ring sprites around the new position, so resetSlots later draws
        // them in the right spot.
        WheelView.glows[index].layoutSlots(posX, posY);
		return this;
	}
	
	public void setAlpha(float f){
		sprite.update(f);
		
	}

    public void addBuffer(BigNumber number) {
        bufferB.add(number);
        
    }
    
	
	public SkillSlot attachIdle(SkillCaster caster, int index){

        animation = WheelView.glows[index].skillAnimations;

        sprite = WheelView.glows[index].layoutIcons;
        resources = WheelView.glows[index].resources;
		
		slotIndex = index;
		combatant = caster;
		
		// The caster argument is overwritten, so an idle slot always reports the shared instance.
		// drawSlot compares against that instance.
		combatant = SkillCaster.instance;
		
		fade = 0;
		posX = getBaseX();
		posY = slotX();
        sprite.setupDefault(posX, posY);
        
        animation.setPosition(posX, posY);
		return this;
	}
	
	public void updateState(){
		bufferA.assign(bufferB);

		// The tint changes only when readiness flips. Ready means full color, and not ready means
		// 0.65 grey with the backing at 0.8.
		if(wasActive != combatant.ready){
			
			if(combatant.ready){
				wasActive = true;
				sprite.setRect(1, 1, 1, 1);
			} else {
				wasActive = false;
				sprite.setRect(0.65f, 0.65f, 0.65f, 1);
                sprite.backing.setColor(0.8f, 0.8f, 0.8f, 1);
			}
		}
		float f = MathUtils.clamp(combatant.timer / combatant.interval, 0, 1);
		// The dial advances only while not ready, unless alwaysShowCooldown is above 0.
		if(!wasActive || OptionsStore.alwaysShowCooldown > 0) {
			animation.setProgress(f);
		}
		if(combatant.casting){
			EffectType.skillCastBurst.buildWithTexture(combatant.behavior.skill.icon, new float[]{posX, posY, 140});
		}
	}
	
	public void checkTrigger(){
		if(ScreenTouch.pressed){
			if(sprite.backing.isTouchInside()
			   && (combatant.ready || Analytics.debugMode)){
                castSkill();
			}
		}
	}
	
    public void castSkill() {
        // This reset runs before the cast, so the cast starts from the maximum value.
        DamageEffect.INSTANCE.resetToMax();
        combatant.castSkill();
        
        if(wasActive != combatant.ready){
            
            if(combatant.ready){
                wasActive = true;
                sprite.setRect(1, 1, 1, 1);
            } else {
                wasActive = false;
                // Here the dimmed tint is 0.5, and the backing color is left unchanged, unlike in
                // updateState.
                sprite.setRect(0.5f, 0.5f, 0.5f, 1);
            }
        }
        
        // Clamped to 0..1, as in updateState. For example, timer 3 of interval 4 gives 0.75.
        float progress = MathUtils.clamp(combatant.timer / combatant.interval, 0, 1);
        animation.setProgress(progress);
        if(combatant.casting){
            EffectType.skillCastBurst.buildWithTexture(combatant.behavior.skill.icon, new float[]{posX, posY, 140});
        }
    }
	
	public void drawSlot(){
        // With pulsing on, the ring sprites of a ready slot are drawn first, so they sit under the
        // backing.
        if(OptionsStore.primedPulsingOn > 0 && wasActive){
            WheelView.glows[slotIndex].resetSlots();
        }
		
		sprite.drawBacking();
		if(combatant != SkillCaster.instance){
            if(!wasActive || OptionsStore.alwaysShowCooldown > 0){
                animation.draw();
            }
            
			sprite.drawOverlay();
			
            int size = combatant.effects.size;
            for(int i=0;i<size;i++){
                combatant.effects.get(i).view.refreshTextures();
            }
		}
		
	}
	
	public void layoutLabels(){
		//Layout labels and test rendering
        float normHeight = Transients.ROW_HEIGHT + 10;
        
        int size = combatant.effects.size;
        
        //Squeeze the rows together when they would exceed 120
        float yInc = (float)(size) * normHeight > 120 ? 120f/(float)size : normHeight;
        for(int i=size - 1;i>=0;i--) {
            Transient trans = combatant.effects.get(i);
            CapsuleIcon view = trans.view;
            
            // The rotation runs from 0.25 when an effect has just expired up to 1.0 at its full
            // duration.
            view.setRotation(0.25f + (trans.timeLeft / trans.maxDuration) * .75f);
            
            // Rows are centered on posY, 135 units to the left. For example, three effects get
            // offsets of -1, 0 and 1 times yInc.
            view.setPosition(posX - 135, posY + (-0.5f * (size-1) + i) * yInc);
        }
    }
    
    /**
     * This updates only the rotation and leaves the positions from layoutLabels as they are.
     */
    public void refreshIcons(){
        
        int size = combatant.effects.size;
        
        for(int i=size - 1;i>=0;i--){
            Transient trans = combatant.effects.get(i);
            CapsuleIcon view = trans.view;
            
            view.setRotation(0.25f + (trans.timeLeft / trans.maxDuration) * .75f);
        }
        
    }
	
}
