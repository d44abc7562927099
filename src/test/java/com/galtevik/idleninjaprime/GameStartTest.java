package com.galtevik.idleninjaprime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galtevik.idleninjaprime.core.StartupLoader;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.intro.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher starts the game, the splash runs the loading tasks and a new game begins with its intro. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void loadingEndsInTheGame () {
		GameHost host = GameHost.session();
		assertTrue(StartupLoader.initialized);
		assertTrue(StartupLoader.minTimeElapsed);
		assertNotNull(SharedAssets.atlas);
		assertTrue("a new game starts with the intro", SceneManager.active);
		GameHost.playing();
		assertFalse(SceneManager.active);
		// About five minutes of play.
		host.frames(18000);
	}
}
