/* Plain stand-in for Facebook's Audience Network SDK: the stand-in's ads never fail. */
package com.facebook.ads;

public class AdError {
}
