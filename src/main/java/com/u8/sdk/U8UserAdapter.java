/*
 * A user plugin extends this and overrides only its own calls. Support flags are not kept here;
 * they are read from the U8User singleton.
 */
package com.u8.sdk;

import com.u8.sdk.plugin.U8User;

/**
 * Does nothing for every IUser call; a plugin overrides the calls it serves.
 */
public class U8UserAdapter implements IUser {

	@Override
	public void logout() {
	}

	@Override
	public void login() {
	}

	@Override
	public void login(String type) {
	}

	@Override
	public boolean showAccountCenter() {
		// false tells the caller that no account center was shown.
		return false;
	}

	@Override
	public void queryAntiAddiction() {
	}

	@Override
	public void exit() {
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
	}

	@Override
	public void realNameRegister() {
	}

	@Override
	public void switchLogin() {
	}

	/**
	 * What the plugin declared through U8User.setSupport; false when it declared nothing.
	 */
	@Override
	public boolean isSupport(String functionName) {
		return U8User.getInstance().isSupport(functionName);
	}
}
