/*
 * A singleton relay to the user plugin set by init, plus a table of support flags that plugins
 * fill through setSupport. init must come before any of the call methods.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IUser;
import com.u8.sdk.UserExtraData;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's entry to the user plugin that U8SDK.init hands in.
 */
public class U8User {
	private static U8User instance;
	private IUser userPlugin;
	private Map<String, Boolean> supports = new HashMap<String, Boolean>();

	private U8User() {

	}

	public static U8User getInstance() {
		if (instance == null) {
			instance = new U8User();
		}
		return instance;
	}

	public void init(IUser plugin) {
		userPlugin = plugin;
	}

	public void setSupport(String functionName, boolean support) {
		// A later call for the same name overwrites the earlier flag.
		supports.put(functionName, support);
	}

	public boolean isSupport(String functionName) {
		// An undeclared name gives false: get returns null, and TRUE.equals(null) is false.
		return Boolean.TRUE.equals(supports.get(functionName));
	}

	public void login() {
		userPlugin.login();
	}

	public void logout() {
		userPlugin.logout();
	}

	public void exit() {
		userPlugin.exit();
	}

	public void submitExtraData(UserExtraData extraData) {
		userPlugin.submitExtraData(extraData);
	}
}
