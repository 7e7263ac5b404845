/*
 * Plain stand-in for Facebook's Audience Network SDK (com.facebook.ads): ad services are not
 * rebuilt here and the real SDK would call servers outside this machine.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** The stand-in needs no setup, so it is always ready. */
    public static boolean isInitialized(Context context) {
        return true;
    }
}
