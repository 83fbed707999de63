package com.QuavaVan.CalismaMuzikleri.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.QuavaVan.CalismaMuzikleri.Home.HomeActivity;
import com.QuavaVan.CalismaMuzikleri.R;
import com.google.android.gms.ads.AdView;

import eightbitlab.com.blurview.BlurView;

public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        ComponentCallbacks2, View.OnTouchListener {

    /**
     * Attaches the home-button click handler when run, so homeButton must already be assigned by
     * then or run() throws a NullPointerException.
     */
    public final class HomeButtonBinder implements Runnable {
        @Override
        public final void run() {
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Intent intent = new Intent(SongDetailActivity.this, HomeActivity.class);
                    // Reorder-to-front brings an existing HomeActivity instance forward rather
                    // than stacking a new copy on top of this screen.
                    intent.addFlags(131072); // FLAG_ACTIVITY_REORDER_TO_FRONT
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Static, so the value is shared by every instance of this activity and outlives any single
     * one.
     */
    public static int songResource;
    /**
     * Starts at 0, which Android never assigns as a resource ID.
     */
    public static int currentSoundResId = 0;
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
    public String onlineImageUrl;
    public Button panelButton7;
    public String selectedTheme;
    public Button panelButton8;
    public int currentPosition;
    public Button panelButton9;
    public int bufferingState;
    public Button panelButton10;
    public CardView cardView;
    public Button panelButton11;
    public SeekBar volumeSeekBar1;
    public Button panelButton12;
    public SeekBar volumeSeekBar2;
    public ImageView blackTransparentImage;
    public SeekBar volumeSeekBar3;
    public ImageView timerIcon;
    public SeekBar volumeSeekBar4;
    public ImageView alphaIcon;
    public SeekBar volumeSeekBar5;
    public ImageView extraImage;
    public SeekBar volumeSeekBar6;
    public NestedScrollView volumeScroll;
    public NestedScrollView contentScroll;
    public CountDownTimer countDownTimer1;
    public CountDownTimer countDownTimer2;
    public CountDownTimer countDownTimer3;
    public CountDownTimer countDownTimer4;
    public CountDownTimer countDownTimer5;
    public CountDownTimer countDownTimer6;
    public boolean isOnline;
    public Intent musicServiceIntent;
    public boolean decorVisible;
    public ImageView topImage;
    public ImageView bottomImage;
    public ImageView blackGradientImage;
    public int seekPosition;
    public ImageView blackGradientImage2;
    public String songSource;
    public TextView titleText;
    public AdView adView;
    public TextView artistText;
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
    public Button homeButton;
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
    public int position;
    public Button controlButton7;
    public Intent ambientIntent;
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
    public ProgressDialog bufferingDialog = null;
    public boolean isSeekReceiverRegistered = false;
    public long lastClickTime = 0L;
    public BroadcastReceiver bufferingReceiver;
    public BroadcastReceiver playbackStateReceiver;
    public BroadcastReceiver pauseReceiver;
    public BroadcastReceiver fireReceiver;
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

}
