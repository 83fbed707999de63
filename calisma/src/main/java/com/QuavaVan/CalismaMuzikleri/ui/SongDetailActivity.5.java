package com.QuavaVan.CalismaMuzikleri.ui;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;

import b.b.c.h;

import com.QuavaVan.CalismaMuzikleri.R;

import common.base.app.util.Helpers;

/**
 * Song detail page.
 */
public class SongDetailActivity extends h implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {
    public String songTitle;
    public String songArtist;
    public String songCategory;
    public String songImage;

    public int position;

    public int currentPosition;

    public CardView cardView;

    public SeekBar progressSeekBar;
    public SeekBar volumeSeekBar;

    public Button playButton;

    public Intent musicServiceIntent;
    public Intent playIntent;
    public Intent pauseIntent;
    public boolean autoPlayEnabled = false;
    /**
     * Each playing flag is mirrored into "MY_PREFS_NAME" under "bool<Name>Playing" by its matching
     * play or pause method.
     */
    public boolean musicPlaying = false;

    public Intent launchIntentB;
    public boolean rainPlaying = false;

    public Intent firePauseIntent;
    public boolean firePlaying = false;

    public Intent pauseSeaIntent;
    public boolean seaPlaying = false;

    public Intent pauseThunderIntent;
    public boolean thunderPlaying = false;

    public Intent alphaPauseIntent;
    public boolean alphaPlaying = false;

    public Intent forestPauseIntent;
    public boolean forestPlaying = false;

    public Intent ambientIntent;

    public Intent newAudioOnlineIntent;

    public boolean isOnline;

    public int songResource;
    public String currentSongPath;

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
                Helpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolAlphaPlaying");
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
                Helpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolMusicPlaying");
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
                Helpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolFirePlaying");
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
                Helpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolForestPlaying");
        manualPlayPauseForestOverrideEditor.putBoolean("boolForestPlaying", forestPlaying);
        manualPlayPauseForestOverrideEditor.apply();
    }

    /**
     * Pause the rain sound.
     */
    public final void pauseRainSound() {
        String recieveCounter = musicServiceIntent.getStringExtra("counter");
        // launchIntentB serves as the rain pause intent, and it carries the counter as
        // "counterforRainPause".
        launchIntentB.putExtra("counterforRainPause", recieveCounter);
        sendBroadcast(launchIntentB);
        rainPlaying = false;

        SharedPreferences.Editor manualPlayPauseRainOverrideEditor =
                Helpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolRainPlaying");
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
                Helpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolSeaPlaying");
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
                Helpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolThunderPlaying");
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
                Helpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolMusicPlaying");
        manualPlayPauseMusicOverrideEditor.putBoolean("boolMusicPlaying", musicPlaying);
        manualPlayPauseMusicOverrideEditor.apply();
    }

    /**
     * Sends the selected song resource to the player and marks music as playing.
     */
    public final void playNewSong() {
        // Bundled songs are sent as an int resource under "newSongResource". Online songs instead
        // send the path string under "newSongResourceOnline".
        ambientIntent.putExtra("newSongResource", songResource);
        sendBroadcast(ambientIntent);

        // Unlike playMusic, no counter is attached here. The state is marked playing as soon as
        // the broadcast is sent, with no confirmation from the receiver.
        musicPlaying = true;

        SharedPreferences.Editor manualPlayPauseMusicOverrideEditor =
                Helpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolMusicPlaying");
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
                    Helpers.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolMusicPlaying");
            manualPlayPauseMusicOverrideEditor.putBoolean("boolMusicPlaying", musicPlaying);
            manualPlayPauseMusicOverrideEditor.apply();

            // The card animation and the pause-button background are applied only on the online
            // path, after the broadcast and the stored flag.
            Helpers.playAnimation(Helpers.scaleAnimation(cardView, 1f, 1f, 700L));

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


}
