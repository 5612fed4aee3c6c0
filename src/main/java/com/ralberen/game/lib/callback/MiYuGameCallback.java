/*
 * Three outcomes of a request: success with the reply text, failure, or cancel.
 */
package com.ralberen.game.lib.callback;

public interface MiYuGameCallback {
	void onMiYuGameSucess(String msg);

	void onMiYuGameFailure();

	void onMiYuGameCancel();
}
