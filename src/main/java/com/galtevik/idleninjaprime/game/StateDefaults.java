/*
 * resetSpeed sets the speed-related multiplier factors to 1.0, then runs the Multipliers apply and
 * recompute steps; the four lifecycle hooks are empty.
 */
package com.galtevik.idleninjaprime.game;

public class StateDefaults
{
    public static void resetSpeed()
    {
        applySpeed(1.0);
    }

    /**
     * All factor fields are assigned before the apply calls read them. floatFactorD is always 2,
     * whatever multiplier is passed.
     */
    private static void applySpeed(double speedMultiplier)
    {
        Multipliers.stageFactorC = speedMultiplier;
        Multipliers.damageBaseC = speedMultiplier;
        Multipliers.coreFactorE = speedMultiplier;
        Multipliers.traitFactorE = speedMultiplier;
        Multipliers.floatFactorD = 2;
        Multipliers.xpFactorE = speedMultiplier;
        Multipliers.applyMainFactors();
        Multipliers.recomputeTotal();
        Multipliers.applyCoreMultipliers();
        Multipliers.applyTraitMultipliers();
        Multipliers.recomputeFinalScale();
        Multipliers.applyXpMultipliers();
    }

    public static void onPause()
    {

    }

    public static void onResume()
    {

    }

    public static void onDestroy()
    {

    }

    public static void onCreate()
    {

    }
}
