package com.QuavaVan.CalismaMuzikleri.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.QuavaVan.CalismaMuzikleri.Home.HomeActivity;
import com.QuavaVan.CalismaMuzikleri.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.gms.ads.AdView;

import common.base.app.util.UiHelpers;

/**
 * Song detail screen. It reads song info from the MY_PREFS_NAME preferences, sends playback and
 * volume changes as broadcasts, and stores play state as booleans in the same file.
 */
public class SongDetailActivity extends AppCompatActivity
        implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {

    public GestureDetector gestureDetector;
    public Intent seekBarIntent;
    public Intent alphaPlayIntent;
    public Intent forestVolumeIntent;
    public Intent alphaVolumeIntent;
    public Intent progressIntent;
    public Intent musicServiceIntent;
    public Intent rainVolumeIntent;
    public Intent fireVolumeIntent;
    public Intent seaVolumeIntent;
    public Intent thunderVolumeIntent;
    public CardView cardView;
    public Button playButton;
    public Button alphaButtonOne;
    public Button alphaButton;
    public SeekBar rainVolumeSeekBar, fireVolumeSeekBar, seaVolumeSeekBar, thunderVolumeSeekBar, forestSeekBar, alphaVolumeSeekBar;
    public NestedScrollView scrollView;
    public ImageView topImage, bottomImage;
    public TextView titleText, artistText, categoryLabel, factText;
    public AdView adView;
    public BroadcastReceiver playbackStateReceiver, fireReceiver, pauseReceiver, effectButtonsReceiver;
    public boolean birdsPlaying = false;
    public boolean ampulOn = false;
    public boolean seekreceiveregistered;
    public boolean musicPlaying = false;
    public boolean alphaPlaying = false;
    public boolean isControlTwelveOn = false;
    public long lastClickTime = 0L;
    public String songTitle, songArtist, songCategory, songFact, imgURL, imgURLOnline;
    public int pozisyon, imgURLOffline;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Runs when an existing instance is brought back with a new intent. It plays the bottom_up
        // enter animation instead of the default one.
        overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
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
     * Configures blur on the activity's content root. The radius is 25.
     */
    public final class BackgroundBlurSetup implements Runnable {

        @Override
        public void run() {
            float radius = 25f;

            View decorView = getWindow().getDecorView();

            ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);

            Drawable windowBackground = decorView.getBackground();

            d.a.a.a_2 blurController = (d.a.a.a_2) blurView.b(rootView);
            blurController.n = windowBackground;
            blurController.d = new d.a.a.h(SongDetailActivity.this);
            blurController.a = radius;
            blurController.o = false;
        }
    }

    public final class HomeButtonBinder implements Runnable {

        @Override
        public void run() {
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SongDetailActivity.this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });
        }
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
                    float volume = (float) (1 - (Math.log(100 - progress) / Math.log(100)));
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
                        float volume = (float) (1 - (Math.log(100 - progress) / Math.log(100)));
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
                        float volume = (float) (1 - (Math.log(100 - progress) / Math.log(100)));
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
                        float volume = (float) (1 - (Math.log(100 - progress) / Math.log(100)));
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
                        float volume = (float) (1 - (Math.log(100 - progress) / Math.log(100)));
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
                        float volume = (float) (1 - (Math.log(100 - progress) / Math.log(100)));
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
            alphaButtonOne.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // DOWN shrinks the button to 0.75 and UP springs it back to 1. Returning true
                    // consumes the whole gesture, so no click listener on this button fires.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.animateButtonScale(alphaButtonOne, 0.75f, 0.75f, 200).setInterpolator(new OvershootInterpolator()).start();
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
                            alphaButtonOne.setBackgroundResource(R.drawable.alphawave_button_deselect);
                            alphaButton.setBackgroundResource(R.drawable.alphawave_button_deselect);

                            UiHelpers.animateButtonScale(alphaButtonOne, 1, 1, 200).setInterpolator(new OvershootInterpolator()).start();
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
                        alphaButtonOne.setBackgroundResource(R.drawable.alphawave_button_select);
                        alphaButton.setBackgroundResource(R.drawable.alphawave_button_select);

                        UiHelpers.animateButtonScale(alphaButtonOne, 1, 1, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    return true;
                }
            });

            alphaButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.animateButtonScale(alphaButton, 0.75f, 0.75f, 200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                        if (alphaPlaying) {
                            pauseAlphaSound();
                            alphaVolumeSeekBar.setProgress(0);
                            alphaPlaying = false;
                            SharedPreferences.Editor editor5 = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolAlphaPlaying");
                            editor5.putBoolean("boolAlphaPlaying", alphaPlaying);
                            editor5.apply();
                            alphaButton.setBackgroundResource(R.drawable.alphawave_button_deselect);
                            alphaButtonOne.setBackgroundResource(R.drawable.alphawave_button_deselect);

                            UiHelpers.animateButtonScale(alphaButton, 1, 1, 200).setInterpolator(new OvershootInterpolator()).start();
                            return true;
                        }

                        if (alphaPlaying) {
                            return true;
                        }

                        // Starts the sound through playForest, then shows the alpha bar at full
                        // and stores boolAlphaPlaying as true.
                        playForest(SongDetailActivity.this);
                        alphaVolumeSeekBar.setVisibility(View.VISIBLE);
                        alphaVolumeSeekBar.setProgress(100);
                        alphaPlaying = true;
                        SharedPreferences.Editor editor4 = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolAlphaPlaying");
                        editor4.putBoolean("boolAlphaPlaying", alphaPlaying);
                        editor4.apply();
                        alphaButton.setBackgroundResource(R.drawable.alphawave_button_select);
                        alphaButtonOne.setBackgroundResource(R.drawable.alphawave_button_select);

                        UiHelpers.animateButtonScale(alphaButton, 1, 1, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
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
        // registered. These three calls are not wrapped, so all three receivers must be registered
        // before the activity is destroyed.
        unregisterReceiver(fireReceiver);
        unregisterReceiver(pauseReceiver);
        unregisterReceiver(effectButtonsReceiver);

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
                UiHelpers.animateCardScale(cardView, 0.85f, 0.85f, 700).setInterpolator(new b.n.a.a.b_2()).start();
                playButton.setBackgroundResource(R.drawable.rounded_play_button);
                musicPlaying = false;
            } else if (musicPlaying) {
                return true;
            } else {
                playMusic();
                UiHelpers.animateCardScale(cardView, 1, 1, 700).setInterpolator(new b.n.a.a.b_2()).start();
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

    @Override
    public void onStart() {
        super.onStart();

        Handler h = new Handler();
        int delay = 1000; //milliseconds

        // The outer runnable reposts itself after each run, so the preference check repeats every
        // 1000 ms. The Handler is created in onStart on the main thread, so runOnUiThread runs the
        // inner block at once.
        h.postDelayed(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // One disk cache strategy is shared by every image load below.
                        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.a;

                        SharedPreferences sharedPreferences = SongDetailActivity.this.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                        songTitle = sharedPreferences.getString("songTitlePref", "Title");
                        songArtist = sharedPreferences.getString("songArtistPref", "Artist");
                        songCategory = sharedPreferences.getString("songCategoryPref", "Category");
                        songFact = sharedPreferences.getString("songFactPref", "Fact");
                        pozisyon = sharedPreferences.getInt("positionPref", 0);
                        imgURLOffline = sharedPreferences.getInt("imgURLPref", R.drawable.gecislibeyazsaydam);
                        imgURLOnline = sharedPreferences.getString("imgURLOnlinePref", "imgURLOnlinePref");
                        Boolean bilgiDegis = sharedPreferences.getBoolean("bilgiDegis", false);

                        // bilgiDegis is the change signal. The screen is updated only while it is
                        // true, and it is reset to false below, so each change is applied once and
                        // not on every tick.
                        if (bilgiDegis) {
                            categoryLabel.setText(songCategory);
                            factText.setText(songFact);

                            // Labels ending in "(Online)" load imgURLOnline, a URL string. The
                            // plain labels load imgURLOffline, a drawable resource id that
                            // defaults to gecislibeyazsaydam. "Meditate" appears only in the
                            // online list and "Binaural" only in the plain one. A label in neither
                            // list loads no image, but the title, artist and flag reset below
                            // still happen.
                            if (UiHelpers.hasText(categoryLabel, "Learn (Online)") || UiHelpers.hasText(categoryLabel, "Solve (Online)") || UiHelpers.hasText(categoryLabel, "Focus (Online)") || UiHelpers.hasText(categoryLabel, "Memorize (Online)") || UiHelpers.hasText(categoryLabel, "Read (Online)") || UiHelpers.hasText(categoryLabel, "Study (Online)") || UiHelpers.hasText(categoryLabel, "Meditate (Online)")) {
                                Glide.with(getApplicationContext()).load(imgURLOnline).p(true).diskCacheStrategy(diskCacheStrategy)
                                        .k(R.drawable.grikaresarkiekrani)
                                        .into(topImage);

                                Glide.with(getApplicationContext()).load(imgURLOnline).p(true).diskCacheStrategy(diskCacheStrategy)
                                        .k(R.drawable.grikaresarkiekrani).into(bottomImage);
                            } else if (UiHelpers.hasText(categoryLabel, "Learn") || UiHelpers.hasText(categoryLabel, "Solve") || UiHelpers.hasText(categoryLabel, "Focus") || UiHelpers.hasText(categoryLabel, "Memorize") || UiHelpers.hasText(categoryLabel, "Read") || UiHelpers.hasText(categoryLabel, "Study") || UiHelpers.hasText(categoryLabel, "Binaural")) {

                                Glide.with(getApplicationContext()).load(imgURLOffline).p(true).diskCacheStrategy(diskCacheStrategy)
                                        .k(R.drawable.grikaresarkiekrani)
                                        .into(topImage);

                                RequestBuilder<Drawable> topImageTransitionBuilder = Glide.with(getApplicationContext())
                                        .load(imgURLOffline).p(true).diskCacheStrategy(diskCacheStrategy);
                                DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
                                // Only the bottom image gets a 100 ms transition. The false
                                // argument turns off Glide's cross-fade between the placeholder
                                // and the loaded image.
                                transitionOptions.b = new DrawableCrossFadeFactory(100, false);
                                topImageTransitionBuilder.transition(transitionOptions);
                                topImageTransitionBuilder.k(R.drawable.kopkoyugrikare).into(bottomImage);
                            }

                            titleText.setText(songTitle);
                            artistText.setText(songArtist);

                            SharedPreferences.Editor editor2 = UiHelpers.editPreferences(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "bilgiDegis");
                            editor2.putBoolean("bilgiDegis", false);
                            editor2.apply();
                        }
                    }
                });
                h.postDelayed(this, delay);
            }
        }, delay);
    }

}
