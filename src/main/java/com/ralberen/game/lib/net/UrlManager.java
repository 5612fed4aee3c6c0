/*
 * Builds every endpoint once, at class load, by appending a fixed path to the base. The base must
 * therefore end with '/', and a later change to the property is not seen.
 */
package com.ralberen.game.lib.net;

/**
 * 服务器地址取设置 sdk.server，默认为本机
 */
public class UrlManager {
	public static final String SERVER = System.getProperty("sdk.server", "http://localhost:18090/");
	public static final String INIT_URL = SERVER + "init";
	public static final String CHECKLOGIN_URL = SERVER + "checklogin";
	public static final String VERSIONURL = SERVER + "version";
	public static final String REPINFO_URL = SERVER + "repinfo";
	public static final String PAY_URL = SERVER + "pay";
}
