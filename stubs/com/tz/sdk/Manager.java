// Stand-in for the channel's sign-in and billing SDK (the channel's service is not rebuilt):
// login signs in a new guest at once, pay answers unpaid unless a test has called setPaid(true),
// exitGame confirms at once, and the reports and lifecycle calls log what they got.
package com.tz.sdk;

import android.content.Context;
import android.util.Log;

import com.tz.sdk.bean.PayInfo;
import com.tz.sdk.bean.User;
import com.tz.sdk.listener.ExitGame;
import com.tz.sdk.listener.LoginListener;
import com.tz.sdk.listener.LogoutListener;
import com.tz.sdk.listener.PayListener;

import java.util.Random;
import java.util.UUID;

public class Manager {
	private static final String TAG = "tzsdk";
	private static final Random random = new Random();
	private static boolean paid = false;

	/** For tests only: whether the next payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void init(Context context, LogoutListener listener) {
		Log.i(TAG, "init " + context.getClass().getName());
	}

	public static void splash(Context context, boolean showNow) {
		Log.i(TAG, "splash showNow=" + showNow);
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void login(Context context, LoginListener listener) {
		User user = new User(100000 + random.nextInt(900000), UUID.randomUUID().toString().replace("-", ""));
		Log.i(TAG, "login guest " + user.getId());
		listener.onLoginSucess(user);
	}

	public static void pay(Context context, PayInfo payInfo, PayListener listener) {
		Log.i(TAG, "pay " + payInfo + " paid=" + paid);
		if (paid) {
			listener.onPaySuccess();
		} else {
			listener.onPayCancel();
		}
	}

	public static void exitGame(Context context, ExitGame exitGame) {
		Log.i(TAG, "exitGame");
		exitGame.exitGame();
	}

	public static void createRole(Context context, String serverId, String serverName, String roleId, String roleName, String level,
			String party, String vip, String gameMoney, int action, String roleCTime, String roleChangeTime) {
		report("createRole", serverId, serverName, roleId, roleName, level, party, vip, gameMoney, action, roleCTime, roleChangeTime);
	}

	public static void enterGame(Context context, String serverId, String serverName, String roleId, String roleName, String level,
			String party, String vip, String gameMoney, int action, String roleCTime, String roleChangeTime) {
		report("enterGame", serverId, serverName, roleId, roleName, level, party, vip, gameMoney, action, roleCTime, roleChangeTime);
	}

	public static void levelChange(Context context, String serverId, String serverName, String roleId, String roleName, String level,
			String party, String vip, String gameMoney, int action, String roleCTime, String roleChangeTime) {
		report("levelChange", serverId, serverName, roleId, roleName, level, party, vip, gameMoney, action, roleCTime, roleChangeTime);
	}

	private static void report(String name, Object... values) {
		StringBuilder sb = new StringBuilder(name);
		for (Object value : values) {
			sb.append(' ').append(value);
		}
		Log.i(TAG, sb.toString());
	}
}
