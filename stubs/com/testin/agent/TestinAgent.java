// Stand-in for the Testin crash-report agent (the crash service is not rebuilt): logs each call.
package com.testin.agent;

import android.content.Context;
import android.util.Log;

public class TestinAgent {
	public static void init(Context context) {
		Log.i("Testin", "init");
	}

	public static void uploadException(Context context, String tag, Throwable throwable) {
		Log.i("Testin", "uploadException " + tag + " " + throwable.getMessage());
	}

	public static void setUserInfo(String user) {
		Log.i("Testin", "setUserInfo " + user);
	}
}
