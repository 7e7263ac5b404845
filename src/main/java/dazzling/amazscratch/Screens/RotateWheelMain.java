/*
 * Runs the prize wheel screen. The user spends stored spins, the wheel lands on a random slice,
 * and the slice's points are added to a saved score. When the spins run out, a one-hour wait is
 * recorded in shared preferences and a per-second countdown shows the time left. When the wait
 * ends, the flags are cleared and 10 spins are restored. Depending on two stored settings, the
 * screen also sets up a banner and an interstitial from Facebook Audience Network, AdColony or
 * Unity Ads. A persisted tap counter decides when an interstitial is shown. Spin count, score,
 * wait target and wait flags all live in the default SharedPreferences, so they survive restarts.
 */
package dazzling.amazscratch.Screens;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * Handles the back and spin taps itself. Every preference write goes through the single editor
 * created in onCreate.
 */
public class RotateWheelMain extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    ImageView spinthewheel;
    WheelStuffView wheelStuffView;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    MediaPlayer player;
    Dialog dialog, dialog1;
    TextView pointsYours, olds, timespace;
    /**
     * Wheel slices in display order. The list must stay index-aligned with pointlist, because a
     * reported 1-based slice index is turned into a points string through pointlist.
     */
    List<StuffsForPie> list = new ArrayList<>();
    /**
     * Points string for each slice, at the same position as in list. For example, position 8 holds
     * "5", the same value as slice9.
     */
    List<String> pointlist = new ArrayList<>();
    Timer countdownTimer;
    RelativeLayout timerLayout;
    /**
     * True from a spin tap until the wheel reports its result. It is also cleared by a refused
     * spin or by onPause.
     */
    boolean spinning = false;

    boolean isNet = false;

    /**
     * Both values are read once in onCreate and reused by countClickForAd. seeAds must equal "yes"
     * for any ad code to run. priority "0" picks Facebook, "1" picks AdColony, and any other value
     * picks Unity.
     */
    private String seeAds, priority;
    private AdView adView;
    private InterstitialAd facebookInterstitial;
    /**
     * Holds the last filled AdColony interstitial. It is null until a request fills and is set
     * back to null when a request is not filled.
     */
    public AdColonyInterstitial ad;
    final UnityBannerListener bannerListener = new UnityBannerListener();
    BannerView top;
    RelativeLayout adContainer;

    /**
     * Builds a full-screen window with no title, then reads the ad settings and network state. Ads
     * are set up only when seeAds is "yes" and the network was up at this moment, so going online
     * later adds no ads on this screen. Spin counts, the score and timer state are loaded later,
     * in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // If the layout cannot be inflated, the entry screen is started. Execution still goes on
        // to the setup below.
        try {
            setContentView(R.layout.rotatewheelmain_ac);

        } catch (Exception e) {
            e.printStackTrace();
            startActivity(new Intent(RotateWheelMain.this, FirstMain.class));
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        isNet = ConstantSaticData.isNetworkAvailable(this);
        seeAds = preferences.getString(ConstantSaticData.seeads, "");
        priority = preferences.getString(ConstantSaticData.W_P, "");
        if (seeAds.equals("yes")) {
            if (isNet) {
                // Each provider path sets up its banner in the same container (R.id.fb). Only the
                // Facebook and AdColony paths request an interstitial here. Unity loads one on
                // demand in showUnityAd.
                if (priority.equals("0")) {
                    AudienceNetworkAds.isInitialized(this);
                    setupFacebookBanner();
                    loadFacebookInterstitial();
                } else if (priority.equals("1")) {
                    AdColony.configure(this, "YOUR_ADCOLONY_APP_ID", ConstantSaticData.ZONE_ID_BANNER, "YOUR_ADCOLONY_ZONE_ID");
                    setupAdColonyBanner();
                    LoadAdColony();
                } else {

                    // Unity Ads is initialized with the game id stored in preferences and with the
                    // shared test-mode flag.
                    IUnityAdsListener listener = new UnityAdsListener();
                    UnityAds.initialize(this, preferences.getString(ConstantSaticData.unityGID, ""), listener, ConstantSaticData.testMode);
                    setupUnityBanner();

                }
            }
        }

        new IsInternetAvailableOrNot(this).AvailibilityOfNet();
        prepareSound();
        initWheel();
        spinning = false;
    }

    /**
     * Requests an AdColony banner and adds it to the container only once a fill arrives. An
     * unfilled request leaves the container empty.
     */
    private void setupAdColonyBanner() {
        adContainer = findViewById(R.id.fb);
        AdColonyAdViewListener adColonyAdViewListener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                adContainer.addView(ad);
                adContainer.setGravity(Gravity.CENTER);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
            }
        };
        AdColony.requestAdView(ConstantSaticData.ZONE_ID_BANNER, adColonyAdViewListener, AdColonyAdSize.BANNER);
    }

    /**
     * Asks AdColony for an interstitial and keeps the filled one in the public field, so
     * showAdColonyInterstitial can play it later.
     */
    private void LoadAdColony() {
        AdColonyInterstitialListener adColonyInterstitialListener = new AdColonyInterstitialListener() {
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
        };
        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", adColonyInterstitialListener);
    }

    private void showAdColonyInterstitial() {
        try {
            if (ad != null) {
                ad.show();
            }
            // A new request follows every show attempt, so the next threshold hit has a fresh ad,
            // or null if no fill comes.
            LoadAdColony();
        } catch (Exception e) {
            e.printStackTrace();
        }
     }

    /**
     * Builds a 320x50 Unity banner, starts its load and places it in the container right away,
     * before it has loaded.
     */
    private void setupUnityBanner() {
        top = new BannerView(this, ConstantSaticData.W_U_B5, new UnityBannerSize(320, 50));
        top.setListener(bannerListener);
        top.load();
        adContainer = findViewById(R.id.fb);
        adContainer.addView(top);
        adContainer.setGravity(Gravity.CENTER);

    }

    /**
     * Creates a new Facebook interstitial with the placement id stored in preferences, replacing
     * any earlier one. It caches video and starts loading.
     */
    private void loadFacebookInterstitial() {
        facebookInterstitial = new InterstitialAd(this, preferences.getString(ConstantSaticData.W_F_V, ""));
        facebookInterstitial.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Adds a 50-dp Facebook banner, whose placement id comes from preferences, to the shared
     * container and loads it.
     */
    private void setupFacebookBanner() {adContainer = findViewById(R.id.fb);
        adView = new AdView(this, preferences.getString(ConstantSaticData.W_F_B, ""), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adContainer.setGravity(Gravity.CENTER);
        adView.loadAd();
    }

    private void showFacebookInterstitial() {
        // None was made when the network was down at creation; a load makes one.
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        } else {
            loadFacebookInterstitial();
        }
        // The listener's callbacks are all empty, so load errors and dismissals have no effect on
        // this screen.
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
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
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Each call ends by starting a fresh load, whether or not an ad was shown.
        loadFacebookInterstitial();
    }

    /**
     * Shows the Unity video placement if it is ready. Otherwise it only requests a load, so that
     * threshold hit shows nothing, yet countClickForAd still resets the counter.
     */
    private void showUnityAd() {
        if (UnityAds.isReady(ConstantSaticData.W_U_V)) {
            UnityAds.show(this, ConstantSaticData.W_U_V);
        } else {
            UnityAds.load(ConstantSaticData.W_U_V);
        }
    }

    /**
     * Runs only when the volume setting is on. It releases any earlier player and creates a new,
     * non-looping one. Callers rebuild the player this way after stop(), because a stopped
     * MediaPlayer cannot be started again without being prepared.
     */
    public void prepareSound() {
        if (preferences.getBoolean(ConstantSaticData.W_Volume, false)) {
            if (player != null) {
                player.release();
            }
            player = MediaPlayer.create(this, R.raw.main_3);
            player.setLooping(false);
        }
    }

    /**
     * Binds the views, fills the ten slices with their points, images and colors, and hands them
     * to the wheel. initWheel is called once, from onCreate, so list and pointlist are filled
     * once.
     */
    public void initWheel() {
        backButton = findViewById(R.id.bck);
        backButton.setOnClickListener(this);
        spinthewheel = findViewById(R.id.spinthewheel);
        spinthewheel.setOnClickListener(this);
        wheelStuffView = findViewById(R.id.wheel);

        timespace = findViewById(R.id.spacefortime);

        olds = findViewById(R.id.olds);
        pointsYours = findViewById(R.id.points);

        // Slice order here is the order on the wheel and in pointlist. Changing one list without
        // the other shifts which points a landing awards.
        StuffsForPie slice1 = new StuffsForPie();
        slice1.points = "1";
        slice1.img = R.drawable.a;
        slice1.color = 0xFFFFF3E0;
        list.add(slice1);
        pointlist.add(0, "1");

        StuffsForPie slice2 = new StuffsForPie();
        slice2.points = "6";
        slice2.img = R.drawable.b;
        slice2.color = 0xFFFFE0B2;
        list.add(slice2);
        pointlist.add(1, "6");

        StuffsForPie slice3 = new StuffsForPie();
        slice3.points = "2";
        slice3.img = R.drawable.c;
        slice3.color = 0xFFFFCC80;
        list.add(slice3);
        pointlist.add(2, "2");

        StuffsForPie slice4 = new StuffsForPie();
        slice4.points = "7";
        slice4.img = R.drawable.d;
        slice4.color = 0xFFFFF3E0;
        list.add(slice4);
        pointlist.add(3, "7");

        StuffsForPie slice5 = new StuffsForPie();
        slice5.points = "3";
        slice5.img = R.drawable.e;
        slice5.color = 0xFFFFE0B2;
        list.add(slice5);
        pointlist.add(4, "3");

        StuffsForPie slice6 = new StuffsForPie();
        slice6.points = "1";
        slice6.img = R.drawable.f;
        slice6.color = 0xFFFFCC80;
        list.add(slice6);
        pointlist.add(5, "1");

        StuffsForPie slice7 = new StuffsForPie();
        slice7.points = "4";
        slice7.img = R.drawable.g;
        slice7.color = 0xFFFFF3E0;
        list.add(slice7);
        pointlist.add(6, "4");

        StuffsForPie slice8 = new StuffsForPie();
        slice8.points = "2";
        slice8.img = R.drawable.h;
        slice8.color = 0xFFFFE0B2;
        list.add(slice8);
        pointlist.add(7, "2");

        StuffsForPie slice9 = new StuffsForPie();
        slice9.points = "5";
        slice9.img = R.drawable.i;
        slice9.color = 0xFFFFCC80;
        list.add(slice9);
        pointlist.add(8, "5");

        StuffsForPie slice10 = new StuffsForPie();
        slice10.points = "3";
        slice10.img = R.drawable.j;
        slice10.color = 0xFFFFE0B2;
        list.add(slice10);
        pointlist.add(9, "3");

        // The wheel gets its slices and a fixed round count of 3 before any spin can start.
        wheelStuffView.setData(list);
        wheelStuffView.setRound(getRoundCount());
        // Called when a spin stops. The sound is stopped and rebuilt so the next spin can play it
        // again. Then spinning is cleared and the prize dialog opens.
        wheelStuffView.setLuckyRoundItemSelectedListener(new WheelStuffView.roundInterface() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                if (preferences.getBoolean(ConstantSaticData.W_Volume, false)) {
                    if (player != null) {
                        player.stop();
                        prepareSound();
                    }
                }
                try {
                    spinning = false;
                    // The wheel reports a 1-based index, as produced by randomTargetIndex, so one
                    // is subtracted. For example, index 9 gives pointlist position 8, "5". Any
                    // lookup failure is swallowed, and then no dialog appears.
                    showPointsDialog(pointlist.get(index - 1));
                } catch (Exception e) {
                }
            }
        });
    }

    public void startCountdown(final long time2) {
            // A cancelled java.util.Timer rejects new tasks, so the old timer is replaced before
            // scheduling. This relies on initCountdownAndScore having created countdownTimer.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = new Timer();
            }
            // The first tick runs at once and then every 1000 ms on the timer's own thread. UI
            // work and preference writes are posted to the main thread.
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The text is computed on the timer thread with the clock at that moment.
                        // The under-two-seconds check re-reads the clock on the UI thread.
                        final String remaining = formatTimeLeft(time2, System.currentTimeMillis());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The reset happens on the first tick with under two seconds left,
                                // shown as "00:00:01" or less. That tick clears the wait flags,
                                // stops the timer and restores 10 spins.
                                if (time2 - System.currentTimeMillis() < 2000) {
                                    editor.putBoolean("rewardSetup2", false);
                                    editor.putBoolean(ConstantSaticData.W_Check_F2, false);
                                    editor.apply();
                                    countdownTimer.cancel();
                                    editor.putInt(ConstantSaticData.W_S_Left, 10);
                                    editor.apply();
                                    int oldSpace = preferences.getInt(ConstantSaticData.W_S_Left, 10);
                                    timespace.setText(oldSpace + "");
                                    timerLayout.setVisibility(View.VISIBLE);
                                } else {
                                    editor.putBoolean(ConstantSaticData.W_Check_F2, true);
                                    editor.apply();
                                    timespace.setText(remaining);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0, 1000);
    }

    /**
     * Splits the millisecond gap into whole hours, minutes modulo 60 and seconds modulo 60,
     * zero-padding single digits. For example, 3,725,000 ms gives 1 h, 62 % 60 = 2 min and 3725 %
     * 60 = 5 s, which is "01:02:05". Hours of 100 or more are shown with all their digits.
     */
    public String formatTimeLeft(long date_target2, long date_now2) {
        int hours = (int) ((date_target2 - date_now2) / (1000 * 60 * 60));
        int min = (int) ((date_target2 - date_now2) / (1000 * 60) % 60);
        int sec = (int) ((date_target2 - date_now2) / 1000 % 60);
        String h = String.valueOf(hours);
        String m = String.valueOf(min);
        String s = String.valueOf(sec);
        String hl = String.valueOf(hours).length() == 1 ? "0" + String.valueOf(hours) : h;
        String ml = String.valueOf(min).length() == 1 ? "0" + String.valueOf(min) : m;
        String sl = String.valueOf(sec).length() == 1 ? "0" + String.valueOf(sec) : s;
        return hl + ":" + ml + ":" + sl;
    }

    /**
     * Fixed number of full turns the wheel makes before landing.
     */
    private int getRoundCount() {
        return 3;
    }

    /**
     * Returns a 1-based slice number from 1 to list.size(), which is 1 to 10 here. A new Random is
     * made on each call.
     */
    private int randomTargetIndex() {
        Random rand = new Random();
        int result = rand.nextInt(list.size()) + 1;
        return result;
    }

    /**
     * The back tap counts toward the interstitial threshold without showing an ad, and then the
     * activity finishes through onBackPressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bck:
                countClickWithoutAd();
                onBackPressed();
                break;
            case R.id.spinthewheel:
                // spinning blocks a second spin until the wheel reports its result, a pending wait
                // refuses the spin or the activity pauses. The counter is still bumped on a
                // blocked tap.
                if (spinning) {
                    Toast.makeText(this, "Please wait...", Toast.LENGTH_SHORT).show();
                } else {
                    spinning = true;
                    startSpin(1);
                }
                countClickWithoutAd();
                break;
        }
    }

    /**
     * Called right after the spins reach zero, when rewardedTime2 was just set an hour ahead, so
     * normally the else branch runs and the countdown starts. If the stored target has already
     * passed, the flags are cleared and the timer area is hidden instead.
     */
    public void checkLock() {
        long date_target2 = preferences.getLong("rewardedTime2", 0);
        long date_now = System.currentTimeMillis();
        if (date_now > date_target2) {
            editor.putBoolean(ConstantSaticData.W_Check_F2, false);
            editor.putBoolean("rewardSetup2", false);
            editor.apply();
            timerLayout.setVisibility(View.GONE);
        } else {
            startCountdown(date_target2);
            editor.putBoolean(ConstantSaticData.W_Check_F2, true);
            editor.putBoolean("rewardSetup2", true);
            editor.apply();
            timerLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Current time plus one hour, in epoch milliseconds. Used as the target for when the spins
     * come back.
     */
    public long getNewTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * Runs on every return to the screen: the sound is rebuilt, the network is checked, and the
     * timer and score state is rebuilt from preferences.
     */
    @Override
    protected void onResume() {
        super.onResume();
        prepareSound();
        new IsInternetAvailableOrNot(this).AvailibilityOfNet();
        // Must run before restoreSpinState, which uses timerLayout and, through startCountdown,
        // countdownTimer. Both are assigned here.
        initCountdownAndScore();
        restoreSpinState();
    }

    /**
     * Rebuilds the screen from the stored wait state. There are three cases: no wait pending shows
     * the stored spin count; a pending wait that has passed refills 10 spins and hides the timer;
     * a wait still running shows 0 spins and restarts the countdown. Any exception leaves the
     * views as they are.
     */
    private void restoreSpinState() {
        try {
            if (preferences.getBoolean("rewardSetup2", false)) {
                long date_target2 = preferences.getLong("rewardedTime2", 0);
                long date_now = System.currentTimeMillis();
                // The wait has passed while the screen was closed, so the flags are cleared and
                // the spins refilled to 10, as the last countdown tick in startCountdown does.
                if (date_now > date_target2) {
                    editor.putBoolean(ConstantSaticData.W_Check_F2, false);
                    editor.putBoolean("rewardSetup2", false);
                    editor.putInt(ConstantSaticData.W_S_Left, 10);
                    editor.apply();
                    int oldSpace = preferences.getInt(ConstantSaticData.W_S_Left, 10);
                    timespace.setText(oldSpace + "");
                    olds.setText(oldSpace + "");
                    timerLayout.setVisibility(View.GONE);
                } else {
                    startCountdown(date_target2);
                    editor.putBoolean(ConstantSaticData.W_Check_F2, true);
                    editor.putBoolean("rewardSetup2", true);
                    editor.apply();
                    olds.setText("0");
                    timerLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // With no wait pending, the spin count defaults to 10 when none has been stored
                // yet.
                editor.putBoolean(ConstantSaticData.W_Check_F2, false);
                editor.apply();
                int oldSpace = preferences.getInt(ConstantSaticData.W_S_Left, 10);
                timespace.setText(oldSpace + "");
                olds.setText(oldSpace + "");
            }
        } catch (Exception e) {
        }

    }

    /**
     * Also shows the saved score. It defaults to 0 when none has been stored.
     */
    private void initCountdownAndScore() {
        // A new Timer replaces the last one on every resume. The timer layout stays hidden until
        // restoreSpinState decides whether a wait is pending.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        timerLayout = findViewById(R.id.timerLayoutForSpinDisguise);
        timerLayout.setVisibility(View.GONE);
        try {
            if (preferences != null) {
                int showpointshere = preferences.getInt(ConstantSaticData.W_U_SCORE, 0);
                pointsYours.setText(String.valueOf(showpointshere));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * If the sound is playing, it is stopped and rebuilt so it can play again. spinning is cleared
     * so that, after the pause, a spin tap is not refused with "Please wait...".
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (preferences.getBoolean(ConstantSaticData.W_Volume, false)) {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                    prepareSound();
                }
            }
        }
        spinning = false;
    }

    /**
     * Shows the prize dialog with the won points. The points are only credited when the user taps
     * the AddToBalance image. Dismissing the dialog any other way, which setCancelable allows,
     * adds nothing.
     */
    public void showPointsDialog(final String scoreValues) {
        try {
            dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            dialog.setCancelable(true);
            View view = getLayoutInflater().inflate(R.layout.congo_dai, null);
            TextView yoursc = view.findViewById(R.id.yourSc);
            yoursc.setText(scoreValues);
            ImageView close = view.findViewById(R.id.AddToBalance);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        // If the string does not parse, the exception is swallowed before anything
                        // is counted or saved, and the dialog stays open.
                        int newpt = Integer.parseInt(scoreValues);
                        countClickForAd();
                        int oldSpace = preferences.getInt(ConstantSaticData.W_S_Left, 10);
                        olds.setText(oldSpace + "");
                        int newvals = preferences.getInt(ConstantSaticData.W_U_SCORE, 0);
                        // The new total is the stored score plus the prize. For example, a stored
                        // 12 and a "5" slice save and show 17.
                        newvals = newpt + newvals;
                        pointsYours.setText(String.valueOf(newvals));
                        editor.putInt(ConstantSaticData.W_U_SCORE, newvals);
                        editor.apply();
                        dialog.dismiss();
                        dialog = null;
                    } catch (Exception e) {
                    }
                }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
        }
    }
    /**
     * Increments the persisted tap counter and, once it reaches the stored threshold (8 when none
     * is saved), shows an interstitial from the chosen provider. For example, a stored count of 7
     * becomes 8, which is at least 8, so an ad is requested and the counter returns to 0.
     */
    private void countClickForAd() {
        int totalcount = preferences.getInt(ConstantSaticData.totalCountForCom, 0) + 1;
        editor.putInt(ConstantSaticData.totalCountForCom, totalcount);
        editor.apply();
        int fireThreshold = preferences.getInt(ConstantSaticData.totalCountForFire, 8);
        if (totalcount >= fireThreshold) {
            if (seeAds.equals("yes")) {
                if (priority.equals("0")) {
                    showFacebookInterstitial();
                } else if (priority.equals("1")) {
                    showAdColonyInterstitial();
                } else {
                    showUnityAd();
                }
                // The reset happens only when ads are enabled. With seeAds not "yes", the counter
                // keeps growing past the threshold.
                editor.putInt(ConstantSaticData.totalCountForCom, 0);
                editor.apply();
            }
        }
    }
    /**
     * Builds a new notice dialog on each call, saying the user has no spins. The reference from
     * any earlier one is dropped first.
     */
    public void showWaitDialog() {
        if (dialog1 != null) {
            dialog1 = null;
        }
        dialog1 = new Dialog(this);
        dialog1.setContentView(R.layout.dialog_main_all_layout);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView title = dialog1.findViewById(R.id.title);
        TextView desc = dialog1.findViewById(R.id.content);
        Button ok = dialog1.findViewById(R.id.ok);
        Button cancel = dialog1.findViewById(R.id.cancel);
        title.setText("Sorry..!");
        desc.setText("Sorry! You have not enough Spins !\n" +
                "You can earn more spin by Earn Spin section");
        ok.setText("Okay");
        cancel.setText("Close");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                    // Cancel counts a tap only if the dialog was still showing. Okay counts one in
                    // every case.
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
     * Frees the media player and stops the countdown so no timer task keeps running after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Only the value 1 does anything. It checks the network, rebuilds the sound and then either
     * refuses the spin or takes one.
     */
    private void startSpin(int dormoreSpin) {
        if (dormoreSpin == 1) {
            new IsInternetAvailableOrNot(this).AvailibilityOfNet();
            prepareSound();
            try {
                // While a wait is pending, no spin is taken and only the notice dialog is shown,
                // so the next tap may show it again.
                if (preferences.getBoolean("rewardSetup2", false)) {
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
                    // One spin is deducted and saved before the wheel turns. The count defaults to
                    // 10 when none has been stored.
                    int mOldSpin = preferences.getInt(ConstantSaticData.W_S_Left, 10);
                    int newspine = mOldSpin - 1;
                    editor.putInt(ConstantSaticData.W_S_Left, newspine);
                    editor.apply();
                    // The target slice is picked here, and the wheel animates toward it. The
                    // points are awarded later, in the wheel's callback.
                    int index = randomTargetIndex();
                    wheelStuffView.startLuckyWheelWithTargetIndex(index);
                    // Spending the last spin starts the one-hour wait: the target time and flag
                    // are stored, and checkLock then starts the countdown. For example, 1 spin
                    // left becomes 0, so the wait begins at once.
                    if (newspine == 0) {
                        editor.putLong("rewardedTime2", getNewTime());
                        editor.putBoolean("rewardSetup2", true);
                        editor.apply();
                        timerLayout.setVisibility(View.VISIBLE);
                        checkLock();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Adds to the same counter as countClickForAd without showing an ad, so back taps, spin taps and
     * dialog buttons bring the next interstitial closer.
     */
    public void countClickWithoutAd() {
        int totalcount = preferences.getInt(ConstantSaticData.totalCountForCom, 0) + 1;
        editor.putInt(ConstantSaticData.totalCountForCom, totalcount);
        editor.apply();
    }
    /**
     * Receives Unity banner events. Every callback is empty, so load failures leave the container
     * as it is.
     */
    private class UnityBannerListener implements BannerView.IListener {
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
     * Passed to UnityAds.initialize in onCreate. All of its callbacks are empty, so finished or
     * failed videos grant nothing on this screen.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {
        }

        @Override
        public void onUnityAdsStart(String s) {}

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) { }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {}
    }
}
