/*
 * Pairs a ninja portrait card with one of six randomly chosen notice sprites that bobs above it.
 * The constructor picks the sprite and a random bob period. animateBob, called each frame with a
 * running time, places the notice relative to the portrait's current position, and show draws
 * both. setPosition moves only the portrait, so the notice follows on the next animateBob call.
 */
package com.galtevik.idleninjaprime.chestreveal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.OrangeCard;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class NinjaNotice {
	public NotificationType type;
	public OrangeCard portrait;
	public float x, y;
	public int counterRewards = 0, secondCounterRewards = 0, thirdCounterRewards = 0;
	public int cooldown = 0;
	public SnappedSprite notice;
	public static int noticeIndex = 0;
	boolean bobbing;
	public float bobStart, bobPeriod;
	public int value;
	public String text;
	
	public NinjaNotice() {
		portrait = new OrangeCard(0, 0, 150, GameRegions.ninja_face, 1);
		// noticeIndex is static, so each construction overwrites the value every instance sees.
		// random(1, 6) includes both ends, so every branch below can be chosen.
		noticeIndex = MathUtils.random(1, 6);
		if (noticeIndex == 1) {
			notice = SnappedSprite.obtainFromRegion(GameRegions.Notice_1);
		} else if (noticeIndex == 2) {
			notice = SnappedSprite.obtainFromRegion(GameRegions.Notice_2);
		} else if (noticeIndex == 3) {
			notice = SnappedSprite.obtainFromRegion(GameRegions.Notice_3);
		} else if (noticeIndex == 4) {
			notice = SnappedSprite.obtainFromRegion(GameRegions.Notice_4);
		} else if (noticeIndex == 5) {
			notice = SnappedSprite.obtainFromRegion(GameRegions.Notice_5);
		} else if (noticeIndex == 6) {
			notice = SnappedSprite.obtainFromRegion(GameRegions.Notice_6);
		}
		notice.scaleSize(4);
		bobbing = true;
		bobStart = 0;
		bobPeriod = MathUtils.random(0.7f, 1);
	}
	
	public void animateBob(float elapsed) {
		if (!bobbing) return;
		// After three full bobs the period is re-rolled between 0.7 and 1 seconds and the cycle
		// restarts from now. The rhythm therefore shifts slightly every three bounces.
		if (bobStart + bobPeriod * 3 <= elapsed) {
			bobPeriod = MathUtils.random(0.7f, 1);
			bobStart = elapsed;
		}
		// Phase runs from 0 to 2 across one period and is folded back into 0..1, which makes a
		// triangle wave. For example, with period 0.8 at 0.6 seconds in, 0.6/0.8*2 = 1.5, which
		// folds to 0.5.
		float phase = (elapsed - bobStart) % bobPeriod / bobPeriod * 2;
		if (phase > 1) {
			phase = 2 - phase;
		}
		// The eased phase maps the notice height to between 60 and 105 units above the portrait,
		// 10 units left of its x.
		float jump = Easing.easeOutCubic.apply(phase, 0, 1f, 1) * 45 + 60;
		notice.placeAt(portrait.x - 10, jump + portrait.y);
	}
	
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		portrait.setPosition(this.x, this.y);
	}
	
	public void setFrame(TextureRegion frame) {
		portrait.setRegion(frame);
	}
	
	public boolean isDone() {
		return portrait.frame.isHovered();
	}

	public void show() {
		portrait.draw();
		notice.draw(SharedAssets.fontBatch);
	}

	public void hide() {
		portrait.dispose();
	}
}
