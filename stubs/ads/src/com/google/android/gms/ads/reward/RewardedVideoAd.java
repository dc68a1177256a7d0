// Stand-in for the Google Mobile Ads SDK (not served here): no ad ever loads or shows.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
    }

    /**
     * Always false here, unlike a real loaded video.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
