// Stand-in for the ads SDK: a banner's height in dp; the banner is drawn the full width.
package com.google.android.gms.ads;

public final class AdSize {
	/** The standard 320 × 50 dp banner. */
	public static final AdSize BANNER = new AdSize(50);
	final int height;

	AdSize(int height) {
		this.height = height;
	}
}
