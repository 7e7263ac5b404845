/*
 * Startup screen that checks connectivity on each resume, then reads the "scratch" node of
 * Firebase Realtime Database once. It copies the ad settings and the wallet threshold into default
 * preferences for ScratchCardAct and moves on to FirstMain. If there is no network, or the read is
 * cancelled, a dialog that cannot be cancelled asks the user to retry. Its button checks the
 * network again and either starts the read or shows the dialog anew.
 */
package dazzling.amazscratch.Screens;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.R;

public class SplashAct extends AppCompatActivity {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public ProgressBar progressBar;
    FirebaseDatabase firebaseDatabase;
    DatabaseReference databaseReference;
    TextView text;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects requestWindowFeature once
        // content has been set.
        initScreen();
        setContentView(R.layout.splash_ac);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the system's network settings retries by
        // itself.
        if (ConstantSaticData.isNetworkAvailable(this)) {
            loadFirebaseData();
        } else {
            askForInternet();
        }
    }

    private void askForInternet() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_animaton_layout, viewGroup, false);
        TextView title = dialogView.findViewById(R.id.title);
        TextView content = dialogView.findViewById(R.id.content);
        TextView score = dialogView.findViewById(R.id.score);
        Button ok = dialogView.findViewById(R.id.ok);
        LinearLayout scoreLayout = dialogView.findViewById(R.id.scoreLayout);
        scoreLayout.setVisibility(View.GONE);
        title.setText("Internet");
        content.setText("Please Check Your Internet Connection.\nWe require Internet to connect with our Server and for better perfomance");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the dialog is showing, so a second fast tap does not start a
                // second read or dialog.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    if (ConstantSaticData.isNetworkAvailable(SplashAct.this)) {
                        loadFirebaseData();
                    } else {
                        askForInternet();
                    }
                }
            }
        });
        AlertDialog.Builder alertDBuilder = new AlertDialog.Builder(this)
                .setView(dialogView);
        // A dialog left from an earlier resume is closed, so only the newest one shows.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = alertDBuilder.create();
        // The back button and outside taps cannot close it, so the OK button is the only way on.
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    private void loadFirebaseData() {
        text = findViewById(R.id.text);
        progressBar = findViewById(R.id.progressBar);
        // The spinner and a fade-in on the text mark the wait for the database.
        progressBar.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        text.startAnimation(animation);
        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference().child("scratch");
        // Checked again here; if the network dropped, no listener is attached and the spinner
        // keeps turning.
        if (ConstantSaticData.isNetworkAvailable(this)) {
            databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Read once: a later change must not open FirstMain again.
                    databaseReference.removeEventListener(this);
                    // A missing child gives the text "null". For "sp" that routes ScratchCardAct
                    // to Unity; for "ssee" it turns ads off, because only "yes" turns them on.
                    String sp = String.valueOf(dataSnapshot.child("sp").getValue());
                    editor.putString(ConstantSaticData.W_P, sp);
                    editor.putString(ConstantSaticData.W_F_B, String.valueOf(dataSnapshot.child("sfb").getValue()));
                    editor.putString(ConstantSaticData.W_F_V, String.valueOf(dataSnapshot.child("sfv").getValue()));
                    editor.putString(ConstantSaticData.seeads, String.valueOf(dataSnapshot.child("ssee").getValue()));
                    editor.putString(ConstantSaticData.unityGID, String.valueOf(dataSnapshot.child("ugid").getValue()));
                    // "sc" must be an integer. Otherwise the stored threshold is kept as it was.
                    try {
                        editor.putInt(ConstantSaticData.totalCountForFire, Integer.parseInt(String.valueOf(dataSnapshot.child("sc").getValue())));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    editor.apply();
                    // finish() removes the splash screen, so back from FirstMain does not return
                    // here.
                    startActivity(new Intent(SplashAct.this, FirstMain.class));
                    finish();
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // A cancelled read, such as one the database denies, shows the retry dialog.
                    askForInternet();
                }
            });
        }

    }

    /**
     * Hides the title bar and makes the window fullscreen.
     */
    private void initScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }
}
