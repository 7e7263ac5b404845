package dazzling.amazscratch.Other;

import android.content.Context;
import android.widget.Toast;

/**
 * Made with each screen; AvailibilityOfNet() tells the user when there is no network and does
 * nothing otherwise.
 */
public class IsInternetAvailableOrNot {

    private final Context context;

    public IsInternetAvailableOrNot(Context context) {
        this.context = context;
    }

    public void AvailibilityOfNet() {
        if (!ConstantSaticData.isNetworkAvailable(context)) {
            Toast.makeText(context, "No Internet Connection..!!", Toast.LENGTH_SHORT).show();
        }
    }
}
