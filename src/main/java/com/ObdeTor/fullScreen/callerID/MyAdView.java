/*
 * Helpers that request AdMob ads: a banner into a given AdView, or an interstitial that shows
 * itself from its load callback.
 */
package com.ObdeTor.fullScreen.callerID;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MyAdView {

	public static void showBannerAdd(AdView adView) {
		adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Loads the interstitial and shows it as soon as it has loaded.
	 */
	public static void showInterstialAdd(Context context) {
		// Final so the listener can call show on it. If loading fails, onAdLoaded never runs and
		// nothing is shown.
		final InterstitialAd interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(C.ADD_MOB_INTERSTIAL_ADD);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}
}
