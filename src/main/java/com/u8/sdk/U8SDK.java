/*
 * A process-wide singleton, created lazily on the first getInstance. init must run before getAppID
 * or runOnMainThread, because both use fields that only init sets. Events reach the game's
 * listener, and lifecycle calls reach the plugin's callback, only while one is set; until then
 * they are dropped without error.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;

/**
 * The SDK core: keeps the game activity and the SDK parameters, creates the user and pay plugins,
 * and hands events to the game's listener and the activity's lifecycle to the plugin's callback.
 */
public class U8SDK {
	private static U8SDK instance;
	/**
	 * The activity passed to init; runOnMainThread posts through it.
	 */
	private Activity context;
	private SDKParams sdkParams;
	private IU8SDKListener listener;
	private IActivityCallback activityCallback;

	private U8SDK() {

	}

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	/**
	 * The parameters are read before the plugins are created, as MYUser's constructor reads them.
	 */
	public void init(Activity context) {
		this.context = context;
		try {
			// GET_META_DATA is needed for metaData to be filled. Without it the Bundle is null and
			// every parameter reads as null.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			sdkParams = new SDKParams(info.metaData);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The user plugin is created first, then the pay plugin, and each replaces any plugin from
		// an earlier init.
		U8User.getInstance().init(new MYUser(context));
		U8Pay.getInstance().init(new MYPay(context));
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public String getAppID() {
		// Reads the manifest key AppID; null when it is absent.
		return sdkParams.getString("AppID");
	}

	public void setSDKListener(IU8SDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(IActivityCallback callback) {
		this.activityCallback = callback;
	}

	public void onResult(int code, String msg) {
		// Logged even when no listener is set, so every result still shows in the log.
		Log.d("U8SDK", "onResult " + code + " " + msg);
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}

	public void onLogout() {
		if (listener != null) {
			listener.onLogout();
		}
	}

	public void onLoginResult(LoginResult result) {
		if (listener != null) {
			listener.onLoginResult(result);
		}
	}

	public void runOnMainThread(Runnable runnable) {
		// runOnUiThread runs the task at once on the UI thread and posts it from any other thread.
		context.runOnUiThread(runnable);
	}

	/**
	 * Every lifecycle forwarder checks the callback first, so calls made before
	 * setActivityCallback do nothing.
	 */
	public void onCreate() {
		if (activityCallback != null) {
			activityCallback.onCreate();
		}
	}

	public void onStart() {
		if (activityCallback != null) {
			activityCallback.onStart();
		}
	}

	public void onRestart() {
		if (activityCallback != null) {
			activityCallback.onRestart();
		}
	}

	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume();
		}
	}

	public void onPause() {
		if (activityCallback != null) {
			activityCallback.onPause();
		}
	}

	public void onStop() {
		if (activityCallback != null) {
			activityCallback.onStop();
		}
	}

	public void onDestroy() {
		if (activityCallback != null) {
			activityCallback.onDestroy();
		}
	}

	public void onNewIntent(Intent intent) {
		if (activityCallback != null) {
			activityCallback.onNewIntent(intent);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) {
			activityCallback.onActivityResult(requestCode, resultCode, data);
		}
	}
}
