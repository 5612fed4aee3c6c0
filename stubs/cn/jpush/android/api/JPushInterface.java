// Stand-in for the JPush client (the push service is not rebuilt): logs each call.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
	/**
	 * Only logs; real JPush restarts stopped push here.
	 */
	public static void resumePush(Context context) {
		Log.i("JPush", "resumePush");
	}

	public static void stopPush(Context context) {
		Log.i("JPush", "stopPush");
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		Log.i("JPush", "setAliasAndTags " + alias + " " + tags);
	}
}
