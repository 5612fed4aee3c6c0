// Stand-in for DataEye's level reports (the analytics service is not rebuilt): logs each call.
package com.dataeye.plugin;

import android.util.Log;

public class DCLevels {
	public static void begin(String level) {
		Log.i("DataEye", "level begin " + level);
	}

	public static void complete(String level) {
		Log.i("DataEye", "level complete " + level);
	}

	public static void fail(String level, String reason) {
		Log.i("DataEye", "level fail " + level + " " + reason);
	}
}
