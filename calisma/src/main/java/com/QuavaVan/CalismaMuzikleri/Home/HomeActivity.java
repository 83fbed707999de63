/*
 * Runs the home screen: a two-tab pager, a blurred mini player card, a floating play/pause button
 * and a banner ad. State is shared with other screens through the "MY_PREFS_NAME" preferences, and
 * playback is controlled by sending broadcasts with fixed action strings. onCreate stops any
 * running myPlayService and clears the preferences, so every creation starts with no song chosen.
 * Two one-second loops keep the card current: onStart's handler refreshes the song text and image
 * on the main thread, and PlayStateUpdater runs on its own looper thread and refreshes the play
 * state. The headset key and the floating button write their new state back to the preferences so
 * that the loops do not undo it.
 */
package com.QuavaVan.CalismaMuzikleri.Home;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;

import app.music.ui.adapter.TabPagerAdapter;
import app.music.ui.home.BuyProTouchListener;
import app.music.ui.home.MiniPlayerGestureListener;
import app.music.ui.home.OfflineFragment;
import app.music.ui.home.OnlineFragment;

import com.QuavaVan.CalismaMuzikleri.R;
import com.QuavaVan.CalismaMuzikleri.myPlayService;
import com.QuavaVan.CalismaMuzikleri.ui.SongDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.shared.code.helpers.UiHelpers;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.BlurViewFacade;
import eightbitlab.com.blurview.RenderScriptBlur;
import hotchemi.android.rate.AppRate;

import java.util.Objects;

/**
 * Implements View.OnTouchListener so that the activity itself can receive touches on the mini
 * player image and pass them to its gesture detector in onTouch.
 */
public class HomeActivity extends AppCompatActivity implements View.OnTouchListener {
    public ImageView miniPlayerImage;
    public static final int IDLE_STATE = 0;
    /**
     * Built in onCreate around a MiniPlayerGestureListener that receives this activity; onTouch
     * passes it every event it gets.
     */
    public GestureDetector gestureDetector;
    /**
     * Drawable resource id read from the int preference "imgURLPref". It is loaded only for the
     * offline categories.
     */
    public int imgResId;
    public TextView miniSongTitleView;
    public TextView miniSongArtistView;
    public TextView miniSongCategoryView;
    public ImageView miniSongImage;
    /**
     * Names myPlayService. onCreate uses it to stop the service, and every pause and play
     * broadcast copies its "counter" extra.
     */
    public Intent serviceIntent;
    /**
     * The play and pause intents are built once and reused. Each send overwrites the extra that
     * the previous send put under the same key.
     */
    public Intent playIntent;
    public Intent pauseIntent;
    public Button buyProButton;
    /**
     * Counts calls to showNoSongToast on this instance. Only the values 1 to 3 produce a toast.
     */
    public int toastCount = 0;
    /**
     * Six ambient-sound pause broadcasts, each with its own action and extra key. The pause paths
     * send all six together with pauseIntent.
     */
    public Intent rainPauseIntent;
    public Intent firePauseIntent;
    public Intent seaPauseIntent;
    public Intent thunderPauseIntent;
    public Intent alphaPauseIntent;
    public Intent forestPauseIntent;
    /**
     * The mini player card. Its scale shows the play state: 0.85 when paused and 1.0 when playing.
     */
    public CardView miniCard;
    public String songTitle;
    public String songArtist;
    public String songCategory;
    /**
     * Online image URL from "imgURLOnlinePref". When the key is missing, the key name itself is
     * used as the default string.
     */
    public String imgURLOnline;
    public AdView adView;
    public BlurView miniBlurView;
    public BlurView tabBlurView;
    /**
     * Play/pause button. Its icon is set both by its touch listener and by PlayStateUpdater every
     * second.
     */
    public Button floatingController;
    /**
     * elapsedRealtime value, in ms, of the last release on floatingController that was accepted.
     * It stays 0 until the first accepted release.
     */
    public long lastClickTime = 0;
    /**
     * Mirrors the "boolMusicPlaying" preference. PlayStateUpdater re-reads it every second, so a
     * value written there by another screen replaces this field within about a second.
     */
    public boolean musicPlaying = false;
    /**
     * rainPlaying is re-read from "boolRainPlaying" on each tick. This class only ever sets the
     * other five flags to false, when the floating button pauses.
     */
    public boolean rainPlaying = false;
    public boolean firePlaying = false;
    public boolean seaPlaying = false;
    public boolean thunderPlaying = false;
    public boolean alphaPlaying = false;
    public boolean forestPlaying = false;
    // Runs onStart's once-a-second refresh until onStop.
    public final Handler refreshHandler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Log.d("HomeActivity", "onCreate: starting.");


        // Assigned before TabBlurTask's thread starts below, because that thread reads this field.
        tabBlurView = findViewById(R.id.tab_blurLayout);


        //App rating dialog
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .monitor();

        // Show the rating dialog once launch count, install date and remind interval allow it
        AppRate.showRateDialogIfMeetsConditions(this);


        // Assigns serviceIntent and stops myPlayService in one call, so playback left over from an
        // earlier session ends when this screen is created.
        stopService(serviceIntent = new Intent(this, myPlayService.class));
        // Actions the player side listens for. The headset and button handlers reuse these objects
        // instead of building new intents.
        pauseIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpause");
        playIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendplay");
        rainPauseIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpauserain");
        firePauseIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpausefire");
        seaPauseIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpausesea");
        thunderPauseIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpausethunder");
        alphaPauseIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpausealpha");
        forestPauseIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpauseforest");


        //Tablayout, Tabbar Menu
        // Fragments must be created on the main thread (their lifecycle enforces it).
        runOnUiThread(new TabSetup());

        //Controller
        miniCard = findViewById(R.id.cardview_mini);
        // These lookups must finish before the threads below start, because ControllerTouchSetup,
        // MiniBlurTask and PlayStateUpdater read these fields.
        miniBlurView = findViewById(R.id.mini_blurLayout);
        floatingController = findViewById(R.id.floating_controller);
        miniPlayerImage = findViewById(R.id.mini_basmalık);

        buyProButton = findViewById(R.id.button_buy_pro_top);

        // Attaches the listeners for floatingController and miniPlayerImage; see
        // ControllerTouchSetup.
        Thread touch = new Thread(new ControllerTouchSetup());
        touch.start();

        //Press the controller button to play or pause music  and switch to Song Detail Screen
        miniPlayerImage.setOnTouchListener(this);
        gestureDetector = new GestureDetector(this, new MiniPlayerGestureListener(this));

        //Scale Animation for Buy Pro button
        buyProButton.setOnTouchListener(new BuyProTouchListener(this));

        //AdMob
        adView = findViewById(R.id.adView);
        // Requests a banner using a default request with no targeting extras.
        adView.loadAd(new AdRequest.Builder().build());


        // Each blur view is set up by its own task. Both blur the content root at radius 25.
        Thread miniBlurThread = new Thread(new MiniBlurTask());
        miniBlurThread.start();

        Thread tabBlurThread = new Thread(new TabBlurTask());
        tabBlurThread.start();

        // Starts the background loop that copies the stored play state onto the button and card
        // every second until the activity is destroyed.
        Thread state = new Thread(new PlayStateUpdater());
        state.start();

        // Clears every key in MY_PREFS_NAME as the last step. Until another screen writes song
        // data, the refresh shows "Title", "Artist" and "Category", and the play state reads as
        // paused.
        getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit().clear().apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the headset hook key is handled. Every other key goes to super.
        switch (keyCode) {
            //Headset Button Event
            case KeyEvent.KEYCODE_HEADSETHOOK:
                // When myPlayService is not running, the press only shows the no-song toast. true
                // is still returned, so the key is consumed either way.
                if (!isServiceRunning(myPlayService.class)) {
                    showNoSongToast();

                } else {
                    // Pausing shrinks the card to 0.85 over 400 ms, puts the play icon on
                    // miniPlayerImage (not on floatingController), and sends the music pause plus
                    // all six ambient pause broadcasts. Unlike the floating button, this path
                    // leaves the ambient flags and their preferences untouched.
                    if (isServiceRunning(myPlayService.class) && musicPlaying) {
                        UiHelpers.buildAnimator(miniCard, 0.85F, 0.85F, 400).setInterpolator(new FastOutSlowInInterpolator()).start();
                        miniPlayerImage.setBackgroundResource(R.drawable.rounded_play_button);

                        // Each broadcast carries serviceIntent's "counter" extra under its own
                        // key, for example counterforRainPause on the rain intent.
                        String counterForPause = serviceIntent.getStringExtra("counter");
                        pauseIntent.putExtra("counterforPause", counterForPause);
                        sendBroadcast(pauseIntent);

                        String counterForRainPause = serviceIntent.getStringExtra("counter");
                        rainPauseIntent.putExtra("counterforRainPause", counterForRainPause);
                        sendBroadcast(rainPauseIntent);

                        String counterForFirePause = serviceIntent.getStringExtra("counter");
                        firePauseIntent.putExtra("counterforFirePause", counterForFirePause);
                        sendBroadcast(firePauseIntent);

                        String counterForSeaPause = serviceIntent.getStringExtra("counter");
                        seaPauseIntent.putExtra("counterforSeaPause", counterForSeaPause);
                        sendBroadcast(seaPauseIntent);

                        String counterForThunderPause = serviceIntent.getStringExtra("counter");
                        thunderPauseIntent.putExtra("counterforThunderPause", counterForThunderPause);
                        sendBroadcast(thunderPauseIntent);

                        String counterForAlphaPause = serviceIntent.getStringExtra("counter");
                        alphaPauseIntent.putExtra("counterforAlphaPause", counterForAlphaPause);
                        sendBroadcast(alphaPauseIntent);

                        String counterForForestPause = serviceIntent.getStringExtra("counter");
                        forestPauseIntent.putExtra("counterforForestPause", counterForForestPause);
                        sendBroadcast(forestPauseIntent);

                        musicPlaying = false;

                    } else if (isServiceRunning(myPlayService.class) && !musicPlaying) {
                        // Resuming grows the card back to 1.0 over 700 ms and sends only the music
                        // play broadcast. Ambient sounds paused by the branch above are not
                        // restarted here.
                        UiHelpers.buildAnimator(miniCard, 1F, 1F, 700).setInterpolator(new FastOutSlowInInterpolator()).start();
                        miniPlayerImage.setBackgroundResource(R.drawable.rounded_pause_button);

                        String counterForPlay = serviceIntent.getStringExtra("counter");
                        playIntent.putExtra("counterforPlay", counterForPlay);
                        sendBroadcast(playIntent);

                        musicPlaying = true;
                    } else {
                        return true;
                    }
                    // Storing the new state keeps PlayStateUpdater's next read from reverting
                    // musicPlaying.
                    SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                    editor.remove("boolMusicPlaying");
                    editor.putBoolean("boolMusicPlaying", musicPlaying);
                    editor.apply();
                }
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // Back sends the user to the launcher instead of finishing this activity. super is not
        // called, so the activity stays alive.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the onStart refresh loop. PlayStateUpdater runs on its own looper and keeps
        // running until the activity is destroyed.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // created the activity.
        setIntent(intent);
        // No enter animation; the screen being left plays bottom_down.
        overridePendingTransition(0, R.anim.bottom_down);
    }

    @Override
    public void onStart() {
        // Each onStart posts a fresh runnable, and onStop removes it, so one loop runs per visible
        // period.
        super.onStart();
        // This runnable reposts itself every 1000 ms until onStop, so song details written by
        // other screens show up within about a second.
        refreshHandler.postDelayed(new Runnable() {
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Missing keys fall back to placeholders. Right after onCreate clears the
                        // preferences, these defaults are what the card shows.
                        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
                        songTitle = prefs.getString("songTitlePref", "Title");
                        songArtist = prefs.getString("songArtistPref", "Artist");
                        songCategory = prefs.getString("songCategoryPref", "Category");
                        imgResId = prefs.getInt("imgURLPref", R.drawable.gecislibeyazsaydam);
                        imgURLOnline = prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");


                        miniSongTitleView = findViewById(R.id.mini_song_title);
                        miniSongTitleView.setText(songTitle);

                        miniSongArtistView = findViewById(R.id.mini_song_artist);
                        miniSongArtistView.setText(songArtist);

                        miniSongCategoryView = findViewById(R.id.mini_song_category);
                        miniSongCategoryView.setText(songCategory);


                        // The category text chooses the image source. The seven offline names load
                        // the resource id and the seven "(Online)" names load the URL. Any other
                        // text, including the default "Category", leaves the image unchanged. The
                        // two lists differ: "Binaural" appears only offline and "Meditate
                        // (Online)" only online.
                        if (miniSongCategoryView.getText().equals("Study") || miniSongCategoryView.getText().equals("Read") || miniSongCategoryView.getText().equals("Memorize") || miniSongCategoryView.getText().equals("Focus") || miniSongCategoryView.getText().equals("Solve") || miniSongCategoryView.getText().equals("Learn") || miniSongCategoryView.getText().equals("Binaural")) {
                            miniSongImage = findViewById(R.id.mini_song_img);
                            Glide.with(getApplicationContext())
                                    .load(imgResId)
                                    .into(miniSongImage);

                        } else if (miniSongCategoryView.getText().equals("Study (Online)") || miniSongCategoryView.getText().equals("Read (Online)") || miniSongCategoryView.getText().equals("Memorize (Online)") || miniSongCategoryView.getText().equals("Focus (Online)") || miniSongCategoryView.getText().equals("Solve (Online)") || miniSongCategoryView.getText().equals("Learn (Online)") || miniSongCategoryView.getText().equals("Meditate (Online)")) {

                            miniSongImage = findViewById(R.id.mini_song_img);
                            // Online images show grikaresarkiekrani while loading and siyah_kare
                            // if loading fails. DiskCacheStrategy.ALL stores both the source and
                            // the transformed image on disk, so later ticks can reload them
                            // without the network.
                            Glide.with(getApplicationContext())
                                    .load(imgURLOnline)
                                    .placeholder(R.drawable.grikaresarkiekrani)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.siyah_kare)
                                    .into(miniSongImage);

                        }

                    }
                });
                // Reposts itself. With the first 1000 ms delay, the first refresh comes about a
                // second after onStart and one follows every second after that.
                refreshHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to the detector. Returning true claims the whole gesture, so the later
        // move and up events also reach this method.
        gestureDetector.onTouchEvent(event);
        return true;
    }


    /**
     * Builds a two-page pager, with OfflineFragment at index 0 and OnlineFragment at index 1, and
     * links it to the tab strip.
     */
    public final class TabSetup implements Runnable {
        @Override
        public void run() {
            TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
            OfflineFragment offlineTab = new OfflineFragment();
            tabAdapter.fragments.add(offlineTab);
            OnlineFragment onlineTab = new OnlineFragment();
            tabAdapter.fragments.add(onlineTab);

            ViewPager viewPager = findViewById(R.id.container);
            viewPager.setAdapter(tabAdapter);
            TabLayout tabLayout = findViewById(R.id.tabs);
            // setupWithViewPager creates one tab per adapter page, so the tabs at index 0 and 1
            // exist below. requireNonNull would throw if fewer pages had been added.
            tabLayout.setupWithViewPager(viewPager);

            // Each tab gets the customtab layout, with its own drawable as the icon background.
            View offlineTabView = getLayoutInflater().inflate(R.layout.customtab, null);
            offlineTabView.findViewById(R.id.icon).setBackgroundResource(R.drawable.offline_tab_selector);
            Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(offlineTabView);

            View onlineTabView = getLayoutInflater().inflate(R.layout.customtab, null);
            onlineTabView.findViewById(R.id.icon).setBackgroundResource(R.drawable.online_tab_selector);
            Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(onlineTabView);
        }
    }

    public final void showNoSongToast() {
        // The messages escalate: calls 1, 2 and 3 show three different texts, and from the fourth
        // call on the method returns without a toast. toastCount is not reset anywhere in this
        // class, so after three warnings a new activity instance is needed to see another one.
        toastCount++;
        final String toastMessage;

        switch (toastCount) {
            case 1:
                toastMessage = "Please choose a song";
                break;
            case 2:
                toastMessage = "No song is chosen";
                break;
            case 3:
                toastMessage = "You have to select a song first";
                break;
            default:
                return;
        }
        Toast toast = Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        View toastView = toast.getView();
        // SRC_IN keeps the shape and alpha of the toast background but replaces its colour with
        // near-black. The message text is set to white so that it stays readable.
        toastView.getBackground().setColorFilter(0xFF121212, PorterDuff.Mode.SRC_IN);

        TextView textView = toastView.findViewById(android.R.id.message);
        textView.setTextColor(Color.WHITE);
        toast.show();
    }

    /**
     * Makes miniBlurView blur whatever is drawn beneath it in the content root. The window
     * background is used to clear each frame before drawing, and RenderScriptBlur blurs at radius
     * 25.
     */
    public final class MiniBlurTask implements Runnable {

        @Override
        public void run() {
            Drawable windowBackground = getWindow().getDecorView().getBackground();

            float radius = 25f;

            View decorView = getWindow().getDecorView();
            ViewGroup rootView = decorView.findViewById(android.R.id.content);

            BlurViewFacade blurController = miniBlurView.setupWith(rootView);
            blurController.setFrameClearDrawable(windowBackground);
            blurController.setBlurAlgorithm(new RenderScriptBlur(HomeActivity.this));
            blurController.setBlurRadius(radius);
            blurController.setHasFixedTransformationMatrix(false);
        }
    }

    /**
     * Same setup as MiniBlurTask, applied to tabBlurView.
     */
    public final class TabBlurTask implements Runnable {
        @Override
        public void run() {
            Drawable windowBackground = getWindow().getDecorView().getBackground();

            float radius = 25f;

            View decorView = getWindow().getDecorView();
            ViewGroup rootView = decorView.findViewById(android.R.id.content);

            BlurViewFacade blurController = tabBlurView.setupWith(rootView);
            blurController.setFrameClearDrawable(windowBackground);
            blurController.setBlurAlgorithm(new RenderScriptBlur(HomeActivity.this));
            blurController.setBlurRadius(radius);
            blurController.setHasFixedTransformationMatrix(false);
        }
    }

    /**
     * Every second, reads "boolMusicPlaying" and "boolRainPlaying" and updates floatingController
     * and miniCard to match. A paused state shows the play icon and a 0.85 card; a playing state
     * shows the pause icon and a 1.0 card. Both scale changes use an overshoot.
     */
    public final class PlayStateUpdater implements Runnable {
        @Override
        public void run() {
            // A non-UI thread needs its own Looper before new Handler() can be created.
            // Looper.loop then keeps this thread alive to run the repeating task until the screen
            // is destroyed, and the view work is passed to the UI thread.
            Looper.prepare();
            final Handler delay = new Handler();
            delay.postDelayed(new Runnable() {
                public void run() {
                    // The check runs once per tick. On destroy it quits this thread's looper,
                    // which returns Looper.loop and ends the thread up to one second after
                    // destruction.
                    if (isDestroyed()) {
                        Looper.myLooper().quit();
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
                            // Overwrites musicPlaying on every tick. Any handler that changes the
                            // state must therefore also store it in the preferences, or the change
                            // is reverted within a second.
                            musicPlaying = prefs.getBoolean("boolMusicPlaying", false);
                            rainPlaying = prefs.getBoolean("boolRainPlaying", false);

                            if (!musicPlaying) {
                                floatingController.setBackgroundResource(R.drawable.rounded_play_button);
                                musicPlaying = false;
                                UiHelpers.buildAnimator(miniCard, 0.85F, 0.85F, 700).setInterpolator(new OvershootInterpolator()).start();
                            } else if (musicPlaying) {
                                floatingController.setBackgroundResource(R.drawable.rounded_pause_button);
                                musicPlaying = true;
                                UiHelpers.buildAnimator(miniCard, 1F, 1F, 700).setInterpolator(new OvershootInterpolator()).start();
                            }
                        }
                    });
                    // Reposts itself on this thread's own handler.
                    delay.postDelayed(this, 1000);
                }
            }, 1000);
            Looper.loop();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final class ControllerTouchSetup implements Runnable {
        @Override
        public void run() {
            floatingController.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only down and up events are acted on. Every action returns true, so the
                    // button keeps receiving the rest of the gesture.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A press shrinks the button to 0.75 over 200 ms. A release restores
                            // it to 1.0.
                            UiHelpers.buildAnimator(floatingController, 0.75F, 0.75F, 200).setInterpolator(new OvershootInterpolator()).start();
                            break;
                        case MotionEvent.ACTION_UP:
                            long clickTime = SystemClock.elapsedRealtime();

                            // A release within 1000 ms of the last accepted one is ignored; the
                            // button only scales back.
                            if (clickTime - lastClickTime < 1000) {
                                UiHelpers.buildAnimator(floatingController, 1F, 1F, 200).setInterpolator(new OvershootInterpolator()).start();
                                return true;
                            }
                            // Example: releases at 5000, 5600 and 6100 ms. 5600 is only 600 ms
                            // after the accepted 5000 and is ignored; 6100 is 1100 ms after and is
                            // accepted. Only accepted releases update this field.
                            lastClickTime = SystemClock.elapsedRealtime();

                            // Without a running service, only the no-song toast appears. The
                            // button is still scaled back below.
                            if (!isServiceRunning(myPlayService.class)) {
                                showNoSongToast();
                            } else if (musicPlaying) {
                                // Pausing broadcasts to the music and all six ambient sounds. It
                                // then clears all seven flags and writes each one to the
                                // preferences, so PlayStateUpdater and other screens see
                                // everything stopped.
                                String counterForPause = serviceIntent.getStringExtra("counter");
                                pauseIntent.putExtra("counterforPause", counterForPause);
                                sendBroadcast(pauseIntent);

                                String counterForRainPause = serviceIntent.getStringExtra("counter");
                                rainPauseIntent.putExtra("counterforRainPause", counterForRainPause);
                                sendBroadcast(rainPauseIntent);

                                String counterForFirePause = serviceIntent.getStringExtra("counter");
                                firePauseIntent.putExtra("counterforFirePause", counterForFirePause);
                                sendBroadcast(firePauseIntent);

                                String counterForSeaPause = serviceIntent.getStringExtra("counter");
                                seaPauseIntent.putExtra("counterforSeaPause", counterForSeaPause);
                                sendBroadcast(seaPauseIntent);

                                String counterForThunderPause = serviceIntent.getStringExtra("counter");
                                thunderPauseIntent.putExtra("counterforThunderPause", counterForThunderPause);
                                sendBroadcast(thunderPauseIntent);

                                String counterForAlphaPause = serviceIntent.getStringExtra("counter");
                                alphaPauseIntent.putExtra("counterforAlphaPause", counterForAlphaPause);
                                sendBroadcast(alphaPauseIntent);

                                String counterForForestPause = serviceIntent.getStringExtra("counter");
                                forestPauseIntent.putExtra("counterforForestPause", counterForForestPause);
                                sendBroadcast(forestPauseIntent);

                                UiHelpers.playAnimation(UiHelpers.buildAnimator(miniCard, 0.85F, 0.85F, 700));
                                floatingController.setBackgroundResource(R.drawable.rounded_play_button);

                                musicPlaying = false;
                                rainPlaying = false;
                                firePlaying = false;
                                seaPlaying = false;
                                thunderPlaying = false;
                                alphaPlaying = false;
                                forestPlaying = false;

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
                            } else if (!musicPlaying) {
                                // Resuming restarts only the music. The ambient flags stay false.
                                String counterForResume = serviceIntent.getStringExtra("counter");
                                playIntent.putExtra("counterforPlay", counterForResume);
                                sendBroadcast(playIntent);

                                UiHelpers.playAnimation(UiHelpers.buildAnimator(miniCard, 1F, 1F, 700));
                                floatingController.setBackgroundResource(R.drawable.rounded_pause_button);
                                musicPlaying = true;

                                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                                editor.remove("boolMusicPlaying");
                                editor.putBoolean("boolMusicPlaying", musicPlaying);
                                editor.apply();
                            }
                            // Every accepted release ends by scaling the button back to 1.0 over
                            // 200 ms.
                            UiHelpers.buildAnimator(floatingController, 1F, 1F, 200).setInterpolator(new OvershootInterpolator()).start();
                            break;
                    }
                    return true;
                }
            });


            miniPlayerImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Acts only on release. The detail screen opens only while myPlayService is
                    // running; otherwise the no-song toast appears.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (isServiceRunning(myPlayService.class)) {

                            Intent myIntent = new Intent(HomeActivity.this, SongDetailActivity.class);
                            myIntent.putExtra("bilgiDegis", 1);
                            // REORDER_TO_FRONT brings an existing SongDetailActivity to the front
                            // instead of stacking a new one. It still receives the extra
                            // bilgiDegis set to 1.
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(myIntent);
                            // The detail screen slides in with bottom_up, and this screen plays
                            // the nothing animation as it leaves.
                            overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                        } else if (!isServiceRunning(myPlayService.class)) {
                            showNoSongToast();
                        }
                    }
                    return true;
                }
            });
        }
    }

    public final boolean isServiceRunning(Class<?> serviceClass) {
        // Scans the running services from ActivityManager and compares each service's class name
        // with the fully qualified name of serviceClass. It returns true at the first match.
        // Integer.MAX_VALUE places no cap on the list size. Each call queries the system again,
        // and several handlers call this method more than once per event.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
