/*
 * Adapts Manager's payment listener to the game callback: success is reported with the fixed
 * message 支付成功, and cancellation produces no callback.
 */
package com.app.yjy.game;

import com.ralberen.game.lib.callback.MiYuGameCallback;
import com.tz.sdk.listener.PayListener;

class PayCallbackListener implements PayListener{
	
	private final MiYuGameCallback callback;
	
	

	PayCallbackListener(  MiYuGameCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onPayCancel() {
		
	}

	@Override
	public void onPaySuccess() {
		callback.onMiYuGameSucess("支付成功");
	}
	
}
