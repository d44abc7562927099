/*
 * A particle that rises from y -300 along the vertical cable, turns sideways at the selected row's
 * height and despawns 200 units from center. Each instance adds itself to
 * ResearchLabScreen.effects when it is built.
 */
package com.galtevik.idleninjaprime.lab;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class DataBit {
	public SnappedSprite sprite;
	public float posX;
	public float posY;
	public float offscreenMargin;
	public float velX;
	public float velY;
	public float timer;
	public int phase;
	
	/**
	 * Seeding variant: a timer drawn from 0 to 2 skips the fade-in for most bits, and y falls
	 * between -300 and originY - 100.
	 */
	public DataBit(int padding) {
		this();
		
		timer = MathUtils.random(2.0f);
		posY = -300.0f + (ResearchLabScreen.selectedNode.originY + 200.0f) * MathUtils.random();
	}
	
	public DataBit() {
		if (MathUtils.random() <= 0.5f) {
			sprite = SnappedSprite.obtainFromRegion(GameRegions.Data_Bit_1);
		} else {
			sprite = SnappedSprite.obtainFromRegion(GameRegions.Data_Bit_2);
		}
		sprite.scaleSize(4.0f);
		
		posX = Backdrop.verticalCable.getCenterX() + MathUtils.random(-0.5f, 0.5f) * 56.0f;
		posY = -300.0f;
		offscreenMargin = MathUtils.random(-0.5f, 0.5f) * 56.0f;
		
		// The heading is 89, 90 or 91 degrees, nearly straight up.
		float angle = MathUtils.random(-1, 1) + 90;
		float speed = 300.0f * MathUtils.random(0.7f, 1.3f);
		
		velX = MathUtils.cosDeg(angle) * speed;
		velY = MathUtils.sinDeg(angle) * speed;
		timer = 0.0f;
		phase = 0;
		
		ResearchLabScreen.effects.add(this);
	}
	
	private void despawn() {
		sprite.freeToPool();
		ResearchLabScreen.effects.removeValue(this, true);
	}
	
	public void update() {
		timer += ScreenTouch.frameDelta;
		posX += velX * ScreenTouch.frameDelta;
		posY += velY * ScreenTouch.frameDelta;
		
		if (timer < 0.1f) {
			sprite.setAlpha(timer / 0.1f);
		}
		
		if (phase == 0) {
			// Reached the bend: turn sideways along the horizontal cable
			if (posY > ResearchLabScreen.selectedNode.originY + offscreenMargin) {
				// The velocity turns a quarter: velY becomes the horizontal speed, negated when
				// the bend is flipped.
				float oldVelX = velX;
				if(Backdrop.bendCable.isFlipX()) {
					velX = -velY;
				} else {
					velX = velY;
				}
				velY = oldVelX;
				
				phase = 1;
			}
		} else {
			if (velX > 0) {
				if (posX > 200.0f) {
					despawn();
					// Returning here avoids touching the sprite that was just freed.
					return;
				}
			} else {
				if (posX < -200.0f) {
					despawn();
					return;
				}
			}
		}
		
		sprite.setPosition(posX, posY);
	}
	
	public void checkExit() {
		// A still-rising bit that is already past the new turn height could never turn, so it is
		// removed.
		if (phase == 0 && posY > ResearchLabScreen.selectedNode.originY + offscreenMargin) {
			despawn();
		}
	}
	
}
