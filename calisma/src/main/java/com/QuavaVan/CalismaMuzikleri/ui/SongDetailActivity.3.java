package com.QuavaVan.CalismaMuzikleri.ui;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.QuavaVan.CalismaMuzikleri.Home.HomeActivity;
import com.QuavaVan.CalismaMuzikleri.R;

public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {
    /**
     * Static, so it is shared across instances. It holds the last parsed "effect_buttons" value,
     * and only 1 triggers the reset below.
     */
    public static int currentSoundResId;
    /**
     * Static, so it is shared by every instance and outlives this activity. It keeps the last
     * parsed "song_ended" code, so a broadcast without that extra runs the branch for the previous
     * code again.
     */
    public static int onlineResumeOffset = 0;
    public Intent thunderVolumeIntent;
    public TextView categoryLabel;
    /**
     * Null until the first buffering message arrives.
     */
    public ProgressDialog bufferingDialog = null;
    public Button rainButton, fireButton2, controlButtonA, controlButtonC, fireButton, alphaButtonOne, alphaButton, controlButtonG, controlButtonH, controlButtonI, controlButtonJ, controlButtonL, volumeButton;
    public SeekBar rainVolumeSeekBar, fireVolumeSeekBar, seaVolumeSeekBar, thunderVolumeSeekBar, alphaVolumeSeekBar, forestSeekBar;
    public boolean isControlTwelveOn = false;
    public ImageView alphaIcon;
    /**
     * selectedTheme receives the raw "song_ended" string from the playback state receiver.
     */
    public String selectedTheme, songTitle, songArtist;
    public Button playButton;
    public BroadcastReceiver effectButtonsReceiver;
    public BroadcastReceiver fireReceiver;
    public BroadcastReceiver pauseReceiver;
    public BroadcastReceiver playbackStateReceiver;
    public BroadcastReceiver bufferingReceiver;
    public boolean isControlTwoOn = false;
    public Button thunderButton;
    /**
     * Holds the last parsed "buffering" code: 0 closes the dialog, 1 opens it, 2 shows the unplug
     * toast.
     */
    public int bufferingState;
    public boolean rainPlaying = false, firePlaying = false, seaPlaying = false, thunderPlaying = false, alphaPlaying = false, forestPlaying = false, autoPlayEnabled = false, musicPlaying = false, decorVisible = false, birdsPlaying = false, isOnline, ampulOn = false;
    public ImageView blackTransparentImage, blackGradientImage, blackGradientImage2;
    public CardView cardView;
    public NestedScrollView detailScroll, volumeScroll;
    /**
     * Time of the last next or pause broadcast, in elapsedRealtime milliseconds.
     */
    public long lastClickTime = 0;

    /**
     * Attaches the home click listener when run. It must run after homeButton has been bound.
     */
    public final class HomeButtonBinder implements Runnable {
        @Override
        public void run() {
            SongDetailActivity.this.homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(SongDetailActivity.this, HomeActivity.class);
                    // REORDER_TO_FRONT brings an existing HomeActivity forward instead of creating
                    // another one, and this activity stays in the back stack.
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    SongDetailActivity.this.startActivity(i);
                }
            });

        }

    }

    /**
     * The receivers are only built here, before onCreate, because no view or system service exists
     * yet. Their bodies touch views and call getSystemService, so they must not be registered
     * before the views are bound.
     */
    public SongDetailActivity() {
        Intent intent = new Intent("com.QuavaVan.CalismaMuzikleri.sendactivity");
        final MediaControllerCompat.Callback mControllerCompatCallback = new MediaControllerCompat.Callback() {
            @Override
            public void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {

            }

            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
            }
        };

        //Receive the state of the effect buttons
        effectButtonsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent != null) {
                    String message = intent.getStringExtra("effect_buttons");

                    if (message != null) {
                        // On a parse failure the previous currentSoundResId stays, so the check
                        // below acts on the old value.
                        try {
                            currentSoundResId = Integer.parseInt(message);
                        } catch (NumberFormatException nfe) {
                            System.out.println("Error occured with during conversion");
                        }
                    }


                    // Value 1 clears all six effects the same way. Each one is drawn deselected,
                    // its flag is set false, its button is hidden and its volume is set to 0.
                    // Other values leave the effects as they are.
                    if (currentSoundResId == 1) {
                        rainButton.setBackgroundResource(R.drawable.rain_button_deselect);
                        rainPlaying = false;
                        fireButton2.setBackgroundResource(R.drawable.fire_button_deselect);
                        firePlaying = false;
                        controlButtonA.setBackgroundResource(R.drawable.seawave_button_deselect);
                        seaPlaying = false;
                        thunderButton.setBackgroundResource(R.drawable.thunder_button_deselect);
                        thunderPlaying = false;
                        alphaButtonOne.setBackgroundResource(R.drawable.alphawave_button_deselect);
                        alphaPlaying = false;
                        controlButtonC.setBackgroundResource(R.drawable.tree_button_deselect);
                        forestPlaying = false;

                        rainButton.setVisibility(View.INVISIBLE);
                        rainVolumeSeekBar.setProgress(0);
                        fireButton2.setVisibility(View.INVISIBLE);
                        fireVolumeSeekBar.setProgress(0);
                        controlButtonA.setVisibility(View.INVISIBLE);
                        seaVolumeSeekBar.setProgress(0);
                        thunderButton.setVisibility(View.INVISIBLE);
                        thunderVolumeSeekBar.setProgress(0);
                        alphaButtonOne.setVisibility(View.INVISIBLE);
                        alphaVolumeSeekBar.setProgress(0);
                        controlButtonC.setVisibility(View.INVISIBLE);
                        forestSeekBar.setProgress(0);
                    }
                }
            }
        };

        //Receive the request to go to the next song
        fireReceiver = new BroadcastReceiver() {
            // Handles a next-song request. The button springs back to full size first, whatever
            // the category is.
            @Override
            public void onReceive(Context context, Intent intent) {
                // Animate button back to full scale
                fireButton.animate().scaleX(1f).scaleY(1f).setDuration(200)
                        .setInterpolator(new OvershootInterpolator())
                        .start();

                SystemClock.elapsedRealtime();

                long lastClickTime1 = lastClickTime;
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

        //Receive the pause request
        pauseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fireButton.animate().scaleX(1f).scaleY(1f).setDuration(200)
                        .setInterpolator(new OvershootInterpolator())
                        .start();

                SystemClock.elapsedRealtime();  //Current time

                long lastClickTime1 = lastClickTime;
                lastClickTime = SystemClock.elapsedRealtime();


                if (categoryLabel.getText().toString().equals("Study") || categoryLabel.getText().toString().equals("Read") || categoryLabel.getText().toString().equals("Memorize") || categoryLabel.getText().toString().equals("Focus") || categoryLabel.getText().toString().equals("Learn") || categoryLabel.getText().toString().equals("Solve") || categoryLabel.getText().toString().equals("Binaural")) {
                    // Same category and connectivity gate as the next-song receiver, but it calls
                    // persistAndLoadSong instead.
                    persistAndLoadSong();
                } else if (categoryLabel.getText().toString().equals("Study (Online)") || categoryLabel.getText().toString().equals("Read (Online)") || categoryLabel.getText().toString().equals("Memorize (Online)") || categoryLabel.getText().toString().equals("Focus (Online)") || categoryLabel.getText().toString().equals("Learn (Online)") || categoryLabel.getText().toString().equals("Solve (Online)") || categoryLabel.getText().toString().equals("Meditate (Online)")) {

                    updateNetworkStatus();
                    if (isOnline) {
                        persistAndLoadSong();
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
                        // The raw "song_ended" text is also stored in selectedTheme. Unlike the
                        // other two receivers, this parse has no catch, so a non-numeric value
                        // throws NumberFormatException out of onReceive.
                        onlineResumeOffset = Integer.parseInt(selectedTheme = intent.getStringExtra("song_ended"));
                    }

                    // The codes handled are 0 to 5, and any other value changes nothing. 1: the
                    // song ended. 0 and 5: the playing layout. 2: a full stop with all state
                    // reset. 3: buffering started. 4: buffering finished.
                    if (onlineResumeOffset == 1) {

                        // With isControlTwelveOn set, the ended song is played again through
                        // playMusic instead of advancing.
                        if (isControlTwelveOn)
                        {
                            if (isControlTwelveOn) {
                                playMusic();
                            }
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
                                    alphaIcon.setVisibility(View.INVISIBLE);
                                    nextSong();
                                } else {
                                    alphaIcon.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    } else if (onlineResumeOffset == 0) {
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
                        fireButton2.setVisibility(View.VISIBLE);
                        controlButtonA.setVisibility(View.VISIBLE);
                        thunderButton.setVisibility(View.VISIBLE);
                        alphaButtonOne.setVisibility(View.VISIBLE);
                        controlButtonC.setVisibility(View.VISIBLE);

                        updateNetworkStatus();
                        if (isOnline) {
                            alphaIcon.setVisibility(View.INVISIBLE);
                        } else if (!isOnline) {
                            alphaIcon.setVisibility(View.VISIBLE);
                        }

                        volumeButton.setAlpha(1f);
                        volumeButton.setEnabled(true);

                    } else if (onlineResumeOffset == 2) {
                        updateNetworkStatus();
                        if (!isOnline) {
                            alphaIcon.setVisibility(View.VISIBLE);
                        } else if (isOnline) {
                            alphaIcon.setVisibility(View.INVISIBLE);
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

                        musicPlaying = false;
                        rainPlaying = false;
                        firePlaying = false;
                        seaPlaying = false;
                        thunderPlaying = false;
                        alphaPlaying = false;
                        forestPlaying = false;

                        // These keys hold the playing flags, and every one is written as false on
                        // a full stop. Any code that later reads them will see nothing playing.
                        String PREFS_NAME = "MY_PREFS_NAME";
                        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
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
                        // paired button among G to L is drawn deselected.
                        controlButtonG.setBackgroundResource(R.drawable.rain_button_deselect);

                        fireButton2.setVisibility(View.INVISIBLE);
                        fireVolumeSeekBar.setProgress(0);
                        controlButtonH.setBackgroundResource(R.drawable.fire_button_deselect);

                        controlButtonA.setVisibility(View.INVISIBLE);
                        seaVolumeSeekBar.setProgress(0);
                        controlButtonI.setBackgroundResource(R.drawable.seawave_button_deselect);

                        thunderButton.setVisibility(View.INVISIBLE);
                        thunderVolumeSeekBar.setProgress(0);
                        controlButtonJ.setBackgroundResource(R.drawable.thunder_button_deselect);

                        alphaButtonOne.setVisibility(View.INVISIBLE);
                        alphaVolumeSeekBar.setProgress(0);
                        alphaButton.setBackgroundResource(R.drawable.alphawave_button_deselect);

                        controlButtonC.setVisibility(View.INVISIBLE);
                        forestSeekBar.setProgress(0);
                        controlButtonL.setBackgroundResource(R.drawable.tree_button_deselect);

                        volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                        volumeScroll.setVisibility(View.GONE);

                        // The three overlay images are only hidden when they were shown.
                        // decorVisible is cleared after this in either case.
                        if (decorVisible) {
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradientImage2.setVisibility(View.GONE);
                        }

                        // Scrolling back to the top makes the panel open from its start the next
                        // time it is shown.
                        volumeScroll.scrollTo(0, 0);
                        decorVisible = false;

                        // While stopped, the volume button is dimmed to half opacity and disabled.
                        // Codes 0 and 5 restore it.
                        volumeButton.setAlpha(0.5f);
                        volumeButton.setEnabled(false);

                    } else if (onlineResumeOffset == 3) {

                        // Each code 3 creates a new indeterminate dialog and replaces the stored
                        // reference. Only the most recent dialog is closed by 4 or by buffering
                        // case 0.
                        bufferingDialog = ProgressDialog.show(SongDetailActivity.this, "Buffering...", "Please wait...", true);

                        updateNetworkStatus();
                        if (isOnline) {
                            alphaIcon.setVisibility(View.INVISIBLE);
                        } else if (!isOnline) {
                            alphaIcon.setVisibility(View.VISIBLE);
                        }
                    } else if (onlineResumeOffset == 4) {
                        // bufferingDialog stays null until the first buffering message, so the
                        // check avoids a NullPointerException.
                        if (bufferingDialog != null) {
                            bufferingDialog.dismiss();
                        }

                        updateNetworkStatus();
                        if (isOnline) {
                            alphaIcon.setVisibility(View.INVISIBLE);
                        } else if (!isOnline) {
                            alphaIcon.setVisibility(View.VISIBLE);
                        }

                    } else if (onlineResumeOffset == 5) {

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
                        fireButton2.setVisibility(View.VISIBLE);
                        controlButtonA.setVisibility(View.VISIBLE);
                        thunderButton.setVisibility(View.VISIBLE);
                        alphaButtonOne.setVisibility(View.VISIBLE);
                        controlButtonC.setVisibility(View.VISIBLE);

                        updateNetworkStatus();
                        if (!isOnline) {
                            alphaIcon.setVisibility(View.VISIBLE);
                        } else if (isOnline) {
                            alphaIcon.setVisibility(View.INVISIBLE);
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

                        // Case 0 closes whichever dialog was shown last. Dismissing an already
                        // dismissed dialog does nothing, so repeated 0 messages are harmless.
                        if (bufferingDialog != null) {
                            bufferingDialog.dismiss();
                        }

                        break;

                    case 1:

                        // The buffering dialog is shown only for online categories. Offline labels
                        // never show it.
                        if (categoryLabel.getText().toString().equals("Learn (Online)") || categoryLabel.getText().toString().equals("Solve (Online)") || categoryLabel.getText().toString().equals("Focus (Online)") || categoryLabel.getText().toString().equals("Memorize (Online)") || categoryLabel.getText().toString().equals("Read (Online)") || categoryLabel.getText().toString().equals("Study (Online)") || categoryLabel.getText().toString().equals("Meditate (Online)")) {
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
                        TextView toastMessage = (TextView) toastView.findViewById(android.R.id.message);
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
}
