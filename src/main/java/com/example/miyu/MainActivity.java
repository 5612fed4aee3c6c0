/*
 * Drives a game SDK through a demo screen: buttons trigger login, account change, payment, exit
 * and role reporting, and each Activity lifecycle event is forwarded to MiYuGame. The login and
 * account-change callbacks write the shared uid field. The payment and role-reporting calls read
 * uid when they run. onCreate registers the SDK with a logout listener first, then shows the
 * splash and starts a login. Until a login succeeds, uid is still null when other calls read it.
 */
package com.example.miyu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.yjy.game.MiYuGame;
import com.lz.bt.wan.R;
import com.ralberen.game.lib.callback.MiYuGameCallback;
import com.ralberen.game.lib.callback.MiYuGameExitCallback;
import com.ralberen.game.lib.callback.MiYuGameLogoutListener;
import com.ralberen.game.lib.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * Null until a login or account-change success callback assigns it. Read at click time, so
	 * later calls use the most recent account.
	 */
	private String uid;

	protected void doChange() {
		// The success payload is stored as uid exactly as received, with no JSON parsing, unlike
		// doLogin.
		MiYuGame.changeAccount(MainActivity.this, new MiYuGameCallback() {
			@Override
			public void onMiYuGameCancel() {
				Util.toast(MainActivity.this, "登录取消");
			}

			@Override
			public void onMiYuGameFailure() {
				Util.toast(MainActivity.this, "登录失败");
			}

			@Override
			public void onMiYuGameSucess(String datas) {
				// This callback is the only change to uid on this path. Cancel and failure only
				// show a toast and keep the previous uid.
				uid = datas;
			}
		});
	}

	protected void doExit() {
		MiYuGame.exitGame(MainActivity.this, new MiYuGameExitCallback() {

			@Override
			public void exitGame() {
				MainActivity.this.finish();
				// finish() alone would only close this Activity. System.exit(0) then ends the
				// whole process.
				System.exit(0);
			}
		});
	}

	protected void doLogin() {
		// Cancel and failure are empty, so uid keeps whatever value it had before.
		MiYuGame.login(MainActivity.this, new MiYuGameCallback() {
			@Override
			public void onMiYuGameCancel() {
			}

			@Override
			public void onMiYuGameFailure() {
			}

			@Override
			public void onMiYuGameSucess(String datas) {
				try {
					JSONObject obj = new JSONObject(datas);
					// optInt returns 0 when "result" is missing or not numeric, so only an
					// explicit 1 updates uid. A missing "userid" would set uid to an empty string.
					if (1 == obj.optInt("result")) {
						uid = obj.optString("userid");
					}
				} catch (JSONException e) {
					// Only the JSONObject constructor throws here, on malformed text. The stack
					// trace is printed and uid is left unchanged.
					e.printStackTrace();
				}
			}
		});
	}

	protected void doPay() {
		// The third argument is the current epoch milliseconds as text, for example 1700000000000
		// becomes "1700000000000". Two taps within the same millisecond therefore produce equal
		// values. uid is passed as is and may be null.
		MiYuGame.pay(MainActivity.this, uid, System.currentTimeMillis() + "", 1, "122222", "购买游戏币", "100元宝", "元宝", "vip3", 14, "王朝", "12222", "轩辕丘", "4", "虞美人", "订单自定义参数",
				"188元宝", "海岛奇兵", new MiYuGameCallback() {
					@Override
					public void onMiYuGameCancel() {
						Util.toast(MainActivity.this, "支付取消");
					}

					@Override
					public void onMiYuGameFailure() {
						Util.toast(MainActivity.this, "支付失败");

					}

					@Override
					public void onMiYuGameSucess(String datas) {
						Util.toast(MainActivity.this, datas);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// super runs first here, and the SDK receives the same request code, result code and
		// Intent unchanged.
		MiYuGame.onActivityResult(MainActivity.this, requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The SDK is notified after the default back handling has already run.
		MiYuGame.onBackPressed(MainActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jpush_popwin_layout);
		// The SDK is registered before splash and doLogin, because both calls depend on the
		// Activity the SDK was handed here.
		MiYuGame.onCreate(MainActivity.this, new MiYuGameLogoutListener() {

			@Override
			public void onLogoutSuccess() {
				Util.toast(MainActivity.this, "登出回调");
			}
		});
		// Calling doLogin right after the splash starts a login on every creation, including
		// recreation after a configuration change.
		MiYuGame.splash(this, true);
		doLogin();

		Button btLogin = (Button) findViewById(com.longzhu.miyu.R.dimen.payeco_smaller_textsize);

		Button btChange = (Button) findViewById(com.longzhu.miyu.R.dimen.payeco_small_textsize);

		Button btPay = (Button) findViewById(com.longzhu.miyu.R.dimen.payeco_normal_textsize);

		Button btExit = (Button) findViewById(com.longzhu.miyu.R.dimen.payeco_middle_textsize);

		Button btSelectServer = (Button) findViewById(com.longzhu.miyu.R.dimen.payeco_large_textsize);

		Button btEnterGame = (Button) findViewById(com.longzhu.miyu.R.dimen.payeco_button_textsize);

		Button btLevelChange = (Button) findViewById(com.longzhu.miyu.R.dimen.payeco_pw_textsize);

		Button btCreateRole = (Button) findViewById(com.longzhu.miyu.R.dimen.payeco_larger_textsize); // 角色创建

		Button btExitGame = (Button) findViewById(com.longzhu.miyu.R.dimen.payeco_pwkeyboard_button_textsize); // 游戏退出

		btLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doLogin();
			}
		});

		btChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doChange();
			}
		});

		btPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doPay();
			}
		});

		btExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doExit();
			}
		});

		btSelectServer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// uid is read on each click, so it may be null if no login has succeeded yet.
				MiYuGame.selectServer(MainActivity.this, uid, "10", "4服-虞美人", "凡人修真2", "扩展参数", MiYuGame.SELECTSERVER);
			}

		});

		btCreateRole.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The enter, level-change and exit buttons send the same arguments. Only the
				// MiYuGame type constant differs between them.
				MiYuGame.createRole(MainActivity.this, uid, "10", "4服-虞美人", "122222222", "火腿肠里没有腿", "0", "无", "凡人修真2", "战士", "vip0", "0", "扩展参数", MiYuGame.CREATEROLE, 1234567891L, 1234567891L);
			}
		});

		btEnterGame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MiYuGame.enterGame(MainActivity.this, uid, "10", "4服-虞美人", "122222222", "火腿肠里没有腿", "0", "无", "凡人修真2", "战士", "vip0", "0", "扩展参数", MiYuGame.ENTERGAME, 1234567891L, 1234567891L);
			}
		});

		btLevelChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MiYuGame.levelChange(MainActivity.this, uid, "10", "4服-虞美人", "122222222", "火腿肠里没有腿", "0", "无", "凡人修真2", "战士", "vip0", "0", "扩展参数", MiYuGame.LEVELCHANGE, 1234567891L, 1234567891L);
			}
		});

		btExitGame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MiYuGame.exitGame(MainActivity.this, uid, "10", "4服-虞美人", "122222222", "火腿肠里没有腿", "0", "无", "凡人修真2", "战士", "vip0", "0", "扩展参数", MiYuGame.EXITGAME, 1234567891L, 1234567891L);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Each lifecycle override from here on notifies the SDK before calling super.
		MiYuGame.onDestroy(MainActivity.this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		MiYuGame.onNewIntent(intent, MainActivity.this);
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		MiYuGame.onPause(MainActivity.this);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		MiYuGame.onRestart(MainActivity.this);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		MiYuGame.onResume(MainActivity.this);
		super.onResume();
	}

	@Override
	protected void onStart() {
		MiYuGame.onStart(MainActivity.this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		MiYuGame.onStop(MainActivity.this);
		super.onStop();
	}

}
