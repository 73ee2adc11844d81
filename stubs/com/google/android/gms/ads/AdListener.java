/*
 * Stand-in for the AdMob SDK, an ad service that is not rebuilt here: no ad ever loads, so none of
 * these callbacks is ever called by the stand-ins.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
