// Stand-in for Google's ad service (com.google.android.gms.ads): ad event callbacks; none is ever called, since no ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {
	public AdListener() {
	}

	public void onAdClosed() {
	}
}
