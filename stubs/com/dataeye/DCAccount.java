// Stand-in for DataEye's account reports (the analytics service is not rebuilt): logs each call.
package com.dataeye;

import android.util.Log;

public class DCAccount {
	public static void setGameServer(String server) {
		Log.i("DataEye", "setGameServer " + server);
	}

	public static void setLevel(int level) {
		Log.i("DataEye", "setLevel " + level);
	}

	public static void login(String accountId) {
		Log.i("DataEye", "login " + accountId);
	}
}
