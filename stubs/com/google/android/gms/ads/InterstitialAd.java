/*
 * Stand-in for the AdMob SDK's interstitial, an ad service that is not rebuilt here: no ad ever
 * loads, so isLoaded() answers false and the app does each gated action directly.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false; the SDK's answers true once an ad loads.
        return false;
    }

    public void show() {
    }
}
