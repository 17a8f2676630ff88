/*
 * Collects the app's shared constants: codes for three light states, a notification id, ids for
 * the screen and LED light sources, a preferences store name with its keys, and three ascending
 * brightness levels.
 */
package com.vallatec.android.flashlighter.common;

public class Constants
{
	/**
	 * Light state codes, ordered from off to max.
	 */
	public final static byte STATU_OFF = 0;
	public final static byte STATU_HALF = 1;
	public final static byte STATU_MAX = 2;

	public final static int NOTIFICATION_ID = 14325;

	public final static int SCREEN_LIGHT_ID = 0;
	public final static int LED_LIGHT_ID = 1;

	public final static String PREFS_COMMON = "Common";
	public final static String PREF_DEFAULT_LIGHTE = "default_light";
	public final static String PREF_QUICK_STAR = "quick_star";
	public final static String PREF_FLASHLIGHT_SUPPORT = "flashlightsupport";
	public final static String PREF_FLASHLIGHT_CHECK = "flashlight2check";
	public final static String PREF_FLASHLIGHT_TYPE = "flashlightType";
	public static final String PREF_SWITCH_SCREEN = "switchScreen";
	public static final String PREF_NOTIFICATION = "notification";
	public static final String PREF_SCEEN_LIGHT_VOICE = "controlByVoice";
	public final static float LOWEST_BRIGHTNESS = 44F;
    public final static float MID_BRIGHTNESS = 140F;
    public final static float MAX_BRIGHTNESS = 255F;
}
