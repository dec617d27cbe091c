/* Stand-in for Google Mobile Ads (AdMob, play-services-ads-api, not served): ads load nothing. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
