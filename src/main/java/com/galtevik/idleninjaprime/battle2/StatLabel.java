/*
 * Defines a fixed set of stat rows, each pairing an id and display label with a getText override
 * that formats one live value from Progress, Multipliers or ProgressTicker. The base getText
 * returns an empty string, so only the anonymous subclasses produce text. Values are read again on
 * every call, so the shown text follows the game state without any refresh step.
 */
package com.galtevik.idleninjaprime.battle2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.game.ProgressTicker;

public class StatLabel {
    static final BigNumber formatter = new BigNumber();

    public static final StatLabel STRENGTH = new StatLabel(1, "Strength") {
        @Override
        public String getText() {
            // The team bonus is copied into this label's own buffer before formatting.
            buffer.assign(Multipliers.computeTeamBonus());
            return NumberFormat.formatBigCompact(buffer);
        }
    };

    public static final StatLabel POWER = new StatLabel(2, "Power") {
        @Override
        public String getText() {
            return NumberFormat.formatBigCompact(Progress.score);
        }
    };

    public static final StatLabel DEPLETED_POWER = new StatLabel(3, "Depleted Power") {
        @Override
        public String getText() {
            return NumberFormat.formatBigCompact(Progress.currency);
        }
    };

    public static final StatLabel DATA = new StatLabel(4, "Data") {
        @Override
        public String getText() {
            return NumberFormat.formatBigCompact(Progress.bonus);
        }
    };

    public static final StatLabel RAW_DATA = new StatLabel(5, "Raw Data") {
        @Override
        public String getText() {
            return NumberFormat.formatBigCompact(Progress.premium);
        }
    };

    public static final StatLabel CRYSTAL = new StatLabel(6, "Crystal") {
        @Override
        public String getText() {
            return NumberFormat.formatWithCommas(Progress.totalTicks);
        }
    };

    public static final StatLabel RUN_TIMER = new StatLabel(7, "Run Timer") {
        @Override
        public String getText() {
            // The accumulated amount is truncated to a whole number, not rounded.
            return "" + (int)ProgressTicker.accumulatedAmount;
        }
    };

    public static final StatLabel RUN_PERCENT = new StatLabel(8, " Run %") {
        @Override
        public String getText() {
            // Uses the shared BigNumber.total as scratch: it is overwritten with currency, then
            // divided by score, so whatever it held before is lost.
            return NumberFormat.formatPercentRange(BigNumber.total.assign(Progress.currency).divide(Progress.score).toDouble());
        }
    };

    public static final StatLabel RUN_PERCENT_PER_HOUR = new StatLabel(9, " Run % / hr") {
        @Override
        public String getText() {
            // An accumulated amount of 1 or less returns a fixed zero string, so the rate is never
            // scaled by a very small or zero time.
            if (ProgressTicker.accumulatedAmount <= 1)
                return "0.00%";

            // The currency-to-score ratio is scaled by 3600 over the accumulated amount; a ratio
            // of 0.02 after 1800 gives 0.04 per hour.
            return NumberFormat.formatPercentRange(BigNumber.total.assign(Progress.currency).divide(Progress.score).multiplyBy(3600f / ProgressTicker.accumulatedAmount).toDouble());
        }
    };

    public static final StatLabel PLASMA = new StatLabel(10, "Plasma") {
        @Override
        public String getText() {
            return NumberFormat.formatNumber(Progress.energy);
        }
    };

    public static final StatLabel CREDITS = new StatLabel(11, "Credits") {
        @Override
        public String getText() {
            return NumberFormat.formatWithCommas(Progress.bonusTicks);
        }
    };

    public TextureRegion icon;
    public BigNumber buffer = new BigNumber();

    public int id;
    public String label;

    public StatLabel(int id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * Default for rows that show no value; every predefined row overrides it.
     */
    public String getText() {
        return "";
    }

}
