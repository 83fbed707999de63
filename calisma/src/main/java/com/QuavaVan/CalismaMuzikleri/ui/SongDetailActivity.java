package com.QuavaVan.CalismaMuzikleri.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.common.ui.listeners.GestureListener;
import app.common.ui.listeners.OfflineDialogListener;

import com.QuavaVan.CalismaMuzikleri.Home.HomeActivity;
import com.QuavaVan.CalismaMuzikleri.R;
import com.QuavaVan.CalismaMuzikleri.myPlayService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.shared.code.helpers.UiHelpers;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.concurrent.TimeUnit;

import songs.catalog.SongCatalog;

/**
 * Detail screen for one song. It reads the song from the launching intent's extras, mirrors it
 * into "MY_PREFS_NAME", and picks images and playback by the exact category label text. Offline
 * categories start playing at once; online ones start only when isOnline is true.
 */
public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        ComponentCallbacks2, View.OnTouchListener {

    public Button panelButton1;
    public Intent volumeIntent5;
    public Button panelButton2;
    public Intent volumeIntent6;
    public String songTitle;
    public Button panelButton3;
    public String songArtist;
    public Button panelButton4;
    public String songFact;
    public Button panelButton5;
    public String songCategory;
    public Button panelButton6;
    public Button panelButton7;
    public Button panelButton8;
    public Button panelButton9;
    public Button panelButton10;
    public Button panelButton11;
    public SeekBar volumeSeekBar1;
    public Button panelButton12;
    public SeekBar volumeSeekBar2;
    public ImageView blackTransparentImage;
    public SeekBar volumeSeekBar3;
    public ImageView timerIcon;
    public SeekBar volumeSeekBar4;
    public ImageView noInternetIcon;
    public SeekBar volumeSeekBar5;
    public SeekBar volumeSeekBar6;
    public NestedScrollView volumeScroll;
    public NestedScrollView timerScroll;
    public CountDownTimer countDownTimer1;
    public CountDownTimer countDownTimer2;
    public CountDownTimer countDownTimer3;
    public CountDownTimer countDownTimer4;
    public CountDownTimer countDownTimer5;
    public CountDownTimer countDownTimer6;
    public Intent musicServiceIntent;
    public ImageView topImage;
    public ImageView bottomImage;
    public ImageView blackGradientImage;
    public int seekPosition;
    public ImageView blackGradientImage2;
    public String songSource;
    public AdView adView;
    public Intent playIntent;
    public TextView factText;
    public Intent pauseIntent;
    public TextView timerText;
    public Intent progressIntent;
    public TextView ampulLabel;
    public Intent soundIntent;
    public TextView infoText;
    public Intent pauseSoundIntent;
    public TextView statusText;
    public Intent rainIntent;
    public Button controlButton1;
    public Intent pauseRainIntent;
    public Button controlButton2;
    public Intent fireIntent;
    public Button controlButton3;
    public Intent pauseFireIntent;
    public Intent seaIntent;
    public GestureDetector gestureDetector;
    public Button controlButton4;
    public Intent pauseSeaIntent;
    public ConstraintLayout rootLayout;
    public Button controlButton5;
    public Intent thunderIntent;
    public BlurView blurView;
    public Button controlButton6;
    public Intent pauseThunderIntent;
    public Button controlButton7;
    public Intent newAudioIntent;
    public Button controlButton8;
    public Intent pauseAmbientIntent;
    public Button controlButton9;
    public Intent forestIntent;
    public Button controlButton10;
    public Intent pauseForestIntent;
    public Button controlButton11;
    public Intent volumeIntent1;
    public Button controlButton12;
    public Intent volumeIntent2;
    public Button controlButton13;
    public Intent volumeIntent3;
    public Button controlButton14;
    public Intent volumeIntent4;
    public boolean controlOn1 = false;
    public boolean controlOn2 = false;
    public boolean controlOn3 = false;
    public boolean controlOn4 = false;
    public boolean controlOn5 = false;
    public boolean controlOn6 = false;
    public boolean controlOn7 = false;
    public boolean controlOn8 = false;
    public boolean controlOn9 = false;
    public boolean soundPlaying = false;
    public boolean rainPlaying = false;
    public boolean firePlaying = false;
    public boolean seaPlaying = false;
    public boolean thunderPlaying = false;
    public boolean ambientPlaying = false;
    public boolean forestPlaying = false;
    public BroadcastReceiver bufferingReceiver;
    public BroadcastReceiver playbackStateReceiver;
    public BroadcastReceiver previousSongReceiver;
    public BroadcastReceiver nextSongReceiver;
    public BroadcastReceiver effectButtonsReceiver;

    /**
     * Requests the rain loop by broadcast and records the request in preferences. rainIntent must
     * be non-null before this is called.
     */
    public static void playRain(SongDetailActivity activity) {
        // The extra carries the raw resource ID. putExtra replaces any earlier value under "rain",
        // so reusing the same Intent on repeated calls adds no duplicate entries.
        activity.rainIntent.putExtra("rain", R.raw.rain);
        activity.sendBroadcast(activity.rainIntent);
        // sendBroadcast returns before any receiver runs, so true here means playback was
        // requested, not that it has started.
        activity.rainPlaying = true;
        // Every play method writes to the same private "MY_PREFS_NAME" file, each under its own
        // bool key.
        SharedPreferences.Editor editor = activity.getSharedPreferences(
                "MY_PREFS_NAME",
                MODE_PRIVATE
        ).edit();
        editor.putBoolean("boolRainPlaying", activity.rainPlaying);
        // apply() writes to disk in the background and reports no failure, so a crash straight
        // after this call can lose the saved flag.
        editor.apply();
    }

    /**
     * Same broadcast-then-persist sequence as playRain, using fireIntent, the "fire" extra and the
     * "boolFirePlaying" key. fireIntent must be non-null.
     */
    public static void playFire(SongDetailActivity activity) {
        activity.fireIntent.putExtra("fire", R.raw.fire);
        activity.sendBroadcast(activity.fireIntent);
        activity.firePlaying = true;
        SharedPreferences.Editor editor = activity.getSharedPreferences(
                "MY_PREFS_NAME",
                MODE_PRIVATE
        ).edit();
        editor.putBoolean("boolFirePlaying", activity.firePlaying);
        editor.apply();
    }

    /**
     * Same sequence as playRain for the sea loop. seaIntent must be non-null.
     */
    public static void playSea(SongDetailActivity activity) {
        activity.seaIntent.putExtra("sea", R.raw.sea);
        activity.sendBroadcast(activity.seaIntent);
        activity.seaPlaying = true;
        SharedPreferences.Editor editor = activity.getSharedPreferences(
                "MY_PREFS_NAME",
                MODE_PRIVATE
        ).edit();
        editor.putBoolean("boolSeaPlaying", activity.seaPlaying);
        editor.apply();
    }

    /**
     * Same sequence as playRain for the thunder loop. thunderIntent must be non-null.
     */
    public static void playThunder(SongDetailActivity activity) {
        activity.thunderIntent.putExtra("thunder", R.raw.thunder);
        activity.sendBroadcast(activity.thunderIntent);
        activity.thunderPlaying = true;
        SharedPreferences.Editor editor = activity.getSharedPreferences(
                "MY_PREFS_NAME",
                MODE_PRIVATE
        ).edit();
        editor.putBoolean("boolThunderPlaying", activity.thunderPlaying);
        editor.apply();
    }

    /**
     * Same sequence as playRain for the forest loop. forestIntent must be non-null.
     */
    public static void playForest(SongDetailActivity activity) {
        activity.forestIntent.putExtra("forest", R.raw.forest);
        activity.sendBroadcast(activity.forestIntent);
        activity.forestPlaying = true;
        SharedPreferences.Editor editor = activity.getSharedPreferences(
                "MY_PREFS_NAME",
                MODE_PRIVATE
        ).edit();
        editor.putBoolean("boolForestPlaying", activity.forestPlaying);
        editor.apply();
    }

    public boolean rainThunderPlaying = false,
            leavesPlaying = false;
    public Button homeButton, previousButton, nextButton, rainButton, alphaButton, seaButton,
            thunderButton, forestButton, fireButton, repeatButton, alphaControlButton, fireControlButton, rainControlButton,
            seaControlButton, thunderControlButton, forestControlButton, ampulButton, timerButton, cancelTimerButton,
            fiveMinuteButton, tenMinuteButton, thirtyMinuteButton, fortyFiveMinuteButton, oneHourButton, twoHourButton,
            volumeButton;
    public SeekBar rainVolumeSeekBar, seaVolumeSeekBar, thunderVolumeSeekBar, fireVolumeSeekBar,
            forestSeekBar, alphaVolumeSeekBar;

    /**
     * Started on its own thread from onCreate. It only attaches the click listener, so the button
     * does nothing until run() has finished.
     */
    public final class HomeButtonBinder implements Runnable {

        @Override
        public void run() {
            //Brings HomeActivity back to the front when the custom back button is clicked
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SongDetailActivity.this, HomeActivity.class);
                    // REORDER_TO_FRONT brings an existing HomeActivity instance in this task to
                    // the top instead of stacking a new copy on this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    SongDetailActivity.this.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_detail);

        // These action strings must match the ones the broadcasting side sends, or the receivers
        // never fire.
        registerReceiver(effectButtonsReceiver, new IntentFilter("com.example.CalismaMuzikleri.effectbuttons"));
        registerReceiver(nextSongReceiver, new IntentFilter("com.example.CalismaMuzikleri.sendnext"));
        registerReceiver(previousSongReceiver, new IntentFilter("com.example.CalismaMuzikleri.sendprevious"));
        registerReceiver(bufferingReceiver, new IntentFilter("com.example.CalismaMuzikleri.buffering"));

        // Translucent status bar lets the layout draw under it, so the blurred background reaches
        // the top edge.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        blurView = findViewById(R.id.blurLayout);
        // Needs blurView found first, since the task calls setupWith on it.
        new BackgroundBlurSetup().run();

        new IntentInitializer().run();

        //Disk cache setting used by the Glide requests below
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;

        timerText = findViewById(R.id.TimerSeconds);
        timerBackground = findViewById(R.id.roundedTimerBackground);
        cancelTimerButton = findViewById(R.id.stopTimerButton);
        timerIcon = findViewById(R.id.timerIcon);
        timerButton =  findViewById(R.id.detail_song_timer);
        timerScroll = findViewById(R.id.NestedScrollViewTimer);
        timerHeader = findViewById(R.id.timerHeader);
        ampulButton = findViewById(R.id.detail_song_lightbulb);
        blackTransparentImage = findViewById(R.id.detail_song_blacktransparent);
        factText = findViewById(R.id.detail_song_factText);
        blackGradientImage = findViewById(R.id.detail_song_blackgradient);
        blackGradientImage2 = findViewById(R.id.detail_song_blackgradient2);
        ampulLabel = findViewById(R.id.factHeader);
        playButton = findViewById(R.id.play_fab);
        fiveMinuteButton =  findViewById(R.id.button5minutes);
        tenMinuteButton =  findViewById(R.id.button10minutes);
        thirtyMinuteButton =  findViewById(R.id.button30minutes);
        fortyFiveMinuteButton =  findViewById(R.id.button45minutes);
        oneHourButton =  findViewById(R.id.button1hour);
        twoHourButton =  findViewById(R.id.button2hour);
        homeButton = findViewById(R.id.custom_back_button);
        categoryLabel = findViewById(R.id.detail_song_category);//Category Text
        topImage = findViewById(R.id.detail_song_img);
        titleText = findViewById(R.id.detail_song_title);//Title Text
        bottomImage = findViewById(R.id.detail_song_background);
        artistText = findViewById(R.id.detail_song_artist);//Artist Text
        rainVolumeSeekBar = findViewById(R.id.seekBarRain);
        fireVolumeSeekBar = findViewById(R.id.seekBarFire);
        seaVolumeSeekBar = findViewById(R.id.seekBarSea);
        thunderVolumeSeekBar = findViewById(R.id.seekBarThunder);
        forestSeekBar = findViewById(R.id.seekBarTree);
        alphaVolumeSeekBar = findViewById(R.id.seekBarAlpha);
        nextButton = findViewById(R.id.next_fab);//Next Button
        previousButton = findViewById(R.id.previous_fab);//Previous Button
        rainButton = findViewById(R.id.rain_fab);
        alphaButton = findViewById(R.id.alpha_fab);
        forestButton = findViewById(R.id.tree_fab);
        thunderButton = findViewById(R.id.thunder_fab);
        seaButton = findViewById(R.id.seawave_fab);
        fireButton = findViewById(R.id.fire_fab);
        cardView = findViewById(R.id.cardView_detail_song);
        noInternetIcon = findViewById(R.id.noInternetConnection);

        rootLayout = findViewById(R.id.tumEkranDetail);
        SeekBar seekBarMusic = findViewById(R.id.seekBarMusic);
        seekBarMusic.setOnSeekBarChangeListener(this);

        repeatButton = findViewById(R.id.repeat_fab);
        volumeButton = findViewById(R.id.volume_control_button);
        volumeScroll = findViewById(R.id.NestedScrollViewSoundControls);
        rainControlButton = findViewById(R.id.rainSoundControlImage);
        fireControlButton = findViewById(R.id.fireSoundControlImage);
        seaControlButton = findViewById(R.id.seaSoundControlImage);
        thunderControlButton = findViewById(R.id.thunderSoundControlImage);
        alphaControlButton = findViewById(R.id.alphaSoundControlImage);
        forestControlButton = findViewById(R.id.forestSoundControlImage);
        // Both the card and the root layout route touches to this activity's onTouch.
        // gestureDetector is created on the next lines.
        cardView.setOnTouchListener(this);
        rootLayout.setOnTouchListener(this);
        gestureDetector = new GestureDetector(this, new GestureListener(this));

        //Get
        if (getIntent().getExtras() != null) {
            songTitle = getIntent().getExtras().getString("title");
            songArtist = getIntent().getExtras().getString("artist");
            songCategory = getIntent().getExtras().getString("category");
            songResource = getIntent().getExtras().getInt("resource");
            currentSongPath = getIntent().getExtras().getString("resourceOnline");
            imageResId = getIntent().getExtras().getInt("imgURL");
            onlineImageUrl = getIntent().getExtras().getString("imgURLOnline");
            songFact = getIntent().getExtras().getString("fact");
            position = getIntent().getExtras().getInt("position");
        }

        //Set to SharedPreference
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        //Clear all the previous data that is stored in preference file
        editor.clear().apply();
        // After the clear, the file holds only the current song's keys plus whatever is written
        // later, such as "boolMusicPlaying".
        editor.putString("songTitlePref",songTitle);
        editor.putString("songArtistPref",songArtist);
        editor.putString("songCategoryPref",songCategory);
        editor.putInt("songResourcePref",songResource);
        editor.putString("songResourceOnline", currentSongPath);
        editor.putString("songFactPref", songFact);
        editor.putInt("positionPref", position);
        editor.putInt("imgURLPref", imageResId);
        editor.putString("imgURLOnlinePref", onlineImageUrl);
        editor.apply();

        new Thread(new PlayPauseTouchSetup()).start();

        new Thread(new AmpulTouchBinder()).start();

        new Thread(new TimerButtonTouchSetup()).start();

        new Thread(new StopTimerTouchSetup()).start();

        new Thread(new FiveMinuteTimerStarter()).start();

        new Thread(new TenMinuteTimerStarter()).start();

        new Thread(new PreviousButtonTouchSetup()).start();

        new Thread(new FortyFiveMinuteTimerStarter()).start();

        new Thread(new VolumePanelTask()).start();

        new Thread(new ThirtyMinuteTimerStarter()).start();

        new Thread(new HomeButtonBinder()).start();

        new Thread(new ThunderTouchBinder()).start();

        new Thread(new OneHourTimerStarter()).start();

        new Thread(new FireTouchSetup()).start();

        new Thread(new RainTouchSetup()).start();

        new Thread(new SeaTouchBinder()).start();

        new Thread(new TwoHourTimerStarter()).start();

        new Thread(new AlphaButtonTouchSetup()).start();

        new Thread(new ForestTouchBinder()).start();

        new Thread(new SeekBarListenerSetup()).start();

        new Thread(new RepeatTouchSetup()).start();

        new Thread(new NextButtonTask()).start();

        // Must run before the category checks below, because they compare the label text, not
        // songCategory. A null category shows as empty text, matches no branch, and leaves images
        // and playback untouched.
        categoryLabel.setText(songCategory);

        //Checks if it is a online category and if it is, sets correspondent images by using Glide
        if(categoryLabel.getText().equals("Learn (Online)") || categoryLabel.getText().equals("Solve (Online)") || categoryLabel.getText().equals("Focus (Online)")
                || categoryLabel.getText().equals("Memorize (Online)") || categoryLabel.getText().equals("Read (Online)") || categoryLabel.getText().equals("Study (Online)")
                || categoryLabel.getText().equals("Meditate (Online)")){
            //If online category, loads pictures from the online link and sets them as background
            Glide.with( SongDetailActivity.this )
                    .load( onlineImageUrl )
                    .skipMemoryCache(true)
                    .diskCacheStrategy(diskCacheStrategy)
                    .placeholder(R.drawable.grikaresarkiekrani)
                    .into(topImage);
            // skipMemoryCache(true) means each load comes from Glide's disk cache or the network,
            // never from memory. Both images use the same URL.
            Glide.with(SongDetailActivity.this)
                    .load(onlineImageUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(diskCacheStrategy)
                    .placeholder(R.drawable.grikaresarkiekrani)
                    .into(bottomImage);
        }
        //Checks if it is a offline category and if it is, sets offline images by using Glide
        else if(categoryLabel.getText().equals("Learn") || categoryLabel.getText().equals("Solve") || categoryLabel.getText().equals("Focus")
                || categoryLabel.getText().equals("Memorize") || categoryLabel.getText().equals("Read") || categoryLabel.getText().equals("Study") ||
                 categoryLabel.getText().equals("Binaural")) {
            //If offline category, sets offline images as default
            Glide.with(SongDetailActivity.this)
                    .load(imageResId)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(diskCacheStrategy)
                    .placeholder(R.drawable.grikaresarkiekrani)
                    .into(topImage);
            // Here imageResId is the image model, so it is loaded as a drawable resource id.
            // Only the bottom image cross-fades, over 100 ms, with its own placeholder.
            Glide.with(SongDetailActivity.this)
                    .load(imageResId)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(diskCacheStrategy)
                    .transition(new DrawableTransitionOptions().crossFade(100))
                    .placeholder(R.drawable.kopkoyugrikare)
                    .into(bottomImage);
        }

        //Main Text
        titleText.setText(songTitle);
        //Artist Text
        artistText.setText(songArtist);

        // Load ads into Banner Ads
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        // The ad loads on every onCreate, whatever the category.
        adView.loadAd(adRequest);


        //When user opens one of the offline categories, runs the background sound automatically
        //Also changes layout to pause button to inform user about app's situation
        if (categoryLabel.getText().equals("Study") || categoryLabel.getText().equals("Read") || categoryLabel.getText().equals("Memorize")
                || categoryLabel.getText().equals("Focus") || categoryLabel.getText().equals("Learn") || categoryLabel.getText().equals("Solve") || categoryLabel.getText().equals("Binaural")) {
            // A new service start is used only when myPlayService is not already running.
            // Otherwise the running service is switched with playNewSong() at the else branch.
            if(!isServiceRunning(myPlayService.class)){
                stopPlayback();
                // The service is started with the resource id, online path and category, so these
                // extras must be set before the start call.
                musicServiceIntent.putExtra("resource", songResource);
                musicServiceIntent.putExtra("resourceOnline", currentSongPath);
                musicServiceIntent.putExtra("category", songCategory);

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From API 26 (O) on, a service started for background playback must go
                        // through startForegroundService.
                        startForegroundService(musicServiceIntent);
                    } else {
                        startService(musicServiceIntent);
                    }
                } catch (Exception e) {
                    // A failed start is only logged. The code after this block still runs.
                    e.printStackTrace();
                }

                try {
                    IntentFilter filter = new IntentFilter("com.example.CalismaMuzikleri.seekprogress");
                    SongDetailActivity.this.registerReceiver(playbackStateReceiver, filter);
                    // Records that the seek-progress receiver was registered, so it is
                    // unregistered only once.
                    seekreceiveregistered = true;
                    musicPlaying = true;
                    SharedPreferences.Editor editor2 = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE)
                            .edit();
                    editor2.remove("boolMusicPlaying");
                    editor2.putBoolean("boolMusicPlaying", musicPlaying);
                    editor2.apply();
                } catch (Exception e){
                    e.printStackTrace();
                }

            } else if(isServiceRunning(myPlayService.class)){
                // The running service reports this song's end to this screen as well.
                SongDetailActivity.this.registerReceiver(playbackStateReceiver, new IntentFilter("com.example.CalismaMuzikleri.seekprogress"));
                seekreceiveregistered = true;
                playNewSong();
            }
            // Runs after both the new-start and the already-running paths. The card scales to full
            // size over 700 ms, the button shows pause, and "boolMusicPlaying" is stored as true.
            cardView = findViewById(R.id.cardView_detail_song);
            cardView.animate().scaleX(1.0F).scaleY(1.0F).setDuration(700L).start();
            musicPlaying = true;
            SharedPreferences.Editor editor2 = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE)
                    .edit();
            editor2.remove("boolMusicPlaying");
            editor2.putBoolean("boolMusicPlaying", musicPlaying);
            editor2.apply();
            playButton.setBackgroundResource(R.drawable.rounded_pause_button);
        }

        //When user opens one of the online categories, beforehand checks if user is online or not.
        //If user is online, runs background sound automatically
        //Also changes layout to pause button to inform user about app's situation
        //If user is offline, shows a dialog to user to inform him about their situation
        if (categoryLabel.getText().equals("Study (Online)") || categoryLabel.getText().equals("Read (Online)") || categoryLabel.getText().equals("Memorize (Online)")
                || categoryLabel.getText().equals("Focus (Online)") || categoryLabel.getText().equals("Learn (Online)") || categoryLabel.getText().equals("Solve (Online)")
                || categoryLabel.getText().equals("Meditate (Online)")) {
            if(!isServiceRunning(myPlayService.class)){
                // isOnline is read right after this call. In the else branch the user gets the
                // offline dialog and no playback starts.
                updateNetworkStatus();

                if(isOnline){
                    stopPlayback();
                    musicServiceIntent.putExtra("resource", songResource);
                    musicServiceIntent.putExtra("resourceOnline", currentSongPath);
                    musicServiceIntent.putExtra("category", songCategory);

                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(musicServiceIntent);
                        } else {
                            startService(musicServiceIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Unlike the offline branch, the card animation and pause icon apply only when
                    // the device is online and a new start was attempted.
                    cardView.animate().scaleX(1.0F).scaleY(1.0F).setDuration(700L).start();
                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);

                    try {
                        IntentFilter filter = new IntentFilter("com.example.CalismaMuzikleri.seekprogress");
                        SongDetailActivity.this.registerReceiver(playbackStateReceiver, filter);
                        seekreceiveregistered = true;
                        musicPlaying = true;
                        SharedPreferences.Editor editor2 = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE)
                                .edit();
                        editor2.remove("boolMusicPlaying");
                        editor2.putBoolean("boolMusicPlaying", musicPlaying);
                        editor2.apply();
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
                    alertDialog.setTitle("You're Offline");
                    alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                    alertDialog.setButton("OK", new OfflineDialogListener(this));
                    alertDialog.show();
                }
            } else if(isServiceRunning(myPlayService.class)){
                SongDetailActivity.this.registerReceiver(playbackStateReceiver, new IntentFilter("com.example.CalismaMuzikleri.seekprogress"));
                seekreceiveregistered = true;
                updateNetworkStatus();
                if(isOnline){
                    playOnlineSong();
                }
            }
        }

    }

    /**
     * Sets up blurView over the activity content so the controls sit on a blurred copy of the
     * screen behind them.
     */
    public final class BackgroundBlurSetup implements Runnable{

        @Override
        public void run() {
            // 25 is the largest radius RenderScript's intrinsic blur accepts.
            final float radius = 25f;

            // The blur source is android.R.id.content, the root of the inflated layout.
            final View decorView = getWindow().getDecorView();
            //Activity's root View. Can also be root View of your layout.
            final ViewGroup rootView = decorView.findViewById(android.R.id.content);
            //set background, if your root layout doesn't have one.
            final Drawable windowBackground = decorView.getBackground();

            // The window background is drawn under each blurred frame, so transparent areas of the
            // layout do not blur into black. The false flag means the transformation matrix is not
            // treated as fixed.
            blurView.setupWith(rootView)
                    .setFrameClearDrawable(windowBackground)
                    .setBlurAlgorithm(new RenderScriptBlur(SongDetailActivity.this))
                    .setBlurRadius(radius)
                    .setHasFixedTransformationMatrix(false);
        }
    }

    /**
     * Static, so it is shared across instances. It holds the last parsed "effect_buttons" value,
     * and only 1 triggers the reset below.
     */
    public static int effectButtonsCode;
    /**
     * Static, so it is shared by every instance and outlives this activity. It keeps the last
     * parsed "song_ended" code, so a broadcast without that extra runs the branch for the previous
     * code again.
     */
    public static int songEndedCode = 0;
    public Intent thunderVolumeIntent;
    /**
     * Null until the first buffering message arrives.
     */
    public ProgressDialog bufferingDialog = null;
    public boolean repeatEnabled = false;
    /**
     * songEndedText receives the raw "song_ended" string from the playback state receiver.
     */
    public String songEndedText;
    public Button playButton;
    public boolean tenMinuteRunning = false;
    /**
     * Holds the last parsed "buffering" code: 0 closes the dialog, 1 opens it, 2 shows the unplug
     * toast.
     */
    public int bufferingState;
    public NestedScrollView detailScroll;

    /**
     * The receivers are only built here, before onCreate, because no view or system service exists
     * yet. Their bodies touch views and call getSystemService, so they must not be registered
     * before the views are bound.
     */
    public SongDetailActivity() {
        //Receive the state of the effect buttons
        effectButtonsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent != null) {
                    String message = intent.getStringExtra("effect_buttons");

                    if (message != null) {
                        // On a parse failure the previous effectButtonsCode stays, so the check
                        // below acts on the old value.
                        try {
                            effectButtonsCode = Integer.parseInt(message);
                        } catch (NumberFormatException nfe) {
                            System.out.println("Error occured with during conversion");
                        }
                    }


                    // Value 1 clears all six effects the same way. Each one is drawn deselected,
                    // its flag is set false, its button is hidden and its volume is set to 0.
                    // Other values leave the effects as they are.
                    if (effectButtonsCode == 1) {
                        rainButton.setBackgroundResource(R.drawable.rain_button_deselect);
                        rainPlaying = false;
                        fireButton.setBackgroundResource(R.drawable.fire_button_deselect);
                        firePlaying = false;
                        seaButton.setBackgroundResource(R.drawable.seawave_button_deselect);
                        seaPlaying = false;
                        thunderButton.setBackgroundResource(R.drawable.thunder_button_deselect);
                        thunderPlaying = false;
                        alphaButton.setBackgroundResource(R.drawable.alphawave_button_deselect);
                        alphaPlaying = false;
                        forestButton.setBackgroundResource(R.drawable.tree_button_deselect);
                        forestPlaying = false;

                        rainButton.setVisibility(View.INVISIBLE);
                        rainVolumeSeekBar.setProgress(0);
                        fireButton.setVisibility(View.INVISIBLE);
                        fireVolumeSeekBar.setProgress(0);
                        seaButton.setVisibility(View.INVISIBLE);
                        seaVolumeSeekBar.setProgress(0);
                        thunderButton.setVisibility(View.INVISIBLE);
                        thunderVolumeSeekBar.setProgress(0);
                        alphaButton.setVisibility(View.INVISIBLE);
                        alphaVolumeSeekBar.setProgress(0);
                        forestButton.setVisibility(View.INVISIBLE);
                        forestSeekBar.setProgress(0);
                    }
                }
            }
        };

        //Receive the request to go to the next song
        nextSongReceiver = new BroadcastReceiver() {
            // Handles a next-song request. The button springs back to full size first, whatever
            // the category is.
            @Override
            public void onReceive(Context context, Intent intent) {
                // Animate button back to full scale
                nextButton.animate().scaleX(1f).scaleY(1f).setDuration(200)
                        .setInterpolator(new OvershootInterpolator())
                        .start();

                lastClickTime = SystemClock.elapsedRealtime();


                // Labels are compared exactly and case-sensitively. "Binaural" is only in the
                // offline list and "Meditate (Online)" only in the online list. A label in neither
                // list makes this broadcast do nothing.
                if (categoryLabel.getText().toString().equals("Study") || categoryLabel.getText().toString().equals("Read") || categoryLabel.getText().toString().equals("Memorize") || categoryLabel.getText().toString().equals("Focus") || categoryLabel.getText().toString().equals("Learn") || categoryLabel.getText().toString().equals("Solve") || categoryLabel.getText().toString().equals("Binaural")) {
                    nextSong();
                } else if (categoryLabel.getText().toString().equals("Study (Online)") || categoryLabel.getText().toString().equals("Read (Online)") || categoryLabel.getText().toString().equals("Memorize (Online)") || categoryLabel.getText().toString().equals("Focus (Online)") || categoryLabel.getText().toString().equals("Learn (Online)") || categoryLabel.getText().toString().equals("Solve (Online)") || categoryLabel.getText().toString().equals("Meditate (Online)")) {

                    // Online categories check connectivity right before advancing. When offline,
                    // the user gets a dialog instead and the song does not change.
                    updateNetworkStatus();
                    if (isOnline) {
                        nextSong();
                    } else if (!isOnline) {
                        AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
                        alertDialog.setTitle("You're Offline");
                        alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                        // The OK listener is empty; pressing it only closes the dialog.
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                        alertDialog.show();
                    }
                }

            }


        };

        //Receive the previous song request
        previousSongReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                nextButton.animate().scaleX(1f).scaleY(1f).setDuration(200)
                        .setInterpolator(new OvershootInterpolator())
                        .start();

                lastClickTime = SystemClock.elapsedRealtime();


                if (categoryLabel.getText().toString().equals("Study") || categoryLabel.getText().toString().equals("Read") || categoryLabel.getText().toString().equals("Memorize") || categoryLabel.getText().toString().equals("Focus") || categoryLabel.getText().toString().equals("Learn") || categoryLabel.getText().toString().equals("Solve") || categoryLabel.getText().toString().equals("Binaural")) {
                    // Same category and connectivity gate as the next-song receiver, but it calls
                    // playPreviousSong instead.
                    playPreviousSong();
                } else if (categoryLabel.getText().toString().equals("Study (Online)") || categoryLabel.getText().toString().equals("Read (Online)") || categoryLabel.getText().toString().equals("Memorize (Online)") || categoryLabel.getText().toString().equals("Focus (Online)") || categoryLabel.getText().toString().equals("Learn (Online)") || categoryLabel.getText().toString().equals("Solve (Online)") || categoryLabel.getText().toString().equals("Meditate (Online)")) {

                    updateNetworkStatus();
                    if (isOnline) {
                        playPreviousSong();
                    } else if (!isOnline) {
                        AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
                        alertDialog.setTitle("You're Offline");
                        alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                        alertDialog.show();
                    }

                }
            }
        };

        //Receive playback states
        playbackStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {

                    if (intent.getStringExtra("song_ended") != null) {
                        // The raw "song_ended" text is also stored in songEndedText. Unlike the
                        // other two receivers, this parse has no catch, so a non-numeric value
                        // throws NumberFormatException out of onReceive.
                        songEndedCode = Integer.parseInt(songEndedText = intent.getStringExtra("song_ended"));
                    }

                    // The codes handled are 0 to 5, and any other value changes nothing. 1: the
                    // song ended. 0 and 5: the playing layout. 2: a full stop with all state
                    // reset. 3: buffering started. 4: buffering finished.
                    if (songEndedCode == 1) {

                        // With repeatEnabled set, the ended song is played again through
                        // playMusic instead of advancing.
                        if (repeatEnabled) {
                            playMusic();
                        } else {
                            // A card scaled to 0.85 marks the paused state, and 1.0 marks playing.
                            // The other branches use the same two sizes.
                            cardView = findViewById(R.id.cardView_detail_song);
                            cardView.animate().scaleX(.85f).scaleY(.85f).setDuration(700)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();

                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            playButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                            musicPlaying = false;

                            if (categoryLabel.getText().toString().equals("Study") || categoryLabel.getText().toString().equals("Read") || categoryLabel.getText().toString().equals("Memorize") || categoryLabel.getText().toString().equals("Focus") || categoryLabel.getText().toString().equals("Learn") || categoryLabel.getText().toString().equals("Solve") || categoryLabel.getText().toString().equals("Binaural")) {
                                nextSong();
                            } else if (categoryLabel.getText().toString().equals("Study (Online)") || categoryLabel.getText().toString().equals("Read (Online)") || categoryLabel.getText().toString().equals("Memorize (Online)") || categoryLabel.getText().toString().equals("Focus (Online)") || categoryLabel.getText().toString().equals("Learn (Online)") || categoryLabel.getText().toString().equals("Solve (Online)") || categoryLabel.getText().toString().equals("Meditate (Online)")) {

                                updateNetworkStatus();
                                if (isOnline) {
                                    noInternetIcon.setVisibility(View.INVISIBLE);
                                    nextSong();
                                } else {
                                    noInternetIcon.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    } else if (songEndedCode == 0) {
                        cardView = findViewById(R.id.cardView_detail_song);
                        cardView.animate().scaleX(1f).scaleY(1f).setDuration(700)
                                .setInterpolator(new OvershootInterpolator())
                                .start();

                        playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                        playButton.animate().scaleX(1f).scaleY(1f).setDuration(200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                        musicPlaying = true;

                        rainButton.setVisibility(View.VISIBLE);
                        fireButton.setVisibility(View.VISIBLE);
                        seaButton.setVisibility(View.VISIBLE);
                        thunderButton.setVisibility(View.VISIBLE);
                        alphaButton.setVisibility(View.VISIBLE);
                        forestButton.setVisibility(View.VISIBLE);

                        updateNetworkStatus();
                        if (isOnline) {
                            noInternetIcon.setVisibility(View.INVISIBLE);
                        } else if (!isOnline) {
                            noInternetIcon.setVisibility(View.VISIBLE);
                        }

                        volumeButton.setAlpha(1f);
                        volumeButton.setEnabled(true);

                    } else if (songEndedCode == 2) {
                        updateNetworkStatus();
                        if (!isOnline) {
                            noInternetIcon.setVisibility(View.VISIBLE);
                        } else if (isOnline) {
                            noInternetIcon.setVisibility(View.INVISIBLE);
                        }

                        // A full stop shows the paused layout and also resets and saves every
                        // playing flag.
                        cardView = findViewById(R.id.cardView_detail_song);
                        cardView.animate().scaleX(.85f).scaleY(.85f).setDuration(700)
                                .setInterpolator(new OvershootInterpolator())
                                .start();

                        playButton.setBackgroundResource(R.drawable.rounded_play_button);
                        playButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();

                        musicPlaying = false;
                        rainPlaying = false;
                        firePlaying = false;
                        seaPlaying = false;
                        thunderPlaying = false;
                        alphaPlaying = false;
                        forestPlaying = false;

                        // These keys hold the playing flags, and every one is written as false on
                        // a full stop. Any code that later reads them will see nothing playing.
                        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                        editor.remove("boolMusicPlaying");
                        editor.putBoolean("boolMusicPlaying", musicPlaying);

                        editor.remove("boolRainPlaying");
                        editor.putBoolean("boolRainPlaying", rainPlaying);
                        editor.remove("boolFirePlaying");
                        editor.putBoolean("boolFirePlaying", firePlaying);
                        editor.remove("boolSeaPlaying");
                        editor.putBoolean("boolSeaPlaying", seaPlaying);
                        editor.remove("boolThunderPlaying");
                        editor.putBoolean("boolThunderPlaying", thunderPlaying);
                        editor.remove("boolAlphaPlaying");
                        editor.putBoolean("boolAlphaPlaying", alphaPlaying);
                        editor.remove("boolForestPlaying");
                        editor.putBoolean("boolForestPlaying", forestPlaying);

                        // apply updates the in-memory values at once and writes to disk in the
                        // background.
                        editor.apply();

                        playButton.setBackgroundResource(R.drawable.rounded_play_button);
                        playButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();

                        rainButton.setVisibility(View.INVISIBLE);
                        rainVolumeSeekBar.setProgress(0);
                        // Each effect's visible button is hidden and its volume set to 0, and its
                        // control button is drawn deselected.
                        rainControlButton.setBackgroundResource(R.drawable.rain_button_deselect);

                        fireButton.setVisibility(View.INVISIBLE);
                        fireVolumeSeekBar.setProgress(0);
                        fireControlButton.setBackgroundResource(R.drawable.fire_button_deselect);

                        seaButton.setVisibility(View.INVISIBLE);
                        seaVolumeSeekBar.setProgress(0);
                        seaControlButton.setBackgroundResource(R.drawable.seawave_button_deselect);

                        thunderButton.setVisibility(View.INVISIBLE);
                        thunderVolumeSeekBar.setProgress(0);
                        thunderControlButton.setBackgroundResource(R.drawable.thunder_button_deselect);

                        alphaButton.setVisibility(View.INVISIBLE);
                        alphaVolumeSeekBar.setProgress(0);
                        alphaControlButton.setBackgroundResource(R.drawable.alphawave_button_deselect);

                        forestButton.setVisibility(View.INVISIBLE);
                        forestSeekBar.setProgress(0);
                        forestControlButton.setBackgroundResource(R.drawable.tree_button_deselect);

                        volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                        volumeScroll.setVisibility(View.GONE);

                        // The three overlay images are only hidden when they were shown.
                        // volumePanelOpen is cleared after this in either case.
                        if (volumePanelOpen) {
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradientImage2.setVisibility(View.GONE);
                        }

                        // Scrolling back to the top makes the panel open from its start the next
                        // time it is shown.
                        volumeScroll.scrollTo(0, 0);
                        volumePanelOpen = false;

                        // While stopped, the volume button is dimmed to half opacity and disabled.
                        // Codes 0 and 5 restore it.
                        volumeButton.setAlpha(0.5f);
                        volumeButton.setEnabled(false);

                    } else if (songEndedCode == 3) {

                        // Each code 3 closes the dialog shown before and shows a new
                        // indeterminate one, which 4 or buffering case 0 closes.
                        if (bufferingDialog != null) {
                            bufferingDialog.dismiss();
                        }
                        bufferingDialog = ProgressDialog.show(SongDetailActivity.this, "Buffering...", "Please wait...", true);

                        updateNetworkStatus();
                        if (isOnline) {
                            noInternetIcon.setVisibility(View.INVISIBLE);
                        } else if (!isOnline) {
                            noInternetIcon.setVisibility(View.VISIBLE);
                        }
                    } else if (songEndedCode == 4) {
                        // bufferingDialog stays null until the first buffering message, so the
                        // check avoids a NullPointerException.
                        if (bufferingDialog != null) {
                            bufferingDialog.dismiss();
                        }

                        updateNetworkStatus();
                        if (isOnline) {
                            noInternetIcon.setVisibility(View.INVISIBLE);
                        } else if (!isOnline) {
                            noInternetIcon.setVisibility(View.VISIBLE);
                        }

                    } else if (songEndedCode == 5) {

                        cardView = findViewById(R.id.cardView_detail_song);
                        cardView.animate().scaleX(1f).scaleY(1f).setDuration(700)
                                .setInterpolator(new OvershootInterpolator())
                                .start();

                        playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                        playButton.animate().scaleX(1f).scaleY(1f).setDuration(200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                        musicPlaying = true;

                        rainButton.setVisibility(View.VISIBLE);
                        fireButton.setVisibility(View.VISIBLE);
                        seaButton.setVisibility(View.VISIBLE);
                        thunderButton.setVisibility(View.VISIBLE);
                        alphaButton.setVisibility(View.VISIBLE);
                        forestButton.setVisibility(View.VISIBLE);

                        updateNetworkStatus();
                        if (!isOnline) {
                            noInternetIcon.setVisibility(View.VISIBLE);
                        } else if (isOnline) {
                            noInternetIcon.setVisibility(View.INVISIBLE);
                        }

                        volumeButton.setAlpha(1f);
                        volumeButton.setEnabled(true);
                    }
                }
            }
        };

        bufferingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("buffering");

                if (message != null) {
                    try {
                        // If the extra is missing or not a number, bufferingState keeps its old
                        // value and the same case runs again.
                        bufferingState = Integer.parseInt(message);
                    } catch (NumberFormatException nfe) {
                        System.out.println("Error occured with during conversion");
                    }
                }

                switch (bufferingState) {
                    case 0:

                        // Case 0 closes the dialog shown last. Dismissing an already dismissed
                        // dialog does nothing, so repeated 0 messages are harmless.
                        if (bufferingDialog != null) {
                            bufferingDialog.dismiss();
                        }

                        break;

                    case 1:

                        // The buffering dialog is shown only for online categories. Offline labels
                        // never show it.
                        if (categoryLabel.getText().toString().equals("Learn (Online)") || categoryLabel.getText().toString().equals("Solve (Online)") || categoryLabel.getText().toString().equals("Focus (Online)") || categoryLabel.getText().toString().equals("Memorize (Online)") || categoryLabel.getText().toString().equals("Read (Online)") || categoryLabel.getText().toString().equals("Study (Online)") || categoryLabel.getText().toString().equals("Meditate (Online)")) {
                            if (bufferingDialog != null) {
                                bufferingDialog.dismiss();
                            }
                            bufferingDialog = ProgressDialog.show(SongDetailActivity.this, "Buffering...", "Please wait...", true);
                        }

                        break;

                    case 2:
                        Toast toast = Toast.makeText(SongDetailActivity.this, "headphone unplugged", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);

                        View toastView = toast.getView();

                        // SRC_IN tints the toast background to opaque dark grey while keeping its
                        // shape, and the text is set to white to stay readable on it.
                        toastView.getBackground().setColorFilter(0xFF121212, PorterDuff.Mode.SRC_IN);
                        TextView toastMessage = toastView.findViewById(android.R.id.message);
                        toastMessage.setTextColor(Color.WHITE);

                        toast.show();
                        break;

                }
            }
        };
    }

    /**
     * Wi-Fi is checked first and mobile data second, and a connection still being set up counts as
     * online. Any other transport leaves isOnline false. The result is stored in isOnline, not
     * returned.
     */
    public final void updateNetworkStatus() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isConnected = false;
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()) {
            isConnected = true;
        } else {
            NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) {
                isConnected = true;
            }
        }

        if (isConnected) {
            isOnline = true;
        } else {
            isOnline = false;
        }
    }

    /**
     * Matches on the fully qualified class name. Integer.MAX_VALUE puts no cap on the list. Since
     * Android 8.0 getRunningServices lists only the caller's own services.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    //layout elements
    public TextView titleText, artistText, categoryLabel;
    /**
     * For online items, currentSongPath and onlineImageUrl take the role that songResource and
     * imageResId play for offline items.
     */
    public String onlineImageUrl, currentSongPath;
    /**
     * position indexes whichever SongCatalog list the label currently names; the same value is
     * reused across lists with no conversion. imageResId is an image resource id, and
     * songResource is the id of the offline audio resource.
     */
    public int position, songResource, imageResId;


    /**
     * Moves on to the next song of the active category, wrapping around to the
     * first song at the end of the list, and resets the player screen.
     */
    public final void nextSong() {

        // The category blocks below are separate if statements, not an else-if chain, and every
        // branch rewrites categoryLabel from the catalog item before the next check runs. A later
        // block therefore tests the label as the earlier branch left it. The literals in these
        // checks, the category strings the catalog returns and the order of these blocks have to
        // be kept in step.
        if (UiHelpers.hasText(categoryLabel, "Binaural")) {
            // Advance while a next item exists; at the last index control falls to the wrap
            // branch. With 4 songs, position 2 becomes 3 here, and position 3 goes to the else
            // branch and becomes 0. An empty list gives size() - 1 == -1, so the else branch runs
            // and its get(0) throws IndexOutOfBoundsException.
            if (position < SongCatalog.binauralSongs().size() - 1) {
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                // The clear removes every key in "MY_PREFS_NAME", including songResourceOnlinePref
                // and imgURLOnlinePref. No key from an online song can then sit next to the
                // offline keys written below.
                editor.clear().apply();
                // Snapshot of the outgoing song, taken before position or any song field changes.
                // The same keys are overwritten with the new song further down, so this block only
                // means something while it stays ahead of position++.
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                position++;
                // imageResId holds the drawable resource id from getImage(). Glide loads it as a
                // resource into both image views, each with its own drawable given to
                // UiHelpers.withDrawable, and the id is persisted under imgURLPref.
                imageResId = SongCatalog.binauralSongs()
                        .get(position)
                        .getImage();
                UiHelpers.withDrawable(
                        Glide.with(this).load(imageResId),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(imageResId),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                // Title, artist, category and fact are read again from the catalog at the new
                // position. The songCategory written into categoryLabel here is what the later
                // checks in this call, and the next call, compare against.
                songTitle = SongCatalog.binauralSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.binauralSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.binauralSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.binauralSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                // Every panel and toggle returns to its closed look, so the new song starts with
                // the volume panel, fact text, gradients, lamp label, extra image, control image
                // and content scroll hidden.
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                // The ampul1 background matches ampulOn being cleared a few lines below.
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                // Timer state is read from the visibility of timerIcon, and the cancel button is
                // hidden in both cases. If timerIcon is INVISIBLE rather than VISIBLE or GONE,
                // neither branch runs and timerButton keeps whatever background it had.
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                // The timer panel is marked closed on every song change.
                timerPanelOpen = false;
                // This is a chained assignment: volumePanelOpen is set to false and that value is
                // assigned to ampulOn, so both flags end false.
                ampulOn = volumePanelOpen = false;
                // songResource has to be read before the preference write below, which stores it
                // under songResourcePref. Moving this line after the puts would persist the
                // resource of the previous song.
                songResource = SongCatalog.binauralSongs()
                        .get(position)
                        .getResource();
                // The second clear drops the snapshot written above, so only the new song's keys
                // remain after the apply below.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                // The musicPlaying field and the stored boolMusicPlaying flag are set true
                // together, before playNewSong(), so the field and the preferences agree once
                // playback starts.
                musicPlaying = true;
                editor.putBoolean("boolMusicPlaying", true);
                editor.apply();
                // Called only after songResource, position and the stored keys all hold the new
                // song.
                playNewSong();
                // songEndedCode is static, so the reset is seen by every instance of this
                // activity.
                songEndedCode = 0;
                // The pause icon is shown because playback was started just above.
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                // OvershootInterpolator carries the animation past its end value and then settles
                // back.
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Last index reached. The outgoing song is snapshotted as in the advance branch,
                // then position wraps to 0.
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // Wrap to the first Binaural song. With an empty list the get(0) below throws
                // IndexOutOfBoundsException.
                position = 0;
                imageResId = SongCatalog.binauralSongs()
                        .get(position)
                        .getImage();
                UiHelpers.withDrawable(
                        Glide.with(this).load(imageResId),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(imageResId),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.binauralSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.binauralSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.binauralSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.binauralSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                // The same timer rule applies: an INVISIBLE timerIcon leaves timerButton
                // unchanged.
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                // Read before the second write so that songResourcePref stores the wrapped song,
                // not the one that was playing.
                songResource = SongCatalog.binauralSongs()
                        .get(position)
                        .getResource();
                // As in the advance branch, this clear removes the snapshot and leaves only the
                // wrapped song's keys.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                musicPlaying = true;
                editor.putBoolean("boolMusicPlaying", true);
                editor.apply();
                playNewSong();
                // The new song has not ended.
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }

        // The Study block follows the Binaural flow over studySongs(). It is reached after the
        // Binaural block has run, so a Binaural branch whose new category reads "Study" on the
        // label would also be handled here in the same call.
        if (UiHelpers.hasText(categoryLabel, "Study")) {
            // With 3 study songs the sequence of positions is 0, 1, 2, 0. An empty list reaches
            // the else branch and throws at get(0).
            if (position < SongCatalog.studySongs().size() - 1) {
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                // The clear drops the online keys too, so the snapshot below holds only offline
                // keys.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // The increment comes after the snapshot above, which must still record the
                // outgoing index.
                position++;
                // The new index is read here and stored as a drawable resource id, which Glide
                // then loads into both image views.
                imageResId = SongCatalog.studySongs()
                        .get(position)
                        .getImage();
                UiHelpers.withDrawable(
                        Glide.with(this).load(imageResId),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(imageResId),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.studySongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.studySongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.studySongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.studySongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                // The timer button look follows timerIcon; for INVISIBLE neither branch applies.
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                // Must precede the write of songResourcePref below.
                songResource = SongCatalog.studySongs()
                        .get(position)
                        .getResource();
                // Replaces the snapshot with the new song's keys.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                musicPlaying = true;
                editor.putBoolean("boolMusicPlaying", true);
                editor.apply();
                // Playback starts with the fields and preferences already set to the new song.
                playNewSong();
                // The static song-ended code is reset after playNewSong() has run.
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Wrap branch for Study: snapshot first, then position goes to 0.
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // Reset to the first study song; get(0) throws if studySongs() is empty.
                position = 0;
                imageResId = SongCatalog.studySongs()
                        .get(position)
                        .getImage();
                UiHelpers.withDrawable(
                        Glide.with(this).load(imageResId),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(imageResId),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.studySongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.studySongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.studySongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.studySongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                // Read before the preference write so the stored resource matches the wrapped
                // song.
                songResource = SongCatalog.studySongs()
                        .get(position)
                        .getResource();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                musicPlaying = true;
                editor.putBoolean("boolMusicPlaying", true);
                editor.apply();
                playNewSong();
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }

        }
        // Study (Online) is the only online category gated by isOnline.
        if (UiHelpers.hasText(categoryLabel, "Study (Online)")) {
            // isOnline is a field with no initializer, so it is false until something sets it.
            // While it is false this block only shows the offline dialog: position, labels, fields
            // and preferences stay as they were.
            if (isOnline) {
                // Same bound as the offline blocks: advance below size() - 1, otherwise wrap to 0.
                // With an empty list the wrap branch throws at get(0).
                if (position < SongCatalog.studyOnlineSongs().size() - 1) {
                    SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                    // The outgoing snapshot uses the offline keys songResourcePref and imgURLPref,
                    // filled from songResource and imageResId.
                    editor.clear().apply();
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", imageResId);
                    editor.apply();
                    // The increment comes after the snapshot, which still records the outgoing
                    // index.
                    position++;
                    // Online items use currentSongPath and onlineImageUrl. songResource and
                    // imageResId are not touched in this branch and keep the values of the
                    // last offline song; the snapshot above still writes those two values.
                    currentSongPath = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getOnlineSong();
                    // onlineImageUrl is the string Glide loads into both image views, each with
                    // its own drawable.
                    onlineImageUrl = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getOnlineImageUrl();
                    UiHelpers.withDrawable(
                            Glide.with(this).load(onlineImageUrl),
                            R.drawable.grikaresarkiekrani)
                            .into(topImage);
                    UiHelpers.withDrawable(
                            Glide.with(this).load(onlineImageUrl),
                            R.drawable.kopkoyugrikare)
                            .into(bottomImage);
                    songTitle = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getTitle();
                    titleText.setText(songTitle);
                    songArtist = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getArtist();
                    artistText.setText(songArtist);
                    songCategory = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getCategory();
                    // The category written here is compared by the blocks that follow in this
                    // call.
                    categoryLabel.setText(songCategory);
                    songFact = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getFact();
                    factText.setText(songFact);
                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);
                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);
                    // The timer rule matches the offline blocks; INVISIBLE leaves the button
                    // background alone.
                    if (timerIcon.getVisibility() == View.VISIBLE) {
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    } else if (timerIcon.getVisibility() == View.GONE) {
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }
                    timerBackground.setVisibility(View.GONE);
                    timerScroll.setVisibility(View.GONE);
                    timerHeader.setVisibility(View.GONE);
                    timerPanelOpen = false;
                    ampulOn = volumePanelOpen = false;
                    // The online branches store the song under songResourceOnlinePref and
                    // imgURLOnlinePref in place of songResourcePref and imgURLPref, and they write
                    // no boolMusicPlaying. After this clear the offline keys are gone from
                    // "MY_PREFS_NAME".
                    editor.clear().apply();
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    // No editor.apply() follows in this branch. The pending puts above are handed
                    // over together with the editor, so this call has to stay after them.
                    UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                    // The online branches switch the stream with playOnlineSong()
                    // between the store and the reset.
                    playOnlineSong();
                    songEndedCode = 0;
                    // The button is set to the pause look on switch, as in the offline branches.
                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                            .setInterpolator(new OvershootInterpolator())
                            .start();
                } else {
                    // Wrap branch for Study (Online): snapshot with the offline keys, then
                    // position goes to 0.
                    SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                    editor.clear().apply();
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", imageResId);
                    editor.apply();
                    // Reset to the first online study song; get(0) throws if the list is empty.
                    position = 0;
                    currentSongPath = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getOnlineSong();
                    onlineImageUrl = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getOnlineImageUrl();
                    UiHelpers.withDrawable(
                            Glide.with(this).load(onlineImageUrl),
                            R.drawable.grikaresarkiekrani)
                            .into(topImage);
                    UiHelpers.withDrawable(
                            Glide.with(this).load(onlineImageUrl),
                            R.drawable.kopkoyugrikare)
                            .into(bottomImage);
                    songTitle = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getTitle();
                    titleText.setText(songTitle);
                    songArtist = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getArtist();
                    artistText.setText(songArtist);
                    songCategory = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getCategory();
                    categoryLabel.setText(songCategory);
                    songFact = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getFact();
                    factText.setText(songFact);
                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);
                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);
                    if (timerIcon.getVisibility() == View.VISIBLE) {
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    } else if (timerIcon.getVisibility() == View.GONE) {
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }
                    timerBackground.setVisibility(View.GONE);
                    timerScroll.setVisibility(View.GONE);
                    timerHeader.setVisibility(View.GONE);
                    timerPanelOpen = false;
                    ampulOn = volumePanelOpen = false;
                    // Clears the snapshot; the online keys follow.
                    editor.clear().apply();
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    // Must stay after the puts above, since the editor carrying them is passed in.
                    UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                    playOnlineSong();
                    songEndedCode = 0;
                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                            .setInterpolator(new OvershootInterpolator())
                            .start();
                }
            } else {
                // Offline case: the dialog has a single OK button whose listener does nothing.
                // AlertDialog dismisses itself when the button is pressed, so no further step is
                // needed.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("You're Offline");
                alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Nothing else in this block runs while offline, so the current song stays on
                // screen.
                alertDialog.show();
            }
        }
        // The Read block follows the Binaural flow over readSongs(). It is tested after the online
        // Study block, against the label as the earlier branches left it.
        if (UiHelpers.hasText(categoryLabel, "Read")) {
            // Advance below size() - 1; at the last index wrap to 0. An empty list throws in the
            // wrap branch.
            if (position < SongCatalog.readSongs().size() - 1) {
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                // The clear removes both the offline and the online keys before the snapshot.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // The increment comes after the snapshot of the outgoing index.
                position++;
                // Stored under imgURLPref below.
                imageResId = SongCatalog.readSongs()
                        .get(position)
                        .getImage();
                UiHelpers.withDrawable(
                        Glide.with(this).load(imageResId),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(imageResId),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.readSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.readSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.readSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.readSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                // Read before the write of songResourcePref.
                songResource = SongCatalog.readSongs()
                        .get(position)
                        .getResource();
                // The second clear replaces the snapshot with the new song.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                musicPlaying = true;
                editor.putBoolean("boolMusicPlaying", true);
                editor.apply();
                // Started after the fields and the stored keys name the new song.
                playNewSong();
                // Reset after playNewSong(), which still sees the old offset.
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Wrap branch for Read: snapshot, then position goes to 0.
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // Reset to the first Read song; get(0) throws if readSongs() is empty.
                position = 0;
                imageResId = SongCatalog.readSongs()
                        .get(position)
                        .getImage();
                UiHelpers.withDrawable(
                        Glide.with(this).load(imageResId),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(imageResId),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.readSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.readSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.readSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.readSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                // Read before the preference write so the stored resource matches the wrapped
                // song.
                songResource = SongCatalog.readSongs()
                        .get(position)
                        .getResource();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                musicPlaying = true;
                editor.putBoolean("boolMusicPlaying", true);
                editor.apply();
                playNewSong();
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }
        // The Read (Online) block runs without the isOnline check used for Study (Online); it
        // advances or wraps whether or not isOnline is set.
        if (UiHelpers.hasText(categoryLabel, "Read (Online)")) {
            // Advance below size() - 1, otherwise wrap; an empty list throws at get(0) in the wrap
            // branch.
            if (position < SongCatalog.readOnlineSongs().size() - 1) {
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                // The snapshot is written with the offline keys after a full clear.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // The increment follows the snapshot of the outgoing index.
                position++;
                // The online path and image URL replace the offline resource fields, which keep
                // their earlier values.
                currentSongPath = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getOnlineSong();
                onlineImageUrl = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getOnlineImageUrl();
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getCategory();
                // This label value is what the blocks after this one test.
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                // The timer rule is the same as in the other blocks.
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                // Keys are written for the online item: songResourceOnlinePref and
                // imgURLOnlinePref, with no boolMusicPlaying.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Must stay after the puts, whose editor it receives.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                playOnlineSong();
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Wrap branch for Read (Online): snapshot, then position goes to 0.
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // Reset to the first online Read item; get(0) throws if the list is empty.
                position = 0;
                currentSongPath = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getOnlineSong();
                onlineImageUrl = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getOnlineImageUrl();
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                // Replaces the snapshot with the online keys of the wrapped item.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Kept after the puts, since the editor carrying them is passed in.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                playOnlineSong();
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }
        // Memorize (Online) follows the Read (Online) flow over memorizeOnlineSongs(), also
        // without an isOnline check.
        if (UiHelpers.hasText(categoryLabel, "Memorize (Online)")) {
            // With 2 items the positions run 0, 1, 0. An empty list throws at get(0) in the wrap
            // branch.
            if (position < SongCatalog.memorizeOnlineSongs().size() - 1) {
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                // The full clear comes before the snapshot of the outgoing song.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // The increment follows the snapshot.
                position++;
                // The online resource path is stored under songResourceOnlinePref below.
                currentSongPath = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getOnlineSong();
                onlineImageUrl = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getOnlineImageUrl();
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                // The online keys of the new item replace the snapshot.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Must remain after the puts above.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                playOnlineSong();
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Wrap branch for Memorize (Online): snapshot, then position goes to 0.
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // Reset to the first item; get(0) throws if memorizeOnlineSongs() is empty.
                position = 0;
                currentSongPath = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getOnlineSong();
                onlineImageUrl = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getOnlineImageUrl();
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Kept after the puts, since the editor carrying them is passed in.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                playOnlineSong();
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }
        // The Solve block follows the Binaural flow over solveSongs(), tested against the label as
        // the blocks above left it.
        if (UiHelpers.hasText(categoryLabel, "Solve")) {
            // Advance below size() - 1, otherwise wrap; an empty list throws in the wrap branch.
            if (position < SongCatalog.solveSongs().size() - 1) {
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                // The clear drops the online keys before the offline snapshot.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // The increment follows the snapshot.
                position++;
                // The drawable resource id is loaded by Glide and persisted under imgURLPref.
                imageResId = SongCatalog.solveSongs()
                        .get(position)
                        .getImage();
                UiHelpers.withDrawable(
                        Glide.with(this).load(imageResId),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(imageResId),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.solveSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.solveSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.solveSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.solveSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                // Read before the songResourcePref write below.
                songResource = SongCatalog.solveSongs()
                        .get(position)
                        .getResource();
                // The second clear replaces the snapshot.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                musicPlaying = true;
                editor.putBoolean("boolMusicPlaying", true);
                editor.apply();
                // Started once the fields and the stored keys name the new song.
                playNewSong();
                // Reset after playNewSong(), which still sees the old offset.
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Wrap branch for Solve: snapshot, then position goes to 0.
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // Reset to the first Solve song; get(0) throws if the list is empty.
                position = 0;
                imageResId = SongCatalog.solveSongs()
                        .get(position)
                        .getImage();
                UiHelpers.withDrawable(
                        Glide.with(this).load(imageResId),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(imageResId),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.solveSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.solveSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.solveSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.solveSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                // Read before the preference write so the stored resource is the wrapped song.
                songResource = SongCatalog.solveSongs()
                        .get(position)
                        .getResource();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                musicPlaying = true;
                editor.putBoolean("boolMusicPlaying", true);
                editor.apply();
                playNewSong();
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }
        // Solve (Online) follows the Read (Online) flow over solveOnlineSongs(), without an
        // isOnline check.
        if (UiHelpers.hasText(categoryLabel, "Solve (Online)")) {
            // Advance below size() - 1, otherwise wrap; an empty list throws at get(0).
            if (position < SongCatalog.solveOnlineSongs().size() - 1) {
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                // The clear comes before the offline-key snapshot.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // The increment follows the snapshot of the outgoing index.
                position++;
                currentSongPath = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getOnlineSong();
                onlineImageUrl = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getOnlineImageUrl();
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                // Writes the online keys of the new item after dropping the snapshot.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Must stay after the puts above.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                playOnlineSong();
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Wrap branch for Solve (Online): snapshot, then position goes to 0.
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // Reset to the first item; get(0) throws if solveOnlineSongs() is empty.
                position = 0;
                currentSongPath = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getOnlineSong();
                onlineImageUrl = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getOnlineImageUrl();
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Kept after the puts, since the editor carrying them is passed in.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                playOnlineSong();
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }

        // Focus (Online) follows the Read (Online) flow over focusOnlineSongs(), without an
        // isOnline check.
        if (UiHelpers.hasText(categoryLabel, "Focus (Online)")) {
            // Advance below size() - 1, otherwise wrap; an empty list throws in the wrap branch.
            if (position < SongCatalog.focusOnlineSongs().size() - 1) {
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                // The full clear comes before the snapshot.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // The increment follows the snapshot.
                position++;
                currentSongPath = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getOnlineSong();
                onlineImageUrl = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getOnlineImageUrl();
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                // Replaces the snapshot with the online keys of the new item.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Must stay after the puts above.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                playOnlineSong();
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Wrap branch for Focus (Online): snapshot, then position goes to 0.
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // Reset to the first item; get(0) throws if focusOnlineSongs() is empty.
                position = 0;
                currentSongPath = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getOnlineSong();
                onlineImageUrl = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getOnlineImageUrl();
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Kept after the puts, since the editor carrying them is passed in.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                playOnlineSong();
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }

        // Meditate (Online) is the last check, so it sees the label after every earlier block has
        // run. It follows the Read (Online) flow without an isOnline check.
        if (UiHelpers.hasText(categoryLabel, "Meditate (Online)")) {
            // Advance below size() - 1, otherwise wrap; an empty list throws at get(0).
            if (position < SongCatalog.meditateOnlineSongs().size() - 1) {
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                // The clear comes before the offline-key snapshot.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // The increment follows the snapshot of the outgoing index.
                position++;
                currentSongPath = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getOnlineSong();
                onlineImageUrl = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getOnlineImageUrl();
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                // Writes the online keys of the new item after the clear.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Must stay after the puts above.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                playOnlineSong();
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Wrap branch for Meditate (Online): snapshot, then position goes to 0.
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();
                // Reset to the first item; get(0) throws if meditateOnlineSongs() is empty.
                position = 0;
                currentSongPath = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getOnlineSong();
                onlineImageUrl = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getOnlineImageUrl();
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani)
                        .into(topImage);
                UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare)
                        .into(bottomImage);
                songTitle = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);
                timerPanelOpen = false;
                ampulOn = volumePanelOpen = false;
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Kept after the puts, since the editor carrying them is passed in.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                playOnlineSong();
                songEndedCode = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }
    }

    public String songImage;

    public SeekBar progressSeekBar;
    public SeekBar volumeSeekBar;
    public boolean timerPanelOpen = false;
    /**
     * Each playing flag is mirrored into "MY_PREFS_NAME" under "bool<Name>Playing" by its matching
     * play or pause method.
     */
    public boolean musicPlaying = false;

    public Intent rainPauseIntent;

    public Intent firePauseIntent;

    public Intent alphaPauseIntent;
    public boolean alphaPlaying = false;

    public Intent forestPauseIntent;

    public Intent newAudioOnlineIntent;

    /**
     * Pauses the alpha sound.
     */
    public final void pauseAlphaSound() {
        // The "counter" extra from the service intent is copied into every play and pause
        // broadcast, each under its own key. getStringExtra gives null when the extra is absent,
        // and that null is forwarded as is.
        String recievedCounterAlphaPause = musicServiceIntent.getStringExtra("counter");
        alphaPauseIntent.putExtra("counterforAlphaPause", recievedCounterAlphaPause);
        sendBroadcast(alphaPauseIntent);
        alphaPlaying = false;
        // The flag is persisted after the broadcast, under a key named like the field. Once this
        // method returns, the field and the stored value agree. apply() writes to disk
        // asynchronously.
        SharedPreferences.Editor manualPlayPauseAlphaOverrideEditor =
                UiHelpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolAlphaPlaying");
        manualPlayPauseAlphaOverrideEditor.putBoolean("boolAlphaPlaying", alphaPlaying);
        manualPlayPauseAlphaOverrideEditor.apply();

    }

    /**
     * Pause the song.
     */
    public final void pauseMusic() {
        String recievedCounterPause = musicServiceIntent.getStringExtra("counter");
        pauseIntent.putExtra("counterforPause", recievedCounterPause);
        sendBroadcast(pauseIntent);
        musicPlaying = false;

        SharedPreferences.Editor manualPlayPauseMusicOverrideEditor =
                UiHelpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolMusicPlaying");
        manualPlayPauseMusicOverrideEditor.putBoolean("boolMusicPlaying", musicPlaying);
        manualPlayPauseMusicOverrideEditor.apply();
    }

    /**
     * Pause the fire sound.
     */
    public final void pauseFireSound() {
        String recievedCounterFirePause = musicServiceIntent.getStringExtra("counter");
        firePauseIntent.putExtra("counterforFirePause", recievedCounterFirePause);
        sendBroadcast(firePauseIntent);
        firePlaying = false;

        SharedPreferences.Editor manualPlayPauseFireOverrideEditor =
                UiHelpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolFirePlaying");
        manualPlayPauseFireOverrideEditor.putBoolean("boolFirePlaying", firePlaying);
        manualPlayPauseFireOverrideEditor.apply();
    }

    /**
     * Pause the forest sound.
     */
    public final void pauseForestSound() {
        String recievedCounterForestPause = musicServiceIntent.getStringExtra("counter");
        forestPauseIntent.putExtra("counterforForestPause", recievedCounterForestPause);
        sendBroadcast(forestPauseIntent);
        forestPlaying = false;

        SharedPreferences.Editor manualPlayPauseForestOverrideEditor =
                UiHelpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolForestPlaying");
        manualPlayPauseForestOverrideEditor.putBoolean("boolForestPlaying", forestPlaying);
        manualPlayPauseForestOverrideEditor.apply();
    }

    /**
     * Pause the rain sound.
     */
    public final void pauseRainSound() {
        String recieveCounter = musicServiceIntent.getStringExtra("counter");
        // rainPauseIntent carries the counter as "counterforRainPause".
        rainPauseIntent.putExtra("counterforRainPause", recieveCounter);
        sendBroadcast(rainPauseIntent);
        rainPlaying = false;

        SharedPreferences.Editor manualPlayPauseRainOverrideEditor =
                UiHelpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolRainPlaying");
        manualPlayPauseRainOverrideEditor.putBoolean("boolRainPlaying", rainPlaying);
        manualPlayPauseRainOverrideEditor.apply();
    }

    /**
     * Pause the sea sound.
     */
    public final void pauseSeaSound() {
        String recievedCounterSeaPause = musicServiceIntent.getStringExtra("counter");
        pauseSeaIntent.putExtra("counterforSeaPause", recievedCounterSeaPause);
        sendBroadcast(pauseSeaIntent);
        seaPlaying = false;

        SharedPreferences.Editor manualPlayPauseSeaOverrideEditor =
                UiHelpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolSeaPlaying");
        manualPlayPauseSeaOverrideEditor.putBoolean("boolSeaPlaying", seaPlaying);
        manualPlayPauseSeaOverrideEditor.apply();
    }

    /**
     * Pause the thunder sound.
     */
    public final void pauseThunderSound() {
        String recievedCounterThunderPause = musicServiceIntent.getStringExtra("counter");
        pauseThunderIntent.putExtra("counterforThunderPause", recievedCounterThunderPause);
        sendBroadcast(pauseThunderIntent);
        thunderPlaying = false;

        SharedPreferences.Editor manualPlayPauseThunderOverrideEditor =
                UiHelpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolThunderPlaying");
        manualPlayPauseThunderOverrideEditor.putBoolean("boolThunderPlaying", thunderPlaying);
        manualPlayPauseThunderOverrideEditor.apply();
    }

    /**
     * Play the song.
     */
    public final void playMusic() {
        String recievedCounterPlay = musicServiceIntent.getStringExtra("counter");
        playIntent.putExtra("counterforPlay", recievedCounterPlay);

        sendBroadcast(playIntent);
        musicPlaying = true;

        SharedPreferences.Editor manualPlayPauseMusicOverrideEditor =
                UiHelpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolMusicPlaying");
        manualPlayPauseMusicOverrideEditor.putBoolean("boolMusicPlaying", musicPlaying);
        manualPlayPauseMusicOverrideEditor.apply();
    }

    /**
     * Sends the selected song resource to the player and marks music as playing.
     */
    public final void playNewSong() {
        // Bundled songs are sent as an int resource under "newSongResource". Online songs instead
        // send the path string under "newSongResourceOnline".
        newAudioIntent.putExtra("newSongResource", songResource);
        sendBroadcast(newAudioIntent);

        // Unlike playMusic, no counter is attached here. The state is marked playing as soon as
        // the broadcast is sent, with no confirmation from the receiver.
        musicPlaying = true;

        SharedPreferences.Editor manualPlayPauseMusicOverrideEditor =
                UiHelpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolMusicPlaying");
        manualPlayPauseMusicOverrideEditor.putBoolean("boolMusicPlaying", musicPlaying);
        manualPlayPauseMusicOverrideEditor.apply();
    }

    /**
     * Plays the online song if the device is connected, otherwise shows an offline dialog.
     */
    public final void playOnlineSong() {
        // isOnline is read right after this call, so the refresh has to come first. Otherwise a
        // stale value decides between playing and showing the dialog.
        updateNetworkStatus();
        if (isOnline) {
            newAudioOnlineIntent.putExtra("newSongResourceOnline", currentSongPath);
            sendBroadcast(newAudioOnlineIntent);

            musicPlaying = true;

            SharedPreferences.Editor manualPlayPauseMusicOverrideEditor =
                    UiHelpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolMusicPlaying");
            manualPlayPauseMusicOverrideEditor.putBoolean("boolMusicPlaying", musicPlaying);
            manualPlayPauseMusicOverrideEditor.apply();

            // The card animation and the pause-button background are applied only on the online
            // path, after the broadcast and the stored flag.
            UiHelpers.playAnimation(UiHelpers.buildAnimator(cardView, 1f, 1f, 700L));

            playButton.setBackgroundResource(R.drawable.rounded_pause_button);

        } else {
            // When offline nothing is broadcast, and musicPlaying, the stored flag and the play
            // button all stay as they were.
            AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
            alertDialog.setTitle("You're Offline");
            alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            alertDialog.show();
        }
    }

    public boolean volumePanelOpen = false;
    /**
     * Checked before any online category moves. When false, the position stays where it is and
     * only an alert is shown.
     */
    public boolean isOnline;

    // Steps back to the previous song of the shown category (wrapping round to the last one),
    // shows it and saves it as the current song.
    public final void playPreviousSong() {
        // One editor is reused for every save in this method. Each apply commits whatever has been
        // put or cleared since the previous apply.
        SharedPreferences.Editor editor  = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();

        // Clears every key in MY_PREFS_NAME, not only the song keys, and then writes back the song
        // being left. If no category matches, or the offline alert is shown, this is the state
        // left stored when the method returns.
        editor.clear().apply();
        editor.putString("songTitlePref", songTitle);
        editor.putString("songArtistPref", songArtist);
        editor.putString("songCategoryPref", songCategory);
        editor.putInt("songResourcePref", songResource);
        editor.putString("songFactPref", songFact);
        editor.putInt("positionPref", position);
        editor.putInt("imgURLPref", imageResId);
        editor.apply();

        // The label is compared as exact, case-sensitive text. Each string here must match what
        // the catalog items return from getCategory(). A label that matches none of them leaves
        // everything unchanged except the save above.
        if (categoryLabel.getText().toString().equals("Binaural")){

            // Wrap-around: at index 0 (or below) the step goes to the last song. For example, with
            // 5 songs, position 0 becomes 4. An empty list gives -1, and get is then called with
            // -1.
            if (position <= 0) {
                position = SongCatalog.binauralSongs().size()-1;
                // imageResId receives an image resource id here, and Glide loads it as a
                // drawable below.
                imageResId = SongCatalog.binauralSongs().get(position).getImage();

                // Both images load the same picture. Only the placeholder shown until it arrives
                // differs between top and bottom.
                Glide.with(SongDetailActivity.this).load(imageResId).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                Glide.with(SongDetailActivity.this).load(imageResId).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                songTitle = SongCatalog.binauralSongs().get(position).getTitle();
                titleText.setText(songTitle);

                songArtist = SongCatalog.binauralSongs().get(position).getArtist();
                artistText.setText(songArtist);

                songCategory = SongCatalog.binauralSongs().get(position).getCategory();
                // The label set here picks the block for the next call. The later ifs of this same
                // call also read it.
                categoryLabel.setText(songCategory);

                songFact = SongCatalog.binauralSongs().get(position).getFact();
                factText.setText(songFact);

                // Hides the volume panel and resets its button icon, whatever state the previous
                // song left them in.
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                // The overlay images and the fact text are hidden on every change. The fact text
                // already holds the new song's fact, ready for when it is shown again.
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);

                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);

                // Only VISIBLE and GONE are handled. If timerIcon is INVISIBLE, neither branch
                // runs, and the timer button and cancel button keep whatever state they had. In
                // both handled cases the cancel button ends up hidden, and the timer button's look
                // follows whether timerIcon is showing.
                if (timerIcon.getVisibility() == View.VISIBLE){
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                else if (timerIcon.getVisibility() == View.GONE){
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);

                // These flags are reset in step with the views hidden above; change them together.
                ampulOn = false;
                timerPanelOpen = false;
                volumePanelOpen = false;

                // Must be read before the save below, which stores it under songResourcePref.
                songResource = SongCatalog.binauralSongs().get(position).getResource();

                // Clears again before the puts, so the file ends up holding only this offline key
                // set. The songResourceOnlinePref and imgURLOnlinePref strings from an earlier
                // online song are removed rather than left beside the int keys.
                editor.clear().apply();

                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();

                // Runs only after the new song's fields and preferences have been written.
                playNewSong();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                // Scales the card to full size with an overshoot over 700 ms. When the card is
                // already at scale 1, the animation shows no change.
                cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
            }

            else{
                // Precondition: position is at most the size of binauralSongs, so the decrement
                // lands on a valid index. For example, position 3 becomes 2. A position carried
                // over from a longer list can exceed this one, and then get fails.
                position--;

                imageResId = SongCatalog.binauralSongs().get(position).getImage();

                Glide.with(SongDetailActivity.this).load(imageResId).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                Glide.with(SongDetailActivity.this).load(imageResId).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                songTitle = SongCatalog.binauralSongs().get(position).getTitle();
                titleText.setText(songTitle);

                songArtist = SongCatalog.binauralSongs().get(position).getArtist();
                artistText.setText(songArtist);

                songCategory = SongCatalog.binauralSongs().get(position).getCategory();
                categoryLabel.setText(songCategory);

                songFact = SongCatalog.binauralSongs().get(position).getFact();
                factText.setText(songFact);

                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);

                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);

                if (timerIcon.getVisibility() == View.VISIBLE){
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                else if (timerIcon.getVisibility() == View.GONE){
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);

                ampulOn = false;
                timerPanelOpen = false;
                volumePanelOpen = false;

                songResource = SongCatalog.binauralSongs().get(position).getResource();

                editor.clear().apply();

                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();

                playNewSong();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
            }

        }

        // This and the other category checks are separate ifs; only Study (Online)/Read and
        // Memorize (Online)/Solve are paired by else. Each check reads the label again, after an
        // earlier block may already have set it from the chosen song. So a later block also runs
        // in the same call whenever the song just chosen carries that later block's category text.
        if (categoryLabel.getText().toString().equals("Study")){

            // Same wrap rule as Binaural, over studySongs: index 0 goes to size()-1. An empty list
            // gives -1.
            if (position <= 0) {
                position = SongCatalog.studySongs().size()-1;
                imageResId = SongCatalog.studySongs().get(position).getImage();

                Glide.with(SongDetailActivity.this).load(imageResId).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                Glide.with(SongDetailActivity.this).load(imageResId).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                songTitle = SongCatalog.studySongs().get(position).getTitle();
                titleText.setText(songTitle);

                songArtist = SongCatalog.studySongs().get(position).getArtist();
                artistText.setText(songArtist);

                songCategory = SongCatalog.studySongs().get(position).getCategory();
                categoryLabel.setText(songCategory);

                songFact = SongCatalog.studySongs().get(position).getFact();
                factText.setText(songFact);

                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);

                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);

                if (timerIcon.getVisibility() == View.VISIBLE){
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                else if (timerIcon.getVisibility() == View.GONE){
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);

                ampulOn = false;
                timerPanelOpen = false;
                volumePanelOpen = false;

                // Read before the save below, which stores it under songResourcePref.
                songResource = SongCatalog.studySongs().get(position).getResource();

                // Clears the whole file so only the offline key set written next is stored.
                editor.clear().apply();

                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();

                playNewSong();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
            }

            else{
                // Precondition: position is at most the size of studySongs. For example, position
                // 1 becomes 0, and a further press then wraps to the last song.
                position--;

                imageResId = SongCatalog.studySongs().get(position).getImage();

                Glide.with(SongDetailActivity.this).load(imageResId).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                Glide.with(SongDetailActivity.this).load(imageResId).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                songTitle = SongCatalog.studySongs().get(position).getTitle();
                titleText.setText(songTitle);

                songArtist = SongCatalog.studySongs().get(position).getArtist();
                artistText.setText(songArtist);

                songCategory = SongCatalog.studySongs().get(position).getCategory();
                categoryLabel.setText(songCategory);

                songFact = SongCatalog.studySongs().get(position).getFact();
                factText.setText(songFact);

                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);

                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);

                if (timerIcon.getVisibility() == View.VISIBLE){
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                else if (timerIcon.getVisibility() == View.GONE){
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);

                ampulOn = false;
                timerPanelOpen = false;
                volumePanelOpen = false;

                songResource = SongCatalog.studySongs().get(position).getResource();

                editor.clear().apply();

                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();

                playNewSong();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
            }

        }

        // Online categories follow the same step rules, but need isOnline. The stream path and
        // image URL take the place of the int resource and image id.
        if (categoryLabel.getText().toString().equals("Study (Online)")){

            // When offline, nothing is stepped and the label stays as it is. The save at the top
            // of the method is what remains stored. A new dialog is built on every press.
            if (isOnline == false) {
                AlertDialog dialogNoNet = new AlertDialog.Builder(SongDetailActivity.this).create();
                dialogNoNet.setTitle("You're Offline");
                dialogNoNet.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                dialogNoNet.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only closes the dialog
                    }
                });

                dialogNoNet.show();
            }

            else if (isOnline){

                // Same wrap rule: index 0 goes to the last song of studyOnlineSongs.
                if (position <= 0) {
                    // Saves the song being left under the offline key names, using songResource
                    // and imageResId. Online blocks never change those two fields, so they
                    // still hold the last offline song's values. The clear further down removes
                    // these keys again, so once this branch ends only the online key set remains.
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", imageResId);
                    editor.apply();

                    position = SongCatalog.studyOnlineSongs().size()-1;
                    // The path and URL come from the song at the new position. songResource and
                    // imageResId are left untouched here.
                    currentSongPath = SongCatalog.studyOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.studyOnlineSongs().get(position).getOnlineImageUrl();

                    // Glide loads the image from the URL string; the placeholder is shown while it
                    // loads.
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.studyOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.studyOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.studyOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.studyOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    timerBackground.setVisibility(View.GONE);
                    timerScroll.setVisibility(View.GONE);
                    timerHeader.setVisibility(View.GONE);

                    ampulOn = false;
                    timerPanelOpen = false;
                    volumePanelOpen = false;

                    // Clears the whole file so only the online key set below is stored. This
                    // removes songResourcePref and imgURLPref, including the pre-step save just
                    // made.
                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    // Online songs store the path and image URL as strings under their own keys
                    // instead of the int keys.
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    playOnlineSong();
                    // The shared song-ended code goes back to 0 whenever an online song is chosen.
                    songEndedCode = 0;

                    // Unlike the offline blocks, this block plays with playOnlineSong. Only the
                    // pause icon and the card animation are applied after the path and code are
                    // set.
                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

                else{

                    // Saves the song being left before stepping. The clear below removes these
                    // keys again.
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", imageResId);
                    editor.apply();

                    // Precondition: position is at most the size of studyOnlineSongs. For example,
                    // position 2 becomes 1.
                    position--;

                    currentSongPath = SongCatalog.studyOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.studyOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.studyOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.studyOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.studyOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.studyOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    timerBackground.setVisibility(View.GONE);
                    timerScroll.setVisibility(View.GONE);
                    timerHeader.setVisibility(View.GONE);

                    ampulOn = false;
                    timerPanelOpen = false;
                    volumePanelOpen = false;

                    // Clears the file so only the online keys below remain.
                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    playOnlineSong();
                    // Zeroed on each online change, as in the wrap branch.
                    songEndedCode = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

            }

        }

        else if (categoryLabel.getText().toString().equals("Read")){

            // Reached only when the label was not Study (Online) at that earlier check. Wraps over
            // readSongs: with 3 songs, position 0 becomes 2.
            if (position <= 0) {
                position = SongCatalog.readSongs().size()-1;
                imageResId = SongCatalog.readSongs().get(position).getImage();

                Glide.with(SongDetailActivity.this).load(imageResId).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                Glide.with(SongDetailActivity.this).load(imageResId).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                songTitle = SongCatalog.readSongs().get(position).getTitle();
                titleText.setText(songTitle);

                songArtist = SongCatalog.readSongs().get(position).getArtist();
                artistText.setText(songArtist);

                songCategory = SongCatalog.readSongs().get(position).getCategory();
                categoryLabel.setText(songCategory);

                songFact = SongCatalog.readSongs().get(position).getFact();
                factText.setText(songFact);

                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);

                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);

                if (timerIcon.getVisibility() == View.VISIBLE){
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                else if (timerIcon.getVisibility() == View.GONE){
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);

                ampulOn = false;
                timerPanelOpen = false;
                volumePanelOpen = false;

                // Read before the save below, which stores it under songResourcePref.
                songResource = SongCatalog.readSongs().get(position).getResource();

                editor.clear().apply();

                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();

                playNewSong();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
            }

            else{
                // Precondition: position is at most the size of readSongs, so position - 1 is a
                // valid index.
                position--;

                imageResId = SongCatalog.readSongs().get(position).getImage();

                Glide.with(SongDetailActivity.this).load(imageResId).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                Glide.with(SongDetailActivity.this).load(imageResId).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                songTitle = SongCatalog.readSongs().get(position).getTitle();
                titleText.setText(songTitle);

                songArtist = SongCatalog.readSongs().get(position).getArtist();
                artistText.setText(songArtist);

                songCategory = SongCatalog.readSongs().get(position).getCategory();
                categoryLabel.setText(songCategory);

                songFact = SongCatalog.readSongs().get(position).getFact();
                factText.setText(songFact);

                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);

                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);

                if (timerIcon.getVisibility() == View.VISIBLE){
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                else if (timerIcon.getVisibility() == View.GONE){
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);

                ampulOn = false;
                timerPanelOpen = false;
                volumePanelOpen = false;

                songResource = SongCatalog.readSongs().get(position).getResource();

                editor.clear().apply();

                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();

                playNewSong();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
            }

        }

        // Same steps as Study (Online), over readOnlineSongs, with the same offline alert.
        if (categoryLabel.getText().toString().equals("Read (Online)")){

            if (isOnline == false) {
                AlertDialog dialogNoNet = new AlertDialog.Builder(SongDetailActivity.this).create();
                dialogNoNet.setTitle("You're Offline");
                dialogNoNet.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                dialogNoNet.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only closes the dialog
                    }
                });

                dialogNoNet.show();
            }

            else if (isOnline){

                // Index 0 wraps to the last song of readOnlineSongs.
                if (position <= 0) {
                    // Saves the song being left under the offline keys. The clear below removes
                    // them again.
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", imageResId);
                    editor.apply();

                    position = SongCatalog.readOnlineSongs().size()-1;
                    currentSongPath = SongCatalog.readOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.readOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.readOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.readOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.readOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.readOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    timerBackground.setVisibility(View.GONE);
                    timerScroll.setVisibility(View.GONE);
                    timerHeader.setVisibility(View.GONE);

                    ampulOn = false;
                    timerPanelOpen = false;
                    volumePanelOpen = false;

                    // Only the online key set written next survives this clear.
                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    playOnlineSong();
                    songEndedCode = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

                else{

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", imageResId);
                    editor.apply();

                    // Precondition: position is at most the size of readOnlineSongs.
                    position--;

                    currentSongPath = SongCatalog.readOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.readOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.readOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.readOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.readOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.readOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    timerBackground.setVisibility(View.GONE);
                    timerScroll.setVisibility(View.GONE);
                    timerHeader.setVisibility(View.GONE);

                    ampulOn = false;
                    timerPanelOpen = false;
                    volumePanelOpen = false;

                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    playOnlineSong();
                    songEndedCode = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

            }

        }

        // Same steps as Study (Online), over memorizeOnlineSongs. Its else links it only to the
        // Solve check.
        if (categoryLabel.getText().toString().equals("Memorize (Online)")){

            if (isOnline == false) {
                AlertDialog dialogNoNet = new AlertDialog.Builder(SongDetailActivity.this).create();
                dialogNoNet.setTitle("You're Offline");
                dialogNoNet.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                dialogNoNet.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only closes the dialog
                    }
                });

                dialogNoNet.show();
            }

            else if (isOnline){

                // Index 0 wraps to the last song of memorizeOnlineSongs.
                if (position <= 0) {
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", imageResId);
                    editor.apply();

                    position = SongCatalog.memorizeOnlineSongs().size()-1;
                    currentSongPath = SongCatalog.memorizeOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.memorizeOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.memorizeOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.memorizeOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.memorizeOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.memorizeOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    timerBackground.setVisibility(View.GONE);
                    timerScroll.setVisibility(View.GONE);
                    timerHeader.setVisibility(View.GONE);

                    ampulOn = false;
                    timerPanelOpen = false;
                    volumePanelOpen = false;

                    // Only the online key set written next survives this clear.
                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    playOnlineSong();
                    songEndedCode = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

                else{

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", imageResId);
                    editor.apply();

                    // Precondition: position is at most the size of memorizeOnlineSongs.
                    position--;

                    currentSongPath = SongCatalog.memorizeOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.memorizeOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.memorizeOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.memorizeOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.memorizeOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.memorizeOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    timerBackground.setVisibility(View.GONE);
                    timerScroll.setVisibility(View.GONE);
                    timerHeader.setVisibility(View.GONE);

                    ampulOn = false;
                    timerPanelOpen = false;
                    volumePanelOpen = false;

                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    playOnlineSong();
                    songEndedCode = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

            }

        }

        else if (categoryLabel.getText().toString().equals("Solve")){

            // Reached only when the label was not Memorize (Online) at that earlier check. Wraps
            // over solveSongs: index 0 goes to size()-1.
            if (position <= 0) {
                position = SongCatalog.solveSongs().size()-1;
                imageResId = SongCatalog.solveSongs().get(position).getImage();

                Glide.with(SongDetailActivity.this).load(imageResId).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                Glide.with(SongDetailActivity.this).load(imageResId).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                songTitle = SongCatalog.solveSongs().get(position).getTitle();
                titleText.setText(songTitle);

                songArtist = SongCatalog.solveSongs().get(position).getArtist();
                artistText.setText(songArtist);

                songCategory = SongCatalog.solveSongs().get(position).getCategory();
                categoryLabel.setText(songCategory);

                songFact = SongCatalog.solveSongs().get(position).getFact();
                factText.setText(songFact);

                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);

                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);

                if (timerIcon.getVisibility() == View.VISIBLE){
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                else if (timerIcon.getVisibility() == View.GONE){
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);

                ampulOn = false;
                timerPanelOpen = false;
                volumePanelOpen = false;

                // Read before the save below, which stores it under songResourcePref.
                songResource = SongCatalog.solveSongs().get(position).getResource();

                editor.clear().apply();

                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();

                playNewSong();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
            }

            else{
                // Precondition: position is at most the size of solveSongs.
                position--;

                imageResId = SongCatalog.solveSongs().get(position).getImage();

                Glide.with(SongDetailActivity.this).load(imageResId).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                Glide.with(SongDetailActivity.this).load(imageResId).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                songTitle = SongCatalog.solveSongs().get(position).getTitle();
                titleText.setText(songTitle);

                songArtist = SongCatalog.solveSongs().get(position).getArtist();
                artistText.setText(songArtist);

                songCategory = SongCatalog.solveSongs().get(position).getCategory();
                categoryLabel.setText(songCategory);

                songFact = SongCatalog.solveSongs().get(position).getFact();
                factText.setText(songFact);

                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);

                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);

                if (timerIcon.getVisibility() == View.VISIBLE){
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                else if (timerIcon.getVisibility() == View.GONE){
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                timerBackground.setVisibility(View.GONE);
                timerScroll.setVisibility(View.GONE);
                timerHeader.setVisibility(View.GONE);

                ampulOn = false;
                timerPanelOpen = false;
                volumePanelOpen = false;

                songResource = SongCatalog.solveSongs().get(position).getResource();

                editor.clear().apply();

                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", imageResId);
                editor.apply();

                playNewSong();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
            }

        }

        // Same steps as Study (Online), over solveOnlineSongs.
        if (categoryLabel.getText().toString().equals("Solve (Online)")){

            if (isOnline == false) {
                AlertDialog dialogNoNet = new AlertDialog.Builder(SongDetailActivity.this).create();
                dialogNoNet.setTitle("You're Offline");
                dialogNoNet.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                dialogNoNet.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only closes the dialog
                    }
                });

                dialogNoNet.show();
            }

            else if (isOnline){

                // Index 0 wraps to the last song of solveOnlineSongs.
                if (position <= 0) {
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", imageResId);
                    editor.apply();

                    position = SongCatalog.solveOnlineSongs().size()-1;
                    currentSongPath = SongCatalog.solveOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.solveOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.solveOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.solveOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.solveOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.solveOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    timerBackground.setVisibility(View.GONE);
                    timerScroll.setVisibility(View.GONE);
                    timerHeader.setVisibility(View.GONE);

                    ampulOn = false;
                    timerPanelOpen = false;
                    volumePanelOpen = false;

                    // Only the online key set written next survives this clear.
                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    playOnlineSong();
                    songEndedCode = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

                else{

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", imageResId);
                    editor.apply();

                    // Precondition: position is at most the size of solveOnlineSongs.
                    position--;

                    currentSongPath = SongCatalog.solveOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.solveOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.solveOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.solveOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.solveOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.solveOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    timerBackground.setVisibility(View.GONE);
                    timerScroll.setVisibility(View.GONE);
                    timerHeader.setVisibility(View.GONE);

                    ampulOn = false;
                    timerPanelOpen = false;
                    volumePanelOpen = false;

                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    playOnlineSong();
                    songEndedCode = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }
            }

        }

        // Same steps as Study (Online), over focusOnlineSongs.
        if (categoryLabel.getText().toString().equals("Focus (Online)")){

            if (isOnline == false) {
                AlertDialog dialogNoNet = new AlertDialog.Builder(SongDetailActivity.this).create();
                dialogNoNet.setTitle("You're Offline");
                dialogNoNet.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                dialogNoNet.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only closes the dialog
                    }
                });

                dialogNoNet.show();
            }

            else if (isOnline){

                // Index 0 wraps to the last song of focusOnlineSongs.
                if (position <= 0) {
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", imageResId);
                    editor.apply();

                    position = SongCatalog.focusOnlineSongs().size()-1;
                    currentSongPath = SongCatalog.focusOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.focusOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.focusOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.focusOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.focusOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.focusOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    timerBackground.setVisibility(View.GONE);
                    timerScroll.setVisibility(View.GONE);
                    timerHeader.setVisibility(View.GONE);

                    ampulOn = false;
                    timerPanelOpen = false;
                    volumePanelOpen = false;

                    // Only the online key set written next survives this clear.
                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    playOnlineSong();
                    songEndedCode = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

                else{

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", imageResId);
                    editor.apply();

                    // Precondition: position is at most the size of focusOnlineSongs.
                    position--;

                    currentSongPath = SongCatalog.focusOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.focusOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.focusOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.focusOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.focusOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.focusOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    timerBackground.setVisibility(View.GONE);
                    timerScroll.setVisibility(View.GONE);
                    timerHeader.setVisibility(View.GONE);

                    ampulOn = false;
                    timerPanelOpen = false;
                    volumePanelOpen = false;

                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    playOnlineSong();
                    songEndedCode = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }
            }

        }

        // Same steps as Study (Online), over meditateOnlineSongs. This is the last check, so it
        // also runs after any earlier block whose chosen song carries this label.
        if (categoryLabel.getText().toString().equals("Meditate (Online)")){

            if (isOnline == false) {
                AlertDialog dialogNoNet = new AlertDialog.Builder(SongDetailActivity.this).create();
                dialogNoNet.setTitle("You're Offline");
                dialogNoNet.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                dialogNoNet.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only closes the dialog
                    }
                });

                dialogNoNet.show();
            }

            else if (isOnline){

                // Index 0 wraps to the last song of meditateOnlineSongs.
                if (position <= 0) {
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", imageResId);
                    editor.apply();

                    position = SongCatalog.meditateOnlineSongs().size()-1;
                    currentSongPath = SongCatalog.meditateOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.meditateOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.meditateOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.meditateOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.meditateOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.meditateOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    timerBackground.setVisibility(View.GONE);
                    timerScroll.setVisibility(View.GONE);
                    timerHeader.setVisibility(View.GONE);

                    ampulOn = false;
                    timerPanelOpen = false;
                    volumePanelOpen = false;

                    // Only the online key set written next survives this clear.
                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    playOnlineSong();
                    songEndedCode = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

                else{

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", imageResId);
                    editor.apply();

                    // Precondition: position is at most the size of meditateOnlineSongs.
                    position--;

                    currentSongPath = SongCatalog.meditateOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.meditateOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.meditateOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.meditateOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.meditateOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.meditateOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    timerBackground.setVisibility(View.GONE);
                    timerScroll.setVisibility(View.GONE);
                    timerHeader.setVisibility(View.GONE);

                    ampulOn = false;
                    timerPanelOpen = false;
                    volumePanelOpen = false;

                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    playOnlineSong();
                    songEndedCode = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

            }

        }

    }

    public Intent seekBarIntent;
    public Intent alphaPlayIntent;
    public Intent forestVolumeIntent;
    public Intent alphaVolumeIntent;
    public Intent rainVolumeIntent;
    public Intent fireVolumeIntent;
    public Intent seaVolumeIntent;
    public NestedScrollView scrollView;
    public boolean oneHourRunning = false;
    public boolean seekreceiveregistered;
    public String imgURL;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Runs when an existing instance is brought back with a new intent. It plays the bottom_up
        // enter animation instead of the default one.
        overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
        // A song list's intent carries a song: the one detail screen is built again for it. The
        // mini image's intent carries none and only brings the screen forward.
        if (intent.hasExtra("title")) {
            setIntent(intent);
            recreate();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished. REORDER_TO_FRONT brings an
        // existing HomeActivity forward instead of creating a new one, and this screen stays in
        // the back stack.
        Intent intent = new Intent(SongDetailActivity.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Attaches one listener to each ambient sound bar. Each listener turns progress into a volume
     * and broadcasts it on that sound's own intent and extra key.
     */
    public final class SeekBarListenerSetup implements Runnable {

        @Override
        public void run() {
            rainVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // logarithmic volume curve
                    float volume = (float) (1 - (Math.log(101 - progress) / Math.log(101)));
                    rainVolumeIntent.putExtra("seekRainVolume", volume);
                    sendBroadcast(rainVolumeIntent);
                    Log.d("Constraints", "volume: " + volume);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            fireVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags by the user send a volume. Calls such as setProgress(0) or
                    // setProgress(100) move the bar without broadcasting, so the playing sound
                    // keeps its last volume. The same holds for the sea, thunder, forest and alpha
                    // bars below.
                    if (fromUser) {
                        float volume = (float) (1 - (Math.log(101 - progress) / Math.log(101)));
                        fireVolumeIntent.putExtra("seekFireVolume", volume);
                        sendBroadcast(fireVolumeIntent);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            seaVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        float volume = (float) (1 - (Math.log(101 - progress) / Math.log(101)));
                        seaVolumeIntent.putExtra("seekSeaVolume", volume);
                        sendBroadcast(seaVolumeIntent);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            thunderVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        float volume = (float) (1 - (Math.log(101 - progress) / Math.log(101)));
                        thunderVolumeIntent.putExtra("seekThunderVolume", volume);
                        sendBroadcast(thunderVolumeIntent);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            forestSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        float volume = (float) (1 - (Math.log(101 - progress) / Math.log(101)));
                        forestVolumeIntent.putExtra("seekForestVolume", volume);
                        sendBroadcast(forestVolumeIntent);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            alphaVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        float volume = (float) (1 - (Math.log(101 - progress) / Math.log(101)));
                        alphaVolumeIntent.putExtra("seekAlphaVolume", volume);
                        sendBroadcast(alphaVolumeIntent);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    public final class AlphaButtonTouchSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            alphaButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // DOWN shrinks the button to 0.75 and UP springs it back to 1. Returning true
                    // consumes the whole gesture, so no click listener on this button fires.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.buildAnimator(alphaButton, 0.75f, 0.75f, 200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                        // A tap while alpha is playing stops it. The bar is reset to 0 and
                        // boolAlphaPlaying is stored as false.
                        if (alphaPlaying) {
                            pauseAlphaSound();
                            alphaVolumeSeekBar.setProgress(0);
                            alphaPlaying = false;
                            SharedPreferences.Editor editor5 = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolAlphaPlaying");
                            editor5.putBoolean("boolAlphaPlaying", alphaPlaying);
                            editor5.apply();
                            // Both alpha buttons share one state, so both backgrounds are always
                            // changed together.
                            alphaButton.setBackgroundResource(R.drawable.alphawave_button_deselect);
                            alphaControlButton.setBackgroundResource(R.drawable.alphawave_button_deselect);

                            UiHelpers.buildAnimator(alphaButton, 1, 1, 200).setInterpolator(new OvershootInterpolator()).start();
                            return true;
                        }

                        if (alphaPlaying) {
                            return true;
                        }

                        // Starts the alpha track by broadcasting its raw resource id, then shows
                        // the bar at full. The bar is moved from code, so no volume is broadcast.
                        alphaPlayIntent.putExtra("alpha", R.raw.alpha);
                        sendBroadcast(alphaPlayIntent);
                        alphaPlaying = true;
                        SharedPreferences.Editor editor3 = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolAlphaPlaying");
                        editor3.putBoolean("boolAlphaPlaying", alphaPlaying);
                        editor3.apply();
                        alphaVolumeSeekBar.setVisibility(View.VISIBLE);
                        alphaVolumeSeekBar.setProgress(100);
                        alphaPlaying = true;
                        SharedPreferences.Editor editor4 = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolAlphaPlaying");
                        editor4.putBoolean("boolAlphaPlaying", alphaPlaying);
                        editor4.apply();
                        alphaButton.setBackgroundResource(R.drawable.alphawave_button_select);
                        alphaControlButton.setBackgroundResource(R.drawable.alphawave_button_select);

                        UiHelpers.buildAnimator(alphaButton, 1, 1, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    return true;
                }
            });

            alphaControlButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.buildAnimator(alphaControlButton, 0.75f, 0.75f, 200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                        if (alphaPlaying) {
                            pauseAlphaSound();
                            alphaVolumeSeekBar.setProgress(0);
                            alphaPlaying = false;
                            SharedPreferences.Editor editor5 = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolAlphaPlaying");
                            editor5.putBoolean("boolAlphaPlaying", alphaPlaying);
                            editor5.apply();
                            alphaControlButton.setBackgroundResource(R.drawable.alphawave_button_deselect);
                            alphaButton.setBackgroundResource(R.drawable.alphawave_button_deselect);

                            UiHelpers.buildAnimator(alphaControlButton, 1, 1, 200).setInterpolator(new OvershootInterpolator()).start();
                            return true;
                        }

                        if (alphaPlaying) {
                            return true;
                        }

                        // Starts the alpha track, then shows the alpha bar at full
                        // and stores boolAlphaPlaying as true.
                        alphaPlayIntent.putExtra("alpha", R.raw.alpha);
                        sendBroadcast(alphaPlayIntent);
                        alphaVolumeSeekBar.setVisibility(View.VISIBLE);
                        alphaVolumeSeekBar.setProgress(100);
                        alphaPlaying = true;
                        SharedPreferences.Editor editor4 = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolAlphaPlaying");
                        editor4.putBoolean("boolAlphaPlaying", alphaPlaying);
                        editor4.apply();
                        alphaControlButton.setBackgroundResource(R.drawable.alphawave_button_select);
                        alphaButton.setBackgroundResource(R.drawable.alphawave_button_select);

                        UiHelpers.buildAnimator(alphaControlButton, 1, 1, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This block clears seekreceiveregistered when its unregister succeeds. stopPlayback then
        // skips its own unregister block, and effectButtonsReceiver is unregistered only once, on
        // the line below.
        if (seekreceiveregistered) {
            try {
                unregisterReceiver(playbackStateReceiver);
                seekreceiveregistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. These four calls are not wrapped, so all four receivers must be registered
        // before the activity is destroyed.
        unregisterReceiver(nextSongReceiver);
        unregisterReceiver(previousSongReceiver);
        unregisterReceiver(effectButtonsReceiver);
        unregisterReceiver(bufferingReceiver);

        // A sleep timer ends with its screen, so it cannot pause the song of a later screen.
        for (CountDownTimer timer : new CountDownTimer[]{fiveMinuteTimer, tenMinuteTimer, thirtyMinuteTimer,
                fortyFiveMinuteTimer, oneHourTimer, twoHourTimer}) {
            if (timer != null) {
                timer.cancel();
            }
        }

        stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops the music service and records that music is no longer playing.
     */
    public final void stopPlayback() {
        if (seekreceiveregistered) {
            try {
                unregisterReceiver(playbackStateReceiver);
                unregisterReceiver(effectButtonsReceiver);
                seekreceiveregistered = false;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each step here is wrapped separately, so a failure to unregister or to stop the service
        // still leaves boolMusicPlaying written as false.
        try {
            stopService(musicServiceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        musicPlaying = false;
        SharedPreferences.Editor editor2 = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolMusicPlaying");
        editor2.putBoolean("boolMusicPlaying", musicPlaying);
        editor2.apply();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags send a seek position. Progress is read again from the bar and broadcast
        // as "seekpos".
        if (fromUser && seekBar != null) {
            progress = seekBar.getProgress();
            progressIntent.putExtra("seekpos", progress);
            sendBroadcast(progressIntent);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every touch goes to the gesture detector. Returning true consumes the event, so the
        // view's own click handling never sees it.
        gestureDetector.onTouchEvent(motionEvent);

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Headset button toggle. Pausing also pauses every ambient sound, while resuming starts
        // only the music. The key is consumed, and the new state is stored under boolMusicPlaying.
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            if (musicPlaying) {
                pauseMusic();
                pauseRainSound();
                pauseFireSound();
                pauseSeaSound();
                pauseThunderSound();
                pauseAlphaSound();
                pauseForestSound();
                UiHelpers.buildAnimator(cardView, 0.85f, 0.85f, 700).setInterpolator(new FastOutSlowInInterpolator()).start();
                playButton.setBackgroundResource(R.drawable.rounded_play_button);
                musicPlaying = false;
            } else if (musicPlaying) {
                return true;
            } else {
                playMusic();
                UiHelpers.buildAnimator(cardView, 1, 1, 700).setInterpolator(new FastOutSlowInInterpolator()).start();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                musicPlaying = true;
            }

            SharedPreferences.Editor editor11 = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolMusicPlaying");
            editor11.putBoolean("boolMusicPlaying", musicPlaying);
            editor11.apply();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    // Runs onStart's once-a-second preference check until onStop.
    public final Handler refreshHandler = new Handler();

    @Override
    public void onStart() {
        super.onStart();

        int delay = 1000; //milliseconds

        // The outer runnable reposts itself after each run until onStop, so the preference check
        // repeats every 1000 ms. The Handler runs on the main thread, so runOnUiThread runs the
        // inner block at once.
        refreshHandler.postDelayed(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // One disk cache strategy is shared by every image load below.
                        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;

                        SharedPreferences sharedPreferences = SongDetailActivity.this.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                        songTitle = sharedPreferences.getString("songTitlePref", "Title");
                        songArtist = sharedPreferences.getString("songArtistPref", "Artist");
                        songCategory = sharedPreferences.getString("songCategoryPref", "Category");
                        songFact = sharedPreferences.getString("songFactPref", "Fact");
                        position = sharedPreferences.getInt("positionPref", 0);
                        imageResId = sharedPreferences.getInt("imgURLPref", R.drawable.gecislibeyazsaydam);
                        onlineImageUrl = sharedPreferences.getString("imgURLOnlinePref", "imgURLOnlinePref");
                        Boolean bilgiDegis = sharedPreferences.getBoolean("bilgiDegis", false);

                        // bilgiDegis is the change signal. The screen is updated only while it is
                        // true, and it is reset to false below, so each change is applied once and
                        // not on every tick.
                        if (bilgiDegis) {
                            categoryLabel.setText(songCategory);
                            factText.setText(songFact);

                            // Labels ending in "(Online)" load onlineImageUrl, a URL string. The
                            // plain labels load imageResId, a drawable resource id that
                            // defaults to gecislibeyazsaydam. "Meditate" appears only in the
                            // online list and "Binaural" only in the plain one. A label in neither
                            // list loads no image, but the title, artist and flag reset below
                            // still happen.
                            if (UiHelpers.hasText(categoryLabel, "Learn (Online)") || UiHelpers.hasText(categoryLabel, "Solve (Online)") || UiHelpers.hasText(categoryLabel, "Focus (Online)") || UiHelpers.hasText(categoryLabel, "Memorize (Online)") || UiHelpers.hasText(categoryLabel, "Read (Online)") || UiHelpers.hasText(categoryLabel, "Study (Online)") || UiHelpers.hasText(categoryLabel, "Meditate (Online)")) {
                                Glide.with(getApplicationContext()).load(onlineImageUrl).skipMemoryCache(true).diskCacheStrategy(diskCacheStrategy)
                                        .placeholder(R.drawable.grikaresarkiekrani)
                                        .into(topImage);

                                Glide.with(getApplicationContext()).load(onlineImageUrl).skipMemoryCache(true).diskCacheStrategy(diskCacheStrategy)
                                        .placeholder(R.drawable.grikaresarkiekrani).into(bottomImage);
                            } else if (UiHelpers.hasText(categoryLabel, "Learn") || UiHelpers.hasText(categoryLabel, "Solve") || UiHelpers.hasText(categoryLabel, "Focus") || UiHelpers.hasText(categoryLabel, "Memorize") || UiHelpers.hasText(categoryLabel, "Read") || UiHelpers.hasText(categoryLabel, "Study") || UiHelpers.hasText(categoryLabel, "Binaural")) {

                                Glide.with(getApplicationContext()).load(imageResId).skipMemoryCache(true).diskCacheStrategy(diskCacheStrategy)
                                        .placeholder(R.drawable.grikaresarkiekrani)
                                        .into(topImage);

                                RequestBuilder<Drawable> bottomImageRequest = Glide.with(getApplicationContext())
                                        .load(imageResId).skipMemoryCache(true).diskCacheStrategy(diskCacheStrategy);
                                DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
                                // Only the bottom image gets a 100 ms transition. The false
                                // argument turns off Glide's cross-fade between the placeholder
                                // and the loaded image.
                                transitionOptions.crossFade(new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(false));
                                bottomImageRequest.transition(transitionOptions);
                                bottomImageRequest.placeholder(R.drawable.kopkoyugrikare).into(bottomImage);
                            }

                            titleText.setText(songTitle);
                            artistText.setText(songArtist);

                            SharedPreferences.Editor editor2 = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "bilgiDegis");
                            editor2.putBoolean("bilgiDegis", false);
                            editor2.apply();
                        }
                    }
                });
                refreshHandler.postDelayed(this, delay);
            }
        }, delay);
    }

    public boolean fortyFiveMinuteRunning = false;
    public boolean twoHourRunning = false;

    /**
     * Binds the two sea buttons. seaButton and seaControlButton must be set before run() is
     * called, or it throws NullPointerException. The seek bar and the other fields are read only
     * when a touch arrives. Calling run() again replaces these listeners rather than adding more.
     */
    public final class SeaTouchBinder implements Runnable {

        // Set touch listener to buttons. Stops and starts playing the sound.
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void run() {
            // Both listeners of the pair use the one seaPlaying flag, so a release on either
            // button toggles the same sound.
            seaButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press shrinks the button to 75% over 200 ms with an overshoot. The toggle
                    // waits for ACTION_UP, so a press alone changes nothing. Only these two exact
                    // action codes are compared, so other actions such as ACTION_MOVE fall through
                    // and do nothing.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.buildAnimator(seaButton, 0.75f,0.75f, 200).setInterpolator(new OvershootInterpolator()).start();

                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // When stopping, the bar goes to 0 but stays visible. The start branch
                        // below makes it visible and sets it to 100.
                        if (seaPlaying) {
                            pauseSeaSound();
                            // The flag is changed only after setProgress, so anything that reacts
                            // to the progress change still sees the old playing state.
                            seaVolumeSeekBar.setProgress(0);
                            seaPlaying = false;

                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background, so the touch handler does not block on I/O.
                            SharedPreferences.Editor editor = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolSeaPlaying");
                            editor.putBoolean("boolSeaPlaying", seaPlaying);
                            editor.apply();

                            seaButton.setBackgroundResource(R.drawable.seawave_button_deselect);
                            // The partner button is repainted as well, so both buttons show the
                            // same state.
                            seaControlButton.setBackgroundResource(R.drawable.seawave_button_deselect);
                            UiHelpers.buildAnimator(seaButton, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }

                        else if (!seaPlaying) {
                            // The sound starts before the bar is shown and set to 100. This
                            // mirrors the stop branch, where the sound is paused before the bar
                            // drops to 0.
                            playSea(SongDetailActivity.this);
                            seaVolumeSeekBar.setVisibility(View.VISIBLE);
                            seaVolumeSeekBar.setProgress(100);

                            seaPlaying = true;

                            SharedPreferences.Editor editor = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolSeaPlaying");
                            editor.putBoolean("boolSeaPlaying", seaPlaying);
                            editor.apply();

                            seaButton.setBackgroundResource(R.drawable.seawave_button_select);
                            seaControlButton.setBackgroundResource(R.drawable.seawave_button_select);
                            UiHelpers.buildAnimator(seaButton, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    // Returning true consumes every event, including ACTION_DOWN, and that keeps
                    // the later ACTION_UP coming to this listener. Because the event is consumed,
                    // the view's own touch-driven click handling does not run.
                    return true;
                }
            });
            // This is the same toggle as seaButton with the two buttons' roles swapped. Only
            // which button is animated differs.
            seaControlButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.buildAnimator(seaControlButton, 0.75f,0.75f, 200).setInterpolator(new OvershootInterpolator()).start();
                    }

                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (seaPlaying) {
                            pauseSeaSound();
                            seaVolumeSeekBar.setProgress(0);
                            seaPlaying = false;

                            SharedPreferences.Editor editor = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolSeaPlaying");
                            editor.putBoolean("boolSeaPlaying", seaPlaying);
                            editor.apply();

                            seaControlButton.setBackgroundResource(R.drawable.seawave_button_deselect);
                            seaButton.setBackgroundResource(R.drawable.seawave_button_deselect);
                            UiHelpers.buildAnimator(seaControlButton, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                        else if (!seaPlaying) {
                            playSea(SongDetailActivity.this);
                            seaVolumeSeekBar.setVisibility(View.VISIBLE);
                            seaVolumeSeekBar.setProgress(100);
                            seaPlaying = true;

                            SharedPreferences.Editor editor = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolSeaPlaying");
                            editor.putBoolean("boolSeaPlaying", seaPlaying);
                            editor.apply();

                            seaControlButton.setBackgroundResource(R.drawable.seawave_button_select);
                            seaButton.setBackgroundResource(R.drawable.seawave_button_select);
                            UiHelpers.buildAnimator(seaControlButton, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Binds thunderButton and thunderControlButton the same way as the sea pair. It uses the
     * thunderPlaying flag, thunderVolumeSeekBar and the "boolThunderPlaying" preference key. Both
     * buttons must be set before run() is called.
     */
    public final class ThunderTouchBinder implements Runnable {

        // Set touch listener to buttons. Stops and starts playing the sound.
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            thunderButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.buildAnimator(thunderButton, 0.75f,0.75f, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (thunderPlaying) {
                            pauseThunderSound();
                            thunderVolumeSeekBar.setProgress(0);
                            thunderPlaying = false;

                            SharedPreferences.Editor editor = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolThunderPlaying");
                            editor.putBoolean("boolThunderPlaying", thunderPlaying);
                            editor.apply();

                            thunderButton.setBackgroundResource(R.drawable.thunder_button_deselect);
                            thunderControlButton.setBackgroundResource(R.drawable.thunder_button_deselect);
                            UiHelpers.buildAnimator(thunderButton, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                        else if (!thunderPlaying) {
                            playThunder(SongDetailActivity.this);
                            thunderVolumeSeekBar.setVisibility(View.VISIBLE);
                            thunderVolumeSeekBar.setProgress(100);
                            thunderPlaying = true;

                            SharedPreferences.Editor editor = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolThunderPlaying");
                            editor.putBoolean("boolThunderPlaying", thunderPlaying);
                            editor.apply();

                            thunderButton.setBackgroundResource(R.drawable.thunder_button_select);
                            thunderControlButton.setBackgroundResource(R.drawable.thunder_button_select);
                            UiHelpers.buildAnimator(thunderButton, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    return true;
                }
            });
            thunderControlButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.buildAnimator(thunderControlButton, 0.75f,0.75f, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (thunderPlaying) {
                            pauseThunderSound();
                            thunderVolumeSeekBar.setProgress(0);
                            thunderPlaying = false;

                            SharedPreferences.Editor editor = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolThunderPlaying");
                            editor.putBoolean("boolThunderPlaying", thunderPlaying);
                            editor.apply();

                            thunderControlButton.setBackgroundResource(R.drawable.thunder_button_deselect);
                            thunderButton.setBackgroundResource(R.drawable.thunder_button_deselect);
                            UiHelpers.buildAnimator(thunderControlButton, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                        else if (!thunderPlaying) {
                            playThunder(SongDetailActivity.this);
                            thunderVolumeSeekBar.setVisibility(View.VISIBLE);
                            thunderVolumeSeekBar.setProgress(100);
                            thunderPlaying = true;

                            SharedPreferences.Editor editor = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolThunderPlaying");
                            editor.putBoolean("boolThunderPlaying", thunderPlaying);
                            editor.apply();

                            thunderControlButton.setBackgroundResource(R.drawable.thunder_button_select);
                            thunderButton.setBackgroundResource(R.drawable.thunder_button_select);
                            UiHelpers.buildAnimator(thunderControlButton, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Binds forestButton and forestControlButton the same way as the sea pair. It uses forestPlaying,
     * forestSeekBar and the "boolForestPlaying" key. Both buttons must be set before run() is
     * called.
     */
    public final class ForestTouchBinder implements Runnable {

        // Set touch listener to buttons. Stops and starts playing the sound.
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            forestButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.buildAnimator(forestButton, 0.75f,0.75f, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (forestPlaying) {
                            pauseForestSound();
                            forestSeekBar.setProgress(0);
                            forestPlaying = false;

                            SharedPreferences.Editor editor = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolForestPlaying");
                            editor.putBoolean("boolForestPlaying", forestPlaying);
                            editor.apply();

                            forestButton.setBackgroundResource(R.drawable.tree_button_deselect);
                            forestControlButton.setBackgroundResource(R.drawable.tree_button_deselect);
                            UiHelpers.buildAnimator(forestButton, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                        else if (!forestPlaying) {
                            playForest(SongDetailActivity.this);
                            forestSeekBar.setVisibility(View.VISIBLE);
                            forestSeekBar.setProgress(100);
                            forestPlaying = true;

                            SharedPreferences.Editor editor = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolForestPlaying");
                            editor.putBoolean("boolForestPlaying", forestPlaying);
                            editor.apply();

                            forestButton.setBackgroundResource(R.drawable.tree_button_select);
                            forestControlButton.setBackgroundResource(R.drawable.tree_button_select);
                            UiHelpers.buildAnimator(forestButton, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    return true;
                }
            });
            forestControlButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.buildAnimator(forestControlButton, 0.75f,0.75f, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (forestPlaying) {
                            pauseForestSound();
                            forestSeekBar.setProgress(0);
                            forestPlaying = false;

                            SharedPreferences.Editor editor = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolForestPlaying");
                            editor.putBoolean("boolForestPlaying", forestPlaying);
                            editor.apply();

                            forestControlButton.setBackgroundResource(R.drawable.tree_button_deselect);
                            forestButton.setBackgroundResource(R.drawable.tree_button_deselect);
                            UiHelpers.buildAnimator(forestControlButton, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                        else if (!forestPlaying) {
                            playForest(SongDetailActivity.this);
                            forestSeekBar.setVisibility(View.VISIBLE);
                            forestSeekBar.setProgress(100);
                            forestPlaying = true;

                            SharedPreferences.Editor editor = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolForestPlaying");
                            editor.putBoolean("boolForestPlaying", forestPlaying);
                            editor.apply();

                            forestControlButton.setBackgroundResource(R.drawable.tree_button_select);
                            forestButton.setBackgroundResource(R.drawable.tree_button_select);
                            UiHelpers.buildAnimator(forestControlButton, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    return true;
                }
            });
        }
    }

    public boolean thirtyMinuteRunning = false;

    /**
     * Elapsed-real-time stamp in milliseconds, shared by the previous and next buttons for their
     * 1000 ms debounce and by the play button for its 300 ms one. The initial 0 lets the first tap
     * through.
     */
    public long lastClickTime = 0;
    public NestedScrollView nestedScrollView;

    // Auxiliary class for creating Rain button animation and its functionality
    public final class RainTouchSetup implements Runnable {
        /**
         * Each of these Runnables only attaches listeners when run. The button, seek bar and label
         * fields must already be assigned by then, or the calls throw NullPointerException.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {

            // rainButton and rainControlButton both toggle the same rainPlaying flag and repaint each
            // other's background, so they always show the same state. A change to one listener
            // must be made in the other as well.
            rainButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true below consumes the whole gesture, so press and release are
                    // handled here and no click listener on this button runs.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Pressing shrinks the button to 75%. The release branch animates it back
                        // to 1 after toggling.
                        rainButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {

                        // Check rain playing
                        if (rainPlaying) {
                            // rain is playing
                            // Turning it off
                            pauseRainSound();
                            // Stopping resets the seek bar to 0 but leaves it visible. Starting
                            // sets it to 100 and makes it visible.
                            rainVolumeSeekBar.setProgress(0);
                            rainPlaying = false;

                            // The preference file "MY_PREFS_NAME" and the key "boolRainPlaying"
                            // must match, character for character, wherever this state is read
                            // back. apply() updates memory at once and writes to disk in the
                            // background.
                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolRainPlaying", rainPlaying);
                            editor.apply();

                            // Set both rain buttons to deselected color
                            rainButton.setBackgroundResource(R.drawable.rain_button_deselect);
                            rainControlButton.setBackgroundResource(R.drawable.rain_button_deselect);

                        } else {
                            // rain is not playing, Turning it on
                            if (rainPlaying) {
                                // Do nothing
                                return true;
                            }
                            rainVolumeSeekBar.setVisibility(View.VISIBLE);
                            rainVolumeSeekBar.setProgress(100);
                            playRain(SongDetailActivity.this);
                            rainPlaying = true;

                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolRainPlaying", rainPlaying);
                            editor.apply();

                            // Set Rain buttons to selected color
                            rainButton.setBackgroundResource(R.drawable.rain_button_select);
                            rainControlButton.setBackgroundResource(R.drawable.rain_button_select);
                        }
                        rainButton.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

                    }
                    // Returning true keeps ACTION_UP coming to this listener. Returning false on
                    // ACTION_DOWN would stop later events from reaching it.
                    return true;
                }
            });

            // Mirror of the rainButton listener. Here playRain() is called before the seek bar is
            // shown and set to 100, while the rainButton listener sets the seek bar first.
            rainControlButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        rainControlButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {

                        // Check rain playing
                        if (rainPlaying) {
                            // rain is playing
                            // Turning it off
                            pauseRainSound();
                            rainVolumeSeekBar.setProgress(0);
                            rainPlaying = false;

                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolRainPlaying", rainPlaying);
                            editor.apply();

                            // Set both rain buttons to deselected color
                            rainControlButton.setBackgroundResource(R.drawable.rain_button_deselect);
                            rainButton.setBackgroundResource(R.drawable.rain_button_deselect);

                        } else {
                            // rain is not playing, Turning it on
                            if (rainPlaying) {
                                // Do nothing
                                return true;
                            }
                            playRain(SongDetailActivity.this);
                            rainVolumeSeekBar.setVisibility(View.VISIBLE);
                            rainVolumeSeekBar.setProgress(100);
                            rainPlaying = true;

                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolRainPlaying", rainPlaying);
                            editor.apply();

                            // Set Rain buttons to selected color
                            rainControlButton.setBackgroundResource(R.drawable.rain_button_select);
                            rainButton.setBackgroundResource(R.drawable.rain_button_select);
                        }
                        rainControlButton.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

                    }
                    return true;
                }
            });
        }

    }

    // Auxiliary class for creating Next/Done Button animation and its functionality
    public final class NextButtonTask implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            nextButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 0.75f scales the image down by 25%
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        nextButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Animate to original state
                        nextButton.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

                        // lastClickTime is shared with the previous button, so a tap on either button
                        // blocks both for 1000 ms. For example, previous released at 5000 ms and next
                        // at 5600 ms gives 600 < 1000, so the next tap is ignored. The scale-back
                        // animation above runs first, so even an ignored tap returns the button to
                        // full size.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return true;
                        }
                        // This is stamped before the category is checked, so a tap whose label
                        // matches neither list still starts a new 1000 ms window.
                        lastClickTime = SystemClock.elapsedRealtime();

                        String category = categoryLabel.getText().toString();
                        // The match is on the exact label text. "Binaural" appears only in this
                        // offline list and "Meditate (Online)" only in the online list. Any other
                        // label, or a case difference, makes the tap do nothing.
                        if (category.equals("Study") || category.equals("Read") || category.equals("Memorize") || category.equals("Focus") || category.equals("Learn") || category.equals("Solve") || category.equals("Binaural")) {
                            nextSong();
                        } else if (category.equals("Study (Online)") || category.equals("Read (Online)") || category.equals("Memorize (Online)") || category.equals("Focus (Online)") || category.equals("Learn (Online)") || category.equals("Solve (Online)") || category.equals("Meditate (Online)")) {
                            // updateNetworkStatus() runs on every tap before isOnline is read, so
                            // the check does not depend on an earlier tap.
                            updateNetworkStatus();
                            if (isOnline) {
                                nextSong();
                            } else {
                                AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
                                alertDialog.setTitle("You're Offline");
                                alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                                // The listener does nothing, so OK only closes the dialog and no
                                // retry happens.
                                alertDialog.setButton("OK", (dialog, which) -> {
                                });
                                alertDialog.show();
                            }
                        }

                    }
                    return true;
                }
            });
        }
    }

    // Auxiliary class for creating Previous Button animation and its functionality
    public final class PreviousButtonTouchSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            previousButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 0.75f scales the image down by 25%
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        previousButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Animate to original state
                        previousButton.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                        // This uses the same lastClickTime as the next button, so a previous tap
                        // within 1000 ms of a next tap is ignored, and the reverse.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return true;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        String category = categoryLabel.getText().toString();
                        // These label lists must stay the same as the ones in NextButtonTask, or
                        // previous and next will disagree on which categories need a connection.
                        if (category.equals("Study") || category.equals("Read") || category.equals("Memorize") || category.equals("Focus") || category.equals("Learn") || category.equals("Solve") || category.equals("Binaural")) {
                            playPreviousSong();
                        } else if (category.equals("Study (Online)") || category.equals("Read (Online)") || category.equals("Memorize (Online)") || category.equals("Focus (Online)") || category.equals("Learn (Online)") || category.equals("Solve (Online)") || category.equals("Meditate (Online)")) {
                            updateNetworkStatus();
                            if (isOnline) {
                                playPreviousSong();
                            } else {
                                AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
                                alertDialog.setTitle("You're Offline");
                                alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                                alertDialog.setButton("OK", (dialog, which) -> {
                                });
                                alertDialog.show();
                            }
                        }
                    }
                    return true;
                }
            });
        }
    }

    // Auxiliary class for creating Repeat Button animation and its functionality
    public final class RepeatTouchSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            repeatButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 0.75f scales the image down by 25%
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        repeatButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The flag toggles on every release. The else-if always covers the
                        // remaining case, so every release both flips the state and scales the
                        // button back.
                        if (!repeatEnabled) {
                            repeatEnabled = true;

                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            // The key is spelled "boolIsRepating". Anything that reads the repeat
                            // state must use this exact string.
                            editor.putBoolean("boolIsRepating", repeatEnabled);
                            editor.apply();

                            // Set repeat button's background to selected color
                            repeatButton.setBackgroundResource(R.drawable.repeat2);
                            repeatButton.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

                        } else if (repeatEnabled) {
                            repeatEnabled = false;

                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolIsRepating", repeatEnabled);
                            editor.apply();

                            //Set repeat button's background to deselected color
                            repeatButton.setBackgroundResource(R.drawable.repeat1);
                            repeatButton.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    return true;
                }
            });
        }
    }

    // Auxiliary class for creating Fire button animation and its functionality
    public final class FireTouchSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // fireButton and fireControlButton toggle the same firePlaying flag, so either one stops
            // a sound started by the other.
            fireButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        fireButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {

                        // Check fire playing.
                        if (firePlaying) {
                            // fire is playing
                            // Turning it off.
                            pauseFireSound();
                            fireVolumeSeekBar.setProgress(0);
                            firePlaying = false;

                            // This key must match wherever the fire state is read back. apply()
                            // writes asynchronously, so the value is visible in memory right away.
                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolFirePlaying", firePlaying);
                            editor.apply();

                            // Set Both fire buttons to deselected color
                            fireButton.setBackgroundResource(R.drawable.fire_button_deselect);
                            fireControlButton.setBackgroundResource(R.drawable.fire_button_deselect);

                        } else {
                            // fire is not playing
                            // Turning it on.
                            if (firePlaying) {
                                // Do nothing.
                                return true;
                            }
                            playFire(SongDetailActivity.this);
                            fireVolumeSeekBar.setVisibility(View.VISIBLE);
                            fireVolumeSeekBar.setProgress(100);
                            firePlaying = true;

                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolFirePlaying", firePlaying);
                            editor.apply();

                            // Set fire buttons to selected color
                            fireButton.setBackgroundResource(R.drawable.fire_button_select);
                            fireControlButton.setBackgroundResource(R.drawable.fire_button_select);
                        }
                        fireButton.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

                    }
                    return true;
                }
            });

            // Mirror of the fireButton listener. Both share firePlaying and keep both backgrounds
            // in sync.
            fireControlButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        fireControlButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {

                        // Check fire playing.
                        if (firePlaying) {
                            // fire is playing
                            // Turning it off.
                            pauseFireSound();
                            fireVolumeSeekBar.setProgress(0);
                            firePlaying = false;

                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolFirePlaying", firePlaying);
                            editor.apply();

                            // Set Both fire buttons to deselected color
                            fireControlButton.setBackgroundResource(R.drawable.fire_button_deselect);
                            fireButton.setBackgroundResource(R.drawable.fire_button_deselect);

                        } else {
                            // fire is not playing
                            // Turning it on.
                            if (firePlaying) {
                                // Do nothing.
                                return true;
                            }
                            playFire(SongDetailActivity.this);
                            fireVolumeSeekBar.setVisibility(View.VISIBLE);
                            fireVolumeSeekBar.setProgress(100);
                            firePlaying = true;

                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolFirePlaying", firePlaying);
                            editor.apply();

                            // Set Both fire buttons to selected color
                            fireControlButton.setBackgroundResource(R.drawable.fire_button_select);
                            fireButton.setBackgroundResource(R.drawable.fire_button_select);
                        }
                        fireControlButton.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

                    }
                    return true;
                }
            });
        }
    }

    // Sleep timer presets: each button cancels any running preset, highlights itself and starts a
    // countdown that stops playback when it finishes.
    public String primaryText;
    public String secondaryText;
    public TextView firstLabel;
    public TextView secondLabel;
    public TextView thirdLabel;
    public TextView fourthLabel;
    public Intent firstIntent;
    public Intent secondIntent;
    public Intent thirdIntent;
    /**
     * Each preset pairs a timer with a running flag. The flag decides whether cancel() is called,
     * so a preset whose timer was never created, or has already finished, is skipped rather than
     * dereferenced.
     */
    public CountDownTimer fiveMinuteTimer;
    public CountDownTimer tenMinuteTimer;
    public CountDownTimer thirtyMinuteTimer;
    public CountDownTimer fortyFiveMinuteTimer;
    public CountDownTimer oneHourTimer;
    public CountDownTimer twoHourTimer;
    
    /**
     * Installs the two-hour preset's click handler when run. Running it does not start a timer,
     * and it must run after twoHourButton and the other views it touches are assigned, or the
     * click handler would meet null fields.
     */
    public final class TwoHourTimerStarter implements Runnable {
        @Override
        public void run() {
            twoHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first running flag found is cancelled. This relies on at most one
                    // preset running at a time, which the rest of the handler keeps by resetting
                    // every other button.
                    if (fiveMinuteRunning) {
                        // Cancelling keeps the old timer's onFinish from running, so it cannot
                        // pause playback later. It must happen before the field below is
                        // overwritten, because the old reference is lost after that.
                        fiveMinuteTimer.cancel();
                        fiveMinuteRunning = false;
                    } else if (tenMinuteRunning) {
                        tenMinuteTimer.cancel();
                        tenMinuteRunning = false;
                    } else if (thirtyMinuteRunning) {
                        thirtyMinuteTimer.cancel();
                        thirtyMinuteRunning = false;
                    } else if (fortyFiveMinuteRunning) {
                        fortyFiveMinuteTimer.cancel();
                        fortyFiveMinuteRunning = false;
                    } else if (oneHourRunning) {
                        oneHourTimer.cancel();
                        oneHourRunning = false;
                    }
                    // The countdown text stays hidden until the new timer's first tick shows it
                    // again.
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    // A cancelled timer never reaches onFinish, so its button is not reset there.
                    // This block restores the other presets to the unselected look instead.
                    fiveMinuteButton.setClickable(true);
                    fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fiveMinuteButton.setTextColor(Color.BLACK);
                    tenMinuteButton.setClickable(true);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenMinuteButton.setTextColor(Color.BLACK);
                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);
                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);
                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);
                    // The active preset is made unclickable, so pressing it again cannot start a
                    // second overlapping timer. onFinish makes it clickable again.
                    twoHourButton.setClickable(false);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    twoHourButton.setTextColor(Color.WHITE);
                    // The cancel control is shown only while a preset runs, and onFinish hides it
                    // again.
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // Runs for 7,200,000 ms (2 h) with one tick per second.
                    twoHourTimer = new CountDownTimer(7200000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Splits the remaining time into h:mm:ss by taking away the larger
                            // units. For example, 5,025,000 ms gives 1 h, then 83 − 60 = 23 min,
                            // then 5025 − 83·60 = 45 s, shown as "1:23:45".
                            String hms = String.format("%01d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // The running flag is set from the tick rather than at start(), so it
                            // reads true only once the first tick has been delivered.
                            twoHourRunning = true;
                        }

                        @Override
                        public void onFinish() {
                            // Finishing the countdown returns this preset to its unselected,
                            // clickable state before playback is paused.
                            twoHourButton.setClickable(true);
                            twoHourRunning = false;
                            twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            twoHourButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            // The card shrinks to 85% over 700 ms, the same size change used for
                            // the paused state in every preset.
                            cardView.animate().scaleX(.85f).scaleY(.85f).setDuration(700L)
                                    .setInterpolator(new FastOutSlowInInterpolator())
                                    .start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            // Playback stops only here, when the countdown runs out. Cancelling
                            // the preset leaves the music playing.
                            pauseMusic();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerPanelOpen) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Installs the one-hour preset's click handler. It follows the same steps as the two-hour one:
     * cancel, reset the other buttons, then start.
     */
    public final class OneHourTimerStarter implements Runnable {
        @Override
        public void run() {
            oneHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chain checks every preset except this one, because this button is
                    // unclickable while its own timer runs.
                    if (fiveMinuteRunning) {
                        fiveMinuteTimer.cancel();
                        fiveMinuteRunning = false;
                    } else if (tenMinuteRunning) {
                        tenMinuteTimer.cancel();
                        tenMinuteRunning = false;
                    } else if (thirtyMinuteRunning) {
                        thirtyMinuteTimer.cancel();
                        thirtyMinuteRunning = false;
                    } else if (fortyFiveMinuteRunning) {
                        fortyFiveMinuteTimer.cancel();
                        fortyFiveMinuteRunning = false;
                    } else if (twoHourRunning) {
                        twoHourTimer.cancel();
                        twoHourRunning = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    fiveMinuteButton.setClickable(true);
                    fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fiveMinuteButton.setTextColor(Color.BLACK);
                    tenMinuteButton.setClickable(true);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenMinuteButton.setTextColor(Color.BLACK);
                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);
                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);
                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);
                    oneHourButton.setClickable(false);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    oneHourButton.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // 3,600,000 ms is 1 h, ticking once per second.
                    oneHourTimer = new CountDownTimer(3600000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The hours are taken out of the minutes, so only mm:ss is shown. For
                            // example, 1,530,000 ms gives 25 min and 1530 − 1500 = 30 s, shown as
                            // "25:30".
                            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // The running flag is set on the tick, as in the other presets.
                            oneHourRunning = true;
                        }

                        @Override
                        public void onFinish() {
                            oneHourButton.setClickable(true);
                            oneHourRunning = false;
                            oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            oneHourButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            cardView.animate().scaleX(.85f).scaleY(.85f).setDuration(700L)
                                    .setInterpolator(new FastOutSlowInInterpolator())
                                    .start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            pauseMusic();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerPanelOpen) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Installs the forty-five-minute preset's click handler. The ordering rules are the same as
     * for the other presets.
     */
    public final class FortyFiveMinuteTimerStarter implements Runnable {
        @Override
        public void run() {
            fortyFiveMinuteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A running timer must be cancelled before the field for this preset is
                    // reassigned below.
                    if (fiveMinuteRunning) {
                        fiveMinuteTimer.cancel();
                        fiveMinuteRunning = false;
                    } else if (tenMinuteRunning) {
                        tenMinuteTimer.cancel();
                        tenMinuteRunning = false;
                    } else if (thirtyMinuteRunning) {
                        thirtyMinuteTimer.cancel();
                        thirtyMinuteRunning = false;
                    } else if (oneHourRunning) {
                        oneHourTimer.cancel();
                        oneHourRunning = false;
                    } else if (twoHourRunning) {
                        twoHourTimer.cancel();
                        twoHourRunning = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    fiveMinuteButton.setClickable(true);
                    fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fiveMinuteButton.setTextColor(Color.BLACK);
                    tenMinuteButton.setClickable(true);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenMinuteButton.setTextColor(Color.BLACK);
                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);
                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);
                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);
                    fortyFiveMinuteButton.setClickable(false);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    fortyFiveMinuteButton.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // 2,700,000 ms is 45 min, ticking once per second.
                    fortyFiveMinuteTimer = new CountDownTimer(2700000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The maximum here is 2,700,000 ms, which shows as "45:00" with zero
                            // hours removed. For example, 125,000 ms shows as "02:05".
                            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            fortyFiveMinuteRunning = true;
                        }

                        @Override
                        public void onFinish() {
                            fortyFiveMinuteButton.setClickable(true);
                            fortyFiveMinuteRunning = false;
                            fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            fortyFiveMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            cardView.animate().scaleX(.85f).scaleY(.85f).setDuration(700L)
                                    .setInterpolator(new FastOutSlowInInterpolator())
                                    .start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            pauseMusic();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerPanelOpen) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Installs the thirty-minute preset's click handler. The ordering rules are the same as for
     * the other presets.
     */
    public final class ThirtyMinuteTimerStarter implements Runnable {
        @Override
        public void run() {
            thirtyMinuteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling stops the previous timer's ticks and its onFinish, so the text
                    // and pause below belong only to the new thirty-minute countdown.
                    if (fiveMinuteRunning) {
                        fiveMinuteTimer.cancel();
                        fiveMinuteRunning = false;
                    } else if (tenMinuteRunning) {
                        tenMinuteTimer.cancel();
                        tenMinuteRunning = false;
                    } else if (fortyFiveMinuteRunning) {
                        fortyFiveMinuteTimer.cancel();
                        fortyFiveMinuteRunning = false;
                    } else if (oneHourRunning) {
                        oneHourTimer.cancel();
                        oneHourRunning = false;
                    } else if (twoHourRunning) {
                        twoHourTimer.cancel();
                        twoHourRunning = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    fiveMinuteButton.setClickable(true);
                    fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fiveMinuteButton.setTextColor(Color.BLACK);
                    tenMinuteButton.setClickable(true);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenMinuteButton.setTextColor(Color.BLACK);
                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);
                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);
                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);
                    thirtyMinuteButton.setClickable(false);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    thirtyMinuteButton.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // 1,800,000 ms is 30 min, ticking once per second.
                    thirtyMinuteTimer = new CountDownTimer(1800000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Shown as mm:ss. For example, 1,799,000 ms gives 29 min and 1799 −
                            // 1740 = 59 s, shown as "29:59".
                            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            thirtyMinuteRunning = true;
                        }

                        @Override
                        public void onFinish() {
                            thirtyMinuteButton.setClickable(true);
                            thirtyMinuteRunning = false;
                            thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            thirtyMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            cardView.animate().scaleX(.85f).scaleY(.85f).setDuration(700L)
                                    .setInterpolator(new FastOutSlowInInterpolator())
                                    .start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            // As in every preset, the music pauses only when the countdown
                            // completes and not when it is cancelled.
                            pauseMusic();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerPanelOpen) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * At most one countdown runs at a time: each running flag marks its timer, and the preset,
     * cancel and finish paths all assume only one flag is true. Flag-to-timer pairs:
     * fiveMinuteRunning/fiveMinuteTimer (fiveMinuteButton, 5 min), tenMinuteRunning/tenMinuteTimer
     * (tenMinuteButton, 10 min), thirtyMinuteRunning/thirtyMinuteTimer (thirtyMinuteButton),
     * fortyFiveMinuteRunning/fortyFiveMinuteTimer, oneHourRunning/oneHourTimer (oneHourButton),
     * twoHourRunning/twoHourTimer (twoHourButton).
     */
    public boolean fiveMinuteRunning = false;
    public ImageView timerBackground;
    public TextView timerHeader;

    /**
     * When run, binds the ten-minute preset button.
     */
    public final class TenMinuteTimerStarter implements Runnable {
        @Override
        public void run() {
            tenMinuteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // This else-if chain stops only the first timer whose flag is set, so it
                    // depends on the one-timer rule. This button's own flag isn't checked here
                    // because the button is unclickable while its countdown runs.
                    if (fiveMinuteRunning) {
                        fiveMinuteTimer.cancel();
                        fiveMinuteRunning = false;
                    } else if (thirtyMinuteRunning) {
                        thirtyMinuteTimer.cancel();
                        thirtyMinuteRunning = false;
                    } else if (fortyFiveMinuteRunning) {
                        fortyFiveMinuteTimer.cancel();
                        fortyFiveMinuteRunning = false;
                    } else if (oneHourRunning) {
                        oneHourTimer.cancel();
                        oneHourRunning = false;
                    } else if (twoHourRunning) {
                        twoHourTimer.cancel();
                        twoHourRunning = false;
                    }

                    // Resets every other preset to its idle look and makes it clickable again, so
                    // switching presets needs no separate cancel.
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    fiveMinuteButton.setClickable(true);
                    fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fiveMinuteButton.setTextColor(Color.BLACK);
                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);
                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);
                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);
                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);

                    // Disabling the chosen preset blocks a restart of the same countdown while it
                    // runs. onFinish or the cancel button turns it back on.
                    tenMinuteButton.setClickable(false);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    tenMinuteButton.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);

                    // The green panel-open drawable marks that a countdown is active while the
                    // timer panel is showing.
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // The old tenMinuteTimer reference is replaced here. This is safe only because the
                    // button was made unclickable above, so a second tap can't leave an earlier
                    // countdown running untracked.
                    tenMinuteTimer = new CountDownTimer(10 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Shows minutes within the hour and seconds within the minute; hours
                            // are dropped. For example, 599,000 ms shows "09:59", and 3,725,000 ms
                            // shows "02:05".
                            String timerTextString = String.format("%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(timerTextString);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // The flag is set on each tick, not when start() is called. Until the
                            // first tick, the other cancel paths can't see this countdown.
                            tenMinuteRunning = true;
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown ends, the preset returns to idle, the card
                            // shrinks to 0.85 scale over 700 ms, and playback is paused.
                            tenMinuteButton.setClickable(true);
                            tenMinuteRunning = false;
                            tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            tenMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);

                            UiHelpers.buildAnimator(cardView, 0.85f, 0.85f, 700).setInterpolator(new FastOutSlowInInterpolator()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            // pauseMusic runs only when the countdown finishes. Cancelling a timer
                            // leaves playback alone.
                            pauseMusic();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerPanelOpen) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            } else {
                                return;
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * When run, binds the five-minute preset. It mirrors the ten-minute binding except for the
     * duration, the button and the flag.
     */
    public final class FiveMinuteTimerStarter implements Runnable {
        @Override
        public void run() {
            fiveMinuteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Same single-timer cancel chain as the ten-minute preset.
                    // fiveMinuteRunning is skipped because this button is disabled while its
                    // own countdown runs.
                    if (tenMinuteRunning) {
                        tenMinuteTimer.cancel();
                        tenMinuteRunning = false;
                    } else if (thirtyMinuteRunning) {
                        thirtyMinuteTimer.cancel();
                        thirtyMinuteRunning = false;
                    } else if (fortyFiveMinuteRunning) {
                        fortyFiveMinuteTimer.cancel();
                        fortyFiveMinuteRunning = false;
                    } else if (oneHourRunning) {
                        oneHourTimer.cancel();
                        oneHourRunning = false;
                    } else if (twoHourRunning) {
                        twoHourTimer.cancel();
                        twoHourRunning = false;
                    }

                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    tenMinuteButton.setClickable(true);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenMinuteButton.setTextColor(Color.BLACK);
                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);
                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);
                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);
                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);

                    fiveMinuteButton.setClickable(false);
                    fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    fiveMinuteButton.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);

                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    fiveMinuteTimer = new CountDownTimer(5 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String timerTextString = String.format("%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(timerTextString);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            fiveMinuteRunning = true;
                        }

                        @Override
                        public void onFinish() {
                            fiveMinuteButton.setClickable(true);
                            fiveMinuteRunning = false;
                            fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            fiveMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            UiHelpers.buildAnimator(cardView, 0.85f, 0.85f, 700).setInterpolator(new FastOutSlowInInterpolator()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            pauseMusic();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerPanelOpen) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            } else {
                                return;
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * When run, binds the cancel-timer button. Pressing shrinks it, and releasing stops the active
     * countdown and restores it.
     */
    public final class StopTimerTouchSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // Touch is used instead of click so the press animation can follow the finger down and
            // up.
            cancelTimerButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    // ACTION_DOWN shrinks the button to 0.75 over 200 ms with overshoot, and
                    // ACTION_UP scales it back to 1.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.buildAnimator(cancelTimerButton, 0.75f, 0.75f, 200).setInterpolator(new OvershootInterpolator()).start();

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // All presets are re-enabled first, because after cancelling none may be
                        // locked as the running one.
                        fiveMinuteButton.setClickable(true);
                        tenMinuteButton.setClickable(true);
                        thirtyMinuteButton.setClickable(true);
                        fortyFiveMinuteButton.setClickable(true);
                        oneHourButton.setClickable(true);
                        twoHourButton.setClickable(true);

                        // Cancel whichever countdown is running and reset its preset button.
                        if (fiveMinuteRunning) {
                            fiveMinuteTimer.cancel();
                            fiveMinuteRunning = false;
                            fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            // timer_button2 is the panel-open, no-countdown look. The cancel
                            // button is only visible while the timer panel is open.
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            fiveMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                        } else if (tenMinuteRunning) {
                            tenMinuteTimer.cancel();
                            tenMinuteRunning = false;
                            tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            tenMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                        } else if (thirtyMinuteRunning) {
                            thirtyMinuteTimer.cancel();
                            thirtyMinuteRunning = false;
                            thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            thirtyMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                        } else if (fortyFiveMinuteRunning) {
                            fortyFiveMinuteTimer.cancel();
                            fortyFiveMinuteRunning = false;
                            fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            fortyFiveMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                        } else if (oneHourRunning) {
                            oneHourTimer.cancel();
                            oneHourRunning = false;
                            oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            oneHourButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                        } else if (twoHourRunning) {
                            twoHourTimer.cancel();
                            twoHourRunning = false;
                            twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            twoHourButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                        }

                        UiHelpers.buildAnimator(cancelTimerButton, 1f, 1f, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    // Returning true consumes every touch event, so no click listener on this view
                    // fires. All behaviour has to live here.
                    return true;
                }
            });
        }
    }

    /**
     * When run, binds timerButton to open and close the timer panel.
     */
    public final class TimerButtonTouchSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // Same press-scale pattern as the cancel button: 0.75 on down and 1 on up, each over
            // 200 ms.
            timerButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.buildAnimator(timerButton, 0.75f, 0.75f, 200).setInterpolator(new OvershootInterpolator()).start();

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Before the timer panel toggles, the bulb (fact) panel and the volume
                        // panel are closed. The panels share the dark overlay images, so only one
                        // should be open at a time.
                        if (ampulOn) {
                            ampulButton.setBackgroundResource(R.drawable.ampul1);
                            factText.setVisibility(View.GONE);
                            ampulLabel.setVisibility(View.GONE);
                            ampulOn = !ampulOn;
                        }

                        if (volumePanelOpen) {
                            volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                            volumeScroll.setVisibility(View.GONE);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradientImage2.setVisibility(View.GONE);
                            // The volume scroll is reset to the top, so the panel reopens from the
                            // start next time.
                            volumeScroll.scrollTo(0, 0);
                            volumePanelOpen = !volumePanelOpen;
                        }

                        // In this listener, timerPanelOpen being true means the timer panel is
                        // currently shown, so this branch hides it. The flag is flipped after both
                        // branches.
                        if (timerPanelOpen) {
                            timerBackground.setVisibility(View.GONE);
                            timerScroll.setVisibility(View.GONE);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradientImage2.setVisibility(View.GONE);
                            timerHeader.setVisibility(View.GONE);
                            cancelTimerButton.setVisibility(View.GONE);
                            // Scroll is reset so the preset list opens at the top.
                            timerScroll.scrollTo(0, 0);
                            // timerIcon being visible is how this code tells that a countdown is
                            // active. The green drawable shows that while the panel is closed.
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button_green);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        } else {
                            // Opens the timer panel and its dark overlay images.
                            timerBackground.setVisibility(View.VISIBLE);
                            timerScroll.setVisibility(View.VISIBLE);
                            blackTransparentImage.setVisibility(View.VISIBLE);
                            blackGradientImage.setVisibility(View.VISIBLE);
                            blackGradientImage2.setVisibility(View.VISIBLE);
                            timerHeader.setVisibility(View.VISIBLE);
                            // The cancel button is shown only when a countdown is active, so it
                            // never appears with nothing to cancel.
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                cancelTimerButton.setVisibility(View.VISIBLE);
                                timerButton.setBackgroundResource(R.drawable.timer_button2green);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            }
                        }

                        // The toggle must come after both branches, because the branch choice
                        // reads the old value.
                        timerPanelOpen = !timerPanelOpen;

                        UiHelpers.buildAnimator(timerButton, 1f, 1f, 200).setInterpolator(new OvershootInterpolator()).start();
                    }

                    // Consumes the whole gesture so the press-scale animation and the toggle
                    // happen once per touch.
                    return true;
                }
            });
        }
    }

    public Button actionButton;

    // ----DEFINE UI ELEMENTS OF CONTROL CENTER--
    public CardView cardView;
    /**
     * Three overlay panels share the dark overlay images: the timer (timerPanelOpen), the volume
     * mixer (volumePanelOpen) and the fact card (ampulOn). Each touch handler below closes the other
     * two before toggling its own, so at most one is open at a time. Keep the three flags in step
     * with the visibility of the views they control, because the handlers branch on the flags, not
     * on the views.
     */
    public boolean ampulOn = false;

    /**
     * Installs the play/pause touch handler. It runs as a Runnable, so the views it touches must
     * already be bound when it runs.
     */
    public final class PlayPauseTouchSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            playButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // ACTION_DOWN only shrinks the button to 0.75. The toggle happens on
                    // ACTION_UP, after the debounce check.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        playButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200)
                                .setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        long currentTime = SystemClock.elapsedRealtime();
                        // Ignore repeated taps within 300 ms; the button only scales back
                        if (currentTime - lastClickTime < 300) {
                            playButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                                    .setInterpolator(new OvershootInterpolator()).start();
                            return true;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        // Pausing stops the music and all six ambient layers together. Every
                        // ambient flag is forced to false so the saved state cannot show an
                        // ambient layer playing without music.
                        if (musicPlaying) {
                            pauseMusic();
                            musicPlaying = false;
                            rainPlaying = false;
                            firePlaying = false;
                            seaPlaying = false;
                            thunderPlaying = false;
                            alphaPlaying = false;
                            forestPlaying = false;
                            // The remove() before each put() is overridden by the put() in the
                            // same editor. The stored value is always the one just assigned.
                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.remove("boolMusicPlaying");
                            editor.putBoolean("boolMusicPlaying", musicPlaying);
                            editor.remove("boolRainPlaying");
                            editor.putBoolean("boolRainPlaying", rainPlaying);
                            editor.remove("boolFirePlaying");
                            editor.putBoolean("boolFirePlaying", firePlaying);
                            editor.remove("boolSeaPlaying");
                            editor.putBoolean("boolSeaPlaying", seaPlaying);
                            editor.remove("boolThunderPlaying");
                            editor.putBoolean("boolThunderPlaying", thunderPlaying);
                            editor.remove("boolAlphaPlaying");
                            editor.putBoolean("boolAlphaPlaying", alphaPlaying);
                            editor.remove("boolForestPlaying");
                            editor.putBoolean("boolForestPlaying", forestPlaying);
                            editor.apply();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            playButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                                    .setInterpolator(new OvershootInterpolator()).start();

                            // Each ambient layer is reset as a triple: hide its on-screen button,
                            // zero its seek bar, and switch its selector to the deselect drawable.
                            // The pairs: rainButton/rainControlButton, fireButton/fireControlButton,
                            // seaButton/seaControlButton, thunderButton/thunderControlButton,
                            // alphaButton/alphaControlButton, forestButton/forestControlButton.
                            rainButton.setVisibility(View.INVISIBLE);
                            rainVolumeSeekBar.setProgress(0);
                            rainControlButton.setBackgroundResource(R.drawable.rain_button_deselect);

                            fireButton.setVisibility(View.INVISIBLE);
                            fireVolumeSeekBar.setProgress(0);
                            fireControlButton.setBackgroundResource(R.drawable.fire_button_deselect);

                            seaButton.setVisibility(View.INVISIBLE);
                            seaVolumeSeekBar.setProgress(0);
                            seaControlButton.setBackgroundResource(R.drawable.seawave_button_deselect);

                            thunderButton.setVisibility(View.INVISIBLE);
                            thunderVolumeSeekBar.setProgress(0);
                            thunderControlButton.setBackgroundResource(R.drawable.thunder_button_deselect);

                            alphaButton.setVisibility(View.INVISIBLE);
                            alphaVolumeSeekBar.setProgress(0);
                            alphaControlButton.setBackgroundResource(R.drawable.alphawave_button_deselect);

                            forestButton.setVisibility(View.INVISIBLE);
                            forestSeekBar.setProgress(0);
                            forestControlButton.setBackgroundResource(R.drawable.tree_button_deselect);

                            volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                            volumeScroll.setVisibility(View.GONE);
                            // The overlay images are hidden only if the volume panel had shown
                            // them. When the fact card shows them, volumePanelOpen is false and they
                            // are left as they are.
                            if(volumePanelOpen){
                                blackTransparentImage.setVisibility(View.GONE);
                                blackGradientImage.setVisibility(View.GONE);
                                blackGradientImage2.setVisibility(View.GONE);
                            }
                            volumeScroll.scrollTo(0, 0);
                            volumePanelOpen = false;

                            // While nothing plays, the volume panel cannot be opened: the button
                            // is dimmed to 0.5 and disabled. The play branch re-enables it.
                            volumeButton.setAlpha(0.5f);
                            volumeButton.setEnabled(false);


                        } else if (!musicPlaying) {
                            // Starting only persists boolMusicPlaying. Ambient flags keep their
                            // values and their buttons are only made visible again. Volumes stay
                            // at the zero set by the last pause.
                            playMusic();
                            cardView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(700)
                                    .setInterpolator(new OvershootInterpolator()).start();
                            musicPlaying = true;
                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.remove("boolMusicPlaying");
                            editor.putBoolean("boolMusicPlaying", musicPlaying);
                            editor.apply();
                            playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                            playButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                                    .setInterpolator(new OvershootInterpolator()).start();
                            rainButton.setVisibility(View.VISIBLE);
                            fireButton.setVisibility(View.VISIBLE);
                            seaButton.setVisibility(View.VISIBLE);
                            thunderButton.setVisibility(View.VISIBLE);
                            alphaButton.setVisibility(View.VISIBLE);
                            forestButton.setVisibility(View.VISIBLE);

                            volumeButton.setAlpha(1.0f);
                            volumeButton.setEnabled(true);

                        }
                    }
                    // Returning true for every action, ACTION_DOWN included, keeps the rest of the
                    // gesture coming to this listener. It also means no click listener on the
                    // button ever fires.
                    return true;
                }
            });
        }
    }

    /**
     * Toggles the fact card. First it closes the timer panel and the volume panel if either is
     * open.
     */
    public final class AmpulTouchBinder implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            ampulButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ampulButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200)
                                .setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Closing the timer panel restores the timer button's look. It is green
                        // when timerIcon is visible and plain when timerIcon is GONE. If timerIcon
                        // is INVISIBLE the background is left unchanged.
                        if (timerPanelOpen) {
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button_green);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                            timerHeader.setVisibility(View.GONE);
                            timerBackground.setVisibility(View.GONE);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerScroll.setVisibility(View.GONE);
                            timerPanelOpen = !timerPanelOpen;
                        }
                        // Closing the volume panel hides the overlays too. The else branch below
                        // shows them again when the card opens.
                        if (volumePanelOpen) {
                            volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                            volumeScroll.setVisibility(View.GONE);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradientImage2.setVisibility(View.GONE);
                            volumeScroll.scrollTo(0, 0);
                            volumePanelOpen = !volumePanelOpen;
                        }
                        if (ampulOn) {
                            view.setBackgroundResource(R.drawable.ampul1);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradientImage2.setVisibility(View.GONE);
                            factText.setVisibility(View.GONE);
                            ampulLabel.setVisibility(View.GONE);
                        } else {
                            view.setBackgroundResource(R.drawable.ampul2);
                            blackTransparentImage.setVisibility(View.VISIBLE);
                            blackGradientImage.setVisibility(View.VISIBLE);
                            blackGradientImage2.setVisibility(View.VISIBLE);
                            // The fact is read from preferences each time the card opens, not
                            // taken from songFact. The placeholder "Fact" is shown when key
                            // "songFactPref" was never written.
                            String fact = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE)
                                    .getString("songFactPref", "Fact");
                            factText.setText(fact);
                            factText.setVisibility(View.VISIBLE);
                            ampulLabel.setVisibility(View.VISIBLE);
                        }
                        ampulButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                                .setInterpolator(new OvershootInterpolator()).start();
                        // The flag flips after the views are updated, so the branch above reads
                        // the state before this touch.
                        ampulOn = !ampulOn;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Toggles the volume panel. The timer and fact panels are closed first.
     */
    public final class VolumePanelTask implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            volumeButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        volumeButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).
                                setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (timerPanelOpen) {
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button_green);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                            timerHeader.setVisibility(View.GONE);
                            timerBackground.setVisibility(View.GONE);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerScroll.setVisibility(View.GONE);
                            timerPanelOpen = !timerPanelOpen;
                        }
                        // The overlays are not hidden when closing the fact card. The volume panel
                        // was necessarily closed, so the else branch below shows them right away.
                        if (ampulOn) {
                            ampulButton.setBackgroundResource(R.drawable.ampul1);
                            factText.setVisibility(View.GONE);
                            ampulLabel.setVisibility(View.GONE);
                            ampulOn = !ampulOn;
                        }
                        if (volumePanelOpen) {
                            view.setBackgroundResource(R.drawable.volumeslider1);
                            volumeScroll.setVisibility(View.GONE);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradientImage2.setVisibility(View.GONE);
                            volumeScroll.scrollTo(0, 0);

                        } else if (!volumePanelOpen) {

                            view.setBackgroundResource(R.drawable.volumeslider2);
                            volumeButton.setVisibility(View.VISIBLE);
                            volumeScroll.setVisibility(View.VISIBLE);
                            blackTransparentImage.setVisibility(View.VISIBLE);
                            blackGradientImage.setVisibility(View.VISIBLE);
                            blackGradientImage2.setVisibility(View.VISIBLE);
                        }
                        // A single flip covers both branches. Both branches above must read the
                        // old value.
                        volumePanelOpen = !volumePanelOpen;


                        volumeButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                                .setInterpolator(new OvershootInterpolator()).start();
                    } else {
                        // Other actions, such as ACTION_MOVE and ACTION_CANCEL, are consumed
                        // without any visual change.
                        return true;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Builds every intent once, so handlers can reuse them. Each action string must match the
     * receiving side exactly, or the intent reaches nothing. Extras put on a reused intent persist
     * between sends.
     */
    public final class IntentInitializer implements Runnable {
        @Override
        public void run() {
            // This is the only explicit intent. It targets myPlayService directly. The rest carry
            // only an action string.
            musicServiceIntent = new Intent(SongDetailActivity.this, myPlayService.class);

            progressIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendseekbar");

            playIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendplay");

            pauseIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpause");

            newAudioIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendnewaudio");

            newAudioOnlineIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendnewaudioonline");

            rainIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendplayrain");

            rainPauseIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpauserain");

            rainVolumeIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendrainvolume");

            fireIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendplayfire");

            firePauseIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpausefire");

            fireVolumeIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendfirevolume");

            seaIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendplaysea");

            pauseSeaIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpausesea");

            seaVolumeIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendseavolume");

            thunderIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendplaythunder");

            pauseThunderIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpausethunder");

            thunderVolumeIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendthundervolume");

            alphaPlayIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendplayalpha");

            alphaPauseIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpausealpha");

            alphaVolumeIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendalphavolume");

            forestIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendplayforest");

            forestPauseIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpauseforest");

            forestVolumeIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendforestvolume");
        }
    }
}
