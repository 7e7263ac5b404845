package dazzling.amazscratch.Screens;

import static org.junit.Assert.assertEquals;

import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.R;
import dazzling.amazscratch.ScreenTest;

import org.junit.Test;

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
}
