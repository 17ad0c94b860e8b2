// Stand-in for Google's ad service (com.google.android.gms.ads): a banner size token.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize FULL_BANNER = new AdSize();

	private AdSize() {
	}
}
