// Stand-in for DataEye's remote parameters: none are fetched here, so every key answers its default.
package com.dataeye;

import android.util.Log;

public class DCConfigParams {
	public static void update() {
		Log.i("DataEye", "update");
	}

	public static String getParameterString(String key, String defaultValue) {
		Log.i("DataEye", "getParameterString " + key);
		return defaultValue;
	}
}
