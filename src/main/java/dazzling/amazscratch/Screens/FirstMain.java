/*
 * Acts as a menu screen whose six tiles each open another activity, while a volume button toggles
 * looped background music and stores the choice in default shared preferences. onCreate reads two
 * stored strings: seeAds must equal "yes" and the network must be up for ads to load, and priority
 * picks the ad library ("0" Facebook Audience Network, "1" AdColony, anything else Unity Ads). A
 * tile tap records its target in positionClicked and goes through countClickForAd, which bumps a
 * persisted tap counter and either opens the target at once or first shows an interstitial. Ad
 * close or finish callbacks later call openClickedScreen, which reads positionClicked again, so
 * that field is the state shared between taps and ad callbacks. Lifecycle methods pause, rebuild
 * and release the music player and sound pool.
 */
package dazzling.amazscratch.Screens;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.Other.IsInternetAvailableOrNot;
import dazzling.amazscratch.R;

import java.util.EnumSet;

public class FirstMain extends AppCompatActivity implements View.OnClickListener {


    RelativeLayout dailyrew, plyfirst, gainsecond;

    LinearLayout cardScratch, walletforC, historySee;

    ImageView volumebtn;

    MediaPlayer media_plr;

    SoundPool soundpoolForSound;
    int soundId;
    private AudioManager audioManager;
    /**
     * Half of the ring stream's volume fraction, so it falls between 0 and 0.5; it is set in
     * loadSoundPool.
     */
    float volumeLevel;

    public SharedPreferences preferences;

    public SharedPreferences.Editor editor;

    RelativeLayout bannerContainer;

    private AdView adView;
    private InterstitialAd facebookInterstitial;

    /**
     * Interstitial from the latest filled AdColony request; it is set to null when a request is
     * not filled, which makes showAdColonyInterstitial open the screen directly.
     */
    public AdColonyInterstitial ad;

    /**
     * Network state sampled once in onCreate; ads are set up only when it is true, and it is not
     * checked again later in this class.
     */
    boolean isNet = false;

    BannerView top;
    /**
     * Unity Ads callbacks; only the finish callback acts, by opening the screen remembered in
     * positionClicked once an interstitial ends.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        /**
         * Runs for every finish state, so a skipped or failed ad still leads on to the tapped
         * screen.
         */
        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

            openClickedScreen();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }

    /**
     * Listener given to the Unity banner; its callbacks are empty, so load success or failure
     * changes nothing in this activity.
     */
    final UnityBannerListener bannerListener = new UnityBannerListener();

    private class UnityBannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {

        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {

        }

        @Override
        public void onBannerClick(BannerView bannerView) {

        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {

        }
    }

    /**
     * Both are read from preferences in onCreate; priority "0" selects Facebook, "1" AdColony and
     * any other value, including the empty default, Unity. seeAds must equal "yes" for any ad to
     * be loaded or shown.
     */
    private String priority;
    private String seeAds;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Used from API 21 on: game usage with sonification content and at most six streams playing at
     * once.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void createSoundPoolWithBuilder() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundpoolForSound = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(6)
                .build();
    }

    protected void createSoundPoolWithConstructor() {
        // Pre-21 constructor path: up to ten streams on the music stream, with quality 0.
        soundpoolForSound = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, since the window rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.firstmain_ac);
        new IsInternetAvailableOrNot(FirstMain.this).AvailibilityOfNet();
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        isNet = ConstantSaticData.isNetworkAvailable(FirstMain.this);

            // Empty defaults mean that when these keys were never stored, seeAds fails the "yes"
            // test and no ad library is set up.
            seeAds = preferences.getString(ConstantSaticData.seeads, "");
            priority = preferences.getString(ConstantSaticData.W_P, "");


        if (seeAds.equals("yes") && isNet) {
            if (priority.equals("0")) {
                AudienceNetworkAds.isInitialized(FirstMain.this);
                showFacebookBanner();
                loadFacebookInterstitial();
            } else if (priority.equals("1")) {
                // AdColony must be configured before any banner or interstitial request; the
                // interstitial zone string given here matches the one LoadAdColony passes to
                // requestInterstitial.
                AdColony.configure(FirstMain.this, "ADCOLONY_APP_ID", ConstantSaticData.ZONE_ID_BANNER, "ADCOLONY_INTERSTITIAL_ZONE_ID");
                showAdColonyBanner();
                LoadAdColony();
            } else {
                // The Unity path loads only a banner here; interstitials are loaded on demand by
                // showUnityInterstitial when the placement is not ready.
                IUnityAdsListener unityAdsListener = new UnityAdsListener();
                UnityAds.initialize(FirstMain.this,
                        preferences.getString(ConstantSaticData.unityGID, ""),
                        unityAdsListener,
                        ConstantSaticData.testMode);
                showUnityBanner();
            }
        }


        // Music and the sound pool are set up whether or not ads are on; initViews must run here
        // because applySoundSetting in onResume sets the volume button's drawable.
        prepareMusic();

        initViews();
        loadSoundPool();
    }


    /**
     * Each banner path adds into the same container with id fb; only one runs per launch because
     * priority selects a single branch.
     */
    private void showAdColonyBanner() {
        bannerContainer = findViewById(R.id.fb);

        AdColonyAdViewListener listener = new AdColonyAdViewListener()
        {
            @Override
            public void onRequestFilled(AdColonyAdView ad)
            {
                // The filled view arrives asynchronously, so it is added and centred only on
                // success; an unfilled request leaves the container unchanged.
                bannerContainer.addView(ad);
                bannerContainer.setGravity(Gravity.CENTER);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone)
            {
                super.onRequestNotFilled(zone);
            }
        };
        AdColony.requestAdView(ConstantSaticData.ZONE_ID_BANNER, listener, AdColonyAdSize.BANNER);
    }

    /**
     * Each call builds a new listener and request; on fill the interstitial is kept in ad until
     * the tap limit is next reached.
     */
    private void LoadAdColony() {

        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                FirstMain.this.ad = adColonyInterstitial;

            }

            @Override
            public void onRequestNotFilled(AdColonyZone adColonyZone) {
                super.onRequestNotFilled(adColonyZone);
                FirstMain.this.ad = null;
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                // Opening the screen is wrapped in try so that a failure there is only logged and
                // the superclass close handling still runs.
                try {
                    openClickedScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onClosed(ad);
            }
        };

        AdColony.requestInterstitial("ADCOLONY_INTERSTITIAL_ZONE_ID", listener);
    }

    private void showAdColonyInterstitial() {
        try {
            // ad is null when the last request was not filled; then nothing is shown and the tapped
            // screen opens at once. A new request is made either way for the next time the limit
            // is reached.
            if (ad == null || !ad.show()) {
                openClickedScreen();
            }
            LoadAdColony();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void showUnityBanner() {
        // Unlike the AdColony path, the view is added to the container before it has loaded; 320
        // by 50 is the standard banner size.
        top = new BannerView(this, ConstantSaticData.W_U_B2, new UnityBannerSize(320, 50));
        top.setListener(bannerListener);
        top.load();
        bannerContainer = findViewById(R.id.fb);
        bannerContainer.addView(top);
        bannerContainer.setGravity(Gravity.CENTER);
    }
    private void loadFacebookInterstitial() {
        // Each call replaces the field with a new ad for the stored placement id and loads it with
        // video caching; no listener is attached here, so the load result is only seen through
        // isAdLoaded.
        facebookInterstitial = new InterstitialAd(this, preferences.getString(ConstantSaticData.W_F_V,""));

        facebookInterstitial.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }
    private void showFacebookBanner() {
        bannerContainer = findViewById(R.id.fb);
        // The banner placement id comes from preferences; the 50-high banner is attached before
        // loadAd so it appears once content arrives.
        adView = new AdView(this, preferences.getString(ConstantSaticData.W_F_B,""), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        bannerContainer.setGravity(Gravity.CENTER);
        adView.loadAd();
    }

    private void showFacebookInterstitial() {
        // None was made when the network was down at creation; then, as when none has loaded,
        // the tapped screen opens at once.
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        } else {
            loadFacebookInterstitial();
            openClickedScreen();
        }
        // The listener is attached right after show(), before the user can dismiss the ad, so the
        // dismiss callback opens the tapped screen; the ad on screen keeps this listener even
        // though the field is replaced just below.
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                openClickedScreen();

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        // Starts loading the next interstitial; the field now holds the new ad, which gets its
        // listener only on the next call here.
        loadFacebookInterstitial();
    }

    private void showUnityInterstitial() {

        // When the placement is not ready, only a load is requested and no finish callback
        // follows, so the tapped screen opens at once.
        if (UnityAds.isReady(ConstantSaticData.W_U_V)) {
            // Once shown, UnityAdsListener.onUnityAdsFinish opens the tapped screen.
            UnityAds.show(this, ConstantSaticData.W_U_V);
        } else {
            UnityAds.load(ConstantSaticData.W_U_V);
            openClickedScreen();
        }
    }

    private void prepareMusic() {
        try {

            // Playback on launch is started by applySoundSetting in onResume when the sound setting is
            // on.
            media_plr = MediaPlayer.create(FirstMain.this, R.raw.main1);
            media_plr.setLooping(true);

            if (media_plr != null)
                if (!media_plr.isPlaying()) {

                    media_plr.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });

                }
        } catch (Exception e) {
        }
    }

    public void loadSoundPool() {

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The cast to float comes before both divisions: with ring volume 4 of a maximum 8, 4f / 8
        // is 0.5 and halving gives 0.25, where integer division would yield 0.
        volumeLevel = (float) audioManager.getStreamVolume(AudioManager.STREAM_RING)
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) / 2;

        // SoundPool.Builder exists only from API 21, so older devices take the constructor path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            createSoundPoolWithBuilder();
        } else {
            createSoundPoolWithConstructor();
        }
        soundpoolForSound.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {

            }
        });

        // Loads the same raw track the music player uses, at priority 1; the empty load listener
        // means nothing here waits for the load to finish before soundId is used.
        soundId = soundpoolForSound.load(this, R.raw.main1, 1);
    }


    /**
     * The tiles and the volume button all use this activity as their listener, so every tap is
     * routed through onClick.
     */
    public void initViews() {


        dailyrew = findViewById(R.id.dailyrew);
        dailyrew.setOnClickListener(this);

        plyfirst = findViewById(R.id.plyfirst);
        plyfirst.setOnClickListener(this);

        gainsecond = findViewById(R.id.gainsecond);
        gainsecond.setOnClickListener(this);

        volumebtn = findViewById(R.id.volumebtn);
        volumebtn.setOnClickListener(this);


        cardScratch = findViewById(R.id.cardScratch);
        cardScratch.setOnClickListener(this);

        walletforC = findViewById(R.id.walletforC);
        walletforC.setOnClickListener(this);


        historySee = findViewById(R.id.historySee);
        historySee.setOnClickListener(this);

    }

    /**
     * Set by the first back press and cleared 2000 ms later by the posted runnable.
     */
    boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first leaves the activity; otherwise the toast
        // shows and the window for a second press opens.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        // Tiles map to positions 1, 2, 3, 5, 6 and 7; no tile uses 4.
        switch (v.getId()) {


            case R.id.volumebtn:

                VolumeStuff();
                // The volume tap raises the shared tap counter but never shows an ad; with limit 8
                // and count 7, a volume tap makes 8 and the next tile tap, at 9, brings the
                // interstitial.
                countClickWithoutAd();

                break;


            case R.id.dailyrew:

                // positionClicked must be set before countClickForAd. Ad close callbacks call
                // openClickedScreen later and read this field to pick the screen.
                positionClicked = 1;
                countClickForAd(positionClicked);

                break;

            case R.id.plyfirst:


                positionClicked = 2;
                countClickForAd(positionClicked);


                break;

            case R.id.gainsecond:

                positionClicked = 3;

                countClickForAd(positionClicked);

                break;

            case R.id.cardScratch:

                positionClicked = 5;
                countClickForAd(positionClicked);

                break;

            case R.id.walletforC:

                positionClicked = 6;

                countClickForAd(positionClicked);

                break;

            case R.id.historySee:


                positionClicked = 7;
                countClickForAd(positionClicked);

                break;


        }


    }

    /**
     * Flips the stored volume flag, treating an absent key as off so the first tap turns sound on.
     * Turning off stops and releases the player and creates a new, unstarted one; turning on
     * releases the player and starts a new looping one from the beginning.
     */
    private void VolumeStuff() {
        if (preferences.getBoolean(ConstantSaticData.W_Volume, false)) {
            volumebtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.vlm_off));

            editor.putBoolean(ConstantSaticData.W_Volume, false);
            editor.apply();
            try {
                if (media_plr != null) {
                    media_plr.stop();
                    media_plr.release();

                    // The new player is created so that later lifecycle calls always have a
                    // non-null player to work with.
                    media_plr = MediaPlayer.create(FirstMain.this, R.raw.main1);
                }
            } catch (Exception e) {
            }

        } else {

            volumebtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.vlm_on));

            editor.putBoolean(ConstantSaticData.W_Volume, true);
            editor.apply();
            try {
                if (media_plr != null) {
                    media_plr.release();
                    media_plr = MediaPlayer.create(FirstMain.this, R.raw.main1);
                    media_plr.setLooping(true);
                    media_plr.start();
                }
            } catch (Exception e) {
            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        new IsInternetAvailableOrNot(FirstMain.this).AvailibilityOfNet();

        // Unity Ads is initialized on each resume where it is not yet, whatever the priority or
        // seeAds values.
        if (!UnityAds.isInitialized()) {
            IUnityAdsListener unityAdsListener = new UnityAdsListener();
            UnityAds.initialize(FirstMain.this,
                    preferences.getString(ConstantSaticData.unityGID, ""),
                    unityAdsListener,
                    ConstantSaticData.testMode);
        }
        applySoundSetting();
    }

    private void applySoundSetting() {
        try {

            // The default here is true, so with no stored value sound counts as on and that choice
            // is written back, which is what VolumeStuff later reads.
            if (preferences.getBoolean(ConstantSaticData.W_Volume, true)) {

                volumebtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.vlm_on));

                editor.putBoolean(ConstantSaticData.W_Volume, true);
                editor.apply();

                if (media_plr != null) {

                    media_plr.start();
                }
            } else {
                volumebtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.vlm_off));
                editor.putBoolean(ConstantSaticData.W_Volume, false);
                editor.apply();

                if (media_plr != null) {

                    media_plr.stop();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only pauses, so the same player instance survives until onStop replaces it.
        if (media_plr != null) {
            // Pausing keeps the playback position; applySoundSetting in onResume starts it again.
            media_plr.pause();
        }
    }


    @Override
    protected void onStop() {
        // The sound pool is released here and nothing in this class builds it again on restart;
        // only onCreate calls loadSoundPool.
        super.onStop();
        if (soundpoolForSound != null) {
            soundpoolForSound.release();
        }

        if (media_plr != null) {
            media_plr.stop();
            media_plr.release();
            // A fresh looping player replaces the released one so that applySoundSetting has a
            // player to start when the activity comes back.
            media_plr = MediaPlayer.create(FirstMain.this, R.raw.main1);
            media_plr.setLooping(true);


        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and clears the field; the Facebook ad objects are destroyed inside
        // try, so a failure there is only logged.
        super.onDestroy();

        if (soundpoolForSound != null) {
            soundpoolForSound.release();
        }

        if (media_plr != null) {

            media_plr.release();
            media_plr = null;

        }
        try {
            if (adView != null) {
                adView.destroy();
            }
            if (facebookInterstitial != null) {
                facebookInterstitial.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String seekingP = "";

    /**
     * Target of the last tile tap, 0 before any tap; openClickedScreen does nothing for values
     * without a case, such as 0 or 4.
     */
    public int positionClicked = 0;

    // Counts clicks; once the stored limit is reached an interstitial is shown, otherwise the chosen screen opens.
    private void countClickForAd(int position) {
        // The count lives in preferences, so it carries across launches and is shared with the
        // volume button through countClickWithoutAd.
        int totalCountClicking = preferences.getInt(ConstantSaticData.totalCountForCom, 0);

        totalCountClicking = totalCountClicking + 1;

        editor.putInt(ConstantSaticData.totalCountForCom, totalCountClicking);
        editor.apply();

        // The limit is read on each tap, defaulting to 8: a stored count of 7 becomes 8, meets the
        // limit and triggers an interstitial. When seeAds is not "yes", the count keeps growing
        // without reset and every tap opens the screen directly.
        if ((totalCountClicking >= preferences.getInt(ConstantSaticData.totalCountForFire, 8)) && seeAds.equals("yes")) {
            if (priority.equals("0")) {
                showFacebookInterstitial();
            } else if (priority.equals("1")) {
                showAdColonyInterstitial();
            } else {
                showUnityInterstitial();
            }

            // The counter restarts from 0 whether or not an ad was ready to show; without one the
            // screen has opened already.
            editor.putInt(ConstantSaticData.totalCountForCom, 0);
            editor.apply();
        } else {
            openClickedScreen();
        }

    }

    /**
     * Each target is started with FLAG_ACTIVITY_CLEAR_TOP, so if that activity already runs in the
     * task, the activities above it are closed and it is brought forward.
     */
    public void openClickedScreen() {
        switch (positionClicked) {


            case 1:

                Intent daily = new Intent(getApplicationContext(), BankRewAct.class);

                daily.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(daily);

                break;

            case 2:


                Intent inten = new Intent(getApplicationContext(), RotateWheelMain.class);

                inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(inten);
                break;

            case 3:

                Intent percentPlay = new Intent(getApplicationContext(), GainSomeS.class);
                percentPlay.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(percentPlay);

                break;

            case 5:

                Intent scartc = new Intent(getApplicationContext(), ScratchCardAct.class);

                scartc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(scartc);

                break;

            case 6:

                Intent wall = new Intent(getApplicationContext(), StorageAct.class);

                wall.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(wall);
                break;

            case 7:
                Intent histy = new Intent(FirstMain.this, HistoryDataAct.class);

                histy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(histy);
                break;
        }
    }

    /**
     * Same increment as countClickForAd but without the limit check, so an ad that is due fires
     * only on the next tile tap.
     */
    public void countClickWithoutAd() {
        int totalCountClicking = preferences.getInt(ConstantSaticData.totalCountForCom, 0);

        totalCountClicking = totalCountClicking + 1;

        editor.putInt(ConstantSaticData.totalCountForCom, totalCountClicking);
        editor.apply();
    }

}
