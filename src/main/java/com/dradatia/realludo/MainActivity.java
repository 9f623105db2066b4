/*
 * Android activity built on Unity's player activity that adds Google Mobile Ads banner and
 * interstitial ads, store links and a quit path. Each public method only posts a code from
 * Constant to the handler, and the handler's switch then runs the matching private method.
 * onCreate checks the package name, then starts the interstitial load before building the banner,
 * which sits in a vertical layout over the Unity view. The static adVisible flag tracks the banner
 * so that repeated show or hide requests change nothing. The lifecycle callbacks pass pause,
 * resume and destroy on to the banner.
 */
package com.dradatia.realludo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity { 
	
	private static AdView adView;
	private static InterstitialAd mInterstitial;
	/**
	 * Starts true because the banner is added visible, and the enable and disable paths compare
	 * against it before touching the view.
	 */
	private static boolean adVisible = true;
	private static String packagename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so _rateApp can build the store link for whatever package is actually installed.
		packagename = getPackageName();
		
		// Repackaged builds get a blocking dialog that closes the app
		if(!packagename.equals("com.dradatia.realludo")){
			Dialog d = new AlertDialog.Builder(MainActivity.this)
					.setTitle("Warning")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("Cracked apk! Please download 'Real Ludo' on Google Play.")
					.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// Only this button ends the activity, and because show() does not
							// block, the ad setup below has already run by then.
							finish();
						}
					})
					.setCancelable(false)
					.create();
			d.show();
		}
	
    	
		_setupInterstitialAds();
    	_setupBannerAds();
	}
	
	public void EnableBannerAds(){
		
			// Only queues the request; the banner changes later, when the handler processes
			// MSG_ENAD.
			handler.sendEmptyMessage(Constant.MSG_ENAD);
    	
  	}
	
	public void DisableBannerAds(){
    	
			handler.sendEmptyMessage(Constant.MSG_DISAD);
    	
  	}
    public void RateApp()
  	{
  		handler.sendEmptyMessage(Constant.MSG_RATE_APP);
  	
  	}
    private void _rateApp()  
    {
    	String mAddress = "market://details?id=" + packagename;
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(mAddress));
        
        // Opens nothing when no installed app handles the market scheme.
        try {
        	startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
        }
    }
    
    public void More()
  	{
  		handler.sendEmptyMessage(Constant.MSG_MORE_APP);
  		
  	}
    
    private void _moreApp()
    {
    	String mAddress = "market://search?q=pub:ExamplePublisher";
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(mAddress));
        
        try {
        	startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
        }
    }
    
    private void _disableBannerAds() {
    	// Relies on adView having been assigned by _setupBannerAds; a second disable finds
    	// adVisible false and does nothing.
    	if (adVisible) {
    		adView.setVisibility(View.GONE);
    		adVisible = false;
    	}
	}
    
    private void _enableBannerAds() {
    	if (!adVisible) {
    		adView.setVisibility(View.VISIBLE);
    		adVisible = true;
    	}		
	}
    
    private void _setupBannerAds() {
    	
    	LinearLayout m_layout=new LinearLayout(this);
		m_layout.setOrientation(LinearLayout.VERTICAL);
		// addContentView layers this full-screen layout over the Unity content instead of
		// replacing it, so the banner, as the first child of a vertical layout, appears at the
		// top.
		this.addContentView(m_layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	
    	
    	//Adview
		adView = new AdView(this);

		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		
		
		m_layout.addView(adView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		
		// Start loading the ad.
		adView.loadAd(adRequest);
		
		
	}
    
  //Interstitial
  	private void _setupInterstitialAds() {
  		// Prepare the Interstitial Ad
  		mInterstitial = new InterstitialAd(MainActivity.this);
  		// Insert the Ad Unit ID
  		mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

  		// The listener shows the first ad as soon as it loads, without waiting for
  		// EnableInterstitialAds, and loads the next one when an ad closes.
  		mInterstitial.setAdListener(new InterstitialAdListener());
  		// Request for Ads
  		AdRequest adRequest = new AdRequest.Builder()
  		.build();

  		// Load ads into Interstitial Ads
  		mInterstitial.loadAd(adRequest);
  	
    }
      private void _enableInterstitialAds() {
    	_displayInterstitial();
	}
      
      public void EnableInterstitialAds(){
  		handler.sendEmptyMessage(Constant.MSG_ENINTERSTITIALAD);
    	
      }
      
	/**
	 * Calls before a load finishes show nothing.
	 */
	public void _displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
	}
	
	/** Interstitial ad listener. */
	private class InterstitialAdListener extends AdListener {
		/**
		 * Cleared on the first close, so only the first loaded ad shows itself; ads loaded later
		 * wait until EnableInterstitialAds asks for them.
		 */
		private boolean showOnLoad = true;

		@Override
		public void onAdLoaded() {
			// Call displayInterstitial() function
			super.onAdLoaded();
			if (showOnLoad) {
				_displayInterstitial();
			}
		}

		@Override
		public void onAdFailedToLoad(int errorcode) {
			super.onAdFailedToLoad(errorcode);
		}

		@Override
		public void onAdOpened() {
		}

		@Override
		public void onAdClosed() {
			showOnLoad = false;
			// Requests the next ad right away so that a later _displayInterstitial call finds one
			// loaded.
			mInterstitial.loadAd(new AdRequest.Builder().build());
		}

		@Override
		public void onAdLeftApplication() {
		}
	}
    
    public void QuitAppQuery()
  	{
  		handler.sendEmptyMessage(Constant.MSG_QUIT_APP_QUERY);
  		
  	}
    
    private void _quitAppQuery()
    {
    	// Ends the activity, tells the Unity object "Main Camera" to run Message with "quitgame",
    	// then terminates the process.
    	finish();
    	UnityPlayer.UnitySendMessage("Main Camera", "Message", "quitgame" );
    	System.exit(0);
    }

    // Runs the calls coming from Unity on the main thread
    private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any code not listed below is ignored.
			switch (msg.what)
			{
				case Constant.MSG_RATE_APP:
					_rateApp();
					break;
				case Constant.MSG_MORE_APP:
					_moreApp();
					break;
				case Constant.MSG_QUIT_APP_QUERY:
					_quitAppQuery();
					break;
				case Constant.MSG_DISAD:
					_disableBannerAds();
					break;
				case Constant.MSG_ENAD:
					_enableBannerAds();
					break;
				case Constant.MSG_ENINTERSTITIALAD:
					_enableInterstitialAds();
					break;
			}
		}
	};
	
	@Override
	public synchronized void onPause() {
		// adView is assigned only in _setupBannerAds, so it stays null until that has run.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		// Terminates the process after the banner is destroyed, so the static fields start fresh
		// on the next launch.
		System.exit(0);
	}
	
	
	
}
