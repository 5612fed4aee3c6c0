/*
 * Wraps a Bundle that may be null and reads values as text, so a numeric key such as 12345 comes
 * back as "12345".
 */
package com.u8.sdk;

import android.os.Bundle;

/**
 * The SDK parameters, read from the application's manifest meta-data.
 */
public class SDKParams {
	private Bundle metaData;

	public SDKParams(Bundle metaData) {
		this.metaData = metaData;
	}

	/**
	 * A numeric value reads as its text; an absent key gives null.
	 */
	public String getString(String key) {
		// A null bundle, as when the manifest has no meta-data, makes every key read as null
		// instead of throwing.
		Object value = metaData == null ? null : metaData.get(key);
		return value == null ? null : value.toString();
	}
}
