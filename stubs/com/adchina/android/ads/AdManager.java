/*
 * Stand-in for the AdChina ad SDK, which can't be had here: the settings of its ad requests. With
 * no ad server to send them to, the stand-in keeps none of them.
 */
package com.adchina.android.ads;

public class AdManager {
	public static void setDebugMode(boolean debug) {
	}

	public static void setLogMode(boolean log) {
	}

	public static void setRefershinterval(int seconds) {
	}

	public static void setAppName(String name) {
	}

	public static void setContentTargeting(String keywords) {
	}

	public static void setBirthday(String birthday) {
	}

	public static void setPostalCode(String postalCode) {
	}

	public static void setTelephoneNumber(String number) {
	}

	public static void setLoadingImg(int resId) {
	}

	public static void setFullScreenTimerTextColor(int color) {
	}

	public static void setShowFullScreenTimer(boolean show) {
	}

	public static void setFullScreenAdspaceId(String adspaceId) {
	}
}
