/*
 * Plays the static run-complete sequence: a title intro, then counters animating currency into
 * score and premium into bonus with flying particles, then a strength result with bursts, a hold
 * during which the next run starts, and a fade-out. init builds every sprite and label. start
 * resets alphas, positions and particle spawn rates. update drives the Phase state machine on the
 * fixed step. render draws according to stage and, through drawPanels, also steps the particles.
 * currentStats is scratch space shared by canAccelerate, start and update, so each use reassigns
 * it first.
 */
package com.galtevik.idleninjaprime.runcomplete;

import static com.galtevik.idleninjaprime.effect.EffectType.hudBurst2;
import static com.galtevik.idleninjaprime.effect.EffectType.hudBurst3;
import static com.galtevik.idleninjaprime.effect.EffectType.hudBurst5;
import static com.galtevik.idleninjaprime.engine.SharedAssets.fontBatch;
import static com.galtevik.idleninjaprime.atlas.CameraController.frontCamera;
import static com.galtevik.idleninjaprime.atlas.CameraController.overlayCamera;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.AlignedLabel;
import com.galtevik.idleninjaprime.atlas.ScreenLayout;
import com.galtevik.idleninjaprime.atlas.SlowMotionShader;
import com.galtevik.idleninjaprime.battle2.StatLabel;
import com.galtevik.idleninjaprime.bay.SuperchargeBay;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.engine.FontManager.FontSize;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.game.Progress;

public class RunCompleteScreen {
	/**
	 * Phases run in declaration order, with durations in seconds of scaled time. titleIn's 10.0
	 * only caps phaseTime: its own branch in update advances at 1.3 s, so the generic end check
	 * never fires for it. holdingA and holdingB have no per-frame case and just wait.
	 */
	enum Phase {
		titleIn(10.0f), titleIn2(.35f), changing(1.75f), holdingA(2.0f), holdingB(.5f), fadingOut(.5f);
		public static Phase[] PHASES = Phase.values();
		float duration;
		private Phase(float d) {
			duration = d;
		}
	};

	/**
	 * Accumulates scaled time during changing; a strength spark burst fires every .1 s of it.
	 */
	static float sparkTimer;

	/**
	 * Seconds between particle spawns on the core row and the data row, set by start from the
	 * share being transferred.
	 */
	static float depletedInterval;
	static float dataInterval;
	
	static float depletedTimer;
	static float dataTimer;
		
	/**
	 * 2 while a tap boost is running, otherwise 1; Particle.update reads it too.
	 */
	static float speedScale;
	/**
	 * Selects what render draws: 0 the intro shapes, 1 adds the title, 2 the full panels and
	 * texts.
	 */
	static int stage;
	static Phase phase;
	public static boolean active;
	static String depletedText;
	static String activatedText;
	static String rawText;
	static String refinedText;
	static BigNumber currentStats;
	/**
	 * Holds the team bonus captured at the end of titleIn; it is combined with the gain ratio when
	 * changing ends.
	 */
	static BigNumber pendingStats;
	public static Array<Particle> particles;
	static NinePatchBox smallPanel;
	static NinePatchBox headerPanel;
	static AlignedLabel depletedCore, activatedCore, rawData, refinedData;
	static AlignedLabel strengthBar;
	static SnappedSprite
	blackPanel,
	yellowStrikeLeft, yellowStrikeRight,
	flashLeft, flashRight,
	blackOverlay,
	greenArrow, redArrow;
	static TextLabel gainLabel;
	static TextLabel titleLabel, titleGlow;
	static TextLabel hintLabel;
	
	static float phaseTime;
	/**
	 * Set by init to -60 + 325 - 50 = 215; it is used as the overlay camera's y and added to
	 * effect positions.
	 */
	static float panelY;
	static float titleX, titleYOffset;
	/**
	 * Set to .25 by render on a tap and counted down by unscaled fixedDelta in update.
	 */
	static float boostTimer;
	static float burstX,burstY;
	
	/**
	 * Must run before start, update or render, since every sprite, label and panel used there is
	 * created here.
	 */
	public static void init () {
		speedScale = 1;
		particles = new Array<Particle>();
		boostTimer = -1;
		currentStats = new BigNumber();
		pendingStats = new BigNumber();
		active = false;
		
		panelY = -60f + 650f/2 - 50;
		// With panelY 215, the small panel is placed at y = -215 - 25 = -240.
		smallPanel = new NinePatchBox(0, -panelY - 25, 900, 650, NinePatchBox.PatchStyle.orangeSmall);
		
		titleLabel = TextLabel.poolFor(FontSize.H0);
		titleLabel.layoutText("RUN COMPLETE", 0,0);
		titleLabel.tint(GameMain.clearColor);
		
		blackPanel = SnappedSprite.newFromRegion(GameRegions.Run_Complete_Black_Panel);
		blackOverlay = SnappedSprite.newFromRegion(GameRegions.Run_Complete_Black_Panel);
		yellowStrikeLeft = SnappedSprite.newFromRegion(GameRegions.Run_Complete_Yellow_Strike_1);
		yellowStrikeRight = SnappedSprite.newFromRegion(GameRegions.Run_Complete_Yellow_Strike_2);
		flashLeft = SnappedSprite.newFromRegion(GameRegions.Run_Complete_Yellow_Strike_1);
		flashRight = SnappedSprite.newFromRegion(GameRegions.Run_Complete_Yellow_Strike_2);
		blackPanel.scaleSize(4);
		blackOverlay.scaleSize(4);
		blackOverlay.setColor(0,0,0, 0);
		yellowStrikeLeft.scaleSize(4);
		yellowStrikeRight.scaleSize(4);
		flashLeft.scaleSize(4);
		flashRight.scaleSize(4);
		flashLeft.setColor(Color.BLACK);
		flashRight.setColor(Color.BLACK);
		
		titleX = 15;
		titleYOffset = -20;
		titleGlow = TextLabel.poolFor(FontSize.H0);
		// The glow is laid out at half of titleX and titleYOffset, that is 7.5 and -10.
		titleGlow.layoutText("RUN COMPLETE", titleX/2,titleYOffset/2);
		titleGlow.tint(Color.BLACK);
		
		hintLabel = TextLabel.poolFor(FontSize.S);
		hintLabel.layoutText("(tap to accelerate)", 0, 150);
		
		blackOverlay.setCenter(titleX,titleYOffset);
		
		flashLeft.setCenter(titleX + 0, panelY+titleYOffset);
		flashRight.setCenter(titleX + 0, panelY+titleYOffset);
		
		// Rows stack downward: data 10 above smallPanel.y, the cores 130 below that, and the
		// header 170 further down.
		float dataY = smallPanel.y+10;
		rawData = new AlignedLabel (-400, dataY, 150, 8, 100, GameRegions.Data_Raw, FontSize.M);
		refinedData = new AlignedLabel (400, dataY, 150, 16, 100, GameRegions.Data_Refined, FontSize.M);
		
		greenArrow = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Green Progress Arrow"));
		greenArrow.scaleSize(6);
		greenArrow.setCenter(0, dataY);
		dataY -= 130;
		
		redArrow = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Red Progress Arrow"));
		redArrow.scaleSize(6);
		redArrow.setCenter(0, dataY);

		depletedCore = new AlignedLabel (-400, dataY, 150, 8, 100, GameRegions.Powercore_Depleted, FontSize.M);
		activatedCore = new AlignedLabel (400, dataY, 150, 16, 100, GameRegions.Powercore_Activated, FontSize.M);
		
		dataY -= 170;
		headerPanel = new NinePatchBox(0, dataY, 950, 210, NinePatchBox.PatchStyle.orangeHeaderBig);
		strengthBar = new AlignedLabel(75, dataY, 200, 16, 150, GameRegions.Strength_Icon, FontSize.L);
		
		gainLabel = TextLabel.poolFor(FontSize.L);
		
		// burstX holds the strength icon's centre Y shifted by panelY, and burstY holds its width;
		// both feed the effect parameter arrays after a leading 0.
		burstX = strengthBar.image.getCenterY()+panelY;
		burstY = strengthBar.image.getWidth();
	}

	/**
	 * Skips setText when the string is unchanged. depletedText must already be non-null; update
	 * seeds all four cached strings with "" at the end of titleIn.
	 */
	private static void setDepletedText (String text) {
		if(!depletedText.equals(text)) {
			depletedCore.setText(text);
			depletedText = text;
		}
	}

	private static void setActivatedText (String text) {
		if(!activatedText.equals(text)) {
			activatedCore.setText(text);
			activatedText = text;
		}
	}

	/**
	 * True, unless SuperchargeBay is recalibrating, when currency is at least 3% of score; for
	 * example, score 1000 and currency 30 give .03 and pass. Overwrites currentStats.
	 */
	public static boolean canAccelerate () {
		if (SuperchargeBay.recalibrating)
			return false;
		else {
			boolean canAccelerate = false;
			currentStats.assign(Progress.currency); 
			currentStats.divide(Progress.score);
			if(currentStats.compareToDouble(.03) >= 0) {
				canAccelerate = true;
			}
			return canAccelerate;
		}
	}
	
	/**
	 * Must follow init; hides everything, parks the intro shapes off screen, and derives spawn
	 * intervals so a larger transferred share spawns particles faster.
	 */
	public static void start() {
		active = true;
		
		phaseTime = 0;
		phase = Phase.titleIn;

		titleLabel.setAlphas(0);
		titleGlow.setAlphas(0);
		depletedCore.setAlpha(0);
		activatedCore.setAlpha(0);
		rawData.setAlpha(0);
		refinedData.setAlpha(0);
		strengthBar.setAlpha(0);
		gainLabel.setAlphas(0);
		smallPanel.setAlpha(0);
		headerPanel.setAlpha(0);
		
		greenArrow.setAlpha(0);
		redArrow.setAlpha(0);
		hintLabel.setAlphas(0);
		
		sparkTimer = 0;

		blackPanel.setAlpha(1);
		yellowStrikeLeft.setAlpha(1);
		yellowStrikeRight.setAlpha(1);
		blackOverlay.setAlpha(0);
		flashLeft.setAlpha(0);
		flashRight.setAlpha(0);
		
		yellowStrikeLeft.setCenter(0, 2000);
		yellowStrikeRight.setCenter(0, 2000);
		blackPanel.setCenter(2000, 2000);
		
		stage = 0;
		
		depletedTimer = 0;
		dataTimer = 0;
		
		currentStats.assign(Progress.currency); 
		currentStats.divide(Progress.score);
		// percent is currency/score*100. Zero gives 1000 s, so nothing spawns within the phase.
		// For example, 5 gives .5/5 + .01 = .11 s, about ten spawns in the 1.2 s spawning window.
		float percent = (float)currentStats.toDouble() * 100;
		if(percent == 0) {
			depletedInterval = 1000;
		} else if(percent < .1) {
			depletedInterval = .2f;
		} else {
			depletedInterval = .5f/percent + .01f;
		}
		
		currentStats.assign(Progress.premium);
		currentStats.divide(Progress.bonus);
		percent = (float)currentStats.toDouble() * 100;
		if(percent == 0) {
			dataInterval = 1000;
		} else if(percent < .1) {
			dataInterval = .2f;
		} else {
			dataInterval = .5f/percent + .01f;
		}
		
		// Floor at 1/50 s: percent 50 gives .02, and 100 gives .015, which is raised to .02.
		if(depletedInterval < 1/50f) depletedInterval = 1/50f;
		if(dataInterval < 1/50f) dataInterval = 1/50f;
	
	}

	private static void setRawText (String text) {
		if(!rawText.equals(text)) {
			rawData.setText(text);
			rawText = text;
		}
	}

	public static void update() {
		if(!active) return;

		// Counted in unscaled time, so a boost lasts .25 s of real steps, whatever speedScale is.
		boostTimer -= ScreenTouch.fixedDelta;
		if(boostTimer > 0) {
			speedScale = 2;
		} else {
			speedScale = 1;
		}
		
		phaseTime += ScreenTouch.fixedDelta * speedScale;
		// The clamp keeps progress within 0..1 for the interpolations below.
		if(phaseTime > phase.duration) phaseTime = phase.duration;
		float progress = phaseTime/phase.duration;

		switch (phase) {
			case titleIn:
				// Intro steps start at cumulative times: the panel at 0, the left strike at .4,
				// the right strike at .5, the title fade at .8, and the switch to titleIn2 at 1.3.
				float left = 0;
				float step = .4f;
				if(phaseTime > left) {
					float time = phaseTime - left;
					time = Math.min(time, .8f);
					float e = Easing.easeOutBack.apply(time, 0,1, .8f);
					// The panel slides in from halfViewWidth+500 to the centre, overshooting
					// slightly through easeOutBack.
					blackPanel.setCenter((1-e)*(ScreenTouch.halfViewWidth+500), panelY);
				}
	
				left += step;
				step = .1f;
				if(phaseTime > left) {
					float time = phaseTime - left;
					time = Math.min(time, .7f);
					float e = Easing.easeOutBack.apply(time, 0,1, .7f);
					yellowStrikeLeft.setCenter(-(ScreenTouch.halfViewWidth + 300) * (1-e), (1-e)*(ScreenTouch.halfViewHeight + 300 - panelY) + panelY);
				}

				left += step;
				step = .3f;
				if(phaseTime > left) {
					float time = phaseTime - left;
					time = Math.min(time, .7f);
					float e = Easing.easeOutBack.apply(time, 0,1, .7f);
					yellowStrikeRight.setCenter((ScreenTouch.halfViewWidth + 300) * (1-e), (1-e)*(ScreenTouch.halfViewHeight + 300 - panelY) + panelY);
				}
				
				left += step;
				step = .5f;
				if(phaseTime > left) {
					stage = 1;
					float time = phaseTime - left;
					time = Math.min(time, step);
					float e = Easing.easeOutCircle.apply(time, 0,1, step);
					titleLabel.setAlphas(e);
					
					titleGlow.setAlphas(e);
					
					// blackX drops from 1 to 0, so the overlay camera zoom goes from 1/5 to 1
					// while the title fades in.
					float blackX = 1 - Easing.easeInQuad.apply(time, 0,1, step);
					ScreenLayout.setupCamera(CameraController.overlayCamera, 1f/(1 + blackX * 4), 0, panelY);
				}
				
				left += step;
				// The transition is handled here because titleIn's duration is never reached; the
				// generic check afterwards sees phaseTime 0 and does nothing.
				if(phaseTime >= left) {
					phaseTime = 0;
					phase = Phase.PHASES[phase.ordinal() + 1];

					flashLeft.setCenter(titleX,titleYOffset);
					flashRight.setCenter(titleX,titleYOffset);
					yellowStrikeLeft.setCenter(0,0);
					yellowStrikeRight.setCenter(0,0);
					blackPanel.setCenter(0,0);
					blackOverlay.setAlpha(1);
					flashLeft.setAlpha(1);
					flashRight.setAlpha(1);
					
					ScreenLayout.setupCamera(CameraController.overlayCamera, 0.9302325f, 0, panelY);

					stage = 2;
					
					// Emptying the caches makes the setters below always differ, so they push the
					// real labels and later equals calls get non-null strings.
					depletedText = "";
					activatedText = "";
					rawText = "";
					refinedText = "";
					
					setDepletedText(StatLabel.DEPLETED_POWER.getText());
					setActivatedText(StatLabel.POWER.getText());
					setRefinedText(StatLabel.DATA.getText());
					setRawText(StatLabel.RAW_DATA.getText());

					pendingStats.assign(Multipliers.computeTeamBonus());
					strengthBar.setText("");
					strengthBar.image.scaleSize(10);
					strengthBar.image.setCenter(0, strengthBar.y);
				}
				break;
			case titleIn2:
				// Only the first .25 of the phase's .35 s animates; the rest holds the final
				// state.
				float time = Math.min(phaseTime, .25f);
				float e = 1 - Easing.easeInQuad.apply(time, 0,1, .25f);
				// The zoom eases from 1/1.15 up to 1.
				ScreenLayout.setupCamera(CameraController.overlayCamera, 1f/(1 + e * .15f), 0, panelY);
				
				e =Easing.linear.apply(time, 0,1, .25f);
				smallPanel.setAlpha(e);
				headerPanel.setAlpha(e);

				depletedCore.setAlpha(e);
				activatedCore.setAlpha(e);
				rawData.setAlpha(e);
				refinedData.setAlpha(e);

				strengthBar.setAlpha(e);
				greenArrow.setAlpha(e);
				redArrow.setAlpha(e);
				hintLabel.setAlphas(e);
				break;

			case changing:
				// Counters interpolate with progress: activated = score + currency*progress and
				// depleted = currency*(1-progress), likewise for bonus and premium. For example,
				// currency 200 and score 1000 at progress .5 show 1100 and 100.
				setActivatedText(NumberFormat.formatBigCompact(currentStats.assign(Progress.currency).multiplyBy(progress).add(Progress.score)));
				setDepletedText(NumberFormat.formatBigCompact(currentStats.assign(Progress.currency).multiplyBy(1-progress)));
				setRefinedText(NumberFormat.formatBigCompact(currentStats.assign(Progress.premium).multiplyBy(progress).add(Progress.bonus)));
				setRawText(NumberFormat.formatBigCompact(currentStats.assign(Progress.premium).multiplyBy(1-progress)));
				
				sparkTimer += ScreenTouch.fixedDelta * speedScale;
				if (sparkTimer > .1f) {
					// Subtracting keeps the leftover time, so sparks stay at one per .1 s on
					// average.
					sparkTimer -= .1f;
					// The int random gives offsets of -60, 0 or 60 around the icon.
					hudBurst5.buildWithTexture(GameRegions.Strength_Icon, new float[]{0 + 60*MathUtils.random(-1,1), burstX + 60*MathUtils.random(-1,1), burstY, .3f, .5f, MathUtils.random(-.1f,.1f), MathUtils.random(-.1f,.1f)});
				}

				// Spawning stops .55 s before the phase ends, close to the .6 s particle lifetime.
				if(phaseTime < phase.duration - .55f) {
					depletedTimer += ScreenTouch.fixedDelta * speedScale;
					if(depletedTimer > depletedInterval) {
						// At most one spawn per step, even if the interval is shorter than a step;
						// the remainder carries over.
						depletedTimer -= depletedInterval;
						particles.add(new Particle(GameRegions.Powercore_Depleted, depletedCore.image.getCenterX(), depletedCore.image.getCenterY(), activatedCore.image.getCenterX(), activatedCore.image.getCenterY()));
					}
					
					dataTimer += ScreenTouch.fixedDelta * speedScale;
					if(dataTimer > dataInterval) {
						dataTimer -= dataInterval;
						particles.add(new Particle(GameRegions.Data_Raw, rawData.image.getCenterX(), rawData.image.getCenterY() , refinedData.image.getCenterX(), refinedData.image.getCenterY()));
					}
				}

			
				break;
			case fadingOut:
				blackOverlay.setAlpha(1-progress);
				blackPanel.setAlpha(1-progress);
				
				titleLabel.setAlphas(1-progress);
				titleGlow.setAlphas(1-progress);

				depletedCore.setAlpha(1-progress);
				activatedCore.setAlpha(1-progress);
				rawData.setAlpha(1-progress);
				refinedData.setAlpha(1-progress);
				
				strengthBar.setAlpha(1-progress);
				
				smallPanel.setAlpha(1 - progress);
				headerPanel.setAlpha(1 - progress);
				
				gainLabel.setAlphas(1-progress);

				yellowStrikeLeft.setAlpha(1-progress);
				yellowStrikeRight.setAlpha(1-progress);
				flashLeft.setAlpha(1-progress);
				flashRight.setAlpha(1-progress);
				
				greenArrow.setAlpha(1-progress);
				redArrow.setAlpha(1-progress);
				hintLabel.setAlphas(1-progress);
				break;
		}
		

		// Generic end-of-phase handling: run any exit work for the finished phase, then advance or
		// finish.
		if(phaseTime >= phase.duration) {
			phaseTime = 0;
			switch (phase) {
			case changing:
				// Effects are cleared, then the totals are snapped to their final values, with the
				// sources shown as 0.
				EffectManager.clearAll();
				setRefinedText(NumberFormat.formatBigCompact(currentStats.assign(Progress.premium).add(Progress.bonus)));
				// This must be the last setter: it leaves currentStats = currency + score, which
				// the next two lines turn into the ratio (currency+score)^0.8 / total.
				setActivatedText(NumberFormat.formatBigCompact(currentStats.assign(Progress.currency).add(Progress.score)));
				setDepletedText("0");
				setRawText("0");
				
				currentStats.pow(.8);
				currentStats.divide(Progress.total);
				// For example, a ratio of 1.5 is formatted from .5.
				String percent = NumberFormat.formatPercentRange(currentStats.toDouble() - 1);
				
				strengthBar.setText(NumberFormat.formatBigCompact(pendingStats.multiply(currentStats))+"     ");
				// At a ratio of 10 or more, the label omits the + prefix.
				if(currentStats.toDouble() >= 10)
					gainLabel.layoutAligned("     ("+percent+") ", 100, strengthBar.image.getCenterY(), 8);
				else
					gainLabel.layoutAligned("     (+"+percent+") ", 100, strengthBar.image.getCenterY(), 8);
				float x = burstX;
				float y = burstY;
				// The icon grows from the 10x set at titleIn's end to 15x and is re-centred on its
				// row.
				strengthBar.image.scaleSize(15);
				strengthBar.image.setCenter(0, strengthBar.y);
				hudBurst2.buildWithTexture(GameRegions.Strength_Icon, new float[]{0,  x, y, .8f, 3});
				hudBurst2.buildWithTexture(GameRegions.Strength_Icon, new float[]{0,  x, y, .6f, 3});
				hudBurst2.buildWithTexture(GameRegions.Strength_Icon, new float[]{0,  x, y, .4f, 3});
				// e = 1000/.9 ≈ 1111.1. The first four hudBurst3 pairs are diagonal (±e, ±e);
				// after e*1.2 ≈ 1333.3, four more go along the axes.
				float e = 1000/.9f;
				hudBurst3.buildWithTexture(GameRegions.Strength_Icon, new float[]{0,  x, y, .9f, 2, e,e});
				hudBurst3.buildWithTexture(GameRegions.Strength_Icon, new float[]{0,  x, y, .9f, 2, e,-e});
				hudBurst3.buildWithTexture(GameRegions.Strength_Icon, new float[]{0,  x, y, .9f, 2, -e,e});
				hudBurst3.buildWithTexture(GameRegions.Strength_Icon, new float[]{0,  x, y, .9f, 2, -e,-e});
				
				e *= 1.2f;
				hudBurst3.buildWithTexture(GameRegions.Strength_Icon, new float[]{0,  x, y, .9f, 2, e, 0});
				hudBurst3.buildWithTexture(GameRegions.Strength_Icon, new float[]{0,  x, y, .9f, 2, -e, 0});
				hudBurst3.buildWithTexture(GameRegions.Strength_Icon, new float[]{0,  x, y, .9f, 2, 0, e});
				hudBurst3.buildWithTexture(GameRegions.Strength_Icon, new float[]{0,  x, y, .9f, 2, 0, -e});
				
				break;
			case holdingA:
				// The next run starts as holdingA ends, while holdingB and fadingOut still show
				// the screen.
				NinjaSequence.startNewRun();
				break;
			}
			
			// After fadingOut, index 6 equals PHASES.length, so the sequence finishes.
			int index = phase.ordinal() + 1;
			if(index >= Phase.PHASES.length) {
				finish();
			} else {
				phase = Phase.PHASES[index];
			}
		}
	}

	private static void setRefinedText (String text) {
		if(!refinedText.equals(text)) {
			refinedData.setText(text);
			refinedText = text;
		}
	}

	/**
	 * Sets the restore shader and, if needed, initialises the ninja. It then draws by stage, using
	 * overlayCamera for the title and panels and switching back to frontCamera afterwards.
	 */
	public static void render() {
		if(!active) return;

		// a tap doubles the animation speed for a short while (see update)
		if(ScreenTouch.pressed) 
			boostTimer = .25f;
		
		SharedAssets.fontBatch.setShader(SlowMotionShader.restoreShader);
		if (!NinjaSequence.ninja.initialized) NinjaSequence.ninja.initialize();

		// Stage 0 draws under whatever projection fontBatch already has.
		if (stage == 0) {
			yellowStrikeLeft.draw(fontBatch);
			yellowStrikeRight.draw(fontBatch);
			blackPanel.draw(fontBatch);
		} else if (stage == 1) {
			yellowStrikeLeft.draw(fontBatch);
			yellowStrikeRight.draw(fontBatch);
			blackPanel.draw(fontBatch);
			
			fontBatch.setProjectionMatrix(overlayCamera.combined);
			titleLabel.draw(fontBatch);
			
			fontBatch.setProjectionMatrix(frontCamera.combined);
		} else if (stage == 2) {
			
			fontBatch.setProjectionMatrix(overlayCamera.combined);
			drawPanels();
			drawOverlay();
			
			fontBatch.setProjectionMatrix(frontCamera.combined);
			
			
		}
	}

	/**
	 * Draw order sets layering: panel, strikes and overlays, arrows, header, icons, then particles
	 * on top. Particles are stepped here, so they advance only while stage 2 draws. Iterating
	 * backwards lets removeIndex drop finished ones without skipping the next.
	 */
	public static void drawPanels () {
		smallPanel.draw();
		
		flashLeft.draw(fontBatch);
		flashRight.draw(fontBatch);
		yellowStrikeLeft.draw(fontBatch);
		yellowStrikeRight.draw(fontBatch);
		blackOverlay.draw(fontBatch);
		blackPanel.draw(fontBatch);
		
		greenArrow.draw(fontBatch);
		redArrow.draw(fontBatch);
		
		headerPanel.draw();

		depletedCore.image.draw(fontBatch);
		activatedCore.image.draw(fontBatch);
		rawData.image.draw(fontBatch);
		refinedData.image.draw(fontBatch);
		strengthBar.image.draw(fontBatch);
		
		for (int i = particles.size - 1; i >= 0; --i) {
			Particle particle = particles.get(i);
			if (particle.update()) particles.removeIndex(i);
		}
	}

	/**
	 * Texts are drawn after drawPanels so they lie above it; the glow comes before the title so
	 * the title covers it.
	 */
	public static void drawOverlay () {
		depletedCore.font.draw(fontBatch);
		activatedCore.font.draw(fontBatch);
		rawData.font.draw(fontBatch);
		refinedData.font.draw(fontBatch);
		strengthBar.font.draw(fontBatch);
		gainLabel.draw(fontBatch);
		
		titleGlow.draw(fontBatch);
		titleLabel.draw(fontBatch);
		hintLabel.draw(fontBatch);
	}
	
	/**
	 * Clearing active makes update and render return immediately until the next start.
	 */
	private static void finish () {
		active = false;
	}
}
