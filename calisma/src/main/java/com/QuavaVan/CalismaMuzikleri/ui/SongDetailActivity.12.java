package com.QuavaVan.CalismaMuzikleri.ui;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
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
import com.QuavaVan.CalismaMuzikleri.myPlayService;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.BlurViewFacade;
import eightbitlab.com.blurview.RenderScriptBlur;

/**
 * Screen for one song. Three overlay panels share the dark overlay images: the timer
 * (autoPlayEnabled), the volume mixer (decorVisible) and the fact card (ampulOn). Each touch
 * handler below closes the other two before toggling its own, so at most one is open at a time.
 */
public class SongDetailActivity extends AppCompatActivity implements
        SeekBar.OnSeekBarChangeListener,
        ComponentCallbacks2,
        View.OnTouchListener {

    public String songTitle;
    public String songArtist;
    public String songFact;

    public Button playButton;
    public Button volumeButton;
    public Button actionButton;
    public ImageView topImage;
    public ImageView bottomImage;
    public BlurView blurView;
    public TextView factText;

    public Intent musicServiceIntent;
    public Intent progressIntent;
    public Intent playIntent;
    public Intent pauseIntent;
    public boolean isControlTwoOn = false;

    // ----DEFINE UI ELEMENTS OF CONTROL CENTER--
    public CardView cardView;
    public SeekBar rainVolumeSeekBar;
    public SeekBar fireVolumeSeekBar;
    public SeekBar seaVolumeSeekBar;
    public SeekBar thunderVolumeSeekBar;
    public SeekBar alphaVolumeSeekBar;
    public SeekBar forestSeekBar;
    public boolean birdsPlaying = false;
    public Button rainButton;
    public Button fireButton2;
    public Button controlButtonA;
    public Button thunderButton;
    public Button controlButtonG;
    public Button controlButtonH;
    public Button controlButtonI;
    public Button controlButtonJ;
    public Button alphaButtonOne;
    public Button alphaButton;
    public Button controlButtonL;
    public Intent ambientIntent;

    public Intent newAudioOnlineIntent;
    public boolean musicPlaying = false;
    public boolean rainPlaying = false;
    public boolean firePlaying = false;
    public boolean seaPlaying = false;
    public boolean thunderPlaying = false;
    public boolean alphaPlaying = false;
    public boolean forestPlaying = false;

    public Intent rainIntent;
    public Intent launchIntentB;
    public Intent rainVolumeIntent;
    public Intent fireIntent;
    public Intent firePauseIntent;
    public Intent fireVolumeIntent;
    public Intent seaIntent;
    public Intent pauseSeaIntent;
    public Intent seaVolumeIntent;
    public Intent thunderIntent;
    public Intent pauseThunderIntent;
    public Intent thunderVolumeIntent;
    public Intent alphaPlayIntent;
    public Intent alphaPauseIntent;
    public Intent alphaVolumeIntent;
    public Intent forestIntent;
    public Intent forestPauseIntent;
    public Intent forestVolumeIntent;
    public TextView extraImage;
    public Button timerButton;
    /**
     * These three flags track which overlay panel is open. Keep them in step with the visibility
     * of the views they control, because the handlers branch on the flags, not on the views.
     */
    public boolean ampulOn = false;
    public boolean autoPlayEnabled = false;
    public boolean decorVisible = false;
    public Button ampulButton;
    public Button controlButtonC;
    public ImageView controlImageP;
    public Button cancelTimerButton;
    public ImageView timerIcon;
    public ImageView alphaIcon;
    public TextView ampulLabel;
    public ImageView blackTransparentImage;
    public ImageView blackGradientImage;
    public ImageView blackGradientImage2;
    public NestedScrollView volumeScroll;
    public NestedScrollView timerScroll;
    /**
     * Shared by the play button's debounce. It holds SystemClock.elapsedRealtime(), so wall-clock
     * changes cannot shorten or stretch the 300 ms window.
     */
    public long lastClickTime = 0L;

    /**
     * Installs the play/pause touch handler. It runs as a Runnable, so the views it touches must
     * already be bound when it runs.
     */
    public final class InternetCheckTask implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            playButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // ACTION_DOWN only shrinks the button to 0.75. The toggle happens on
                    // ACTION_UP, after the debounce check.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        playButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200)
                                .setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        long currentTime = SystemClock.elapsedRealtime();
                        // Ignore repeated taps within 300 ms
                        if (currentTime - lastClickTime < 300) {
                            return true;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        // Pausing stops the music and all six ambient layers together. Every
                        // ambient flag is forced to false so the saved state cannot show an
                        // ambient layer playing without music.
                        if (musicPlaying) {
                            pauseMusic();
                            musicPlaying = false;
                            rainPlaying = false;
                            firePlaying = false;
                            seaPlaying = false;
                            thunderPlaying = false;
                            alphaPlaying = false;
                            forestPlaying = false;
                            // Mode 0 is Context.MODE_PRIVATE. The remove() before each put() is
                            // overridden by the put() in the same editor. The stored value is
                            // always the one just assigned.
                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", 0).edit();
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
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            playButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                                    .setInterpolator(new OvershootInterpolator()).start();

                            // Each ambient layer is reset as a triple: hide its on-screen button,
                            // zero its seek bar, and switch its selector to the deselect drawable.
                            // The pairs follow the code: rainButton/controlButtonG,
                            // fireButton2/controlButtonH, controlButtonA/controlButtonI (sea),
                            // thunderButton/controlButtonJ, alphaButtonOne/alphaButton,
                            // controlButtonC/controlButtonL (forest).
                            rainButton.setVisibility(View.INVISIBLE);
                            rainVolumeSeekBar.setProgress(0);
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
                            // The overlay images are hidden only if the volume panel had shown
                            // them. When the fact card shows them, decorVisible is false and they
                            // are left as they are.
                            if(decorVisible){
                                blackTransparentImage.setVisibility(View.GONE);
                                blackGradientImage.setVisibility(View.GONE);
                                blackGradientImage2.setVisibility(View.GONE);
                            }
                            volumeScroll.scrollTo(0, 0);
                            decorVisible = false;

                            // While nothing plays, the volume panel cannot be opened: the button
                            // is dimmed to 0.5 and disabled. The play branch re-enables it.
                            volumeButton.setAlpha(0.5f);
                            volumeButton.setEnabled(false);


                        } else if (!musicPlaying) {
                            // Starting only persists boolMusicPlaying. Ambient flags keep their
                            // values and their buttons are only made visible again. Volumes stay
                            // at the zero set by the last pause.
                            playMusic();
                            cardView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(700)
                                    .setInterpolator(new OvershootInterpolator()).start();
                            musicPlaying = true;
                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", 0).edit();
                            editor.remove("boolMusicPlaying");
                            editor.putBoolean("boolMusicPlaying", musicPlaying);
                            editor.apply();
                            playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                            playButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                                    .setInterpolator(new OvershootInterpolator()).start();
                            rainButton.setVisibility(View.VISIBLE);
                            fireButton2.setVisibility(View.VISIBLE);
                            controlButtonA.setVisibility(View.VISIBLE);
                            thunderButton.setVisibility(View.VISIBLE);
                            alphaButtonOne.setVisibility(View.VISIBLE);
                            controlButtonC.setVisibility(View.VISIBLE);

                            volumeButton.setAlpha(1.0f);
                            volumeButton.setEnabled(true);

                        }
                    }
                    // Returning true for every action, ACTION_DOWN included, keeps the rest of the
                    // gesture coming to this listener. It also means no click listener on the
                    // button ever fires.
                    return true;
                }
            });
        }
    }

    /**
     * Toggles the fact card. First it closes the timer panel and the volume panel if either is
     * open.
     */
    public final class AmpulTouchBinder implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            ampulButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ampulButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200)
                                .setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Closing the timer panel restores the timer button's look. It is green
                        // when timerIcon is visible and plain when timerIcon is GONE. If timerIcon
                        // is INVISIBLE the background is left unchanged.
                        if (autoPlayEnabled) {
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button_green);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                            extraImage.setVisibility(View.GONE);
                            controlImageP.setVisibility(View.GONE);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerScroll.setVisibility(View.GONE);
                            autoPlayEnabled = !autoPlayEnabled;
                        }
                        // Closing the volume panel hides the overlays too. The else branch below
                        // shows them again when the card opens.
                        if (decorVisible) {
                            volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                            volumeScroll.setVisibility(View.GONE);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradientImage2.setVisibility(View.GONE);
                            volumeScroll.scrollTo(0, 0);
                            decorVisible = !decorVisible;
                        }
                        if (ampulOn) {
                            view.setBackgroundResource(R.drawable.ampul1);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradientImage2.setVisibility(View.GONE);
                            factText.setVisibility(View.GONE);
                            ampulLabel.setVisibility(View.GONE);
                        } else {
                            view.setBackgroundResource(R.drawable.ampul2);
                            blackTransparentImage.setVisibility(View.VISIBLE);
                            blackGradientImage.setVisibility(View.VISIBLE);
                            blackGradientImage2.setVisibility(View.VISIBLE);
                            // The fact is read from preferences each time the card opens, not
                            // taken from songFact. The placeholder "Fact" is shown when key
                            // "songFactPref" was never written.
                            String fact = getSharedPreferences("MY_PREFS_NAME", 0)
                                    .getString("songFactPref", "Fact");
                            factText.setText(fact);
                            factText.setVisibility(View.VISIBLE);
                            ampulLabel.setVisibility(View.VISIBLE);
                        }
                        ampulButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                                .setInterpolator(new OvershootInterpolator()).start();
                        // The flag flips after the views are updated, so the branch above reads
                        // the state before this touch.
                        ampulOn = !ampulOn;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Toggles the volume panel. The timer and fact panels are closed first.
     */
    public final class NextButtonTask implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            volumeButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        volumeButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).
                                setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (autoPlayEnabled) {
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button_green);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                            extraImage.setVisibility(View.GONE);
                            controlImageP.setVisibility(View.GONE);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerScroll.setVisibility(View.GONE);
                            autoPlayEnabled = !autoPlayEnabled;
                        }
                        // The overlays are not hidden when closing the fact card. The volume panel
                        // was necessarily closed, so the else branch below shows them right away.
                        if (ampulOn) {
                            ampulButton.setBackgroundResource(R.drawable.ampul1);
                            factText.setVisibility(View.GONE);
                            ampulLabel.setVisibility(View.GONE);
                            ampulOn = !ampulOn;
                        }
                        if (decorVisible) {
                            view.setBackgroundResource(R.drawable.volumeslider1);
                            volumeScroll.setVisibility(View.GONE);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradientImage2.setVisibility(View.GONE);
                            volumeScroll.scrollTo(0, 0);

                        } else if (!decorVisible) {

                            view.setBackgroundResource(R.drawable.volumeslider2);
                            volumeButton.setVisibility(View.VISIBLE);
                            volumeScroll.setVisibility(View.VISIBLE);
                            blackTransparentImage.setVisibility(View.VISIBLE);
                            blackGradientImage.setVisibility(View.VISIBLE);
                            blackGradientImage2.setVisibility(View.VISIBLE);
                        }
                        // A single flip covers both branches. Both branches above must read the
                        // old value.
                        decorVisible = !decorVisible;


                        volumeButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                                .setInterpolator(new OvershootInterpolator()).start();
                    } else {
                        // Other actions, such as ACTION_MOVE and ACTION_CANCEL, are consumed
                        // without any visual change.
                        return true;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Blurs the window content behind the blur view.
     */
    public final class BackgroundBlurSetup implements Runnable {
        @Override
        public void run() {

            // The blur source is the activity's content root. The window background is used as the
            // frame clear drawable so that transparent areas are filled before blurring, not left
            // black.
            final View decorView = getWindow().getDecorView();
            final ViewGroup rootView = decorView.findViewById(android.R.id.content);
            Drawable windowBackground = decorView.getBackground();

            BlurViewFacade blur = blurView.setupWith(rootView);
            blur.setFrameClearDrawable(windowBackground);
            blur.setBlurAlgorithm(new RenderScriptBlur(SongDetailActivity.this));
            // 25 is the largest radius RenderScript's intrinsic blur accepts.
            blur.setBlurRadius(25f);
            // The view's position is recomputed on every frame, so the blur stays aligned while it
            // moves, scrolls or animates.
            blur.setHasFixedTransformationMatrix(false);
        }
    }

    public final class HomeButtonBinder implements Runnable {
        @Override
        public void run() {
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent i = new Intent(SongDetailActivity.this, HomeActivity.class);
                    // REORDER_TO_FRONT brings an existing HomeActivity instance forward instead of
                    // creating a second one. This activity stays in the back stack.
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Builds every intent once, so handlers can reuse them. Each action string must match the
     * receiving side exactly, or the intent reaches nothing. Extras put on a reused intent persist
     * between sends.
     */
    public final class IntentInitializer implements Runnable {
        @Override
        public void run() {
            // This is the only explicit intent. It targets myPlayService directly. The rest carry
            // only an action string.
            musicServiceIntent = new Intent(SongDetailActivity.this, myPlayService.class);

            progressIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendseekbar");

            playIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendplay");

            pauseIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpause");

            ambientIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendnewaudio");

            newAudioOnlineIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendnewaudioonline");

            rainIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendplayrain");

            // Despite its name, launchIntentB carries the rain pause action.
            launchIntentB = new Intent("com.QuavaVan.CalismaMuzikleri.sendpauserain");

            rainVolumeIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendrainvolume");

            fireIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendplayfire");

            firePauseIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpausefire");

            fireVolumeIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendfirevolume");

            seaIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendplaysea");

            pauseSeaIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpausesea");

            seaVolumeIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendseavolume");

            thunderIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendplaythunder");

            pauseThunderIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpausethunder");

            thunderVolumeIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendthundervolume");

            alphaPlayIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendplayalpha");

            alphaPauseIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpausealpha");

            alphaVolumeIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendalphavolume");

            forestIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendplayforest");

            forestPauseIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendpauseforest");

            forestVolumeIntent = new Intent("com.QuavaVan.CalismaMuzikleri.sendforestvolume");
        }
    }

}
