/*
 * Checks FirstMain, the home screen. Its six tiles each start their screen and add to
 * totalCountForCom. A tap that reaches the totalCountForFire threshold opens its screen only after
 * the ad closes. Back needs two presses to exit, and the volume button toggles the music and its
 * icon. Each started() read also takes the intent off the queue, so every check sees only the
 * latest tap's start.
 */
package dazzling.amazscratch.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.R;
import dazzling.amazscratch.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FirstMainTest extends ScreenTest {

    @Test
    public void sixTilesOpenTheirScreensAndCountTheTaps() {
        FirstMain home = start(FirstMain.class);
        int[] tiles = {R.id.dailyrew, R.id.plyfirst, R.id.gainsecond, R.id.cardScratch, R.id.walletforC, R.id.historySee};
        // Runs parallel to tiles: entry i is the short class name that the i-th tile must start.
        String[] screens = {"BankRewAct", "RotateWheelMain", "GainSomeS", "ScratchCardAct", "StorageAct", "HistoryDataAct"};
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i]);
            assertEquals(".Screens." + screens[i], started(home));
        }
        // One count per tile tap, so six taps leave 6.
        assertEquals(6, prefs().getInt(ConstantSaticData.totalCountForCom, 0));
    }

    @Test
    public void theTapReachingTheThresholdOpensItsScreenWhenTheAdCloses() {
        prefs().edit().putString(ConstantSaticData.seeads, "yes").putString(ConstantSaticData.W_P, "0")
                .putInt(ConstantSaticData.totalCountForFire, 3).apply();
        FirstMain home = start(FirstMain.class);
        // With the threshold at 3, volumebtn counts as the first tap and walletforC as the second,
        // so walletforC still opens at once. The dailyrew tap is the third and reaches the
        // threshold.
        click(home, R.id.volumebtn);
        click(home, R.id.walletforC);
        assertEquals(".Screens.StorageAct", started(home));

        home.findViewById(R.id.dailyrew).performClick();
        assertNull(started(home));
        // Reaching the threshold resets the count to 0 on the tap itself, before the ad has
        // closed.
        assertEquals(0, prefs().getInt(ConstantSaticData.totalCountForCom, -1));
        idle();
        assertEquals(".Screens.BankRewAct", started(home));
    }

    @Test
    public void withNoNetworkAtItsStartTheTapThatIsDueAnAdStillOpensItsScreen() {
        network(false);
        adsDue("0");
        FirstMain home = start(FirstMain.class);
        click(home, R.id.dailyrew);
        assertEquals(".Screens.BankRewAct", started(home));
    }

    @Test
    public void backTwiceExits() {
        FirstMain home = start(FirstMain.class);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // The first press only shows this warning; a second press is needed to finish the screen.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void volumeButtonTurnsTheMusicOffAndOn() {
        FirstMain home = start(FirstMain.class);
        assertTrue(home.media_plr.isPlaying());

        click(home, R.id.volumebtn);
        assertFalse(prefs().getBoolean(ConstantSaticData.W_Volume, true));
        assertEquals(R.drawable.vlm_off, shadowOf(home.volumebtn.getBackground()).getCreatedFromResId());
        assertFalse(home.media_plr.isPlaying());

        click(home, R.id.volumebtn);
        assertTrue(prefs().getBoolean(ConstantSaticData.W_Volume, false));
        assertEquals(R.drawable.vlm_on, shadowOf(home.volumebtn.getBackground()).getCreatedFromResId());
        assertTrue(home.media_plr.isPlaying());
    }
}
