/*
 * Runs a scratch card that hides a random number from 0 to 40, offers it as coins in a dialog when
 * revealed, and on "YES" adds it to the stored score and may show an interstitial. Default
 * preferences hold the state shared by all of this: the score, the unlock time, the lock flag, the
 * ad settings and the wallet tap counter. onResume wires the reveal listener, then checkLock
 * decides whether touches are blocked and starts a one-second countdown. Every interstitial path
 * ends in openClickedScreen, called at once when nothing is ready or later from the network's
 * close callback.
 */
package dazzling.amazscratch.Screens;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.cooltechworks.views.ScratchTextView;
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

import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.R;

import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Scratch-card screen. One reveal per two hours: revealing stores an unlock time and sets the
 * W_Scratch_S flag, and checkLock blocks touches on the card until that time passes. The ad
 * network is picked by the stored priority: "0" is Facebook, "1" is AdColony, and any other value,
 * empty included, is Unity.
 */
public class ScratchCardAct extends AppCompatActivity {
    /**
     * One editor serves the whole screen and every write ends in apply(), so each value is visible
     * to later reads from these preferences at once, while the disk write happens in the
     * background.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    TextView points, time;
    ScratchTextView mainsrcView;
    Dialog dialog1;
    ImageView backButton, wallet;
    /**
     * Read once in initViews for the first label; later updates read the score from preferences
     * again instead.
     */
    int tempScore;
    Timer countdownTimer;

    RelativeLayout adContainer;

    /*Adnetworks*/
    private InterstitialAd fbvideo;
    private AdView adView;

    BannerView top;
    /**
     * Holds the last filled AdColony interstitial, or null after a request comes back unfilled.
     */
    public AdColonyInterstitial ad;

    private String seeAds, change, priority;
    private boolean bannerShowing = false;
    /**
     * 0 means no screen follows an ad. A wallet tap sets 6, and openClickedScreen opens
     * WithdrawAct for any nonzero value.
     */
    private int positionClicked = 0;
    /**
     * Set on reveal and added to the stored score only when the dialog's YES is tapped.
     */
    public int scratchedScore = 0;
    boolean isNet = false;

    /*Unity*/
    final UnityBannerListener bannerListener = new UnityBannerListener();
    private String seekingP = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratchcard_ac);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        // Connectivity is checked once here. A network that comes up later does not start ads on
        // this screen.
        isNet = ConstantSaticData.isNetworkAvailable(this);
        seeAds = preferences.getString(ConstantSaticData.seeads, "");
        priority = preferences.getString(ConstantSaticData.W_P, "");
        // Ads load only when the stored seeads value is exactly "yes" and the network is up at
        // creation. seeAds is not read again, so that choice holds for the life of this screen.
        if (seeAds.equals("yes") && isNet) {
            if (priority.equals("0")) {
                AudienceNetworkAds.isInitialized(this);
                showFacebookBanner();
                loadFacebookInterstitial();
            } else if (priority.equals("1")) {
                AdColony.configure(this, "YOUR_ADCOLONY_APP_ID", ConstantSaticData.ZONE_ID_BANNER, "YOUR_ADCOLONY_INTERSTITIAL_ZONE_ID");
                loadAdColonyBanner();
                LoadAdColony();
            } else {
                IUnityAdsListener unityAdsListener = new UnityAdsListener();
                // The game id comes from preferences and is "" if SplashAct stored nothing.
                UnityAds.initialize(this, preferences.getString(ConstantSaticData.unityGID, ""), unityAdsListener, ConstantSaticData.testMode);
                showUnityBanner();
            }
        }
        // Reset before initViews, so no navigation is pending until the wallet sets one.
        positionClicked = 0;
        initViews();
        // Runs for every priority and whether or not ads are on, so fbvideo is set before
        // showFacebookInterstitial or onDestroy use it.
        loadFacebookInterstitial();
    }

    /**
     * The banner is added to the R.id.fb container only when the request fills; an unfilled
     * request leaves the container empty.
     */
    private void loadAdColonyBanner() {
        adContainer = findViewById(R.id.fb);
        AdColonyAdViewListener listener = new AdColonyAdViewListener() {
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
        AdColony.requestAdView(ConstantSaticData.ZONE_ID_BANNER, listener, AdColonyAdSize.BANNER);
    }

    /**
     * A filled request is kept in ad for showAdColonyInterstitial. Navigation on close is wrapped
     * so that an error there is printed and super.onClosed still runs.
     */
    private void LoadAdColony() {
        AdColony.requestInterstitial("YOUR_ADCOLONY_INTERSTITIAL_ZONE_ID", new AdColonyInterstitialListener() {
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
                try {
                    openClickedScreen();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                super.onClosed(ad);
            }
        });
    }

    /**
     * Each AdColony interstitial is shown once and a fresh request replaces it. A null ad means
     * nothing is shown on this tap, and the pending navigation runs at once.
     */
    private void showAdColonyInterstitial() {
        try {
            // A false return from show() takes the same path as a null ad, so the user is not left
            // waiting for a close that never comes.
            if (ad == null || !ad.show()) {
                openClickedScreen();
            }
            // The next request starts at once, so ad can be replaced while the current one is on
            // screen; its close still reaches the listener of the request that filled it.
            LoadAdColony();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showUnityBanner() {
        // A 320 by 50 banner for the W_U_B6 placement. It is added to the container before its
        // load finishes.
        top = new BannerView(this, ConstantSaticData.W_U_B6, new UnityBannerSize(320, 50));
        top.setListener(bannerListener);
        top.load();
        adContainer = findViewById(R.id.fb);
        adContainer.addView(top);
        adContainer.setGravity(Gravity.CENTER);
    }

    private void loadFacebookInterstitial() {
        // Each call makes a new instance that replaces fbvideo. The placement id is read from
        // preferences and is "" if SplashAct stored none.
        fbvideo = new InterstitialAd(this, preferences.getString(ConstantSaticData.W_F_V, ""));
        fbvideo.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    private void showFacebookBanner() {
        adContainer = findViewById(R.id.fb);
        // The banner's placement id is also taken from preferences, with "" as the default.
        adView = new AdView(this, preferences.getString(ConstantSaticData.W_F_B, ""), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adContainer.setGravity(Gravity.CENTER);
        adView.loadAd();
    }

    /**
     * If nothing is loaded yet, nothing is shown on this call, a new load starts instead and the
     * pending navigation runs at once. The listener goes on the current instance, and the last
     * line then replaces fbvideo with a fresh request for the next show.
     */
    private void showFacebookInterstitial() {
        if (fbvideo.isAdLoaded()) {
            fbvideo.show();
        } else {
            loadFacebookInterstitial();
            openClickedScreen();
        }
        fbvideo.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                openClickedScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        loadFacebookInterstitial();
    }

    private void showUnityVideo() {
        // When the placement is not ready, this tap only starts a load, so no close callback
        // follows and the pending navigation runs at once.
        if (UnityAds.isReady(ConstantSaticData.W_U_V))
            UnityAds.show(this, ConstantSaticData.W_U_V);
        else {
            UnityAds.load(ConstantSaticData.W_U_V);
            openClickedScreen();
        }
    }

    /**
     * Shows the stored score, wires the back and wallet buttons, and puts a fresh random number on
     * the card.
     */
    private void initViews() {
        points = findViewById(R.id.points);
        time = findViewById(R.id.time);

        tempScore = preferences.getInt(ConstantSaticData.W_U_SCORE, 0);
        points.setText(String.valueOf(tempScore));

        backButton = findViewById(R.id.bck);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A back tap may also raise the wallet counter before the screen closes.
                countClickWithoutAd();
                onBackPressed();
            }
        });

        wallet = findViewById(R.id.wallet);
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every wallet tap raises the shared counter. The threshold defaults to 8 until
                // SplashAct has stored "sc". Reaching it with ads on shows an interstitial, whose
                // close opens the wallet, and resets the counter to 0.
                int counts = preferences.getInt(ConstantSaticData.totalCountForCom, 0) + 1;
                editor.putInt(ConstantSaticData.totalCountForCom, counts);
                editor.apply();

                int limit = preferences.getInt(ConstantSaticData.totalCountForFire, 8);
                // Example with the default limit 8: a seventh tap stores 7 and opens the wallet
                // directly; an eighth stores 8 and goes through an ad. With ads off the counter is
                // not reset, so every later tap reaches the limit and goes straight to the wallet.
                if (counts >= limit) {
                    if (seeAds.equals("yes")) {
                        positionClicked = 6;
                        if (priority.equals("0")) {
                            showFacebookInterstitial();
                        } else if (priority.equals("1")) {
                            showAdColonyInterstitial();
                        } else {
                            showUnityVideo();
                        }
                        // The reset comes right after the show call returns, whether or not an ad
                        // actually appeared.
                        editor.putInt(ConstantSaticData.totalCountForCom, 0);
                        editor.apply();
                    } else {
                        positionClicked = 6;
                        openClickedScreen();
                    }
                } else {
                    positionClicked = 6;
                    openClickedScreen();
                }
            }
        });

        countdownTimer = new Timer();
        mainsrcView = findViewById(R.id.mainsrcView);
        Random myrand = new Random();
        // nextInt(41) yields 0 to 40 inclusive. onRevealed parses the card text back with
        // parseInt, so it must stay a plain integer.
        int mSeed = myrand.nextInt(41);
        mainsrcView.setText(String.valueOf(mSeed));
        if (!preferences.getBoolean(ConstantSaticData.W_Scratch_S, false)) {
            // Any error while wiring the listener is ignored so that screen creation goes on.
            try {
                HardScratch();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Always targets WithdrawAct. With CLEAR_TOP, if that screen is already in the task, the
     * screens above it are closed and it is brought forward.
     */
    private void openClickedScreen() {
        if (positionClicked != 0) {
            Intent intent = new Intent(this, WithdrawAct.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Installs the reveal handler on the card. A reveal records the number, opens the coin dialog
     * and saves the two-hour lock.
     */
    private void HardScratch() {
        if (mainsrcView != null) {
            mainsrcView.setRevealListener(new ScratchTextView.IRevealListener() {
                @Override
                public void onRevealed(ScratchTextView tv) {
                    // Kept in a field because the OK handler adds it later, after the card text
                    // may have changed.
                    scratchedScore = Integer.parseInt(mainsrcView.getText().toString());
                    CallDialogForDouble(Integer.parseInt(mainsrcView.getText().toString()));
                    // The lock is now plus two hours, saved together with the flag so that
                    // checkLock sees both.
                    editor.putLong(ConstantSaticData.W_Scratch_T, getNewTime());
                    editor.putBoolean(ConstantSaticData.W_Scratch_S, true);
                    editor.apply();
                }

                @Override
                public void onRevealPercentChangedListener(ScratchTextView stv, float percent) {
                }
            });
        }
    }

    /**
     * A new Dialog is built on every call, and dialog1 points to the newest one for the button
     * handlers.
     */
    private void CallDialogForDouble(int score) {
        if (dialog1 != null) {
            dialog1 = null;
        }
        dialog1 = new Dialog(this);
        dialog1.setContentView(R.layout.dialog_main_all_layout);
        // A color of 0 is fully transparent, so only the layout's own background shows.
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView title = dialog1.findViewById(R.id.title);
        TextView content = dialog1.findViewById(R.id.content);
        Button ok = dialog1.findViewById(R.id.ok);
        Button cancel = dialog1.findViewById(R.id.cancel);
        title.setText("Congratulation..!");
        content.setText("You got " + score + " Free coins\n\n Please visit tomorrow for more coins");
        ok.setText("YES");
        cancel.setText("NO");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO adds no coins. It only dismisses the dialog and may raise the wallet counter.
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                    countClickWithoutAd();
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so that closing the ad, or the no-ad path, does not open the wallet
                // after a reward.
                positionClicked = 0;
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                int score = preferences.getInt(ConstantSaticData.W_U_SCORE, 0);
                // The score is read fresh, so earlier rewards count. Example: stored 100, revealed
                // 25, so 125 is saved and shown.
                editor.putInt(ConstantSaticData.W_U_SCORE, scratchedScore + score);
                editor.apply();
                points.setText(String.valueOf(score + scratchedScore));
                if (seeAds.equals("yes")) {
                    if (priority.equals("0")) {
                        showFacebookInterstitial();
                    } else if (priority.equals("1")) {
                        showAdColonyInterstitial();
                    } else {
                        showUnityVideo();
                    }
                }
            }
        });
        dialog1.show();
    }

    /**
     * Compares the stored unlock time with now. The default 0 means the card was never revealed,
     * so it counts as unlocked. The flag is rewritten to match the result.
     */
    public void checkLock() {
        long sessionTime = preferences.getLong(ConstantSaticData.W_Scratch_T, 0);
        long currentTime = System.currentTimeMillis();
        // Equal times count as locked; the countdown then shows READY on its first tick.
        if (currentTime > sessionTime) {
            editor.putBoolean(ConstantSaticData.W_Scratch_S, false);
            editor.apply();
            time.setVisibility(View.GONE);
            // A lock that ended while this screen lived lets touches through again.
            mainsrcView.setOnTouchListener(null);
        } else {
            startCountdown(sessionTime);
            editor.putBoolean(ConstantSaticData.W_Scratch_S, true);
            editor.apply();
            time.setVisibility(View.VISIBLE);
            // Returning true consumes every touch, so the card never gets scratch gestures while
            // locked.
            mainsrcView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unity is started on resume if it is not running yet, whatever the priority or seeads
        // value.
        if (!UnityAds.isInitialized()) {
            IUnityAdsListener unityAdsListener = new UnityAdsListener();
            UnityAds.initialize(this, preferences.getString(ConstantSaticData.unityGID, ""), unityAdsListener, ConstantSaticData.testMode);
        }
        // HardScratch runs even when locked. checkLock then blocks touches, so it must come
        // second.
        HardScratch();
        checkLock();
    }

    /**
     * Unlock time in epoch milliseconds. Example: a reveal at 10:00 stores the millisecond value
     * for 12:00 the same day.
     */
    public long getNewTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.HOUR_OF_DAY, 2);
        return cal.getTimeInMillis();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Ticks every second from the start on the Timer's background thread. Only the text formatting
     * runs there; view changes are posted to the UI thread.
     */
    public void startCountdown(final long time2) {
        // A cancelled Timer cannot schedule again, so a new one replaces it before each countdown.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = new Timer();
        }
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    final String hh = formatTimeLeft(time2, System.currentTimeMillis());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The countdown stops, and "re_c" turns false, on the first tick with
                            // under two seconds left, shown as "00:00:01" or less.
                            if (time2 - System.currentTimeMillis() < 2000) {
                                editor.putBoolean("re_c", false);
                                editor.apply();
                                countdownTimer.cancel();
                                time.setText("READY");
                            } else {
                                editor.putBoolean("re_c", true);
                                editor.apply();
                                time.setText(hh);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 1000);//put here time 1000 milliseconds=1 second
    }

    /**
     * Splits the gap into hours, minutes and seconds. Example: 7,265,000 ms gives 2 h, 121 % 60 =
     * 1 min and 7265 % 60 = 5 s, shown as "02:01:05". Hours do not wrap, so 100 or more hours
     * gives three digits.
     */
    public String formatTimeLeft(long millisecond, long currentMillis) {
        long diff = millisecond - currentMillis; //result in millis

        int hours = (int) (diff / (60 * 60 * 1000));

        int min = (int) ((diff / (60 * 1000)) % 60);

        int sec = (int) ((diff / 1000) % 60);

        String hh = String.valueOf(hours);
        String mm = String.valueOf(min);
        String ss = String.valueOf(sec);

        // Single-digit parts get a leading zero so that each part shows two digits.
        hh = String.valueOf(hours).length() == 1 ? "0" + String.valueOf(hours) : hh;
        mm = String.valueOf(min).length() == 1 ? "0" + String.valueOf(min) : mm;
        ss = String.valueOf(sec).length() == 1 ? "0" + String.valueOf(sec) : ss;
        return hh + ":" + mm + ":" + ss;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the Timer's background thread, so no tick touches views after the
        // screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Ad teardown errors are printed and do not stop destruction.
        try {
            if (adView != null) {
                adView.destroy();
            }
            if (fbvideo != null) {
                fbvideo.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void countClickWithoutAd() {
        // seekingP is checked first, so change is read only when seekingP equals "no".
        if (seekingP.equals("no") && change.equals("yes")) {
            int counts = preferences.getInt(ConstantSaticData.totalCountForCom, 0) + 1;
            editor.putInt(ConstantSaticData.totalCountForCom, counts);
            editor.apply();
        }
    }

    /**
     * A finished Unity ad of any placement runs openClickedScreen, which moves on only if
     * positionClicked is nonzero. The other callbacks do nothing.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String zoneId) {

        }

        @Override
        public void onUnityAdsStart(String zoneId) {

        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
            openClickedScreen();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String zoneId) {

        }
    }

    /**
     * Every callback is empty, so a failed Unity banner leaves its container empty and nothing
     * else reacts.
     */
    private class UnityBannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {

        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {
        }
    }
}
