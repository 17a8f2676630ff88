/*
 * Stand-in for the AdsMogo mediation SDK's logger, which can't be had here: it writes to the
 * Android log.
 */
package com.adsmogo.util;

import android.util.Log;

public class L {
	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
