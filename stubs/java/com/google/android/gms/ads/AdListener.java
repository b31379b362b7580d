// Stand-in for the AdMob ad listener (the ad service can't be had here).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
