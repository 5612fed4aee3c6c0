/*
 * Adapts the MiYuGame callback to login checks: a success hands the raw reply on as the token with
 * empty extras, a failure becomes a fixed message, and a cancel is ignored.
 */
package com.app.yjy.game;

import com.ralberen.game.lib.callback.MiYuGameCallback;

/**
 * 登录校验结果：服务器的应答原样作为 access_token 交给 success，请求失败交给 exception
 */
public abstract class CheckLoginListener implements MiYuGameCallback {

	public abstract void success(String access_token, String extrasParams);

	public abstract void exception(String msg);

	@Override
	public void onMiYuGameSucess(String msg) {
		success(msg, "");
	}

	@Override
	public void onMiYuGameFailure() {
		exception("登录校验失败");
	}

	@Override
	public void onMiYuGameCancel() {
	}
}
