/*
 * Robolectric tests for SongDetailActivity together with the myPlayService it starts. open()
 * builds the screen from the same extras a song list puts on its intent. Robolectric does not run
 * started services by itself, so runService() picks up the screen's start request and creates the
 * service by hand. The main looper stays paused, and the helpers run(), tap() and drag() advance
 * its clock so that broadcasts, countdowns and track endings happen when the test chooses. Most
 * checks go through assertShows(), which compares the visible labels, the saved title preference
 * and the service's current player with one catalog song.
 */
package com.QuavaVan.CalismaMuzikleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.QuavaVan.CalismaMuzikleri.Home.HomeActivity;
import com.QuavaVan.CalismaMuzikleri.Home.HomeScreenTest;
import com.QuavaVan.CalismaMuzikleri.Home.SongListsTest;
import com.QuavaVan.CalismaMuzikleri.ui.SongDetailActivity;
import com.app.data.model.SongItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import songs.catalog.SongCatalog;

@RunWith(RobolectricTestRunner.class)
public class SongDetailActivityTest {
    /**
     * 3 × 3600000 = 10800000 ms. run(SONG) reaches exactly a track's end, and the seek check
     * divides it into 100 steps of 108000 ms.
     */
    static final int SONG = 3 * 3600000;
    static final String IN = "com.QuavaVan.CalismaMuzikleri.";
    Application app;
    ActivityController<SongDetailActivity> controller;
    SongDetailActivity screen;
    /**
     * Stays null when the screen starts no service, as the offline test expects. Each runService()
     * that finds a start replaces it.
     */
    myPlayService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The host's part: every song is 3 hours long, longer than any sleep timer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG, 0));
    }

    // Opens the screen with the intent a song list builds, and runs the service the screen starts.
    void open(List<SongItem> songs, int position) {
        SongItem song = songs.get(position);
        Intent intent = new Intent(app, SongDetailActivity.class).putExtra("title", song.getTitle())
                .putExtra("artist", song.getArtist()).putExtra("category", song.getCategory())
                .putExtra("resource", song.getResource()).putExtra("resourceOnline", song.getOnlineSong())
                .putExtra("imgURL", song.getImage()).putExtra("imgURLOnline", song.getOnlineImageUrl())
                .putExtra("fact", song.getFact()).putExtra("position", position);
        // setup() takes the activity through create, start, post-create and resume, so its start
        // of the service has already been recorded when runService() looks.
        controller = Robolectric.buildActivity(SongDetailActivity.class, intent).setup();
        screen = controller.get();
        runService();
    }

    // Runs the service the screen starts, as the system does.
    void runService() {
        // getNextStartedService() removes the intent it returns, so each call handles the oldest
        // start request not yet taken.
        Intent start = shadowOf(app).getNextStartedService();
        if (start != null) {
            service = Robolectric.buildService(myPlayService.class, start).create().startCommand(0, 1).get();
        }
        // Gives the service's first broadcasts time to reach the screen before the test asserts.
        run(100);
    }

    static void run(long millis) {
        // Moves the paused looper's clock forward and runs every task that falls due in that span,
        // including delayed ones such as the media player's completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    View view(int id) {
        return screen.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    int background(int id) {
        // Returns the drawable resource id the background was inflated from, so button states are
        // compared with R.drawable constants.
        return shadowOf(view(id).getBackground()).getCreatedFromResId();
    }

    // The screen binds its buttons on threads of its own: waits for the listener, then taps.
    void tap(int id) {
        View v = view(id);
        // The deadline is 5 s of real time, because the listeners are set on other threads and the
        // looper clock does not advance them. If none appears, performClick() below does nothing
        // and the next assertion fails.
        long end = System.nanoTime() + 5000000000L;
        while (shadowOf(v).getOnTouchListener() == null && shadowOf(v).getOnClickListener() == null
                && System.nanoTime() < end) {
            Thread.yield();
        }
        run(1100); // past the buttons' debounce
        long now = SystemClock.uptimeMillis();
        // Some buttons react to raw touches rather than clicks. A down at (5,5), then an up 50 ms
        // later inside the view, fires those handlers.
        if (shadowOf(v).getOnTouchListener() == null) {
            v.performClick();
        } else {
            v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        // Lets the command broadcast reach the service and the service's reply reach the screen.
        run(100);
    }

    // A finger down at the start, moved halfway, lifted at the end.
    static void drag(View v, float fromX, float fromY, float toX, float toY) {
        // Uses uptimeMillis so the event times match the looper's clock. A drag from (100,100) to
        // (100,400) passes through (100,250).
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    void offline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both network types cleared, the screen sees no connection when it next checks
        // before playing an online song.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    void assertShows(SongItem song) {
        assertEquals(song.getTitle(), text(R.id.detail_song_title));
        assertEquals(song.getArtist(), text(R.id.detail_song_artist));
        assertEquals(song.getCategory(), text(R.id.detail_song_category));
        // The screen saves the title under songTitlePref when it shows a song; it is read with a
        // null default.
        assertEquals(song.getTitle(), app.getSharedPreferences("MY_PREFS_NAME", 0).getString("songTitlePref", null));
        // A null online URL marks an offline song, checked by its raw resource id. Otherwise the
        // player's data source must be the stream URL.
        if (song.getOnlineSong() == null) {
            assertEquals(song.getResource(), shadowOf(service.player).getSourceResId());
        } else {
            assertEquals(DataSource.toDataSource(song.getOnlineSong()), shadowOf(service.player).getDataSource());
        }
        assertTrue(service.player.isPlaying());
    }

    @Test
    public void offlineSongIsShownAndPlaysAtOnce() {
        open(SongCatalog.studySongs(), 1);
        assertShows(SongCatalog.studySongs().get(1));
        assertEquals(R.drawable.rounded_pause_button, background(R.id.play_fab));
    }

    @Test
    public void onlineSongPlaysWhenConnectedAndShowsBuffering() {
        open(SongCatalog.meditateOnlineSongs(), 0);
        assertShows(SongCatalog.meditateOnlineSongs().get(0));
        // A dialog already exists but is hidden, so the later isShowing checks follow that same
        // buffering dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The stream stalls: the service reports it and the screen shows its buffering dialog.
        shadowOf(service.player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        run(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(service.player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        run(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Next, and next again while that song still prepares: one dialog, closed once the last plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG, 5000));
        tap(R.id.next_fab);
        tap(R.id.next_fab);
        run(5000);
        // Two steps from index 0 are expected to land on index 0 again, through the category's
        // wrap-around.
        assertShows(SongCatalog.meditateOnlineSongs().get(0));
        // Checks every dialog shown during the test, not just the latest, so no stray buffering
        // dialog is left open.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void onlineSongWithoutConnectionShowsTheOfflineDialog() {
        offline();
        open(SongCatalog.studyOnlineSongs(), 0);
        // No service was started, since runService() found no start request.
        assertNull(service);
        assertEquals("You're Offline", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(SongCatalog.studyOnlineSongs().get(0).getTitle(), text(R.id.detail_song_title));
    }

    @Test
    public void playPauseStopsAndResumesTheSong() {
        open(SongCatalog.readSongs(), 0);
        tap(R.id.play_fab);
        assertFalse(service.player.isPlaying());
        assertEquals(R.drawable.rounded_play_button, background(R.id.play_fab));
        // The default of true makes an unwritten flag fail; pausing must store false.
        assertFalse(app.getSharedPreferences("MY_PREFS_NAME", 0).getBoolean("boolMusicPlaying", true));
        tap(R.id.play_fab);
        assertTrue(service.player.isPlaying());
        assertEquals(R.drawable.rounded_pause_button, background(R.id.play_fab));
    }

    @Test
    public void nextAndPreviousStepWithinTheCategoryAndWrapAtBothEnds() {
        List<SongItem> songs = SongCatalog.studySongs();
        open(songs, 1);
        int[] buttons = {R.id.next_fab, R.id.next_fab, R.id.previous_fab, R.id.previous_fab};
        // Trace from index 1: next wraps to 0, next goes to 1, previous goes to 0, previous wraps
        // back to 1. This implies index 1 is the category's last song.
        int[] expected = {0, 1, 0, 1};
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            assertShows(songs.get(expected[i]));
        }
    }

    @Test
    public void onlineNextAndPreviousSwitchTheStreamOnlyWhenConnected() {
        List<SongItem> songs = SongCatalog.readOnlineSongs();
        open(songs, 0);
        tap(R.id.next_fab);
        assertShows(songs.get(1));
        tap(R.id.previous_fab);
        assertShows(songs.get(0));
        // Going offline only after two connected steps shows that the check runs on every step,
        // not just on open.
        offline();
        tap(R.id.next_fab);
        assertEquals("You're Offline", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The blocked step leaves the current song shown and its stream still playing.
        assertShows(songs.get(0));
    }

    @Test
    public void atTheSongsEndRepeatReplaysItElseTheNextSongPlays() {
        List<SongItem> songs = SongCatalog.solveSongs();
        open(songs, 0);
        tap(R.id.repeat_fab);
        // repeat2 marks repeat on and repeat1 marks it off. Running the full SONG length then
        // shows whether the same song or the next one follows the end.
        assertEquals(R.drawable.repeat2, background(R.id.repeat_fab));
        run(SONG);
        assertShows(songs.get(0));
        tap(R.id.repeat_fab);
        assertEquals(R.drawable.repeat1, background(R.id.repeat_fab));
        run(SONG);
        assertShows(songs.get(1));
    }

    @Test
    public void aSongOpenedWhileTheServicePlaysMovesOnAtItsEnd() {
        open(SongCatalog.studySongs(), 0);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, myPlayService.class);
        // Makes the screen's running-services check see myPlayService, so the second open behaves
        // as if playback were already under way.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        open(SongCatalog.readSongs(), 0);
        assertShows(SongCatalog.readSongs().get(0));
        run(SONG);
        assertShows(SongCatalog.readSongs().get(1));
    }

    @Test
    public void aSecondSongFromTheListsRebuildsTheOneDetailScreen() {
        HomeActivity home = HomeScreenTest.launch();
        SongListsTest.row(home, 0, SongCatalog.studySongs().get(0).getTitle()).performClick();
        // Uses the list's real intent, as sent by the row click, instead of one built by hand.
        ActivityController<SongDetailActivity> detail =
                Robolectric.buildActivity(SongDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        SongDetailActivity first = detail.get();
        runService();
        // Back to Home: the screen stays alive behind it.
        first.onBackPressed();
        // Back followed by pause/stop, with no destroy, leaves the first screen alive for the
        // reorder below.
        detail.pause().stop();
        SongItem song = SongCatalog.readSongs().get(1);
        SongListsTest.row(home, 0, song.getTitle()).performClick();
        Intent second = shadowOf(home).getNextStartedActivity();
        // REORDER_TO_FRONT is what makes the existing screen receive the second intent instead of
        // a new instance being created.
        assertTrue((second.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        // The flag brings the open screen forward with the list's intent; it stops the service and
        // builds itself again for the new song. The system ends the stopped service.
        detail.restart().start().resume().newIntent(second);
        // A device relaunches the screen with its current intent; Robolectric's recreate, posted
        // here, with the controller's, so the host hands the screen's on.
        ReflectionHelpers.setField(detail, "intent", first.getIntent());
        // Runs the posted recreate, so detail.get() returns the rebuilt screen afterwards.
        run(100);
        service.onDestroy();
        screen = detail.get();
        runService();
        assertTrue(first.isDestroyed());
        // The old instance is gone and the rebuilt one is live. screen now refers to it, so the
        // later taps and checks go through the new song's screen.
        assertFalse(screen.isDestroyed());
        tap(R.id.repeat_fab);
        run(SONG);
        // With repeat on, the end of the track replays readSongs().get(1), which shows that the
        // rebuilt screen and the new service both hold the new song.
        assertShows(song);
    }

    @Test
    public void draggingTheSongsSeekBarSeeksTheSong() {
        open(SongCatalog.studySongs(), 0);
        SeekBar bar = (SeekBar) view(R.id.seekBarMusic);
        // Drags at y = 5 from the bar's left edge to its middle.
        drag(bar, 0, 5, bar.getWidth() / 2f, 5);
        // Delivers the seek broadcast to the service before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.getProgress() > 0);
        // Progress p seeks to p hundredths of the track: p = 50 gives 108000 × 50 = 5400000 ms.
        assertEquals(SONG / 100 * bar.getProgress(), service.player.getCurrentPosition());
    }

    @Test
    public void ambientSoundsPlayWithTheirVolumeBars() {
        open(SongCatalog.binauralSongs(), 0);
        // The sound controls panel becomes visible only after this tap.
        tap(R.id.volume_control_button);
        assertEquals(View.VISIBLE, view(R.id.NestedScrollViewSoundControls).getVisibility());
        // In the service's layer order: rain, fire, sea, thunder, alpha, forest.
        int[] buttons = {R.id.rainSoundControlImage, R.id.fireSoundControlImage, R.id.seaSoundControlImage,
                R.id.thunderSoundControlImage, R.id.alphaSoundControlImage, R.id.forestSoundControlImage};
        int[] bars = {R.id.seekBarRain, R.id.seekBarFire, R.id.seekBarSea, R.id.seekBarThunder,
                R.id.seekBarAlpha, R.id.seekBarTree};
        int[] sounds = {R.raw.rain, R.raw.fire, R.raw.sea, R.raw.thunder, R.raw.alpha, R.raw.forest};
        String[] names = {"Rain", "Fire", "Sea", "Thunder", "Alpha", "Forest"};
        for (int i = 0; i < 6; i++) {
            tap(buttons[i]);
            MediaPlayer layer = service.layers[i];
            assertEquals(sounds[i], shadowOf(layer).getSourceResId());
            assertTrue(layer.isPlaying());
            SeekBar bar = (SeekBar) view(bars[i]);
            // A newly started layer begins at full volume, so its bar starts at 100.
            assertEquals(100, bar.getProgress());
            // A drag to the middle, then to the full bar: the curve's volume, then full volume.
            SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
            listener.onProgressChanged(bar, 50, true);
            run(100);
            // Matches 1 − ln(101 − p)/ln 101: p = 50 gives 1 − ln 51/ln 101 ≈ 0.148, and p = 100
            // gives ln 1 = 0, so volume 1.
            assertEquals(1 - Math.log(51) / Math.log(101), shadowOf(layer).getLeftVolume(), 1e-6);
            listener.onProgressChanged(bar, 100, true);
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            Intent volume = sent.get(sent.size() - 1);
            // The action and extra names are built from the sound's name, for example "Fire" gives
            // sendfirevolume with seekFireVolume, as the service test sends.
            assertEquals(IN + "send" + names[i].toLowerCase() + "volume", volume.getAction());
            assertEquals(1f, volume.getFloatExtra("seek" + names[i] + "Volume", 0), 0f);
            tap(buttons[i]);
            assertFalse(layer.isPlaying());
            // A second tap stops that layer and puts its bar back to 0.
            assertEquals(0, bar.getProgress());
        }
    }

    @Test
    public void sleepTimerCountsDownCancelsAndStopsPlaybackAtTheEnd() {
        open(SongCatalog.studySongs(), 0);
        tap(R.id.detail_song_timer);
        assertEquals(View.VISIBLE, view(R.id.NestedScrollViewTimer).getVisibility());
        int[] presets = {R.id.button5minutes, R.id.button10minutes, R.id.button30minutes,
                R.id.button45minutes, R.id.button1hour, R.id.button2hour};
        // Tap runs 100 ms after the click, then run(900) makes one full second, so each countdown
        // has ticked once. Two hours shows as 1:59:59. Each preset replaces the previous timer
        // rather than adding to it.
        String[] shown = {"04:59", "09:59", "29:59", "44:59", "59:59", "1:59:59"};
        for (int i = 0; i < 6; i++) {
            tap(presets[i]);
            run(900);
            assertEquals(shown[i], text(R.id.TimerSeconds));
            // The chosen preset takes the green capsule background.
            assertEquals(R.drawable.capsule_sape_green, background(presets[i]));
        }
        tap(R.id.stopTimerButton);
        assertEquals(View.GONE, view(R.id.TimerSeconds).getVisibility());
        // 7200000 ms is the longest preset, two hours, so any timer left running would have
        // stopped the song by now.
        run(7200000);
        assertTrue(service.player.isPlaying());

        tap(R.id.button5minutes);
        // 300000 ms is the 5-minute preset. Its end pauses the song, swaps in the play icon and
        // hides the countdown.
        run(300000);
        assertFalse(service.player.isPlaying());
        assertEquals(R.drawable.rounded_play_button, background(R.id.play_fab));
        assertEquals(View.GONE, view(R.id.TimerSeconds).getVisibility());
    }

    @Test
    public void lightbulbShowsTheSongsFact() {
        open(SongCatalog.readSongs(), 1);
        tap(R.id.detail_song_lightbulb);
        assertEquals(View.VISIBLE, view(R.id.detail_song_factText).getVisibility());
        assertEquals(SongCatalog.readSongs().get(1).getFact(), text(R.id.detail_song_factText));
        tap(R.id.detail_song_lightbulb);
        assertEquals(View.GONE, view(R.id.detail_song_factText).getVisibility());
    }

    @Test
    public void aStoppedScreenTakesNoSongFromThePrefsUntilItStartsAgain() {
        open(SongCatalog.studySongs(), 0);
        controller.pause().stop();
        app.getSharedPreferences("MY_PREFS_NAME", 0).edit().putString("songTitlePref", "Another Song")
                .putBoolean("bilgiDegis", true).apply();
        // Three seconds pass with the screen stopped, and the title must not change to the one in
        // the preferences.
        run(3000);
        assertEquals(SongCatalog.studySongs().get(0).getTitle(), text(R.id.detail_song_title));
        controller.restart();
        // After restart the new title is taken up within 1000 ms.
        run(1000);
        assertEquals("Another Song", text(R.id.detail_song_title));
    }

    @Test
    public void homeButtonAndSwipeDownGoBackHome() {
        open(SongCatalog.studySongs(), 0);
        tap(R.id.custom_back_button);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is brought forward with REORDER_TO_FRONT rather than started as a new instance.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        // A 300 px downward drag on the song card also starts HomeActivity.
        drag(view(R.id.cardView_detail_song), 100, 100, 100, 400);
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
