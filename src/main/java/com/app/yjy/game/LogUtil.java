/*
 * Reads app-level flags and strings from the manifest's application meta-data and prints debug
 * lines under the fixed tag MiYu. The isDebug switch governs both halves: when it is true, showLog
 * prints nothing and getMetaData returns null without touching the package manager. The three
 * boolean readers each repeat the same lookup with their own key and fallback. The pay and submit
 * dumpers route every line through showLog, so they go silent along with it.
 */
package com.app.yjy.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class LogUtil {
	public static boolean isDebug = false;// 为true时关闭日志输出与meta-data读取
	public static final String TAG = "MiYu";
	
	/**
	 * 读取AndroidManifest.xml中指定meta-data的值，key含gameId时按int读取
	 */
	public static String getMetaData(Context context,String key){
		// In debug mode the result is null, which differs from the empty string returned when the
		// package lookup throws.
		if(isDebug){
			return null;
		}
		ApplicationInfo applicationInfo;
		String data = "";
		try {
			applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Keys containing gameId are read with getInt and turned into text, e.g. a stored 1024
			// comes back as "1024"; Bundle.getInt yields 0 for a missing key, so the result is
			// then "0" rather than null. Other keys use getString, which gives null when absent.
			if(key.contains("gameId")){
				data = applicationInfo.metaData.getInt(key)+"";
			}else{
				data = applicationInfo.metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static boolean isFinish(Context context){
		ApplicationInfo applicationInfo;
		// The initial true survives only when the package lookup throws; a manifest without the
		// isFinish key yields false.
		boolean data = true;
		try {
			applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			data = applicationInfo.metaData.getBoolean("isFinish",false);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static boolean isOneNineGameSplash(Context context){
		ApplicationInfo applicationInfo;
		// Unlike isFinish, both the lookup-failure value and the missing-key default here are
		// true.
		boolean data = true;
		try {
			applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			data = applicationInfo.metaData.getBoolean("isOneNineGameSplash",true);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static boolean isScreenOrientation(Context context){
		ApplicationInfo applicationInfo;
		// Same pattern as isOneNineGameSplash: true on lookup failure and true when the key is
		// absent.
		boolean data = true;
		try {
			applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			data = applicationInfo.metaData.getBoolean("isScreenOrientation",true);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	
	public static void showLog(String message) {
		if (!isDebug)
			Log.d(TAG, message);
	}
	
	public static void showLogOfPay(String uid,String orderid,int amount,String productId,String productDesc,String productName,String yuanbao,String vip,int level,String partyName,String roleId,String roleName,String serviceId,String serviceName,String content,String balance) {
		
		// Each field goes out as its own showLog call between start and end markers; serviceId is
		// printed under the label serverId.
		showLog("19you - pay()");
		showLog("--------*** Start ***--------");
		showLog("uid = " + uid);
		showLog("orderId = " + orderid);
		showLog("amount = " + amount);

		showLog("productId = " + productId);
		showLog("productDesc = " + productDesc);
		showLog("productName = " + productName);
		
		showLog("yuanbao = " + yuanbao);
		showLog("vip = " + vip);
		showLog("level = " + level);
		showLog("partyName = " + partyName);
		showLog("roleId = " + roleId);
		showLog("roleName = " + roleName);
		showLog("serverId = " + serviceId);
		showLog("serverName = " + serviceName);
		showLog("content = " + content);
		showLog("balance = " + balance);
		showLog("---------*** End ***---------");
	}
	
	public static void showLogOfSubmitData(String uid, String serviceId, String serviceName,
			String roleId, String roleName, String level, String partyName,
			String gameName, String roleType, String vip, String gameMoney, int action,long roleCTime,long rolechangeTime) {
		showLog("19you - submitData()");
		showLog("--------*** Start ***--------");
		showLog("uid = " + uid);
		showLog("serviceid = " + serviceId);
		showLog("serviceName = " + serviceName);
		showLog("roleId = " + roleId);
		showLog("roleName = " + roleName);
		showLog("level = " + level);
		showLog("partyName = " + partyName);
		showLog("gameName = " + gameName);
		showLog("roleType = " + roleType);
		showLog("vip = " + vip);
		showLog("gamemoney = " + gameMoney);
		showLog("action = " + action);
		showLog("roleCTime = " + roleCTime);
		showLog("rolechangeTime = " + rolechangeTime);
		showLog("---------*** End ***---------");
	}
	
	public static void showMetaDatas(Context context,String[] datas){
		// Nothing is printed when isDebug is true; otherwise a string key missing from the
		// manifest shows as Null, while a missing gameId key shows as 0.
		if (!isDebug) {
			for(String key : datas){
				String value = getMetaData(context,key);
				showLog("meta-data ： "+key+" = "+(value == null ? "Null" : value));
			}
		}
	}
	
}
