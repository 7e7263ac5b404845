/*
 * Checks GainSomeS. Each tap on spinthewheel uses one free trial and, after a delay, offers a
 * number of free spins that can be added to the wheel's W_S_Left. W_S_Remaining holds the trials
 * left. Using the last one stores 5 again, shows 0, and starts a three-minute lockout kept as the
 * spinTrialOver deadline plus the SpinTrialsOver flag, shown as a countdown. Further tests check
 * the lockout's end and that the screen's Timer and MediaPlayer are released on resume, spin and
 * close.
 */
package dazzling.amazscratch.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.media.MediaPlayer;

import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.R;
import dazzling.amazscratch.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Timer;

public class GainSomeSTest extends ScreenTest {

    @Test
    public void aTrialOffersFreeSpinsThatYesAddsToTheWheel() {
        GainSomeS earn = start(GainSomeS.class);
        click(earn, R.id.spinthewheel);
        assertEquals(4, prefs().getInt(ConstantSaticData.W_S_Remaining, 0));
        assertEquals("4", text(earn, R.id.oldremaining));
        // The offer appears only after a delay, so five seconds of main-looper time run before the
        // dialog is read.
        idleFor(Duration.ofSeconds(5));

        Dialog offer = dialog();
        assertEquals("You got " + earn.oldpoints + " Free Spins\n\nYou want to add these spins or not ?",
                text(offer, R.id.content));
        clickIn(offer, R.id.ok);
        Dialog credit = dialog();
        assertEquals(earn.oldpoints, text(credit, R.id.yourSc));
        clickIn(credit, R.id.AddToBalance);
        // W_S_Left starts unset here, so the expected total is 10 plus the offered spin count.
        int spins = 10 + Integer.parseInt(earn.oldpoints);
        assertEquals(spins, prefs().getInt(ConstantSaticData.W_S_Left, 0));
        assertEquals(String.valueOf(spins), text(earn, R.id.olds));
    }

    @Test
    public void theFifthTrialLocksTrialsForThreeMinutes() throws Exception {
        // One trial left, so this tap uses the last of them.
        prefs().edit().putInt(ConstantSaticData.W_S_Remaining, 1).apply();
        GainSomeS earn = start(GainSomeS.class);
        click(earn, R.id.spinthewheel);
        idleFor(Duration.ofSeconds(5));
        dialog().dismiss();

        assertEquals("0", text(earn, R.id.oldremaining));
        // At the lockout the store is refilled to 5 while the screen shows 0 until the lockout
        // ends.
        assertEquals(5, prefs().getInt(ConstantSaticData.W_S_Remaining, 0));
        // The deadline is taken at the tap, so it is compared with now plus three minutes within a
        // 5000 ms tolerance.
        assertEquals(System.currentTimeMillis() + 3 * 60 * 1000, prefs().getLong("spinTrialOver", 0), 5000);
        await(() -> prefs().getBoolean("SpinTrialsOver", false));
        assertTrue(text(earn, R.id.spacefortime).startsWith("00:0"));

        click(earn, R.id.spinthewheel);
        Dialog refused = dialog();
        assertTrue(text(refused, R.id.content).startsWith("Sorry! Your daily free spins quota is over"));
        // A refused tap uses no trial, so the count stays at 5.
        assertEquals(5, prefs().getInt(ConstantSaticData.W_S_Remaining, 0));
        refused.dismiss();
        click(earn, R.id.spinthewheel);
        // A tap after dismissing shows a new refusal dialog rather than the dismissed one.
        assertNotSame(refused, dialog());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void aLockoutWithUnderASecondLeftEndsAndTrialsComeBack() throws Exception {
        ActivityController<GainSomeS> screen = Robolectric.buildActivity(GainSomeS.class).setup();
        prefs().edit().putLong("spinTrialOver", System.currentTimeMillis() + 500).apply();
        // The short deadline is written after setup, so the screen picks it up through pause and
        // resume.
        screen.pause().resume();
        await(() -> !prefs().getBoolean("SpinTrialsOver", true));
        // The lockout's end resets the deadline to 0 and shows all 5 trials again.
        assertEquals(0, prefs().getLong("spinTrialOver", -1));
        assertEquals("5", text(screen.get(), R.id.oldremaining));
    }

    @Test
    public void aResumeTheCloseAndASpinReleaseTheLastTimerAndSound() {
        // Volume is on so the screen holds a MediaPlayer for the spin to release.
        prefs().edit().putBoolean(ConstantSaticData.W_Volume, true).apply();
        ActivityController<GainSomeS> screen = Robolectric.buildActivity(GainSomeS.class).setup();
        GainSomeS earn = screen.get();
        Timer timer = earn.timer;
        // Resuming replaces the timer, and the one taken before must end up cancelled, not left
        // running.
        screen.pause().resume();
        assertTrue(cancelled(timer));

        MediaPlayer player = earn.player;
        click(earn, R.id.spinthewheel);
        assertTrue(released(player));

        screen.pause().stop().destroy();
        assertTrue(cancelled(earn.timer));
    }

    @Test
    public void trialsComeBackOnceTheThreeMinutesHavePassed() {
        // The flag is still set but the deadline has passed, so a tap must use a trial as normal.
        prefs().edit().putBoolean("SpinTrialsOver", true)
                .putLong("spinTrialOver", System.currentTimeMillis() - 1000).apply();
        GainSomeS earn = start(GainSomeS.class);
        click(earn, R.id.spinthewheel);
        assertEquals(4, prefs().getInt(ConstantSaticData.W_S_Remaining, 0));
    }
}
