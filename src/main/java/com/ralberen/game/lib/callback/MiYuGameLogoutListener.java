/*
 * A single-method listener called once a logout has succeeded.
 */
package com.ralberen.game.lib.callback;

public interface MiYuGameLogoutListener {
	void onLogoutSuccess();
}
