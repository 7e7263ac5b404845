/*
 * Robolectric tests of the scratch-card screen. Scratching the card reveals a coin count. OK on
 * the reveal dialog adds the coins to the score and stores a lock end two hours ahead in
 * W_Scratch_T. A new screen reads that lock, shows a countdown and ignores scratching. A lock that
 * ends, before opening or during the countdown, lets the card work again. Destroy cancels the
 * countdown, and the wallet tap opens WithdrawAct.
 */
package dazzling.amazscratch.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.R;
import dazzling.amazscratch.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ScratchCardActTest extends ScreenTest {

    /** A finger goes over the whole card, row by row. */
    private static void scratch(View card) {
        // Every event shares one timestamp.
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Rows are 8 px apart, and x alternates between the full width at multiples of 16 and 0.
        // For example, y=0 goes to the right edge, y=8 to the left and y=16 to the right, so each
        // move sweeps across the whole card.
        for (int y = 0; y <= card.getHeight(); y += 8) {
            float x = y % 16 == 0 ? card.getWidth() : 0;
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, card.getHeight(), 0));
        // Idling lets posted work, such as the reveal dialog, run before the caller checks.
        idle();
    }

    @Test
    public void scratchingRevealsCoinsThatYesAddsThenTheCardLocksForTwoHours() throws Exception {
        prefs().edit().putInt(ConstantSaticData.W_U_SCORE, 5).apply();
        ScratchCardAct card = start(ScratchCardAct.class);
        int coins = Integer.parseInt(card.mainsrcView.getText().toString());
        // The card is filled with a coin count from 0 to 40 before any scratch.
        assertTrue(coins >= 0 && coins <= 40);
        // No dialog exists until the card is scratched.
        assertNull(ShadowDialog.getLatestDialog());

        scratch(card.mainsrcView);
        Dialog reveal = dialog();
        assertEquals("You got " + coins + " Free coins\n\n Please visit tomorrow for more coins", text(reveal, R.id.content));
        clickIn(reveal, R.id.ok);
        assertEquals(5 + coins, prefs().getInt(ConstantSaticData.W_U_SCORE, 0));
        assertEquals(String.valueOf(5 + coins), text(card, R.id.points));
        // The lock ends two hours (7,200,000 ms) after OK, within a 5 s tolerance.
        assertEquals(System.currentTimeMillis() + 2 * 60 * 60 * 1000, prefs().getLong(ConstantSaticData.W_Scratch_T, 0), 5000);

        // A second screen reads the lock from preferences.
        ScratchCardAct locked = start(ScratchCardAct.class);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.time).getVisibility());
        // Just under two hours remain, so once updated, the countdown reads 01:59:ss.
        await(() -> text(locked, R.id.time).startsWith("01:59:"));
        assertTrue(text(locked, R.id.time).startsWith("01:59:"));
        scratch(locked.mainsrcView);
        // Scratching a locked card opens no new dialog; the latest is still the first reveal.
        assertSame(reveal, dialog());

        click(locked, R.id.wallet);
        assertEquals(".Screens.WithdrawAct", started(locked));
    }

    @Test
    public void theCardOpensAgainOnceItsTwoHoursHavePassed() {
        // W_Scratch_S is set with an end one second past, as if the lock ran out while the screen
        // was closed.
        prefs().edit().putBoolean(ConstantSaticData.W_Scratch_S, true)
                .putLong(ConstantSaticData.W_Scratch_T, System.currentTimeMillis() - 1000).apply();
        ScratchCardAct card = start(ScratchCardAct.class);
        assertEquals(View.GONE, card.findViewById(R.id.time).getVisibility());
        // On start the screen hides the countdown and clears W_Scratch_S.
        assertFalse(prefs().getBoolean(ConstantSaticData.W_Scratch_S, true));

        scratch(card.mainsrcView);
        assertEquals("Congratulation..!", text(dialog(), R.id.title));
    }

    @Test
    public void aLockWithUnderASecondLeftEndsAndTheCardScratchesAgainOnResume() throws Exception {
        ActivityController<ScratchCardAct> screen = Robolectric.buildActivity(ScratchCardAct.class).setup();
        ScratchCardAct card = screen.get();
        long end = System.currentTimeMillis() + 500;
        prefs().edit().putBoolean(ConstantSaticData.W_Scratch_S, true).putLong(ConstantSaticData.W_Scratch_T, end).apply();
        // Pause and resume make the screen read the lock, which was written after setup.
        screen.pause().resume();
        // The 500 ms lock runs out during the countdown, which then shows READY.
        await(() -> text(card, R.id.time).equals("READY"));
        assertEquals("READY", text(card, R.id.time));

        // The test waits until the clock is past the stored end, so the second resume finds the
        // lock over.
        await(() -> System.currentTimeMillis() > end);
        screen.pause().resume();
        scratch(card.mainsrcView);
        assertEquals("Congratulation..!", text(dialog(), R.id.title));
    }

    @Test
    public void theClosedCardsCountdownStops() {
        prefs().edit().putBoolean(ConstantSaticData.W_Scratch_S, true)
                .putLong(ConstantSaticData.W_Scratch_T, System.currentTimeMillis() + 60 * 60 * 1000).apply();
        ActivityController<ScratchCardAct> screen = Robolectric.buildActivity(ScratchCardAct.class).setup();
        screen.pause().stop().destroy();
        // A countdown running for an hour-long lock must be cancelled by destroy.
        assertTrue(cancelled(screen.get().countdownTimer));
    }

    @Test
    public void theWalletTapThatIsDueAnAdOpensRedeemWhenTheAdCloses() {
        adsDue("0");
        ScratchCardAct card = start(ScratchCardAct.class);
        click(card, R.id.wallet);
        assertEquals(".Screens.WithdrawAct", started(card));
    }
}
