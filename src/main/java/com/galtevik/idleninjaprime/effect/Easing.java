/*
 * Shared, stateless curve objects that all take apply(t, b, c, d): t is time since start, b is the
 * start value, c is the change and d is the duration. Tween calls them with its elapsed time,
 * from, span and duration. For example, linear at t = d/2 with b = 10 and c = 20 gives 20. Each
 * curve is a single shared instance, so the implementations must not keep state between calls.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.math.MathUtils;

public abstract class Easing {

	public static final Easing	easeOutBack	= new Easing() {
												@Override
												public float apply(float t, float b, float c, float d) {
													// Mirrors easeInBack in time. At t = d/2 the bracket
													// is 1 + 0.0877, giving b + 1.088·c, an overshoot
													// past the target. At t = d it returns b + c
													// exactly.
													t = 1 - (t / d);
													return (1 - (t * 2.70158f - 1.70158f) * (t * t)) * c + b;
												}
											};

	public static final Easing	easeInBack	= new Easing() {
												@Override
												public float apply(float t, float b, float c, float d) {
													t/= d;
													// 2.70158 is 1.70158 + 1. At t = d/2 this gives b −
													// 0.088·c, a dip below the start, before it reaches
													// b + c at t = d.
													return (t * 2.70158f - 1.70158f) * (t * t) * c + b;
												}
											};
	public static final Easing	linear		= new Easing() {
												@Override
												public float apply(float t, float b, float c, float d) {
													return t * c / d + b;
												}
											};

	public static final Easing	instant		= new Easing() {
												@Override
												public float apply(float t, float b, float c, float d) {
													// Ignores time and returns the start value; a Tween
													// still snaps to its end value once the duration has
													// passed.
													return b;
												}
											};

	public static final Easing	easeOutCircle	= new Easing() {
		@Override
		public float apply(float t, float b, float c, float d) {
			// Halfway through this gives about b + 0.87·c.
			t = t / d - 1;
			return c * (float) Math.sqrt(1 - t * t) + b;
		}
	};

	public static final Easing	easeInQuint	= new Easing() {
												@Override
												public float apply(float t, float b, float c, float d) {
													t/= d;
													return c * t * t * t * t * t + b;
												}
											};
	public static final Easing	easeInSine	= new Easing() {
												@Override
												public float apply(float t, float b, float c, float d) {
													// cosDeg works in degrees, so t/d is mapped onto
													// 0–90°: at t = 0 this is b, and at t = d it is b +
													// c.
													return -c * MathUtils.cosDeg(t / d * (90)) + c + b;
												}
											};
	public static final Easing	easeInCubic	= new Easing() {
												@Override
												public float apply(float t, float b, float c, float d) {
													t/= d;
													return t * (c * t * t) + b;
												}
											};
	public static final Easing	easeOutQuint= new Easing() {
												@Override
												public float apply(float t, float b, float c, float d) {
													t = t / d - 1;
													return c * (t * t * t * t * t + 1) + b;
												}
											};

	public static final Easing	easeOutCubic	= new Easing() {
													@Override
													public float apply(float t, float b, float c, float d) {
														t= t / d - 1;
														return c * (t * t * t + 1) + b;
													}
												};

	public static final Easing	easeInOutCubic	= new Easing() {
													@Override
													public float apply(float t, float b, float c, float d) {
														// Time is counted in half-durations. The first half
														// reaches b + c/2 at t = 1. In the second half, t −
														// 2 runs from −1 to 0, which takes the value from b
														// + c/2 to b + c.
														t /= d / 2;
														if (t < 1) {
															return c / 2 * t * t * t + b;
														}
														t -= 2;
														return c / 2 * (t * t * t + 2) + b;
													}
												};

	public static final Easing	easeInOutQuint	= new Easing() {
													@Override
													public float apply(float t, float b, float c, float d) {
														t /= d / 2;
														if (t < 1) {
															return c / 2 * t * t * t * t * t + b;
														}
														t -= 2;
														return c / 2 * (t * t * t * t * t + 2) + b;
													}
												};

	public static final Easing	easeInQuad = new Easing() {
		@Override
		public float apply(float t, float b, float c, float d) {
			t/= d;
			return c * t * t + b;
		}
	};

	public static final Easing	easeInOutQuad = new Easing() {
		@Override
		public float apply(float t, float b, float c, float d) {
			t /= d / 2;
			if (t < 1) {
				return c / 2 * t * t + b;
			}
			// After the shift t runs from 0 to 1. The expression gives b + c/2 at t = 0 and b + c
			// at t = 1, so it joins the first half.
			t -= 1;
			return -c / 2 * (t * (t - 2) - 1) + b;
		}
	};

	/**
	 * Four parabolic segments split at 1/2.75, 2/2.75 and 2.5/2.75; 7.5625 is 2.75². The first
	 * segment reaches b + c at t = d/2.75. Each later one dips and returns, with lows of 0.75,
	 * 0.9375 and 0.984375 of c.
	 */
	public static final Easing	easeOutBounce	= new Easing() {
		@Override
		public float apply(float t, float b, float c, float d) {
			t= t / d;
			if (t < (1 / 2.75f)) {
				return c * (7.5625f * t * t) + b;
			} else if (t < (2 / 2.75f)) {
				float postFix = t -= (1.5f / 2.75f);
				return c * (7.5625f * postFix * t + .75f) + b;
			} else if (t < (2.5 / 2.75)) {
				float postFix = t -= (2.25f / 2.75f);
				return c * (7.5625f * postFix * t + .9375f) + b;
			} else {
				float postFix = t -= (2.625f / 2.75f);
				return c * (7.5625f * postFix * t + .984375f) + b;
			}
		}
	};

	public static final Easing	easeInOutBounce	= new Easing() {
		@Override
		public float apply(float t, float b, float c, float d) {
			// The first half runs easeOutQuad up to half the change. The second half starts from b
			// + c/2 and bounces the other half in through easeOutBounce.
			if (t < d / 2) {
				return easeOutQuad.apply(t * 2, 0, c, d) * .5f + b;
			} else {
				return (easeOutBounce.apply(t * 2 - d, 0, c, d) * .5f + c * .5f + b);
			}
		}
	};

	// same curve as easeOutCubic
	public static final Easing	easeOutQuad	= new Easing() {
												@Override
												public float apply(float t, float b, float c, float d) {
													t= t / d - 1;
													return c * (t * t * t + 1) + b;

												}
											};

	public static final Easing	easeOutSine	= new Easing() {
												@Override
												public float apply(float t, float b, float c, float d) {
													// A quarter sine wave in degrees: fast at the start
													// and flat at t = d.
													return c * MathUtils.sinDeg(t / d * (90)) + b;
												}
											};

	public static final Easing	easeInOutSine	= new Easing() {
													@Override
													public float apply(float t, float b, float c, float d) {
														// Half a cosine wave: b at t = 0, b + c/2 at t = d/2
														// and b + c at t = d.
														return -c / 2 * (MathUtils.cosDeg(180 * t / d) - 1) + b;
													}
												};

	public static final Easing	easeInOutCosine	= new Easing() {
													@Override
													public float apply(float t, float b, float c, float d) {
														return -c / 2 * (MathUtils.sinDeg(180 * t / d) - 1) + b;
													}
												};

	public abstract float apply(float t, float b, float c, float d);
}
