/*
 * Checks HistoryDataAct, which lists the redeem orders under order_user through Adapter_Buy rows
 * and shows an empty view and image when there are none. Its withNow button opens WithdrawAct. One
 * test redeems through WithdrawAct's PayTm form and expects the history that is still open to
 * update. Others check that a closed history stops listening, that withNow still opens with ads
 * due and no network, and that an offline start shows a toast.
 */
package dazzling.amazscratch.Screens;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import dazzling.amazscratch.Model.M_Users;
import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.R;
import dazzling.amazscratch.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HistoryDataActTest extends ScreenTest {

    /**
     * Reads a text from the row at that position among the RecyclerView's laid-out children, so it
     * reaches only rows that are on screen.
     */
    private static String row(HistoryDataAct history, int position, int id) {
        View row = history.recyclerView.getChildAt(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void everyOrderIsListedAndRedeemOpensRedeem() {
        DatabaseReference orders = FirebaseDatabase.getInstance().getReference().child("order_user");
        // Pushed before the screen starts, so this order becomes row 0. By the row asserts, the
        // constructor takes the key, order id, points, number and option, in that order.
        orders.push().setValue(new M_Users("k1", "1712202610", "1200", "9876543210", "PayTm"));
        orders.push().setValue(new M_Users("k2", "1712202611", "5000", "user@example,com", "Pay Pal"));
        HistoryDataAct history = start(HistoryDataAct.class);

        assertEquals(View.GONE, history.empty.getVisibility());
        assertEquals(2, history.recyclerView.getAdapter().getItemCount());
        assertEquals("PayTm", row(history, 0, R.id.whichOption));
        assertEquals("1200", row(history, 0, R.id.totlrew));
        assertEquals("1712202610", row(history, 0, R.id.uniqueId));
        assertEquals("9876543210", row(history, 0, R.id.fon));
        assertEquals("Pay Pal", row(history, 1, R.id.whichOption));

        click(history, R.id.withNow);
        assertEquals(".Screens.WithdrawAct", started(history));
    }

    @Test
    public void anOrderRedeemedFromAnEmptyHistoryShowsUpInIt() throws Exception {
        // The score is set to the amount that the form below redeems.
        prefs().edit().putInt(ConstantSaticData.W_U_SCORE, 1000).apply();
        HistoryDataAct history = start(HistoryDataAct.class);
        assertEquals(View.VISIBLE, history.empty.getVisibility());
        assertEquals(View.VISIBLE, history.img.getVisibility());
        assertEquals(View.GONE, history.recyclerView.getVisibility());

        click(history, R.id.withNow);
        // follow opens the WithdrawAct that history started, while history stays alive to receive
        // the new order.
        WithdrawAct redeem = (WithdrawAct) follow(history);
        click(redeem, R.id.pytmOpt);
        // The PAYTM fields in order: num and fon get the same number, and status gets the amount.
        submit(dialog(), PAYTM, "9876543210", "9876543210", "1000");

        // The empty view gives way to the list without history restarting, which shows that its
        // database listener saw the new order.
        assertEquals(View.VISIBLE, history.recyclerView.getVisibility());
        assertEquals(View.GONE, history.empty.getVisibility());
        assertEquals(View.GONE, history.img.getVisibility());
        assertEquals(1, history.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void withNoNetworkAtItsStartTheTapThatIsDueAnAdStillOpensRedeem() {
        // Runs twice, with W_P set to "0" and then "1", each time on a fresh screen.
        for (String sp : new String[]{"0", "1"}) {
            network(false);
            adsDue(sp);
            HistoryDataAct history = start(HistoryDataAct.class);
            click(history, R.id.withNow);
            assertEquals(".Screens.WithdrawAct", started(history));
        }
    }

    @Test
    public void aClosedHistoryListensNoMore() {
        ActivityController<HistoryDataAct> screen = Robolectric.buildActivity(HistoryDataAct.class).setup();
        HistoryDataAct history = screen.get();
        idle();
        // The screen is closed before the push; a listener left attached would add the order to
        // bunchUser.
        screen.pause().stop().destroy();

        FirebaseDatabase.getInstance().getReference().child("order_user").push()
                .setValue(new M_Users("k1", "1712202610", "1200", "9876543210", "PayTm"));
        idle();
        assertEquals(0, history.bunchUser.size());
    }

    @Test
    public void offlineItSaysSo() {
        network(false);
        start(HistoryDataAct.class);
        assertEquals("Please Check Your Internet Connection..!!", ShadowToast.getTextOfLatestToast());
    }
}
