/*
 * Starts FlashLighter with the launch intent the package manager gives for this package, as the
 * launcher would. It prints the light level, bulb image, window brightness, wake lock and drawer
 * visibility instead of asserting them. Unlike FlashLighterTest.launch, it does not clear the
 * LightManager and PowerHelper singletons.
 */
package com.vallatec.android.flashlighter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.vallatec.android.flashlighter.unit.LightManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * Starts FlashLighter under Robolectric the way the launcher does and prints what its screen
 * shows. Run it with: mvn -q test -Dtest=StartFlashLighter
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlashLighter {

	@Test
	public void start() {
		// getLaunchIntentForPackage resolves the manifest's launcher activity; if none is declared
		// it returns null, and the run fails when getComponent is called.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		FlashLighter activity = Robolectric.buildActivity(FlashLighter.class, launch).setup().get();

		ImageView bulb = (ImageView) activity.findViewById(R.id.screenlight_img_bullball);
		View drawer = activity.findViewById(R.id.screenlight_sld_ledContainer);
		System.out.println("Started " + launch.getComponent().getClassName());
		System.out.println("Light level: " + LightManager.getInstants().mCurrentStatu + ", bulb image "
				+ activity.getResources().getResourceEntryName(shadowOf(bulb.getDrawable()).getCreatedFromResId()));
		System.out.println("Window brightness: " + activity.getWindow().getAttributes().screenBrightness);
		System.out.println("Screen kept on: " + ShadowPowerManager.getLatestWakeLock().isHeld());
		System.out.println("LED drawer shown: " + (drawer.getVisibility() == View.VISIBLE));
	}
}
