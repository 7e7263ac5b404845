/* Plain stand-in for the Unity Ads SDK's banners: the stand-in's banners never fail to load. */
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
