// Stand-in for DataEye's event reports (the analytics service is not rebuilt): logs each call.
package com.dataeye;

import android.util.Log;

public class DCEvent {
	public static void onEvent(String id) {
		Log.i("DataEye", "onEvent " + id);
	}

	public static void onEventBegin(String id) {
		Log.i("DataEye", "onEventBegin " + id);
	}

	public static void onEventEnd(String id) {
		Log.i("DataEye", "onEventEnd " + id);
	}

	public static void onEventDuration(String id, long duration) {
		Log.i("DataEye", "onEventDuration " + id + " " + duration);
	}
}
