/*
 * Runs a prize wheel that awards extra spins and shows ads from one of three SDKs, picked by
 * stored preferences. Shared preferences hold the state: tries left, the spin balance, a lockout
 * deadline and flag, and a click counter that decides when an interstitial is shown. A tap on the
 * spin button uses one try and sends the wheel to a random 1-based segment. The wheel's callback
 * then leads to a reward dialog and a credit dialog that adds the points to the balance. Using the
 * last try stores a deadline three minutes ahead, and a one-second Timer counts down to it.
 * onResume restarts that countdown from the stored deadline.
 */
package dazzling.amazscratch.Screens;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import dazzling.amazscratch.InitiateSpinner.ModelWheel.StuffsForPie;
import dazzling.amazscratch.InitiateSpinner.WheelStuffView;
import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.Other.IsInternetAvailableOrNot;
import dazzling.amazscratch.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles taps for both the back image and the spin image through onClick. The ad fields stay null
 * unless the matching SDK branch in onCreate ran.
 */
public class GainSomeS extends AppCompatActivity implements View.OnClickListener {


    WheelStuffView wheel;
    /**
     * Holds the points string of the segment the wheel last stopped on, set in the result
     * callback.
     */
    public String oldpoints = "0";
    ImageView backButton;
    /**
     * Created afresh in each onResume and also replaced inside startCountdown, because a cancelled
     * Timer cannot schedule tasks again.
     */
    Timer timer;
    TextView spacefortime;
    TextView olds;
    TextView oldremaining;
    Dialog creditDialog;
    RelativeLayout timerLayout;
    /**
     * listofarray and listofscore are filled in the same order, so the points at listofscore
     * position i belong to segment i of the wheel.
     */
    List<StuffsForPie> listofarray = new ArrayList<>();
    List<String> listofscore = new ArrayList<>();
    /**
     * Set when a spin starts and cleared when it ends or is refused, so taps during a spin only
     * show a toast.
     */
    boolean spinning = false;
    MediaPlayer player;
    ImageView spinthewheel;
    private InterstitialAd facebookInterstitial;
    RelativeLayout bannerContainer;
    boolean isNet = false;
    BannerView top;
    /**
     * Shared by every Unity banner this activity creates; all of its callbacks are empty.
     */
    final UnityBannerListener bannerListener = new UnityBannerListener();
    /**
     * One field is shared by the wait dialog and the reward dialog, and each call replaces it with
     * a new Dialog.
     */
    Dialog dialog1;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private AdView facebookBanner;
    /**
     * Read once in onCreate. Ads run only when this is "yes", and countClickForAd checks it again
     * before showing anything.
     */
    private String seeAds;
    /**
     * "0" selects Facebook and "1" selects AdColony; any other value, the empty default included,
     * falls through to Unity.
     */
    private String priority;
    /**
     * Filled by the AdColony request callback and set to null when no ad is available, so
     * showAdColonyInterstitial shows only a filled ad.
     */
    public AdColonyInterstitial ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gainsomespin_ac);
        // The editor is kept for the activity's whole life and reused by every method that writes
        // counters or flags.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        isNet = ConstantSaticData.isNetworkAvailable(this);
        seeAds = preferences.getString(ConstantSaticData.seeads, "");
        priority = preferences.getString(ConstantSaticData.W_P, "");
        // Ads are set up only when ads are enabled and the network was up at this moment; with no
        // network, no ad object is created for the whole visit.
        if (seeAds.equals("yes")) {
            if (isNet) {
                if (priority.equals("0")) {
                    AudienceNetworkAds.isInitialized(this);
                    loadFacebookBanner();
                    loadFacebookInterstitial();
                } else if (priority.equals("1")) {
                    AdColony.configure(this, "YOUR_ADCOLONY_APP_ID", ConstantSaticData.ZONE_ID_BANNER, "YOUR_ADCOLONY_ZONE_ID");
                    loadAdColonyBanner();
                    loadAdColonyInterstitial();
                } else {
                    UnityAdsListener listener = new UnityAdsListener();
                    // Only the Unity banner is loaded here; the interstitial placement is loaded
                    // on demand by showUnityInterstitial.
                    UnityAds.initialize(GainSomeS.this, preferences.getString(ConstantSaticData.unityGID, ""), listener, ConstantSaticData.testMode);
                    loadUnityBanner();
                }
            }
        }
        // initViews must run after setContentView, because it looks up views, and before onResume,
        // which writes to those views.
        initViews();
        prepareSound();
        spinning = false;
    }

    /**
     * Adds the banner to the container only when the request is filled; an unfilled request leaves
     * the container empty.
     */
    private void loadAdColonyBanner() {
        bannerContainer = findViewById(R.id.fb);
        AdColonyAdViewListener listener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                bannerContainer.addView(ad);
                bannerContainer.setGravity(Gravity.CENTER);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
            }
        };
        AdColony.requestAdView(ConstantSaticData.ZONE_ID_BANNER, listener, AdColonyAdSize.BANNER);
    }

    /**
     * Each call sends a fresh request, and its callbacks replace the shared ad field with the
     * result.
     */
    private void loadAdColonyInterstitial() {
        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                ad = adColonyInterstitial;
            }
            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                ad = null;
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
            }
        });
    }
    /**
     * Shows a filled ad if there is one, then always requests the next ad; any exception from
     * either step is printed and swallowed.
     */
    private void showAdColonyInterstitial() {
        try {
            if(ad!=null){
                ad.show();
            }
            loadAdColonyInterstitial();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadUnityBanner() {
        // Fixed 320 by 50 size; the view is placed in the container right after load() starts,
        // before the load has finished.
        top = new BannerView(GainSomeS.this, ConstantSaticData.W_U_B3, new UnityBannerSize(320, 50));
        top.setListener(bannerListener);
        top.load();
        bannerContainer = findViewById(R.id.fb);
        bannerContainer.setGravity(Gravity.CENTER);
        bannerContainer.addView(top);
    }

    private void loadFacebookInterstitial() {
        facebookInterstitial = new InterstitialAd(this, preferences.getString(ConstantSaticData.W_F_V, ""));
        // CacheFlag.VIDEO asks the SDK to cache video assets with the ad; the placement id comes
        // from preferences, empty if unset.
        facebookInterstitial.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    private void loadFacebookBanner() {
        bannerContainer = findViewById(R.id.fb);
        facebookBanner = new AdView(this, preferences.getString(ConstantSaticData.W_F_B, ""), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(facebookBanner);
        bannerContainer.setGravity(Gravity.CENTER);
        // The view goes into the layout first, then loadAd starts the request.
        facebookBanner.loadAd();
    }


    private void showFacebookInterstitial() {
        // Not created when there was no network at startup
        if (facebookInterstitial == null) {
            return;
        }
        // An ad that has not loaded is not waited for; a new load starts instead, and this turn
        // shows nothing.
        if (facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        } else {
            loadFacebookInterstitial();
        }
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Replaces facebookInterstitial with a new object and starts its load, so a later call can
        // find an ad ready.
        loadFacebookInterstitial();
    }

    private void showUnityInterstitial() {
        // When the placement is not ready, this call only starts a load, so a later call can show
        // the ad.
        if (UnityAds.isReady(ConstantSaticData.W_U_V)) {
            UnityAds.show(GainSomeS.this, ConstantSaticData.W_U_V);
        } else {
            UnityAds.load(ConstantSaticData.W_U_V);
        }
    }
    /**
     * Counts a rewarded action in a persisted counter and compares it with a stored threshold,
     * which defaults to 8. With threshold 8 and a stored count of 7, val becomes 8, the chosen
     * network's interstitial is shown, and the counter is reset to 0. When ads are off, the
     * counter keeps growing and is never reset.
     */
    private void countClickForAd() {
        int val = preferences.getInt(ConstantSaticData.totalCountForCom, 0);
        val++;
        editor.putInt(ConstantSaticData.totalCountForCom, val);
        editor.apply();
        if (val >= preferences.getInt(ConstantSaticData.totalCountForFire, 8)) {
            if (seeAds.equals("yes")) {
                if (priority.equals("0")) {
                    showFacebookInterstitial();
                } else if (priority.equals("1")) {
                    showAdColonyInterstitial();
                } else {
                    showUnityInterstitial();
                }
                editor.putInt(ConstantSaticData.totalCountForCom, 0);
                editor.apply();
            }
        }
    }

    /**
     * Creates the player only when sound is on, in place of the last one. Otherwise player stays
     * null, and every use checks for that.
     */
    public void prepareSound() {
        if (preferences.getBoolean(ConstantSaticData.W_Volume, false)) {
            if (player != null) {
                player.release();
            }
            player = MediaPlayer.create(GainSomeS.this, R.raw.main_3);
            // No looping, so one spin plays the clip once; onPause and the result callback stop it
            // and build a new player.
            player.setLooping(false);
        }
    }

    public void initViews() {

        backButton = findViewById(R.id.bck);
        backButton.setOnClickListener(this);

        spinthewheel = findViewById(R.id.spinthewheel);
        spinthewheel.setOnClickListener(this);

        wheel = findViewById(R.id.wheel);

        spacefortime = findViewById(R.id.spacefortime);

        olds = findViewById(R.id.olds);

        oldremaining = findViewById(R.id.oldremaining);

        spacefortime = findViewById(R.id.spacefortime);

        // Hidden at start; onResume and the countdown show it again only while a deadline is still
        // ahead.
        timerLayout = findViewById(R.id.timerLayoutForSpinDisguise);
        timerLayout.setVisibility(View.GONE);


        // Ten segments in the order 2, 5, 1, 7, 3, 9, 4, 10, 6, 8 points, with images and the
        // three background colours taking turns.
        StuffsForPie stuffsForPie = new StuffsForPie();
        stuffsForPie.points = "2";
        stuffsForPie.img = R.drawable.s_1;
        stuffsForPie.color = 0xFFFFF3E0;
        listofarray.add(stuffsForPie);
        // Each add places the value at the current end of the list, so the result is the same as a
        // plain append.
        listofscore.add(0, "2");

        StuffsForPie stuffsForPie1 = new StuffsForPie();
        stuffsForPie1.points = "5";
        stuffsForPie1.img = R.drawable.s_2;
        stuffsForPie1.color = 0xFFFFE0B2;
        listofarray.add(stuffsForPie1);
        listofscore.add(1, "5");

        StuffsForPie stuffsForPie2 = new StuffsForPie();
        stuffsForPie2.points = "1";
        stuffsForPie2.img = R.drawable.s_3;
        stuffsForPie2.color = 0xFFFFCC80;
        listofarray.add(stuffsForPie2);
        listofscore.add(2, "1");

        StuffsForPie stuffsForPie3 = new StuffsForPie();
        stuffsForPie3.points = "7";
        stuffsForPie3.img = R.drawable.s_4;
        stuffsForPie3.color = 0xFFFFF3E0;
        listofarray.add(stuffsForPie3);
        listofscore.add(3, "7");

        StuffsForPie stuffsForPie4 = new StuffsForPie();
        stuffsForPie4.points = "3";
        stuffsForPie4.img = R.drawable.s_5;
        stuffsForPie4.color = 0xFFFFE0B2;
        listofarray.add(stuffsForPie4);
        listofscore.add(4, "3");

        StuffsForPie stuffsForPie5 = new StuffsForPie();
        stuffsForPie5.points = "9";
        stuffsForPie5.img = R.drawable.s_1;
        stuffsForPie5.color = 0xFFFFCC80;
        listofarray.add(stuffsForPie5);
        listofscore.add(5, "9");

        StuffsForPie stuffsForPie6 = new StuffsForPie();
        stuffsForPie6.points = "4";
        stuffsForPie6.img = R.drawable.s_2;
        stuffsForPie6.color = 0xFFFFF3E0;
        listofarray.add(stuffsForPie6);
        listofscore.add(6, "4");

        StuffsForPie stuffsForPie7 = new StuffsForPie();
        stuffsForPie7.points = "10";
        stuffsForPie7.img = R.drawable.s_3;
        stuffsForPie7.color = 0xFFFFE0B2;
        listofarray.add(stuffsForPie7);
        listofscore.add(7, "10");

        StuffsForPie stuffsForPie8 = new StuffsForPie();
        stuffsForPie8.points = "6";
        stuffsForPie8.img = R.drawable.s_4;
        stuffsForPie8.color = 0xFFFFCC80;
        listofarray.add(stuffsForPie8);
        listofscore.add(8, "6");

        StuffsForPie stuffsForPie9 = new StuffsForPie();
        stuffsForPie9.points = "8";
        stuffsForPie9.img = R.drawable.s_5;
        stuffsForPie9.color = 0xFFFFE0B2;
        listofarray.add(stuffsForPie9);
        listofscore.add(9, "8");


        // The segment list must be set before any spin, because startLuckyWheelWithTargetIndex
        // picks a target from it.
        wheel.setData(listofarray);

        // Passes the fixed value 3 from getTargetRound as the wheel's round setting.
        wheel.setRound(getTargetRound());

        wheel.setLuckyRoundItemSelectedListener(new WheelStuffView.roundInterface() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // A stopped MediaPlayer must be prepared again before start(), so prepareSound
                // builds a fresh player for the next spin.
                if (preferences.getBoolean(ConstantSaticData.W_Volume, false) && player != null) {
                    player.stop();
                    prepareSound();
                }
                try {
                    spinning = false;
                    // The wheel reports 1-based indexes, the same range getRandomIndex produces,
                    // so index 8 reads listofscore.get(7), which is "10". Any exception here is
                    // swallowed, and then no dialog appears.
                    oldpoints = listofscore.get(index - 1);
                    showSpinsDialog(listofscore.get(index - 1));
                } catch (Exception e) {

                }

            }
        });

    }


    /**
     * Schedules a task that fires every second from now on the shared timer. Each tick formats the
     * time left until future on the timer thread, then changes the views on the UI thread.
     */
    public void startCountdown(final long future) {
        // A tick that reaches the deadline cancels this timer, so a later countdown needs a new
        // one. When timer is null, nothing is created, and schedule below then throws.
        if (timer != null) {
            timer.cancel();
            timer = new Timer();
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                try {
                    long futuretime = future;
                    long currentime = System.currentTimeMillis();
                    final String d = formatTimeLeft(futuretime, currentime);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The countdown ends on the first tick with under two seconds left,
                            // shown as "00:00:01" or less. On that tick it clears the lockout
                            // flag, stops the timer, refills the remaining spins to 5 and clears
                            // the stored deadline.
                            if (future - System.currentTimeMillis() < 2000) {
                                editor.putBoolean("SpinTrialsOver", false);
                                editor.apply();
                                timer.cancel();
                                editor.putInt(ConstantSaticData.W_S_Remaining, 5);
                                editor.apply();
                                oldremaining.setText("5");
                                editor.putLong("spinTrialOver", 0);
                                editor.apply();
                                int totaltimes = preferences.getInt(ConstantSaticData.W_S_Left, 10);
                                spacefortime.setText(String.valueOf(totaltimes));
                                spacefortime.setVisibility(View.GONE);
                                timerLayout.setVisibility(View.GONE);
                            } else {
                                // Every tick before the deadline writes the lockout flag again.
                                // Because the first tick runs at once, this is what blocks the
                                // spin button right after the last try; 95000 ms left shows as
                                // "00:01:35".
                                editor.putBoolean("SpinTrialsOver", true);
                                editor.apply();
                                timerLayout.setVisibility(View.VISIBLE);
                                spacefortime.setVisibility(View.VISIBLE);
                                spacefortime.setText(d);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // A delay of 0 makes the first tick run at once, so the display updates without waiting
        // one second.
        timer.schedule(timerTask, 0, 1000);

    }

    /**
     * Splits the difference into whole hours, minutes mod 60 and seconds mod 60, and pads each to
     * two digits when it has one digit. For example, 3725000 ms is 1 h 2 min 5 s, so "01:02:05".
     * Hours are not wrapped, so 100 hours stays "100". A negative difference keeps its minus
     * signs, so -5000 ms gives "00:00:-5".
     */
    public String formatTimeLeft(long futureTime, long currentTime) {
        String hours;
        long diff = futureTime - currentTime;

        hours = (int) (diff / (60 * 60 * 1000)) + "";

        int min = (int) (diff / (60 * 1000) % 60);
        String minutes = min + "";

        int sec = (int) (diff / (1000) % 60);
        String seconds = sec + "";

        String check = min + "";
        if (check.length() == 1) {
            // 0 + minutes joins the int to the string, so "7" becomes "07".
            minutes = 0 + minutes;
        } else {
            minutes = min + "";
        }

        String check1 = String.valueOf(sec);
        if (check1.length() == 1) {
            seconds = 0 + seconds;
        } else {
            seconds = sec + "";
        }

        String check0 = String.valueOf(hours);
        if (check0.length() == 1) {
            hours = 0 + hours;
        } else {
            hours = hours;
        }

        return hours + ":" + minutes + ":" + seconds;
    }

    private int getRandomIndex() {
        // nextInt(10) gives 0 to 9, and the increment shifts that to 1 to 10, the wheel's 1-based
        // range.
        int rand = new Random().nextInt(listofarray.size());
        rand++;
        return rand;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.bck:
                onBackPressed();
                break;

            case R.id.spinthewheel:
                // The spinning flag blocks a second spin while the wheel turns. It is cleared by
                // the result callback, by a refused spin, by onPause and in onCreate.
                if (spinning) {
                    Toast.makeText(GainSomeS.this, "Please Wait..!!", Toast.LENGTH_SHORT).show();
                } else {
                    // Set before the lockout check; the lockout branch clears it again so the
                    // button is not left blocked.
                    spinning = true;
                    prepareSound();
                    try {
                        // A locked-out tap shows the wait dialog and uses no try.
                        if (preferences.getBoolean("SpinTrialsOver", false)) {
                            spinning = false;
                            showWaitDialog();
                        } else {
                            if (preferences.getBoolean(ConstantSaticData.W_Volume, false)) {
                                try {
                                    if (player != null) {
                                        player.start();
                                    }
                                } catch (Exception e) {

                                }
                            }
                            // Defaults to 5 tries when nothing is stored; the count drops by one
                            // and is saved before the wheel turns.
                            int finalval = preferences.getInt(ConstantSaticData.W_S_Remaining, 5);
                            finalval = finalval - 1;

                            oldremaining.setText(String.valueOf(finalval));
                            editor.putInt(ConstantSaticData.W_S_Remaining, finalval);
                            editor.apply();
                            int index = getRandomIndex();

                            wheel.startLuckyWheelWithTargetIndex(index);
                            // On the last try, for example 1 left becoming 0, it stores a deadline
                            // three minutes ahead and shows 0. It also stores 5 again, so the
                            // tries are full once the lockout ends. checkLock then starts the
                            // countdown, whose first tick sets the lockout flag.
                            if (finalval == 0) {
                                editor.putLong("spinTrialOver", getNewTime());
                                editor.apply();
                                timerLayout.setVisibility(View.VISIBLE);
                                oldremaining.setText("0");
                                editor.putInt(ConstantSaticData.W_S_Remaining, 5);
                                editor.apply();
                                checkLock();

                            }
                        }

                    } catch (Exception e) {

                    }


                }
                break;
        }

    }

    /**
     * Compares the stored deadline with now. A past deadline clears the "spinOverStatus" flag and
     * the deadline; a future one starts the countdown and sets that flag. onClick reads the
     * separate "SpinTrialsOver" flag, which only the countdown and onResume write.
     */
    public void checkLock() {
        long futuretime = preferences.getLong("spinTrialOver", 0);
        long currentime = System.currentTimeMillis();
        if (currentime > futuretime) {

            editor.putBoolean("spinOverStatus", false);
            editor.apply();
            editor.putLong("spinTrialOver", 0);
            editor.apply();
            timerLayout.setVisibility(View.GONE);

        } else {
            startCountdown(futuretime);
            editor.putBoolean("spinOverStatus", true);
            editor.apply();
            timerLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the current time in epoch milliseconds plus three minutes, the length of the
     * lockout.
     */
    public long getNewTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MINUTE, 3);
        return calendar.getTimeInMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new IsInternetAvailableOrNot(this).AvailibilityOfNet();

        // A new Timer replaces the last one on every resume. startCountdown relies on it existing.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        try {
            // Shows the stored tries left, 5 if none are stored, before the lockout check below
            // may replace it with 0.
            if (preferences != null) {
                int finalval = preferences.getInt(ConstantSaticData.W_S_Remaining, 5);
                oldremaining.setText(String.valueOf(finalval));
            }
        } catch (Exception e) {

        }
        try {
            long futuretime = preferences.getLong("spinTrialOver", 0);
            long currentime = System.currentTimeMillis();
            // A missing deadline reads as 0, so it always counts as passed. Because the deadline
            // is saved, a lockout continues after the activity is recreated, and the countdown
            // restarts from the time that is left.
            if (currentime > futuretime) {

                editor.putBoolean("SpinTrialsOver", false);
                editor.apply();
                int totalleft = preferences.getInt(ConstantSaticData.W_S_Left, 10);
                spacefortime.setVisibility(View.GONE);
                olds.setText(String.valueOf(totalleft));
                int finalval = preferences.getInt(ConstantSaticData.W_S_Remaining, 5);
                oldremaining.setText(String.valueOf(finalval));
                editor.putBoolean("SpinTrialsOver", false);
                editor.apply();
                timerLayout.setVisibility(View.GONE);

            } else {
                startCountdown(futuretime);
                editor.putBoolean("SpinTrialsOver", true);
                editor.apply();
                int finalval = preferences.getInt(ConstantSaticData.W_S_Left, 10);
                olds.setText(String.valueOf(finalval));
                oldremaining.setText("0");
                spacefortime.setVisibility(View.VISIBLE);
                timerLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops only a sound that is playing. A stopped player cannot start again without being
        // prepared, so prepareSound builds a new one.
        if (preferences.getBoolean(ConstantSaticData.W_Volume, false)) {
            if (player != null && player.isPlaying()) {
                player.stop();
                prepareSound();
            }
        }
        // Cleared so that after returning, the button takes a new spin even if the wheel's result
        // callback never fired.
        spinning = false;
    }

    private int getTargetRound() {
        return 3;
    }

    /**
     * Shows the won points with an image that credits them. A tap counts toward an interstitial,
     * then adds the points to the stored balance, which defaults to 10. For example, balance 10
     * and reward "7" give 17. If the reward does not parse as a number, the exception is swallowed
     * and the dialog stays open, but the click has already been counted. The dialog can also be
     * closed with back, and then nothing is credited.
     */
    public void showCreditDialog(final String scoreValues) {

        try {
            creditDialog = new Dialog(GainSomeS.this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            creditDialog.setCancelable(true);

            View v = this.getLayoutInflater().inflate(R.layout.congo_dai, null);
            TextView yourbal = v.findViewById(R.id.yourSc);
            yourbal.setText((scoreValues));

            ImageView adtobalance = v.findViewById(R.id.AddToBalance);

            adtobalance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        countClickForAd();
                        int scores = Integer.parseInt(scoreValues);
                        int oldval = preferences.getInt(ConstantSaticData.W_S_Left, 10);
                        oldval += scores;
                        editor.putInt(ConstantSaticData.W_S_Left, oldval);
                        editor.apply();
                        olds.setText(String.valueOf(oldval));
                        creditDialog.dismiss();
                        creditDialog = null;
                    } catch (Exception e) {

                    }
                }
            });

            creditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            creditDialog.setContentView(v);

            creditDialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * Both buttons count toward the next ad without showing one. Close counts only if the dialog
     * was showing; Okay counts every time.
     */
    public void showWaitDialog() {
        if (dialog1 != null) {
            dialog1 = null;
        }
        dialog1 = new Dialog(this);
        dialog1.setContentView(R.layout.dialog_main_all_layout);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView title = dialog1.findViewById(R.id.title);
        TextView content = dialog1.findViewById(R.id.content);
        Button ok = dialog1.findViewById(R.id.ok);
        Button cancel = dialog1.findViewById(R.id.cancel);
        title.setText("Sorry..!");
        content.setText("Sorry! Your daily free spins quota is over ! you will get another chance after some times.");
        ok.setText("Okay");
        cancel.setText("Close");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                    countClickWithoutAd();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                countClickWithoutAd();
            }
        });

        dialog1.show();
    }

    /**
     * The reward is not credited here. YES opens the credit dialog, where the points are added; NO
     * only counts toward the next ad.
     */
    public void showSpinsDialog(final String rewardInteger) {
        if (dialog1 != null) {
            dialog1 = null;
        }
        dialog1 = new Dialog(this);
        dialog1.setContentView(R.layout.dialog_main_all_layout);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView title = dialog1.findViewById(R.id.title);
        TextView content = dialog1.findViewById(R.id.content);
        Button ok = dialog1.findViewById(R.id.ok);
        Button cancel = dialog1.findViewById(R.id.cancel);
        title.setText("Congratulation..!");
        content.setText("You got " + rewardInteger + " Free Spins" + "\n\nYou want to add these spins or not ?");
        ok.setText("YES");
        cancel.setText("NO");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                    countClickWithoutAd();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                showCreditDialog(rewardInteger);
            }
        });

        dialog1.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the player and cancels the timer, so no more ticks post to views of a destroyed
        // activity.
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    //interstitial listener unity
    private class UnityAdsListener implements IUnityAdsListener {
        /**
         * All four callbacks are empty; the listener only fills the parameter of
         * UnityAds.initialize, and showUnityInterstitial checks isReady itself.
         */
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

    //banner listener unity
    private class UnityBannerListener implements BannerView.IListener {

        /**
         * Empty as well, so a banner that fails to load just leaves its empty view in the
         * container.
         */
        @Override
        public void onBannerLoaded(BannerView bannerView) {

        }

        @Override
        public void onBannerClick(BannerView bannerView) {

        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {

        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {

        }
    }

    /**
     * Adds to the same counter as countClickForAd but never shows an ad. Declined rewards and closed
     * wait dialogs still bring the next interstitial closer.
     */
    public void countClickWithoutAd() {
        // Reaching the threshold here shows nothing; the next countClickForAd sees a count already
        // at or above it and shows the ad then. For example, with threshold 8, two declines from 7
        // make 9, and the next credit makes 10, which is at least 8, so the ad is shown.
        int val = preferences.getInt(ConstantSaticData.totalCountForCom, 0);
        val++;
        editor.putInt(ConstantSaticData.totalCountForCom, val);
        editor.apply();
    }

}
