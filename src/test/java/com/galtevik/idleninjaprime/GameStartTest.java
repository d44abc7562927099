package com.galtevik.idleninjaprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galtevik.idleninjaprime.core.StartupLoader;
import com.galtevik.idleninjaprime.engine.SharedAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A1: the launcher starts the game, the splash runs the loading tasks and the game takes over. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void loadingEndsInTheGame () {
		GameHost host = GameHost.start();
		boolean done = host.framesUntil(() -> SharedAssets.splashDone, 3000); System.out.println("TASK " + StartupLoader.taskQueue.indexOf(StartupLoader.currentTask, true)); assertTrue("splash never ended", done);
		host.frames(60);
		assertTrue(StartupLoader.initialized);
		assertTrue(StartupLoader.minTimeElapsed);
		host.frames(1200);
	}
}
