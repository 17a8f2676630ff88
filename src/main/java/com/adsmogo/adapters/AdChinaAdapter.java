/*
 * Connects the AdChina SDK to the AdsMogo layout. handle() copies the targeting values and the
 * device phone number into AdManager. It then either starts a full-screen ad (ad type 128) or adds
 * a banner AdView centred in the layout and starts it. The SDK answers through the listener
 * callbacks, and every success or failure path ends in sendResult. sendResult clears the engine
 * listener, reports at most once to adsMogoCoreListener, and then drops that listener. finish()
 * removes the banner and also drops the core listener, so late callbacks report nothing.
 */
package com.adsmogo.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adchina.android.ads.AdEngine;
import com.adchina.android.ads.AdListener;
import com.adchina.android.ads.AdManager;
import com.adchina.android.ads.views.AdView;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoTargeting;
import com.adsmogo.util.AdsMogoUtil;
import com.adsmogo.util.L;
import com.vallatec.android.flashlighter.R;

/**
 * Adchina(好耶)广告适配器，用于在屏幕上显示Adchina的广告，适配器继承了 <b>AdsMOGO</b>SDK用于在屏幕上显示广告的类
 * {@link com.adsmogo.adapters.AdsMogoAdapter}和Adchina的广告接听器 {@link com.adchina.android.ads.AdListener}。
 */
public class AdChinaAdapter extends AdsMogoAdapter implements AdListener {

	/**
	 * Set by handle() from the layout's activity reference. The callbacks call isFinishing() on
	 * it, so they rely on handle() having found a live activity.
	 */
	private Activity activity;

	// 记录广告对象
	private AdView adView;

	/**
	 * Lets onRefreshAd report only the first refresh of a banner. handle() sets it back to true
	 * before each adView.start().
	 */
	private boolean firstRefresh = true;
	
	public AdChinaAdapter(AdsMogoLayout adsMOGOLayout, Ration ration) {
		super(adsMOGOLayout, ration);
	}

	@Override
	public void handle() {
		// The layout reference can come back null. In that case, or when the activity is gone,
		// nothing is requested and no result is ever reported.
		AdsMogoLayout adsMOGOLayout = adMogoLayoutReference.get();
		if(adsMOGOLayout == null){
			return;
		}
		// 获得广告所在Activity的引用
		activity = adsMOGOLayout.activityReference.get();

		if (activity == null) {
			return;
		}

		// 设置debug模式
		AdManager.setDebugMode(false);
		// 设置log信息显示
		AdManager.setLogMode(false);
		// 设置刷新时间间隔
		AdManager.setRefershinterval(-1);
		// 设置app的名称
		String name = AdsMogoTargeting.getAppName();

		// TextUtils.isEmpty treats null and "" alike, so an unset targeting value is never passed
		// to AdManager. The same holds for the checks below.
		if (!TextUtils.isEmpty(name)) {
			AdManager.setAppName(name);
		}

		// 设置广告关键词
		String keyWords = AdsMogoTargeting.getKeywords();
		if (!TextUtils.isEmpty(keyWords)) {
			AdManager.setContentTargeting(keyWords);
		}

		// 设置生日
		String birthDay = AdsMogoTargeting.getBirthday();
		if (!TextUtils.isEmpty(birthDay)) {
			AdManager.setBirthday(birthDay);
		}

		// 设置邮编
		String postalCode = AdsMogoTargeting.getPostalCode();
		if (!TextUtils.isEmpty(postalCode)) {
			AdManager.setPostalCode(postalCode);
		}

		// getLine1Number can return null or an empty string when the device has no readable
		// number. The isEmpty check below then skips it.
		TelephonyManager telephoneManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 获取本机的电话号码
		String phoneNumb = telephoneManager.getLine1Number();

		if (!TextUtils.isEmpty(phoneNumb)) {
			AdManager.setTelephoneNumber(phoneNumb);
		}
		// Only IllegalArgumentException is caught. It is reported as a failure with a null view.
		try {
			
			// 全屏广告
			if (adsMOGOLayout.configCenter.getAdType() == 128) {
				// 广告引擎初始化
				AdEngine.initAdEngine(activity);
				// 设置全屏广告的加载图片
				AdManager.setLoadingImg(R.drawable.led_offn);
				// 注册广告监听器
				AdEngine.setAdListener(this);
				// 全屏广告中的时间文字颜色
				AdManager.setFullScreenTimerTextColor(Color.WHITE);
				// 是否显示全屏广告的时间倒计时

				AdManager.setShowFullScreenTimer(true);
				// 设置全屏广告位编号
				AdManager.setFullScreenAdspaceId(getRation().key);
				// 广告投放
				AdEngine.getAdEngine().startFullScreenAd();
			} else {
				// 注册广告监听器
				AdEngine.setAdListener(this);
				// 动态创建广告
				adView = new AdView(activity, getRation().key, true, false);
				// WRAP_CONTENT with CENTER_IN_PARENT keeps the banner at its own size in the
				// middle of the layout.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

				// 添加广告到界面
				adsMOGOLayout.addView(adView, params);
				// Reset before start() so the first onRefreshAd for this new view reports, even if
				// an earlier view already used up the flag.
				firstRefresh = true;
				adView.start();
				
			}
		} catch (IllegalArgumentException e) {
			sendResult(false, null);
		}
	}

	/**
	 * Always returns false for any SMS request from the ad view.
	 */
	public boolean OnRecvSms(AdView arg0, String arg1) {
		return false;
	}

	/**
	 * Only logs. A failed video play never reaches sendResult, so the core listener hears nothing
	 * about it.
	 */
	public void onFailedToPlayVideoAd() {

		L.d(AdsMogoUtil.ADMOGO, "AdChina onFailedToPlayVideoAd");
	}

	/**
	 * Clears the engine listener before reporting, so no further SDK callback reaches this
	 * adapter. sendResult clears it again and re-checks the activity itself.
	 */
	public void onReceiveAd(AdView bannerAdView) {
		L.d(AdsMogoUtil.ADMOGO, "AdChina BannerAd success");

		AdEngine.getAdEngine().setAdListener(null);
		if (!activity.isFinishing()) {
			sendResult(true, bannerAdView);
		}

	}

	/**
	 * Reports without its own isFinishing check, but sendResult still returns early for a
	 * finishing activity. bannerAdView is dereferenced after reporting, so this relies on the SDK
	 * passing a non-null view.
	 */
	public void onFailedToReceiveAd(AdView bannerAdView) {
		// 广告请求失败时的回调
		L.d(AdsMogoUtil.ADMOGO, "AdChina onFailedToReceiveAd");


		AdEngine.getAdEngine().setAdListener(null);

		sendResult(false, bannerAdView);
		bannerAdView.destroyDrawingCache();

	}

	/**
	 * Reports the banner held in the adView field, not a view handed in by the SDK. It then clears
	 * the field.
	 */
	public void onFailedToReceiveVideoAd() {
		L.d(AdsMogoUtil.ADMOGO, "AdChina onFailedToReceiveVideoAd");

		AdEngine.getAdEngine().setAdListener(null);
		if (!activity.isFinishing()) {

			AdsMogoLayout adsMOGOLayout = adMogoLayoutReference.get();
			if (adsMOGOLayout == null) {
				return;
			}

			sendResult(false ,adView);
			
			adView.destroyDrawingCache();
			adView = null;

		}
	}

	/**
	 * Only onReceiveAd, onFailedToReceiveAd and the first onRefreshAd report banner results. Later
	 * refresh failures are dropped.
	 */
	public void onFailedToRefreshAd(AdView bannerAdView) {
		// 不需要关心
	}

	public void onPlayVideoAd() {
		L.d(AdsMogoUtil.ADMOGO, "AdChina PlayVideoAd success");

	}

	public void onReceiveVideoAd() {

	}

	/**
	 * Example: handle() sets firstRefresh to true. The first refresh flips it to false and reports
	 * success with that view. A second refresh finds false and does nothing until handle() builds
	 * a new view.
	 */
	public void onRefreshAd(AdView bannerAdView) {
		// 只在第一次刷新时回报结果
		if (firstRefresh) {
			L.d(AdsMogoUtil.ADMOGO, "AdChina onRefreshAd");
			firstRefresh = false;
			AdEngine.getAdEngine().setAdListener(null);
			if (!activity.isFinishing()) {
				sendResult(true, bannerAdView);
			}
		}
	}

	/**
	 * adapter完结
	 */
	@Override
	public void finish() {
		// The layout is used without a null check, so finish() expects it to still be reachable.
		AdsMogoLayout adsMOGOLayout = adMogoLayoutReference.get();

		adsMOGOLayout.removeView(adView);

		L.d(AdsMogoUtil.ADMOGO, "AdChina Finished");
		if (adView != null) {
			adView = null;
		}
		// After this, any late callback reaching sendResult finds no core listener and reports
		// nothing.
		adsMogoCoreListener = null;
	}

	public void onDisplayFullScreenAd() {
	}

	@Override
	public Ration click() {
		// Returns this adapter's ration unchanged.
		return getRation();
	}

	/**
	 * No view exists for a full-screen ad, so the failure is reported with null.
	 */
	public void onFailedToReceiveFullScreenAd() {
		// 全屏广告加载失败时的回调
		L.d(AdsMogoUtil.ADMOGO, "AdChina onFailedToReceiveFullScreenAd");

		AdEngine.getAdEngine().setAdListener(null);
		if (!activity.isFinishing()) {
			sendResult(false, null);
		}
	}

	public void onReceiveFullScreenAd() {
		L.d(AdsMogoUtil.ADMOGO, "AdChina FullScreenAd success");
		// 移除广告监听器
		AdEngine.setAdListener(null);
		// 显示加载的全屏广告
		if (!activity.isFinishing()) {

			AdsMogoLayout adsMOGOLayout = adMogoLayoutReference.get();
			if (adsMOGOLayout == null) {
				return;
			}
			// The full-screen ad is shown by the engine, not added to the layout. That is why
			// success is reported with a null view.
			AdEngine.getAdEngine().showFullScreenAd(null);
			sendResult(true, null);

		}
	}

	public void onEndFullScreenLandpage() {
	}

	public void onStartFullScreenLandPage() {
	}
	
	/**
	 * Clears the engine listener first, so even an early return leaves no callback wired to this
	 * adapter. Nothing is reported while the layout or its activity is gone or finishing.
	 * Otherwise a failure goes to requestAdFail with the given view, and a success goes to
	 * requestAdSuccess with the view and 21. Nulling adsMogoCoreListener afterwards turns every
	 * later call into a no-op, so onReceiveAd followed by onRefreshAd reports only once.
	 */
	private void sendResult(boolean isSucceed, ViewGroup adView) {

		AdEngine.setAdListener(null);
		AdsMogoLayout adsMOGOLayout = adMogoLayoutReference.get();
		if (adsMOGOLayout == null) {
			return;
		}

		Activity activity = adsMOGOLayout.activityReference.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		if (adsMogoCoreListener != null) {
			if (!isSucceed) {
				// 如果请求广告失败，则调用失败接口，参数为当前请求失败的广告对象
				adsMogoCoreListener.requestAdFail(adView);
			} else {
				
				adsMogoCoreListener.requestAdSuccess(adView, 21);
				
			}
			adsMogoCoreListener = null;
		}
	}

}
