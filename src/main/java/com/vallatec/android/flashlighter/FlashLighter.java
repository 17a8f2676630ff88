/*
 * Main light screen. It sets the screen brightness to one of three levels (off, half, max) through
 * PowerHelper. Where LightManager reports support, it also switches an LED light from buttons in a
 * sliding drawer. changeStatuTo is the one place that updates the bulb image, the local level and
 * LightManager's saved copy of level and brightness. onResume restores that copy. onPause releases
 * the wake lock, restores system brightness and turns the LED off. The bulb, the volume keys (when
 * enabled in LightManager) and the LED buttons all change levels through changeStatuTo.
 */
package com.vallatec.android.flashlighter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;
import com.vallatec.android.flashlighter.common.Constants;
import com.vallatec.android.flashlighter.unit.LightManager;
import com.vallatec.android.flashlighter.unit.PowerHelper;
import com.vallatec.android.flashlighter.unit.WikiHelper;

public class FlashLighter extends Activity implements View.OnClickListener,
		SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener {
	private static final String TAG = FlashLighter.class.getSimpleName();
	private ImageView mImgBulb = null;
	private ImageView mImgLedOff = null;
	private ImageView mImgLedMax = null;
	private SlidingDrawer mSldLed = null;
	// 0-最低亮度 1-一般亮度 2-最大亮度
	private byte mCurrentStatu = Constants.STATU_MAX;
	// 屏幕亮度值，最大255
	private float mCurrentBrightness = Constants.MAX_BRIGHTNESS;
	// 是否有闪光灯
	private boolean mIsSupport = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screenlight_ayout);
		initControl();

		// 添加快捷方式
		WikiHelper.addShortCut(this);
	}

	/**
	 * 初始化控件
	 */
	private void initControl() {
		UMFeedbackService.enableNewReplyNotification(this,
				NotificationType.AlertDialog);
		MobclickAgent.onError(this);
		UmengUpdateAgent.update(this);

		// Both helpers are initialised before any changeStatuTo call below, and those calls go
		// through PowerHelper and LightManager.
		PowerHelper.getInstants().initMe(this);
		LightManager.getInstants().initMe(this);

		mSldLed = (SlidingDrawer) findViewById(R.id.screenlight_sld_ledContainer);
		mSldLed.setOnDrawerOpenListener(this);
		mSldLed.setOnDrawerCloseListener(this);

		ImageView infoImage = (ImageView) findViewById(R.id.screenlight_img_info);
		infoImage.setOnClickListener(this);
		mImgBulb = (ImageView) findViewById(R.id.screenlight_img_bullball);
		mImgBulb.setOnClickListener(this);

		// Without LED support the drawer is hidden and mImgLedOff and mImgLedMax stay null. Only
		// the bulb and the info image then receive clicks.
		mIsSupport = LightManager.getInstants().isSupport();
		if (!mIsSupport) {
			mSldLed.setVisibility(View.GONE);
			changeStatuTo(Constants.STATU_MAX, Constants.MAX_BRIGHTNESS);
		} else {
			mImgLedOff = (ImageView) findViewById(R.id.screenlight_img_ledOff);
			mImgLedOff.setOnClickListener(this);
			mImgLedMax = (ImageView) findViewById(R.id.screenlight_img_ledMax);
			mImgLedMax.setOnClickListener(this);

			// 是否默认打开闪光灯
			if (LightManager.getInstants().getDefaultLight() == Constants.LED_LIGHT_ID) {
				Log.i(TAG, "默认启动光源为闪光灯");
				mSldLed.open();
				// If turnOn fails, no level is applied here and mCurrentStatu keeps its field
				// default, STATU_MAX.
				boolean isOn = LightManager.getInstants().turnOn();
				if (isOn) {
					mImgLedOff.setImageResource(R.drawable.led_offn);
					mImgLedMax.setImageResource(R.drawable.led_maxs);
					changeStatuTo(Constants.STATU_OFF, Constants.LOWEST_BRIGHTNESS);
				}
			} else {
				Log.i(TAG, "默认启动光源为屏幕灯");
				changeStatuTo(Constants.STATU_MAX, Constants.MAX_BRIGHTNESS);
			}
		}
	}

	/**
	 * 更改屏幕亮度
	 * 
	 * @param brightness
	 *            亮度值(0~255)
	 */
	private void updateBrightness(float brightness) {
		// Divides by MAX_BRIGHTNESS to get a fraction between 0 and 1. For example, if
		// MAX_BRIGHTNESS is 255, the value 14 becomes about 0.055.
		PowerHelper.getInstants().setBrightnessCuostom(brightness / Constants.MAX_BRIGHTNESS,
				this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// System.exit ends the whole process, so static state such as LightManager's saved level
		// does not carry over to the next launch.
		System.exit(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// 释放屏幕常亮锁
		PowerHelper.getInstants().wakeUnlock();
		// 还原系统亮度
		PowerHelper.getInstants().setBrightnessCuostom(-1, this);

		if (mIsSupport) {
			// 关闭闪光灯
			LightManager.getInstants().turnOff();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 屏幕常亮
		PowerHelper.getInstants().wakeLock();
		// Restores only when LightManager holds a level above -1 and a brightness of at least 14.
		// For example, STATU_OFF at 14, saved after the LED button was pressed with screen
		// switching on, is restored as is.
		if (LightManager.getInstants().mCurrentStatu > -1
				&& LightManager.getInstants().mCurrentBrightness >= 14) {
			Log.i(TAG, "回复用户定义亮度");
			changeStatuTo(LightManager.getInstants().mCurrentStatu,
					LightManager.getInstants().mCurrentBrightness);
		}
	}

	// 音量键切换亮度变化
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With volume control off, the keys get the default handling, so they change the volume as
		// usual.
		if (!LightManager.getInstants().getVoiceControled()) {
			return super.onKeyDown(keyCode, event);
		}

		// Up raises one level (off to half to max) and down lowers one. At max, up does nothing;
		// at off, down does nothing. The key is still consumed by returning true.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP: {
			switch (mCurrentStatu) {
			case Constants.STATU_OFF:
				changeStatuTo(Constants.STATU_HALF, Constants.MID_BRIGHTNESS);
				break;
			case Constants.STATU_HALF:
				changeStatuTo(Constants.STATU_MAX, Constants.MAX_BRIGHTNESS);
				break;
			}
		}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN: {
			switch (mCurrentStatu) {
			case Constants.STATU_MAX:
				changeStatuTo(Constants.STATU_HALF, Constants.MID_BRIGHTNESS);
				break;
			case Constants.STATU_HALF:
				changeStatuTo(Constants.STATU_OFF, Constants.LOWEST_BRIGHTNESS);
				break;
			}
		}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (!LightManager.getInstants().getVoiceControled()) {
			return super.onKeyUp(keyCode, event);
		}

		// Volume key releases are consumed with no action, matching onKeyDown. Neither the press
		// nor the release reaches the default handling while volume control is on.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP: {

		}
			break;
		default:
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}

	/**
	 * 改变灯光状态
	 * 
	 * @param statu
	 *            0-最低亮度 1-一般亮度 2-最大亮度
	 * @param brightness
	 *            屏幕亮度值，最大255
	 */
	private void changeStatuTo(byte statu, float brightness) {

		// An unknown level leaves the image unchanged but is still stored and applied.
		switch (statu) {
		case Constants.STATU_OFF: {
			Log.i(TAG, "最低亮度");
			mImgBulb.setImageResource(R.drawable.light_off);
		}
			break;
		case Constants.STATU_HALF: {
			Log.i(TAG, "一般亮度");
			mImgBulb.setImageResource(R.drawable.light_half);
		}
			break;
		case Constants.STATU_MAX: {
			Log.i(TAG, "最大亮度");
			mImgBulb.setImageResource(R.drawable.light_on);
		}
			break;
		}

		// The chained assignments keep the activity's fields and LightManager's copies equal, and
		// onResume reads those copies back.
		LightManager.getInstants().mCurrentStatu = mCurrentStatu = statu;
		LightManager.getInstants().mCurrentBrightness = mCurrentBrightness = brightness;
		updateBrightness(brightness);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.screenlight_img_bullball: {
			// Tapping the bulb cycles off to half to max and back to off.
			switch (mCurrentStatu) {
			case Constants.STATU_OFF:
				changeStatuTo(Constants.STATU_HALF, Constants.MID_BRIGHTNESS);
				break;
			case Constants.STATU_HALF:
				changeStatuTo(Constants.STATU_MAX, Constants.MAX_BRIGHTNESS);
				break;
			case Constants.STATU_MAX:
				changeStatuTo(Constants.STATU_OFF, Constants.LOWEST_BRIGHTNESS);
				break;
			}
		}
			break;
		case R.id.screenlight_img_info: {
			startActivity(new Intent(this, SettingActivity.class));
		}
			break;
		// When the LED turns off, the screen is switched to max brightness. If turnOff fails,
		// nothing changes.
		case R.id.screenlight_img_ledOff: {
			boolean isOff = LightManager.getInstants().turnOff();
			if (isOff) {
				mImgLedOff.setImageResource(R.drawable.led_offs);
				mImgLedMax.setImageResource(R.drawable.led_maxn);
				changeStatuTo(Constants.STATU_MAX, Constants.MAX_BRIGHTNESS);
			}
		}
			break;
		case R.id.screenlight_img_ledMax: {
			boolean isOn = LightManager.getInstants().turnOn();
			if (isOn) {
				mImgLedOff.setImageResource(R.drawable.led_offn);
				mImgLedMax.setImageResource(R.drawable.led_maxs);
				// Only when isSwitchScreen is set does the screen drop to STATU_OFF at brightness
				// 14. Otherwise the current screen level stays.
				if (LightManager.getInstants().isSwitchScreen()) {
					changeStatuTo(Constants.STATU_OFF, 14);
				}
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDrawerClosed() {
		// Closing the drawer lets the bulb be tapped again.
		mImgBulb.setClickable(true);
	}

	@Override
	public void onDrawerOpened() {
		// While the LED drawer is open the bulb ignores taps. Screen levels then change only
		// through the volume keys or the LED buttons.
		mImgBulb.setClickable(false);
	}
}
