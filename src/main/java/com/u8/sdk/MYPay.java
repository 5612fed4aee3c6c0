/*
 * Implements IPay by passing each payment, with the constructor's activity, to the MYSDK
 * singleton.
 */
package com.u8.sdk;

import android.app.Activity;

public class MYPay implements IPay {
	private Activity context;
	public MYPay(Activity context) {
		this.context = context;
	}

	@Override
	public void pay(PayParams data) {
		MYSDK.getInstance().pay(context, data);
	}
	
}
