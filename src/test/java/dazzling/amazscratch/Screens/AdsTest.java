/*
 * Checks which ad network FirstMain uses, as chosen by the W_P preference. It also checks that a
 * tap due an ad opens its screen only after the ad closes. Each network case turns ads on with the
 * tap threshold at 1, then checks the banner class inside the fb container and the delayed start
 * of HistoryDataAct. The last test turns ads off and expects no banner and an immediate start.
 */
package dazzling.amazscratch.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.adcolony.sdk.AdColonyAdView;
import com.facebook.ads.AdView;
import com.unity3d.services.banners.BannerView;

import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.R;
import dazzling.amazscratch.ScreenTest;

import org.junit.Test;

public class AdsTest extends ScreenTest {

    /** With ads on, the banner of the network that "sp" picks; its interstitial opens the screen on closing. */
    private static void networkShowsItsAds(String sp, Class<? extends View> banner) {
        adsDue(sp);
        FirstMain home = start(FirstMain.class);
        ViewGroup container = home.findViewById(R.id.fb);
        assertEquals(1, container.getChildCount());
        assertEquals(banner, container.getChildAt(0).getClass());

        home.findViewById(R.id.historySee).performClick();
        // Right after the tap nothing has started. The screen starts only once idle() runs the
        // work queued on the main looper.
        assertNull(started(home));
        idle();
        assertEquals(".Screens.HistoryDataAct", started(home));
    }

    @Test
    public void spZeroPicksFacebook() {
        networkShowsItsAds("0", AdView.class);
    }

    @Test
    public void spOnePicksAdColony() {
        networkShowsItsAds("1", AdColonyAdView.class);
    }

    @Test
    public void anyOtherSpPicksUnity() {
        // Any W_P value other than "0" or "1" selects Unity; "2" is one such value.
        networkShowsItsAds("2", BannerView.class);
    }

    @Test
    public void withAdsOffNothingShowsAndEveryTapOpensItsScreen() {
        prefs().edit().putString(ConstantSaticData.seeads, "no").putString(ConstantSaticData.W_P, "0")
                .putInt(ConstantSaticData.totalCountForFire, 1).apply();
        FirstMain home = start(FirstMain.class);
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.fb)).getChildCount());
        home.findViewById(R.id.historySee).performClick();
        assertEquals(".Screens.HistoryDataAct", started(home));
    }
}
