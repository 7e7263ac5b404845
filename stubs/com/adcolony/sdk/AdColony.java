/*
 * Plain stand-in for the AdColony SDK (com.adcolony.sdk): ad services are not rebuilt here and the
 * real SDK would call servers outside this machine. Every request is filled at once.
 */
package com.adcolony.sdk;

import android.content.Context;

public class AdColony {
    private static Context context;

    public static boolean configure(Context context, String appId, String... zoneIds) {
        AdColony.context = context;
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        listener.onRequestFilled(new AdColonyAdView(context, size));
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        listener.onRequestFilled(new AdColonyInterstitial(listener));
        return true;
    }
}
