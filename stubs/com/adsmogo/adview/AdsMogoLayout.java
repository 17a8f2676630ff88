/*
 * Stand-in for the AdsMogo mediation SDK's ad area, which can't be had here: a RelativeLayout
 * that remembers the Activity it was made in and the ad type that the mediation asks for.
 */
package com.adsmogo.adview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class AdsMogoLayout extends RelativeLayout {
	public final WeakReference<Activity> activityReference;
	public final ConfigCenter configCenter = new ConfigCenter();

	public AdsMogoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		activityReference = new WeakReference<Activity>((Activity) context);
	}

	/** The SDK frees what it keeps for its layouts here; the stand-in keeps nothing. */
	public static void clear() {
	}

	/** The ad type that the mediation asks for: 128 is a full-screen ad, anything else a banner. */
	public static class ConfigCenter {
		private int adType;

		public int getAdType() {
			return adType;
		}

		public void setAdType(int adType) {
			this.adType = adType;
		}
	}
}
