// Stand-in for the Google Mobile Ads SDK (not served here): no ad ever loads or shows.
package com.google.android.gms.ads.reward;

/** The reward of a watched video; the stand-in never hands one out. */
public interface RewardItem {
}
