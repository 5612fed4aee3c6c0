// Stand-in for the channel SDK's listener.
package com.tz.sdk.listener;

import com.tz.sdk.bean.User;

public interface LoginListener {
	void onLoginSucess(User user);
	void onLoginFailed();
	void onLoginCancelled();
}
