/*
 * Turns libGDX input events into static fields, and updateState, called once per frame, moves the
 * buffered "new" values into current and previous ones and clears the buffers. Only pointer 0 is
 * tracked. A down or drag is stored in s_TouchPhase only while it is still NONE, and an up that
 * arrives after a down in the same frame waits for the next frame through pendingUp. Y is flipped
 * with s_ScreenHeight so it grows upward, so s_ScreenHeight must be set before touches arrive.
 */
package com.galtevik.idleninjaprime.engine;

import com.badlogic.gdx.Input;

public class InputHandler implements com.badlogic.gdx.InputProcessor
{

	public static float s_PrevTouchX = 0.0f;
	public static float s_PrevTouchY = 0.0f;
	public static float s_PrevTouchX0 = 0.0f;
	public static float s_PrevTouchY0 = 0.0f;

	
	public static float s_TouchX = 0.0f;
	public static float s_TouchY = 0.0f;
	public static float s_TouchX0 = 0.0f;
	public static float s_TouchY0 = 0.0f;
	public static float s_NewTouchX = 0.0f;
	public static float s_NewTouchY = 0.0f;
	public static float s_NewTouchX0 = 0.0f;
	public static float s_NewTouchY0 = 0.0f;
	public static TouchPhase s_TouchPhase = TouchPhase.NONE;
	public static NavButton s_KeyAction = NavButton.NONE;

	public static TouchPhase s_TouchState = TouchPhase.NONE;
	public static boolean s_Touch = false;
	public static NavButton s_PrevKeyAction = NavButton.NONE;
	public static float s_Scroll = 0;

	public static boolean s_Click;

	public static boolean s_TouchActive = false;
	public static boolean s_TouchEnd = false;

	public static boolean s_Back = false;
	public static boolean s_BackPrevious = false;

	public static boolean releaseRequested = false;
	private static boolean releaseHandled = false;

	public static int s_ScreenHeight = 0;
	public static int s_ScreenTop = 0;

	private static boolean pendingUp = false;

	public static void updateState()
	{
		// A buffered DOWN that follows a DRAG frame is reported as UP, which ends the earlier
		// gesture. That DOWN is not reported in a later frame.
		boolean genuineUp = s_TouchState == TouchPhase.DRAG && s_TouchPhase == TouchPhase.DOWN;

		if(genuineUp)
			s_TouchState = TouchPhase.UP;
		else
			s_TouchState = s_TouchPhase;

		s_PrevKeyAction = s_KeyAction;
		s_PrevTouchX = s_TouchX;
		s_PrevTouchY = s_TouchY;
		s_TouchX = s_NewTouchX;
		s_TouchY = s_NewTouchY;

		// Touch-down sets s_Scroll to -uiScale, so it reads 0 on the press frame, then uiScale,
		// 2*uiScale and so on, counting frames in units of uiScale.
		s_Scroll += SharedAssets.uiScale;


		s_PrevTouchX0 = s_TouchX0;
		s_PrevTouchY0 = s_TouchY0;
		s_TouchX0 = s_NewTouchX0;
		s_TouchY0 = s_NewTouchY0;

		s_BackPrevious = s_Back;
		s_Back = false;

		// The buffers are cleared after being read because the handlers only write into them while
		// they are NONE.
		s_TouchPhase = TouchPhase.NONE;
		s_KeyAction = NavButton.NONE;
		
		// An up that could not be stored last frame becomes this frame's buffered phase, unless
		// this frame has already resolved to UP.
		if(pendingUp && s_TouchState != TouchPhase.UP)
			s_TouchPhase = TouchPhase.UP;
		
		pendingUp = false;

		if(s_TouchState == TouchPhase.DOWN)
			s_Touch = true;
		else if(s_TouchState == TouchPhase.UP)
			s_Touch = false;

		// Touch state stays cleared until the first touch-down has been seen.
		if(!s_TouchActive)
		{
			s_TouchState = TouchPhase.NONE;
			s_Touch = false;
		}
	}

	@Override
	public boolean keyTyped(char character)
	{
		// The escape character counts as back, in the same way as the BACK key.
		if(character == '\u001b')
			s_Back = true;
		return false;
	}

	@Override
	public boolean keyDown(int keycode)
	{
		// Once HOME or MENU is recorded, all later keys this frame, BACK included, are ignored
		// until updateState clears s_KeyAction.
		if(s_KeyAction != NavButton.NONE)
			return false;

		if(keycode == Input.Keys.BACK)
			s_Back = true;
		else if(keycode == Input.Keys.HOME)
			s_KeyAction = NavButton.HOME;
		else if(keycode == Input.Keys.MENU) 
			s_KeyAction = NavButton.MENU;

		// Returning false leaves the event unconsumed for any other processor.
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		// libGDX counts y from the top, and this flip makes it count from the bottom.
		y = s_ScreenHeight - y;
		
		if(pointer == 0)
		{
			if(s_TouchPhase == TouchPhase.NONE)
			{
				s_NewTouchX = x;
				s_NewTouchY = y;
				s_TouchPhase = TouchPhase.DRAG;
				s_TouchEnd = false;
			}
		}
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		y = s_ScreenHeight - y;
		
		if(pointer == 0)
		{
			if(s_TouchPhase == TouchPhase.NONE)
			{			
				s_NewTouchX = x;
				s_NewTouchY = y;
				s_TouchPhase = TouchPhase.DOWN;

				// Starts the counter one step below zero. See updateState.
				s_Scroll = -SharedAssets.uiScale;

				s_TouchActive = true;
			}
		}
		return false;
	}
	
	@Override
	public boolean keyUp(int keycode)
	{
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		y = s_ScreenHeight - y;
		
		// A release request clears s_Click on the next touch-up from any pointer. releaseHandled
		// is not cleared in this class, so only the first request has this effect.
		if(releaseRequested && !releaseHandled)
		{
			s_Click = false;
			releaseRequested = false;
			releaseHandled = true;
		}
		if(pointer == 0)
		{
			// An up replaces a buffered drag or fills an empty slot. If a down is already
			// buffered, the up is deferred instead.
			if(s_TouchPhase == TouchPhase.NONE || s_TouchPhase == TouchPhase.DRAG)
			{
				s_NewTouchX = x;
				s_NewTouchY = y;
				s_TouchPhase = TouchPhase.UP;
			}
			else if(s_TouchState != TouchPhase.UP)
			{
				pendingUp = true;
			}

			s_TouchEnd = true;

			
		}
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}
}
