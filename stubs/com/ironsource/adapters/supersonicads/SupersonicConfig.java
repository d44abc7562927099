// Stand-in for ironSource's SupersonicConfig.
package com.ironsource.adapters.supersonicads;

public class SupersonicConfig {
	private static final SupersonicConfig config = new SupersonicConfig();

	public static SupersonicConfig getConfigObj() {
		return config;
	}

	/**
	 * Ignored here, unlike ironSource.
	 */
	public void setClientSideCallbacks(boolean clientSideCallbacks) {
	}
}
