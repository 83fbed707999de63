package com.QuavaVan.CalismaMuzikleri.ui;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.SeekBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import app.shared.view.util.ViewUtils;

import com.QuavaVan.CalismaMuzikleri.Home.HomeActivity;
import com.QuavaVan.CalismaMuzikleri.R;

/**
 * Activity for a song. It has seekbars and buttons that start and stop the sea, thunder and
 * forest sounds.
 */
public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener{
    public NestedScrollView scrollView;
    public Button controlButtonA, controlButtonC, controlButtonL, controlButtonI, controlButtonJ, thunderButton;
    public String songTitle, currentSongPath;
    public boolean fortyFiveMinuteRunning = false;
    /**
     * These flags hold the in-memory state that each toggle flips. The sea, thunder and forest
     * flags are also written to the "MY_PREFS_NAME" preferences on every toggle.
     */
    public boolean birdsPlaying = false, isControlSixOn = false, ampulOn = false, seaPlaying = false, thunderPlaying = false, forestPlaying = false;
    public SeekBar seaVolumeSeekBar, thunderVolumeSeekBar, forestSeekBar;
    public Intent thunderVolumeIntent;
    public int position, currentPosition;

    /**
     * Binds the two sea buttons. controlButtonA and controlButtonI must be set before run() is
     * called, or it throws NullPointerException. The seek bar and the other fields are read only
     * when a touch arrives. Calling run() again replaces these listeners rather than adding more.
     */
    public final class SeaTouchBinder implements Runnable {

        // Set touch listener to buttons. Stops and starts playing the sound.
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void run() {
            // Both listeners of the pair use the one seaPlaying flag, so a release on either
            // button toggles the same sound.
            controlButtonA.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press shrinks the button to 75% over 200 ms with an overshoot. The toggle
                    // waits for ACTION_UP, so a press alone changes nothing. Only these two exact
                    // action codes are compared, so other actions such as ACTION_MOVE fall through
                    // and do nothing.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewUtils.scaleTo(controlButtonA, 0.75f,0.75f, 200).setInterpolator(new OvershootInterpolator()).start();

                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // When stopping, the bar goes to 0 but stays visible. The start branch
                        // below makes it visible and sets it to 100.
                        if (seaPlaying) {
                            pauseSeaSound();
                            // The flag is changed only after setProgress, so anything that reacts
                            // to the progress change still sees the old playing state.
                            seaVolumeSeekBar.setProgress(0);
                            seaPlaying = false;

                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background, so the touch handler does not block on I/O.
                            SharedPreferences.Editor editor = ViewUtils.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolSeaPlaying");
                            editor.putBoolean("boolSeaPlaying", seaPlaying);
                            editor.apply();

                            controlButtonA.setBackgroundResource(R.drawable.seawave_button_deselect);
                            // The partner button is repainted as well, so both buttons show the
                            // same state.
                            controlButtonI.setBackgroundResource(R.drawable.seawave_button_deselect);
                            ViewUtils.scaleTo(controlButtonA, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }

                        else if (!seaPlaying) {
                            // The sound starts before the bar is shown and set to 100. This
                            // mirrors the stop branch, where the sound is paused before the bar
                            // drops to 0.
                            playSea(SongDetailActivity.this);
                            seaVolumeSeekBar.setVisibility(View.VISIBLE);
                            seaVolumeSeekBar.setProgress(100);

                            seaPlaying = true;

                            SharedPreferences.Editor editor = ViewUtils.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolSeaPlaying");
                            editor.putBoolean("boolSeaPlaying", seaPlaying);
                            editor.apply();

                            controlButtonA.setBackgroundResource(R.drawable.seawave_button_select);
                            controlButtonI.setBackgroundResource(R.drawable.seawave_button_select);
                            ViewUtils.scaleTo(controlButtonA, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    // Returning true consumes every event, including ACTION_DOWN, and that keeps
                    // the later ACTION_UP coming to this listener. Because the event is consumed,
                    // the view's own touch-driven click handling does not run.
                    return true;
                }
            });
            // This is the same toggle as controlButtonA with the two buttons' roles swapped. Only
            // which button is animated differs.
            controlButtonI.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewUtils.scaleTo(controlButtonI, 0.75f,0.75f, 200).setInterpolator(new OvershootInterpolator()).start();
                    }

                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (seaPlaying) {
                            pauseSeaSound();
                            seaVolumeSeekBar.setProgress(0);
                            seaPlaying = false;

                            SharedPreferences.Editor editor = ViewUtils.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolSeaPlaying");
                            editor.putBoolean("boolSeaPlaying", seaPlaying);
                            editor.apply();

                            controlButtonI.setBackgroundResource(R.drawable.seawave_button_deselect);
                            controlButtonA.setBackgroundResource(R.drawable.seawave_button_deselect);
                            ViewUtils.scaleTo(controlButtonI, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                        else if (!seaPlaying) {
                            playSea(SongDetailActivity.this);
                            seaVolumeSeekBar.setVisibility(View.VISIBLE);
                            seaVolumeSeekBar.setProgress(100);
                            seaPlaying = true;

                            SharedPreferences.Editor editor = ViewUtils.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolSeaPlaying");
                            editor.putBoolean("boolSeaPlaying", seaPlaying);
                            editor.apply();

                            controlButtonI.setBackgroundResource(R.drawable.seawave_button_select);
                            controlButtonA.setBackgroundResource(R.drawable.seawave_button_select);
                            ViewUtils.scaleTo(controlButtonI, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Binds thunderButton and controlButtonJ the same way as the sea pair. It uses the
     * thunderPlaying flag, thunderVolumeSeekBar and the "boolThunderPlaying" preference key. Both
     * buttons must be set before run() is called.
     */
    public final class ThunderTouchBinder implements Runnable {

        // Set touch listener to buttons. Stops and starts playing the sound.
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            thunderButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewUtils.scaleTo(thunderButton, 0.75f,0.75f, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (thunderPlaying) {
                            pauseThunderSound();
                            thunderVolumeSeekBar.setProgress(0);
                            thunderPlaying = false;

                            SharedPreferences.Editor editor = ViewUtils.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolThunderPlaying");
                            editor.putBoolean("boolThunderPlaying", thunderPlaying);
                            editor.apply();

                            thunderButton.setBackgroundResource(R.drawable.thunder_button_deselect);
                            controlButtonJ.setBackgroundResource(R.drawable.thunder_button_deselect);
                            ViewUtils.scaleTo(thunderButton, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                        else if (!thunderPlaying) {
                            playThunder(SongDetailActivity.this);
                            thunderVolumeSeekBar.setVisibility(View.VISIBLE);
                            thunderVolumeSeekBar.setProgress(100);
                            thunderPlaying = true;

                            SharedPreferences.Editor editor = ViewUtils.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolThunderPlaying");
                            editor.putBoolean("boolThunderPlaying", thunderPlaying);
                            editor.apply();

                            thunderButton.setBackgroundResource(R.drawable.thunder_button_select);
                            controlButtonJ.setBackgroundResource(R.drawable.thunder_button_select);
                            ViewUtils.scaleTo(thunderButton, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    return true;
                }
            });
            controlButtonJ.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewUtils.scaleTo(controlButtonJ, 0.75f,0.75f, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (thunderPlaying) {
                            pauseThunderSound();
                            thunderVolumeSeekBar.setProgress(0);
                            thunderPlaying = false;

                            SharedPreferences.Editor editor = ViewUtils.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolThunderPlaying");
                            editor.putBoolean("boolThunderPlaying", thunderPlaying);
                            editor.apply();

                            controlButtonJ.setBackgroundResource(R.drawable.thunder_button_deselect);
                            thunderButton.setBackgroundResource(R.drawable.thunder_button_deselect);
                            ViewUtils.scaleTo(controlButtonJ, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                        else if (!thunderPlaying) {
                            playThunder(SongDetailActivity.this);
                            thunderVolumeSeekBar.setVisibility(View.VISIBLE);
                            thunderVolumeSeekBar.setProgress(100);
                            thunderPlaying = true;

                            SharedPreferences.Editor editor = ViewUtils.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolThunderPlaying");
                            editor.putBoolean("boolThunderPlaying", thunderPlaying);
                            editor.apply();

                            controlButtonJ.setBackgroundResource(R.drawable.thunder_button_select);
                            thunderButton.setBackgroundResource(R.drawable.thunder_button_select);
                            ViewUtils.scaleTo(controlButtonJ, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Binds controlButtonC and controlButtonL the same way as the sea pair. It uses forestPlaying,
     * forestSeekBar and the "boolForestPlaying" key. Both buttons must be set before run() is
     * called.
     */
    public final class ForestTouchBinder implements Runnable {

        // Set touch listener to buttons. Stops and starts playing the sound.
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            controlButtonC.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewUtils.scaleTo(controlButtonC, 0.75f,0.75f, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (forestPlaying) {
                            pauseForestSound();
                            forestSeekBar.setProgress(0);
                            forestPlaying = false;

                            SharedPreferences.Editor editor = ViewUtils.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolForestPlaying");
                            editor.putBoolean("boolForestPlaying", forestPlaying);
                            editor.apply();

                            controlButtonC.setBackgroundResource(R.drawable.tree_button_deselect);
                            controlButtonL.setBackgroundResource(R.drawable.tree_button_deselect);
                            ViewUtils.scaleTo(controlButtonC, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                        else if (!forestPlaying) {
                            playForest(SongDetailActivity.this);
                            forestSeekBar.setVisibility(View.VISIBLE);
                            forestSeekBar.setProgress(100);
                            forestPlaying = true;

                            SharedPreferences.Editor editor = ViewUtils.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolForestPlaying");
                            editor.putBoolean("boolForestPlaying", forestPlaying);
                            editor.apply();

                            controlButtonC.setBackgroundResource(R.drawable.tree_button_select);
                            controlButtonL.setBackgroundResource(R.drawable.tree_button_select);
                            ViewUtils.scaleTo(controlButtonC, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    return true;
                }
            });
            controlButtonL.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewUtils.scaleTo(controlButtonL, 0.75f,0.75f, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (forestPlaying) {
                            pauseForestSound();
                            forestSeekBar.setProgress(0);
                            forestPlaying = false;

                            SharedPreferences.Editor editor = ViewUtils.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolForestPlaying");
                            editor.putBoolean("boolForestPlaying", forestPlaying);
                            editor.apply();

                            controlButtonL.setBackgroundResource(R.drawable.tree_button_deselect);
                            controlButtonC.setBackgroundResource(R.drawable.tree_button_deselect);
                            ViewUtils.scaleTo(controlButtonL, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                        else if (!forestPlaying) {
                            playForest(SongDetailActivity.this);
                            forestSeekBar.setVisibility(View.VISIBLE);
                            forestSeekBar.setProgress(100);
                            forestPlaying = true;

                            SharedPreferences.Editor editor = ViewUtils.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolForestPlaying");
                            editor.putBoolean("boolForestPlaying", forestPlaying);
                            editor.apply();

                            controlButtonL.setBackgroundResource(R.drawable.tree_button_select);
                            controlButtonC.setBackgroundResource(R.drawable.tree_button_select);
                            ViewUtils.scaleTo(controlButtonL, 1f,1f, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Binds the home button to open HomeActivity. The listener never finishes this activity.
     */
    public final class HomeButtonBinder implements Runnable {
        @Override
        public void run() {
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no HomeActivity exists in the task, a new one is started. Either way,
                    // this activity stays in the back stack below it.
                    Intent i = new Intent(SongDetailActivity.this, HomeActivity.class);
                    // Bring an existing HomeActivity to the front.
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Start HomeActivity.
                    startActivity(i);
                }
            });
        }
    }
}
