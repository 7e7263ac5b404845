/*
 * Plain stand-in for the Unity Ads SDK (com.unity3d.ads): ad services are not rebuilt here and the
 * real SDK would call servers outside this machine. Once initialized every placement is ready; a
 * shown ad reports start and then finish (COMPLETED), posted to the main thread, to the listeners
 * given to initialize.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean initialized;

    public enum FinishState {
        COMPLETED
    }

    /** The stand-in's ads never fail. */
    public enum UnityAdsError {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        initialized = true;
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void load(String placementId) {
    }

    public static void show(Activity activity, final String placementId) {
        final List<IUnityAdsListener> told = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IUnityAdsListener listener : told) {
                    listener.onUnityAdsStart(placementId);
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                }
            }
        });
    }
}
