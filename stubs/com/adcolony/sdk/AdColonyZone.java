/* Plain stand-in for the AdColony SDK: the zone of a request (the stand-in fills every request). */
package com.adcolony.sdk;

public class AdColonyZone {
}
