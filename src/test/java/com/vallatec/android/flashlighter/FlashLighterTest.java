/*
 * Checks FlashLighter end to end under Robolectric. It covers the screen light level, seen through
 * the bulb image and the window brightness, plus the wake lock, the LED drawer, the volume keys,
 * the camera flash mode and settings read from the "Common" preferences. launch clears the
 * LightManager and PowerHelper singletons before each start, so one start's state never leaks into
 * the next. Tests that need a setting write the preferences before launch, because the activity
 * reads them while starting. LightManagerTest and SettingActivityTest reuse the static helpers.
 */
package com.vallatec.android.flashlighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.vallatec.android.flashlighter.unit.LightManager;
import com.vallatec.android.flashlighter.unit.PowerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class FlashLighterTest {

	/** Starts FlashLighter in a new process: the app's singletons begin empty. */
	static ActivityController<FlashLighter> launch() {
		// The singleton fields are private statics, so they are nulled by reflection; a renamed
		// field fails the test with AssertionError rather than leaving old state in place.
		clear(LightManager.class, "sLightManager");
		clear(PowerHelper.class, "sPowerHelper");
		return Robolectric.buildActivity(FlashLighter.class).setup();
	}

	private static void clear(Class<?> singleton, String field) {
		try {
			java.lang.reflect.Field f = singleton.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static SharedPreferences common() {
		// The name must match the preferences file the app writes, or every read here sees only
		// the defaults.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Common", Context.MODE_PRIVATE);
	}

	static float brightness(Activity a) {
		return a.getWindow().getAttributes().screenBrightness;
	}

	static String image(Activity a, int id) {
		ImageView v = (ImageView) a.findViewById(id);
		// Names the drawable by its resource entry, such as "light_on", through the shadow's
		// record of the resource it was made from; this works only for drawables created from a
		// resource.
		return a.getResources().getResourceEntryName(shadowOf(v.getDrawable()).getCreatedFromResId());
	}

	static String flashMode() {
		// Reads the mode through a fresh Camera.open; the tests rely on it showing the mode the
		// app last set.
		return Camera.open().getParameters().getFlashMode();
	}

	/** A finger's tap, which a view that is not clickable ignores. */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// A down and up at the same point and time make a click for a clickable view. Idling the
		// main looper runs that click, which Android posts rather than running at once.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void assertLevel(Activity a, String bulb, float brightness) {
		assertEquals(bulb, image(a, R.id.screenlight_img_bullball));
		// The tolerance absorbs float rounding in values such as 44 / 255f.
		assertEquals(brightness, brightness(a), 0.0001f);
	}

	@Test
	public void startLightsTheScreenFullHoldsTheWakeLockAndShowsTheLedDrawer() {
		FlashLighter a = launch().get();
		assertLevel(a, "light_on", 1f);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(View.VISIBLE, a.findViewById(R.id.screenlight_sld_ledContainer).getVisibility());
	}

	@Test
	public void withoutAFlashTheLedDrawerIsHidden() {
		// Setting flashlight2check marks the probe as done, so the stored flashlightsupport of
		// false is used instead of probing the camera.
		common().edit().putBoolean("flashlight2check", true).putBoolean("flashlightsupport", false).commit();
		FlashLighter a = launch().get();
		assertEquals(View.GONE, a.findViewById(R.id.screenlight_sld_ledContainer).getVisibility());
		assertLevel(a, "light_on", 1f);
	}

	@Test
	public void theShortcutIsAskedForOnTheFirstStartOnly() {
		launch();
		launch();
		java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(1, sent.size());
		Intent shortcut = sent.get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("FlashLighter", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(FlashLighter.class.getName(), target.getComponent().getClassName());
	}

	@Test
	public void tappingTheBulbCyclesTheLevelsButNotWithTheDrawerOpen() {
		FlashLighter a = launch().get();
		View bulb = a.findViewById(R.id.screenlight_img_bullball);
		// From full, taps cycle to light_off at 44/255, then light_half at 140/255, then back to
		// light_on at full.
		tap(bulb);
		assertLevel(a, "light_off", 44 / 255f);
		tap(bulb);
		assertLevel(a, "light_half", 140 / 255f);
		tap(bulb);
		assertLevel(a, "light_on", 1f);

		((SlidingDrawer) a.findViewById(R.id.screenlight_sld_ledContainer)).open();
		// With the drawer open, a tap leaves the level unchanged.
		tap(bulb);
		assertLevel(a, "light_on", 1f);
	}

	@Test
	public void volumeKeysStepTheLevelAndStopAtTheEnds() {
		FlashLighter a = launch().get();
		int down = KeyEvent.KEYCODE_VOLUME_DOWN, up = KeyEvent.KEYCODE_VOLUME_UP;
		// Three presses down from full end at off. The last press is still consumed (true), so
		// pressing past an end keeps the level and returns true; up stops at full the same way.
		assertTrue(a.onKeyDown(down, new KeyEvent(KeyEvent.ACTION_DOWN, down)));
		assertLevel(a, "light_half", 140 / 255f);
		a.onKeyDown(down, new KeyEvent(KeyEvent.ACTION_DOWN, down));
		assertTrue(a.onKeyDown(down, new KeyEvent(KeyEvent.ACTION_DOWN, down)));
		assertLevel(a, "light_off", 44 / 255f);
		a.onKeyDown(up, new KeyEvent(KeyEvent.ACTION_DOWN, up));
		a.onKeyDown(up, new KeyEvent(KeyEvent.ACTION_DOWN, up));
		assertTrue(a.onKeyDown(up, new KeyEvent(KeyEvent.ACTION_DOWN, up)));
		assertLevel(a, "light_on", 1f);
	}

	@Test
	public void withVoiceControlOffTheVolumeKeysPassToTheSystem() {
		FlashLighter a = launch().get();
		a.findViewById(R.id.screenlight_img_info).performClick();
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		// Voice control starts checked, so one click turns it off, and FlashLighter sees the
		// change at its next key press.
		s.findViewById(R.id.setting_chb_voiceControled).performClick();

		int down = KeyEvent.KEYCODE_VOLUME_DOWN;
		// The key is not consumed, so the system gets it, and the level stays at full.
		assertFalse(a.onKeyDown(down, new KeyEvent(KeyEvent.ACTION_DOWN, down)));
		assertLevel(a, "light_on", 1f);
	}

	@Test
	public void ledMaxTurnsTheFlashOnAndDimsTheScreenAndOffGoesBack() {
		FlashLighter a = launch().get();
		a.findViewById(R.id.screenlight_img_ledMax).performClick();
		// Turning the LED on swaps both LED button images. With switchScreen at its default it
		// also dims the screen to light_off at 14/255, below the 44/255 of a tapped off.
		assertEquals("torch", flashMode());
		assertEquals("led_offn", image(a, R.id.screenlight_img_ledOff));
		assertEquals("led_maxs", image(a, R.id.screenlight_img_ledMax));
		assertLevel(a, "light_off", 14 / 255f);

		a.findViewById(R.id.screenlight_img_ledOff).performClick();
		// Switching off leaves torch mode and brings the screen back to light_on at full.
		assertFalse("torch".equals(flashMode()));
		assertEquals("led_offs", image(a, R.id.screenlight_img_ledOff));
		assertEquals("led_maxn", image(a, R.id.screenlight_img_ledMax));
		assertLevel(a, "light_on", 1f);
	}

	@Test
	public void withSwitchScreenOffTheLedLeavesTheLevel() {
		common().edit().putBoolean("switchScreen", false).commit();
		FlashLighter a = launch().get();
		a.findViewById(R.id.screenlight_img_ledMax).performClick();
		assertEquals("torch", flashMode());
		assertLevel(a, "light_on", 1f);
	}

	@Test
	public void withTheLedAsDefaultLightTheStartOpensTheDrawerWithTheFlashOn() {
		// default_light 1 makes the LED the start light: the drawer opens with the flash on, and
		// the screen shows 44/255, not the 14/255 that a click on ledMax gives.
		common().edit().putInt("default_light", 1).commit();
		FlashLighter a = launch().get();
		assertTrue(((SlidingDrawer) a.findViewById(R.id.screenlight_sld_ledContainer)).isOpened());
		assertEquals("torch", flashMode());
		assertEquals("led_maxs", image(a, R.id.screenlight_img_ledMax));
		assertLevel(a, "light_off", 44 / 255f);
	}

	@Test
	public void pauseGivesBackTheLightAndResumeRestoresTheLevel() {
		ActivityController<FlashLighter> c = launch();
		FlashLighter a = c.get();
		tap(a.findViewById(R.id.screenlight_img_bullball));
		tap(a.findViewById(R.id.screenlight_img_bullball));
		a.findViewById(R.id.screenlight_img_ledMax).performClick();

		// Pause releases the wake lock, hands brightness back to the system with -1 and turns the
		// flash off. Resume takes the lock again and restores the level held before the pause,
		// here the LED's 14/255.
		c.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(-1f, brightness(a), 0);
		assertFalse("torch".equals(flashMode()));

		c.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertLevel(a, "light_off", 14 / 255f);
	}
}
