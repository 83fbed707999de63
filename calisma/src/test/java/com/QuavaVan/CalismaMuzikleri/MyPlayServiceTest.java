/*
 * Robolectric tests for myPlayService as a background player, driven only through the broadcasts
 * the detail screen sends. start() builds the service with the extras the screen would pass.
 * broadcast() delivers a command and drains the main looper so its receivers have run before
 * anything is asserted. ShadowMediaPlayer stands in for the players: every source gets a 10 s
 * length and a 1 s asynchronous prepare, so advancing the looper clock drives preparation and the
 * end of a track. sent() reads back, in order, the broadcasts the service emitted, which is how
 * the tests check its status reports.
 */
package com.QuavaVan.CalismaMuzikleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MyPlayServiceTest {
    /**
     * Prefix for the actions the service listens to. Its own outgoing broadcasts use the different
     * prefix matched in sent().
     */
    static final String IN = "com.QuavaVan.CalismaMuzikleri.";
    static final String URL = "http://localhost/song.mp3";

    Application app;
    /**
     * Kept so a test can later drive the service through destroy().
     */
    ServiceController<myPlayService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The host's part: every source is a 10 s track that takes 1 s to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 1000));
    }

    // Starts the service with the extras the detail screen puts on musicServiceIntent.
    myPlayService start(String category, int resource, String online) {
        Intent intent = new Intent(app, myPlayService.class).putExtra("resource", resource)
                .putExtra("resourceOnline", online).putExtra("category", category);
        // create() then startCommand(0, 1) mirrors the system's onCreate/onStartCommand order. The
        // service has to read its extras in the start command, since the intent is only delivered
        // there.
        controller = Robolectric.buildService(myPlayService.class, intent).create().startCommand(0, 1);
        return controller.get();
    }

    void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Receivers run on the main looper, which Robolectric leaves paused. Without idle() every
        // assertion after a broadcast would see the state from before it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The values of one extra on every broadcast the service sent to the given action.
    List<String> sent(String action, String key) {
        List<String> values = new ArrayList<>();
        // The shadow records every broadcast sent since the test began, so results accumulate
        // across a test and are compared as whole ordered lists.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction().equals("com.example.CalismaMuzikleri." + action)) {
                values.add(intent.getStringExtra(key));
            }
        }
        return values;
    }

    @Test
    public void playsPausesSwitchesAndMixesAsTheDetailScreenAsks() {
        myPlayService service = start("Study", R.raw.study1, null);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        MediaPlayer song = service.player;
        // An offline song plays straight after start without the clock moving, unlike the online
        // source in the next test, which waits out the 1 s prepare.
        assertEquals(R.raw.study1, shadowOf(song).getSourceResId());
        assertTrue(song.isPlaying());

        broadcast(new Intent(IN + "sendplayrain").putExtra("rain", R.raw.rain));
        // layers is indexed by sound; index 0 is rain, 1 fire, 2 sea. Ambient layers must loop,
        // because each is a short sound under a long song.
        MediaPlayer rain = service.layers[0];
        assertEquals(R.raw.rain, shadowOf(rain).getSourceResId());
        assertTrue(rain.isPlaying() && rain.isLooping());

        broadcast(new Intent(IN + "sendseekbar").putExtra("seekpos", 50));
        // seekpos is a percentage of the track: 50 of the 10000 ms length gives 5000 ms.
        assertEquals(5000, song.getCurrentPosition());

        // The play button's pause stops the song and every layer.
        broadcast(new Intent(IN + "sendpause"));
        assertFalse(song.isPlaying() || rain.isPlaying());
        // Exactly one effect_buttons value, "1", is sent on pause.
        assertEquals(Arrays.asList("1"), sent("effectbuttons", "effect_buttons"));

        broadcast(new Intent(IN + "sendplay"));
        assertTrue(song.isPlaying());

        broadcast(new Intent(IN + "sendnewaudio").putExtra("newSongResource", R.raw.study2));
        // Switching songs releases the old player (state END) and puts a new one in
        // service.player. References to the old player are stale after this.
        assertEquals(State.END, shadowOf(song).getState());
        assertEquals(R.raw.study2, shadowOf(service.player).getSourceResId());
        assertTrue(service.player.isPlaying());

        controller.destroy();
        assertEquals(State.END, shadowOf(rain).getState());
        // Destroying the service releases the layers too. The full ordered list of song_ended
        // values is pinned here, so an extra or missing report anywhere in this flow fails.
        assertEquals(Arrays.asList("0", "0", "0", "2"), sent("seekprogress", "song_ended"));
    }

    @Test
    public void onlineSongReportsBufferingThenPlays() {
        myPlayService service = start("Study (Online)", R.raw.study1, URL);
        assertEquals(DataSource.toDataSource(URL), shadowOf(service.player).getDataSource());
        // With a URL source the player is still preparing. It starts only once the 1000 ms prepare
        // elapses on the looper clock.
        assertFalse(service.player.isPlaying());
        // A play or pause while buffering must not touch the preparing player.
        broadcast(new Intent(IN + "sendplay"));
        broadcast(new Intent(IN + "sendpause"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(service.player.isPlaying());
        // Values appear in send order: two reports while buffering, then "0" once playback starts.
        assertEquals(Arrays.asList("3", "4", "0"), sent("seekprogress", "song_ended"));
    }

    @Test
    public void ambientVolumeReachesItsOwnLayer() {
        myPlayService service = start("Read", R.raw.read1, null);
        broadcast(new Intent(IN + "sendplayfire").putExtra("fire", R.raw.fire));
        broadcast(new Intent(IN + "sendfirevolume").putExtra("seekFireVolume", 0.25f));
        // Volume arrives as a float and is applied unchanged to the fire layer (index 1), checked
        // on the left channel with no tolerance.
        assertEquals(0.25f, shadowOf(service.layers[1]).getLeftVolume(), 0f);
    }

    @Test
    public void unpluggedHeadphonesStopEverything() {
        myPlayService service = start("Focus", R.raw.study1, null);
        broadcast(new Intent(IN + "sendplaysea").putExtra("sea", R.raw.sea));
        // The flag is set true first, so the later false can only come from the service clearing
        // it. getBoolean's default of true also makes a missing key fail.
        app.getSharedPreferences("MY_PREFS_NAME", 0).edit().putBoolean("boolMusicPlaying", true).apply();

        broadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // A noisy-audio broadcast stops the song and the sea layer (index 2) together.
        assertFalse(service.player.isPlaying() || service.layers[2].isPlaying());
        assertEquals(Arrays.asList("2"), sent("buffering", "buffering"));
        assertEquals(Arrays.asList("0", "2"), sent("seekprogress", "song_ended"));
        assertFalse(app.getSharedPreferences("MY_PREFS_NAME", 0).getBoolean("boolMusicPlaying", true));
    }

    @Test
    public void endOfTrackIsReportedAndRepeatPlaysItAgain() {
        myPlayService service = start("Solve", R.raw.solve1, null);
        app.getSharedPreferences("MY_PREFS_NAME", 0).edit().putBoolean("boolMusicPlaying", true).apply();

        // Idling exactly the 10000 ms track length makes the shadow complete the song, which
        // triggers the "1" report and clears boolMusicPlaying.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(Arrays.asList("0", "1"), sent("seekprogress", "song_ended"));
        assertFalse(app.getSharedPreferences("MY_PREFS_NAME", 0).getBoolean("boolMusicPlaying", true));

        // With repeat on, the detail screen answers "1" with playMusic(), a sendplay.
        broadcast(new Intent(IN + "sendplay"));
        assertTrue(service.player.isPlaying());
        // After completion, a sendplay restarts the same player from 0 rather than from where it
        // ended.
        assertEquals(0, service.player.getCurrentPosition());
    }
}
