package com.galtevik.idleninjaprime.attack;

import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.GameMain;

/**
 * Temporary on-screen title card.
 *
 * <p>Renders as an overlay (registered in {@link EffectManager#overlayEffects}), fades
 * in, holds, and fades out until seven seconds have passed.
 */
public class TitleBanner extends Effect
{

	float elapsed = 0;
	NinePatchBox header;
	TextLabel label;

	/**
	 * Shows a title banner with the given message.
	 * @param message  text displayed on the banner
	 */
	public TitleBanner(String message)
	{
		// Starting at -1 keeps the banner invisible for its first second.
		this.elapsed = -1f;
		this.label = TextLabel.obtainFor(FontManager.FontSize.H1);

		this.label.layoutText(message, 0.0f, 0.0f);

		this.label.tint(GameMain.clearColor);
		this.label.setAlphas(0);
		// The panel adds 100 to the text width and height.
		this.header = new NinePatchBox(0, 0, label.getTextWidth() + 100, 100 + label.getTextHeight(), NinePatchBox.PatchStyle.orangeHeaderBig);

		EffectManager.overlayEffects.add(this);
		header.setAlpha(0);
	}

	/**
	 * Draws the header panel and the banner label.
	 */
	@Override
	public void resetTexture()
	{
		header.draw();

		label.draw(SharedAssets.fontBatch);
	}

	/**
	 * Advances the fade-in / hold / fade-out cycle; disposes and resets
	 * {@code GameMain.busy} when finished.
	 * @param delta  frame time delta in seconds
	 */
	@Override
	public void update(float delta)
	{
		elapsed += delta;

		// The timeline in elapsed time: invisible until 0, fades in until 2, holds until 6, fades
		// out until 7, then disposes.
		if (elapsed > 5 + 2)
		{
			dispose();
			// Clears the busy flag that resetState sets.
			GameMain.busy = false;
		}
		else
		{
			float alpha = 0f;

			if (elapsed > 5)
			{
				// 7 - elapsed stays above 1 until 6, so the fade-out takes only the last second.
				alpha = Math.max(0, Math.min(5 + 2 - elapsed, 1));
			}
			else if (elapsed > 0)
			{
				alpha = Math.min(1, elapsed / 2);
			}

			label.setAlphas(alpha);
			header.setAlpha(alpha);
		}
	}

	/**
	 * Releases the label and header, removes from effects list.
	 */
	@Override
	public void dispose()
	{
		label.release();
		header.dispose();
		EffectManager.overlayEffects.removeValue(this, true);
	}

	@Override
	public boolean isFinished()
	{
		// The banner removes itself in dispose instead of reporting that it has finished.
		return false;
	}
}
