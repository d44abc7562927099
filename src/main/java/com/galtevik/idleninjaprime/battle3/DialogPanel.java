/*
 * Lays out and draws the dialog box for DialogController in one of two modes picked by simpleMode.
 * Normal mode sizes an orange header to the wrapped text, plus room for option buttons, and adds a
 * nameplate when a name is given. Simple mode shows a pointer sprite with an animated talking
 * portrait and large-font text at y -80. showSided places text on the left or right with a label
 * on each side. Each frame DialogController.draw calls update for the background layer before Sai
 * and the buttons, and calls draw for labels afterwards; initialize must run first.
 */
package com.galtevik.idleninjaprime.battle3;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.FrameAnimator;
import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;

public class DialogPanel {
    public static NinePatchBox header;
    /**
     * Disposed and nulled by DialogController.close and startText; each show method creates one
     * when it is null.
     */
    public static SpeechBubble textBox;
    public static TextLabel leftSpeaker;
    public static TextLabel rightSpeaker;
    public static LabelledPanel nameplate;
    public static SnappedSprite pointer;
    public static FrameAnimator portrait;
    /**
     * Set by startText and cleared by close. It picks the branch in showMessage and update.
     */
    public static boolean simpleMode;
    public static boolean hasName;
    /**
     * Cleared only by showSided, which turns on drawing of leftSpeaker and rightSpeaker.
     */
    public static boolean hideSides;
    
    public static void initialize() {
        DialogPanel.nameplate = new LabelledPanel("", 0.0f, 0.0f, 100.0f, 125.0f, NinePatchBox.PatchStyle.orangeHeader, FontManager.FontSize.L);
        DialogPanel.nameplate.label.tint(com.badlogic.gdx.graphics.Color.WHITE);
        DialogPanel.header = new NinePatchBox(0.0f, 0.0f, 500.0f, 500.0f, NinePatchBox.PatchStyle.orangeSmall);
        DialogPanel.textBox = new SpeechBubble();
        (DialogPanel.pointer = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Shogun_Textbox_Small"))).scaleSize(4.0f);
        DialogPanel.pointer.setPosition(0.0f, 0.0f);
        (DialogPanel.portrait = new FrameAnimator()).setAnimation(AnimationSet.shogunTalking);
        DialogPanel.portrait.animator.scaleSize(4.0f);
        // The portrait sits at x 0, and its y is half the pointer height minus half the portrait
        // height.
        DialogPanel.portrait.animator.setPosition(0.0f, DialogPanel.pointer.getHeight() / 2.0f - DialogPanel.portrait.animator.getHeight() / 2.0f);
        DialogPanel.leftSpeaker = TextLabel.poolMedium();
        DialogPanel.rightSpeaker = TextLabel.poolMedium();
    }
    
    public static void showMessage(final String name, final String text, final Array<TextureRegion> array2, final boolean skipDelays, final float y) {
        if (!DialogPanel.simpleMode) {
            // Leave blank lines below the text for the option buttons
            final int optionCount = DialogController.messages.size;
            String string;
            // With three options the text gets four newlines, so the header grows and
            // layoutMessages has room on its lower edge.
            if (optionCount == 1 || optionCount == 2) {
                string = text + "\n\n";
            }
            else if (optionCount == 3 || optionCount == 4) {
                string = text + "\n\n\n\n";
            }
            else {
                string = text;
            }
            if (DialogPanel.textBox == null) {
                DialogPanel.textBox = new SpeechBubble();
            }
            DialogPanel.textBox.showText(string, array2, 1000.0f, skipDelays, 0.0f, y);
            final float textHeight = DialogPanel.textBox.view.getTextHeight();
            // Header height is the text height plus 80, so a text height of 120 gives 200.
            DialogPanel.header.layout(0.0f, y, 1080.0f, 80.0f + textHeight);
            if (name.equals("")) {
                DialogPanel.hasName = false;
            }
            else {
                // The nameplate offset is half the text height plus 82.5, so a text height of 120
                // gives 142.5.
                DialogPanel.nameplate.setTextAt(name, y, textHeight / 2.0f + 62.5f + 40.0f - 20.0f);
                DialogPanel.hasName = true;
            }
            DialogPanel.hideSides = true;
            // Runs after header.layout because the button y comes from the header's new position
            // and height.
            DialogController.layoutMessages();
        }
        else {
            if (DialogPanel.textBox == null) {
                DialogPanel.textBox = new SpeechBubble(TextLabel.obtainLarge());
            }
            // Simple mode ignores name and y. The text position is fixed, and there is no header,
            // nameplate or option layout.
            DialogPanel.textBox.showText(text, array2, 1000.0f, skipDelays, 0.0f, -80.0f);
            DialogPanel.hasName = false;
            DialogPanel.hideSides = true;
        }
    }
    
    public static void showSided(final String s, final String s2, final String s3, final String s4, final Array<TextureRegion> wrap, final boolean skipDelays, final float lift, final int n) {
        if (DialogPanel.textBox == null) {
            DialogPanel.textBox = new SpeechBubble();
        }
        DialogPanel.hideSides = false;
        float textHeight = 0.0f;
        // For n -1 the text (s2) sits at x -500, left-aligned, and rightSpeaker shows s4 at x 500;
        // n 1 mirrors this with s4 as the text. Align values 8 and 16 are libGDX Align.left and
        // Align.right. Any other n lays out no text or header and leaves textHeight 0.
        if (n == -1) {
            DialogPanel.textBox.align = 8;
            DialogPanel.textBox.showText(s2, wrap, 1000.0f, skipDelays, -500.0f, lift);
            textHeight = DialogPanel.textBox.view.getTextHeight();
            DialogPanel.header.layout(0.0f, lift, 1080.0f, 80.0f + textHeight);
            DialogPanel.nameplate.setTextAt(s, lift, textHeight / 2.0f + 62.5f + 40.0f - 20.0f);
            DialogPanel.leftSpeaker.layoutText(s3, 0.0f, lift);
            DialogPanel.rightSpeaker.layoutAligned(s4, 500.0f, lift, 16);
        }
        else if (n == 1) {
            DialogPanel.textBox.align = 16;
            DialogPanel.textBox.showText(s4, wrap, 1000.0f, skipDelays, 500.0f, lift);
            textHeight = DialogPanel.textBox.view.getTextHeight();
            DialogPanel.header.layout(0.0f, lift, 1080.0f, 80.0f + textHeight);
            DialogPanel.nameplate.setTextAt(s, lift, textHeight / 2.0f + 62.5f + 40.0f - 20.0f);
            DialogPanel.leftSpeaker.layoutText(s3, 0.0f, lift);
            DialogPanel.rightSpeaker.layoutAligned(s2, -500.0f, lift, 8);
        }
        if (s.equals("")) {
            DialogPanel.hasName = false;
        }
        else {
            DialogPanel.nameplate.setTextAt(s, lift, textHeight / 2.0f + 62.5f + 40.0f - 20.0f);
            DialogPanel.hasName = true;
        }
    }
    
    /**
     * Draws the background layer. In normal mode that is the header and nameplate frame; in simple
     * mode it is the pointer and portrait, with the portrait advanced by fixedDelta.
     */
    public static void update() {
        if (!DialogPanel.simpleMode) {
            DialogPanel.header.draw();
            if (DialogPanel.hasName) {
                DialogPanel.nameplate.updateBackground();
            }
        }
        else {
            DialogPanel.pointer.draw(SharedAssets.fontBatch);
            DialogPanel.portrait.update(ScreenTouch.fixedDelta);
            DialogPanel.portrait.animator.draw(SharedAssets.fontBatch);
        }
        DialogPanel.textBox.clearGlyphs();
    }
    
    public static void draw() {
        if (DialogPanel.hasName) {
            DialogPanel.nameplate.drawLabel();
        }
        if (!DialogPanel.hideSides) {
            DialogPanel.leftSpeaker.draw(SharedAssets.fontBatch);
            DialogPanel.rightSpeaker.draw(SharedAssets.fontBatch);
        }
        DialogPanel.textBox.reset();
    }
}
