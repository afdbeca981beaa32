/*
 * Thin static wrappers over android.util.Log that pass the tag and message straight through;
 * d_developer logs at debug level exactly as d does.
 */
package com.adsmogo.util;

import android.util.Log;

/** The SDK's log. */
public class L {
	public static void e(String tag, String message) {
		Log.e(tag, message);
	}

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}

	public static void d_developer(String tag, String message) {
		Log.d(tag, message);
	}
}
