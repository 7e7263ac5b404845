/*
 * Shows the user's redeem history from the Firebase node "order_user" in a list, with a banner ad
 * and an interstitial from Facebook, AdColony or Unity chosen by the stored priority string.
 * onCreate reads preferences and sets up ads, then builds the views, the sound pool and the live
 * history listener, in that order. A tap on the withdraw view records the target in
 * positionClicked and bumps a click counter kept in preferences. Once the counter reaches its
 * threshold an interstitial is tried, and openClickedScreen runs either from that network's close
 * or finish callback or at once when nothing can be shown. Lifecycle methods pause, stop and
 * release the music player and sound pool and remove the Firebase listener.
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
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import dazzling.amazscratch.Adap.Adapter_Buy;
import dazzling.amazscratch.Model.M_Users;
import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.R;

import java.util.ArrayList;
import java.util.EnumSet;

public class HistoryDataAct extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built by loadSoundPool once per onCreate and released in both onStop and onDestroy.
     */
    SoundPool pool;
    public ProgressBar progressBar;
    /**
     * One list object backs the adapter; each snapshot clears and refills this same list before a
     * new adapter is set over it.
     */
    ArrayList<M_Users> bunchUser = new ArrayList<>();
    RecyclerView recyclerView;
    ImageView img;
    private DatabaseReference databaseReference;
    private ValueEventListener historyListener;
    Adapter_Buy buy_adapter;
    TextView empty;
    ImageView backButton;
    MediaPlayer player;
    BannerView top;
    RelativeLayout adContainer;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * Half of the ring stream's level as a fraction, e.g. ring level 5 of max 7 gives 5/7/2 ≈
     * 0.357.
     */
    float volume;
    /**
     * Read once in onCreate, so countClickForAd uses the network chosen at start: "0" is Facebook,
     * "1" is AdColony, and any other value, including empty, is Unity.
     */
    private String seeAds, priority;
    private String change;
    TextView points;
    TextView head;
    LinearLayout withNow;
    private boolean bannerShowing = false;
    /**
     * Network state captured once in onCreate and used only to decide whether ads are set up;
     * loadBuyHistory checks the network again itself.
     */
    boolean isNet = false;

    final UnityBannerListener bannerListener = new UnityBannerListener();
    private InterstitialAd fbvideo;
    private AdView adView;
    /**
     * Set by the AdColony request-filled callback and reset to null when a request is not filled;
     * showAdColonyInterstitial treats null as nothing to show.
     */
    public AdColonyInterstitial ad;
    /**
     * Starts empty, and countClickWithoutAd counts only when this equals "no".
     */
    private String seekingP = "";
    /**
     * 0 means no pending screen; openClickedScreen acts only on the value 2.
     */
    public int positionClicked = 0;
    private AudioManager manager;
    int soundId;
    /**
     * Lollipop-and-later path, called only from loadSoundPool after its SDK check; game usage with
     * sonification content and at most 6 streams at once.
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
     * Pre-Lollipop path: 10 streams on the music stream, with sample-rate quality 0.
     */
    protected void createSoundPoolWithConstructor() {
        pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.historydata_ac);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        isNet = ConstantSaticData.isNetworkAvailable(this);
        seeAds = preferences.getString(ConstantSaticData.seeads, "");
        priority = preferences.getString(ConstantSaticData.W_P, "");

        // With ads turned off or no network at start, no banner is added and fbvideo, ad and
        // adView stay null, so every interstitial attempt falls straight through to
        // openClickedScreen.
        if (seeAds.equals("yes") && isNet) {
            if (priority.equals("0")) {

                AudienceNetworkAds.isInitialized(this);
                showFacebookBanner();
                loadFacebookInterstitial();

            } else if (priority.equals("1")) {
                // AdColony must be configured before the banner and interstitial requests below
                // are made.
                AdColony.configure(this, "YOUR_ADCOLONY_APP_ID", ConstantSaticData.ZONE_ID_BANNER, "YOUR_ADCOLONY_ZONE_ID");
                loadAdColonyBanner();
                LoadAdColony();


            } else {
                // Unity has no interstitial preloaded here; showUnityAd loads its placement on
                // demand, and this listener's finish callback continues the pending navigation.
                UnityAdsListener listener = new UnityAdsListener();
                UnityAds.initialize(this, preferences.getString(ConstantSaticData.unityGID, ""), listener, ConstantSaticData.testMode);
                showUnityBanner();

            }
        }
        // initViews creates the music player before onResume starts it, and loadBuyHistory finds
        // its own views, so the content view must already be set.
        initViews();
        loadSoundPool();
        loadBuyHistory();

    }

    /**
     * A filled AdColony banner is added to the R.id.fb container and centred; when the request is
     * not filled nothing is added and the container stays empty.
     */
    private void loadAdColonyBanner() {
        adContainer = findViewById(R.id.fb);
        AdColonyAdViewListener listener = new AdColonyAdViewListener()    {
            @Override
            public void onRequestFilled (AdColonyAdView ad) {
                adContainer.addView(ad);
                adContainer.setGravity( Gravity.CENTER);
            }

            @Override
            public void onRequestNotFilled (AdColonyZone zone) {
                super.onRequestNotFilled(zone);
            }

        };


        AdColony.requestAdView(ConstantSaticData.ZONE_ID_BANNER, listener, AdColonyAdSize.BANNER);
    }

    /**
     * Requests one AdColony interstitial: a filled ad is stored in the ad field for
     * showAdColonyInterstitial, and closing it runs the pending navigation.
     */
    private void LoadAdColony() {

        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // Ad passed back in request filled callback, ad can now be shown
                HistoryDataAct.this.ad = ad;
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // Ad request was not filled
                super.onRequestNotFilled(zone);
                HistoryDataAct.this.ad = null;
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                // Ad closed, continue with the clicked action
                try {

                    // Closing the ad continues to the screen chosen by positionClicked.
                    openClickedScreen();


                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onClosed(ad);
            }
        };
        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", listener);
    }

    /**
     * A show() call that returns false counts the same as having no ad, so navigation is never
     * left waiting on an ad that did not appear.
     */
    private void showAdColonyInterstitial() {


        try {
            // Without an ad to show, the pending click action runs at once.
            if (ad == null || !ad.show()) {

                openClickedScreen();

            }
            // A new request follows every attempt, so the next time the threshold is reached there
            // can be a filled ad again.
            LoadAdColony();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unity 320x50 banner for placement W_U_B4; the view goes into the container straight away,
     * before its load completes.
     */
    private void showUnityBanner() {
        top = new BannerView(this, ConstantSaticData.W_U_B4, new UnityBannerSize(320, 50));
        top.setListener(bannerListener);
        top.load();
        adContainer = findViewById(R.id.fb);
        adContainer.addView(top);
        adContainer.setGravity(Gravity.CENTER);
    }

    /**
     * Each call builds a new InterstitialAd that replaces fbvideo, with video assets cached, using
     * the placement id stored under W_F_V.
     */
    private void loadFacebookInterstitial() {
        fbvideo = new InterstitialAd(this, preferences.getString(ConstantSaticData.W_F_V, ""));
        fbvideo.loadAd(EnumSet.of(CacheFlag.VIDEO));

    }

    /**
     * Facebook 50-high banner in the shared R.id.fb container; it is added to the layout first and
     * then loaded.
     */
    private void showFacebookBanner() {
        adContainer = findViewById(R.id.fb);
        adView = new AdView(this, preferences.getString(ConstantSaticData.W_F_B, ""), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adContainer.setGravity(Gravity.CENTER);
        adView.loadAd();

    }

    /**
     * Dismissing the Facebook interstitial continues the pending click action through the listener
     * below. When none was made (no network at start) or none has loaded, it runs at once.
     */
    private void showFacebookInterstitial() {
        if (fbvideo != null && fbvideo.isAdLoaded()) {
            fbvideo.show();
        } else {
            loadFacebookInterstitial();
            openClickedScreen();
        }
        // Set Listener.
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed


            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Ad failed to load.
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                openClickedScreen();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        fbvideo.setAdListener(listener);

        loadFacebookInterstitial();
    }

    private void showUnityAd() {
        // When the placement is ready, navigation continues later from
        // UnityAdsListener.onUnityAdsFinish instead of here.
        if (UnityAds.isReady(ConstantSaticData.W_U_V)) {
            UnityAds.show(this, ConstantSaticData.W_U_V);
        } else {
            // When the placement isn't ready, only a load is requested, nothing is shown this
            // time and the pending click action runs at once.
            UnityAds.load(ConstantSaticData.W_U_V);
            openClickedScreen();
        }
    }

    /**
     * Sets up the vertical list and registers a live listener on "order_user"; the list, spinner,
     * empty text and image are all switched by that listener's callbacks.
     */
    private void loadBuyHistory() {
        empty = findViewById(R.id.empty);
        recyclerView = findViewById(R.id.recyclerView);
        // The list's own size does not depend on its contents, so RecyclerView can skip
        // re-measuring it on item changes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        progressBar = findViewById(R.id.progressBar);
        // The spinner stays visible until the first snapshot arrives or the read fails. The empty
        // text and image stay hidden until the data proves empty.
        progressBar.setVisibility(View.VISIBLE);
        databaseReference = FirebaseDatabase.getInstance().getReference();
        empty.setVisibility(View.GONE);
        img = findViewById(R.id.image);
        img.setVisibility(View.GONE);
        bunchUser.clear();
        // Offline, no listener is registered, so historyListener stays null and onDestroy skips
        // its removal.
        if (ConstantSaticData.isNetworkAvailable(this)) {
            try {
                // The listener stays registered until onDestroy and receives the whole node on each
                // change.
                historyListener = databaseReference.child("order_user").addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // The listener fires again on every change, so rebuild the list each time
                        bunchUser.clear();
                        for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                            // The check is on the parent snapshot, which exists whenever it has
                            // children, so every child becomes one M_Users entry, e.g. three
                            // children give three rows.
                            if (snapshot.exists()) {
                                M_Users user = postSnapshot.getValue(M_Users.class);
                                bunchUser.add(user);
                            }

                        }
                        // A non-empty result gets a fresh adapter over the shared list and shows
                        // it in place of the empty image and text; an empty result swaps them back.
                        if (bunchUser.size() != 0) {
                            buy_adapter = new Adapter_Buy(bunchUser, HistoryDataAct.this);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(buy_adapter);
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                            img.setVisibility(View.GONE);
                            buy_adapter.notifyDataSetChanged();

                        } else {
                            img.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // On a failed or denied read only the spinner is hidden; the list, empty
                        // text and image keep their current visibility.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(HistoryDataAct.this, "Please Check Your Internet Connection..!!", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection..!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Computes volume from the ring stream, builds the pool with the API-level constructor, and
     * loads the music resource into it.
     */
    public void loadSoundPool() {
        manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volume = ((float) manager.getStreamVolume(AudioManager.STREAM_RING) / manager.getStreamMaxVolume(AudioManager.STREAM_RING)) / 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createSoundPoolWithBuilder();
        } else {
            createSoundPoolWithConstructor();
        }
        // SoundPool loads asynchronously; soundId is valid as a handle at once, but the sound is
        // playable only after loading finishes.
        soundId = pool.load(this, R.raw.main1, 1);
    }

    /**
     * The music player exists only when the W_Volume preference is true, and it is started later
     * in onResume, not here.
     */
    public void initViews() {
        if (preferences.getBoolean(ConstantSaticData.W_Volume, false)) {
            player = MediaPlayer.create(this, R.raw.main1);
            player.setLooping(true);
        }
        backButton = findViewById(R.id.bck);
        backButton.setOnClickListener(this);
        points = findViewById(R.id.points);
        // The score shown comes from preferences and defaults to 0 when none is stored.
        int score = preferences.getInt(ConstantSaticData.W_U_SCORE, 0);
        points.setText(String.valueOf(score));
        withNow = findViewById(R.id.withNow);
        withNow.setOnClickListener(this);
        head = findViewById(R.id.head);
        head.setText("Redeem History");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bck:

                onBackPressed();

                break;
            case R.id.withNow:
                // Set before countClickForAd because openClickedScreen may run later from an ad-close
                // callback and uses this value to choose where to go.
                positionClicked = 2;
                // Any exception from the ad or navigation path is swallowed, so a failing tap just
                // does nothing.
                try {
                    countClickForAd(2);
                } catch (Exception e) {

                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Unity Ads is initialised here whenever it is not yet, whatever the seeAds and priority
     * settings are.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!UnityAds.isInitialized()) {
            UnityAdsListener listener = new UnityAdsListener();
            UnityAds.initialize(this, preferences.getString(ConstantSaticData.unityGID, ""), listener, ConstantSaticData.testMode);

        }
        if (preferences.getBoolean(ConstantSaticData.W_Volume, false)) {
            if (player != null)
                player.start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (preferences.getBoolean(ConstantSaticData.W_Volume, false)) {
            if (player != null)
                player.pause();
        }
    }

    /**
     * After stop() a MediaPlayer cannot simply start again, so it is released and recreated, since
     * MediaPlayer.create returns a player that is already prepared, which lets onResume start it
     * after the user returns.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (pool != null) {
            pool.release();
        }
        if (preferences.getBoolean(ConstantSaticData.W_Volume, false)) {
            if (player != null) {
                player.stop();
                player.release();

                player = MediaPlayer.create(this, R.raw.main1);
                player.setLooping(true);
            }
        }

    }

    /**
     * Releases audio, removes the Firebase listener from the same "order_user" path it was added
     * on, and destroys any Facebook ad objects.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pool != null) {
            pool.release();
        }

        if (player != null) {
            player.release();
            player = null;
        }
        if (historyListener != null) {
            databaseReference.child("order_user").removeEventListener(historyListener);
        }
        try {
            if (adView != null)
                adView.destroy();
            if (fbvideo != null)
                fbvideo.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Counts clicks and shows an interstitial once the configured threshold is reached
    private void countClickForAd(int i) {


        // The counter lives in preferences, so it carries across screens and restarts that share
        // the key; e.g. with the default threshold of 8, a stored 7 becomes 8 and triggers an ad.
        int total = preferences.getInt(ConstantSaticData.totalCountForCom, 0);
        total += 1;
        editor.putInt(ConstantSaticData.totalCountForCom, total);
        editor.apply();
        // The threshold comes from preferences under totalCountForFire and falls back to 8.
        if (total >= preferences.getInt(ConstantSaticData.totalCountForFire, 8)) {
            if (seeAds.equals("yes")) {
                if (priority.equals("0")) {
                    showFacebookInterstitial();

                } else if (priority.equals("1")) {
                    showAdColonyInterstitial();
                } else {
                    showUnityAd();
                }
                // The counter resets as soon as an ad is requested, not when it closes. Navigation
                // then waits for the network's close or finish callback, or has run already when
                // no ad could be shown.
                editor.putInt(ConstantSaticData.totalCountForCom, 0);
                editor.apply();
            } else {
                // With ads off, reaching the threshold leaves the counter as is and navigates
                // directly.
                openClickedScreen();
            }
        } else {
            // Below the threshold the tap navigates at once with no ad.
            openClickedScreen();
        }


    }

    /**
     * Only position 2 leads anywhere, to WithdrawAct; any other value, including the initial 0,
     * does nothing, so late ad callbacks after no tap are harmless.
     */
    private void openClickedScreen() {
        if (positionClicked == 2) {
            Intent intent = new Intent(HistoryDataAct.this, WithdrawAct.class);
            startActivity(intent);
        }
    }

    /**
     * Advances the same persisted counter that countClickForAd reads, without showing an ad, and
     * only when seekingP is "no" and change is "yes".
     */
    public void countClickWithoutAd() {
        if (seekingP.equals("no")) {
            if (change.equals("yes")) {
                int total = preferences.getInt(ConstantSaticData.totalCountForCom, 0);
                total += 1;
                editor.putInt(ConstantSaticData.totalCountForCom, total);
                editor.apply();
            }
        }
    }

    /**
     * Empty override; pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Only the finish callback acts; it does not check the placement id it is given, so any
     * finished Unity ad runs openClickedScreen.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            openClickedScreen();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }

    /**
     * Every callback is empty, so a banner that fails to load leaves the container empty with no
     * retry.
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
}
