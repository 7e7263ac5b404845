/*
 * Shows a wallet screen with the stored score and two buttons, one leading to a withdrawal screen
 * and one to a history screen. Before navigating, a click counter in default SharedPreferences
 * decides whether an interstitial ad is shown first. onCreate reads an ads flag and a priority
 * string, which pick one of three ad SDKs for a banner and an interstitial. The same priority
 * later routes countClickForAd to the matching show method. The target screen is kept in
 * positionClicked and opened by openClickedScreen, either at once or from the ad SDK's close or
 * finish callback. Looping background music follows the volume preference through the lifecycle
 * methods.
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
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import java.util.EnumSet;

public class StorageAct extends AppCompatActivity implements View.OnClickListener {
    public TextView header;
    public TextView yourSc;
    BannerView top;
    ImageView backButton, withnow, historypage;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    private AudioManager manager;
    float volume;
    int soundId;
    SoundPool soundPool;
    private boolean bannerShowing = false;
    MediaPlayer mediaPlayer;
    /**
     * priority "0" selects Facebook and "1" selects AdColony; any other value, including the empty
     * default, selects Unity. Ads are used only when seeAds equals "yes".
     */
    private String priority, change, seeAds;
    RelativeLayout adContainer;
    private InterstitialAd fbvideo;
    final UnityBannerListener bannerListener = new UnityBannerListener();
    /**
     * Encodes the pending navigation target: 0 means none, 1 means the withdrawal screen and 2
     * means the history screen. It is read by openClickedScreen.
     */
    public int positionClicked = 0;
    /**
     * Holds the most recently filled AdColony interstitial, and is set back to null when a request
     * is not filled.
     */
    public AdColonyInterstitial ad;
    private AdView adView;
    boolean isNet = false;
    private String seekingP = "";
    /**
     * Called only from loadSoundPool on API 21 and above; it builds a pool of up to six streams
     * tagged as game sonification audio.
     */
    @TargetApi(21)
    protected void createSoundPoolWithBuilder() {
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).
                setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        soundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(6).build();
    }

    /**
     * Pre-Lollipop path, using the older constructor with up to ten streams on the music stream
     * and a source quality of 0.
     */
    protected void createSoundPoolWithConstructor() {
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.storage_ac);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        IsInternetAvailableOrNot internetAvailableOrNot = new IsInternetAvailableOrNot(this);
        internetAvailableOrNot.AvailibilityOfNet();
        isNet = ConstantSaticData.isNetworkAvailable(this);
        seeAds = preferences.getString(ConstantSaticData.seeads, "");
        priority = preferences.getString(ConstantSaticData.W_P, "");
        // For example, with seeAds "yes", a network present and priority "1", AdColony is
        // configured and both a banner and an interstitial request are made. With no network, no
        // banner is requested at all.
        if (seeAds.equals("yes") && isNet) {
            if (priority.equals("0")) {
                AudienceNetworkAds.isInitialized(this);
                loadFacebookBanner();
                loadFacebookInterstitial();
            } else if (priority.equals("1")) {
                AdColony.configure(this, "YOUR_ADCOLONY_APP_ID", ConstantSaticData.ZONE_ID_BANNER, "YOUR_ADCOLONY_INTERSTITIAL_ZONE_ID");
                loadAdColonyBanner();
                LoadAdColony();
            } else {
                UnityAdsListener unityAdsListener = new UnityAdsListener();
                UnityAds.initialize(this, preferences.getString(ConstantSaticData.unityGID, ""), unityAdsListener, ConstantSaticData.testMode);
                loadUnityBanner();
            }
        }
        playBackgroundMusic();
        initViews();
        loadSoundPool();
        // Runs whatever the priority or network state, so fbvideo is non-null once onCreate
        // returns. showFacebookInterstitial and onDestroy rely on that.
        loadFacebookInterstitial();
    }

    /**
     * The banner is added to the container with id fb only when the request fills; a no-fill
     * leaves the container empty.
     */
    private void loadAdColonyBanner() {
        adContainer = findViewById(R.id.fb);

        // Called when the AD loaded, passing the AdColonyAdView as a parameter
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
        AdColony.requestAdView(ConstantSaticData.ZONE_ID_BANNER, listener, AdColonyAdSize.BANNER); // Requests the AdColonyAdView
    }

    /**
     * Stores a filled interstitial in the ad field for showAdColonyInterstitial. When the ad is
     * closed, the chosen screen opens.
     */
    private void LoadAdColony() {
        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                StorageAct.this.ad = ad;
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                StorageAct.this.ad = null;
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                // An exception from starting the activity is caught and printed, so super.onClosed
                // still runs.
                try {
                    openClickedScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onClosed(ad);
            }
        };
        AdColony.requestInterstitial("YOUR_ADCOLONY_INTERSTITIAL_ZONE_ID", listener);
    }

    private void showAdColonyInterstitial() {
        try {
            // If nothing has filled yet, no ad is shown and the chosen screen opens at once. A new
            // request is then made so an ad can be ready by the next threshold.
            if (ad == null || !ad.show()) openClickedScreen();
            LoadAdColony();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new InterstitialAd from the placement stored under W_F_V and starts
     * loading it with video caching.
     */
    private void loadFacebookInterstitial() {
        fbvideo = new InterstitialAd(this, preferences.getString(ConstantSaticData.W_F_V, ""));
        fbvideo.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    private void loadUnityBanner() {
        // The 320x50 Unity banner is added to the container straight after load() is called,
        // before any load result arrives.
        top = new BannerView(this, ConstantSaticData.W_U_B7, new UnityBannerSize(320, 50));
        top.setListener(bannerListener);
        top.load();
        adContainer = findViewById(R.id.fb);
        adContainer.addView(top);
        adContainer.setGravity(Gravity.CENTER);
    }

    private void loadFacebookBanner() {
        adContainer = findViewById(R.id.fb);
        // A 50-high Facebook banner is attached to the container before loadAd, so it appears in
        // place once filled.
        adView = new com.facebook.ads.AdView(this, preferences.getString(ConstantSaticData.W_F_B, ""), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adContainer.setGravity(Gravity.CENTER);
        adView.loadAd();
    }

    private void showFacebookInterstitial() {
        // If no ad has loaded, nothing is shown on this call, a new load is started and the
        // chosen screen opens at once.
        if (fbvideo.isAdLoaded()) {
            fbvideo.show();
        } else {
            loadFacebookInterstitial();
            openClickedScreen();
        }
        // The listener goes on whatever fbvideo refers to at this point. In the loaded branch that
        // is the instance just shown, so its dismissal opens the chosen screen.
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
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Afterwards fbvideo points to a freshly loading instance, ready for the next threshold.
        loadFacebookInterstitial();
    }

    private void showUnityAds() {
        // show() is used only for a ready placement. Otherwise a load is started for next time
        // and the chosen screen opens at once.
        if (UnityAds.isReady(ConstantSaticData.W_U_V)) {
            UnityAds.show(this, ConstantSaticData.W_U_V);
        } else {
            UnityAds.load(ConstantSaticData.W_U_V);
            openClickedScreen();
        }
    }

    /**
     * Music is created only when W_Volume is true; otherwise mediaPlayer stays null, and the
     * lifecycle methods check for that.
     */
    private void playBackgroundMusic() {
        if (preferences.getBoolean(ConstantSaticData.W_Volume, false)) {
            mediaPlayer = MediaPlayer.create(StorageAct.this, R.raw.main1);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }


    public void loadSoundPool() {
        manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The cast to float keeps the ratio from being integer division. For example, ring volume
        // 4 of 7 gives 4/7 ≈ 0.571, halved to ≈ 0.286.
        volume = ((float)manager .getStreamVolume( AudioManager.STREAM_RING ) / manager.getStreamMaxVolume(AudioManager.STREAM_RING))/2;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            createSoundPoolWithBuilder();
        } else{
            createSoundPoolWithConstructor();
        }
        // load returns the sample ID, which is kept in soundId.
        soundId = soundPool.load(this,R.raw.main1,1);


    }
    /**
     * Fills the header, shows the score stored under W_U_SCORE (0 if absent), and routes the three
     * image buttons to onClick.
     */
    public void initViews()
    {
        header=findViewById(R.id.header);

        header.setText("Wallet");
        yourSc =findViewById(R.id.yourSc);
        int score= preferences.getInt(ConstantSaticData.W_U_SCORE,0);
        yourSc.setText(String.valueOf(score));
        backButton =findViewById(R.id.bck);
        backButton.setOnClickListener(this);
        withnow=findViewById(R.id.withNow);
        withnow.setOnClickListener(this);
        historypage=findViewById(R.id.historypage);
        historypage.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.bck:
                // Back navigation does not touch the ad click counter.
                onBackPressed();
                break;
            case R.id.withNow:
                // The target is stored in a field before checking, because the ad close callbacks
                // call openClickedScreen later and read it from there.
                positionClicked = 1;
                countClickForAd(positionClicked);
                break;
            case R.id.historypage:
                positionClicked = 2;
                countClickForAd(positionClicked);
                break;

        }

    }

    /**
     * Re-reads the score on each resume, so the displayed value matches the stored one after
     * returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Unity Ads is initialised here whenever it is not yet initialised, independent of the
        // chosen priority.
        if (!UnityAds.isInitialized()) {
            UnityAdsListener unityAdsListener = new UnityAdsListener();
            UnityAds.initialize(this, preferences.getString(ConstantSaticData.unityGID, ""), unityAdsListener, ConstantSaticData.testMode);
        }
        int score= preferences.getInt(ConstantSaticData.W_U_SCORE,0);
        yourSc.setText(String.valueOf(score));
        // Music resumes only when the volume preference is on and a player exists.
        if (preferences.getBoolean(ConstantSaticData.W_Volume,false)) {

            IsInternetAvailableOrNot internetAvailableOrNot = new IsInternetAvailableOrNot(this);
            internetAvailableOrNot.AvailibilityOfNet();
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }



    /**
     * Every callback is empty, so the banner stays in the container whether it loads, fails or is
     * clicked.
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

    /**
     * onUnityAdsFinish opens the chosen screen for every finish state, whether the ad was
     * completed, skipped or ended in error.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
            openClickedScreen();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }

        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing rather than stopping keeps the player prepared, so onResume can call start()
        // directly.
        if(preferences.getBoolean(ConstantSaticData.W_Volume,false)){
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }

    }


    @Override
    protected void onStop(){
        super.onStop();

            // The sound pool is released whenever the activity leaves the screen.
            if (soundPool != null) {
                soundPool.release();
            }

        // A stopped MediaPlayer cannot start again without being prepared. A fresh prepared
        // instance lets onResume simply call start(). There is none when music was off at
        // creation.
        if(preferences.getBoolean(ConstantSaticData.W_Volume,false) && mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, R.raw.main1);
            mediaPlayer.setLooping(true);


        }
    }


    /**
     * Releases the player and nulls it so later null checks skip it. Facebook ad objects are
     * destroyed, with any exception caught and printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            if (adView != null) adView.destroy();
            if (fbvideo != null) fbvideo.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The threshold comes from totalCountForFire and defaults to 8. For example, a stored count of
     * 7 becomes 8, and 8 >= 8 with seeAds "yes" takes the ad path. A stored count of 3 becomes 4,
     * and the screen opens directly.
     */
    private void countClickForAd(int posi) {
        int totalC = preferences.getInt(ConstantSaticData.totalCountForCom, 0);
        totalC += 1;
        editor.putInt(ConstantSaticData.totalCountForCom, totalC);
        editor.apply();
        // When seeAds is not "yes", the count keeps growing with no reset, and every click
        // navigates at once.
        if (totalC >= preferences.getInt(ConstantSaticData.totalCountForFire, 8) && seeAds.equals("yes")) {
            if (priority.equals("0")) showFacebookInterstitial();
            else if (priority.equals("1")) showAdColonyInterstitial();
            else showUnityAds();
            // The counter is reset to 0 after each ad attempt, even when no ad could be shown.
            editor.putInt(ConstantSaticData.totalCountForCom, 0);
            editor.apply();
        } else {
            // Below the threshold, navigation happens straight away. Above it, navigation is left
            // to the ad network's close or finish callback, unless no ad could be shown.
            openClickedScreen();
        }
    }

    /**
     * Position 0 does nothing. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target
     * forward by finishing the activities above it.
     */
    public void openClickedScreen() {
        Intent intent;
        switch (positionClicked) {
            case 0:
                break;
            case 1:
                intent = new Intent(StorageAct.this, WithdrawAct.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(StorageAct.this, HistoryDataAct.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * Adds to the same shared click counter without navigating or showing an ad, and only when
     * seekingP is "no" and change is "yes".
     */
    public void countClickWithoutAd() {
        if (seekingP.equals("no") && change.equals("yes")) {
            int totalC = preferences.getInt(ConstantSaticData.totalCountForCom, 0);
            totalC += 1;
            editor.putInt(ConstantSaticData.totalCountForCom, totalC);
            editor.apply();
        }
    }


}
