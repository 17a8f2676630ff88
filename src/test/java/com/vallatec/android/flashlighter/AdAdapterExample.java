/*
 * Drives the AdChina adapter by hand in the mediation core's place and prints each callback
 * instead of asserting it. It runs a banner request against the settings screen's ad layout, then
 * a full-screen request after changing the layout's ad type, then finish. printer gives each
 * request its own labelled listener, which must be set before handle so that the result reaches
 * it.
 */
package com.vallatec.android.flashlighter;

import android.view.ViewGroup;

import com.adsmogo.adapters.AdChinaAdapter;
import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Ration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the ad-mediation SDK's part for the AdChina adapter on the settings screen and prints
 * what happens. Run it with: mvn -q test -Dtest=AdAdapterExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdAdapterExample {

	static AdsMogoAdapter.AdsMogoCoreListener printer(final String request) {
		return new AdsMogoAdapter.AdsMogoCoreListener() {
			@Override
			public void requestAdSuccess(ViewGroup adView, int adType) {
				System.out.println(request + ": success, view " + adView + ", type " + adType);
			}

			@Override
			public void requestAdFail(ViewGroup adView) {
				System.out.println(request + ": failed, view " + adView);
			}
		};
	}

	@Test
	public void run() {
		AdsMogoLayout layout = (AdsMogoLayout) SettingActivityTest.openSettings().findViewById(R.id.adsMogoView);
		AdChinaAdapter adapter = new AdChinaAdapter(layout, new Ration("adspace-1"));

		adapter.adsMogoCoreListener = printer("banner");
		adapter.handle();
		System.out.println("In the layout: " + layout.getChildAt(0));

		// The same ad type AdChinaAdapterTest sets for its full-screen case, where no view goes
		// into the layout.
		layout.configCenter.setAdType(128);
		adapter.adsMogoCoreListener = printer("full screen");
		adapter.handle();

		adapter.finish();
		System.out.println("After finish, views in the layout: " + layout.getChildCount());
	}
}
