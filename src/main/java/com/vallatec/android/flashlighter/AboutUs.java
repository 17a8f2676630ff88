/*
 * Shows the about screen. Each of its two buttons opens the app-market details page of a different
 * package.
 */
package com.vallatec.android.flashlighter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class AboutUs extends Activity implements View.OnClickListener {

	/**
	 * A market: URI prefix; appending a package name gives the details-page URI for that app.
	 */
	private static final String MARKET_HEAD = "market://details?id=";

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.about_us);
		findViewById(R.id.about_us_btn_mirror).setOnClickListener(this);
		findViewById(R.id.about_us_btn_calculate).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_us_btn_mirror: {
			// startActivity throws ActivityNotFoundException when no installed app handles market:
			// URIs, and nothing here catches it.
			Intent intent_mirror = new Intent(Intent.ACTION_VIEW);
			intent_mirror.setData(Uri
					.parse(MARKET_HEAD + "com.vallatec.android"));
			startActivity(intent_mirror);
		}
			break;
		case R.id.about_us_btn_calculate: {
			Intent intent_calculate = new Intent(Intent.ACTION_VIEW);
			intent_calculate.setData(Uri
					.parse(MARKET_HEAD + "com.vallatec.multicalculates"));
			startActivity(intent_calculate);
		}
			break;
		default:
			break;
		}
	}

}
