/*
 * Flies a research's icon from one row to a right-column row over 0.5 s, scaling up and back down
 * and leaving menuBurst puffs every 0.1 s. It registers in ResearchLabScreen.tweens, which steps
 * it. On arrival it spawns a larger burst, frees its sprite and clears the target row's paused
 * flag.
 */
package com.galtevik.idleninjaprime.lab;

import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.research.ResearchInstance;

public class DataBurst extends Effect {

	float elapsed;
	int startIndex;
	int endIndex;
	ResearchInstance owner;
	
	float startX;
	float startY;
	float endX;
	float endY;
	
	float burstTimer;
	
	public DataBurst(int startNode, int endNode, ResearchInstance source) {
		startIndex = startNode;
		// The +3 offset points into the right-column rows, which hold the slots.
		endIndex = endNode + 3;
		owner = source;
		sprite = SnappedSprite.obtainFromRegion(owner.definition.icon);
		sprite.scaleSize(4.0f);
		
		startX = ResearchLabScreen.nodes[startIndex].iconSprite.getCenterX();
		startY = ResearchLabScreen.nodes[startIndex].iconSprite.getCenterY();
		endX = ResearchLabScreen.nodes[endIndex].iconSprite.getCenterX();
		endY = ResearchLabScreen.nodes[endIndex].iconSprite.getCenterY();
		burstTimer = 0.0f;
		
		// Positions the sprite before it is first drawn.
		update(0.0f);
		ResearchLabScreen.tweens.add(this);
	}
	
	private void finish() {
		EffectType.menuBurst.buildWithTexture(sprite, new float[] {endX, endY, sprite.getHeight() * 4, 0.5f, 4.0f});
		ResearchLabScreen.tweens.removeValue(this, true);
		sprite.freeToPool();
		ResearchLabScreen.nodes[endIndex].paused = false;
	}
	
	@Override
	public void update(float delta) {
		elapsed += delta;
		
		float av = elapsed / 0.5f;
		if (av >= 1.0f) {
			finish();
		} else {
			float x = startX + (endX - startX) * Easing.linear.apply(av, 0.0f, 1.0f, 1.0f);
			float y = startY + (endY - startY) * Easing.linear.apply(av, 0.0f, 1.0f, 1.0f);
			float size;
			
			// Elapsed 0.2 gives av 0.4 and easing input 0.8 on the growing branch; elapsed 0.35
			// gives av 0.7 and input 0.4 on the shrinking branch.
			if (av <= 0.5f) {
				size = 4.0f + 4.0f * Easing.easeOutCubic.apply(av * 2.0f, 0.0f, 1.0f, 1.0f);
			} else {
				size = 8.0f - 4.0f * Easing.easeInCubic.apply(av * 2.0f - 1.0f, 0.0f, 1.0f, 1.0f);
			}
			
			sprite.scaleSize(size);
			sprite.setPosition(x, y);
			
			burstTimer += delta;
			// Subtracting 0.1 keeps the leftover time, so the trail puffs stay evenly spaced.
			if (burstTimer >= 0.1f) {
				burstTimer -= 0.1f;
				
				EffectType.menuBurst.buildWithTexture(sprite, new float[] {x, y, size * sprite.getHeight(), 0.2f, 1.5f});
			}
		}
	}

}
