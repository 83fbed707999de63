/*
 * Robolectric tests of the home screen. They launch HomeActivity and drive it with taps, key
 * events and preference writes, then check the broadcasts, toasts, started activities and views
 * that follow. The screen refreshes from SharedPreferences on a timer, so every step advances the
 * main Looper clock with run before asserting. broadcasts() reads and clears the recorded intents,
 * so tests call it once to discard launch traffic. serviceRunning fakes the service in
 * ActivityManager; only one test creates it, to check its receiver filter.
 */
package com.QuavaVan.CalismaMuzikleri.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToastPresenter;

import com.QuavaVan.CalismaMuzikleri.R;
import com.QuavaVan.CalismaMuzikleri.myPlayService;
import com.QuavaVan.CalismaMuzikleri.ui.SongDetailActivity;

import hotchemi.android.rate.AppRate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreenTest.TextToastView.class)
public class HomeScreenTest {
    static final String IN = "com.QuavaVan.CalismaMuzikleri.";
    /**
     * The order matters: the main pause comes first, then one per layer in the service's LAYERS
     * order, lowercased.
     */
    static final List<String> PAUSE_ALL = Arrays.asList(IN + "sendpause", IN + "sendpauserain", IN + "sendpausefire",
            IN + "sendpausesea", IN + "sendpausethunder", IN + "sendpausealpha", IN + "sendpauseforest");

    /**
     * Set in setUp for each test; this one application backs the preferences, the recorded
     * broadcasts and the faked running-service list.
     */
    Application app;

    // Robolectric's text toasts have no view; on a device at targetSdk 29 they have the framework's.
    @Implements(Toast.class)
    public static class TextToastView extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            toast.setView(ToastPresenter.getTextToastView(context, text));
            return toast;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Android-Rate keeps its settings in a process-wide singleton: each test is a fresh install.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        // Reflection is needed because the field is private and static. Nulling it makes the next
        // use build a new instance with no launches counted, which
        // ratingDialogComesOnTheThirdLaunch relies on.
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    // Starts the app as the launcher does and lets its start-up and first refreshes run.
    public static HomeActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.QuavaVan.CalismaMuzikleri");
        // setup() drives create, start, postCreate, resume and visible. The two seconds after let
        // the start-up posts and the per-second refresh run at least once.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        run(2000);
        return home;
    }

    // Advances the clock; the short sleeps let the screen's own Looper thread keep up.
    static void run(int millis) {
        // Steps of 100 ms of clock each: run(2000) is 20 steps with a 10 ms real sleep each, 200
        // ms of wall time.
        for (int t = 0; t < millis; t += 100) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    void serviceRunning() {
        // The faked list holds only this entry, with only its component set, and keeps it until
        // the test changes it.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, myPlayService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
    }

    void musicPlaying(boolean playing) {
        // 1.5 s covers at least one of the screen's once-a-second reads of the key.
        app.getSharedPreferences("MY_PREFS_NAME", 0).edit().putBoolean("boolMusicPlaying", playing).apply();
        run(1500);
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a single tap for gesture detectors
        // and click handlers. The 1.1 s after lets posted work and one refresh run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        run(1100);
    }

    static void headset(HomeActivity home) {
        // Only a key-down is sent, so each call counts as one press.
        home.onKeyDown(KeyEvent.KEYCODE_HEADSETHOOK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
    }

    // The actions the screen broadcast to the service since the last call, in order.
    List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // The prefix keeps only screen-to-service actions; the service's own reports use
            // another prefix and are left out.
            if (intent.getAction().startsWith(IN)) {
                actions.add(intent.getAction());
            }
        }
        shadowOf(app).clearBroadcastIntents();
        return actions;
    }

    static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherStartsHomeAndMiniPlayerShowsTheSongFromPrefs() {
        // Checks the manifest's launcher activity first; "Title" is what the mini player shows
        // before any song is stored.
        assertEquals(HomeActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        HomeActivity home = launch();
        assertEquals("Title", text(home, R.id.mini_song_title));
        app.getSharedPreferences("MY_PREFS_NAME", 0).edit().putString("songTitlePref", "Quiet Desk")
                .putString("songArtistPref", "Paper Lamps").putString("songCategoryPref", "Study").apply();
        // One second lets the refresh copy the three preferences into the mini player.
        run(1000);
        assertEquals(Arrays.asList("Quiet Desk", "Paper Lamps", "Study"), Arrays.asList(text(home, R.id.mini_song_title),
                text(home, R.id.mini_song_artist), text(home, R.id.mini_song_category)));
    }

    @Test
    public void miniPlayerRefreshesOnlyWhileStartedAndItsStateThreadEndsWithTheScreen() throws Exception {
        // Threads alive before the screen exists are excluded, so the one found below belongs to
        // this screen.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        run(2000);
        HomeActivity home = controller.get();
        // While the screen is stopped the refresh must not run, so the title stays "Title" after
        // two seconds; restart brings the new one within one second.
        controller.pause().stop();
        app.getSharedPreferences("MY_PREFS_NAME", 0).edit().putString("songTitlePref", "Quiet Desk").apply();
        run(2000);
        assertEquals("Title", text(home, R.id.mini_song_title));
        controller.restart();
        run(1000);
        assertEquals("Quiet Desk", text(home, R.id.mini_song_title));

        Thread state = Thread.getAllStackTraces().entrySet().stream().filter(e -> !before.contains(e.getKey())
                && Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().endsWith("$PlayStateUpdater")))
                .findFirst().get().getKey();
        // After destroy the updater thread must end; join waits up to 5 s of real time before the
        // check.
        controller.pause().stop().destroy();
        run(1100);
        state.join(5000);
        assertFalse(state.isAlive());
    }

    @Test
    public void controllerPausesEverythingAndResumesThroughTheService() {
        // Creating the service registers its receiver, so the filter check below can find it.
        Robolectric.buildService(myPlayService.class).create();
        HomeActivity home = launch();
        serviceRunning();
        musicPlaying(true);
        // Discards the broadcasts made during launch.
        broadcasts();
        tap(home.floatingController);
        assertEquals(PAUSE_ALL, broadcasts());
        // The service listens to each of them.
        for (String action : PAUSE_ALL) {
            assertTrue(action, shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.getIntentFilter().hasAction(action)));
        }
        // Pausing clears the playing flag, and the sendplay below sets it again.
        assertFalse(app.getSharedPreferences("MY_PREFS_NAME", 0).getBoolean("boolMusicPlaying", true));
        tap(home.floatingController);
        assertEquals(Collections.singletonList(IN + "sendplay"), broadcasts());
        assertTrue(app.getSharedPreferences("MY_PREFS_NAME", 0).getBoolean("boolMusicPlaying", false));
    }

    @Test
    public void headsetButtonPausesAndResumes() {
        HomeActivity home = launch();
        serviceRunning();
        musicPlaying(true);
        broadcasts();
        headset(home);
        assertEquals(PAUSE_ALL, broadcasts());
        headset(home);
        assertEquals(Collections.singletonList(IN + "sendplay"), broadcasts());
    }

    @Test
    public void withNoSongTheControlsShowThreeToastsThenNone() {
        HomeActivity home = launch();
        tap(home.floatingController);
        assertEquals("Please choose a song", ShadowToast.getTextOfLatestToast());
        headset(home);
        assertEquals("No song is chosen", ShadowToast.getTextOfLatestToast());
        tap(home.miniPlayerImage);
        assertEquals("You have to select a song first", ShadowToast.getTextOfLatestToast());
        tap(home.floatingController);
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(broadcasts().isEmpty());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void miniImageOpensTheDetailScreen() {
        HomeActivity home = launch();
        serviceRunning();
        tap(home.miniPlayerImage);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SongDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        assertEquals(1, next.getIntExtra("bilgiDegis", 0));
    }

    @Test
    public void ratingDialogComesOnTheThirdLaunch() {
        // setUp reset the rating singleton, so these are launches one, two and three; each
        // launched activity stays alive.
        launch();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.rate_dialog_title), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void backGoesToTheLauncher() {
        HomeActivity home = launch();
        home.onBackPressed();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.isFinishing());
    }

    static int color(Drawable drawable) {
        // Draws into a 16x16 bitmap and reads the centre pixel, so drawables of different classes,
        // such as the one Glide sets, compare by what they show.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 16, 16);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(8, 8);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void miniImageComesFromTheDrawableOrTheUrlByCategory() {
        HomeActivity home = launch();
        ImageView image = home.findViewById(R.id.mini_song_img);
        assertNull(image.getDrawable());
        SharedPreferences.Editor prefs = app.getSharedPreferences("MY_PREFS_NAME", 0).edit();
        prefs.putString("songCategoryPref", "Study").putInt("imgURLPref", R.drawable.cover_study).apply();
        // Two seconds let the refresh read both preferences and the drawable load finish.
        run(2000);
        assertEquals(color(app.getDrawable(R.drawable.cover_study)), color(image.getDrawable()));
        // An online song's image comes from its URL; one that cannot load shows the error image.
        prefs.putString("songCategoryPref", "Study (Online)").putString("imgURLOnlinePref", "http://localhost:9/none.png").apply();
        int error = color(app.getDrawable(R.drawable.siyah_kare));
        // Polls up to 20 times at 500 ms, 10 s of clock, until the failed load shows the error
        // image.
        for (int i = 0; i < 20 && color(image.getDrawable()) != error; i++) {
            run(500);
        }
        assertEquals(error, color(image.getDrawable()));
    }
}
