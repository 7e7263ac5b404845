/*
 * Robolectric tests of the redeem screen. Each test seeds a score, taps the PayTm or PayPal option
 * and fills that option's dialog with submit, which returns a shown message or null. Checks cover
 * the deducted score and the order reference id shown. They also cover the records under
 * order_user and orders/<updated>/<contact>. PayTm needs at least 1000 points and two matching
 * numbers; PayPal needs at least 5000. Neither accepts more than the score, and below an option's
 * minimum a sorry dialog shows instead of the form.
 */
package dazzling.amazscratch.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.media.MediaPlayer;

import com.google.firebase.database.DataSnapshot;

import dazzling.amazscratch.Model.M_Users;
import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.R;
import dazzling.amazscratch.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

public class WithdrawActTest extends ScreenTest {

    private static WithdrawAct redeemWith(int points) {
        prefs().edit().putInt(ConstantSaticData.W_U_SCORE, points).apply();
        return start(WithdrawAct.class);
    }

    /**
     * These are the PayPal form's fields in fill order: email, then points.
     */
    private static final int[] PAYPAL = {R.id.editText1, R.id.editText2};

    /**
     * This reads the first order under order_user and asserts it is the only one.
     */
    private static M_Users onlyOrder() {
        DataSnapshot orders = read("order_user");
        M_Users order = orders.getChildren().iterator().next().getValue(M_Users.class);
        assertEquals(1, ((Map<?, ?>) orders.getValue()).size());
        return order;
    }

    @Test
    public void paytmRedeemWritesTheOrderTakesThePointsAndShowsItsId() {
        WithdrawAct redeem = redeemWith(1500);
        click(redeem, R.id.pytmOpt);
        // The PayTm form takes a number, the same number again and the points.
        assertEquals("Thank you ! We are working on your redeem", submit(dialog(), PAYTM, "9876543210", "9876543210", "1200"));

        // Points: 1500 - 1200 = 300.
        assertEquals(300, prefs().getInt(ConstantSaticData.W_U_SCORE, 0));
        assertEquals(redeem.uniqueId, text(dialog(), R.id.order_reference_id));
        M_Users order = onlyOrder();
        assertEquals("PayTm", order.getWhichOption());
        assertEquals("1200", order.getTotlrew());
        assertEquals("9876543210", order.getFon());
        assertEquals(redeem.uniqueId, order.getUniqueId());
        // The points are stored under the redeem's updated time and the mobile number.
        assertEquals("1200", read("orders/" + redeem.updated + "/9876543210/howmuchPoint").getValue());
    }

    @Test
    public void paypalRedeemWritesTheOrderTakesThePointsAndShowsItsId() {
        WithdrawAct redeem = redeemWith(6000);
        click(redeem, R.id.pyplOpt);
        // A valid PayPal submit produces no message, so submit returns null.
        assertNull(submit(dialog(), PAYPAL, "user@example.com", "5000"));

        // Points: 6000 - 5000 = 1000.
        assertEquals(1000, prefs().getInt(ConstantSaticData.W_U_SCORE, 0));
        assertEquals(redeem.uniqueId, text(dialog(), R.id.order_reference_id));
        M_Users order = onlyOrder();
        assertEquals("Pay Pal", order.getWhichOption());
        assertEquals("5000", order.getTotlrew());
        // In the stored contact, '.' is replaced by ','. The same string is the orders key, and
        // Firebase Realtime Database keys may not contain '.'.
        assertEquals("user@example,com", order.getFon());
        assertEquals("5000", read("orders/" + redeem.updated + "/user@example,com/howmuchPoint").getValue());
    }

    @Test
    public void aPaypalRedeemThenAPaytmRedeemKeepBothOrders() {
        WithdrawAct redeem = redeemWith(7000);
        click(redeem, R.id.pyplOpt);
        submit(dialog(), PAYPAL, "user@example.com", "5000");
        // The PayPal order's time is kept, because the PayTm redeem overwrites updated.
        String paypalTime = redeem.updated;
        click(redeem, R.id.pytmOpt);
        submit(dialog(), PAYTM, "9876543210", "9876543210", "1000");

        assertEquals("5000", read("orders/" + paypalTime + "/user@example,com/howmuchPoint").getValue());
        assertEquals("1000", read("orders/" + redeem.updated + "/9876543210/howmuchPoint").getValue());
        assertEquals(2, ((Map<?, ?>) read("order_user").getValue()).size());
        // Points: 7000 - 5000 - 1000 = 1000.
        assertEquals(1000, prefs().getInt(ConstantSaticData.W_U_SCORE, 0));
    }

    @Test
    public void eachWrongEntryHasItsMessageAndRedeemsNothing() {
        WithdrawAct redeem = redeemWith(6000);
        click(redeem, R.id.pytmOpt);
        Dialog paytm = dialog();
        assertEquals("Please enter details", submit(paytm, PAYTM, "", "", ""));
        // The two mobile entries differ in their last digit.
        assertEquals("Please check your Mobile Number.", submit(paytm, PAYTM, "9876543210", "9876543211", "1200"));
        // 999 is one below the PayTm minimum of 1000.
        assertEquals("Sorry! Please Check Your points to redeem", submit(paytm, PAYTM, "9876543210", "9876543210", "999"));
        // 6001 is one more than the seeded 6000 points.
        assertEquals("You Can not Redeems More than Your Points..!!", submit(paytm, PAYTM, "9876543210", "9876543210", "6001"));
        // 99999999999 exceeds the int maximum of 2,147,483,647, yet it still gets the over-points
        // message.
        assertEquals("You Can not Redeems More than Your Points..!!", submit(paytm, PAYTM, "9876543210", "9876543210", "99999999999"));

        click(redeem, R.id.pyplOpt);
        Dialog paypal = dialog();
        assertEquals("Please enter details", submit(paypal, PAYPAL, "user@example.com", ""));
        // 4999 is one below the PayPal minimum of 5000; this message's 'check' is lower case,
        // unlike PayTm's.
        assertEquals("Sorry! Please check Your points to redeem", submit(paypal, PAYPAL, "user@example.com", "4999"));
        assertEquals("You Can not Redeems More than Your Points..!!", submit(paypal, PAYPAL, "user@example.com", "6001"));
        assertEquals("You Can not Redeems More than Your Points..!!", submit(paypal, PAYPAL, "user@example.com", "99999999999"));

        assertEquals(6000, prefs().getInt(ConstantSaticData.W_U_SCORE, 0));
        // No failed entry deducted points or wrote an order.
        assertFalse(read("order_user").exists());
    }

    @Test
    public void itsMusicIsReleasedWhenItStops() {
        prefs().edit().putBoolean(ConstantSaticData.W_Volume, true).apply();
        ActivityController<WithdrawAct> screen = Robolectric.buildActivity(WithdrawAct.class).setup();
        MediaPlayer player = screen.get().player;
        screen.pause().stop();
        assertTrue(released(player));
    }

    @Test
    public void underEachMinimumTheSorryDialogShowsInsteadOfTheForm() {
        WithdrawAct redeem = redeemWith(4999);
        click(redeem, R.id.pyplOpt);
        // 4999 is below PayPal's 5000, so the sorry dialog shows. It is still at least PayTm's
        // 1000, so the PayTm form shows.
        assertNotNull(dialog().findViewById(R.id.brn_Goooo));
        click(redeem, R.id.pytmOpt);
        assertNotNull(dialog().findViewById(R.id.num));

        prefs().edit().putInt(ConstantSaticData.W_U_SCORE, 999).apply();
        click(redeem, R.id.pytmOpt);
        // At 999 PayTm is also below its minimum and shows the sorry dialog.
        assertNotNull(dialog().findViewById(R.id.brn_Goooo));
    }
}
