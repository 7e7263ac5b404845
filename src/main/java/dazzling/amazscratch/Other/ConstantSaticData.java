/*
 * Holds shared static string keys and flags, plus a connectivity check that asks the system
 * connectivity service for every network and reports whether any of them is connected.
 */
package dazzling.amazscratch.Other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConstantSaticData {

    /**
     * These fields are not final, so any code can reassign them at runtime and every reader then
     * sees the new value.
     */
    public static String unityGID = "unityGGGGid";
    public static String W_U_V = "v1";
    public static String W_Scratch_S = "w_6rewardSetup1";
    public static String W_Scratch_T = "w_rewardedTime1";
    public static String W_P = "W_P";
    public static String W_U_B1 = "b1";
    public static String W_U_B2 = "b2";
    public static String W_U_B3 = "b3";
    public static String W_U_B4 = "b4";
    public static String W_U_B5 = "b5";
    public static String W_U_B6 = "b6";
    public static String W_U_B7 = "b7";
    public static String W_U_B8 = "b8";
    public static String W_F_B = "fb_banner_";
    public static String W_F_V = "fb_video_";
    public static String W_U_SCORE = "W_scoreUser";
    public static String W_S_Remaining = "w_trial_S";
    public static String W_Check_F1 = "w_fremium_status";
    public static String W_Check_F2 = "w_fremium_status2";
    public static String W_S_Left = "w_spins_Left";

    public static boolean testMode = true;
    /**
     * APP_ID and ZONE_ID_INTERSTITIAL are final and cannot be reassigned, unlike ZONE_ID_BANNER
     * below.
     */
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String ZONE_ID_INTERSTITIAL = "YOUR_INTERSTITIAL_ZONE_ID";
    public static String ZONE_ID_BANNER = "YOUR_BANNER_ZONE_ID";
    public static String seeads = "adsIsShw";
    public static String totalCountForFire = "total_w_Fire";
    public static String totalCountForCom = "total_w_count";
    public static String W_Volume = "w_volume";

    /**
     * Returns true at the first network whose state is CONNECTED, without checking the rest; an
     * empty array skips the loop.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connMgr = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo[] networkInfo = connMgr.getAllNetworkInfo();

            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }


        }
        // Reached when the service is null, its network list is null or empty, or no network is
        // connected.
        return false;
    }
}
