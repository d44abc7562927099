package com.galtevik.idleninjaprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.galtevik.idleninjaprime.core.MusicPlayer;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.intro.SceneManager;
import com.galtevik.idleninjaprime.ui.OptionsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first-run intro, which a JVM shows once: its one test takes it from the start to PLAY. */
@RunWith(RobolectricTestRunner.class)
public class IntroJobsTest {

	/**
	 * Mute in the intro's pause menu silences the music and carries into the options; PLAY does nothing until
	 * the agreement box is ticked (a second tap unticks it). Nothing is saved before the agreement.
	 */
	@Test
	public void agreementGatesPlayAndMuteCarriesOver () {
		GameHost host = GameHost.session();
		assertTrue(SceneManager.active);
		assertTrue(MusicPlayer.music.isPlaying());
		host.frames(30);
		host.tapWorld(0, 0); // the pause menu
		host.tapWorld(-ScreenTouch.halfViewWidth + 250, -ScreenTouch.halfViewHeight + 100); // Mute
		assertFalse(MusicPlayer.music.isPlaying());
		host.tapWorld(ScreenTouch.halfViewWidth - 250, -ScreenTouch.halfViewHeight + 100); // Skip
		host.frames(120);
		Gdx.app.getApplicationListener().pause(); // the app sent to the background before the agreement
		assertEquals("", SaveWriter.prefs.getString("data", ""));
		host.tapWorld(0, -350); // PLAY, unticked
		host.tapWorld(-375, -180); // tick
		host.tapWorld(-375, -180); // untick
		host.tapWorld(0, -350);
		host.frames(200);
		assertTrue("PLAY without the agreement", SceneManager.active);
		assertFalse(SaveWriter.canSave);
		host.tapWorld(-375, -180);
		host.tapWorld(0, -350);
		assertTrue(host.framesUntil(() -> !SceneManager.active, 600));
		assertTrue(SaveWriter.canSave);
		assertEquals(-1, OptionsStore.musicOn);
		assertFalse(MusicPlayer.music.isPlaying());
		assertFalse(SaveWriter.prefs.getString("data", "").isEmpty());
	}
}
