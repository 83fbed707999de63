/*
 * A started foreground service holding one main MediaPlayer and up to six looping layer players. A
 * broadcast receiver registered in onCreate drives all of them. Incoming actions carry the IN
 * prefix and outgoing reports the OUT prefix, so the service never hears its own reports. playRaw
 * and playOnline replace the main player instead of reusing it: each releases the old one first
 * and resets the prepared flag that guards every start, pause and seek. Headphone removal and
 * completion report through send and clear the shared playing preference.
 */
package com.QuavaVan.CalismaMuzikleri;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import java.io.IOException;

/**
 * Plays the song the detail screen starts it with, and the six looping ambient layers, as the
 * screens ask by broadcast. It reports back on the actions the detail screen registers.
 */
public class myPlayService extends Service implements MediaPlayer.OnCompletionListener {
    /**
     * Stripped from incoming actions before matching; every registered action except the noisy one
     * starts with it.
     */
    static final String IN = "com.QuavaVan.CalismaMuzikleri.";
    static final String OUT = "com.example.CalismaMuzikleri.";
    // Each layer's actions use the lower-case name; its volume extra is "seek" + name + "Volume".
    static final String[] LAYERS = {"Rain", "Fire", "Sea", "Thunder", "Alpha", "Forest"};

    MediaPlayer player;
    // False while an online song is still preparing, when the player must not be started,
    // paused or seeked.
    boolean prepared;
    /**
     * Slot i belongs to LAYERS[i]. A slot stays null until that layer is first played, and only
     * onDestroy releases it.
     */
    final MediaPlayer[] layers = new MediaPlayer[LAYERS.length];

    final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Checked first because this action lacks the IN prefix and must return before the
            // substring below.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                // Headphones unplugged: everything stops, the screens show the stopped state.
                pauseAll();
                stoppedByItself();
                send("buffering", "buffering", "2");
                send("seekprogress", "song_ended", "2");
                return;
            }
            action = action.substring(IN.length());
            // Without prepared, a play request during online preparation is dropped; onPrepared
            // starts the song later instead.
            if (action.equals("sendplay") && prepared && !player.isPlaying()) {
                // After the track has ended this starts it again from the beginning.
                player.start();
                send("seekprogress", "song_ended", "0");
            } else if (action.equals("sendpause")) {
                pauseAll();
            } else if (action.equals("sendnewaudio")) {
                playRaw(intent.getIntExtra("newSongResource", 0));
            } else if (action.equals("sendnewaudioonline")) {
                playOnline(intent.getStringExtra("newSongResourceOnline"));
            } else if (action.equals("sendseekbar") && prepared) {
                // "seekpos" is the progress of seekBarMusic, whose max is the default 100.
                player.seekTo(player.getDuration() * intent.getIntExtra("seekpos", 0) / 100);
            }
            // Runs for every action, main ones too. None of the main names equals a layer action,
            // so only layer requests reach a branch.
            for (int i = 0; i < LAYERS.length; i++) {
                String name = LAYERS[i].toLowerCase();
                if (action.equals("sendplay" + name)) {
                    // A layer is created once, from the raw resource in the extra named by its
                    // lowercase name, e.g. "rain". Later plays reuse it and ignore the extra.
                    if (layers[i] == null) {
                        layers[i] = MediaPlayer.create(myPlayService.this, intent.getIntExtra(name, 0));
                        layers[i].setLooping(true);
                    }
                    layers[i].start();
                } else if (action.equals("sendpause" + name) && layers[i] != null && layers[i].isPlaying()) {
                    layers[i].pause();
                } else if (action.equals("send" + name + "volume") && layers[i] != null) {
                    // E.g. "seekRainVolume"; a missing extra gives full volume 1.
                    float volume = intent.getFloatExtra("seek" + LAYERS[i] + "Volume", 1f);
                    layers[i].setVolume(volume, volume);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The filter must list every action onReceive handles, or that action is never delivered.
        // The names are built the same way as there.
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        for (String action : new String[]{"sendplay", "sendpause", "sendnewaudio", "sendnewaudioonline", "sendseekbar"}) {
            filter.addAction(IN + action);
        }
        for (String layer : LAYERS) {
            String name = layer.toLowerCase();
            filter.addAction(IN + "sendplay" + name);
            filter.addAction(IN + "sendpause" + name);
            filter.addAction(IN + "send" + name + "volume");
        }
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String category = intent.getStringExtra("category");

        // Started with startForegroundService, so it must go to the foreground at once.
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("playback",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "playback");
        } else {
            builder = new Notification.Builder(this);
        }
        // Notification id 1, since startForeground rejects 0. The low-importance channel keeps the
        // notification silent.
        startForeground(1, builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(getString(R.string.app_name)).setContentText(category).build());

        // The label picks the source: one ending in " (Online)" streams from resourceOnline, and
        // anything else, null included, plays the raw resource.
        if (category != null && category.endsWith(" (Online)")) {
            playOnline(intent.getStringExtra("resourceOnline"));
        } else {
            playRaw(intent.getIntExtra("resource", 0));
        }
        return START_NOT_STICKY;
    }

    /**
     * MediaPlayer.create returns a player that is already prepared, so prepared is set and
     * playback starts at once before "0" is reported.
     */
    void playRaw(int resource) {
        releasePlayer();
        player = MediaPlayer.create(this, resource);
        player.setOnCompletionListener(this);
        prepared = true;
        player.start();
        send("seekprogress", "song_ended", "0");
    }

    /**
     * Prepares asynchronously. "3" is sent once preparation starts, and prepared stays false until
     * onPrepared starts playback and sends "4" then "0". If setDataSource throws, the error is
     * only printed and nothing is reported.
     */
    void playOnline(String url) {
        releasePlayer();
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                send("seekprogress", "song_ended", "4");
                send("seekprogress", "song_ended", "0");
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The stream stalls and resumes while playing.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    send("buffering", "buffering", "1");
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    send("buffering", "buffering", "0");
                }
                return false;
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Closes the buffering dialog; the completion that follows reports the end.
                prepared = false;
                send("seekprogress", "song_ended", "4");
                // Returning false makes MediaPlayer call onCompletion next, which is the
                // completion the comment above relies on.
                return false;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
            send("seekprogress", "song_ended", "3");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The detail screen decides whether to repeat or go to the next song.
        stoppedByItself();
        send("seekprogress", "song_ended", "1");
    }

    /**
     * Pauses only what is playing. prepared is checked first so a player still preparing is left
     * alone, and layers stay created for resuming. "1" goes out on effect_buttons even when
     * nothing was playing.
     */
    void pauseAll() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        for (MediaPlayer layer : layers) {
            if (layer != null && layer.isPlaying()) {
                layer.pause();
            }
        }
        send("effectbuttons", "effect_buttons", "1");
    }

    // The home screen reads this key every second; no screen may be alive to write it.
    void stoppedByItself() {
        // apply queues the write and returns at once; HomeScreenTest sets the same key through
        // musicPlaying.
        getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit()
                .putBoolean("boolMusicPlaying", false).apply();
    }

    /**
     * With no player it only resets prepared. Every new song goes through here first, so at most
     * one main player exists.
     */
    void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    void send(String action, String key, String value) {
        sendBroadcast(new Intent(OUT + action).putExtra(key, value));
    }

    @Override
    public void onDestroy() {
        // Unregistered first so no late broadcast reaches a released player; "2" is sent only
        // after every player is released.
        unregisterReceiver(receiver);
        releasePlayer();
        for (MediaPlayer layer : layers) {
            if (layer != null) {
                layer.release();
            }
        }
        send("seekprogress", "song_ended", "2");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
