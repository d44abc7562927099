/*
 * Holds the active slot; setting it always reassigns systems through SystemTable, and refresh
 * reapplies the current value.
 */
package com.galtevik.idleninjaprime.progress;

import com.galtevik.idleninjaprime.world.systems.SystemTable;

public class Slot {

	public static int slot;
	
	public static void refresh() {
		setSlot(Slot.slot);
	}
	
	public static void setSlot(int slot) {
		Slot.slot = slot;
		SystemTable.assignSystems();
	}
}
