/*
 * Robolectric tests of the spin-wheel screen. Each test seeds shared preferences, drives the
 * activity through the ScreenTest helpers, and checks preference values, view texts and the latest
 * dialog. A spin uses one spin and adds the points of the slice under the pointer. The last spin
 * starts an hour-long wait that refuses further spins. The spins refill to 10 when the wait ends,
 * whether the screen is open or closed. Resume and destroy each cancel and release the timer and
 * player that were in use before them.
 */
package dazzling.amazscratch.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;

import dazzling.amazscratch.InitiateSpinner.ModelWheel.StuffsForPie;
import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.R;
import dazzling.amazscratch.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Timer;

public class RotateWheelMainTest extends ScreenTest {

    @Test
    public void aSpinUsesOneSpinAndTheSliceUnderThePointerIsAdded() {
        prefs().edit().putInt(ConstantSaticData.W_U_SCORE, 20).apply();
        RotateWheelMain wheel = start(RotateWheelMain.class);
        // The olds view shows spins left, not the score. With W_S_Left unset it shows 10, and the
        // seeded score of 20 is not displayed here.
        assertEquals("10", text(wheel, R.id.olds));

        click(wheel, R.id.spinthewheel);
        assertEquals(9, prefs().getInt(ConstantSaticData.W_S_Left, 0));
        // Five seconds of idle time lets the spin finish and its points dialog appear.
        idleFor(Duration.ofSeconds(5));

        float angle = ReflectionHelpers.getField(wheel.wheelStuffView, "angle");
        // The wheel's final angle, read by reflection, gives the slice index. With 8 slices and
        // angle 1000: 1000 % 360 = 280, then 360 - 280 = 80, then 80 % 360 = 80, and 80 / 45 =
        // 1.77, so slice 1. The outer % 360 maps angle 0 to slice 0 rather than to index size,
        // which would be out of range.
        int underPointer = (int) (((360 - angle % 360) % 360) / (360f / wheel.list.size()));
        StuffsForPie slice = wheel.list.get(underPointer);
        Dialog offer = dialog();
        assertEquals(slice.points, text(offer, R.id.yourSc));
        clickIn(offer, R.id.AddToBalance);
        // The score is the seeded 20 plus the slice's points, and one spin is shown as used.
        assertEquals(20 + Integer.parseInt(slice.points), prefs().getInt(ConstantSaticData.W_U_SCORE, 0));
        assertEquals("9", text(wheel, R.id.olds));
    }

    @Test
    public void theLastSpinStartsAnHourWaitThatRefusesSpins() throws Exception {
        prefs().edit().putInt(ConstantSaticData.W_S_Left, 1).apply();
        RotateWheelMain wheel = start(RotateWheelMain.class);
        click(wheel, R.id.spinthewheel);
        idleFor(Duration.ofSeconds(5));
        // The points dialog is dismissed without claiming, so the next dialog() is the refusal.
        dialog().dismiss();

        assertEquals(0, prefs().getInt(ConstantSaticData.W_S_Left, -1));
        // The wait ends one hour (3,600,000 ms) from now, within a 5 s tolerance.
        assertEquals(System.currentTimeMillis() + 60 * 60 * 1000, prefs().getLong("rewardedTime2", 0), 5000);
        assertEquals(View.VISIBLE, wheel.findViewById(R.id.timerLayoutForSpinDisguise).getVisibility());
        // Just under an hour remains, so once the countdown has updated, the text reads 00:59:ss.
        await(() -> text(wheel, R.id.spacefortime).startsWith("00:59:"));
        assertTrue(text(wheel, R.id.spacefortime).startsWith("00:59:"));

        // A tap while waiting shows the refusal and leaves the spin count at 0.
        click(wheel, R.id.spinthewheel);
        Dialog refused = dialog();
        assertTrue(text(refused, R.id.content).startsWith("Sorry! You have not enough Spins"));
        assertEquals(0, prefs().getInt(ConstantSaticData.W_S_Left, -1));
        refused.dismiss();
        click(wheel, R.id.spinthewheel);
        // After dismissal, another tap builds and shows a fresh refusal dialog.
        assertNotSame(refused, dialog());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void aWaitWithUnderASecondLeftEndsAndRefillsTheSpins() throws Exception {
        ActivityController<RotateWheelMain> screen = Robolectric.buildActivity(RotateWheelMain.class).setup();
        // The wait is written after setup, ending 500 ms ahead, so only the pause and resume below
        // can pick it up.
        prefs().edit().putInt(ConstantSaticData.W_S_Left, 0).putBoolean("rewardSetup2", true)
                .putLong("rewardedTime2", System.currentTimeMillis() + 500).apply();
        screen.pause().resume();
        await(() -> !prefs().getBoolean("rewardSetup2", true));
        assertEquals(10, prefs().getInt(ConstantSaticData.W_S_Left, 0));
        // The view that showed the countdown now shows the refilled count of 10.
        assertEquals("10", text(screen.get(), R.id.spacefortime));
    }

    @Test
    public void withNoNetworkAtItsStartTheSpinThatIsDueAnAdStillAddsItsPoints() {
        network(false);
        adsDue("0");
        RotateWheelMain wheel = start(RotateWheelMain.class);
        click(wheel, R.id.spinthewheel);
        idleFor(Duration.ofSeconds(5));
        Dialog offer = dialog();
        clickIn(offer, R.id.AddToBalance);
        // The score starts unset (read as 0), so after the tap it equals the points the dialog
        // showed.
        assertEquals(Integer.parseInt(text(offer, R.id.yourSc)), prefs().getInt(ConstantSaticData.W_U_SCORE, 0));
        assertFalse(offer.isShowing());
    }

    @Test
    public void eachResumeAndTheCloseReleaseTheLastTimerAndSound() {
        prefs().edit().putBoolean(ConstantSaticData.W_Volume, true).apply();
        ActivityController<RotateWheelMain> screen = Robolectric.buildActivity(RotateWheelMain.class).setup();
        RotateWheelMain wheel = screen.get();
        // The timer and player are captured before resume, which must cancel and release these
        // exact objects.
        Timer timer = wheel.countdownTimer;
        MediaPlayer player = wheel.player;
        screen.pause().resume();
        assertTrue(cancelled(timer));
        assertTrue(released(player));

        // Resume replaced both fields, so the new ones are read for the destroy check.
        timer = wheel.countdownTimer;
        player = wheel.player;
        screen.pause().stop().destroy();
        assertTrue(cancelled(timer));
        assertTrue(released(player));
    }

    @Test
    public void aWaitThatEndedWhileClosedRefillsTheSpins() {
        prefs().edit().putInt(ConstantSaticData.W_S_Left, 0).putBoolean("rewardSetup2", true)
                .putLong("rewardedTime2", System.currentTimeMillis() - 1000).apply();
        // On start the screen finds the wait over and refills to 10; the spin below then leaves 9.
        RotateWheelMain wheel = start(RotateWheelMain.class);
        assertEquals("10", text(wheel, R.id.olds));

        click(wheel, R.id.spinthewheel);
        assertEquals(9, prefs().getInt(ConstantSaticData.W_S_Left, 0));
    }
}
