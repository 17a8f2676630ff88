/*
 * Stand-in for the AdsMogo mediation SDK's targeting, which can't be had here: this app sets no
 * targeting, so every value is absent.
 */
package com.adsmogo.util;

public class AdsMogoTargeting {
	public static String getAppName() {
		return null;
	}

	public static String getKeywords() {
		return null;
	}

	public static String getBirthday() {
		return null;
	}

	public static String getPostalCode() {
		return null;
	}
}
