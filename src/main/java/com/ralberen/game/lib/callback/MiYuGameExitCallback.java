/*
 * A single-method callback for the exit event.
 */
package com.ralberen.game.lib.callback;

public interface MiYuGameExitCallback {
	void exitGame();
}
