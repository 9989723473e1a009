package com.xiaomi.xout;

import java.lang.reflect.Method;

/**
 * Reads an Android system property (android.os.SystemProperties is not public API).
 */
public final class SystemPropertyUtil {

	private SystemPropertyUtil() {}

	/**
	 * Returns the property's value, or "" when it is unset or cannot be read.
	 */
	public static String get(String key) {
		try {
			Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
			return (String) get.invoke(null, key);
		} catch (Exception e) {
			return "";
		}
	}
}
