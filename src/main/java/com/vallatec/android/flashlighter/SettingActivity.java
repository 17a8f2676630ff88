/*
 * Settings screen that shows and edits the flashlight preferences held by the LightManager
 * singleton. Each widget is first set from the stored value and then given a listener that writes
 * changes straight back, so there is no separate save step. Turning the notification checkbox on
 * builds an ongoing notification and hands it to PowerHelper; turning it off removes it. Three
 * buttons share one click handler that opens rating, feedback or the about screen.
 */
package com.vallatec.android.flashlighter;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.adsmogo.adview.AdsMogoLayout;
import com.umeng.fb.UMFeedbackService;
import com.vallatec.android.flashlighter.common.Constants;
import com.vallatec.android.flashlighter.unit.LightManager;
import com.vallatec.android.flashlighter.unit.PowerHelper;
import com.vallatec.android.flashlighter.unit.WikiHelper;

public class SettingActivity extends Activity implements
View.OnClickListener {

	private RadioButton mRadLed = null;
	private RadioButton mRadScreen = null;
	private CheckBox mChbVoiceControl = null;
	private CheckBox mChbSwitchScreen = null;
	private CheckBox mChbNotification = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting);

		// initControl must run after setContentView, because findViewById searches the layout
		// inflated there and would return null before it.
		initControl();
	}

	@Override
	protected void onDestroy() {
		AdsMogoLayout.clear();
		super.onDestroy();
	}

	private void initControl(){
		findViewById(R.id.setting_btn_about).setOnClickListener(this);
		findViewById(R.id.setting_btn_feedback).setOnClickListener(this);
		findViewById(R.id.setting_btn_rate).setOnClickListener(this);
		mRadLed = (RadioButton)findViewById(R.id.setting_rad_led_light);
		mRadScreen = (RadioButton)findViewById(R.id.setting_rad_screen_light);
		mChbVoiceControl = (CheckBox)findViewById(R.id.setting_chb_voiceControled);
		mChbSwitchScreen = (CheckBox)findViewById(R.id.setting_chb_switchScreen);
		mChbNotification = (CheckBox)findViewById(R.id.setting_chb_Notification);

		// 0 = screen light, 1 = LED light
		if(LightManager.getInstants().getDefaultLight() == Constants.SCREEN_LIGHT_ID){
			// Any stored value other than the screen light ID falls into this else branch, so LED
			// is checked by default.
			mRadLed.setChecked(false);
			mRadScreen.setChecked(true);
		}else{
			mRadLed.setChecked(true);
			mRadScreen.setChecked(false);
		}

		((RadioGroup)findViewById(R.id.setting_rad_default_light))
		.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group,int checkedId)
			{
				// Only the LED button maps to the LED ID; any other checked ID, including the
				// screen button, is stored as screen light.
				switch(checkedId)
				{
				case R.id.setting_rad_led_light:
					LightManager.getInstants().setDefaultLight(Constants.LED_LIGHT_ID);
					break;
				default://R.id.setting_rad_screen_light
					LightManager.getInstants().setDefaultLight(Constants.SCREEN_LIGHT_ID);
					break;
				}				
			}
		});

		// Each checkbox is set before its listener is attached, so this initial setChecked does
		// not fire the listener and write the same value back.
		mChbVoiceControl.setChecked(LightManager.getInstants().getVoiceControled());
		mChbVoiceControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				LightManager.getInstants().setVoiceControled(isChecked);
			}
		});

		mChbSwitchScreen.setChecked(LightManager.getInstants().isSwitchScreen());
		mChbSwitchScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				LightManager.getInstants().setSwitchScreen(isChecked);
			}
		});

		mChbNotification.setChecked(LightManager.getInstants().isNotification());
		mChbNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The preference is saved first, whichever way the box was toggled, and only then
				// is the notification shown or removed.
				LightManager.getInstants().setNotification(isChecked);
				if(isChecked)
				{
					Notification notification = new Notification(R.drawable.ic_launcher,
							getString(R.string.app_name),
							System.currentTimeMillis());

					// Tapping the notification opens FlashLighter through a PendingIntent built
					// from the context stored in PowerHelper, with request code 0 and no flags.
					PendingIntent pending = PendingIntent.getActivity(PowerHelper.getInstants().mContext, 0,
							new Intent(PowerHelper.getInstants().mContext,FlashLighter.class), 0);

					notification.setLatestEventInfo(PowerHelper.getInstants().mContext,
							getString(R.string.app_name),
							getString(R.string.notification_bar_hint),
							pending);

					// Plain assignment replaces any flags already on the notification;
					// FLAG_NO_CLEAR keeps it from being removed by the clear-all action.
					notification.flags = Notification.FLAG_NO_CLEAR;

					PowerHelper.getInstants().setNotificationBar(notification);
				}else
				{
					PowerHelper.getInstants().removeNoification();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A view ID not listed here falls to default and the click does nothing.
		switch (v.getId()) {
		case R.id.setting_btn_rate:
			startActivity(WikiHelper.rateMe(this));
			break;

		case R.id.setting_btn_feedback:
			// Feedback is handled entirely by the Umeng SDK, which is started with this activity
			// as its context.
			UMFeedbackService.openUmengFeedbackSDK(this);
			break;

		case R.id.setting_btn_about:
			startActivity(new Intent(this, AboutUs.class));
			break;

		default:
			break;
		}
	}
}
