/*
 * Plays the opening sequence: the constructor creates the story-line text fades and the three-part
 * logo at fixed start times and builds an ordered list of per-frame actions. update advances time,
 * fades the shogun figure in and out and after 15 seconds swaps it for a ninja with a sword, then
 * runs the action at index loops. The actions share the elapsed counter: the first brightens the
 * overlay over 1.8 seconds, the second waits until the logo has shown, and the last fades to light
 * grey and switches to IntroScene. restartLoop moves to the next action, and draw layers overlay,
 * effects, figures, debris and the closing fade.
 */
package com.galtevik.idleninjaprime.intro;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.FrameAnimator;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.atlas.ResultCallback;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.skins.SkinRegistry;

public class IntroScreen extends Scene {

    /**
     * Index of the action run each update.
     */
    int loops = 0;
    int counter;
    /**
     * Seconds within the current action, advanced by a fixed 1/60 per update and reset by
     * restartLoop.
     */
    float elapsed = 0f;
    float time = 0f;
    /**
     * Set by the last action; draw then paints an opaque grey backdrop and a growing grey cover on
     * top.
     */
    boolean fading;
    boolean introPlaying;
    FrameAnimator shogunActor;
    SnappedSprite swordSprite;
    Array<ResultCallback> actions;

    public IntroScreen() {
        counter = 0;
        SceneManager.overlay.setColor(com.badlogic.gdx.graphics.Color.BLACK);
        Debris.initPool();
        fading = false;
        introPlaying = true;
        shogunActor = new FrameAnimator();
        shogunActor.setAnimation(new AnimationSet("Dark_Shogun_Idle_", 3, 0.5f));
        shogunActor.animator.setAlpha(0f);
        shogunActor.animator.setPosition(0,150);

        // The sword stays hidden until the second half of the intro.
        swordSprite = SnappedSprite.obtainFromRegion(SkinRegistry.findWeapon("Sword").moveStraight[0]);
        swordSprite.scaleSize(6);
        swordSprite.setAlpha(0);

        actions = new Array<>(true, 8);
        actions.add(new ResultCallback() {
            @Override
            public void onDone() {
                elapsed += 1/60f;
                // Brightness climbs linearly to 0.85 over 1.8 seconds; at 0.9 seconds it is 0.425.
                float a = Math.min((elapsed / 1.8f) * 0.85f, 0.85f);
                SceneManager.overlay.setColor(a,a,a,1f);
                if (elapsed >= 1.8f) {
                    restartLoop();
                }
            }
        });

		// The five lines start 5.5 seconds apart, at 1, 6.5, 12, 17.5 and 23 seconds.
		float startTime = 1f;
		float duration = 2f;
		float hold = 3f;
		float spacing = 5.5f;
		int initialY = -200;
		String line = "The Dark Shogun has seized Power";
		new FadeTextEffect(line, 0, initialY, startTime, duration, hold, 1f);
		startTime += spacing;

		line = "corrupting the Galaxies...";
		new FadeTextEffect(line, 0, initialY, startTime, duration, hold, 1f);
		startTime += spacing;

		line = "One Ninja fights back";
		new FadeTextEffect(line, 0, initialY, startTime, duration, hold, 1f);
		startTime += spacing;

		line = "the last of an ancient order...";
		new FadeTextEffect(line, 0, initialY, startTime, duration, hold, 1f);
		startTime += spacing;

		line = "Will you succeed?";
		new FadeTextEffect(line, 0, initialY, startTime, duration, hold, 1f);

		// The logo starts 6.5 seconds after the last line, at 29.5 seconds.
		startTime += spacing + 1f;

        duration = 2f;
        TextureRegion region = SharedAssets.atlas.findRegion("Idle");
        TextureRegion region2 = SharedAssets.atlas.findRegion("Ninja");
        TextureRegion region3 = SharedAssets.atlas.findRegion("Prime");
        // The words start at 29.5, 31.5 and 33.5 while the sixth argument shrinks 6, 4, 2, so
        // start plus that value is 35.5 for each. The x offsets set the outer words beside the
        // middle one by half their widths, all shifted left by 60.
        new FadeScaleEffect(region, -region2.getRegionWidth() /2 - region.getRegionWidth() /2 - 60, 0, startTime, 1, duration + duration * 2f, duration);
        startTime += duration;

        new FadeScaleEffect(region2, -60, 0, startTime, 1, duration + duration, duration);
        startTime += duration;

        new FadeScaleEffect(region3, region2.getRegionWidth() /2 + region3.getRegionWidth() /2 - 60, 0, startTime, 1, duration, duration);
        startTime += duration;

        // Passes 35.5 + 3.6 - 1 = 38.1 seconds as the second action's wait.
        scheduleLoops(startTime + 3.6f - 1f);
        // Never calls restartLoop, so loops stays on this last index until the scene changes after
        // 1.8 seconds.
        actions.add(new ResultCallback() {
            @Override
            public void onDone() {
                fading = true;
                elapsed += 1/60f;
                if (elapsed > 1.8f) {
                    fading = false;
                    SceneManager.setScene(new IntroScene());
                }
            }
        });
    }

    /**
     * The interval is given in milliseconds through onIntResult right after the action is added.
     */
    private void scheduleLoops(float startTime) {
        actions.add(new ResultCallback() {
            float interval;
            @Override
            public void onIntResult(int result) {
                interval = result / 1000f;
            }

            @Override
            public void onDone() {
                elapsed += 1/60f;
                if (elapsed > interval) {
                    restartLoop();
                }
            }
        });
        // The cast applies to startTime before the multiplication, so 38.1 becomes 38 and then
        // 38000, a 38 second wait.
        actions.peek().onIntResult((int) startTime * 1000);
    }

    private void restartLoop() {
        elapsed = 0f;
        loops += 1;
    }

    @Override
    public void update() {

        // Figure fades follow this fixed-step clock, while the actions count their own 1/60 steps.
        time += ScreenTouch.fixedDelta;

        // The shogun fades in from 2 to 4 seconds and out from 12 to 14; past 15 the actor becomes
        // the ninja run animation 50 units lower, which with the sword fades in from 15 to 17 and
        // out from 26 to 28.
        if (introPlaying) {
            if (time > 15) {
                introPlaying = false;
                shogunActor.animator.freeToPool();
                shogunActor.setAnimation(new AnimationSet(SkinRegistry.findNinja("Disciple").moveStraight, 0.3f));
                shogunActor.animator.setAlpha(0f);
                shogunActor.animator.setPosition(0, 100);
                swordSprite.setPosition(0, 100);
            } else if (time > 12) {
                shogunActor.animator.setAlpha(Math.max(0,1 - ((time - 12) / 2)));
            } else if (time > 2) {
                shogunActor.animator.setAlpha(Math.min(1,(time - 2) / 2));
            }
        } else {
            if (time > 26) {
                shogunActor.animator.setAlpha(Math.max(0,1 - ((time - 26) / 2)));
                swordSprite.setAlpha(Math.max(0,1 - ((time - 26) / 2)));
            } else if (time > 15) {
                shogunActor.animator.setAlpha(Math.min(1,(time - 15) / 2));
                swordSprite.setAlpha(Math.min(1,(time - 15) / 2));
            }
        }

        shogunActor.update(ScreenTouch.fixedDelta);
        actions.get(loops).onDone();
        Debris.spawnRandom();
    }

    @Override
    public void draw() {
        SharedAssets.fontBatch.begin();
        SharedAssets.fontBatch.setProjectionMatrix(CameraController.frontCamera.combined);

        // Stretched to twice the view in each direction around the origin, so the overlay covers
        // the screen.
        SceneManager.overlay.setCenteredBounds(0, 0, 2 * ScreenTouch.viewWidth, 2 * ScreenTouch.viewHeight);
        if (fading) {
            SceneManager.overlay.setColor(0.85f, 0.85f, 0.85f, 1f);
        }
        SceneManager.overlay.draw(SharedAssets.fontBatch);
        int count = SceneManager.effects.size;
        for(int i = 0; i < count; i++) {
            SceneManager.effects.get(i).resetTexture();
        }

        shogunActor.animator.draw(SharedAssets.fontBatch);
        swordSprite.draw(SharedAssets.fontBatch);
        Debris.updateAll();

        if (fading) {
            // Cover alpha follows the final action's elapsed time, from 0 to 0.85 over 1.8
            // seconds.
            float a = (elapsed / 1.8f) * 0.85f;
            SceneManager.overlay.setColor(0.85f, 0.85f, 0.85f, a);
            SceneManager.overlay.draw(SharedAssets.fontBatch);
        }

    }

    @Override
    public void dispose() {
        // Each debris item is finished from the end of the pool backwards before the pool is
        // emptied.
        for(int i = (Debris.pool.size - 1); i >= 0; --i) {
            Debris d = Debris.pool.get(i);
            d.finish();
        }
        Debris.pool.clear();
        shogunActor.animator.freeToPool();
        swordSprite.freeToPool();
    }

    @Override
    public int getNextScene() { return 1; }

}
