// Stand-in for the ads SDK's banner: once loaded, a solid strip of the size's height stands where
// the ad would show. No ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	static final String TAG = "Ads";
	private String adUnitId;
	private AdSize adSize = AdSize.BANNER;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * Loads at once and checks nothing, whereas the SDK loads asynchronously and throws unless the
	 * ad size and unit ID were set first.
	 */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.rgb(255, 200, 0));
		Log.i(TAG, "banner " + adUnitId + " loaded");
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int height = Math.round(adSize.height * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(0, widthSpec), resolveSize(height, heightSpec));
	}

	public void pause() {
		Log.i(TAG, "banner paused");
	}

	public void resume() {
		Log.i(TAG, "banner resumed");
	}

	public void destroy() {
		Log.i(TAG, "banner destroyed");
	}
}
