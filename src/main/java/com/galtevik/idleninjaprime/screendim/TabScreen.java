/*
 * Draws a framed menu with up to five tabs across the top of a backdrop, plus help and close
 * buttons, and turns presses on them into ScreenManager calls. All widgets and layout values are
 * static, created once by init and shared by whichever screen is open. A screen sets the backdrop,
 * then setTabs, then setTitle, since each step reads values the previous one fills; tick then
 * draws the frame around the onUpdate and onDraw hooks.
 */
package com.galtevik.idleninjaprime.screendim;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.NinePatchBox.PatchStyle;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;

// Menu screen with a row of tabs above a station backdrop
public class TabScreen extends BaseMenuScreen {
	public static SnappedSprite	backdrop;
	public static SnappedSprite	closeButton;
	public static TextLabel	titleLabel;
	public static float	top;
	public static float	width;
	public static int	tabCount;
	public static Array<TabButton>	tabs;
	public static float	offset = 0;
	public static int	selectedTab;
	public static float	centerX;
	public static float	heightValue;
	public static SnappedSprite overlay;
	/**
	 * True when setTabs got one category; that tab then closes the screen when pressed, and
	 * setTitle fills the selection bar.
	 */
	public boolean	singleTab;

	@Override
	public boolean consumesTouch() {
		if (ScreenTouch.pressed) {
			if (helpButton.isTouchNear(60)) {
				HelpContent.showHelp(background);
				return true;
			}
			if (ScreenTouch.anchorMinY > top + heightValue / 2) {
				// a tab is pressed
				int n = tabs.size;
				int i = 0;
				for (; i < n; i++) {
					// Each box is hit-tested over its width plus 5 units on each side, measured
					// from box.x as its centre.
					NinePatchBox box = tabs.get(i).background;
					if (ScreenTouch.anchorMinX >= box.x - (box.width + 10) / 2
							&& ScreenTouch.anchorMinX <= box.x
									+ (box.width + 10) / 2) {
						// A tab with a topic opens it through show, which still checks access;
						// shopEarn only pauses the store backend; in single-tab mode or past the
						// topic list the press closes the screen.
						if (!singleTab && i < MenuTabs.topics.size) {
							if (MenuTabs.topics.get(i) == ScreenManager.Screen.shopEarn) {
								StoreRegistry.backend.onPause();
								return true;
							}
							ScreenManager.show(MenuTabs.topics.get(i));
						} else {
							ScreenManager.close();
							return true;
						}
						break;
					}
				}
				if (i == n) {
					// close
					ScreenManager.close();
				}
				return true;
			} else if (ScreenTouch.anchorMinX > centerX + width / 2 - 120
					&& ScreenTouch.anchorMinY > top + heightValue / 2 - 80
					|| ScreenTouch.anchorMinX < centerX - width / 2
					|| ScreenTouch.anchorMinX > centerX + width / 2) {
				// close corner or outside the station
				ScreenManager.close();
			}
		}
		return isOpaque();
	}

	// resets the shared static layout state
	public static void init() {
		centerX = 0;
		top = -40;
		heightValue = 940;
		width = 1752;
		ScreenDimmer.init();
		
		backdrop = SnappedSprite.newWhitePixel();
		// Exactly five TabButtons exist, so setTabs can take at most five categories.
		tabs = new Array<TabButton>(5);
		for (int i = 0; i < 5; i++) {
			tabs.add(new TabButton("", 0, 0, 150, PatchStyle.tabInactive));
		}
		titleLabel = TextLabel.obtainSmall();
		titleLabel.tint(Color.WHITE);

		overlay = SnappedSprite.newWhitePixel();
		overlay.setColor(Color.WHITE);

		// 4x large size
		closeButton = SnappedSprite.newFromRegion(GameRegions.closeBaked);
		closeButton.setRegion(GameRegions.closeBaked);
		closeButton.scaleSize(4);
		closeButton.setOriginCenter();
		
		helpButton = SnappedSprite.newFromRegion(GameRegions.helpBaked);
		helpButton.setRegion(GameRegions.helpBaked);
		helpButton.scaleSize(4);
		helpButton.setOriginCenter();

		selectionBar = new NinePatchBox(0, top, 84, 88, PatchStyle.tabActive);
	}

	public static SnappedSprite	helpButton;
	public static NinePatchBox	selectionBar;
	public static float	tabY;

	public void showStationBackdrop() {
		setBackdrop(GameRegions.StationBackdrop1752 , 1752);
	}
	/**
	 * Must run before setTabs and setTitle, which place everything from centerX and width.
	 */
	public void setBackdrop(TextureRegion r, float w) {
		backdrop.setRegion(r);
		backdrop.scaleSize(4f);
		width = w;
		centerX = 0;
		backdrop.setCenter(centerX, top);
	}

	public void setBackdropOffset(TextureRegion r, float w, float offsetX) {
		backdrop.setRegion(r);
		backdrop.scaleSize(4f);
		width = w;
		centerX = offsetX;
		backdrop.setCenter(centerX, top);
	}

	@Override
	public void tick() {
		SharedAssets.fontBatch.setColor(Color.WHITE);
		if (singleTab) {
			selectionBar.draw();
		}
		for (int j = 0; j < tabCount; j++) {
			if (j != selectedTab) {
				tabs.get(j).draw();
			}
		}
		backdrop.draw(SharedAssets.fontBatch);
		
		tabs.get(selectedTab).draw();
		
		closeButton.draw(SharedAssets.fontBatch);
		helpButton.draw(SharedAssets.fontBatch);

		onUpdate();
		
		titleLabel.draw(SharedAssets.fontBatch);
		for (int j = 0; j < tabCount; j++) {
			tabs.get(j).drawLabel();
		}
		
		onDraw();
		
		closeOverlay();
	}

	public boolean isOpaque() {
		return true;
	}

	/**
	 * Lays the tabs out left to right from the frame's left edge, after the help button, each 10
	 * units past the previous box. Each label is tinted white or grey from isAvailable on the
	 * matching MenuTabs.topics entry. With init's values, tabY is 430 + 35 = 465.
	 */
	public void setTabs(int active, String... categories) {
		selectedTab = active;
		tabCount = categories.length;
		float x = centerX - width / 2;
		tabY = top + heightValue / 2 + 35;
		
		closeButton.setCenter(centerX + width / 2 - closeButton.getWidth() / 2, 
				top + heightValue / 2 + closeButton.getHeight() / 2 - 8);
		
		helpButton.setCenter(x + helpButton.getWidth() / 2, closeButton.getCenterY());
		x += helpButton.getWidth() + 10;
		
		for (int i = 0; i < categories.length; i++) {
			TabButton tab = tabs.get(i);
			if (i == active) {
				tab.background.changeStyle(NinePatchBox.PatchStyle.tabActive);
			} else {
				tab.background.changeStyle(NinePatchBox.PatchStyle.tabInactive);
			}
			if (i > 0) {
				x += tabs.get(i - 1).background.width + 10;
			}
			tab.setText(categories[i], x, tabY);
			
			if (ScreenManager.isAvailable(MenuTabs.topics.get(i))) {
				tab.label.tint(Color.WHITE);
			} else {
				tab.label.tint(Color.GRAY);
			}
		}
		singleTab = categories.length == 1;
	}
	
	/**
	 * Fades the backdrop, the buttons and all five tabs, shown or not; the title and overlay keep
	 * their alpha.
	 */
	public void update(float alpha) {
		backdrop.setAlpha(alpha);
		helpButton.setAlpha(alpha);
		closeButton.setAlpha(alpha);
		int n = tabs.size;
		for (int i = 0; i < n; i++) {
			tabs.get(i).background.setAlpha(alpha);
			tabs.get(i).label.setAlphas(alpha);
		}
	}

	public void setTitle(String headerTitle) {
		if (!singleTab) {
			float y = top + heightValue / 2 - 48;
			float x = centerX - width / 2 + 38;
			titleLabel.layoutAligned(headerTitle, x, y, 8);
			float lineHeight = 5;
			overlay.setCenteredBounds(centerX, y - 30, width - 10, lineHeight);
		} else {
			// single tab: the title fills the bar between the tab and the close button
			float x = centerX - width / 2;
			x = tabs.get(0).background.width + x + 30
					+ helpButton.getWidth() + 10;
			float xEnd = closeButton.getCenterX() - closeButton.getWidth() / 2 - 10;
			titleLabel.layoutAligned(headerTitle, x + 25, tabY, 8);
			selectionBar.layout(x + (xEnd - x) / 2, tabY - 15, (xEnd - x), 120);
		}
	}
}
