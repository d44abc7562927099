/*
 * Animates the Sai sprite beside dialogs with a loop of frames at 0.35 s each, an eased 1 s move
 * between two points, and an optional 0.3 s fade. loadAnimations must run first to fetch frames
 * from the atlas and create the sprite. playFrames, moveAndPlay and moveToIdle choose the frames
 * and target. updateFrame, called each frame from DialogController.update or draw, advances
 * position, frame and alpha. state off hides Sai, and a finished fade sets it.
 */
package com.galtevik.idleninjaprime.battle3;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class SaiAnimator {
    /**
     * Width the sprite is fitted to, keeping its aspect ratio.
     */
    private static float pixelSize = 350.0f;
    
    public static SnappedSprite sprite;
    public static PlaybackState state;
    public static TextureRegion[] idleLeftFrames;
    public static TextureRegion[] idleRightFrames;
    public static TextureRegion[] idleCycleFrames;
    public static TextureRegion[] idleDownFrames;
    public static TextureRegion[] pointLeftFrames;
    public static TextureRegion[] pointRightFrames;
    public static TextureRegion[] pointDownFrames;
    public static TextureRegion[] pointUpFrames;
    public static TextureRegion[] panicFrames;
    public static TextureRegion[] congratulateFrames;
    /**
     * Frame set in play; moveToIdle compares it by identity with idleCycleFrames.
     */
    public static TextureRegion[] currentFrames;
    public static float stateTime;
    /**
     * Start of the current move; updateFrame eases from here to targetX/targetY.
     */
    public static float previousX;
    public static float previousY;
    public static float currentX;
    public static float currentY;
    public static float targetX;
    public static float targetY;
    /**
     * Seconds since the move began; at 1 or more the sprite sits at the target.
     */
    public static float moveTime;
    public static float fadeTime;
    /**
     * Cleared by resetToIdle; moveToIdle snaps Sai into place only while it is false.
     */
    public static boolean moveStarted;
    public static boolean fading;
    /**
     * Index of the frame shown; -1 forces the next updateFrame to set the region.
     */
    public static int frameIndex;
    private static float fadeDuration;
    
    static {
        SaiAnimator.fadeDuration = 0.3f;
    }
    
    public static void loadAnimations() {
        SaiAnimator.currentY = 0.0f;
        SaiAnimator.currentX = 0.0f;
        SaiAnimator.moveTime = 0.0f;
        SaiAnimator.frameIndex = 0;
        SaiAnimator.stateTime = 0.0f;
        loadFrameSet(SaiAnimator.congratulateFrames = new TextureRegion[4], "Sai_Congratulate_0");
        loadFrameSet(SaiAnimator.idleDownFrames = new TextureRegion[3], "Sai_Idle_Down_0");
        loadFrameSet(SaiAnimator.idleLeftFrames = new TextureRegion[3], "Sai_Idle_Left_0");
        loadFrameSet(SaiAnimator.idleRightFrames = new TextureRegion[3], "Sai_Idle_Right_0");
        loadFrameSet(SaiAnimator.pointRightFrames = new TextureRegion[3], "Sai_Point_Right_0");
        loadFrameSet(SaiAnimator.pointLeftFrames = new TextureRegion[3], "Sai_Point_Left_0");
        loadFrameSet(SaiAnimator.pointUpFrames = new TextureRegion[3], "Sai_Point_Up_0");
        loadFrameSet(SaiAnimator.pointDownFrames = new TextureRegion[3], "Sai_Point_Down_0");
        loadFrameSet(SaiAnimator.panicFrames = new TextureRegion[3], "Sai_Panic_0");
        (SaiAnimator.idleCycleFrames = new TextureRegion[18])[0] = SaiAnimator.idleDownFrames[0];
        SaiAnimator.idleCycleFrames[1] = SaiAnimator.idleDownFrames[1];
        SaiAnimator.idleCycleFrames[2] = SaiAnimator.idleDownFrames[2];
        SaiAnimator.idleCycleFrames[3] = SaiAnimator.idleDownFrames[0];
        SaiAnimator.idleCycleFrames[4] = SaiAnimator.idleDownFrames[1];
        SaiAnimator.idleCycleFrames[5] = SaiAnimator.idleDownFrames[2];
        SaiAnimator.idleCycleFrames[6] = SaiAnimator.idleLeftFrames[0];
        SaiAnimator.idleCycleFrames[7] = SaiAnimator.idleLeftFrames[1];
        SaiAnimator.idleCycleFrames[8] = SaiAnimator.idleLeftFrames[2];
        SaiAnimator.idleCycleFrames[9] = SaiAnimator.idleDownFrames[0];
        SaiAnimator.idleCycleFrames[10] = SaiAnimator.idleDownFrames[1];
        SaiAnimator.idleCycleFrames[11] = SaiAnimator.idleDownFrames[2];
        SaiAnimator.idleCycleFrames[12] = SaiAnimator.idleDownFrames[0];
        SaiAnimator.idleCycleFrames[13] = SaiAnimator.idleDownFrames[1];
        SaiAnimator.idleCycleFrames[14] = SaiAnimator.idleDownFrames[2];
        SaiAnimator.idleCycleFrames[15] = SaiAnimator.idleRightFrames[0];
        SaiAnimator.idleCycleFrames[16] = SaiAnimator.idleRightFrames[1];
        SaiAnimator.idleCycleFrames[17] = SaiAnimator.idleRightFrames[2];
        SaiAnimator.state = PlaybackState.off;
        // The sprite is a white pixel until playFrames and updateFrame assign a real frame, and it
        // starts at (-500, 150).
        SaiAnimator.sprite = SnappedSprite.newWhitePixel();
        SaiAnimator.sprite.fitWidthKeepAspect(SaiAnimator.pixelSize);
        SaiAnimator.sprite.setPosition(-500.0f, 150.0f);
    }
    
    /**
     * Only acts while the idle cycle is playing. The first call after resetToIdle places Sai
     * directly at (-620, y - 25); later calls only move the target.
     */
    public static void moveToIdle(final float y) {
        if (SaiAnimator.currentFrames != SaiAnimator.idleCycleFrames) {
            return;
        }
        SaiAnimator.fading = false;
        SaiAnimator.targetX = -620.0f;
        SaiAnimator.targetY = y - 25.0f;
        if (!SaiAnimator.moveStarted) {
            SaiAnimator.moveTime = 0.0f;
            SaiAnimator.currentX = SaiAnimator.targetX;
            SaiAnimator.currentY = SaiAnimator.targetY;
            // moveTime past 1 keeps the ease clamped at its end. Later calls that only change the
            // target therefore make Sai jump there on the next updateFrame rather than glide.
            SaiAnimator.moveTime = 5.0f;
            SaiAnimator.sprite.setPosition(SaiAnimator.targetX, SaiAnimator.targetY);
            SaiAnimator.moveStarted = true;
        }
    }
    
    public static void playFrames(final TextureRegion[] currentFrames) {
        SaiAnimator.fading = false;
        SaiAnimator.currentFrames = currentFrames;
        // state must be on before the next line, since off has a frameDuration of 0.
        SaiAnimator.state = PlaybackState.on;
        // A random start within one loop, for example 0 to 6.3 s for the idle cycle, so playback
        // begins on a random frame.
        SaiAnimator.stateTime = com.badlogic.gdx.math.MathUtils.random(SaiAnimator.currentFrames.length * SaiAnimator.state.frameDuration);
        SaiAnimator.frameIndex = -1;
        updateFrame();
    }
    
    private static void loadFrameSet(final TextureRegion[] array, final String str) {
        for (int i = 0; i < array.length; ++i) {
            // Names take 1-based suffixes, so a 3-frame set with prefix "Sai_Idle_Down_0" loads
            // ..._01 to ..._03.
            array[i] = SharedAssets.atlas.findRegion(str + (i + 1));
        }
    }
    
    /**
     * Eases from the current position to (x, y) over 1 s. The backdrop stays dim at
     * 0.2 for idle, panic and congratulate, and clears for any other frame set.
     */
    public static void moveAndPlay(final TextureRegion[] frames, final float x, final float y) {
        SaiAnimator.fading = false;
        // Starting from the current position lets a new move begin partway through a previous one
        // without a jump.
        SaiAnimator.previousX = SaiAnimator.currentX;
        SaiAnimator.previousY = SaiAnimator.currentY;
        SaiAnimator.moveTime = 0.0f;
        SaiAnimator.targetX = x;
        SaiAnimator.targetY = y;
        playFrames(frames);
        // Identity checks: only these three shared arrays keep the backdrop dim.
        if (frames == SaiAnimator.idleCycleFrames || frames == SaiAnimator.panicFrames || frames == SaiAnimator.congratulateFrames) {
            DialogController.stage.setAlpha(0.2f);
        }
        else {
            DialogController.stage.setAlpha(0.0f);
        }
    }
    
    public static void resetToIdle() {
        SaiAnimator.fading = false;
        // While Sai is playing, nothing changes except that any fade is cancelled.
        if (SaiAnimator.state != PlaybackState.off) {
            return;
        }
        SaiAnimator.fading = false;
        // Clearing moveStarted makes the next moveToIdle snap Sai to its spot instead of only
        // moving the target.
        SaiAnimator.moveStarted = false;
        playFrames(SaiAnimator.idleCycleFrames);
    }
    
    /**
     * Uses the y of the current script entry, clamped to the last entry, or dialogY when no
     * script is loaded.
     */
    public static void playAtTarget(final TextureRegion[] array) {
        // Always x -620, and 25 below the chosen y, matching what moveToIdle uses.
        final float n = -620.0f;
        float f = DialogController.dialogY;
        if (ScriptPlayer.lineYs.size > 0) {
            f = ScriptPlayer.lineYs.get(Math.min(ScriptPlayer.index, ScriptPlayer.lineYs.size - 1));
        }
        final float n2 = f - 25.0f;
        moveAndPlay(array, n, n2);
    }
    
    /**
     * Needs index < lineYs.size. The stepper calls this before advancing index.
     */
    public static void syncWithScript() {
        moveToIdle(ScriptPlayer.lineYs.get(ScriptPlayer.index));
    }
    
    public static void beginFadeOut() {
        // A hidden Sai stays hidden; otherwise updateFrame fades it out over fadeDuration.
        if (SaiAnimator.state == PlaybackState.off) {
            SaiAnimator.fading = false;
            return;
        }
        SaiAnimator.fading = true;
        SaiAnimator.fadeTime = 0.0f;
    }
    
    public static void updateFrame() {
        if (SaiAnimator.state == PlaybackState.off) {
            return;
        }
        SaiAnimator.moveTime += ScreenTouch.fixedDelta;
        // Move progress, clamped to 0..1 over one second.
        final float min = Math.min(1.0f, SaiAnimator.moveTime / 1.0f);
        SaiAnimator.currentX = Easing.easeInOutCubic.apply(min, SaiAnimator.previousX, SaiAnimator.targetX - SaiAnimator.previousX, 1.0f);
        SaiAnimator.currentY = Easing.easeInOutCubic.apply(min, SaiAnimator.previousY, SaiAnimator.targetY - SaiAnimator.previousY, 1.0f);
        SaiAnimator.sprite.setPosition(SaiAnimator.currentX, SaiAnimator.currentY);
        SaiAnimator.stateTime += ScreenTouch.fixedDelta;
        // For example, stateTime 1.0 at 0.35 s per frame gives floor(2.86) = 2, wrapped by the
        // frame count.
        final int n = (int)Math.floor(SaiAnimator.stateTime / SaiAnimator.state.frameDuration) % SaiAnimator.currentFrames.length;
        if (SaiAnimator.frameIndex != n) {
            // The region is set only when the index changes.
            SaiAnimator.sprite.setRegion(SaiAnimator.currentFrames[SaiAnimator.frameIndex = n]);
        }
        if (SaiAnimator.fading) {
            SaiAnimator.fadeTime += ScreenTouch.fixedDelta;
            if (SaiAnimator.fadeTime >= SaiAnimator.fadeDuration) {
                SaiAnimator.fading = false;
                // Turning state off stops DialogController.draw from drawing Sai and makes later
                // updateFrame calls return at once.
                SaiAnimator.state = PlaybackState.off;
            }
            else {
                // Alpha falls linearly, so at fadeTime 0.15 it is 0.5.
                SaiAnimator.sprite.setAlpha(1.0f - SaiAnimator.fadeTime / SaiAnimator.fadeDuration);
            }
        }
        else {
            // Any call that clears fading restores full opacity here.
            SaiAnimator.sprite.setAlpha(1.0f);
        }
    }
    
    /**
     * The 0 frameDuration of off is never divided by, since updateFrame returns early while off.
     */
    public enum PlaybackState
    {
        off(0.0f), 
        on(0.35f);
        
        public float frameDuration;
        
        private PlaybackState(final float frameDuration) {
            this.frameDuration = frameDuration;
        }
    }
}
