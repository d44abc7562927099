/*
 * Plays a timed travel cutscene: a backdrop and three star layers scroll sideways at different
 * speeds while a ship crosses the view and a zone-name panel fades in. init must run once to build
 * the sprites. startForward or startReverse then arms the sequence, and update and draw run each
 * frame until the last phase ends. All state is static, and reset and update write directly into
 * RaiderFlight, TravelController and NinjaSequence. Phases advance in enum declaration order, each
 * lasting its duration in seconds of the fixed timestep.
 */
package com.galtevik.idleninjaprime.runcomplete;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.bridge.RaiderFlight;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.world.TravelController;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.skins.SkinManager;

/**
 * Manages the space travel animation sequence.
 * Scrolling star field background, ship crosses the screen, labels fade in.
 */
public class SpaceTravel {

	public static SnappedSprite backdrop;
	/**
	 * Each layer has a copy placed one layer width to its right, so the wrapped scroll never
	 * leaves a gap at the edge.
	 */
	public static SnappedSprite starsBack, starsBackCopy;
	public static SnappedSprite starsMid, starsMidCopy;
	public static SnappedSprite starsFront, starsFrontCopy;

	public static LabelledPanel systemLabel;

	public static boolean active;
	public static TravelPhase phase;
	public static float elapsed;
	/**
	 * Seconds of scrolling, signed by direction; update multiplies it by a per-layer speed.
	 */
	public static float scrollOffset;
	/** 1.0 = forward, -1.0 = reverse */
	public static float direction;

	/**
	 * reset always starts at fadingIn, so waiting is skipped; stepping past fadingOut ends the
	 * sequence.
	 */
	public enum TravelPhase {
		waiting(0),
		fadingIn(2),
		shipTraveling(5),
		fadingOut(2),
		;

		TravelPhase(float duration) {
			this.duration = duration;
		}

		/**
		 * Cached values() array, indexed by ordinal to find the next phase.
		 */
		public static TravelPhase[] phases = TravelPhase.values();

		/**
		 * Mutable: startForward and startReverse overwrite shipTraveling's duration for each trip.
		 */
		float duration;
	}

	public static void init() {
		active = false;

		backdrop = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Space_Travel_Backdrop"));
		backdrop.setCenteredBounds(0, 0, ScreenTouch.viewWidth, ScreenTouch.viewHeight);

		starsBack = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Space_Travel_Stars_Back"));
		// Layers are scaled 8x, and that scaled width is the wrap period used in update.
		starsBack.scaleSize(8f);
		starsBackCopy = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Space_Travel_Stars_Back"));
		starsBackCopy.scaleSize(8f);

		starsMid = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Space_Travel_Stars_Mid"));
		starsMid.scaleSize(8f);
		starsMidCopy = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Space_Travel_Stars_Mid"));
		starsMidCopy.scaleSize(8f);

		starsFront = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Space_Travel_Stars_Front"));
		starsFront.scaleSize(8f);
		starsFrontCopy = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Space_Travel_Stars_Front"));
		starsFrontCopy.scaleSize(8f);

		systemLabel = new LabelledPanel(" System", 0, 280, 150, 120,
				NinePatchBox.PatchStyle.orangeHeaderBig, FontManager.FontSize.H1);
		systemLabel.label.setColor(GameMain.clearColor);
	}

	/**
	 * Start the travel animation forward.
	 * Ship flies left-to-right.
	 */
	public static void startForward(String zoneName) {
		direction = 1;
		reset(zoneName);
		starsBack.setFlip(false, false);
		starsBackCopy.setFlip(false, false);
		starsMid.setFlip(false, false);
		starsMidCopy.setFlip(false, false);
		starsFront.setFlip(false, false);
		starsFrontCopy.setFlip(false, false);

		// Leaving home for a non-home destination gives a 12 s crossing; any other trip takes 5 s.
		if (TravelController.origin.isHome() && !TravelController.destination.isHome()) {
			TravelPhase.shipTraveling.duration = 12;
		} else {
			TravelPhase.shipTraveling.duration = 5;
		}
	}

	/**
	 * Start the travel animation reverse.
	 * Ship flies right-to-left.
	 */
	public static void startReverse(String zoneName) {
		direction = -1;
		reset(zoneName);
		// Reverse mirrors the star textures to match scrolling in the other direction.
		starsBack.setFlip(true, false);
		starsBackCopy.setFlip(true, false);
		starsMid.setFlip(true, false);
		starsMidCopy.setFlip(true, false);
		starsFront.setFlip(true, false);
		starsFrontCopy.setFlip(true, false);
		TravelPhase.shipTraveling.duration = 5;
	}

	private static void reset(String zoneName) {
		NinjaSequence.phase = NinjaSequence.Phase.waiting;
		// A random start offset of 0 to 1000 makes the star pattern differ between trips.
		scrollOffset = MathUtils.random(1000);
		active = true;
		phase = TravelPhase.fadingIn;
		// Everything starts transparent so fadingIn can raise alpha from 0 to 1.
		backdrop.setAlpha(0);
		starsBack.setAlpha(0);
		starsBackCopy.setAlpha(0);
		starsMid.setAlpha(0);
		starsMidCopy.setAlpha(0);
		starsFront.setAlpha(0);
		starsFrontCopy.setAlpha(0);
		systemLabel.setText(zoneName);
		systemLabel.setAlpha(0);
		// Puts the ship's flight state back to waiting before it is set up at the end of fadingIn.
		RaiderFlight.INSTANCE.phase = 0;
		RaiderFlight.INSTANCE.state = RaiderFlight.FlightState.waiting;
	}

	private static void finish() {
		active = false;
	}

	public static void update() {
		if (!active) return;

		// Scroll star layers at different speeds (parallax)
		scrollOffset += ScreenTouch.fixedDelta * direction;
		float layerWidth;
		// Back layer — scrolls at base speed
		layerWidth = starsBack.getWidth();
		// Java float % keeps the dividend's sign, so in reverse backX turns positive. Example:
		// width 2000, offset 10 gives 1500 % 2000 = 1500, so backX = -1500 and the copy sits at
		// 500, both shifted by width/2 - halfViewWidth.
		float backX = -(scrollOffset * 150f % layerWidth);
		starsBack.setPosition(backX + (layerWidth / 2 - ScreenTouch.halfViewWidth), 0);
		starsBackCopy.setPosition(layerWidth / 2 - ScreenTouch.halfViewWidth + (backX + layerWidth), 0);

		// Mid layer — 2x speed
		layerWidth = starsMid.getWidth();
		// Speeds of 150, 300 and 450 give the parallax: nearer layers move faster.
		float midX = -(scrollOffset * 300f % layerWidth);
		starsMid.setPosition(midX + (layerWidth / 2 - ScreenTouch.halfViewWidth), 0);
		starsMidCopy.setPosition(layerWidth / 2 - ScreenTouch.halfViewWidth + (midX + layerWidth), 0);

		// Front layer — fastest
		layerWidth = starsFront.getWidth();
		float frontX = -(scrollOffset * 450f % layerWidth);
		starsFront.setPosition(frontX + (layerWidth / 2 - ScreenTouch.halfViewWidth), 0);
		starsFrontCopy.setPosition(layerWidth / 2 - ScreenTouch.halfViewWidth + (frontX + layerWidth), 0);

		elapsed += ScreenTouch.fixedDelta;
		// The clamp caps progress at 1, so a phase's last frame shows its end value.
		if (elapsed > phase.duration) elapsed = phase.duration;
		float progress = elapsed / phase.duration;

		switch (phase) {
		case fadingIn:
			backdrop.setAlpha(progress);
			starsBack.setAlpha(progress);
			starsBackCopy.setAlpha(progress);
			starsMid.setAlpha(progress);
			starsMidCopy.setAlpha(progress);
			starsFront.setAlpha(progress);
			starsFrontCopy.setAlpha(progress);
			systemLabel.setAlpha(progress);
			break;
		case shipTraveling:
			// Emit trail while flying
			RaiderFlight.INSTANCE.emitTrail();
			// Position ship along the horizontal track, with a margin off each side
			float travelRange = 1920f + 300f * 2;
			float xPos = progress * travelRange - travelRange / 2;
			RaiderFlight.INSTANCE.posX = xPos * direction;
			RaiderFlight.INSTANCE.posY = 0;
			RaiderFlight.INSTANCE.body.sprite.setPosition(RaiderFlight.INSTANCE.posX, 0);
			break;
		case fadingOut:
			float invAlpha = 1 - progress;
			backdrop.setAlpha(invAlpha);
			starsBack.setAlpha(invAlpha);
			starsBackCopy.setAlpha(invAlpha);
			starsMid.setAlpha(invAlpha);
			starsMidCopy.setAlpha(invAlpha);
			starsFront.setAlpha(invAlpha);
			starsFrontCopy.setAlpha(invAlpha);
			// Fade out particles too
			int pCount = RaiderFlight.INSTANCE.particles.size;
			for (int i = 0; i < pCount; i++) {
				RaiderFlight.INSTANCE.particles.get(i).sprite.setAlpha(invAlpha);
			}
			break;
		}

		// Phase-end work runs before the step. After fadingIn, the ship gets thrusters, a rotation
		// of -90*direction and a 400 width, and it is parked off-screen at -2000*direction. After
		// shipTraveling, onArrive fires.
		if (elapsed >= phase.duration) {
			// elapsed returns to 0 before any step, so the next trip also starts at 0.
			elapsed = 0;
			switch (phase) {
			case fadingIn:
				RaiderFlight.INSTANCE.body.setFrames(SkinManager.selectedShip.heavyThrusters, 0.3f);
				RaiderFlight.INSTANCE.rotation = -90 * direction;
				RaiderFlight.INSTANCE.body.sprite.fitWidthKeepAspect(400);
				RaiderFlight.INSTANCE.body.sprite.setPosition(-2000 * direction, 0);
				TravelController.markDirty();
				break;
			case shipTraveling:
				TravelController.onArrive();
				break;
			}

			int nextPhaseIndex = phase.ordinal() + 1;
			if (nextPhaseIndex >= TravelPhase.phases.length) {
				// There is no phase after fadingOut, so the sequence deactivates.
				finish();
			} else {
				phase = TravelPhase.phases[nextPhaseIndex];
			}
		}
	}

	/**
	 * Draws back to front: backdrop, then star layers from farthest to nearest, then the ship, and
	 * the label last on top.
	 */
	public static void draw() {
		if (!active) return;

		backdrop.draw(SharedAssets.fontBatch);
		starsBack.draw(SharedAssets.fontBatch);
		starsBackCopy.draw(SharedAssets.fontBatch);
		starsMid.draw(SharedAssets.fontBatch);
		starsMidCopy.draw(SharedAssets.fontBatch);
		starsFront.draw(SharedAssets.fontBatch);
		starsFrontCopy.draw(SharedAssets.fontBatch);

		// Draw ship during travel
		if (phase.ordinal() > TravelPhase.fadingIn.ordinal()) {
			RaiderFlight.INSTANCE.onDraw();
		}

		systemLabel.updateBackground();
		systemLabel.drawLabel();
	}
}
