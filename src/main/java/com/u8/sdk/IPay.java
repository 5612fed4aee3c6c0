/*
 * The single entry point a pay plugin implements; U8Pay forwards each order to it.
 */
package com.u8.sdk;

public interface IPay {
	//支付
	void pay(PayParams data);
}
