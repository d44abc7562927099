/*
 * Runs one modal dialog at a time through static state. Each show method closes any open dialog,
 * stores speaker, text, portraits and callback, and passes layout to DialogPanel. update then
 * reveals fullText a character at a time by calling DialogPanel.showMessage again with a longer
 * prefix, and draw layers the backdrop, panel, Sai sprite and option buttons. handleInput either
 * completes a reveal early or, once the text is shown and elapsedTime passes 0.5, dismisses
 * through close and the stored callback. reset must run before any show method or close, since it
 * creates stage, messages and the DialogPanel widgets.
 */
package com.galtevik.idleninjaprime.battle3;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.Bobber;
import com.galtevik.idleninjaprime.atlas.ButtonWithLabel;
import com.galtevik.idleninjaprime.atlas.ResultCallback;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.gemroll.GemUtil;
import com.galtevik.idleninjaprime.progress.MissionManager;

public class DialogController {
    /**
     * Portraits for the current line. beginText copies the caller's array into it, and every
     * reveal step passes it to DialogPanel.showMessage.
     */
    public static Array<TextureRegion> pendingPortraits;
    public static boolean active;
    /**
     * Passed through to the text box on every show. close, startText and queueText set it back to
     * true, and nothing shown here sets it false.
     */
    public static boolean skipDelays;
    /**
     * Full-screen backdrop drawn first by draw. reset and each show method tint it black at alpha
     * 0.2, and SaiAnimator.moveAndPlay or ScriptPlayer may clear it to 0.
     */
    public static SnappedSprite stage;
    /**
     * Option buttons added by initMessages and disposed by close. When any exist, handleInput
     * dismisses only through a clicked button, and a tap elsewhere closes the dialog without
     * calling the listener.
     */
    public static Array<ButtonWithLabel> messages;
    /**
     * Called by finishAndContinue after close. close itself sets it null, so finishAndContinue
     * reads it first.
     */
    public static ResultCallback currentListener;
    /**
     * Seconds accumulated toward the next character. A character is added each time it exceeds
     * charInterval, and a negative value delays the reveal.
     */
    public static float charTimer;
    public static float charInterval;
    /**
     * Advances by 1/60 per update call, whatever the real frame time. handleInput ignores taps
     * until it exceeds 0.5.
     */
    public static float elapsedTime;
    /**
     * Number of leading characters of fullText currently shown.
     */
    public static int charIndex;
    /**
     * Index of the option button whose click last dismissed the dialog. It is set before
     * finishAndContinue, so the listener can read it.
     */
    public static int hoverIndex;
    public static String fullText;
    public static String speaker;
    /**
     * True while the typewriter reveal runs. draw neither updates nor renders the option buttons
     * until it clears.
     */
    public static boolean revealing;
    /**
     * Makes ScriptPlayer.checkCompletion run once per shown dialog, on the first update after the
     * reveal ends.
     */
    public static boolean finishedTyping;
    /**
     * When set, a tap off the header drops the listener before continuing, so the dialog closes
     * without its callback.
     */
    public static boolean waitingForTap;
    /**
     * Set only by startText. While it is set, taps cannot skip the reveal, sentence ends add a
     * pause, the pointer fades in, and close runs the mission trigger.
     */
    public static boolean instantText;
    /**
     * When set, draw renders the GemUtil layer and close disposes its screen.
     */
    public static boolean hasEffect;
    /**
     * Vertical position handed to DialogPanel for the current dialog. The show methods set it, and
     * SaiAnimator.playAtTarget reads it when no script is loaded.
     */
    public static float dialogY;
    
    static {
        DialogController.pendingPortraits = new Array<TextureRegion>(true, 8);
        DialogController.active = false;
        DialogController.skipDelays = true;
        DialogController.instantText = false;
        DialogController.currentListener = null;
        // Overwritten by every show method: 1/12 s for intro text, 1/24 s otherwise.
        DialogController.charInterval = 0.05f;
        DialogController.dialogY = 0.0f;
    }
    
    /**
     * Returns to a closed state by direct assignment rather than through close, so no listener,
     * fade or mission trigger runs. The backdrop is made 10 units wider and taller than the view.
     */
    public static void reset() {
        DialogController.waitingForTap = false;
        (DialogController.stage = SnappedSprite.newWhitePixel()).setColor(0.0f, 0.0f, 0.0f, 0.2f);
        DialogController.stage.setCenteredBounds(0.0f, 0.0f, ScreenTouch.viewWidth + 10.0f, ScreenTouch.viewHeight + 10.0f);
        DialogController.active = false;
        DialogController.instantText = false;
        DialogController.hasEffect = false;
        // Rebuilds the panel widgets, including a fresh text box.
        DialogPanel.initialize();
        DialogController.messages = new Array<ButtonWithLabel>(true, 4);
    }
    
    /**
     * Appends one 300 by 150 button per string to any already present. Call it after the show
     * method, because beginText closes an open dialog and close disposes and clears every button.
     * The buttons are positioned, and the text padded for them, only when DialogPanel.showMessage
     * next runs.
     */
    public static void initMessages(final ResultCallback listener, final String... text) {
        DialogController.currentListener = listener;
        for (int n = text.length, i = 0; i < n; ++i) {
            final ButtonWithLabel widget = new ButtonWithLabel(0.0f, 0.0f, 300.0f, 150.0f, TextLabel.obtainLarge(), TextLabel.obtainLarge());
            widget.drawLabel(text[i]);
            widget.labelText = text[i];
            DialogController.messages.add(widget);
        }
    }
    
    /**
     * Intro text mode. Text is typed at 12 characters per second after an extra 0.75 s wait,
     * because charTimer starts at -0.75. Taps cannot skip it, and closing it checks the current
     * mission's trigger.
     */
    public static void startText(final String s) {
        DialogController.dialogY = 0.0f;
        DialogController.skipDelays = true;
        DialogController.dialogY = 0.0f;
        if (DialogController.active) {
            // Closing an open dialog first cleans up its buttons and text box. If that dialog was
            // also intro text, its mission trigger runs.
            close(false);
        }
        DialogController.pendingPortraits.clear();
        DialogController.speaker = "";
        DialogController.active = true;
        DialogController.elapsedTime = 0.0f;
        DialogController.charTimer = -0.75f;
        DialogController.charInterval = 1.0f / 12.0f;
        DialogController.charIndex = 0;
        DialogController.fullText = s;
        DialogController.currentListener = null;
        DialogController.finishedTyping = false;
        DialogController.stage.setColor(0.0f, 0.0f, 0.0f, 0.2f);
        // Simple mode makes DialogPanel draw the pointer and talking portrait in place of the
        // header and nameplate.
        DialogPanel.simpleMode = true;
        DialogController.instantText = true;
        DialogController.revealing = true;
        DialogPanel.pointer.setAlpha(0.0f);
        // Dropping the text box lets showMessage build a large-font one for simple mode. The empty
        // text and portraits below show a blank box until update starts revealing.
        if (DialogPanel.textBox != null) {
            DialogPanel.textBox.dispose();
        }
        DialogPanel.textBox = null;
        DialogPanel.showMessage(DialogController.speaker, "", new Array<TextureRegion>(false, 1), DialogController.skipDelays, DialogController.dialogY);
    }
    
    public static void showTextWithSpeaker(final String name, final String s) {
        DialogController.dialogY = 0.0f;
        showTextWithPortraits(name, s, null);
    }
    
    public static void showTextWithPortraits(final String name, final String s, final Array<TextureRegion> array2) {
        // resetToIdle starts the idle cycle only if Sai is off. moveToIdle(0) then snaps Sai to
        // (-620, -25) on the first call since that reset.
        SaiAnimator.resetToIdle();
        SaiAnimator.moveToIdle(0.0f);
        DialogController.dialogY = 0.0f;
        beginText(name, s, array2, null);
        // The whole text is shown at once, so after 30 updates (0.5 s) a tap can dismiss it.
        DialogController.revealing = false;
        DialogPanel.showMessage(DialogController.speaker, DialogController.fullText, array2, DialogController.skipDelays, DialogController.dialogY);
    }
    
    public static void showTextWithCallback(final String name, final String s, final Array<TextureRegion> array2, final ResultCallback resultCallback) {
        SaiAnimator.resetToIdle();
        SaiAnimator.moveToIdle(0.0f);
        DialogController.dialogY = 0.0f;
        // Same as showTextWithPortraits, but the callback runs when the dialog is dismissed.
        beginText(name, s, array2, resultCallback);
        DialogController.revealing = false;
        DialogPanel.showMessage(DialogController.speaker, DialogController.fullText, array2, DialogController.skipDelays, DialogController.dialogY);
    }
    
    public static void showTextWithLeadIn(final String speaker, final String s, final Array<TextureRegion> array2, final ResultCallback resultCallback, final float dialogY) {
        // Used by ScriptPlayer.stepper for each script line. Sai is left as is, and the text
        // reveals at 24 characters per second from an empty box; a tap shows it all at once.
        DialogController.dialogY = dialogY;
        beginText(speaker, s, array2, resultCallback);
        DialogController.revealing = true;
        DialogPanel.showMessage(DialogController.speaker, "", null, true, DialogController.dialogY);
    }
    
    public static void showDualText(final String speaker, final String leftText, final String leftName, final String rightName, final Array<TextureRegion> array2, final ResultCallback resultCallback, final float dialogY, final int n) {
        SaiAnimator.resetToIdle();
        SaiAnimator.moveToIdle(0.0f);
        DialogController.dialogY = dialogY;
        // fullText stays empty and the real text goes to DialogPanel.showSided. An n of -1 puts it
        // on the left and 1 on the right.
        beginText(speaker, "", array2, resultCallback);
        DialogController.revealing = false;
        DialogPanel.showSided(DialogController.speaker, leftText, leftName, rightName, array2, true, DialogController.dialogY, n);
    }
    
    public static void close(final boolean fadeOut) {
        // Acts only while active, so a second call does nothing.
        if (DialogController.active) {
            if (fadeOut) {
                SaiAnimator.beginFadeOut();
            }
            DialogController.active = false;
            DialogController.skipDelays = true;
            DialogController.currentListener = null;
            DialogPanel.simpleMode = false;
            // Every show path leaves a text box here through showMessage or showSided, and the
            // next show creates a new one.
            DialogPanel.textBox.dispose();
            DialogPanel.textBox = null;
            if (DialogController.currentListener == null) {
                DialogController.waitingForTap = false;
            }
            DialogController.pendingPortraits.clear();
            for (int b = DialogController.messages.size, i = 0; i < b; ++i) {
                DialogController.messages.get(i).dispose();
            }
            DialogController.messages.clear();
            if (DialogController.hasEffect) {
                GemUtil.disposeScreen();
            }
            DialogController.hasEffect = false;
            // The flag is cleared before checkTrigger, so the mission is checked only once per
            // intro.
            if (DialogController.instantText) {
                DialogController.instantText = false;
                MissionManager.current.checkTrigger();
            }
        }
    }
    
    /**
     * Option buttons sit on the header's lower edge. One button is centred; more alternate between
     * x -250 and 250, and an odd last one is centred, so three land at -250, 250, 0.
     */
    public static void layoutMessages() {
        final int count = DialogController.messages.size;
        if (count == 0) {
            return;
        }
        final float buttonY = DialogPanel.header.y - DialogPanel.header.height / 2.0f;
        if (count == 1) {
            DialogController.messages.get(0).drawAt(0.0f, buttonY);
        }
        else {
            for (int i = 0; i < count; ++i) {
                float buttonX;
                if (i == count - 1 && count % 2 != 0) {
                    buttonX = 0.0f;
                }
                else {
                    buttonX = ((i % 2 == 0) ? -250.0f : 250.0f);
                }
                DialogController.messages.get(i).drawAt(buttonX, buttonY);
            }
        }
    }
    
    public static void queueText(final String s, final String s2) {
        // Shows the text at once with no portraits, using the non-intro pace.
        DialogController.dialogY = 0.0f;
        DialogController.skipDelays = true;
        showTextWithPortraits(s, s2, new Array<TextureRegion>(false, 1));
    }
    
    private static void beginText(final String speaker, final String fullText, final Array<TextureRegion> array2, final ResultCallback currentListener) {
        // Closing first disposes the old buttons and text box, so anything from initMessages must
        // come after this call.
        if (DialogController.active) {
            close(false);
        }
        DialogController.pendingPortraits.clear();
        // A null array leaves no portraits. Elements are copied, so later changes to the caller's
        // array don't reach this dialog.
        if (array2 != null) {
            DialogController.pendingPortraits.addAll(array2);
        }
        DialogController.speaker = speaker;
        DialogController.active = true;
        DialogController.instantText = false;
        DialogController.elapsedTime = 0.0f;
        // No lead-in delay and 24 characters per second: a 48-character line takes about 2 s to
        // reveal.
        DialogController.charTimer = 0.0f;
        DialogController.charInterval = 1.0f / 24.0f;
        DialogController.charIndex = 0;
        DialogController.fullText = fullText;
        DialogController.currentListener = currentListener;
        DialogController.finishedTyping = false;
        DialogController.stage.setColor(0.0f, 0.0f, 0.0f, 0.2f);
    }
    
    public static void draw() {
        if (DialogController.active) {
            // Drawing order sets the layering. It runs backdrop, panel frame from
            // DialogPanel.update, Sai, bobber, panel text, and finally the option buttons on top.
            DialogController.stage.draw(SharedAssets.fontBatch);
            DialogPanel.update();
            if (SaiAnimator.state != SaiAnimator.PlaybackState.off) {
                SaiAnimator.sprite.draw(SharedAssets.fontBatch);
            }
            if (Bobber.INSTANCE.active) {
                Bobber.INSTANCE.draw();
            }
            if (!DialogController.revealing) {
                for (int b = DialogController.messages.size, i = 0; i < b; ++i) {
                    DialogController.messages.get(i).update();
                }
            }
            DialogPanel.draw();
            if (!DialogController.revealing) {
                for (int b2 = DialogController.messages.size, j = 0; j < b2; ++j) {
                    DialogController.messages.get(j).render();
                }
            }
            if (DialogController.hasEffect) {
                GemUtil.render();
            }
        }
        else if (SaiAnimator.state != SaiAnimator.PlaybackState.off) {
            SaiAnimator.updateFrame();
            SaiAnimator.sprite.draw(SharedAssets.fontBatch);
        }
    }
    
    public static void closeWithEffect() {
        close(true);
    }
    
    public static void update() {
        if (!DialogController.active) {
            return;
        }
        DialogController.elapsedTime += 0.016666668f;
        if (SaiAnimator.state != SaiAnimator.PlaybackState.off) {
            SaiAnimator.updateFrame();
        }
        if (Bobber.INSTANCE.active) {
            Bobber.INSTANCE.update(ScreenTouch.frameDelta);
        }
        if (DialogController.revealing) {
            // Intro text starts charTimer at -0.75, so at 1/12 s per character the first character
            // appears after about 0.83 s.
            DialogController.charTimer += ScreenTouch.fixedDelta;
            if (DialogController.charTimer > DialogController.charInterval) {
                // Subtracting rather than zeroing keeps the leftover time, so the average pace
                // holds at the set interval.
                DialogController.charTimer -= DialogController.charInterval;
                ++DialogController.charIndex;
                DialogPanel.showMessage(DialogController.speaker, DialogController.fullText.substring(0, DialogController.charIndex), DialogController.pendingPortraits, DialogController.skipDelays, DialogController.dialogY);
                if (DialogController.charIndex == DialogController.fullText.length()) {
                    DialogController.revealing = false;
                    // Setting 0.5 means the next update pushes elapsedTime past the input
                    // threshold, so a tap is accepted almost at once after the reveal ends.
                    DialogController.elapsedTime = 0.5f;
                }
                else if (DialogController.charIndex + 2 < DialogController.fullText.length()) {
                    // Pause longer at paragraph breaks and, for intro text, after sentence ends
                    final char char1 = DialogController.fullText.charAt(DialogController.charIndex);
                    final char char2 = DialogController.fullText.charAt(DialogController.charIndex + 1);
                    // Both lookahead reads are in range because of the charIndex + 2 check. For
                    // example, in "A\n\nB" after "A" (charIndex 1) the next two characters are
                    // newlines, so 0.2 s is added before they appear.
                    if (char1 == '\n' && char2 == '\n') {
                        DialogController.charTimer -= 0.2f;
                    }
                    else if (DialogController.instantText && DialogController.charIndex > 3) {
                        // char3 and char4 are the last two characters shown, so the pause falls
                        // one character after the punctuation. With "Hi there. Go" shown up to "Hi
                        // there. " (charIndex 10), '.' and ' ' add 0.25 s before 'G'.
                        final char char3 = DialogController.fullText.charAt(DialogController.charIndex - 2);
                        final char char4 = DialogController.fullText.charAt(DialogController.charIndex - 1);
                        if ((char3 == '.' || char3 == '?' || char3 == ';') && char4 != '\n') {
                            DialogController.charTimer -= 0.25f;
                        }
                    }
                }
            }
            else if (DialogController.instantText) {
                // Fades the pointer in during the lead-in: charTimer -0.75 gives alpha 0, -0.5
                // gives 0.5, and -0.25 or later gives 1.
                DialogPanel.pointer.setAlpha(Math.min(1.0f, (DialogController.charTimer + 0.25f) / 0.5f + 1.0f));
            }
        }
        else if (!DialogController.finishedTyping) {
            // Runs on the first update after the reveal ends, or at once for dialogs shown without
            // a reveal.
            DialogController.finishedTyping = true;
            ScriptPlayer.checkCompletion();
        }
    }
    
    public static boolean handleInput() {
        // Returns true whenever a dialog is open, so callers treat all input as consumed; it
        // returns false only when none is active.
        if (!DialogController.active) {
            return false;
        }
        // Mission input takes priority over the dialog.
        if (MissionManager.tryUpdate()) {
            return true;
        }
        if (!DialogController.revealing && DialogController.elapsedTime > 0.5f) {
            if (DialogController.messages.size != 0) {
                for (int b = DialogController.messages.size, i = 0; i < b; ++i) {
                    // A held button keeps the dialog open, and a click records the button index
                    // and continues.
                    DialogController.messages.get(i).reset();
                    if (DialogController.messages.get(i).button.pressed) {
                        return true;
                    }
                    if (DialogController.messages.get(i).button.clicked) {
                        DialogController.hoverIndex = i;
                        finishAndContinue();
                        return true;
                    }
                }
                // A tap not on any button closes the dialog with a fade. close clears the
                // listener, so no callback runs.
                if (ScreenTouch.pressed) {
                    close(true);
                    ScreenTouch.resetTouch();
                }
            }
            else if (ScreenTouch.pressed) {
                // With waitingForTap set, a tap off the header drops the callback, while a tap on
                // it continues as usual.
                if (DialogController.waitingForTap && !DialogPanel.header.isHovered()) {
                    DialogController.currentListener = null;
                }
                finishAndContinue();
            }
        }
        else if (DialogController.revealing && ScreenTouch.pressed && !DialogController.instantText) {
            // Tapping during a normal reveal shows the full text. With elapsedTime at 0.25, about
            // 16 more updates must pass before the next tap can dismiss.
            DialogController.revealing = false;
            DialogPanel.showMessage(DialogController.speaker, DialogController.fullText, DialogController.pendingPortraits, DialogController.skipDelays, DialogController.dialogY);
            DialogController.elapsedTime = 0.25f;
        }
        return true;
    }
    
    public static void finishAndContinue() {
        // Read before close, which clears currentListener.
        final ResultCallback currentListener = DialogController.currentListener;
        // Sai fades unless the listener is the script stepper with lines still to show. With 3
        // lines, dismissing the third leaves index at 3 and fades; a null listener always fades.
        close(currentListener != ScriptPlayer.stepper || ScriptPlayer.index == ScriptPlayer.speakers.size);
        if (currentListener != null) {
            // Runs after close, so it may open the next dialog, as the stepper does.
            currentListener.onDone();
        }
        // Clears the tap so it cannot also act on a dialog the listener may have opened.
        ScreenTouch.resetTouch();
    }
}
