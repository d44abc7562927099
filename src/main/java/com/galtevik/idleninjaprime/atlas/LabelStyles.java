/*
 * Holds four shared TextLabel instances, one per font size; they stay null until load has been
 * called.
 */
package com.galtevik.idleninjaprime.atlas;

import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.TextLabel;

public class LabelStyles {

    public static TextLabel smallFont, mediumFont, largeFont, tinyFont;

    public static void load() {

        smallFont = TextLabel.obtainFor(FontManager.FontSize.S);
        mediumFont = TextLabel.obtainFor(FontManager.FontSize.M);
        largeFont = TextLabel.obtainFor(FontManager.FontSize.L);
        tinyFont = TextLabel.obtainFor(FontManager.FontSize.X);

    }
}
