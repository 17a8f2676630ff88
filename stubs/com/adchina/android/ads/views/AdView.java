/*
 * Stand-in for the AdChina ad SDK's banner, which can't be had here: with no ad server, a banner
 * that is started tells the registered AdListener that no ad was received.
 */
package com.adchina.android.ads.views;

import android.content.Context;
import android.widget.RelativeLayout;

import com.adchina.android.ads.AdEngine;
import com.adchina.android.ads.AdListener;

public class AdView extends RelativeLayout {

	public AdView(Context context, String adspaceId, boolean autoStart, boolean isTest) {
		super(context);
	}

	public void start() {
		AdListener listener = AdEngine.getAdListener();
		if (listener != null) {
			listener.onFailedToReceiveAd(this);
		}
	}
}
