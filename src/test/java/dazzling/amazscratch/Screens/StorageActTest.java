/*
 * Robolectric tests of the wallet screen. It shows the stored score, and its buttons open
 * WithdrawAct and HistoryDataAct. An ad-due redeem tap still opens WithdrawAct when no ad has
 * filled. Music switched on only after the screen opened must not break stopping.
 */
package dazzling.amazscratch.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.R;
import dazzling.amazscratch.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StorageActTest extends ScreenTest {

    @Test
    public void theWalletShowsThePointsAndOpensRedeemAndHistory() {
        prefs().edit().putInt(ConstantSaticData.W_U_SCORE, 1234).apply();
        StorageAct wallet = start(StorageAct.class);
        assertEquals("1234", text(wallet, R.id.yourSc));

        click(wallet, R.id.withNow);
        assertEquals(".Screens.WithdrawAct", started(wallet));
        click(wallet, R.id.historypage);
        assertEquals(".Screens.HistoryDataAct", started(wallet));
    }

    @Test
    public void theTapThatIsDueAnAdOpensRedeemWhenNoAdHasFilled() {
        network(false);
        // The network is off, so no ad can fill, yet the tap still has to reach redeem.
        adsDue("1");
        StorageAct wallet = start(StorageAct.class);
        click(wallet, R.id.withNow);
        assertEquals(".Screens.WithdrawAct", started(wallet));
    }

    @Test
    public void musicTurnedOnAfterTheWalletOpenedLetsItStop() {
        prefs().edit().putBoolean(ConstantSaticData.W_Volume, false).apply();
        ActivityController<StorageAct> screen = Robolectric.buildActivity(StorageAct.class).setup();
        // The setting changes after setup, so the screen opened with music off.
        prefs().edit().putBoolean(ConstantSaticData.W_Volume, true).apply();
        screen.pause().stop();
        // No player was created at open, and the field is still null after stop.
        assertNull(screen.get().mediaPlayer);
    }
}
