// Stand-in for the DataEye analytics agent (the analytics service is not rebuilt): logs each call.
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {
	public static void setReportMode(int mode) {
		Log.i("DataEye", "setReportMode " + mode);
	}

	public static void onResume(Context context) {
		Log.i("DataEye", "onResume");
	}

	public static void onPause(Context context) {
		Log.i("DataEye", "onPause");
	}

	public static void onKillProcessOrExit() {
		Log.i("DataEye", "onKillProcessOrExit");
	}
}
