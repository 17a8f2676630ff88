/*
 * Two static helpers. addShortCut broadcasts the launcher's install-shortcut intent for the
 * FlashLighter activity and records in the common preferences that it did. rateMe builds a view
 * intent for the market details page of whatever package the given context belongs to.
 */
package com.vallatec.android.flashlighter.unit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.vallatec.android.flashlighter.FlashLighter;
import com.vallatec.android.flashlighter.R;
import com.vallatec.android.flashlighter.common.Constants;

/**
 * Home-screen shortcut and market listing of this app.
 */
public class WikiHelper {

	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	private static final String MARKET_HEAD = "market://details?id=";

	/**
	 * Asks the launcher for a shortcut to FlashLighter once; later calls send nothing.
	 */
	public static void addShortCut(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences(Constants.PREFS_COMMON,
				Context.MODE_PRIVATE);
		// The flag is written only after the broadcast, so the first call sends and every later
		// one returns here; FlashLighterTest expects one broadcast over two starts.
		if (prefs.getBoolean(Constants.PREF_QUICK_STAR, false)) {
			return;
		}

		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClass(activity, FlashLighter.class);

		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_launcher));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		// Asks launchers that read this extra not to add a second icon with the same name.
		shortcut.putExtra("duplicate", false);
		activity.sendBroadcast(shortcut);

		// commit writes synchronously before returning, so a start that follows at once already
		// sees the flag.
		prefs.edit().putBoolean(Constants.PREF_QUICK_STAR, true).commit();
	}

	/**
	 * The market listing of this app.
	 */
	public static Intent rateMe(Context context) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_HEAD + context.getPackageName()));
	}
}
