package com.taldalia.sdk.platform;

/** Called when the channel has no exit dialog of its own: the game shows its own. */
public interface TaldaLiaExitListener {

	/**
	 * The game shows its own exit prompt and decides whether to quit.
	 */
	void onGameExit();
}
