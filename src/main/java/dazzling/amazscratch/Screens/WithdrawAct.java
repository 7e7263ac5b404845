/*
 * Lets the user redeem stored points through a Paytm or PayPal payout, recording each order in
 * Firebase Realtime Database and deducting the points kept in SharedPreferences. onCreate reads
 * the ad preferences and, when ads are on and the network is up, sets up one ad network chosen by
 * the priority string; it then prepares the Firebase references, optional looping music, a
 * SoundPool and an initial timestamp. Tapping an option sets positionClicked, and
 * openClickedScreen compares the stored score with that option's minimum to open either the entry
 * dialog or the sorry dialog. A valid entry refreshes the timestamp through getUniqueId, writes an
 * order under orders and a record under order_user, saves the reduced score and shows a success
 * dialog. That dialog's button shows an interstitial from the same network the priority picked,
 * and the lifecycle methods pause, resume and release the player, the pool and the Facebook ad
 * objects.
 */
package dazzling.amazscratch.Screens;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyInterstitial;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import dazzling.amazscratch.Model.M_BuySuccess;
import dazzling.amazscratch.Model.M_Users;
import dazzling.amazscratch.Other.ConstantSaticData;
import dazzling.amazscratch.Other.IsInternetAvailableOrNot;
import dazzling.amazscratch.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;

public class WithdrawAct extends AppCompatActivity implements View.OnClickListener {

    ImageView backButton;
    TextView head;
    /**
     * Handle returned by pool.load in loadSoundPoolAndDate for the main1 raw resource.
     */
    int soundId;

    // Database references used to store the redeem orders on firebase
    private DatabaseReference firebasedata;
    /**
     * Points at the database root like firebasedata; this one carries the order_user records,
     * while firebasedata carries the orders tree.
     */
    private DatabaseReference firebase_sec;
    Button goButton;
    //Simple logic to check internet availablity
    boolean isNet = false;

    /**
     * Created only when the W_Volume preference is true when the activity is created, so it stays
     * null otherwise, which is why every lifecycle use checks for null first.
     */
    MediaPlayer player;

    private AudioManager manager;
    /**
     * Half the ring stream's volume as a fraction of its maximum, set in loadSoundPoolAndDate.
     */
    float volume;
    SoundPool pool;
    /**
     * Score read from preferences at the moment an option is tapped, compared with that option's
     * minimum.
     */
    int atThisTimePoint;
    //Our unique id stuff for our user when he / she do submit his / her details
    String uniqueId;
    /**
     * Default shared preferences; W_U_SCORE holds the user's point balance, and the ad, sound and
     * placement settings are read from here as well.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * Timestamp in dd-MM-yyyy-HH-mm form, set first in loadSoundPoolAndDate and replaced by
     * getUniqueId on each redeem; it is the child key under orders for the order being written.
     */
    String updated;
    //Dialog hor payent choosing
    Dialog pytmOptDai, dialog1, pyplOptDai;
    //Payment option layouts and the ad container
    RelativeLayout pytmOpt, pyplOpt, adContainer;
    //Paytm custom dialog fields
    EditText num, phoneField, status;
    /**
     * Success dialog, kept in a field so its own button can dismiss it.
     */
    AlertDialog alertDialog;
    //ALl Adcolony instance stuff
    public AdColonyInterstitial ad;

    /**
     * Facebook banner, created only under priority "0" and destroyed in onDestroy when present.
     */
    private AdView adView;
    /**
     * Replaced by a new object on every loadFacebookInterstitial call; onCreate always makes one,
     * so it is set before any success button can use it.
     */
    private InterstitialAd facebookInterstitial;
    //UnityAds Stuff
    BannerView top;

    /**
     * Shared by the Unity banner; all its callbacks are empty because the banner is attached
     * before loading.
     */
    final UnityBannerListener bannerListener = new UnityBannerListener();

    private String seekingP = "";
    // Which payment option was clicked: 1 for Paytm, 2 for PayPal
    public int positionClicked = 0;

    // Do we want to wish to see ads


    private String seeAds;
    /**
     * Ad network choice: "0" selects Facebook, "1" selects AdColony, and any other value,
     * including the empty default, selects Unity Ads.
     */
    private String priority;

    /**
     * Used on API 21 and above: game usage with sonification content, and at most six sounds
     * playing at once.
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
     * Pre-Lollipop path: the older constructor with up to ten streams on the music stream and
     * sample-rate quality 0.
     */
    protected void createSoundPoolWithConstructor() {
        pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView; requesting it after content
        // is added throws, so the order of these calls matters.
        super.onCreate(savedInstanceState);

        //Hiding system'2s title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Content view
        setContentView(R.layout.withdraw_ac);

        // We will be using this shared preferences on our content to chang of music and other stuff

                preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
                // the one and the only prefrences instance and editor one
                editor = preferences.edit();

                // instance of class which do all internet checking
                IsInternetAvailableOrNot isInternetAvailableOrNot = new IsInternetAvailableOrNot(this);
                // checking weather internet is available or not
                isInternetAvailableOrNot.AvailibilityOfNet();
                // just a simple boolean to have a look on that we have internet avaiable or not

                isNet = ConstantSaticData.isNetworkAvailable(this);

                // An empty default means ads stay off unless the stored value is exactly "yes".
                seeAds = preferences.getString(ConstantSaticData.seeads,"");
                priority = preferences.getString(ConstantSaticData.W_P,"");

                // Ads are set up only when both conditions hold; the success dialog later checks
                // seeAds alone.
                if (seeAds.equals("yes") && isNet){

                    if (priority.equals("0")){

                        AudienceNetworkAds.isInitialized(this);
                        showFacebookBanner();
                        loadFacebookInterstitial();

                    }else if (priority.equals("1")){

                        // AdColony must be configured with the app id and both zone ids before the
                        // banner and interstitial requests below can be made.
                        AdColony.configure(this, "YOUR_ADCOLONY_APP_ID", ConstantSaticData.ZONE_ID_BANNER,
                                "YOUR_ADCOLONY_ZONE_ID");

                        loadAdColonyBanner();
                        LoadAdColony();

                    }else {

                        UnityAdsListener unityAdsListener = new UnityAdsListener();

                        // The game id comes from preferences, with an empty default when the key
                        // is missing; the banner is requested right after initialization is
                        // started.
                        UnityAds.initialize(this,preferences.getString(ConstantSaticData.unityGID, ""),unityAdsListener, ConstantSaticData.testMode);

                        showUnityBanner();

                    }
                }


        //Firebase and music one time setup and database instance relation
        initFirebaseAndMusic();
        // Views can be found only after setContentView, and onClick relies on the listeners set
        // here.
        initViews();
        // Sets updated, so a timestamp exists before any order path runs.
        loadSoundPoolAndDate();

        // Runs whatever seeAds and priority hold, which keeps facebookInterstitial non-null for
        // showFacebookInterstitial.
        loadFacebookInterstitial();


    }

    /**
     * Requests a standard AdColony banner for the banner zone; on a fill the returned view is
     * added to the fb container, and on no fill the container stays empty.
     */
    private void loadAdColonyBanner(){

        adContainer = findViewById(R.id.fb);

            com.adcolony.sdk.AdColonyAdViewListener adColonyAdViewListener = new com.adcolony.sdk.AdColonyAdViewListener() {

                @Override
                public void onRequestFilled(com.adcolony.sdk.AdColonyAdView ad) {
                    adContainer.addView(ad);
                    adContainer.setGravity(Gravity.CENTER);

                }

                @Override
                public void onRequestNotFilled(com.adcolony.sdk.AdColonyZone zone) {
                    super.onRequestNotFilled(zone);
                }
            };


            com.adcolony.sdk.AdColony.requestAdView(ConstantSaticData.ZONE_ID_BANNER, adColonyAdViewListener, AdColonyAdSize.BANNER);

    }

    /**
     * Requests an AdColony interstitial and keeps it in ad on a fill, or sets ad to null when the
     * zone has nothing, so showAdColonyInterstitial can tell whether one is ready.
     */
    private void LoadAdColony(){

            AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", new com.adcolony.sdk.AdColonyInterstitialListener() {

                @Override
                public void onRequestFilled(com.adcolony.sdk.AdColonyInterstitial adi) {

                    ad = adi ;
                }

                @Override
                public void onRequestNotFilled(com.adcolony.sdk.AdColonyZone zone) {
                    super.onRequestNotFilled(zone);
                    ad = null;
                }

                @Override
                public void onClosed(com.adcolony.sdk.AdColonyInterstitial interstitial) {
                    super.onClosed(interstitial);
                }

            });

    }

    /**
     * Shows the cached interstitial if there is one, then always requests the next; any exception
     * is printed and the flow goes on.
     */
    private void showAdColonyInterstitial(){
        try{
            if (ad != null) {
                ad.show();
            }
            LoadAdColony();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a 320x50 Unity banner for the W_U_B8 placement and attaches it to the container
     * straight after load() starts, so nothing has to happen when it finishes loading.
     */
    private void showUnityBanner(){

            top = new BannerView(this, ConstantSaticData.W_U_B8, new UnityBannerSize(320, 50));
            top.setListener(bannerListener);


            top.load();

           adContainer = findViewById(R.id.fb);
           adContainer.addView(top);
           adContainer.setGravity(Gravity.CENTER);

    }


    /**
     * Placement id comes from the W_F_V preference, and video assets are cached ahead of time.
     */
    private void loadFacebookInterstitial(){

            facebookInterstitial = new InterstitialAd(this,
                    preferences.getString(ConstantSaticData.W_F_V, ""));

            EnumSet<CacheFlag> cacheFlags = EnumSet.of(CacheFlag.VIDEO);
            facebookInterstitial.loadAd(cacheFlags);

    }

    /**
     * Places a 50dp-high Facebook banner, with its placement id from W_F_B, in the fb container
     * and then starts loading it.
     */
    private void showFacebookBanner(){

            adContainer = findViewById(R.id.fb);
            adView = new AdView(this, preferences.getString(ConstantSaticData.W_F_B, ""), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            adContainer.setGravity(Gravity.CENTER);
            adView.loadAd();

    }

    /**
     * Shows the interstitial if it finished loading, or otherwise starts a new load so nothing
     * shows on this tap. The final call always leaves a freshly requested interstitial in the
     * field for the next success dialog.
     */
    private void showFacebookInterstitial(){

        if (facebookInterstitial.isAdLoaded()){
            facebookInterstitial.show();
        }else {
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

        loadFacebookInterstitial();

    }

    /**
     * Shows the W_U_V placement only when Unity reports it ready; otherwise it asks for a load,
     * and a later tap can show it.
     */
    private void showUnityInterstitial(){

        if (UnityAds.isReady(ConstantSaticData.W_U_V)){
            UnityAds.show(this,ConstantSaticData.W_U_V);
        }else {
            UnityAds.load(ConstantSaticData.W_U_V);
        }

    }


    /**
     * Both references point at the database root. Music plays only when W_Volume is true, and it
     * loops until paused, stopped or released by the lifecycle methods.
     */
    private void initFirebaseAndMusic() {
        // Using the same firebase instances and pointing to the same pathway
        firebasedata = FirebaseDatabase.getInstance().getReference();
        firebase_sec = FirebaseDatabase.getInstance().getReference();



        if (preferences.getBoolean(ConstantSaticData.W_Volume,false)){

            player = MediaPlayer.create(this, R.raw.main1);  // main song
            player.setLooping(true);
            player.start();

        }


    }


    /**
     * Gets the audio manager, works out volume, builds the pool that fits the SDK level, loads the
     * track and stamps updated with the current minute.
     */
    public void loadSoundPoolAndDate() {


        manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The cast applies to the current volume before the division, so the result is a float and
        // not an int. Ring volume 5 of a maximum 7 gives 5/7/2, about 0.357.
        volume = (float) manager.getStreamVolume(AudioManager.STREAM_RING)
                / manager.getStreamMaxVolume(AudioManager.STREAM_RING) / 2;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createSoundPoolWithBuilder();
        } else {
            createSoundPoolWithConstructor();
        }


        // Priority 1 is passed as the load priority.
        soundId = pool.load(this, R.raw.main1, 1); //For main shot song
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy-HH-mm");
        String currentDateandTimes = sdf.format(new Date());
        updated = currentDateandTimes;

    }


    /**
     * Only calls through to the superclass.
     */
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unity is initialized here whenever it is not yet initialized, whatever seeAds or
        // priority hold, so returning to the screen can start it.
        if (!UnityAds.isInitialized()) {

            UnityAdsListener unityAdsListener = new UnityAdsListener();

            UnityAds.initialize(this,preferences.getString(ConstantSaticData.unityGID, ""),unityAdsListener,ConstantSaticData.testMode);

        }

        // The player is null when music was off at creation; MediaPlayer.create returns a prepared
        // player, so start works after the recreation done in onStop.
        if (preferences.getBoolean(ConstantSaticData.W_Volume,false) && player != null) {
            player.start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (preferences.getBoolean(ConstantSaticData.W_Volume,false) && player != null) {
            player.pause();
        }

    }

    /**
     * Sets the heading and makes this activity the click handler for the back button and both
     * payout layouts.
     */
    public void initViews() {
        //Getting id of textview and setting the heading text there to be displayed
        head = findViewById(R.id.head);
        head.setText("Redeem Now");
        //Back button instance
        backButton = findViewById(R.id.bck);
        backButton.setOnClickListener(this);
        //RElative layout of paytm option
        pytmOpt = findViewById(R.id.pytmOpt);
        pytmOpt.setOnClickListener(this);
        //RElative layout of payoe option
        pyplOpt = findViewById(R.id.pyplOpt);
        pyplOpt.setOnClickListener(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * positionClicked is set before openClickedScreen because that method switches on it; ids not
     * listed here do nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bck:
                this.onBackPressed();
                break;
            case R.id.pytmOpt:
                positionClicked = 1;
                openClickedScreen();
                break;
            case R.id.pyplOpt:
                positionClicked = 2;
                openClickedScreen();
                break;

        }
    }


    /**
     * Builds a new sorry dialog on each call; its button closes it and adds one to the persistent
     * counter in countClickWithoutAd.
     */
    public void showLessPointsDialog() {
        if (dialog1 != null) {

            dialog1 = null;
        }
        dialog1 = new Dialog(this);
        dialog1.setContentView(R.layout.sorry_dai);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        goButton = dialog1.findViewById(R.id.brn_Goooo);
        goButton.setOnClickListener(new View.OnClickListener() {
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
     * Fields num, phoneField and status are stored on the activity because newOrder reads num and
     * status after validation. Exceptions thrown while building or showing the dialog are caught
     * and dropped, so the dialog simply does not appear.
     */
    public void showPaytmDialog() {
        try {
            //First payment option dialog instances
            pytmOptDai = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            pytmOptDai.setCancelable(true);

            View view = getLayoutInflater().inflate(R.layout.pytm_dai, null);
            TextView paytmNow = view.findViewById(R.id.redeemNow);
            num = view.findViewById(R.id.num);
            phoneField = view.findViewById(R.id.fon);
            status = view.findViewById(R.id.status);


            pytmOptDai.setContentView(view);


            paytmNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All three fields must be non-empty; otherwise only the enter-details toast
                    // shows.
                    if (!TextUtils.isEmpty(num.getText()) && !TextUtils.isEmpty(phoneField.getText()) && !TextUtils.isEmpty(status.getText())) {
                        String no = num.getText().toString();
                        String U = phoneField.getText().toString();
                        // The number and its confirmation must match exactly as strings, with no
                        // trimming.
                        if (no.equals(U)) {
                            final int vas;
                            try {
                                // A negative entry such as "-5" parses here but then fails the
                                // minimum check below.
                                vas = Integer.parseInt(String.valueOf(status.getText()));
                            } catch (NumberFormatException e) {
                                // Too many digits for an int, so more than any points.
                                Toast.makeText(WithdrawAct.this, "You Can not Redeems More than Your Points..!!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            int myuniquePointsWas = preferences.getInt(ConstantSaticData.W_U_SCORE, 0);
                            // At least 1000 points per redeem, and never more than the balance:
                            // with 2500 stored, a request of 1200 leaves x = 1300 and is saved,
                            // while 3000 gives x = -500 and is refused.
                            if (vas >= 1000) {
                               int x = myuniquePointsWas - vas;
                                if (x >= 0) {
                                    // Must run before the writes, since it refreshes updated (the
                                    // orders key) and uniqueId, which newOrder reads.
                                    uniqueId = getUniqueId();
                                    // Kept under the number, as a PayPal order is under its address, so
                                    // another order in the same minute does not overwrite it.
                                    firebasedata.child("orders").child(updated).child(ENC(num.getText().toString())).setValue(newOrder());
                                    M_Users m_users = new M_Users();
                                    // push() only creates a fresh unique key on the client; the
                                    // record itself is written with setValue further down, under
                                    // that key.
                                    DatabaseReference newChildref = firebase_sec.child("order_user").push();
                                    String stasry_id = newChildref.getKey();
                                    m_users.setPrimaryKey(stasry_id);
                                    m_users.setTotlrew(String.valueOf(vas));
                                    m_users.setUniqueId(uniqueId);
                                    m_users.setWhichOption("PayTm");
                                    m_users.setFon(ENC(num.getText().toString()));
                                    firebase_sec.child("order_user").child("").child(m_users.getPrimaryKey()).setValue(m_users);
                                    // The setValue calls return without waiting for the server, so
                                    // the points are deducted whether or not the writes later
                                    // succeed.
                                    editor.putInt(ConstantSaticData.W_U_SCORE, x);
                                    editor.apply();
                                    pytmOptDai.dismiss();
                                    Toast.makeText(WithdrawAct.this, "Thank you ! We are working on your redeem", Toast.LENGTH_SHORT).show();
                                    showSuccessDialog(uniqueId);
                                } else {
                                    Toast.makeText(WithdrawAct.this, "You Can not Redeems More than Your Points..!!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(WithdrawAct.this, "Sorry! Please Check Your points to redeem", Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            Toast.makeText(WithdrawAct.this, "Please check your Mobile Number.", Toast.LENGTH_SHORT).show();

                        }

                    } else {

                        Toast.makeText(WithdrawAct.this, "Please enter details", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            //All clicking and all task done
            /**
             * Showing up the dialog to the user*/
            pytmOptDai.show();
        }catch (Exception e){

        }
    }

    /**
     * Firebase keys may not contain '.', so each dot becomes a comma, for example "12.5" becomes
     * "12,5"; a null argument throws NullPointerException.
     */
    public static String ENC(String url) {
        return url.replace(".", ",");
    }

    /**
     * Two redeems in the same minute get the same id, because the stamp has a one-minute
     * resolution.
     */
    public String getUniqueId() {
        // Each redeem takes the time it is made, so a later one gets its own order key and id.
        updated = new SimpleDateFormat("dd-MM-yyyy-HH-mm").format(new Date());
        // The 16-character stamp loses its four dashes and becomes a 12-digit id.
        return updated.replaceAll("-","");
    }

    /**
     * Reads the Paytm dialog's fields, so it only works after showPaytmDialog has set them. Points
     * are stored as the text typed: "01500" passes the check as 1500, but the order keeps "01500"
     * while the order_user record gets "1500".
     */
    public M_BuySuccess newOrder() {
        return new M_BuySuccess(ENC(num.getText().toString()), uniqueId, status.getText().toString());
    }

    /**
     * Inflates against the content root without attaching it, so the layout's own parameters
     * apply, and makes the dialog non-cancelable so only its button closes it. That button maps
     * priority to an interstitial in the same way onCreate does.
     */
    private void showSuccessDialog(String u) {

        ViewGroup view = findViewById(android.R.id.content);
        View viewme = LayoutInflater.from(this).inflate(R.layout.sucess_dai, view, false);
        TextView orderid = viewme.findViewById(R.id.order_reference_id);
        goButton = viewme.findViewById(R.id.brn_Goooo);
        orderid.setText(u);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

                // Only seeAds is checked here, not whether the network is available.
                if (seeAds.equals("yes")){

                    if (priority.equals("0")){

                        showFacebookInterstitial();

                    }else if (priority.equals("1")){

                        showAdColonyInterstitial();

                    }else {

                        showUnityInterstitial();

                    }
                }




            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(viewme);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }

    /**
     * Same flow as the Paytm dialog with these differences: a 5000-point minimum, no confirmation
     * field, and no thank-you toast. The score is saved and the success dialog shown before the
     * writes are issued. Exceptions while building or showing are caught and dropped.
     */
    public void showPaypalDialog() {
        try {
            pyplOptDai = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            pyplOptDai.setCancelable(true);

            View view = getLayoutInflater().inflate(R.layout.paypl_dai, null);
            TextView title = view.findViewById(R.id.titleDialog);
            TextView tvNote = view.findViewById(R.id.tvNote);
            ImageView ivRedeem = view.findViewById(R.id.ivRedeem);
            TextView redeemNow = view.findViewById(R.id.redeemNow);
            final EditText tvNumber = view.findViewById(R.id.editText1);
            final EditText tvPoint = view.findViewById(R.id.editText2);
            pyplOptDai.setContentView(view);
            redeemNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(tvNumber.getText()) && !TextUtils.isEmpty(tvPoint.getText())) {
                        if (tvNumber.getText().length() != 0) {
                            final int vas_pyl;
                            try {
                                vas_pyl = Integer.parseInt(String.valueOf(tvPoint.getText()));
                            } catch (NumberFormatException e) {
                                // Too many digits for an int, so more than any points.
                                Toast.makeText(WithdrawAct.this, "You Can not Redeems More than Your Points..!!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            int myuniquePointsWas = preferences.getInt(ConstantSaticData.W_U_SCORE, 0);
                            // With 7000 stored, a request of 5000 leaves x = 2000; a request of
                            // 4999 gets the check-points toast even when the balance covers it.
                            if (vas_pyl >= 5000) {
                                int x = myuniquePointsWas - vas_pyl;
                                if (x >= 0) {
                                    editor.putInt(ConstantSaticData.W_U_SCORE, x);
                                    editor.apply();
                                    uniqueId = getUniqueId();
                                    showSuccessDialog(uniqueId);
                                    // updated was just refreshed by getUniqueId, so this order
                                    // goes under the current minute and then under the encoded
                                    // number.
                                    firebasedata.child("orders").child(updated).child(ENC(tvNumber.getText().toString())).setValue(new M_BuySuccess(ENC(tvNumber.getText().toString()), uniqueId, tvPoint.getText().toString()));
                                    M_Users m_users = new M_Users();
                                    DatabaseReference newChildref = firebase_sec.child("order_user").push();
                                    String stasry_id = newChildref.getKey();
                                    m_users.setPrimaryKey(stasry_id);
                                    m_users.setTotlrew(String.valueOf(vas_pyl));
                                    m_users.setUniqueId(uniqueId);
                                    m_users.setWhichOption("Pay Pal");
                                    m_users.setFon(ENC(tvNumber.getText().toString()));
                                    firebase_sec.child("order_user").child("").child(m_users.getPrimaryKey()).setValue(m_users);
                                    pyplOptDai.dismiss();
                                } else {
                                    Toast.makeText(WithdrawAct.this, "You Can not Redeems More than Your Points..!!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(WithdrawAct.this, "Sorry! Please check Your points to redeem", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(WithdrawAct.this, "Please check your mobile number", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(WithdrawAct.this, "Please enter details", Toast.LENGTH_SHORT).show();

                    }
                }
            });
            pyplOptDai.show();
        }catch (Exception e){

        }
    }



    /**
     * Releases the pool. When music is on, the player is stopped, released and recreated as a
     * prepared, looping but unstarted player, so onResume can start it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (pool != null) {
            pool.release();
        }

        if (preferences.getBoolean(ConstantSaticData.W_Volume,false) && player != null){
            player.stop();
            player.release();
            player = MediaPlayer.create(WithdrawAct.this, R.raw.main1);  // main song
            player.setLooping(true);
        }

    }

    @Override
    protected void onDestroy() {
        // The pool may already have been released in onStop, and release is called again here when
        // it is non-null.
        super.onDestroy();
        if (pool != null) {
            pool.release();
        }
        if (preferences.getBoolean(ConstantSaticData.W_Volume,false) && player != null) {
            player.release();
            player = null;
        }

        // Only the Facebook objects are destroyed here; any exception is printed and not rethrown.
        try {
            if (adView != null){
                adView.destroy();
            }

            if (facebookInterstitial != null) {
                facebookInterstitial.destroy();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * All callbacks are empty; the banner was attached in showUnityBanner before it loaded.
     */
    private class UnityBannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerView) {
            // We have already added the view so no need to add here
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
     * Opens the chosen payment dialog when the user has enough points, else shows the error dialog
     */
    private void openClickedScreen() {

            // With positionClicked still 0 nothing opens; each case reads the score again because
            // a redeem changes it.
            switch (positionClicked) {
                case 1: {

                    atThisTimePoint = preferences.getInt(ConstantSaticData.W_U_SCORE, 0);
                    // Same minimum as the Paytm dialog's check, so the dialog opens only when at
                    // least one minimum redeem can be paid.
                    if (atThisTimePoint >= 1000) {
                        showPaytmDialog();
                    } else {
                        showLessPointsDialog();
                    }

                    break;

                }
                case 2:
                    atThisTimePoint = preferences.getInt(ConstantSaticData.W_U_SCORE, 0);
                    // Same minimum as the PayPal dialog's check.
                    if (atThisTimePoint >= 5000) {
                        showPaypalDialog();
                    } else {
                        showLessPointsDialog();
                    }

                    break;

            }

    }

    /**
     * Read, add one and write back the totalCountForCom counter, starting from 0 when the key is
     * missing; the only caller is the sorry dialog's button.
     */
    public void countClickWithoutAd(){

        int totalcountit = preferences.getInt(ConstantSaticData.totalCountForCom, 0);
        totalcountit++;
        editor.putInt(ConstantSaticData.totalCountForCom, totalcountit);
        editor.apply();
    }

    /**
     * Passed to UnityAds.initialize in onCreate and onResume; every callback is left empty.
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
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        }
    }

}
