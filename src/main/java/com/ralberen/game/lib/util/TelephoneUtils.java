/*
 * Static getters for device information. Each call asks the system again, and nothing is cached.
 * Lookups that can throw, for example when a permission is missing, return an empty string or 0
 * instead. The screen, model and API-level getters have no such guard.
 */
package com.ralberen.game.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息；系统拒绝提供的信息返回空值
 */
public class TelephoneUtils {

	public static String getDeviceId(Context context) {
		try {
			// Settings.Secure.getString can also return null without throwing when the value is
			// unset, so callers may see null as well as "".
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMEI(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMSI(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMacAddress(Context context) {
		try {
			// Reaches the Wi-Fi service through the application context rather than the context
			// passed in.
			return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMachineName() {
		return Build.MODEL;
	}

	public static String getNetWorkType(Context context) {
		try {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// No active network gives an empty string rather than null.
			return info == null ? "" : info.getTypeName();
		} catch (Exception e) {
			return "";
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getApiLevel() {
		return Build.VERSION.SDK_INT;
	}

	/** 第一个非回环的 IPv4 地址 */
	public static String getPhoneIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Four address bytes means IPv4. The first match in the system's interface
					// order wins, so on a device with several networks the result follows that
					// order.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		// Also reached when no interface has a non-loopback IPv4 address.
		return "";
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// 0 when the package lookup fails.
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** 应用id */
	public static String getAId(Context context) {
		// Both id getters only forward to Util, so their values and their behaviour on failure
		// come from there.
		return Util.getAppId(context);
	}

	/** 产品id */
	public static String getPId(Context context) {
		return Util.getPayId(context);
	}
}
