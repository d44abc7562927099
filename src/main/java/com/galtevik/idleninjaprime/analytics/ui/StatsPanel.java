/*
 * Shows a bar of three totals over the mob table: total kills, how many mob types have been killed
 * at least once, and how many kill milestones have been reached. The totals are computed once in
 * the constructor, so the panel shows the counts from when it was built. update draws the
 * backdrop, showLabels draws the three labels, and draw releases them, which StageSelectScreen
 * calls on close.
 */
package com.galtevik.idleninjaprime.analytics.ui;

import com.galtevik.idleninjaprime.ai.MobTable;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;

class StatsPanel {
    NinePatchBox background;
    TextLabel killsLabel;
    TextLabel encounteredLabel;
    TextLabel statsLabel;

    // Sums kills, encountered mobs and kill milestones over the mobs (skipping tier 110) and formats them into the labels.
    public StatsPanel(float backdropX, float backdropY) {
        this.killsLabel = TextLabel.obtainSmall();
        this.encounteredLabel = TextLabel.obtainSmall();
        this.statsLabel = TextLabel.obtainSmall();
        // Labels sit 10 below the given y, and the backdrop is placed at that same y.
        float labelY = backdropY - 10.0F;
        this.background = new NinePatchBox(backdropX, labelY, 900.0F, 80.0F, NinePatchBox.PatchStyle.orangeSmall);
        int statsCount = 0;
        int encounteredCount = 0;
        int statsKills = 0;
        int encounteredKills = 0;
        // The loop bound is size - 1, so the last mob in the table is not counted.
        int i = MobTable.mobs.size - 1;
        for (int idx = 0; idx < i; ++idx) {
            MobType mob = MobTable.mobs.get(idx);
            if (mob.tier == 110) continue;
            ++statsCount;
            encounteredKills += mob.timesKilled;
            if (mob.timesKilled > 0) {
                ++encounteredCount;
            }
            // Five thresholds, 1000, 3000, 6000, 10000 and 15000, each add one milestone; e.g.
            // 7000 kills add 3.
            if (mob.timesKilled >= 1000) {
                ++statsKills;
            }
            if (mob.timesKilled >= 3000) {
                ++statsKills;
            }
            if (mob.timesKilled >= 6000) {
                ++statsKills;
            }
            if (mob.timesKilled >= 10000) {
                ++statsKills;
            }
            if (mob.timesKilled < 15000) continue;
            ++statsKills;
        }
        // Left and right labels sit 20 in from the edges of the 900-wide backdrop, at x - 430 and
        // x + 430, with the middle one at x.
        this.killsLabel.layoutAligned("Kills: " + NumberFormat.formatNumber(encounteredKills), backdropX - 450.0F + 20.0F, labelY, 8);
        this.encounteredLabel.layoutAligned("Encountered: " + NumberFormat.formatNumber(encounteredCount) + "/" + statsCount, backdropX, labelY, 1);
        // The milestone maximum is five per counted mob; e.g. 40 mobs give /200.
        this.statsLabel.layoutAligned("Stats: " + NumberFormat.formatNumber(statsKills) + "/" + statsCount * 5, backdropX + 450.0F - 20.0F, labelY, 16);
    }

    public void update() {
        this.background.draw();
    }

    public void showLabels() {
        this.killsLabel.draw(SharedAssets.fontBatch);
        this.encounteredLabel.draw(SharedAssets.fontBatch);
        this.statsLabel.draw(SharedAssets.fontBatch);
    }

    public void draw() {
        this.killsLabel.release();
        this.encounteredLabel.release();
        this.statsLabel.release();
    }
}
