/*
 * A singleton relay that hands each order to the plugin set by init, so init must come before pay.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;

/**
 * The game's entry to the pay plugin that U8SDK.init hands in.
 */
public class U8Pay {
	private static U8Pay instance;
	private IPay payPlugin;

	private U8Pay() {

	}

	public static U8Pay getInstance() {
		if (instance == null) {
			instance = new U8Pay();
		}
		return instance;
	}

	public void init(IPay plugin) {
		payPlugin = plugin;
	}

	public void pay(PayParams data) {
		payPlugin.pay(data);
	}
}
