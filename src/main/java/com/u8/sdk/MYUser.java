/*
 * Implements the user plugin on top of MYSDK: construction immediately initializes MYSDK with
 * U8SDK's params and advertises supported features, and each user action forwards to the MYSDK
 * singleton.
 */
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.plugin.U8User;

public class MYUser extends U8UserAdapter{

	private Activity context;

	public MYUser(Activity context) {
		super();
		this.context = context;
		initSDK();
	}

	public void initSDK(){
		Log.d("longzhu", "longzhu init");
		MYSDK.getInstance().initSDK(context,U8SDK.getInstance().getSDKParams());
		// Logout is advertised as unsupported, while account center, exit and extra data are
		// supported.
		U8User.getInstance().setSupport("logout", false);
		U8User.getInstance().setSupport("showAccountCenter", true);
		U8User.getInstance().setSupport("exit", true);
		U8User.getInstance().setSupport("submitExtraData", true);
	}

	@Override
	public void login() {
		MYSDK.getInstance().login(context);		
	}
	
	@Override
	public void logout() {
		MYSDK.getInstance().logout();	
	}
	
	@Override
	public void submitExtraData(UserExtraData extraData) {
		MYSDK.getInstance().submitExtendData(extraData);
	}
	
	
	@Override
	public void exit() {
		MYSDK.getInstance().sdkExit(context);
	}
	
	@Override
	public void switchLogin() {
		// Reports the logout before starting a fresh platform login.
		MYSDK.getInstance().logout();
		MYSDK.getInstance().login(context);
	}
	
}
