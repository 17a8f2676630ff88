/*
 * Checks the settings screen as a user reaches it, through FlashLighter's info button. Each
 * checkbox and radio button must be saved when clicked and shown again by a fresh settings screen.
 * The notification checkbox must post and cancel notification 14325, and the rate, feedback and
 * about buttons must start their screens. openSettings relaunches FlashLighter with cleared
 * singletons each time, while preferences persist within one test. The helpers read a check state
 * or click and then fetch the intent the activity started.
 */
package com.vallatec.android.flashlighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/** Opens the settings screen the way a user does: the info button of a started FlashLighter. */
	static SettingActivity openSettings() {
		FlashLighter a = FlashLighterTest.launch().get();
		a.findViewById(R.id.screenlight_img_info).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
		// Building SettingActivity from the intent FlashLighter sent keeps whatever extras it
		// carries.
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	static boolean checked(Activity a, int id) {
		return ((CompoundButton) a.findViewById(id)).isChecked();
	}

	static Intent clickAndGetStarted(Activity a, int id) {
		a.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each click's intent is read
		// once; it is null if the click started nothing.
		return shadowOf(a).getNextStartedActivity();
	}

	static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void eachSettingIsStoredWhenChangedAndShownAgain() {
		SettingActivity s = openSettings();
		// The defaults shown are the screen light, voice control on and switch screen on.
		assertTrue(checked(s, R.id.setting_rad_screen_light));
		assertTrue(checked(s, R.id.setting_chb_voiceControled));
		assertTrue(checked(s, R.id.setting_chb_switchScreen));
		s.findViewById(R.id.setting_rad_led_light).performClick();
		s.findViewById(R.id.setting_chb_voiceControled).performClick();
		s.findViewById(R.id.setting_chb_switchScreen).performClick();

		// A new screen reads the stored values, which proves each click was saved at once and not
		// only on leaving the screen.
		SettingActivity again = openSettings();
		assertTrue(checked(again, R.id.setting_rad_led_light));
		assertFalse(checked(again, R.id.setting_rad_screen_light));
		assertFalse(checked(again, R.id.setting_chb_voiceControled));
		assertFalse(checked(again, R.id.setting_chb_switchScreen));

		again.findViewById(R.id.setting_rad_screen_light).performClick();
		assertTrue(checked(openSettings(), R.id.setting_rad_screen_light));
	}

	@Test
	public void theNotificationIsPostedWhenCheckedAndRemovedWhenUnchecked() {
		SettingActivity s = openSettings();
		s.findViewById(R.id.setting_chb_Notification).performClick();
		Notification n = notifications().getNotification(14325);
		// The flags equal FLAG_NO_CLEAR alone, and tapping the notification opens FlashLighter.
		assertEquals(Notification.FLAG_NO_CLEAR, n.flags);
		assertEquals("FlashLighter", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(s.getString(R.string.notification_bar_hint),
				n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(FlashLighter.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		s.findViewById(R.id.setting_chb_Notification).performClick();
		// Unchecking cancels the notification under the same id.
		assertNull(notifications().getNotification(14325));
	}

	@Test
	public void aStoredNotificationIsShownCheckedAndNotPostedAgain() {
		FlashLighterTest.common().edit().putBoolean("notification", true).commit();
		// A stored true is shown checked without posting anything, so only a click posts the
		// notification.
		assertTrue(checked(openSettings(), R.id.setting_chb_Notification));
		assertEquals(0, notifications().size());
	}

	@Test
	public void rateFeedbackAndAboutOpenTheirScreens() {
		SettingActivity s = openSettings();
		Intent rate = clickAndGetStarted(s, R.id.setting_btn_rate);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rate link is built from the app's own package name.
		assertEquals("market://details?id=com.vallatec.android.flashlighter", rate.getDataString());

		ShadowLog.clear();
		s.findViewById(R.id.setting_btn_feedback).performClick();
		// Feedback starts no activity here; the test reads the first message logged under the
		// UMFeedbackService tag instead.
		assertEquals("openUmengFeedbackSDK SettingActivity", ShadowLog.getLogsForTag("UMFeedbackService").get(0).msg);

		Intent about = clickAndGetStarted(s, R.id.setting_btn_about);
		assertEquals(AboutUs.class.getName(), about.getComponent().getClassName());
	}

	@Test
	public void theAboutButtonsOpenTheMarketListings() {
		AboutUs a = Robolectric.buildActivity(AboutUs.class).setup().get();
		Intent mirror = clickAndGetStarted(a, R.id.about_us_btn_mirror);
		assertEquals(Intent.ACTION_VIEW, mirror.getAction());
		// The about screen's buttons name fixed packages, not this app's package.
		assertEquals("market://details?id=com.vallatec.android", mirror.getDataString());
		Intent calculate = clickAndGetStarted(a, R.id.about_us_btn_calculate);
		assertEquals("market://details?id=com.vallatec.multicalculates", calculate.getDataString());
	}
}
