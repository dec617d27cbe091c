/* Stand-in for Google Mobile Ads (AdMob, play-services-ads-api, not served): the ad inspector closes at once. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        listener.onAdInspectorClosed(null);
    }
}
