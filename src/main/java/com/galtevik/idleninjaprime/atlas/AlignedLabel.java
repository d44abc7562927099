package com.galtevik.idleninjaprime.atlas;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;

/**
 * An image plus text placed around x, y. align decides which side each goes on, and any other
 * value centres the pair.
 */
public class AlignedLabel {

    public TextLabel font;
    public SnappedSprite image;

    public float x, y;
    String text;
    public float anchorX;
    public float width;
    public float gap;
    public int align;

    public AlignedLabel(float x, float y, float gap, int align, float imageWidth, TextureRegion imageRegion, FontManager.FontSize fontSize) {
        this.x = x;
        this.y = y;
        this.gap = gap;
        this.align = align;
        width = imageWidth;

        image = SnappedSprite.obtainFromRegion(imageRegion);
        // Here width sets the image height. The other constructors fit the width instead.
        image.fitHeightKeepAspect(width);

        if (align == Align.right) {
            // the x and y is the PRIMARY element and put the secondary left
            image.setCenter(this.x - this.width / 2f, this.y);
            // The text anchor sits gap units from x, on the side away from the image.
            anchorX = this.x - this.gap;
        } else if (align == Align.left) {
            // the x and y is the PRIMARY element and put the secondary right
            image.setCenter(this.x + this.width / 2f, this.y);
            anchorX = this.x + this.gap;
        }
        font = TextLabel.obtainFor(fontSize);
        font.tint(Color.WHITE);
    }

    public AlignedLabel(TextureRegion imageRegion, float imageWidth) {
        image = SnappedSprite.newFromRegion(imageRegion);
        image.fitWidthKeepAspect(imageWidth);
        width = imageWidth;
        // A gap of image width plus 10 leaves exactly 10 units between text and image in the
        // centred layout.
        gap = imageWidth + 10;
        image.setCenter(0f, 0f);
        font = TextLabel.obtainFor(FontManager.FontSize.S);
        font.tint(Color.WHITE);
    }

    public AlignedLabel(SnappedSprite sprite, float imageWidth) {
        image = (SnappedSprite) sprite.copy();
        image.fitWidthKeepAspect(imageWidth);
        width = imageWidth;
        gap = imageWidth + 10;
        image.setCenter(0f, 0f);
        font = TextLabel.obtainFor(FontManager.FontSize.S);
        font.tint(Color.WHITE);
    }

    public void dispose() {
        font.release();
        image.freeToPool();
    }

    public void setAlpha(float a) {
        image.setAlpha(a);
        font.setAlphas(a);
    }

    public void setPosition(float x, float y) {
        this.y = y;
        this.x = x;

        if (align == Align.right) {
            // the x and y is the PRIMARY element and put the secondary left
            image.setCenter(this.x - this.width / 2f, this.y);
            anchorX = this.x - gap;
            font.layoutAligned(text, anchorX, this.y, align);
        } else if (align == Align.left) {
            // the x and y is the PRIMARY element and put the secondary right
            image.setCenter(this.x + this.width / 2f, this.y);
            anchorX = this.x + gap;
            font.layoutAligned(text, anchorX, this.y, align);
        } else {
            // the x and y is the CENTER and the elements are pushed to the left/right depending on their total width

            // generate quads so we can get their bounding boxes
            font.layoutAligned(text, 0, this.y, align);

            float fullWidth = font.getTextWidth() + gap;
            font.layoutAligned(text, this.x - fullWidth / 2f, this.y, Align.left);

            // Example: text 40, image 20, gap 30, x 0 gives fullWidth 70. The text runs from -35
            // to 5 and the image centre lands at 25, so the image spans 15 to 35.
            image.setCenter(fullWidth / 2f + this.x - width / 2f, this.y);
        }
    }

    public void setImageAndText(TextureRegion imageRegion, String text) {
        image.setRegion(imageRegion);

        setText(text);
    }

    public void setText(String text) {
        this.text = text;
        if (align == Align.right || align == Align.left) {

            font.layoutAligned(text, anchorX, y, align);
        } else {
            // the x and y is the CENTER and the elements are pushed to the left/right depending on their total width

            // generate quads so we can get their bounding boxes
            font.layoutAligned(text, 0, y, align);

            // fullWidth covers the text plus gap, and the gap already includes the image width.
            float fullWidth = font.getTextWidth() + gap;
            font.layoutAligned(text, x - fullWidth / 2f, y, Align.left);

            image.setCenter(fullWidth / 2f + x - width / 2f, y);
        }
    }

}
