// Stand-in for the channel SDK's listener.
package com.tz.sdk.listener;

public interface PayListener {
	void onPaySuccess();
	void onPayCancel();
}
