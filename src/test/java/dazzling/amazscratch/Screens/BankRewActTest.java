/*
 * Checks BankRewAct's daily bank reward. A tap opens the bank and shows a coin reward; OK adds the
 * coins to the score and locks the reward for 24 hours, with a countdown in timeboard. The lock
 * lives in preferences as W_Check_F1, rewardSetup and the rewardedTime deadline, so tests write
 * those keys directly to start a screen already locked, nearly unlocked or past its deadline.
 * Further tests cover a lock ending within a second, the timer stopping on close, and the history
 * tap with no network at start.
 */
package dazzling.amazscratch.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.R;
import dazzling.amazscratch.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BankRewActTest extends ScreenTest {

    private static final long HOUR = 60 * 60 * 1000;

    @Test
    public void theBanksCoinsAreAddedThenTheRewardLocksForADay() throws Exception {
        prefs().edit().putInt(ConstantSaticData.W_U_SCORE, 100).apply();
        BankRewAct bank = start(BankRewAct.class);
        assertEquals("READY", text(bank, R.id.timeboard));

        click(bank, R.id.bank);
        assertEquals(R.drawable.w_open_bank, shadowOf(bank.bank.getBackground()).getCreatedFromResId());
        Dialog reward = dialog();
        // Strips every non-digit from the dialog text to read the coin count, which must fall
        // between 0 and 44.
        int coins = Integer.parseInt(text(reward, R.id.content).replaceAll("\\D", ""));
        assertTrue(coins >= 0 && coins <= 44);
        clickIn(reward, R.id.ok);
        assertEquals(100 + coins, prefs().getInt(ConstantSaticData.W_U_SCORE, 0));
        assertEquals(String.valueOf(100 + coins), text(bank, R.id.points));

        assertTrue(prefs().getBoolean(ConstantSaticData.W_Check_F1, false));
        // The deadline is taken at the click, so it is compared with now plus 24 hours within a
        // 5000 ms tolerance.
        assertEquals(System.currentTimeMillis() + 24 * HOUR, prefs().getLong("rewardedTime", 0), 5000);
        // The countdown text changes off the main thread, so the test idles until the first tick
        // shows a time just under 24 hours.
        await(() -> text(bank, R.id.timeboard).startsWith("23:59:"));
        assertTrue(text(bank, R.id.timeboard).startsWith("23:59:"));

        click(bank, R.id.bank);
        // A second tap inside the lock gives the refusal dialog and leaves the score unchanged.
        assertTrue(text(dialog(), R.id.content).startsWith("You already got today's reward"));
        assertEquals(100 + coins, prefs().getInt(ConstantSaticData.W_U_SCORE, 0));

        click(bank, R.id.historypage);
        assertEquals(".Screens.HistoryDataAct", started(bank));
    }

    @Test
    public void theLockHoldsUntilItsTimeAndThenEnds() {
        prefs().edit().putBoolean(ConstantSaticData.W_Check_F1, true).putBoolean("rewardSetup", true)
                .putLong("rewardedTime", System.currentTimeMillis() + HOUR).apply();
        click(start(BankRewAct.class), R.id.bank);
        assertEquals("Sorry..!", text(dialog(), R.id.title));

        // With the deadline one second in the past, a fresh screen must find the lock expired,
        // clear W_Check_F1 and grant the reward again.
        prefs().edit().putLong("rewardedTime", System.currentTimeMillis() - 1000).apply();
        BankRewAct bank = start(BankRewAct.class);
        assertEquals("READY", text(bank, R.id.timeboard));
        assertFalse(prefs().getBoolean(ConstantSaticData.W_Check_F1, true));
        click(bank, R.id.bank);
        assertEquals("Congratulation..!", text(dialog(), R.id.title));
    }

    @Test
    public void aLockWithUnderASecondLeftEndsAndTheClosedScreensTimerStops() throws Exception {
        ActivityController<BankRewAct> screen = Robolectric.buildActivity(BankRewAct.class).setup();
        BankRewAct bank = screen.get();
        prefs().edit().putBoolean(ConstantSaticData.W_Check_F1, true).putBoolean("rewardSetup", true)
                .putLong("rewardedTime", System.currentTimeMillis() + 500).apply();
        // The 500 ms deadline is written after setup, so the screen picks it up through pause and
        // resume rather than at creation.
        screen.pause().resume();
        // rewardSetup turning false marks that the countdown ended the lock. await gives up after
        // 300 rounds of 10 ms, about 3 seconds.
        await(() -> !prefs().getBoolean("rewardSetup", true));
        assertEquals("READY", text(bank, R.id.timeboard));
        assertFalse(prefs().getBoolean(ConstantSaticData.W_Check_F1, true));

        prefs().edit().putBoolean(ConstantSaticData.W_Check_F1, true).putBoolean("rewardSetup", true)
                .putLong("rewardedTime", System.currentTimeMillis() + HOUR).apply();
        screen.pause().resume();
        // The screen is closed during a fresh hour-long lock, while its timer would still be
        // running, so only the close can cancel it.
        screen.pause().stop().destroy();
        assertTrue(cancelled(bank.timer));
    }

    @Test
    public void withNoNetworkAtItsStartTheHistoryTapThatIsDueAnAdStillOpensHistory() {
        // The network is off before the screen starts and an ad is due, yet the history tap must
        // still start history.
        network(false);
        adsDue("0");
        BankRewAct bank = start(BankRewAct.class);
        click(bank, R.id.historypage);
        assertEquals(".Screens.HistoryDataAct", started(bank));
    }
}
