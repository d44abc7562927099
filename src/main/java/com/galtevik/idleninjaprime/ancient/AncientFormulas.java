package com.galtevik.idleninjaprime.ancient;

import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.progress.Pacing;
import com.galtevik.idleninjaprime.save2.Analytics;

/**
 * Scaling curves derived from a raw progress value.
 */
public class AncientFormulas {
    /**
     * Map raw progress to a piecewise-linear ramp: 0..4 over the system base time,
     * another 4 over the planet base time, then a slower linear rise.
     */
    public static double progressFraction(double progress) {
        // When analytics are disabled every curve collapses: hourFraction gives 0, and
        // damageMultiplier and each factor give 1.
        if (Analytics.disabled) return 0;

        double result;
        // Phase 1 ends at 4 and phase 2 at 8; progress equal to systemBaseTime gives exactly 4.
        if (progress < Pacing.systemBaseTime) {
            // Phase 1: 0..4 over the system base time
            result = 4 * progress / Pacing.systemBaseTime;
        } else if (progress < Pacing.systemBaseTime + Pacing.planetBaseTime) {
            // Phase 2: continues at slope 4 from where Phase 1 ended
            result = 4 * (progress - Pacing.systemBaseTime) / Pacing.planetBaseTime + 4;
        } else {
            // Phase 3: slower linear rise past both base times
            result = (-Pacing.systemBaseTime - Pacing.planetBaseTime + 828000.0 + progress) * 20;
            // The slope is 20 / 2.106E06 per unit; 1,000,000 past both base times gives (828000 +
            // 1000000) * 20 / 2.106E06 ≈ 17.36.
            result /= 2.106E06;
        }
        return result;
    }

    /**
     * Quarter of the progress fraction, capped at 60 and rescaled to 0..1.
     */
    public static double hourFraction(double progress) {
        if (StoreRegistry.isDesktop() && Analytics.suppressed) return 0;

        double fraction = progressFraction(progress); // Quarter it, clamp to 60, then rescale
        // The cap is hit at a progress fraction of 240, since 240 / 4 = 60; a fraction of 8 gives
        // 2 / 60 ≈ 0.033.
        fraction = Math.min(60, fraction / 4);
        fraction /= 60;
        return fraction;
    }

    /**
     * Multiplier built from an eased base (first 10 units of 60, then the next 20)
     * scaled by a power curve of the hour fraction.
     */
    public static double damageMultiplier(double progress) {
        double hourFrac = hourFraction(progress); // 0..1 position along the scaled progress
        double level;

        double firstPhase = Math.min(1, hourFrac * 60 / 10); // Share of the first 10 units completed
        if (firstPhase < 1) {
            double easedByHour = Math.min(hourFrac, firstPhase * firstPhase);
            level = easedByHour * 0.5 + 1;
        } else {
            double secondPhase = Math.min(1, (hourFrac * 60 - 10) / 20); // Share of the next 20 units completed
            double eased = Math.min(hourFrac, secondPhase * secondPhase);
            level = eased * 0.42 + 1.4;
        }

        // Ranges from 1 at hourFrac 0 to 1.82 * 5.25 ≈ 9.56 at hourFrac 1.
        level *= 4.25 * Math.pow(hourFrac, 0.7) + 1;
        return level;
    }

    /**
     * 1 plus 1.08 times the shared curve.
     */
    public static double powerFactor(double progress) {
        return 1 + 1.08 * curveValue(progress);
    }

    /**
     * 1 plus 0.7 times the shared curve.
     */
    public static double speedFactor(double progress) {
        return 1 + 0.7 * curveValue(progress);
    }

    /**
     * 1 plus the shared curve.
     */
    public static double healthFactor(double progress) {
        return 1 + 1 * curveValue(progress);
    }

    /**
     * 1 plus 4.25 times the shared curve.
     */
    public static double dropFactor(double progress) {
        return 1 + 4.25 * curveValue(progress);
    }

    /**
     * Shared curve: the hour fraction raised to 1.3.
     */
    private static double curveValue(double progress) {
        // hourFraction stays in 0..1, so this does too, and each factor runs from 1 to 1 plus its
        // coefficient, e.g. dropFactor 1..5.25.
        return Math.pow(hourFraction(progress), 1.3);
    }
}
