/*
 * Checks the AdChina adapter against a recording Core in the mediation core's place. Before each
 * test the settings screen is opened and an adapter is built over its ad layout. listen swaps in a
 * fresh Core, so each assertion sees only the calls made after that point. Successes come from
 * calling the adapter's listener methods directly, as the ad SDK would.
 */
package com.vallatec.android.flashlighter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.adchina.android.ads.views.AdView;
import com.adsmogo.adapters.AdChinaAdapter;
import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Ration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Plays the mediation SDK's part: it loads the adapter for the settings screen's ad area. */
@RunWith(RobolectricTestRunner.class)
public class AdChinaAdapterTest {

	static class Core implements AdsMogoAdapter.AdsMogoCoreListener {
		/**
		 * told records each call in order as text, so a whole history compares as one string such
		 * as "[fail]"; views holds the view passed with each call at the same index.
		 */
		final List<String> told = new ArrayList<String>();
		final List<View> views = new ArrayList<View>();

		@Override
		public void requestAdSuccess(ViewGroup adView, int adType) {
			told.add("success " + adType);
			views.add(adView);
		}

		@Override
		public void requestAdFail(ViewGroup adView) {
			told.add("fail");
			views.add(adView);
		}
	}

	private AdsMogoLayout layout;
	private AdChinaAdapter adapter;

	@Before
	public void loadTheAdapter() {
		layout = (AdsMogoLayout) SettingActivityTest.openSettings().findViewById(R.id.adsMogoView);
		adapter = new AdChinaAdapter(layout, new Ration("adspace-1"));
	}

	private Core listen() {
		Core core = new Core();
		// Replacing the listener drops the earlier Core, so calls before this point are never
		// counted again.
		adapter.adsMogoCoreListener = core;
		return core;
	}

	@Test
	public void theBannerGoesIntoTheLayoutAndItsFailureIsReportedOnce() {
		Core core = listen();
		adapter.handle();
		AdView banner = (AdView) layout.getChildAt(0);
		adapter.onFailedToReceiveAd(banner);
		// The failed banner stays in the layout, and the core hears exactly one fail, with the
		// banner as its view.
		assertEquals(1, layout.getChildCount());
		assertEquals("[fail]", core.told.toString());
		assertEquals(banner, core.views.get(0));
	}

	@Test
	public void onlyTheFirstRefreshReportsSuccess() {
		adapter.handle();
		AdView banner = (AdView) layout.getChildAt(0);
		Core core = listen();
		adapter.onRefreshAd(banner);
		// The first refresh reports success with type 21 and the banner; a second refresh, heard
		// by a fresh Core, reports nothing.
		assertEquals("[success 21]", core.told.toString());
		assertEquals(banner, core.views.get(0));

		Core later = listen();
		adapter.onRefreshAd(banner);
		assertEquals(0, later.told.size());
	}

	@Test
	public void finishRemovesTheBannerAndSilencesLaterCallbacks() {
		adapter.handle();
		AdView banner = (AdView) layout.getChildAt(0);
		Core core = listen();
		adapter.finish();
		assertEquals(0, layout.getChildCount());
		// After finish, a refresh still reaches the adapter, but nothing is passed on to the core.
		adapter.onRefreshAd(banner);
		assertEquals(0, core.told.size());
	}

	@Test
	public void aFullScreenAdIsReportedWithNoView() {
		layout.configCenter.setAdType(128);
		Core core = listen();
		adapter.handle();
		// With the full-screen type no banner is added and the core hears fail at once; a later
		// onReceiveFullScreenAd reports success with a null view, since nothing is placed in the
		// layout.
		assertEquals(0, layout.getChildCount());
		assertEquals("[fail]", core.told.toString());

		Core received = listen();
		adapter.onReceiveFullScreenAd();
		assertEquals("[success 21]", received.told.toString());
		assertEquals(null, received.views.get(0));
	}
}
