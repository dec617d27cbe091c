/* Stand-in for Google Mobile Ads (AdMob, play-services-ads-api, not served): ads load nothing. */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
