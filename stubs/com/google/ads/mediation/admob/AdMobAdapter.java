/* Stand-in for Google Mobile Ads (AdMob, play-services-ads-api, not served): ads load nothing. */
package com.google.ads.mediation.admob;

/** Key class under which AdMob's own network extras (such as "npa") are passed in an AdRequest. */
public final class AdMobAdapter {
}
