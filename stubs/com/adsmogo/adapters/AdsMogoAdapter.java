/*
 * Stand-in for the AdsMogo mediation SDK's adapter base, which can't be had here: it holds the
 * ad area, the network's key and the listener of the mediation core that a result goes to.
 */
package com.adsmogo.adapters;

import android.view.ViewGroup;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Ration;

import java.lang.ref.WeakReference;

public abstract class AdsMogoAdapter {
	protected final WeakReference<AdsMogoLayout> adMogoLayoutReference;
	/** Set by the mediation core before handle(). */
	public AdsMogoCoreListener adsMogoCoreListener;
	private final Ration ration;

	public AdsMogoAdapter(AdsMogoLayout adsMogoLayout, Ration ration) {
		adMogoLayoutReference = new WeakReference<AdsMogoLayout>(adsMogoLayout);
		this.ration = ration;
	}

	public Ration getRation() {
		return ration;
	}

	public abstract void handle();

	public abstract void finish();

	public abstract Ration click();

	/** What the mediation core is told of a request. */
	public interface AdsMogoCoreListener {
		void requestAdSuccess(ViewGroup adView, int adType);

		void requestAdFail(ViewGroup adView);
	}
}
