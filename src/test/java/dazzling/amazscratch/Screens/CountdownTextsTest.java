package dazzling.amazscratch.Screens;

import static org.junit.Assert.assertEquals;

import dazzling.amazscratch.ScreenTest;

import org.junit.Test;

/** Each countdown shows the time left as its text, so each text must be exact. */
public class CountdownTextsTest extends ScreenTest {

    @Test
    public void eachCountdownShowsHoursMinutesAndSecondsLeft() {
        assertEquals("25:01:01", new BankRewAct().formatTimeLeft(90_061_000, 0));
        assertEquals("00:00:01", new BankRewAct().formatTimeLeft(1_500, 0));
        assertEquals("01:02:05", new RotateWheelMain().formatTimeLeft(3_725_000, 0));
        assertEquals("00:03:05", new GainSomeS().formatTimeLeft(185_000, 0));
        assertEquals("02:01:05", new ScratchCardAct().formatTimeLeft(7_265_000, 0));
    }
}
