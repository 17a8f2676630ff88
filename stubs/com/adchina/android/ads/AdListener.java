/*
 * Stand-in for the AdChina ad SDK, which can't be had here: what its engine and banners tell the
 * app of their ads.
 */
package com.adchina.android.ads;

import com.adchina.android.ads.views.AdView;

public interface AdListener {
	boolean OnRecvSms(AdView adView, String message);

	void onReceiveAd(AdView adView);

	void onFailedToReceiveAd(AdView adView);

	void onRefreshAd(AdView adView);

	void onFailedToRefreshAd(AdView adView);

	void onPlayVideoAd();

	void onFailedToPlayVideoAd();

	void onReceiveVideoAd();

	void onFailedToReceiveVideoAd();

	void onReceiveFullScreenAd();

	void onFailedToReceiveFullScreenAd();

	void onDisplayFullScreenAd();

	void onStartFullScreenLandPage();

	void onEndFullScreenLandpage();
}
