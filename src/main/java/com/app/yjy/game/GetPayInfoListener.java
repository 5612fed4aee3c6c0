/*
 * Turns the order server's reply into a call to success or exception, and counts an order as
 * accepted only when the reply parses as JSON with result 1.
 */
package com.app.yjy.game;

import com.ralberen.game.lib.callback.MiYuGameCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单结果：服务器接受的订单把 orderid 交给 success，拒绝或请求失败交给 exception
 */
public abstract class GetPayInfoListener implements MiYuGameCallback {

	public abstract void success(String cpOrderId);

	public abstract void exception(String msg);

	@Override
	public void onMiYuGameSucess(String msg) {
		try {
			JSONObject json = new JSONObject(msg);
			// optInt gives 0 when result is absent, so a reply without it is a rejection; a reply
			// that is not JSON reaches exception as its raw text.
			if (1 == json.optInt("result")) {
				success(json.optString("orderid"));
			} else {
				exception(json.optString("msg"));
			}
		} catch (JSONException e) {
			exception(msg);
		}
	}

	@Override
	public void onMiYuGameFailure() {
		exception("下单失败");
	}

	@Override
	public void onMiYuGameCancel() {
	}
}
