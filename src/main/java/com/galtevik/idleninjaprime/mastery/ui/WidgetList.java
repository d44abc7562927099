/*
 * Applies one Lifecycle call to every element: hideAll calls onStop, updateAll calls onDraw and
 * showAll calls onDrawLabels. Each element is cast when the call is made, so an element that is
 * not a Lifecycle throws a ClassCastException. The size is read once before each loop.
 */
package com.galtevik.idleninjaprime.mastery.ui;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.Lifecycle;

// Provides batch operations to an Array filled with Widget objects
public class WidgetList<T> extends Array<T> {
	public WidgetList(boolean ordered, int capacity) {
		super(ordered, capacity);
	}
	public void hideAll() {
		for (int i = 0, s = size; i < s; i++)
			((Lifecycle)super.get(i)).onStop();
	} // END HIDEALL//--------------------------------------------------------
	
	public void updateAll() {
		for (int i = 0, s = size; i < s; i++)
			((Lifecycle)super.get(i)).onDraw();
	} // END UPDATEALL//-----------------------------------------------------
	
	public void showAll() {
		for (int i = 0, s = size; i < s; i++)
			((Lifecycle)super.get(i)).onDrawLabels();
	} // END SHOWALL//--------------------------------------------------------
} //======================================================================
