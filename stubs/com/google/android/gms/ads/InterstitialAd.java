// Stand-in for Google's ad service (com.google.android.gms.ads): a full-screen ad that never loads, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private final Context mContext;
	private String mAdUnitId;
	private AdListener mAdListener;

	public InterstitialAd(final Context pContext) {
		this.mContext = pContext;
	}

	public void setAdUnitId(final String pAdUnitId) {
		this.mAdUnitId = pAdUnitId;
	}

	public void setAdListener(final AdListener pAdListener) {
		this.mAdListener = pAdListener;
	}

	/** Always false: no ad ever loads. */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}

	/** Loads nothing. */
	public void loadAd(final AdRequest pAdRequest) {
	}
}
