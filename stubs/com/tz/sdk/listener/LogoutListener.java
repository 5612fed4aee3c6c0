// Stand-in for the channel SDK's listener.
package com.tz.sdk.listener;

public interface LogoutListener {
	void onLogoutSucess();
}
