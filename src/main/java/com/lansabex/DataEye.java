/*
 * Caches a player's role and zone details in static fields, then reports the login to DCAccount on
 * the UI thread of the activity that Liblyt.init stores in context.
 */
package com.lansabex;

import com.dataeye.DCAccount;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DataEye {
	public static Cocos2dxActivity context = null;
	public static String roleId = "";	
	public static String roleName = "";
	public static String roleLevel = "";
	public static int zoneId = 0;
	public static String zoneName = "";
	
	/**
	 * 提交角色登录数据
	 */
	public static void post(String roleId,String roleName,String roleLevel,float _zoneId ,String zoneName){
		DataEye.roleId = roleId;
		DataEye.roleName = roleName;
		DataEye.roleLevel = roleLevel;
		// The cast truncates toward zero, so a zone of 3.7 is stored as 3.
		DataEye.zoneId = (int)_zoneId;
		DataEye.zoneName = zoneName;
		context.runOnUiThread(new Runnable(){			
			@Override
			public void run() {
				DCAccount.setGameServer(zoneName);
				DCAccount.setLevel(Integer.parseInt(roleLevel));
				DCAccount.login(roleId);
			}
		});
	}
}
