/*
 * Stand-in for the AdChina ad SDK's engine, which can't be had here: it holds the registered
 * AdListener, and with no ad server a full-screen ad that is started is never received.
 */
package com.adchina.android.ads;

import android.content.Context;

public class AdEngine {
	private static AdEngine sAdEngine = null;
	private static AdListener sAdListener = null;

	public static void initAdEngine(Context context) {
		getAdEngine();
	}

	public static AdEngine getAdEngine() {
		if (sAdEngine == null) {
			sAdEngine = new AdEngine();
		}
		return sAdEngine;
	}

	public static void setAdListener(AdListener listener) {
		sAdListener = listener;
	}

	public static AdListener getAdListener() {
		return sAdListener;
	}

	public void startFullScreenAd() {
		if (sAdListener != null) {
			sAdListener.onFailedToReceiveFullScreenAd();
		}
	}

	public void showFullScreenAd(Context context) {
	}
}
