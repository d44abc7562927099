/*
 * Draws the lab's animated backdrop: cables leading from y -300 up to the selected research row
 * and across toward its column, a flickering monitor, and the DataBit particles that ride the
 * cables. The sprites and spawnRate are static because DataBit reads the cable positions and the
 * bend's flip. layoutCables must run before spawnDataBits, which reads spawnRate.
 */
package com.galtevik.idleninjaprime.lab;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.research.ResearchManager;

class Backdrop {

	public static SnappedSprite crtMonitorA; 
	public static SnappedSprite backingPanel;
	public static SnappedSprite horizontalCable; 
	public static SnappedSprite bendCable; 
	public static SnappedSprite verticalCable;
	public static SnappedSprite crtMonitorB;
	
	static float spawnRate;
	static float originX;
	static float originY;
	
	boolean monitorToggle;
	static float flickerTimer;
	
	public Backdrop(float startX, float startY) {
		originX = startX;
		originY = startY;
		
		crtMonitorA = SnappedSprite.obtainFromRegion(GameRegions.CRT_Monitors_1);
		crtMonitorA.scaleSize(4.0f);
		crtMonitorA.setPosition(originX, originY);
		
		crtMonitorB = SnappedSprite.obtainFromRegion(GameRegions.CRT_Monitors_2);
		crtMonitorB.scaleSize(4.0f);
		crtMonitorB.setPosition(originX, originY);
		
		backingPanel = SnappedSprite.obtainFromRegion(GameRegions.Backing_Panel);
		backingPanel.scaleSize(4.0f);
		backingPanel.setPosition(originX, originY);
		
		bendCable = SnappedSprite.obtainFromRegion(GameRegions.Data_Cable_Bend);
		bendCable.scaleSize(4.0f);
		bendCable.setPosition(originX, originY);
		
		horizontalCable = SnappedSprite.obtainFromRegion(GameRegions.Data_Cable_Horizontal);
		horizontalCable.scaleSize(4.0f);
		horizontalCable.setPosition(originX, originY);
		
		verticalCable = SnappedSprite.obtainFromRegion(GameRegions.Data_Cable_Vertical);
		verticalCable.scaleSize(4.0f);
		verticalCable.setPosition(originX, originY);
		
		monitorToggle = true;
		flickerTimer = 0.0f;
	}
	
	public void layoutCables(ResearchRowView node) {
		bendCable.setPosition(0.0f, node.originY);
		
		// Center y is the midpoint of -300 and the row's originY, and originY + 300 is the
		// distance between them; a row at 80 gives -110 and 380.
		verticalCable.setCenteredBounds(0.0f, (node.originY + -300.0f) / 2.0f, verticalCable.getHeight() * 4, node.originY + 300.0f);
		
		// signum picks the side: the left column (originX -458) gives x -210, and the right column
		// (470) gives +210.
		horizontalCable.setCenteredBounds(Math.signum(node.originX) * 210.0f, node.originY, 400.0f, horizontalCable.getWidth() * 4);
		
		// Row heights 215, 80 and -55 give about 0.059, 0.039 and 0.019.
		spawnRate = (1.0f + ((node.originY - 88.0f + 135.0f) / 135.0f)) * 0.02f;
		
		// DataBit reads bendCable's flip to choose which way bits turn at the bend.
		if (node.research.status == ResearchManager.Status.prospective) {
			bendCable.flip(true, false);
			verticalCable.flip(true, false);
		} else {
			bendCable.flip(false, false);
			verticalCable.flip(false, false);
		}
	}
	
	public void update() {
		flickerTimer += ScreenTouch.fixedDelta;
		if (flickerTimer > 0.025f) {
			flickerTimer -= 0.025f;
			
			// On 10% of swaps the timer goes negative, so the next swap waits an extra interval.
			if (MathUtils.randomBoolean(0.1f)) {
				// Inject a pause!
				flickerTimer -= 0.025f;
			}

			monitorToggle = !monitorToggle;
			if (monitorToggle) {
				crtMonitorA.setRegion(GameRegions.CRT_Monitors_1);
			} else {
				crtMonitorA.setRegion(GameRegions.CRT_Monitors_2);
			}
		}
		
		if (MathUtils.randomBoolean(0.05f)) {
			new DataBit();
		}
		
		// Runs backwards because a bit may remove itself from effects during update.
		for (int i = ResearchLabScreen.effects.size - 1; i >= 0; i--) {
			DataBit bit = ResearchLabScreen.effects.get(i);
			bit.update();
		}
	}
	
	public static void spawnDataBits() {
		// The bound is 2 * spawnRate / 0.02, so about 5.9 for the top row seeds six bits, 3.9
		// seeds four and 1.9 seeds two.
		for (int i = 0; i < 2.0f * spawnRate / 0.02f; i++) {
			new DataBit(1);
		}
	}
	
	public void show() {
		verticalCable.draw(SharedAssets.fontBatch);
		horizontalCable.draw(SharedAssets.fontBatch);
		bendCable.draw(SharedAssets.fontBatch);
		
		// Bits draw after the cables and before the monitor, so they sit on the cables but beneath
		// the monitor.
		int size = ResearchLabScreen.effects.size;
		for (int i = 0; i < size; i++) {
			DataBit bit = ResearchLabScreen.effects.get(i);
			bit.sprite.draw(SharedAssets.fontBatch);
		}
		
		crtMonitorA.draw(SharedAssets.fontBatch);
	}
	
	public void dispose() {
		crtMonitorA.freeToPool();
		backingPanel.freeToPool();
		horizontalCable.freeToPool();
		verticalCable.freeToPool();
		bendCable.freeToPool();
		crtMonitorB.freeToPool();
	}
	
}
