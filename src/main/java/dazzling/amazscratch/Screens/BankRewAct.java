/*
 * Runs a daily-reward screen: tapping the bank grants a random coin amount once, locks further
 * claims for 24 hours, and shows a live countdown until the lock lapses. The lock lives in default
 * shared preferences as an unlock time plus two flags. OpenBank(), checkLock(),
 * restoreRewardLock() and the countdown timer all read and write it, so it survives leaving and
 * reopening the screen. Coins reach the stored score only through the reward dialog's Okay button.
 * When the stored ads switch is "yes", one of three ad SDKs, picked by a stored priority string,
 * supplies a banner and interstitials, and their close callbacks open the history screen through
 * openClickedScreen().
 */
package dazzling.amazscratch.Screens;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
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

import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.Other.IsInternetAvailableOrNot;
import dazzling.amazscratch.R;

import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for the back and history buttons; the bank button gets its own
 * anonymous listener in BtnClick().
 */
public class BankRewAct extends AppCompatActivity implements View.OnClickListener {
    /**
     * 3 marks the history button; openClickedScreen() uses it after an interstitial closes.
     */
    private int positionClicked =0;
    /**
     * Both are read once in onCreate; later ad decisions use these copies, not fresh preference
     * reads.
     */
    private String seeAds ,priority;
    /**
     * Set by OpenBank() to the rolled coin amount and added to the score only when the reward
     * dialog's Okay is pressed.
     */
    int reward;
    public TextView timeboard;
    ImageView backButton, bank, historypage;
    /**
     * One shared editor is used for every write; each group of puts ends with apply(), which
     * updates the in-memory preferences at once.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * Pool id of the main1 clip loaded in loadSoundPool().
     */
    int soundId;
    private AudioManager audioManager;
    SoundPool pool;
    /**
     * Half of the ring stream's volume fraction, so it lies between 0 and 0.5.
     */
    float volume;
    Timer timer;
    /**
     * dialog is the reward dialog, dialog1 the "already claimed" dialog; each is rebuilt on every
     * show.
     */
    Dialog dialog ,dialog1;
    MediaPlayer player;
    TextView points;

    private AdView adView;
    private InterstitialAd facebookInterstitial;
    /**
     * Holds the filled AdColony interstitial, or null when the last request was not filled.
     */
    public AdColonyInterstitial ad;
    /**
     * The same container (R.id.fb) hosts whichever network's banner the priority selects.
     */
    RelativeLayout bannerContainer;
    BannerView top;

    /**
     * Captured once at creation; it gates only the ad setup in onCreate.
     */
    boolean isNet = false;

    /**
     * On API 21 and later the pool is built with game-usage attributes and at most 6 simultaneous
     * streams.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void createSoundPoolWithBuilder() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        pool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(6)
                .build();
    }

    /**
     * Fallback for older devices: up to 10 streams on the music stream, with quality 0.
     */
    protected void createSoundPoolWithConstructor() {
        pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * A single listener instance, created with the activity and reused for the Unity banner.
     */
    final UnityBannerListener bannerListener = new UnityBannerListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, as the platform rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.banrew_ac);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        isNet = ConstantSaticData.isNetworkAvailable(this);

        seeAds = preferences.getString(ConstantSaticData.seeads,"");
        priority =preferences.getString(ConstantSaticData.W_P,"");

        // Ads are set up only when enabled and online at creation; otherwise no banner appears and
        // no interstitial is preloaded, though the show methods still fall back to navigating.
        if (seeAds.equals("yes") && isNet)
        {
            // "0" selects Facebook, "1" AdColony, and any other value, including the empty
            // default, Unity.
            if (priority.equals("0"))
            {
                AudienceNetworkAds.isInitialized(this);
                setupFacebookBanner();
                loadFacebookInterstitial();
            }
            else if (priority.equals("1"))
            {
                AdColony.configure(this, "YOUR_ADCOLONY_APP_ID", ConstantSaticData.ZONE_ID_BANNER, "YOUR_ADCOLONY_ZONE_ID");
                setupAdColonyBanner();
                LoadAdColony();
            } else {
                IUnityAdsListener adsListener = new UnityAdsListener();
                UnityAds.initialize(this, preferences.getString(ConstantSaticData.unityGID, ""), adsListener, ConstantSaticData.testMode);
                setupUnityBanner();
            }
        }

        // With 0, an ad closing before any history tap opens nothing, since openClickedScreen()
        // acts only on 3.
        positionClicked = 0;

        new IsInternetAvailableOrNot(this).AvailibilityOfNet();
        initViews();
        loadSoundPool();
    }

    private void setupAdColonyBanner()
    {
        // The banner view is added only when the request fills; an unfilled request leaves the
        // container empty.
        bannerContainer = findViewById(R.id.fb);
        bannerContainer.setGravity(Gravity.CENTER);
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

    private void LoadAdColony()
    {
        // Each call sends a new request whose listener stores the result in the field and
        // navigates when that interstitial is closed.
        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID" , new AdColonyInterstitialListener()
        {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad)
            {
                BankRewAct.this.ad = ad;
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone)
            {
                super.onRequestNotFilled(zone);
                // This clears the activity's field, so showAdColonyInterstitial() falls back to
                // navigating directly.
                ad = null;
            }
            @Override
            public void onClosed(AdColonyInterstitial ad) {
                try
                {
                    // The user has closed the ad, so the pending navigation runs now; an exception
                    // is printed so the superclass callback still runs.
                    openClickedScreen();
                }
                catch (Exception e)
                { e.printStackTrace(); }
                super.onClosed(ad);
            }
        });
    }

    private void showAdColonyInterstitial()
    {
        try {
            // Without an ad to show, the pending navigation runs at once.
            if (ad == null || !ad.show())
            {
                openClickedScreen();
            }
            // The next interstitial is requested whether or not one was shown, so the field is
            // refilled for later triggers.
            LoadAdColony();
        }
        catch (Exception e) { e.printStackTrace();

        }
    }

    private void setupUnityBanner() {
        // A fixed 320 by 50 banner; it is loaded before being added to the container.
        top = new BannerView(this, ConstantSaticData.W_U_B1, new UnityBannerSize(320, 50));
        top.setListener(bannerListener);
        top.load();

        bannerContainer = findViewById(R.id.fb);
        bannerContainer.addView(top);
        bannerContainer.setGravity(Gravity.CENTER);
    }

    private void loadFacebookInterstitial()
    {
        // Each call makes a new interstitial object and replaces the field, using the placement id
        // stored in preferences.
        facebookInterstitial = new InterstitialAd(this, preferences.getString(ConstantSaticData.W_F_V, ""));
        // The VIDEO cache flag asks the SDK to cache video content for the interstitial.
        facebookInterstitial.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    private void setupFacebookBanner()
    {
        bannerContainer = findViewById(R.id.fb);
        adView = new AdView(this, preferences.getString(ConstantSaticData.W_F_B , ""), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        bannerContainer.setGravity(Gravity.CENTER);
        adView.loadAd();
    }

    private void showFacebookInterstitial()
    {
        // None was made when the network was down at creation. Then, as when none has loaded, a
        // load is started and the pending navigation runs at once.
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        } else {
            loadFacebookInterstitial();
            openClickedScreen();
        }

        // The listener goes on whichever interstitial the field holds at this point; its dismiss
        // callback performs the pending navigation.
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) { }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                openClickedScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) { }

            @Override
            public void onAdLoaded(Ad ad) { }

            @Override
            public void onAdClicked(Ad ad) { }

            @Override
            public void onLoggingImpression(Ad ad) { }
        });
        loadFacebookInterstitial();
    }

    private void showUnityAd() {
        // When no ad is ready this only loads one; nothing is shown for this trigger and the
        // pending navigation runs at once.
        if (UnityAds.isReady(ConstantSaticData.W_U_V)) {
            UnityAds.show(this, ConstantSaticData.W_U_V);
        } else {
            UnityAds.load(ConstantSaticData.W_U_V);
            openClickedScreen();
        }
    }

    /**
     * Called once from onCreate; onStop releases the pool but does not call this again.
     */
    public void loadSoundPool() {
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // The cast to float comes before the division so the ratio keeps its fraction: ring at 4
        // of 8 gives 4/8/2 = 0.25.
        volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_RING) / audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) / 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            createSoundPoolWithBuilder();
        else
            createSoundPoolWithConstructor();
        // Loads main1 at priority 1; the returned id is kept in soundId.
        soundId = pool.load(this, R.raw.main1, 1);
    }


    public void initViews() {
        points= findViewById(R.id.points);
        // Shows the stored score, 0 when none has been saved.
        int load = preferences.getInt(ConstantSaticData.W_U_SCORE,0);
        points.setText(String.valueOf(load));
        // startCountdown() relies on this Timer existing, so initViews() must run before any
        // countdown starts.
        timer=new Timer();
        backButton = findViewById(R.id.bck);
        backButton.setOnClickListener(this);
        timeboard=findViewById(R.id.timeboard);
        historypage = findViewById(R.id.historypage);
        historypage.setOnClickListener(this);
        bank = findViewById(R.id.bank);
        // Starts in the closed-bank look; OpenBank() swaps it to the open one.
        bank.setBackgroundDrawable(getResources().getDrawable(R.drawable.w_cls_bnk));
        BtnClick();
    }

    private void BtnClick() {
        bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenBank();
            }
        });
    }

    /**
     * W_Check_F1 set to true means a claim is locked; the claim path runs only while it is false.
     */
    private void OpenBank() {
        if (!preferences.getBoolean(ConstantSaticData.W_Check_F1, false))
        {
            // The claim sound plays through a new MediaPlayer only when the volume preference is
            // on; it replaces any earlier player reference.
            if (preferences.getBoolean(ConstantSaticData.W_Volume, false))
            {
                    player = MediaPlayer.create(BankRewAct.this, R.raw.main2);
                    player.setLooping(false); // Set looping
                    player.start();
            }
            try {
                bank.setBackgroundDrawable(getResources().getDrawable(R.drawable.w_open_bank));
                // The unlock time is stored before checkLock() runs because checkLock() reads it back;
                // apply() updates the in-memory preferences at once, so the read sees the new
                // value.
                editor.putLong("rewardedTime",getNewTime());
                editor.putBoolean("rewardSetup",true);
                editor.apply();
                Random r = new Random();
                // nextInt(45) yields 0 to 44 inclusive, so a reward of 0 coins is possible.
                reward=r.nextInt(45);
                // The stored time is about 24 hours ahead, so checkLock() takes its countdown
                // branch and sets both lock flags.
                checkLock();
                showRewardDialog(String.valueOf(reward));
            } catch (Exception e) { }
        }
        else
            showWaitDialog();
    }

    /**
     * Returns the moment 24 hours from now in epoch milliseconds, e.g. a claim at 10:00 unlocks at
     * 10:00 the next day.
     */
    public long getNewTime()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.HOUR_OF_DAY, 24);
        return calendar.getTimeInMillis();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bck:
                onBackPressed();
                break;
            case R.id.historypage:
                // Records the history button as the target before counting, since an ad's close
                // callback navigates by this value.
                positionClicked = 3;
                countClickForAd(positionClicked);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Unity is initialized here whenever it is not yet initialized, regardless of the ads switch
     * or priority.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!UnityAds.isInitialized())
        {
            IUnityAdsListener adsListener = new UnityAdsListener();
            UnityAds.initialize(this, preferences.getString(ConstantSaticData.unityGID, ""), adsListener, ConstantSaticData.testMode);
        }
        resumeMusic();
        new IsInternetAvailableOrNot(this).AvailibilityOfNet();
        // Restarts the countdown or shows READY so the board matches the stored lock after
        // returning to the screen.
        restoreRewardLock();
    }

    /**
     * Three cases: locked with rewardSetup set lets checkLock() decide from the stored time;
     * locked without rewardSetup clears the lock; unlocked just shows READY.
     */
    private void restoreRewardLock() {
      try
      {
          if (preferences.getBoolean(ConstantSaticData.W_Check_F1, false)) {
              if (preferences.getBoolean("rewardSetup", false)) {
                  checkLock();
              } else {
                  editor.putBoolean(ConstantSaticData.W_Check_F1, false);
                  editor.apply();
                  timeboard.setText("READY");
              }
          } else {
              timeboard.setText("READY");
          }
      }
      catch (Exception e){ }
    }

    private void resumeMusic() {
        if (preferences.getBoolean(ConstantSaticData.W_Volume, false))
        {
            if (player != null)
            {
                player.start();
            }
        }
    }

    /**
     * Compares now with the stored unlock time; a missing time reads as 0, so a screen that never
     * had a claim always shows READY.
     */
    public void checkLock() {
        long date=preferences.getLong("rewardedTime",0);
        final long currentDate=System.currentTimeMillis();
        // Example: stored time one hour ahead fails this test, so the countdown starts and both
        // flags are kept true.
        if (currentDate>date) {
            editor.putBoolean(ConstantSaticData.W_Check_F1, false);
            editor.putBoolean("rewardSetup", false);
            editor.apply();
            timeboard.setText("READY");
        } else {
            startCountdown(date);
            editor.putBoolean(ConstantSaticData.W_Check_F1, true);
            editor.putBoolean("rewardSetup", true);
            editor.apply();
        }
    }

    /**
     * Ticks once a second from now on, recomputing the text against the given end time. The timer
     * is only recreated when one exists, so initViews() must have created it before the first call.
     */
    public void startCountdown(final long time) {
        // A cancelled Timer cannot schedule again, so a new one replaces it; cancelling also stops
        // any earlier countdown from running alongside.
        if (timer!=null){
            timer.cancel();
            timer=new Timer();
        }
        // First tick at once, then every 1000 ms on the timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // The view is looked up off the main thread, but all view changes are posted
                    // to the UI thread below.
                    timeboard = findViewById(R.id.timeboard);
                    final long currentDate=System.currentTimeMillis();

                    // Computed on the timer thread; only the finished text is handed to the UI
                    // thread.
                    final String timeLeft = formatTimeLeft(time,currentDate);
                    BankRewAct.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The countdown ends on the first tick with under two seconds left,
                            // shown as "00:00:01" or less; that tick clears both lock flags, stops
                            // the timer and shows READY. Every other tick re-asserts the lock flag.
                            if (time - System.currentTimeMillis() < 2000){
                                editor.putBoolean("rewardSetup",false);
                                editor.putBoolean(ConstantSaticData.W_Check_F1,false);
                                editor.apply();
                                timer.cancel();
                                timeboard.setText("READY");
                            }
                            else {
                                editor.putBoolean(ConstantSaticData.W_Check_F1, true);
                                editor.apply();
                                timeboard.setText(timeLeft);
                            }
                        }
                    });
                }
                catch (Exception e){ e.printStackTrace(); }
            }
        },0,1000);
    }

    /**
     * Returns the first argument minus the second as HH:MM:SS, e.g. a difference of 3,725,000 ms
     * gives 1 hour, 2 minutes, 5 seconds, shown "01:02:05".
     */
    public String formatTimeLeft(long currentDate, long previousDate) {
        Long diff = currentDate - previousDate;
        int hours = (int) (diff / (60 * 60 * 1000));
        diff = diff % (60 * 60 * 1000);
        int min = (int) (diff / (60 * 1000));
        diff = diff % (60 * 1000);
        int sec = (int) (diff / 1000);
        String hour = String.valueOf(hours);
        String minutes = String.valueOf(min);
        String second = String.valueOf(sec);
        // Only single-digit values get a leading zero; a value of 100 hours or more would show
        // three hour digits.
        if (String.valueOf(hours).length()==1){
            hour = ("0")+String.valueOf(hours);
        }
        if (String.valueOf(min).length()==1){
            minutes = ("0")+String.valueOf(min);
        }
        if (String.valueOf(sec).length()==1){
            second = ("0")+String.valueOf(sec);
        }
        return hour+":"+minutes+":"+second;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused only when the volume preference is on, matching resumeMusic(), which
        // restarts it under the same condition.
        if (preferences.getBoolean(ConstantSaticData.W_Volume, false)) {
            if( player != null) {
                player.pause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pool is released on every stop but only rebuilt in onCreate via loadSoundPool().
        if (pool!=null) {
            pool.release();
        }
        // A stopped MediaPlayer cannot be started again without preparing, so a fresh one with
        // main1 replaces it. resumeMusic() starts it on resume.
        if (preferences.getBoolean(ConstantSaticData.W_Volume, false)) {
            if( player != null) {
                player.stop();
                player.release();
                player = MediaPlayer.create(BankRewAct.this, R.raw.main1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pool!=null) {
            pool.release();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        // Stops the countdown so no further ticks post view updates after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        try
        {
            // Only the Facebook banner and interstitial are destroyed here.
            if (adView != null)
            {
                adView.destroy();
            }
            if (facebookInterstitial != null)
            {
                facebookInterstitial.destroy();
            }
        }
        catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Shown while a claim is locked. Both buttons count toward the history-ad counter; dismissing
     * with back or an outside touch counts nothing.
     */
    public void showWaitDialog() {
        if (dialog1 != null) {
            dialog1 = null;
        }
        dialog1=new Dialog(this);
        dialog1.setContentView(R.layout.dialog_main_all_layout);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView title = dialog1.findViewById(R.id.title);
        TextView content =dialog1.findViewById(R.id.content);
        Button ok = dialog1.findViewById(R.id.ok);
        Button cancel = dialog1.findViewById(R.id.cancel);
        title.setText("Sorry..!");
        content.setText("You already got today's reward !\nYou can get daily reward only one time in a day.");
        ok.setText("Okay");
        cancel.setText("Close");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close counts a click only when the dialog was still showing; Okay counts in
                // every case.
                if(dialog1.isShowing()) {
                    dialog1.dismiss();
                    countClickWithoutAd();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                countClickWithoutAd();
            }
        });
        dialog1.show();
    }

    /**
     * Not cancelable, so one of the two buttons must close it. Close dismisses without adding the
     * coins, though OpenBank() has already stored the 24-hour lock.
     */
    public void showRewardDialog(String c) {
        if (dialog != null) {
            dialog = null;
        }
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_main_all_layout);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView title = dialog.findViewById(R.id.title);
        TextView content = dialog.findViewById(R.id.content);
        Button ok = dialog.findViewById(R.id.ok);
        Button cancel = dialog.findViewById(R.id.cancel);
        title.setText("Congratulation..!");
        content.setText("You Got "+c+" Coins in daily reward");
        ok.setText("Okay");
        cancel.setText("Close");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a stored score of 100 with a reward of 30 stores and shows 130.
                int loadInt=preferences.getInt(ConstantSaticData.W_U_SCORE,0)+reward;
                editor.putInt(ConstantSaticData.W_U_SCORE,loadInt);
                editor.apply();
                points.setText(String.valueOf(loadInt));
                // Checks only the ads switch, not the network; each show method falls back to
                // openClickedScreen(), which does nothing while positionClicked is still 0.
                if (seeAds.equals("yes"))
                {
                    if (priority.equals("0")) {
                        showFacebookInterstitial();
                    } else if (priority.equals("1")) {
                        showAdColonyInterstitial();
                    } else {
                        showUnityAd();
                    }
                }
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Counts history taps in totalCountForCom. When the count reaches totalCountForFire (8 if
     * unset) and ads are enabled, an interstitial is shown and the count reset to 0; navigation
     * then comes from that network's close or finish callback. Otherwise, or when no ad could be
     * shown, the history screen opens straight away.
     */
    private void countClickForAd(final int i)
    {
        int value = preferences.getInt(ConstantSaticData.totalCountForCom, 0) +1;
        editor.putInt(ConstantSaticData.totalCountForCom,value);
        editor.apply();
        int cnt = preferences.getInt(ConstantSaticData.totalCountForFire, 8);
        // With ads switched off the counter keeps rising and is never reset here, so every tap
        // navigates directly.
        if (value >= cnt && seeAds.equals("yes"))
        {
            if (priority.equals("0"))
            {
                showFacebookInterstitial();
            }
            else if (priority.equals("1"))
            {
                showAdColonyInterstitial();
            }
            else
            {
                showUnityAd();
            }
            // The reset follows the show call whether or not an ad actually appeared.
            editor.putInt(ConstantSaticData.totalCountForCom, 0);
            editor.apply();
        } else {
            openClickedScreen();
        }
    }

    /**
     * Only value 3 opens anything; positionClicked keeps 3 after a history tap, so later ad closes
     * also open history. CLEAR_TOP reuses an existing history screen in the task and removes those
     * above it.
     */
    private void openClickedScreen ()
    {
        switch (positionClicked) {
            case 3:
                Intent ii = new Intent(this, HistoryDataAct.class);
                ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ii);
                break;
        }
    }

    /**
     * Raises the same counter as history taps, so dialog presses bring the next interstitial
     * closer: at a threshold of 8, a counter at 6 plus two presses reaches 8, and the next history
     * tap makes 9 and shows an ad.
     */
    public void countClickWithoutAd()
    {
        int value = preferences.getInt(ConstantSaticData.totalCountForCom, 0) +1;
        editor.putInt(ConstantSaticData.totalCountForCom,value);
        editor.apply();
    }

    /**
     * Every callback is empty, so a failed banner load simply leaves the container without an ad.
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

    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // Navigates on any finish state, whether the ad completed, was skipped or ended in
            // error.
            openClickedScreen();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }
}
