/*
 * Holds one process-wide static string, shared through the class itself.
 */
package com.app.yjy.game;

public class YCXConfig {
	/** 开关，Util.init 置为 "0" */
	public static String swop;
}
