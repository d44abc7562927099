package com.galtevik.idleninjaprime;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.galtevik.idleninjaprime.atlas.ScreenLayout;
import com.galtevik.idleninjaprime.battle2.HudLayout;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.intro.SceneManager;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.MissionManager;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Host stand-in: plays the part of the device's GL thread for AndroidLauncher under Robolectric. No surface
 * arrives there, so the renderer callbacks are called on the main thread, and GL20 is a renderer stand-in that
 * answers libGDX's queries (shaders compile, textures get ids) and draws nothing.
 */
public final class GameHost {
	public static final int WIDTH = 1920, HEIGHT = 1080;

	private static final GL10 GL = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
		(proxy, method, args) -> {
			if (method.getName().equals("glGetString")) return (Integer)args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0 (host)" : "host";
			if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
			if (method.getName().equals("equals")) return proxy == args[0];
			if (method.getReturnType() == boolean.class) return false;
			if (method.getReturnType() == int.class) return 0;
			return null;
		});

	private static GameHost session;

	public final AndroidLauncher launcher;

	private GameHost (AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	/** Starts AndroidLauncher (onCreate, onResume) and the surface: GameListener.create() runs. */
	public static GameHost start () {
		ShadowLog.stream = System.out;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		GameHost host = new GameHost(Robolectric.buildActivity(AndroidLauncher.class).setup().get());
		AndroidGraphics graphics = host.graphics();
		graphics.onSurfaceCreated(GL, (EGLConfig)null);
		GL20 gl = renderer(graphics.getGL20());
		graphics.setGL20(gl);
		Gdx.gl = Gdx.gl20 = gl;
		graphics.onSurfaceChanged(GL, WIDTH, HEIGHT);
		return host;
	}

	/**
	 * The game of this JVM, started on first use and run past the splash. The game keeps its state in statics, so a
	 * JVM holds one game (surefire forks one JVM per test class): the tests of a class share one session.
	 */
	public static GameHost session () {
		// Robolectric resets its media player stand-in after each test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		if (session == null) {
			session = start();
			// The atlas loads on libGDX's loader thread and the splash keeps a minimum time: frames at about 60 a second.
			long end = System.currentTimeMillis() + 60000;
			while (!SharedAssets.splashDone && System.currentTimeMillis() < end) {
				session.frame();
				try {
					Thread.sleep(15);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
			if (!SharedAssets.splashDone) throw new AssertionError("loading never ended");
		}
		return session;
	}

	/** The session, past the first-run intro: skip it and accept the agreement, as a new player does. */
	public static GameHost playing () {
		GameHost host = session();
		if (SceneManager.active) {
			host.frames(30);
			host.tapWorld(0, 0); // the pause menu
			host.tapWorld(ScreenTouch.halfViewWidth - 250, -ScreenTouch.halfViewHeight + 100); // Skip
			host.frames(120);
			host.tapWorld(-375, -180); // the agreement box
			host.tapWorld(0, -350); // PLAY
			if (!host.framesUntil(() -> !SceneManager.active, 600)) throw new AssertionError("the intro never ended");
		}
		host.frames(10);
		return host;
	}

	/**
	 * The session past the intro and the opening tutorial (Purpose, Cores), whose dialogs halt play and take every
	 * tap: each step is done by the taps it asks for (the wheel's slots, then the top-left HUD panel to recall).
	 */
	public static GameHost pastOpening () {
		GameHost host = playing();
		for (int i = 0; i < 200 && MissionManager.index < 2; i++) {
			host.frames(30);
			if (!DialogController.active || DialogController.revealing) continue;
			int step = Mission.completed;
			if (!ScriptPlayer.isFinished() || step == 4) host.tapWorld(0, 0);
			else if (MissionManager.index == 0) host.tapWorld(WheelView.sectors.get(step - 2).posX, WheelView.sectors.get(step - 2).posY);
			else host.tapWorld(HudLayout.panel.x, HudLayout.panel.y);
		}
		if (!host.framesUntil(() -> MissionManager.index >= 2 && !DialogController.active, 300))
			throw new AssertionError("the opening tutorial never ended");
		return host;
	}

	public AndroidGraphics graphics () {
		return (AndroidGraphics)launcher.getGraphics();
	}

	/**
	 * One frame: queued runnables, input events, then GameListener.render(); then what the SDKs and the launcher posted
	 * to Android's main thread (callbacks, toasts, dialogs), which runs beside the GL thread on a device.
	 */
	public void frame () {
		graphics().onDrawFrame(GL);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames (int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	/** Runs frames until the condition holds; false if it never did within the limit. */
	public boolean framesUntil (java.util.function.BooleanSupplier condition, int limit) {
		for (int i = 0; i < limit; i++) {
			if (condition.getAsBoolean()) return true;
			frame();
		}
		return condition.getAsBoolean();
	}

	/** A finger down at (x, y) in screen pixels (y down), seen by the game on the next frame. */
	public void touchDown (float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void touchUp (float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap: down, a frame, up, a frame. */
	public void tap (float x, float y) {
		touchDown(x, y);
		frame();
		touchUp(x, y);
		frame();
	}

	/** A tap at a point of the game's design space (origin at the screen centre, y up). */
	public void tapWorld (float x, float y) {
		tap(toScreenX(x), toScreenY(y));
	}

	public static float toScreenX (float x) {
		return x / ScreenLayout.zoom + WIDTH / 2f;
	}

	public static float toScreenY (float y) {
		return HEIGHT / 2f - y / ScreenLayout.zoom;
	}

	private void touch (int action, float x, float y) {
		long time = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
		AndroidLauncher.gameView.dispatchTouchEvent(event);
		event.recycle();
	}

	private static GL20 renderer (GL20 real) {
		int[] ids = {1000};
		return (GL20)Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			switch (method.getName()) {
			case "glGetString":
				return (Integer)args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0 (host)" : (Integer)args[0] == GL20.GL_EXTENSIONS ? "" : "host";
			case "glGetShaderiv": case "glGetProgramiv": {
				int name = (Integer)args[1];
				((IntBuffer)args[2]).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			}
			case "glGetIntegerv":
				((IntBuffer)args[1]).put(0, (Integer)args[0] == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
				return null;
			case "glGetShaderInfoLog": case "glGetProgramInfoLog": return "";
			case "glGenBuffer": case "glGenRenderbuffer": case "glGenFramebuffer": case "glGenTexture":
			case "glGetUniformLocation": return ++ids[0];
			case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
			case "hashCode": return System.identityHashCode(proxy);
			case "equals": return proxy == args[0];
			default:
				try {
					return method.invoke(real, args);
				} catch (java.lang.reflect.InvocationTargetException e) {
					throw e.getCause();
				}
			}
		});
	}
}
