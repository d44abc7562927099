/*
 * Builds short-lived sprite effects: each constant names one effect, and build turns a packed
 * float array into one or two Timeline objects, each a sprite plus tweens on its size, alpha,
 * rotation, offset or animation frame, then adds them to a layer list such as
 * EffectManager.midEffects before returning the last one made. Effects that need a caller-chosen
 * image go through buildWithTexture or buildWithFrames, which first store it in the static tr or
 * as, so those fields are shared state read by the next build. What each position in vals means
 * differs per constant; in most cases the first two are the center x and y. Sprite sizes are
 * usually six times a region's pixel width, and the frameIndex tweens sweep the sequence on a 0 to
 * 1 scale.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.attack.ShogunBoss;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.Tween.TweenProperty;
import com.galtevik.idleninjaprime.skills.enemy.FlashstepSkill;
import com.galtevik.idleninjaprime.enemy.behavior.EggBehavior;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.save2.Analytics;

/**
 * Constants with a case in build yield a placed effect; those without one, such as explode1, aura
 * or cosmicBurst, fall to the empty default, and build returns null for them.
 */
public enum EffectType {

  explode1,
  explode2,
  explode3,
  explodeEllipse,
  aura,
  vanish,
  dustCloud,
  dustCone,
  fishBurst,
  laserSparks,
  rocketExplode,
  puff,
  skillCastBurst,

  blueExplosion,
  ninjaBurst,
  puff2,
  blinkingReticle,
  mobSummonIn,
  eggEffect,
  energyExplode,
  geyser,
  theEdgeA,
  theEdgeB,
  slash,
  theEdgeExplode,
  mobBlinkGreen,
  burst,
  shurikenSparks,
  kunaiSlash,
  roachBurst,
  redExplosion,
  aquaExplosion,
  vibroSpark,
  vibroSlash,
  photonicBurst,
  primePulse,
  ultraEffect,
  fistSlpode,
  toxicBurst,
  orangeExplosion,
  risingRedExplosion,
  cosmicBurst ,
  tripleSlash,
  thrasherBurst,
  orangeSummonIn,
  pickupBurst,
  linearBurst,
  explode5,
  flashstepPuff,
  flashstepPuffIn,
  ninjaAfterimage,
  fistEnergy,
  flashstepSlash,
  flashstepImpact,
  ninjaAfterimage2,
  plasmonicStorm,
  laserSparksBlue,
  menuBurst,
  speedBurst,
  skillSparkle,
  goyleFireballExplosion,
  mobBlinkRed,
  smoke,
  bossBlink,
  kunaiExplode,
  shurikenExplode,
  shurikenSlash,
  flashstepExplode,
  fistExplode,
  simple,

  rocketSmallPuff,
  rocketSmallRing,
  rocketBigPuff,
  rocketBossExplode,
  rocketBigRing,
  bossFireballExplode,
  impulseGrenadeExplosion,
  tendrilExplosion,
  clingbotExplode,
  roachExplode,

  novaBurstExplode,
  plasmaOrbImpact,
  standard,
  standardNoRotation,
  smallFlameImpact,
  hudBurst2,
  hudBurst4,

  shogunHead,
  hudBurst3,

  TFMcool,
  dgExplode,

  /* beams */
  beam2,
  beam1,
  plasmaBeam,
  hudBurst5,

  shogunTeleportOut,

  ;

  // regions handed to the next build call by buildWithFrames / buildWithTexture
  public static TextureRegion[] as;
  /**
   * Like as, tr keeps its value after build returns, so a later direct build of a texture case
   * such as burst or pickupBurst draws whatever region was stored last.
   */
  public static TextureRegion tr;
  /**
   * Target list for skillSparkle only; nothing here assigns it, so a caller must set it before
   * building that effect.
   */
  public static DelayedRemovalArray<Effect> container;

  /**
   * Stores frames_ in the static as and then builds; the array is read by the cases that construct
   * their Timeline from as, such as standard, geyser, vibroSpark or thrasherBurst, and stays set
   * for later calls.
   */
  public Timeline buildWithFrames(TextureRegion[] frames_, float ... vals) {
    as = frames_;
    return build(vals);
  }

  /**
   * Stores texture_ in the static tr and builds; used by the cases that take their image from tr,
   * such as fistEnergy, burst, menuBurst, toxicBurst and the hudBurst cases.
   */
  public Timeline buildWithTexture(TextureRegion texture_, float ... vals) {
    tr = texture_;
    return build(vals);
  }

  /**
   * Reads the parameters from vals, creates the Timeline, sets the sprite's size, center and
   * starting rotation or flip, attaches tweens and adds it to its layer before returning it. Where
   * a case creates two timelines, only the second is returned; the first is already in its layer.
   * vals must hold as many entries as the case reads, or an ArrayIndexOutOfBoundsException
   * follows; several cases read index 3 while ignoring index 2, so they still need four values.
   */
  public Timeline build(float ... vals) {
    // With analytics enabled no effect is made: a bare Timeline on the white pixel is returned and
    // added to no layer, so callers still get a non-null result, while as or tr set by the wrapper
    // methods keep their new value.
    if (Analytics.enabled) return new Timeline(GameRegions.whitePixel);

    // Stays null for constants handled by the empty default.
    Timeline t = null;
    switch (this) {
    // vals: x, y, duration. Width is six times the first frame's width, so a 20-pixel frame is
    // drawn 120 wide, and the frameIndex tween plays the whole sequence once over the duration.
    case energyExplode:
      float px = vals[0];
      float py = vals[1];
      float dur = vals[2];
      t = new Timeline(ShogunBoss.shotImpactEffect.frames);
      t.sprite.fitWidthKeepAspect(ShogunBoss.shotImpactEffect.frames[0].getRegionWidth() * 6);
      t.sprite.setCenter(px, py);
      t.sprite.rotate(MathUtils.random(0, 360));
      t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
      t.addTo(EffectManager.midEffects);
      break;
    // Same layout as energyExplode, but the flashstep explosion frames are drawn 1.5 times larger
    // than in flashstepExplode: a 40-pixel frame gives 40 * 6 * 1.5 = 360 instead of 240.
    case fistSlpode:
      px = vals[0];
      py = vals[1];
      dur = vals[2];
      t = new Timeline(EffectFrames.FlashstepExplosionFrames);
      t.sprite.fitWidthKeepAspect(EffectFrames.FlashstepExplosionFrames[0].getRegionWidth() * 6 * 1.5f);
      t.sprite.setCenter(px, py);
      t.sprite.rotate(MathUtils.random(0, 360));
      t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
      t.addTo(EffectManager.midEffects);
      break;
    // vals: x, y. The duration is random between 0.65 and 0.75 seconds and the region is scaled
    // six times.
    case ultraEffect:
      px = vals[0];
      py = vals[1];
      t = new Timeline(EffectFrames.UltraAuraFrames);
      t.sprite.scaleSize(6f);
      // Lowers the target by 100 and also writes that lowered y back into vals[1], so a caller
      // that passed its own array sees the change.
      py = vals[1] -= 100;
      // Centered 2500 above the target before any tween applies; the positionY tween then eases it
      // from 600 to 700 above the target down onto it.
      t.sprite.setCenter(px, py + 2500);
      dur = 0.65f + 0.1f * MathUtils.random();
      t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.positionY, py + 600 + 100 * MathUtils.random(), py, dur));
      // The frame sequence runs twice, once over each half, the sixth argument delaying the second
      // pass by dur / 2; with dur 0.7 each pass lasts 0.35 seconds.
      t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur / 2));
      t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur / 2, dur / 2));
      // Alpha fades in over all but the last 0.1 seconds, then the next tween, starting at dur -
      // 0.1, fades it out over those final 0.1 seconds.
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.alpha, 0, 1, dur - 0.1f ));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 1, 0, .1f, dur - 0.1f));
      t.addTo(EffectManager.foregroundEffects);
      break;
    // vals: x, y. A fixed 0.5-second run of the egg attack animation that fades out with
    // easeInQuad while the frames play.
    case eggEffect:
      px = vals[0];
      py = vals[1];
      t = new Timeline(EggBehavior.instance.attackAnim.frames);
      t.sprite.scaleSize(6f);
      t.sprite.setCenter(px, py);
      dur = 0.5f;
      t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
      t.addTween(new Tween(Easing.easeInQuad, TweenProperty.alpha, 1, 0, dur));
      t.addTo(EffectManager.foregroundEffects);
      break;
    // vals: x, y, growth factor, duration. The tr region is scaled six times, then width and
    // height both grow to growth times their start, so growth 2 on a 60 by 30 sprite ends at 120
    // by 60, while alpha falls from 0.8 to 0.
    case fistEnergy:
      px = vals[0];
      py = vals[1];
      float growth = vals[2];
      dur = vals[3];
      t = new Timeline(tr);
      t.sprite.scaleSize(6f);
      t.sprite.setCenter(px, py);
      float initW = t.sprite.getWidth();
      float initH = t.sprite.getHeight();
      t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.w, initW, growth * initW, dur));
      t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.h, initH, initH * growth, dur));
      t.addTween(new Tween(Easing.easeInQuad, TweenProperty.alpha, 0.8f, 0f, dur));
      t.addTo(EffectManager.foregroundEffects);
      break;
    // vals: x, y; uses tr and goes to WheelView.particles rather than an EffectManager layer. Both
    // width and height tween from the scaled width, so the sprite is drawn square whatever the
    // region's shape; a width of 100 settles to about 69 (100 / 1.45) over one second with a
    // bouncing ease while alpha rises from 0 to 1.
    case primePulse:
      px = vals[0];
      py = vals[1];
      t = new Timeline(tr);
      t.sprite.scaleSize(5.6f);
      t.sprite.setCenter(px, py);
      initW = t.sprite.getWidth();
      t.addTween(new Tween(Easing.easeInOutBounce, TweenProperty.w, initW, initW / 1.45f, 1.f));
      t.addTween(new Tween(Easing.easeInOutBounce, TweenProperty.h, initW, initW / 1.45f, 1.f));
      t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.alpha, 0f, 1f, 1f));
      t.addTo(WheelView.particles);

      break;
    // vals: x, y, starting width, duration. Starts at that width with a random rotation and
    // shrinks width and height to 0 while fading out, all with an ease-out curve.
    case plasmonicStorm:
      px = vals[0];
      py = vals[1];
      initH = vals[2];
      dur = vals[3];
      t = new Timeline(GameRegions.plasmonicStormRegion);
      t.sprite.fitWidthKeepAspect(initH);
      t.sprite.setCenter(px, py);
      t.sprite.rotate(MathUtils.random(0, 360));
      t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.w, initH, 0, dur));
      t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.h, initH, 0, dur));
      t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.alpha, 1, 0, dur));
      t.addTo(EffectManager.midEffects);
      break;
    // vals: x, y, width, duration. The sparks region is tinted red (1, 0.25, 0.25) and grows to
    // 2.5 times the width, 80 to 200 for example, while fading linearly.
    case laserSparks:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      t = new Timeline(GameRegions.sparksRegion);
      float r = 1.f;
      float g = 0.25f;
      float b = 0.25f;
      t.sprite.setColor(r, g, b, 1.f);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.sprite.rotate(MathUtils.random(0, 360));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.w, initW, initW * 2.5f, dur));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.h, initW, initW * 2.5f, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 1, 0, dur));
      t.addTo(EffectManager.midEffects);
      break;
    // Same values and timing as laserSparks, but draws the separate blue sparks region with no
    // color tint.
    case laserSparksBlue:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      t = new Timeline(GameRegions.sparksBlue);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.sprite.rotate(MathUtils.random(0, 360));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.w, initW, initW * 2.5f, dur));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.h, initW, initW * 2.5f, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 1, 0, dur));
      t.addTo(EffectManager.midEffects);
      break;
    // vals: x, y, width, duration, growth factor; the sparks grow to width times growthFactor on
    // an easeOutCircle curve instead of laserSparks' fixed 2.5.
    case flashstepImpact:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      float growthFactor = vals[4];
      t = new Timeline(GameRegions.sparksRegion);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.sprite.rotate(MathUtils.random(0, 360));
      t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.w, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.h, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 1, 0, dur));
      t.addTo(EffectManager.midEffects);
      break;
    // vals: x, y, unused, duration; as must already hold the frames, as set through
    // buildWithFrames. vals[2] is not read but the array still needs four entries, and random
    // flips on both axes vary repeated explosions.
    case bossFireballExplode:
      px = vals[0];
      py = vals[1];
      dur = vals[3];
      t = new Timeline(as);
      t.sprite.fitWidthKeepAspect(as[0].getRegionWidth() * 6);
      t.sprite.setCenter(px, py);
      t.sprite.setFlip(MathUtils.randomBoolean(), MathUtils.randomBoolean());
      t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
      t.addTo(EffectManager.midEffects);
      break;
    // vals: x, y, unused, duration; only the horizontal flip is randomized.
    case rocketBossExplode:
      px = vals[0];
      py = vals[1];
      dur = vals[3];
      t = new Timeline(EffectFrames.BossRocketExplosionFrames);
      t.sprite.fitWidthKeepAspect(EffectFrames.BossRocketExplosionFrames[0].getRegionWidth() * 6);
      t.sprite.setCenter(px, py);
      t.sprite.setFlip(MathUtils.randomBoolean(), false);
      t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
      t.addTo(EffectManager.midEffects);
      break;
    // Plays the kunai explosion sequence frames and fades alpha from 0.9 to 0.5 over the run
    // rather than to 0.
    case rocketExplode:
      px = vals[0];
      py = vals[1];
      dur = vals[3];
      t = new Timeline(EffectFrames.KunaiExplosionSeqFrames);
      t.sprite.fitWidthKeepAspect(EffectFrames.KunaiExplosionSeqFrames[0].getRegionWidth() * 6);
      t.sprite.setCenter(px, py);
      t.sprite.setFlip(MathUtils.randomBoolean(), false);
      t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 0.9f, 0.5f, dur));
      t.addTo(EffectManager.midEffects);
      break;
    // vals: x, y, ignored, duration. The width is recomputed as six times the first
    // SmokeRingAFrames region and written back into vals[2], replacing what the caller passed;
    // alpha stops at 0.5.
    case rocketBigRing:
      px = vals[0];
      py = vals[1];
      dur = vals[3];
      t = new Timeline(EffectFrames.BossRocketExplosionSmokeFrames);
      initH = vals[2] = EffectFrames.SmokeRingAFrames[0].getRegionWidth() * 6;
      t.sprite.fitWidthKeepAspect(initH);
      t.sprite.setCenter(px, py);
      t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
      t.addTween(new Tween(Easing.easeInCubic, TweenProperty.alpha, 1, 0.5f, dur));
      t.addTo(EffectManager.foregroundEffects);
      break;
    // Same as rocketBigRing but with the SmokeRingAFrames sequence itself; vals[2] is again
    // overwritten with the computed width.
    case rocketSmallRing:
      px = vals[0];
      py = vals[1];
      dur = vals[3];
      t = new Timeline(EffectFrames.SmokeRingAFrames);
      initH = vals[2] = EffectFrames.SmokeRingAFrames[0].getRegionWidth() * 6;
      t.sprite.fitWidthKeepAspect(initH);
      t.sprite.setCenter(px, py);
      t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
      t.addTween(new Tween(Easing.easeInCubic, TweenProperty.alpha, 1, 0.5f, dur));
      t.addTo(EffectManager.foregroundEffects);
      break;
    // Width comes from the first rocket smoke frame and is written back to vals[2]; alpha reaches
    // 0, unlike the ring cases, which stop at 0.5.
    case rocketBigPuff:
      px = vals[0];
      py = vals[1];
      dur = vals[3];
      t = new Timeline(EffectFrames.RocketSmokeFrames);
      initH = vals[2] = EffectFrames.RocketSmokeFrames[0].getRegionWidth() * 6;
      t.sprite.fitWidthKeepAspect(initH);
      t.sprite.setCenter(px, py);
      t.sprite.setFlip(MathUtils.randomBoolean(), false);
      t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
      t.addTween(new Tween(Easing.easeInCubic, TweenProperty.alpha, 1, 0.f, dur));
      t.addTo(EffectManager.foregroundEffects);
      break;
    case rocketSmallPuff:
      px = vals[0];
      py = vals[1];
      dur = vals[3];
      t = new Timeline(EffectFrames.RocketSmokeBFrames);
      initH = vals[2] = EffectFrames.RocketSmokeBFrames[0].getRegionWidth() * 6;
      t.sprite.fitWidthKeepAspect(initH);
      t.sprite.setCenter(px, py);
      t.sprite.setFlip(MathUtils.randomBoolean(), false);
      t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
      t.addTween(new Tween(Easing.easeInCubic, TweenProperty.alpha, 1, 0.f, dur));
      t.addTo(EffectManager.foregroundEffects);
      break;
    // vals: x, y, width, duration. Grows to 2.5 times the width with a random rotation on the
    // foreground layer; puff2 below takes the same values but grows only 1.5 times.
    case puff:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      t = new Timeline(EffectFrames.DefaultFrames);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.sprite.rotate(MathUtils.random(0, 360));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.w, initW, initW * 2.5f, dur));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.h, initW, initW * 2.5f, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 1, 0, dur));
      t.addTo(EffectManager.foregroundEffects);
      break;
    // vals: x, y, width, duration, growth factor; eased growth and fade on the mid layer.
    // flashstepPuffIn below takes the same values but runs every tween linearly.
    case flashstepPuff:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      growthFactor = vals[4];
      t = new Timeline(EffectFrames.DefaultFrames);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.sprite.rotate(MathUtils.random(0, 360));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.w, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.h, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.alpha, 1, 0, dur));
      t.addTo(EffectManager.midEffects);
      break;
    case flashstepPuffIn:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      growthFactor = vals[4];
      t = new Timeline(EffectFrames.DefaultFrames);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.sprite.rotate(MathUtils.random(0, 360));
      t.addTween(new Tween(Easing.linear, TweenProperty.w, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.h, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 1, 0, dur));
      t.addTo(EffectManager.midEffects);
      break;
    // vals: x, y, width, duration, growth factor. Builds two matching timelines, front frame then
    // back frame, each growing by growthFactor and fading from 0.7 to 0; build returns only the
    // back one.
    case ninjaAfterimage:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      growthFactor = vals[4];
      t = new Timeline(FlashstepSkill.frontFrame);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.addTween(new Tween(Easing.linear, TweenProperty.w, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.h, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.easeInQuad, TweenProperty.alpha, .7f, 0, dur));
      t.addTo(EffectManager.foregroundEffects);

      // Reassigning t drops the local reference to the front timeline, which remains held by
      // foregroundEffects.
      t = new Timeline(FlashstepSkill.backFrame);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.addTween(new Tween(Easing.linear, TweenProperty.w, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.h, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.easeInQuad, TweenProperty.alpha, .7f, 0, dur));
      t.addTo(EffectManager.foregroundEffects);
      break;
    // Same two-layer afterimage as ninjaAfterimage, but alpha only falls from 0.8 to 0.4, so the
    // images are still partly visible when the tween ends.
    case ninjaAfterimage2:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      growthFactor = vals[4];
      t = new Timeline(FlashstepSkill.frontFrame);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.addTween(new Tween(Easing.linear, TweenProperty.w, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.h, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.easeInQuad, TweenProperty.alpha, .8f, .4f, dur));
      t.addTo(EffectManager.foregroundEffects);

      t = new Timeline(FlashstepSkill.backFrame);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.addTween(new Tween(Easing.linear, TweenProperty.w, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.h, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.easeInQuad, TweenProperty.alpha, .8f, .4f, dur));
      t.addTo(EffectManager.foregroundEffects);
      break;
    // vals: x, y, width, duration, growth factor. The tr region grows, turns a quarter turn from 0
    // to 90 degrees and fades on the overlay layer.
    case TFMcool:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      growthFactor = vals[4];
      t = new Timeline(tr);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.addTween(new Tween(Easing.linear, TweenProperty.w, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.h, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.rotation, 0, 90, dur));
      t.addTween(new Tween(Easing.easeInOutCubic, TweenProperty.alpha, .8f, 0, dur));
      t.addTo(EffectManager.overlayEffects);
      break;
    // vals: x, y, width; the duration is fixed at 0.3 seconds and any vals[3] is ignored, so the
    // image doubles in size while fading from 0.8.
    case skillCastBurst:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = 0.3f;
      t = new Timeline(tr);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.addTween(new Tween(Easing.easeInOutCubic, TweenProperty.w, initW, initW * 2, dur));
      t.addTween(new Tween(Easing.easeInOutCubic, TweenProperty.h, initW, initW * 2, dur));
      t.addTween(new Tween(Easing.easeInQuad, TweenProperty.alpha, .8f, 0, dur));
      t.addTo(EffectManager.overlayEffects);
      break;
    // vals: x, y, width, duration, growth factor; all-linear grow and fade from 0.8 on the overlay
    // layer.
    case hudBurst2:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      growthFactor = vals[4];
      t = new Timeline(tr);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.addTween(new Tween(Easing.linear, TweenProperty.w, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.h, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, .8f, 0, dur));
      t.addTo(EffectManager.overlayEffects);
      break;
    // vals: x, y, width, duration, growth factor, x offset, y offset; the array needs seven
    // entries. The HUD offset eases from (xFar, yFar) back to zero, so the image slides in toward
    // the center point while growing and fading.
    case hudBurst3:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      growthFactor = vals[4];
      float xFar = vals[5];
      float yFar = vals[6];
      t = new Timeline(tr);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.addTween(new Tween(Easing.linear, TweenProperty.w, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.h, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.alpha, .8f, 0, dur));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.translateXHud, xFar, 0, dur));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.translateYHud, yFar, 0, dur));
      t.addTo(EffectManager.overlayEffects);
      break;
    // vals: x, y, width, duration, growth factor, starting alpha. The sprite starts at alpha 0 and
    // the alpha tween runs from startAlpha down to 0.
    case hudBurst4:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      growthFactor = vals[4];
      float startAlpha = vals[5];
      t = new Timeline(tr);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.sprite.setAlpha(0);
      t.addTween(new Tween(Easing.linear, TweenProperty.w, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.h, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, startAlpha, 0, dur));
      t.addTo(EffectManager.overlayEffects);
      break;
    // Same seven values as hudBurst3, but the offset doubles from (xFar, yFar) to (2 * xFar, 2 *
    // yFar), so the image drifts away from the center point; xFar 30 moves it from 30 to 60.
    case hudBurst5:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      growthFactor = vals[4];
      xFar = vals[5];
      yFar = vals[6];
      t = new Timeline(tr);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.w, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.h, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.alpha, .5f, 0, dur));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.translateXHud, xFar, xFar * 2, dur));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.translateYHud, yFar, yFar * 2, dur));
      t.addTo(EffectManager.overlayEffects);
      break;
    // vals: x, y, width, duration, growth factor; this is the only case drawn into hudEffects.
    case menuBurst:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      growthFactor = vals[4];
      t = new Timeline(tr);
      t.sprite.fitWidthKeepAspect(initW);
      // The aspect ratio is measured after fitting so the height tween keeps the region's shape: a
      // fitted 100 by 40 sprite gives asp 0.4, and with growth 2 the height runs 40 to 80 while
      // the width runs 100 to 200.
      float asp = t.sprite.getHeight() / t.sprite.getWidth();
      t.sprite.setCenter(px, py);
      t.addTween(new Tween(Easing.linear, TweenProperty.w, initW, initW * growthFactor, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.h, initW * asp, initW * growthFactor * asp, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, .8f, 0, dur));
      t.addTo(EffectManager.hudEffects);
      break;

    // vals: x, y, ignored, duration. The width is six times the hero body region's width and is
    // written back to vals[2]; the body and shadow frames each get a timeline that grows 1.5 times
    // and fades from 0.7, and only the shadow one is returned.
    case ninjaBurst:
      px = vals[0];
      py = vals[1];
      initW = vals[2] = BattleManager.heroAnimator.bodyAnim.getRegionWidth() * 6;
      dur = vals[3];
      t = new Timeline(BattleManager.heroAnimator.bodyAnim);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.addTween(new Tween(Easing.linear, TweenProperty.w, initW, initW * 1.5f, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.h, initW, initW * 1.5f, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 0.7f, 0, dur));
      t.addTo(EffectManager.foregroundEffects);

      t = new Timeline(BattleManager.heroAnimator.shadowAnim);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.addTween(new Tween(Easing.linear, TweenProperty.w, initW, initW * 1.5f, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.h, initW, initW * 1.5f, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 0.7f, 0, dur));
      t.addTo(EffectManager.foregroundEffects);

      break;
    case puff2:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      t = new Timeline(EffectFrames.DefaultFrames);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.sprite.rotate(MathUtils.random(0, 360));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.w, initW, initW * 1.5f, dur));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.h, initW, initW * 1.5f, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 1, 0, dur));
      t.addTo(EffectManager.foregroundEffects);
      break;
    // vals: x, y, ignored, duration. Five back-to-back constant-alpha tweens of dur / 5 each,
    // offset by the sixth argument, alternate full and half alpha; with dur 1 the reticle is at 1
    // for 0 to 0.2 s, 0.5 for 0.2 to 0.4 s and so on, ending on full alpha.
    case blinkingReticle:
      px = vals[0];
      py = vals[1];
      dur = vals[3];
      t = new Timeline(GameRegions.Target_01);
      // Size comes from the target region times six and is written back into vals[2].
      initW = vals[2] = GameRegions.Target_01.getRegionWidth() * 6;
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.sprite.setRotation(0);
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 1, 1, dur / 5));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, .5f, .5f, dur / 5, dur * 1 / 5));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 1, 1, dur / 5, dur * 2 / 5));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, .5f, .5f, dur / 5, dur * 3 / 5));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 1, 1, dur / 5, dur * 4 / 5));
      t.addTo(EffectManager.midEffects);
      break;
    // vals: x, y, duration; frames come from as and only the horizontal flip is random.
    case geyser:
      px = vals[0];
      py = vals[1];
      dur = vals[2];
      t = new Timeline(as);
      t.sprite.fitWidthKeepAspect(as[0].getRegionWidth() * 6);
      t.sprite.setCenter(px, py);
      t.sprite.setRotation(0);
      t.sprite.setFlip(MathUtils.randomBoolean(), false);
      // The frame index runs fast, slow, fast: the first quarter of the frames in the first eighth
      // of dur, the middle half across the next six eighths, the last quarter in the final eighth.
      // With dur 0.8 that is 0.1 s, 0.6 s and 0.1 s.
      t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 0.25f, dur * 1 / 8));
      t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0.25f, 0.75f, dur * 6 / 8, dur * 1 / 8));
      t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0.75f, 1f, dur * 1 / 8, dur * 7 / 8));
      t.addTo(EffectManager.midEffects);
      break;

    // vals: x, y, size, duration.
    case smoke:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      t = new Timeline(GameRegions.smoke);
      t.sprite.setFlip(MathUtils.randomBoolean(), false);
      // Fitted to three quarters of size and centered size / 2 below y, so size 80 gives a 60-wide
      // sprite centered 40 below the point.
      t.sprite.fitWidthKeepAspect(initW * 0.75f);
      t.sprite.setCenter(px, py - initW / 2);
      // Only the width is tweened, from half to one and a half times size; the height keeps its
      // fitted value.
      t.addTween(new Tween(Easing.linear, TweenProperty.w, initW * .5f, initW * 1.5f, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 1, 0, dur));
      // The sprite is offset up and to the left, starting at (-100, 100) and ending at an x from
      // -50 to -30 and a y from 100 to 150, since MathUtils.random(int, int) includes both bounds.
      t.addTween(new Tween(Easing.linear, TweenProperty.translateX, -100, MathUtils.random(0, 20) - 50, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.translateY, 100, MathUtils.random(0, 50) + 100, dur));
      t.addTo(EffectManager.foregroundEffects);
      break;

    // vals: start x, start y, thickness, duration, target x, target y; the image comes from tr.
    case beam1:
      float fromX = vals[0];
      float fromY = vals[1];
      float height = vals[2];
      dur = vals[3];
      float targetX = vals[4];
      float targetY = vals[5];
      // GeometryUtil reports its result through its static length and angle fields, so they are
      // copied right after this call, before anything else can overwrite them.
      GeometryUtil.setDirectionAndAngle(fromX, fromY, targetX, targetY);
      float length = GeometryUtil.length;
      float angle = GeometryUtil.angle;
      float tOrg = 25;
      t = new Timeline(tr);
      // Places the beam from the start point along the computed angle for the full distance,
      // passing 25 as the last argument; the thickness then doubles on an easeInCubic curve while
      // the beam fades.
      SpritePlacer.placeSpriteOnCircle(t.sprite, fromX, fromY, length, height, angle, tOrg);

      t.addTween(new Tween(Easing.easeInCubic, TweenProperty.h, height, height * 2, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 1f, 0f, dur));

      t.addTo(EffectManager.midEffects);
      break;

    // Same values and placement as beam1 but with the fixed techbeam region, and the thickness
    // grows only to 1.5 times on an ease-out curve.
    case beam2:
      fromX = vals[0];
      fromY = vals[1];
      height = vals[2];
      dur = vals[3];
      targetX = vals[4];
      targetY = vals[5];

      GeometryUtil.setDirectionAndAngle(fromX, fromY, targetX, targetY);
      length = GeometryUtil.length;
      angle = GeometryUtil.angle;
      tOrg = 25;

      t = new Timeline(GameRegions.techbeam);
      SpritePlacer.placeSpriteOnCircle(t.sprite, fromX, fromY, length, height, angle, tOrg);

      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.h, height, height * 1.5f, dur));
      t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.alpha, 1f, 0f, dur));

      t.addTo(EffectManager.midEffects);
      break;

      // vals are interleaved: x, target x, y, target y, duration. The direction runs from the
      // target back to the start, and the streak sits at the midpoint, 100 shorter than the
      // distance and 90 thick; from (0, 0) to (400, 0) gives a 300-long streak centered at (200,
      // 0).
      case flashstepSlash:
        px = vals[0];
        py = vals[2];
        float targetx = vals[1];
        float targety = vals[3];
        dur = vals[4];
        t = new Timeline(GameRegions.Flashstep_Streak);
        GeometryUtil.setDirectionAndAngle(targetx, targety, px, py);
        length = GeometryUtil.length;
        angle = GeometryUtil.angle;
        SpritePlacer.placeSprite(t.sprite, (px + targetx) / 2, (py + targety) / 2, length - 100, 90, angle);
        t.addTween(new Tween(Easing.easeInQuad, TweenProperty.alpha, 1, 0, dur));
        t.addTo(EffectManager.midEffects);
        break;
    // vals: x, y, width, duration, angle in degrees. The slash is placed at half the width and 30
    // thick; its width then eases from a third to 0.7 of the given width while its offset moves
    // along the angle from one to three widths, so width 90 at angle 0 shifts it from (90, 0) to
    // (270, 0).
    case slash:
        px = vals[0];
        py = vals[1];
        initW = vals[2];
        dur = vals[3];
        angle = vals[4];
        t = new Timeline(GameRegions.slash2);
        SpritePlacer.placeSprite(t.sprite, px, py, initW / 2, 30, angle);
        t.addTween(new Tween(Easing.easeInCubic, TweenProperty.alpha, 1, 0, dur));
        t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.w, initW / 3, initW * .7f, dur));
        t.addTween(new Tween(Easing.linear, TweenProperty.translateX, 1 * initW * MathUtils.cosDeg(angle), 3 * initW * MathUtils.cosDeg(angle), dur));
        t.addTween(new Tween(Easing.linear, TweenProperty.translateY, 1 * initW * MathUtils.sinDeg(angle), 3 * initW * MathUtils.sinDeg(angle), dur));
        t.addTo(EffectManager.midEffects);
        break;
      // vals: x, y, ignored, duration. Size comes from the first edge-explosion frame, and the
      // rotation is 0, 90, 180 or 270 degrees because MathUtils.random(3) returns 0 to 3
      // inclusive.
      case theEdgeExplode:
        px = vals[0];
        py = vals[1];
        initW = EffectFrames.TheEdgeExplosionFrames[0].getRegionWidth() * 6;
        dur = vals[3];
        t = new Timeline(EffectFrames.TheEdgeExplosionFrames);
        t.sprite.fitWidthKeepAspect(initW);
        t.sprite.setCenter(px, py);
        t.sprite.setRotation(MathUtils.random(3) * 90);
        t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
        t.addTween(new Tween(Easing.easeInCubic, TweenProperty.alpha, 1, 0, dur));
        t.addTo(EffectManager.midEffects);
        break;
    // Builds the same effect as theEdgeExplode from the same frames and values.
    case dgExplode:
        px = vals[0];
        py = vals[1];
        initW = EffectFrames.TheEdgeExplosionFrames[0].getRegionWidth() * 6;
        dur = vals[3];
        t = new Timeline(EffectFrames.TheEdgeExplosionFrames);
        t.sprite.fitWidthKeepAspect(initW);
        t.sprite.setCenter(px, py);
        t.sprite.setRotation(MathUtils.random(3) * 90);
        t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
        t.addTween(new Tween(Easing.easeInCubic, TweenProperty.alpha, 1, 0, dur));
        t.addTo(EffectManager.midEffects);
        break;
    // vals: x, y, width, duration; the tr image grows 1.5 times with a random rotation on the mid
    // layer.
    case burst:
      px = vals[0];
      py = vals[1];
      initW = vals[2];
      dur = vals[3];
      t = new Timeline(tr);
      t.sprite.fitWidthKeepAspect(initW);
      t.sprite.setCenter(px, py);
      t.sprite.rotate(MathUtils.random(0, 360));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.w, initW, initW * 1.5f, dur));
      t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.h, initW, initW * 1.5f, dur));
      t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 1, 0, dur));
      t.addTo(EffectManager.midEffects);
      break;
      // vals: x, y, half-turn count, duration. vals[2] does not set the size, which comes from the
      // frame; it sets the spin at 180 degrees per unit, so 2 gives a full 360 degrees as the
      // frames play and alpha falls from 0.8 to 0.2.
      case tendrilExplosion:
        px = vals[0];
        py = vals[1];
        initW = vals[2];
        dur = vals[3];
        t = new Timeline(EffectFrames.ImpulseGrenadeTendrilExplosionFrames);
        t.sprite.fitWidthKeepAspect(EffectFrames.ImpulseGrenadeTendrilExplosionFrames[0].getRegionWidth() * 6);
        t.sprite.setCenter(px, py);
        t.sprite.setRotation(MathUtils.random(3) * 90);
        t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.frameIndex, 0, 1, dur));
        t.addTween(new Tween(Easing.easeInOutQuad, TweenProperty.alpha, 0.8f, 0.2f, dur));
        t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.rotation, 0, (initW * 180), dur));
        t.addTo(EffectManager.midEffects);
        break;
      // vals: x, y, ignored, duration. Like plasmaOrbImpact, impulseGrenadeExplosion,
      // roachExplode, clingbotExplode and shurikenExplode below, it plays its frames once at six
      // times frame size with a random quarter-turn rotation and no alpha tween.
      case novaBurstExplode:
        px = vals[0];
        py = vals[1];
        dur = vals[3];
        t = new Timeline(EffectFrames.NovaBurstImpactFrames);
        t.sprite.fitWidthKeepAspect(EffectFrames.NovaBurstImpactFrames[0].getRegionWidth() * 6);
        t.sprite.setCenter(px, py);
        t.sprite.setRotation(MathUtils.random(3) * 90);
        t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
        t.addTo(EffectManager.midEffects);
        break;
        case plasmaOrbImpact:
          px = vals[0];
          py = vals[1];
          dur = vals[3];
          t = new Timeline(EffectFrames.PlasmaOrbImpactFrames);
          t.sprite.fitWidthKeepAspect(EffectFrames.PlasmaOrbImpactFrames[0].getRegionWidth() * 6);
          t.sprite.setCenter(px, py);
          t.sprite.setRotation(MathUtils.random(3) * 90);
          t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
          t.addTo(EffectManager.midEffects);
          break;
      // vals: x, y, duration; frames from as with a random quarter-turn rotation. smallFlameImpact
      // and standardNoRotation below take the same three values but set rotation to 0, and
      // smallFlameImpact also fades out.
      case standard:
          px = vals[0];
          py = vals[1];
          dur = vals[2];
          t = new Timeline(as);
          t.sprite.fitWidthKeepAspect(as[0].getRegionWidth() * 6);
          t.sprite.setCenter(px, py);
          float rotate = MathUtils.random(3) * 90;
          t.sprite.setRotation(rotate);
          t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
          t.addTo(EffectManager.midEffects);
        break;
      case smallFlameImpact:
         px = vals[0];
         py = vals[1];
         rotate = 0f;
         dur =  vals[2];
         t = new Timeline(as);
         t.sprite.fitWidthKeepAspect(as[0].getRegionWidth() * 6);
         t.sprite.setCenter(px, py);
         t.sprite.setRotation(rotate);
         t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
         t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 1, 0, dur));
         t.addTo(EffectManager.midEffects);
         break;
      case standardNoRotation:
         px = vals[0];
         py = vals[1];
         rotate = 0f;
         dur = vals[2];
         t = new Timeline(as);
         t.sprite.fitWidthKeepAspect(as[0].getRegionWidth() * 6);
         t.sprite.setCenter(px, py);
         t.sprite.setRotation(rotate);
         t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
         t.addTo(EffectManager.midEffects);
         break;
      case impulseGrenadeExplosion:
        px = vals[0];
        py = vals[1];
        dur = vals[3];
        t = new Timeline(EffectFrames.ImpulseGrenadeExplosionFrames);
        t.sprite.fitWidthKeepAspect(EffectFrames.ImpulseGrenadeExplosionFrames[0].getRegionWidth() * 6);
        t.sprite.setCenter(px, py);
        t.sprite.setRotation(MathUtils.random(3) * 90);
        t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
        t.addTo(EffectManager.midEffects);
        break;
      // vals: x, y, ignored, duration; the rotation can be any whole degree from 0 to 360 rather
      // than a quarter turn.
      case flashstepExplode:
          px = vals[0];
          py = vals[1];
          dur = vals[3];
          t = new Timeline(EffectFrames.FlashstepExplosionFrames);
          t.sprite.fitWidthKeepAspect(EffectFrames.FlashstepExplosionFrames[0].getRegionWidth() * 6);
          t.sprite.setCenter(px, py);
          t.sprite.rotate(MathUtils.random(0, 360));
          t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
          t.addTo(EffectManager.midEffects);
        break;
      case roachExplode:
          px = vals[0];
          py = vals[1];
          dur = vals[3];
          t = new Timeline(EffectFrames.RoboroachExplosionFrames);
          t.sprite.fitWidthKeepAspect(EffectFrames.RoboroachExplosionFrames[0].getRegionWidth() * 6);
          t.sprite.setCenter(px, py);
          t.sprite.setRotation(MathUtils.random(3) * 90);
          t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
          t.addTo(EffectManager.midEffects);
          break;
      case clingbotExplode:
            px = vals[0];
            py = vals[1];
            dur = vals[3];
            t = new Timeline(EffectFrames.ClingbotExplosionFrames);
            t.sprite.fitWidthKeepAspect(EffectFrames.ClingbotExplosionFrames[0].getRegionWidth() * 6);
            t.sprite.setCenter(px, py);
            t.sprite.setRotation(MathUtils.random(3) * 90);
            t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
            t.addTo(EffectManager.midEffects);
            break;
      // vals: x, y, width, duration; the sparks region doubles in size with a random rotation
      // while fading linearly.
      case shurikenSparks:
          px = vals[0];
          py = vals[1];
          initW = vals[2];
          dur = vals[3];
          t = new Timeline(GameRegions.sparksRegion);
          t.sprite.fitWidthKeepAspect(initW);
          t.sprite.setCenter(px, py);
          t.sprite.rotate(MathUtils.random(0, 360));
          t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.w, initW, initW * 2, dur));
          t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.h, initW, initW * 2, dur));
          t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 1, 0, dur));
          t.addTo(EffectManager.midEffects);
        break;
      case shurikenExplode:
          px = vals[0];
          py = vals[1];
          dur = vals[3];
          t = new Timeline(EffectFrames.ShurikenExplosionFrames);
          t.sprite.fitWidthKeepAspect(EffectFrames.ShurikenExplosionFrames[0].getRegionWidth() * 6);
          t.sprite.setCenter(px, py);
          t.sprite.setRotation(MathUtils.random(3) * 90);
          t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
          t.addTo(EffectManager.midEffects);
         break;
      // vals: x, y, ignored, duration; alpha drops only from 0.8 to 0.5 while the hit frames play.
      case shurikenSlash:
        px = vals[0];
        py = vals[1];
        dur = vals[3];
        t = new Timeline(EffectFrames.ShurikenHitFrames);
        t.sprite.fitWidthKeepAspect(EffectFrames.ShurikenHitFrames[0].getRegionWidth() * 6);
        t.sprite.setCenter(px, py);
        t.sprite.rotate(MathUtils.random(0, 360));
        t.addTween(new Tween(Easing.linear, TweenProperty.alpha, .8f, .5f, dur));
        t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
        t.addTo(EffectManager.midEffects);
      break;

      // vals: x, y, ignored, duration; played once with any rotation from 0 to 360 and no alpha
      // tween.
      case kunaiExplode:
        px = vals[0];
        py = vals[1];
        dur = vals[3];
        t = new Timeline(EffectFrames.KunaiExplosionFrames);
        t.sprite.fitWidthKeepAspect(EffectFrames.KunaiExplosionFrames[0].getRegionWidth() * 6);
        t.sprite.setCenter(px, py);
        t.sprite.rotate(MathUtils.random(0, 360));
        t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
        t.addTo(EffectManager.midEffects);
      break;
      // vals: x, y, width, duration, angle; unlike most frame cases the width comes from vals[2]
      // and the rotation from vals[4] instead of being random.
      case kunaiSlash:
        px = vals[0];
        py = vals[1];
        dur = vals[3];
        angle = vals[4];
        t = new Timeline(EffectFrames.KunaiHitFrames);
        t.sprite.fitWidthKeepAspect(vals[2]);
        t.sprite.setCenter(px, py);
        t.sprite.rotate(angle);
        t.addTween(new Tween(Easing.linear, TweenProperty.alpha, .8f, .5f, dur));
        t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
        t.addTo(EffectManager.midEffects);
        break;
      // vals: x, y, width; vals[3] is overwritten first with 0.45 and then with 0.30, so a passed
      // duration is ignored. Two layers of the same frames play different parts of the sequence,
      // and the shared random sign makes them turn in opposite directions.
      case fistExplode:
        float sign  = MathUtils.randomSign();
        px = vals[0];
        py = vals[1];
        initW = vals[2];
        t = new Timeline(EffectFrames.ExplodingFistFrames);
        t.sprite.fitWidthKeepAspect(initW);
        t.sprite.setCenter(px, py);
        // The first layer starts invisible, and its alpha tween begins only at 0.15 s.
        t.sprite.setAlpha(0);
        t.sprite.rotate(MathUtils.random(0, 360));
        dur = vals[3] = 0.45000002f;
        // Frame index from 7/12 to 10/12 over 0.30 s starting at 0.15 s, so this layer covers the
        // later frames and ends at 0.45 s, while the second layer plays 2/12 to 6/12 from the
        // start and ends at 0.30 s.
        t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0.583333333f / 1f, 10.f / 12.f, 0.30f, 0.15f));
        float rotation = MathUtils.random(0, 360);
        // Turns by 10 to 45 degrees in the sign's direction over 0.45 s.
        t.addTween(new Tween(Easing.easeInQuad, TweenProperty.rotation, rotation, rotation + MathUtils.random(10, 45) * sign, dur));
        t.addTween(new Tween(Easing.easeInQuad, TweenProperty.alpha, .6f, 0f, .3f, 0.15f));
        t.addTo(EffectManager.midEffects);

        t = new Timeline(EffectFrames.ExplodingFistFrames);
        t.sprite.fitWidthKeepAspect(initW);
        t.sprite.setCenter(px, py);
        t.sprite.rotate(MathUtils.random(0, 360));
        dur = vals[3] = 0.30f;
        t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 2f / 12f, 0.5f, 0.30f));
        rotation = MathUtils.random(0, 360);
        // Turns the opposite way to the first layer, since the same sign is subtracted here.
        t.addTween(new Tween(Easing.easeInQuad, TweenProperty.rotation, rotation, rotation - MathUtils.random(10, 45) * sign, dur));
        // No alpha change for the first 0.15 s, then a fade from 1 to 0 over the last 0.15 s.
        t.addTween(new Tween(Easing.easeInQuad, TweenProperty.alpha, 1, 0f, dur / 2, dur / 2));
        t.addTo(EffectManager.midEffects);

        break;
      // vals: x, y, duration, angle; vals[2] is the duration here. The rotation is the angle minus
      // 45 plus either 0 or 180, so the slash may face either way along the line; angle 90 gives
      // 45 or 225.
      case vibroSlash:
        px = vals[0];
        py = vals[1];
        initW = vals[2];
        t = new Timeline(as);
        t.sprite.fitWidthKeepAspect(as[0].getRegionWidth() * 6);
        t.sprite.setCenter(px, py);
        t.sprite.setAlpha(0.6f);
        t.sprite.rotate(vals[3] - 45f + MathUtils.random(1) * 180);
        t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, initW));
        t.addTo(EffectManager.midEffects);
      break;
      // vals: x, y, duration, angle. The translate tweens start and end at the same value, holding
      // the spark 150 from the center along the angle (angle 0 puts it 150 to the right) while it
      // spins 520 degrees and fades from 0.7 to 0.2.
      case vibroSpark:
        px = vals[0];
        py = vals[1];
        initW = vals[2];
        t = new Timeline(as);
        t.sprite.fitWidthKeepAspect(as[0].getRegionWidth() * 6);
        t.sprite.setCenter(px, py);
        t.sprite.setAlpha(0.5f);
        r = MathUtils.random(0, 360);
        t.sprite.rotate(r);
        t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, initW));
        t.addTween(new Tween(Easing.linear, TweenProperty.translateX, MathUtils.cosDeg(vals[3]) * 150, MathUtils.cosDeg(vals[3]) * 150, initW));
        t.addTween(new Tween(Easing.linear, TweenProperty.translateY, MathUtils.sinDeg(vals[3]) * 150, MathUtils.sinDeg(vals[3]) * 150, initW));
        t.addTween(new Tween(Easing.linear, TweenProperty.rotate, r, r + 520, initW));
        t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 0.7f, 0.2f, initW));
        t.addTo(EffectManager.midEffects);
      break;
      // vals: x, y, width, duration, scale. The width tweens from the given value but the height
      // from six times tr's region height, and both are multiplied by targ by the end.
      case roachBurst:
        px = vals[0];
        py = vals[1];
        initW = vals[2];
        dur = vals[3];
        float targ = vals[4];
        t = new Timeline(tr);
        t.sprite.fitWidthKeepAspect(initW);
        t.sprite.setCenter(px, py);
        initH = tr.getRegionHeight() * 6;
        t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.w, initW, initW * targ, dur));
        t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.h, initH, initH * targ , dur));
        t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 1, 0f, dur));
        t.addTo(EffectManager.midEffects);
      break;
      // vals: x, y, width, duration, growth factor; besides growing and fading it spins from 0 to
      // 1000 through the rotate property.
      case photonicBurst:
        px = vals[0];
        py = vals[1];
        initW = vals[2];
        dur = vals[3];
        growthFactor = vals[4];
        t = new Timeline(GameRegions.photonicRegion);
        t.sprite.fitWidthKeepAspect(initW);
        t.sprite.setCenter(px, py);
        t.sprite.setRotation(MathUtils.random(0, 360));
        t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.w, initW, initW * growthFactor, dur));
        t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.h, initW, initW * growthFactor, dur));
        t.addTween(new Tween(Easing.linear, TweenProperty.alpha, 0.9f, 0, dur));
        t.addTween(new Tween(Easing.linear, TweenProperty.rotate, 0, 1000, dur));
        t.addTo(EffectManager.midEffects);
      break;
      // vals: x, y, ignored, duration, growth factor. Width is six times the tr region width and
      // is written back to vals[2]; a 16-pixel region gives 96.
      case toxicBurst:
        px = vals[0];
        py = vals[1];
        t = new Timeline(tr);
        initW = t.sprite.getRegionWidth() * 6;
        vals[2] = initW;
        dur = vals[3];
        growthFactor = vals[4];
        t.sprite.fitWidthKeepAspect(initW);
        t.sprite.setCenter(px, py);
        t.sprite.setRotation(MathUtils.random(3) * 90);
        t.addTween(new Tween(Easing.linear, TweenProperty.w, initW, initW * growthFactor, dur));
        t.addTween(new Tween(Easing.linear, TweenProperty.h, initW, initW * growthFactor, dur));
        t.addTween(new Tween(Easing.easeInCubic, TweenProperty.alpha, 1, 0, dur));
        t.addTo(EffectManager.midEffects);
      break;
      // vals: x, y, width, duration, angle, distance, flip flag; the array needs seven entries. A
      // flag of exactly 1 mirrors the frames horizontally, and the translate tweens hold a
      // constant offset of distance along the angle, so distance 50 at 90 degrees shifts it 50 up.
      case thrasherBurst:
            px = vals[0];
            py = vals[1];
            initW = vals[2];
            dur = vals[3];
            rotation = vals[4];
            float dist = vals[5];
            t = new Timeline(as);
            if (vals[6] == 1f) {
              t.sprite.setFlip(true, false);
            }
            t.sprite.fitWidthKeepAspect(initW);
            t.sprite.setCenter(px, py);
            t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
            t.addTween(new Tween(Easing.linear, TweenProperty.alpha, .7f, 0, dur));
            t.addTween(new Tween(Easing.linear, TweenProperty.translateX, dist * MathUtils.cosDeg(rotation), dist * MathUtils.cosDeg(rotation), dur));
            t.addTween(new Tween(Easing.linear, TweenProperty.translateY, dist * MathUtils.sinDeg(rotation), dist * MathUtils.sinDeg(rotation), dur));
            t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.w, initW, initW * 1.25f, dur));
            t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.h, initW, initW * 1.25f, dur));
            t.addTo(EffectManager.midEffects);
      break;
      // vals: x, y, width, duration, growth factor. The alpha tween covers only the second half of
      // dur, so the first half grows the image with no alpha change before the fade.
      case pickupBurst:
        px = vals[0];
        py = vals[1];
        initW = vals[2];
        dur = vals[3];
        growthFactor = vals[4];
        t = new Timeline(tr);
        t.sprite.fitWidthKeepAspect(initW);
        t.sprite.setCenter(px, py);
        t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.w, initW, initW * growthFactor, dur));
        t.addTween(new Tween(Easing.easeOutCubic, TweenProperty.h, initW, initW * growthFactor, dur));
        t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.alpha, 1, 0, dur * .5f, dur * .5f));
        t.addTo(EffectManager.overlayEffects);
      break;
      // vals: x, y, width, duration, growth factor; all-linear grow and fade from 0.9 on the mid
      // layer.
      case linearBurst:
        px = vals[0];
        py = vals[1];
        initW = vals[2];
        dur = vals[3];
        growthFactor = vals[4];
        t = new Timeline(tr);
        t.sprite.fitWidthKeepAspect(initW);
        t.sprite.setCenter(px, py);
        t.addTween(new Tween(Easing.linear, TweenProperty.w, initW, initW * growthFactor, dur));
        t.addTween(new Tween(Easing.linear, TweenProperty.h, initW, initW * growthFactor, dur));
        t.addTween(new Tween(Easing.linear, TweenProperty.alpha, .9f, 0, dur));
        t.addTo(EffectManager.midEffects);
      break;
      // vals: x, y, width, duration. The wh tween sizes both axes from a quarter to twice the
      // width; alpha eases in over the first quarter of dur, then the next tween, starting at that
      // quarter, fades it over the remaining three quarters. With dur 0.4 that is 0.1 s in and 0.3
      // s out.
      case speedBurst:
        px = vals[0];
        py = vals[1];
        initW = vals[2];
        dur = vals[3];
        t = new Timeline(GameRegions.speedAura);
        t.sprite.fitWidthKeepAspect(initW);
        t.sprite.setCenter(px, py);
        r = MathUtils.random() * 360;
        t.addTween(new Tween(Easing.linear, TweenProperty.wh, initW * .25f, initW * 2f, dur));
        t.addTween(new Tween(Easing.linear, TweenProperty.rotation, r, r + 90, dur));
        t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.alpha, 0, 1, dur * .25f));
        t.addTween(new Tween(Easing.easeInQuad, TweenProperty.alpha, 1, 0, dur * .75f, dur * .25f));
        t.addTo(EffectManager.midEffects);
      break;
      // Same values and timing as speedBurst with the shine star region, a rotation direction
      // chosen by a random sign, and the static container as its list.
      case skillSparkle:
        px = vals[0];
        py = vals[1];
        initW = vals[2];
        dur = vals[3];
        t = new Timeline(GameRegions.shineStar);
        t.sprite.fitWidthKeepAspect(initW);
        t.sprite.setCenter(px, py);
        r = MathUtils.random() * 360;
        t.addTween(new Tween(Easing.linear, TweenProperty.wh, initW * .25f, initW * 2f, dur));
        t.addTween(new Tween(Easing.linear, TweenProperty.rotation, r, r + MathUtils.randomSign() * 90, dur));
        t.addTween(new Tween(Easing.easeOutCircle, TweenProperty.alpha, 0, 1, dur * .25f));
        t.addTween(new Tween(Easing.easeInQuad, TweenProperty.alpha, 1, 0, dur * .75f, dur * .25f));
        t.addTo(container);
      break;
      // vals: x, y, ignored, duration; frames from as, played once with no rotation, flip or alpha
      // change.
      case simple:
            px = vals[0];
            py = vals[1];
            dur = vals[3];
            t = new Timeline(as);
            t.sprite.fitWidthKeepAspect(as[0].getRegionWidth() * 6);
            t.sprite.setCenter(px, py);
            t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
            t.addTo(EffectManager.midEffects);
          break;
      // vals: x, y, duration; frames from as, fading from 0.6 to 0 as they play.
      case shogunHead:
        px = vals[0];
        py = vals[1];
        dur = vals[2];
        t = new Timeline(as);
        t.sprite.fitWidthKeepAspect(as[0].getRegionWidth() * 6);
        t.sprite.setCenter(px, py);
        t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
        t.addTween(new Tween(Easing.easeInQuad, TweenProperty.alpha, .6f, 0, dur));
        t.addTo(EffectManager.midEffects);
      break;

      // vals: x, y, duration; the teleport frames play once with no rotation or fade.
      case shogunTeleportOut:
        px = vals[0];
        py = vals[1];
        dur = vals[2];
        t = new Timeline(EffectFrames.TeleportOutFrames);
        // Twice the usual factor, so 12 times the first frame's getRegionWidth().
        t.sprite.fitWidthKeepAspect(EffectFrames.TeleportOutFrames[0].getRegionWidth() * 6 * 2);
        t.sprite.setCenter(px, py);
        t.addTween(new Tween(Easing.linear, TweenProperty.frameIndex, 0, 1, dur));
        t.addTo(EffectManager.midEffects);
      break;
    // Constants without a case land here, so build adds nothing and returns null.
    default:

    }

    return t;
  }
}
