/*
 * Builds the central mission panel. It contains a large header whose title marks the first mission
 * as critical, a box holding a zoomed slice of the current galaxy region, and a Planet card for
 * the mission framed by an icon box. missionBox and missionIcon are static, and MissionBridge
 * reads missionBox to place its button. fadeIn and onStop let the bridge fade and free each part.
 * onDraw hides the card while the mission is charging, unless the player is already on a mission.
 */
package com.galtevik.idleninjaprime.bridge;

import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.ScreenLayout;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.world.MissionState;
import com.galtevik.idleninjaprime.world.MissionState.MissionPhase;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

class MissionPanel implements Lifecycle{

	public static NinePatchBox missionBox;
	public SnappedSprite missionMap;
	public LabelledPanel missionHeader;
	public static NinePatchBox missionIcon;
	public Planet missionCard;

	public MissionPanel(float x, float y, float width, float height){
		String title = MissionState.missionsDone == 0?"Critical Mission":"Mission";
		missionHeader = new LabelledPanel(title, x, y + height/2 + 0, 150, 120, NinePatchBox.PatchStyle.orangeHeaderBig, FontManager.FontSize.H1);
		missionHeader.label.tint(GameMain.clearColor);
		missionBox = new NinePatchBox(x, y, width, height, NinePatchBox.PatchStyle.orangeEmpty);		
		layoutMap();
		// The anchor is set to this box before the Planet card is constructed.
		GalaxyLayout.anchorY = missionBox.y;
		missionCard = new Planet(MissionState.difficulty, LocationType.mission);
		missionCard.planetImage.setColor(com.badlogic.gdx.graphics.Color.WHITE);
		missionCard.checkMark.setAlpha(0);
		// The icon box is centered on the planet image with 40 units of margin on each side, so a
		// radius of 50 gives a 180-unit square.
		float pX = missionCard.planetImage.getCenterX();
		float pY = missionCard.planetImage.getCenterY();
		missionIcon = new NinePatchBox(pX, pY, missionCard.radius * 2 + 80, missionCard.radius * 2 + 80, NinePatchBox.PatchStyle.orangeSmall);
	}

	// zooms the current galaxy region so that it fits inside the box
	private void layoutMap(){
		float w = missionBox.width;
		float h = missionBox.height;
		missionMap = SnappedSprite.obtainFromRegion(GalaxyLayout.currentRegion());
		// The middle of the region in texture coordinates. The narrowed region keeps the same
		// middle.
		float centerX = (missionMap.getU() + missionMap.getU2())/2;
		float centerY = (missionMap.getV() + missionMap.getV2())/2;
		float maxSize = ScreenLayout.maxPrimitiveSize;
		// Shrinking by 10 leaves a 5-unit inset on each side of the box.
		w -= 10;
		h -= 10;
		// Dividing by 4 and by maxSize turns box units into a texture span. From a 1400-wide box,
		// the 1390-unit map spans 347.5 / maxSize in U, centered on the old middle.
		float scaledWidth = w / 4 / maxSize;
		float scaledHeight = h / 4 / maxSize;
		missionMap.setRegion(centerX - scaledWidth/ 2, centerY - scaledHeight / 2, centerX + scaledWidth/ 2, centerY + scaledHeight / 2);
		missionMap.setCenteredBounds(missionBox.x, missionBox.y, w, h);
	}

	public void fadeIn(float div){
		missionBox.setAlpha(div);
		missionMap.setAlpha(div);
		missionHeader.setAlpha(div);
		missionIcon.setAlpha(div);
		missionCard.fade(div);
		// fade also touches the card's check mark, so its alpha is set back to 0 afterwards, as in
		// the constructor.
		missionCard.checkMark.setAlpha(0);
	}

	@Override
	public void onDrawLabels() {
		missionHeader.drawLabel();
	}

	@Override
	public void onStop() {
		missionMap.freeToPool();
		missionIcon.dispose();
		missionBox.dispose();
		missionHeader.dispose();
		missionCard.onStop();
	}

	@Override
	public void onDraw() {
			missionMap.draw(SharedAssets.fontBatch);
			missionBox.draw();  
			missionHeader.updateBackground();
			// While a mission is charging outside a mission, the icon and card are not drawn. Being
			// on a mission overrides that.
			if (!(MissionState.phase == MissionPhase.missionCharging) || (GameState.locationType == LocationType.mission)){
				missionIcon.draw();
				missionCard.onDraw();
			}
	}

}
