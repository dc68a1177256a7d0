package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import android.content.Context;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Utils {

    private static InterstitialAd interstitialAd;

    /** Shows the interstitial when one has loaded, then loads the next; the first call starts the load. */
    public static void showInterstitialIfNeed(Context context) {
        // The first call only creates the ad and starts loading; it shows nothing. The static
        // keeps the application context, not an activity.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context.getApplicationContext());
            interstitialAd.setAdUnitId(context.getString(R.string.INTRESTITIAL_AD_PUB_ID));
        } else if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // While a load is pending, calls do nothing, so no second load starts.
            return;
        }
        // After a show, the next ad loads straight away.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
