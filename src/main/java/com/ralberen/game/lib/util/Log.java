/*
 * Wraps android.util.Log behind the static isDebug switch, which silences every method when false.
 * The d, e, v and w variants use the caller's source file name as the tag and append the caller's
 * stack frame. The i variants use the fixed TAG or the tag they are given.
 */
package com.ralberen.game.lib.util;

public class Log {

	/** debug模式开关 */
	public static boolean isDebug = true;

	/** log的TAG */
	private static final String TAG = "19YOU";

	/** 打印debug log */
	public static final void d(String msg) {
		if (isDebug) {
			Throwable tr = new Throwable();
			// Index 0 is this method, so index 1 is its caller; a call from Foo.bar logs with tag
			// "Foo.java" and text such as "msg on com.x.Foo.bar(Foo.java:12)".
			StackTraceElement[] elements = tr.getStackTrace();
			if (elements != null && elements.length > 1) {
				android.util.Log.d(elements[1].getFileName(), msg + " on " + elements[1].toString());
			} else {
				// Falls back to the fixed tag when the runtime gives no caller frame.
				android.util.Log.d(TAG, msg);
			}
		}
	}

	/** 打印error log */
	public static final void e(String msg) {
		if (isDebug) {
			Throwable tr = new Throwable();
			StackTraceElement[] elements = tr.getStackTrace();
			if (elements != null && elements.length > 1) {
				android.util.Log.e(elements[1].getFileName(), msg + " on " + elements[1].toString());
			} else {
				android.util.Log.e(TAG, msg);
			}
		}
	}

	/** 打印info log */
	public static final void i(String msg) {
		if (isDebug) {
			android.util.Log.i(TAG, msg);
		}
	}

	/** 打印info log */
	public static final void i(String TAG, String msg) {
		if (isDebug) {
			android.util.Log.i(TAG, msg);
		}
	}

	/** 打印verbose log */
	public static final void v(String msg) {
		if (isDebug) {
			Throwable tr = new Throwable();
			StackTraceElement[] elements = tr.getStackTrace();
			if (elements != null && elements.length > 1) {
				android.util.Log.v(elements[1].getFileName(), msg + " on " + elements[1].toString());
			} else {
				android.util.Log.v(TAG, msg);
			}
		}
	}

	/** 打印warn log */
	public static final void w(String msg) {
		if (isDebug) {
			Throwable tr = new Throwable();
			StackTraceElement[] elements = tr.getStackTrace();
			if (elements != null && elements.length > 1) {
				android.util.Log.w(elements[1].getFileName(), msg + " on " + elements[1].toString());
			} else {
				android.util.Log.w(TAG, msg);
			}
		}
	}
}
