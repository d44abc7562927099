/*
 * Maps a save-progress phase to one of six galaxy map textures with an A or B variant, places the
 * five planets of the current galaxy on screen, and picks the icon shown for a planet slot. All
 * state is static: callers set galaxyIndex and sideA (GalaxyScreen derives both from
 * SaveData.phase) before currentRegion, and set anchorY before placePlanet, which reads
 * galaxyIndex and writes its result into planetX and planetY. iconFor does not use that state; it
 * builds its own phase from SaveData.cycle and reuses mapSlot, isSideA and regionFor.
 */
package com.galtevik.idleninjaprime.bridge;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.progress.SaveData;

public class GalaxyLayout
{
    /**
     * Read by currentRegion and by placePlanet's switch; any value other than 2 to 6 takes
     * placePlanet's default arc.
     */
    public static int galaxyIndex;

    public static boolean sideA;
    
    /**
     * Output of placePlanet, holding the last computed planet centre.
     */
    public static float planetX;

    public static float planetY;

    /**
     * Vertical offset applied to every planet position; GalaxyScreen sets it to the frame's y.
     */
    public static float anchorY;
    
    /**
     * Folds a phase into a slot by its remainder mod 7, so slots repeat every seven phases.
     * Remainders 2, 3, 5 and 6 keep their value, 0 becomes 4, 4 becomes 0, and 1 falls to the
     * default. A negative phase gives a negative remainder in Java and also gets slot 1. Example:
     * phase 11 leaves 4, so slot 0, which regionFor turns into Galaxy_1_B.
     */
    public static int mapSlot(int phase)
    {
        int slot;
        switch (phase % 7)
        {
            case 0:
                slot = 4;
                break;
            case 2:
                slot = 2;
                break;
            case 3:
                slot = 3;
                break;
            case 4:
                slot = 0;
                break;
            case 5:
                slot = 5;
                break;
            case 6:
                slot = 6;
                break;
            default:
                slot = 1;
                break;
        }
        return slot;
    }

    public static TextureRegion currentRegion()
    {
        return regionFor(galaxyIndex, sideA);
    }
    
    /**
     * Any index outside 1 to 6, including slot 0 from mapSlot, yields Galaxy_1_B whatever aSide
     * is.
     */
    public static TextureRegion regionFor(int index, boolean aSide)
    {
        TextureRegion region;
        switch (index)
        {
            case 1:
            {
                region = aSide ? GameRegions.Galaxy_1_A : GameRegions.Galaxy_1_B;
                break;
            }
            case 2:
            {
                region = aSide ? GameRegions.Galaxy_2_A : GameRegions.Galaxy_2_B;
                break;
            }
            case 3:
            {
                region = aSide ? GameRegions.Galaxy_3_A : GameRegions.Galaxy_3_B;
                break;
            }
            case 4:
            {
                region = aSide ? GameRegions.Galaxy_4_A : GameRegions.Galaxy_4_B;
                break;
            }
            case 5:
            {
                region = aSide ? GameRegions.Galaxy_5_A : GameRegions.Galaxy_5_B;
                break;
            }
            case 6:
            {
                region = aSide ? GameRegions.Galaxy_6_A : GameRegions.Galaxy_6_B;
                break;
            }
            default:
            {
                region = GameRegions.Galaxy_1_B;
                break;
            }
        }
        
        return region;
    }
    
    /**
     * Only the exact values 1 and 3 give side B. Callers pass the raw phase, not a slot, so phase
     * 8, which mapSlot reduces to slot 1, still gives side A.
     */
    public static boolean isSideA(int index)
    {
        boolean result;
        
        switch (index)
        {
            case 1:
            case 3:
                result = false;
                break;
            default:
                result = true;
        }
        
        return result;
    }
    
    /**
     * The galaxy comes from galaxyIndex, not from the argument, so galaxyIndex and anchorY must be
     * current before the call.
     */
    public static void placePlanet(int index)
    {
        float originX, originY, radius;
        float startAngle, spread;

        // Galaxies 3, 4 and 6 use fixed planet positions; the others place planets along an arc.
        switch (galaxyIndex)
        {
            // Large arc centred high above, stepping 6.75 degrees per planet from straight down.
            // Index 0 at -90 degrees lands at (-490, anchorY - 100), and index 4 at -63 degrees
            // lands near (463, anchorY + 129).
            default:
            {
                originX = -490;
                originY = 2000 + anchorY;
                radius = 2100f;

                startAngle = -90f;
                spread = 6.75f;
                break;
            }
            case 2:
            {
                originX = 0;
                originY = 1000 + anchorY - 125;
                radius = 1000f;

                startAngle = -90f;
                spread = 17f;

                // Starting two steps before straight down puts index 2 at -90 degrees, the bottom
                // of the circle, at (0, anchorY - 125). Indices 0 and 4 mirror each other at -124
                // and -56 degrees.
                startAngle += -2f * spread;
                break;
            }
            case 3:
            {

                originX = 0 ;
                originY = 0 + anchorY ;

                // Only indices 0 to 4 are handled; any other index leaves planetX and planetY from
                // the previous call.
                if (index == 0) {
                    planetX = -500 + originX;
                    planetY = 130 + originY;
                } else if (index == 1) {
                    planetX = -450 + originX;
                    planetY = -150 + originY;
                } else if (index == 2) {
                    planetX = -205 + originX;
                    planetY = 99 + originY;
                } else if (index == 3) {
                    planetX = 140 + originX;
                    planetY = -100 + originY;
                } else if (index == 4) {
                    planetX = 445 + originX;
                    planetY = -130 + originY;
                }

                return;
            }
            case 4:
            {
                originX = 0;
                originY = 0 + anchorY;

                if (index == 0) {
                    planetX = -500 + originX;
                    planetY = -130 + originY;
                } else if (index == 1) {
                    planetX = -350 + originX;
                    planetY = 180 + originY;
                } else if (index == 2) {
                    planetX = 200 + originX;
                    planetY = -130 + originY;
                } else if (index == 3) {
                    planetX = 370 + originX;
                    planetY = 146 + originY;
                } else if (index == 4) {
                    planetX = 525 + originX;
                    planetY = -43 + originY;
                }

                return;
            }
            case 5:
            {
                originX = 0;
                originY = -1000 - anchorY - 20;
                radius = 1000f;

                // A negative spread starting two steps past 90 degrees mirrors galaxy 2
                // vertically: the centre lies below, index 2 sits at the top at 90 degrees, and
                // indices 0 and 4 sit at 124 and 56.
                spread = -17f;
                startAngle = 90 - 2f * spread;
                break;
            }
            case 6:
            {
                originX = 0;
                originY = 0 + anchorY ;

                if (index == 0) {
                    planetX = -520 + originX;
                    planetY = -110 + originY;
                } else if (index == 1) {
                    planetX = -90 + originX;
                    planetY = -100 + originY;
                } else if (index == 2) {
                    planetX = -415 + originX;
                    planetY = 146 + originY;
                } else if (index == 3) {
                    planetX = 120 + originX;
                    planetY = 66 + originY;
                } else if (index == 4) {
                    planetX = 455 + originX;
                    planetY = 83 + originY;
                }

                return;
            }
        }
        
        // spread is reused here to hold the final angle in degrees.
        spread = startAngle + spread * index;
        planetX = originX + com.badlogic.gdx.math.MathUtils.cosDeg(spread) * radius;
        planetY = originY + com.badlogic.gdx.math.MathUtils.sinDeg(spread) * radius;
    }

    /**
     * Each cycle advances the phase by five, one per planet slot. Example: cycle 1 and planetIndex
     * 2 give phase 7, so slot 4 and side A, which yield Galaxy_4_A and then Galaxy_Icon_A_5.
     */
    public static TextureRegion iconFor(int planetIndex)
    {
        TextureRegion result;
        TextureRegion galaxyRegion;

        int phase = 5 * SaveData.cycle + planetIndex;
        int mapSlot = mapSlot(phase);
        boolean sideA = isSideA(phase);
        galaxyRegion = regionFor(mapSlot, sideA);

        // Regions are matched by reference against the twelve galaxy regions; any other region
        // gives null.
        if (galaxyRegion == GameRegions.Galaxy_1_A) {
            result = GameRegions.Galaxy_Icon_B_1;
        } else if (galaxyRegion == GameRegions.Galaxy_1_B) {
            result = GameRegions.Galaxy_Icon_B_2;
        } else if (galaxyRegion == GameRegions.Galaxy_2_A) {
            result = GameRegions.Galaxy_Icon_E_8;
        } else if (galaxyRegion == GameRegions.Galaxy_2_B) {
            result = GameRegions.Galaxy_Icon_E_3;
        } else if (galaxyRegion == GameRegions.Galaxy_3_A) {
            result = GameRegions.Galaxy_Icon_D_4;
        } else if (galaxyRegion == GameRegions.Galaxy_3_B) {
            result = GameRegions.Galaxy_Icon_D_3;
        } else if (galaxyRegion == GameRegions.Galaxy_4_A) {
            result = GameRegions.Galaxy_Icon_A_5;
        } else if (galaxyRegion == GameRegions.Galaxy_4_B) {
            result = GameRegions.Galaxy_Icon_A_3;
        } else if (galaxyRegion == GameRegions.Galaxy_5_A) {
            result = GameRegions.Galaxy_Icon_C_4;
        } else if (galaxyRegion == GameRegions.Galaxy_5_B) {
            result = GameRegions.Galaxy_Icon_C_2;
        } else if (galaxyRegion == GameRegions.Galaxy_6_A) {
            result = GameRegions.Galaxy_Icon_B_6;
        } else if (galaxyRegion == GameRegions.Galaxy_6_B) {
            result = GameRegions.Galaxy_Icon_B_7;
        } else {
            result = null;
        }
            
        return result;
        }
        
    }
