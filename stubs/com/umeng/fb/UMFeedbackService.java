/*
 * Stand-in for Umeng's feedback service, which can't be had here: it logs each call it gets and
 * opens no feedback screen.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class UMFeedbackService {
	private static final String TAG = "UMFeedbackService";

	/**
	 * Umeng then shows new developer replies, but this stub shows none.
	 */
	public static void enableNewReplyNotification(Context context, NotificationType type) {
		Log.i(TAG, "enableNewReplyNotification " + type);
	}

	public static void openUmengFeedbackSDK(Context context) {
		Log.i(TAG, "openUmengFeedbackSDK " + context.getClass().getSimpleName());
	}
}
