/*
 * Robolectric tests of the launcher screen. On start it copies configuration values from the
 * database into shared preferences, opens FirstMain and finishes. Later database writes neither
 * reopen home nor change what was stored. A threshold that is not a number leaves the stored one
 * in place. Offline, it shows an Internet dialog on each resume and each OK until the network is
 * back.
 */
package dazzling.amazscratch.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.firebase.database.FirebaseDatabase;

import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.R;
import dazzling.amazscratch.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashActTest extends ScreenTest {

    @Test
    public void launcherStoresTheServersConfigAndOpensHome() {
        // The manifest's launch intent must resolve to SplashAct.
        assertEquals(SplashAct.class.getName(), app().getPackageManager()
                .getLaunchIntentForPackage(app().getPackageName()).getComponent().getClassName());

        SplashAct splash = start(SplashAct.class);

        assertEquals("0", prefs().getString(ConstantSaticData.W_P, null));
        assertEquals("banner_placement", prefs().getString(ConstantSaticData.W_F_B, null));
        assertEquals("interstitial_placement", prefs().getString(ConstantSaticData.W_F_V, null));
        assertEquals("yes", prefs().getString(ConstantSaticData.seeads, null));
        assertEquals("unity_game", prefs().getString(ConstantSaticData.unityGID, null));
        assertEquals(8, prefs().getInt(ConstantSaticData.totalCountForFire, 0));
        assertEquals(".Screens.FirstMain", started(splash));
        assertTrue(splash.isFinishing());

        // After the splash has finished, 9 is written to scratch/sc. No new screen opens, and the
        // stored threshold stays 8.
        FirebaseDatabase.getInstance().getReference().child("scratch/sc").setValue(9L);
        idle();
        assertNull(started(splash));
        assertEquals(8, prefs().getInt(ConstantSaticData.totalCountForFire, 0));
    }

    @Test
    public void aThresholdThatIsNoNumberKeepsTheStoredOneAndHomeStillOpens() {
        prefs().edit().putInt(ConstantSaticData.totalCountForFire, 5).apply();
        // The threshold is written as text. The other values are still stored, and the earlier
        // stored 5 is kept.
        FirebaseDatabase.getInstance().getReference().child("scratch/sc").setValue("eight");
        SplashAct splash = start(SplashAct.class);
        assertEquals("yes", prefs().getString(ConstantSaticData.seeads, null));
        assertEquals(5, prefs().getInt(ConstantSaticData.totalCountForFire, 0));
        assertEquals(".Screens.FirstMain", started(splash));
    }

    @Test
    public void offlineAsksForInternetUntilOkFindsIt() {
        network(false);
        ActivityController<SplashAct> screen = Robolectric.buildActivity(SplashAct.class).setup();
        SplashAct splash = screen.get();
        // This is the dialog shown at setup. The resume below must dismiss it and show a new one.
        Dialog left = dialog();
        screen.pause().resume();
        assertFalse(left.isShowing());
        Dialog first = dialog();
        assertEquals("Internet", text(first, R.id.title));

        // OK while still offline replaces the dialog with another and opens nothing.
        clickIn(first, R.id.ok);
        assertNotSame(first, dialog());
        assertTrue(dialog().isShowing());
        assertNull(started(splash));

        network(true);
        // Once the network is on, OK opens FirstMain.
        clickIn(dialog(), R.id.ok);
        assertEquals(".Screens.FirstMain", started(splash));
    }
}
