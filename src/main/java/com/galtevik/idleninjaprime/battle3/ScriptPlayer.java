/*
 * Plays a list of dialog lines in sequence. Callers fill pendingPortraits and call start, load or
 * loadAtY to queue lines. startFull (or startWithListener, startWithoutListener) then queues one
 * final line, starts the idle cycle for Sai and calls stepper.onDone. stepper opens the line at
 * index with itself as callback, so each dismissal shows the next line, and once index reaches the
 * end the outer listener's onDone runs. That listener also gets onLongResult(0) as the last line
 * opens, and onLongResult(1) from checkCompletion when a reveal ends with all lines shown and a
 * mission active.
 */
package com.galtevik.idleninjaprime.battle3;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.ResultCallback;
import com.galtevik.idleninjaprime.progress.MissionManager;

/**
 * Plays a queued script one line at a time through DialogController. speakers, texts, portraits
 * and lineYs are parallel lists that must stay the same length, and index is the next entry to
 * show.
 */
public class ScriptPlayer {
    public static int index;
    public static Array<String> speakers;
    private static Array<String> texts;
    private static Array<Array<TextureRegion>> portraits;
    /**
     * Outer callback for the whole script; null is allowed.
     */
    private static ResultCallback listener;
    /**
     * Portraits collected for the next line. loadAtY stores this array with the line and starts a
     * new one.
     */
    public static Array<TextureRegion> pendingPortraits;
    public static Array<Float> lineYs;
    /**
     * The y used by load, startWithListener and startWithoutListener.
     */
    public static float defaultY;
    /**
     * When false, stepper clears the backdrop for each line. start sets it true, and startAtY
     * leaves it as is.
     */
    public static boolean autoAdvance;
    
    static {
        speakers = new Array<String>(true, 4);
        texts = new Array<String>(true, 4);
        portraits = new Array<Array<TextureRegion>>(true, 4);
        ScriptPlayer.pendingPortraits = new Array<TextureRegion>(false, 1);
        lineYs = new Array<Float>(true, 4);
        defaultY = 0.0f;
        ScriptPlayer.autoAdvance = true;
    }
    
    public static ResultCallback stepper = new ResultCallback() {
        @Override
        public void onDone() {
            // Each dismissal re-enters here through DialogController.finishAndContinue, since the
            // stepper is passed as the line's callback.
            if (ScriptPlayer.index < ScriptPlayer.speakers.size) {
                DialogController.showTextWithLeadIn(ScriptPlayer.speakers.get(ScriptPlayer.index), ScriptPlayer.texts.get(ScriptPlayer.index), ScriptPlayer.portraits.get(ScriptPlayer.index), ScriptPlayer.stepper, ScriptPlayer.lineYs.get(ScriptPlayer.index));
                if (!ScriptPlayer.autoAdvance) {
                    DialogController.stage.setAlpha(0.0f);
                }
                // Runs before index++ so Sai moves to the y of the line just opened.
                SaiAnimator.syncWithScript();
                // Fires as the last line opens, before the player dismisses it.
                if (ScriptPlayer.listener != null && ScriptPlayer.index == ScriptPlayer.speakers.size - 1) {
                    ScriptPlayer.listener.onLongResult(0L);
                }
                ScriptPlayer.index++;
            }
            else if (ScriptPlayer.listener != null) {
                ScriptPlayer.listener.onDone();
            }
        }
    };
    
    public static void start(final String speaker, final String text) {
        ScriptPlayer.autoAdvance = true;
        ScriptPlayer.defaultY = 0.0f;
        ScriptPlayer.speakers.clear();
        ScriptPlayer.texts.clear();
        ScriptPlayer.portraits.clear();
        ScriptPlayer.lineYs.clear();
        // Empty text clears the script without queuing a line.
        if (!text.equals("")) {
            load(speaker, text);
            ScriptPlayer.pendingPortraits = new Array<TextureRegion>(true, 4);
        }
    }
    
    /**
     * Unlike start, this keeps autoAdvance as it is. y becomes the default for later load
     * calls.
     */
    public static void startAtY(final String speaker, final String text, final float y) {
        ScriptPlayer.defaultY = y;
        ScriptPlayer.speakers.clear();
        ScriptPlayer.texts.clear();
        ScriptPlayer.portraits.clear();
        ScriptPlayer.lineYs.clear();
        if (!text.equals("")) {
            load(speaker, text);
            ScriptPlayer.pendingPortraits = new Array<TextureRegion>(true, 4);
        }
    }
    
    public static void startWithListener(final String name, final String text, final ResultCallback callback) {
        startFull(name, text, callback, ScriptPlayer.defaultY);
    }
    
    public static void startFull(final String name, final String text, final ResultCallback callback, final float y) {
        loadAtY(name, text, y);
        // The idle cycle must be playing before the first line, since moveToIdle in syncWithScript
        // acts only on it.
        SaiAnimator.playFrames(SaiAnimator.idleCycleFrames);
        ScriptPlayer.listener = callback;
        // index is set to 0 before stepping so the first queued line shows first.
        ScriptPlayer.index = 0;
        ScriptPlayer.stepper.onDone();
    }
    
    public static boolean isFinished() {
        return ScriptPlayer.index == ScriptPlayer.speakers.size;
    }
    
    public static void checkCompletion() {
        if (MissionManager.active && ScriptPlayer.index == ScriptPlayer.speakers.size && ScriptPlayer.listener != null) {
            ScriptPlayer.listener.onLongResult(1L);
        }
    }
    
    public static void load(final String speaker, final String text) {
        loadAtY(speaker, text, ScriptPlayer.defaultY);
    }
    
    public static void loadAtY(final String speaker, final String text, final float y) {
        // All four lists grow together, which keeps them parallel.
        ScriptPlayer.lineYs.add(y);
        ScriptPlayer.speakers.add(speaker);
        ScriptPlayer.texts.add(text);
        ScriptPlayer.portraits.add(ScriptPlayer.pendingPortraits);
        ScriptPlayer.pendingPortraits = new Array<TextureRegion>(true, 4);
    }
    
    public static void startWithoutListener(final String s, final String s2) {
        startFull(s, s2, null, ScriptPlayer.defaultY);
    }
}
