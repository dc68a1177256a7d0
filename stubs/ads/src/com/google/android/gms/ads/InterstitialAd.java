// Stand-in for the Google Mobile Ads SDK (not served here): no ad ever loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Always false here, unlike the real ad once one has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
