/*
 * Hashes the installed package file in 8 KB chunks and renders the digest in hex.
 */
package com.ralberen.game.lib.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5 {

	/**
	 * 本应用安装包的 MD5（小写十六进制）；读取失败时返回空串
	 */
	public static String getMD5(Context context) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(context.getPackageCodePath());
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				md.update(buf, 0, n);
			}
			in.close();
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest()) {
				// %02x keeps leading zeros and treats the byte as unsigned, so 0x0a gives "0a" and
				// -1 gives "ff", making 32 characters in all.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
