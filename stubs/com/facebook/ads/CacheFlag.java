/* Plain stand-in for Facebook's Audience Network SDK: what an interstitial caches when it loads. */
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
