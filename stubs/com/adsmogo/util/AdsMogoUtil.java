/*
 * Stand-in for the AdsMogo mediation SDK's utilities, which can't be had here: its log tag.
 */
package com.adsmogo.util;

public class AdsMogoUtil {
	public static final String ADMOGO = "AdsMOGO";
}
