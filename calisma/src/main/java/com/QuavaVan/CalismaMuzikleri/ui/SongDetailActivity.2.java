package com.QuavaVan.CalismaMuzikleri.ui;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.common.ui.listeners.GestureListener;
import app.common.ui.listeners.OfflineDialogListener;

import com.QuavaVan.CalismaMuzikleri.Home.HomeActivity;
import com.QuavaVan.CalismaMuzikleri.R;
import com.QuavaVan.CalismaMuzikleri.myPlayService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

/**
 * Detail screen for one song. It reads the song from the launching intent's extras, mirrors it
 * into "MY_PREFS_NAME", and picks images and playback by the exact category label text. Offline
 * categories start playing at once; online ones start only when isOnline is true.
 */
public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {

    public int currentPosition, position, songResource;
    public String songFact, currentSongPath, onlineImageUrl, songTitle, songArtist, songCategory;
    public BroadcastReceiver pauseReceiver, fireReceiver, playbackStateReceiver;
    public boolean musicPlaying = false;
    public boolean rainPlaying = false, birdsPlaying = false, seaPlaying = false, rainThunderPlaying = false,
            firePlaying = false, leavesPlaying = false, ampulOn = false, autoPlayEnabled = false, isControlTwoOn = false;
    public BroadcastReceiver effectButtonsReceiver;
    public Button homeButton, playButton, playButton2, fireButton, rainButton, alphaButtonOne, controlButtonA,
            thunderButton, controlButtonC, fireButton2, controlButtonE, alphaButton, controlButtonH, controlButtonG,
            controlButtonI, controlButtonJ, controlButtonL, ampulButton, timerButton, cancelTimerButton,
            fiveMinuteButton, tenMinuteButton, thirtyMinuteButton, fortyFiveMinuteButton, oneHourButton, twoHourButton,
            volumeButton;
    public SeekBar rainVolumeSeekBar, seaVolumeSeekBar, thunderVolumeSeekBar, fireVolumeSeekBar,
            forestSeekBar, alphaVolumeSeekBar;
    public TextView titleText, categoryLabel, artistText, factText, ampulLabel, extraImage, timerText;
    public ImageView topImage, bottomImage, blackgradientRainImage, alphaIcon, blackgradientSeaImage,
            blackTransparentImage, roundedTimerBackground, timerIcon;
    public CardView cardView;
    public boolean isOnline, isSeekReceiverRegistered;
    public ConstraintLayout rootLayout;
    public BlurView blurView;
    public Intent musicServiceIntent;
    public NestedScrollView volumeScroll, timerScroll;
    public GestureDetector gestureDetector;
    public AdView adView;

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
        registerReceiver(fireReceiver, new IntentFilter("com.example.CalismaMuzikleri.sendnext"));
        registerReceiver(pauseReceiver, new IntentFilter("com.example.CalismaMuzikleri.sendprevious"));

        // Translucent status bar lets the layout draw under it, so the blurred background reaches
        // the top edge.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        blurView = findViewById(R.id.blurLayout);
        // Needs blurView found first, since the task calls setupWith on it.
        new Thread(new BackgroundBlurSetup()).start();

        new Thread(new IntentInitializer()).start();

        //Disk cache setting used by the Glide requests below
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;

        timerText = findViewById(R.id.TimerSeconds);
        roundedTimerBackground = findViewById(R.id.roundedTimerBackground);
        cancelTimerButton = findViewById(R.id.stopTimerButton);
        timerIcon = findViewById(R.id.timerIcon);
        timerButton =  findViewById(R.id.detail_song_timer);
        timerScroll = findViewById(R.id.NestedScrollViewTimer);
        extraImage = findViewById(R.id.timerHeader);
        ampulButton = findViewById(R.id.detail_song_lightbulb);
        blackTransparentImage = findViewById(R.id.detail_song_blacktransparent);
        factText = findViewById(R.id.detail_song_factText);
        blackgradientRainImage = findViewById(R.id.detail_song_blackgradient);
        blackgradientSeaImage = findViewById(R.id.detail_song_blackgradient2);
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
        TextView currentTimer = findViewById(R.id.currentTimer);//Current Time Text
        TextView totalTimer = findViewById(R.id.totalTimer);//Total Time Text
        artistText = findViewById(R.id.detail_song_artist);//Artist Text
        rainVolumeSeekBar = findViewById(R.id.seekBarRain);
        fireVolumeSeekBar = findViewById(R.id.seekBarFire);
        seaVolumeSeekBar = findViewById(R.id.seekBarSea);
        thunderVolumeSeekBar = findViewById(R.id.seekBarThunder);
        forestSeekBar = findViewById(R.id.seekBarTree);
        alphaVolumeSeekBar = findViewById(R.id.seekBarAlpha);
        fireButton = findViewById(R.id.next_fab);//Next Button
        playButton2 = findViewById(R.id.previous_fab);//Previous Button
        rainButton = findViewById(R.id.rain_fab);
        alphaButtonOne = findViewById(R.id.alpha_fab);
        controlButtonC = findViewById(R.id.tree_fab);
        thunderButton = findViewById(R.id.thunder_fab);
        controlButtonA = findViewById(R.id.seawave_fab);
        fireButton2 = findViewById(R.id.fire_fab);
        cardView = findViewById(R.id.cardView_detail_song);
        alphaIcon = findViewById(R.id.noInternetConnection);

        rootLayout = findViewById(R.id.tumEkranDetail);
        SeekBar seekBarMusic = findViewById(R.id.seekBarMusic);

        controlButtonE = findViewById(R.id.repeat_fab);
        volumeButton = findViewById(R.id.volume_control_button);
        volumeScroll = findViewById(R.id.NestedScrollViewSoundControls);
        controlButtonG = findViewById(R.id.rainSoundControlImage);
        controlButtonH = findViewById(R.id.fireSoundControlImage);
        controlButtonI = findViewById(R.id.seaSoundControlImage);
        controlButtonJ = findViewById(R.id.thunderSoundControlImage);
        alphaButton = findViewById(R.id.alphaSoundControlImage);
        controlButtonL = findViewById(R.id.forestSoundControlImage);
        ConstraintLayout effectsLayout = findViewById(R.id.effects_layout);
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
            currentPosition = getIntent().getExtras().getInt("imgURL");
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
        editor.putInt("imgURLPref", currentPosition);
        editor.putString("imgURLOnlinePref", onlineImageUrl);
        editor.apply();

        new Thread(new InternetCheckTask()).start();

        new Thread(new AmpulTouchBinder()).start();

        new Thread(new OnlineSongTask()).start();

        new Thread(new StopTimerTouchSetup()).start();

        new Thread(new FactHeaderTask()).start();

        new Thread(new ShowOfflineDialogTask()).start();

        new Thread(new FactTextTask()).start();

        new Thread(new FortyFiveMinuteTimerStarter()).start();

        new Thread(new ArtistTextTask()).start();

        new Thread(new CategoryTextTask()).start();

        new Thread(new HomeButtonBinder()).start();

        new Thread(new ForestSoundTask()).start();

        new Thread(new AlphaSoundTask()).start();

        new Thread(new FireTouchSetup()).start();

        new Thread(new FireSoundTask()).start();

        new Thread(new SeaTouchBinder()).start();

        new Thread(new SeaSoundTask()).start();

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
                    .load(currentPosition)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(diskCacheStrategy)
                    .placeholder(R.drawable.grikaresarkiekrani)
                    .into(topImage);
            // Here currentPosition is the image model, so it is loaded as a drawable resource id.
            // Only the bottom image cross-fades, over 100 ms, with its own placeholder.
            Glide.with(SongDetailActivity.this)
                    .load(currentPosition)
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
                    isSeekReceiverRegistered = true;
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
                        isSeekReceiverRegistered = true;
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
}
