/*
 * Swings a sprite back and forth from a base point along the direction given by amplitudeX and
 * amplitudeY. update advances phase and re-centres target, and draw renders it with the shared
 * font batch. target must be set before either call.
 */
package com.galtevik.idleninjaprime.atlas;

import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class Bobber {

    public static final Bobber INSTANCE = new Bobber();

    public SnappedSprite target;
    public float baseX, baseY;
    public float amplitudeX, amplitudeY;
    public float phase;
    public boolean active;

    public Bobber() {
        active = false;
    }

    public void draw() {

        target.draw(SharedAssets.fontBatch);
    }

    public void update(float time) {
        phase += time;
        // The fractional part of phase, folded into a triangle wave that rises from 0 to 1 and
        // falls back each unit of time: 0.25 gives 0.5, 0.5 gives 1, 0.75 gives 0.5.
        float phase2 = (phase%1);
        float phase3 =phase2;
        if(phase3>.5f) phase3 = 1-phase2;
        phase3*=2;
        // Easing output scaled by 100; each amplitude multiplies this offset.
        float dp = Easing.linear.apply(phase3,0,1,1)*100;
        target.setCenter(
                baseX + dp * amplitudeX,
                baseY + dp * amplitudeY
        );
    }
}
