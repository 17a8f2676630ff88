/*
 * Stand-in for Umeng's update service, which can't be had here: it logs the call and checks for
 * no update.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";

	public static void update(Context context) {
		Log.i(TAG, "update " + context.getPackageName());
	}
}
