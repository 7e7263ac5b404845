/* Plain stand-in for Facebook's Audience Network SDK: an ad, as its listeners see it. */
package com.facebook.ads;

public interface Ad {
}
