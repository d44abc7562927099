/*
 * Holds two separate static helpers. showTutorialIfReady starts the game only when the game state
 * is finished but not initialized, paused, with no active scroll-grid entries, and the ninja
 * sequence is off. addProgress adds to a running float total while the battle is live, then
 * refreshes two HUD rows and the screen layout.
 */
package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle2.HudPanels;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.world.GameStarter;
import com.galtevik.idleninjaprime.world.GameState;

public class ProgressTicker
{
    public static float accumulatedAmount;

    public static void showTutorialIfReady()
    {
        if (!GameState.initialized && GameState.finished)
        {
            // Returns early while the state is running or grid entries remain, so startGame only
            // runs from a quiet, paused state.
            if (!GameState.currentState.isPaused() || ScrollGrid.countActive() > 0) return;
            if (NinjaSequence.phase == NinjaSequence.Phase.off)
            {
                GameStarter.startGame();
            }
        }
    }

    public static void addProgress(double amount)
    {
        // The amount is dropped when health is zero or the battle is at end of planet, but the HUD
        // refresh below still runs on every call.
        if (BattleManager.health.compareTo(BigNumber.ZERO) > 0 && BattleManager.battleState != BattleState.endOfPlanet)
        {
            // accumulatedAmount is a float, so the double amount is narrowed when added.
            accumulatedAmount += amount;
        }

        HudPanels.movementRow.refresh();
        HudPanels.depletedRowB.refresh();
        GameScreen.onLayout();
    }
}
