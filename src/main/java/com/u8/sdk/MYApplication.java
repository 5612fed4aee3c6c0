/*
 * Application class based on MiYuGameApplication whose three IApplicationListener hooks are all
 * empty, so it adds no behaviour of its own.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.app.yjy.game.MiYuGameApplication;

public class MYApplication extends MiYuGameApplication implements IApplicationListener{

	@Override
	public void onProxyCreate() {
		
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		
	}

	@Override
	public void onProxyConfigurationChanged(Configuration config) {
		
	}

}
