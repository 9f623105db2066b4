// Stand-in for the ads SDK's interstitial: a load completes a second later on the main thread, as a
// network load would; show() logs instead of drawing an ad, spends it, and closes it a second later.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.postDelayed(() -> {
			loaded = true;
			Log.i(AdView.TAG, "interstitial " + adUnitId + " loaded");
			if (listener != null) {
				listener.onAdLoaded();
			}
		}, 1000);
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Shows whether or not a load has completed, unlike the SDK, which shows nothing until an ad
	 * has loaded.
	 */
	public void show() {
		loaded = false;
		Log.i(AdView.TAG, "interstitial " + adUnitId + " shown");
		handler.postDelayed(listener::onAdClosed, 1000);
	}
}
