package com.QuavaVan.CalismaMuzikleri.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.QuavaVan.CalismaMuzikleri.Home.HomeActivity;
import com.QuavaVan.CalismaMuzikleri.R;

/**
 * UI state lives in public boolean fields. The touch listeners flip them and mirror rain, fire and
 * repeat into SharedPreferences on every change.
 */
public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {

    public ConstraintLayout rootLayout;
    public String songTitle, songCategory, onlineImageUrl;
    public int songResource;
    public TextView categoryLabel;
    public SeekBar rainVolumeSeekBar, fireVolumeSeekBar, seaVolumeSeekBar;
    public Button homeButton, playButton2, nextButton2, fireButton2, rainButton;
    public Button controlButtonE, controlButtonG, controlButtonH;

    /**
     * None of these start true. The rain, fire and repeat flags change only through their
     * listeners or through code that reads the saved preferences.
     */
    public boolean fifteenMinuteRunning = false, isControlTwoOn = false, isControlThreeOn = false, fortyFiveMinuteRunning = false, birdsPlaying = false, ampulOn = false;
    public boolean autoPlayEnabled = false, rainPlaying = false, firePlaying = false, isControlTwelveOn = false;

    /**
     * Elapsed-real-time stamp in milliseconds, shared by the play and next buttons for their 1000
     * ms debounce. The initial 0 lets the first tap through.
     */
    public long lastClickTime = 0;
    public boolean isOnline;
    public Intent thunderVolumeIntent;
    public NestedScrollView nestedScrollView;

    // Auxiliary class for creating Rain button animation and its functionality
    public final class RainTouchSetup implements Runnable {
        /**
         * Each of these Runnables only attaches listeners when run. The button, seek bar and label
         * fields must already be assigned by then, or the calls throw NullPointerException.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {

            // rainButton and controlButtonG both toggle the same rainPlaying flag and repaint each
            // other's background, so they always show the same state. A change to one listener
            // must be made in the other as well.
            rainButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true below consumes the whole gesture, so press and release are
                    // handled here and no click listener on this button runs.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Pressing shrinks the button to 75%. The release branch animates it back
                        // to 1 after toggling.
                        rainButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {

                        // Check rain playing
                        if (rainPlaying) {
                            // rain is playing
                            // Turning it off
                            pauseRainSound();
                            // Stopping resets the seek bar to 0 but leaves it visible. Starting
                            // sets it to 100 and makes it visible.
                            rainVolumeSeekBar.setProgress(0);
                            rainPlaying = false;

                            // The preference file "MY_PREFS_NAME" and the key "boolRainPlaying"
                            // must match, character for character, wherever this state is read
                            // back. apply() updates memory at once and writes to disk in the
                            // background.
                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolRainPlaying", rainPlaying);
                            editor.apply();

                            // Set both rain buttons to deselected color
                            rainButton.setBackgroundResource(R.drawable.rain_button_deselect);
                            controlButtonG.setBackgroundResource(R.drawable.rain_button_deselect);

                        } else {
                            // rain is not playing, Turning it on
                            if (rainPlaying) {
                                // Do nothing
                                return true;
                            }
                            rainVolumeSeekBar.setVisibility(View.VISIBLE);
                            rainVolumeSeekBar.setProgress(100);
                            playRain(SongDetailActivity.this);
                            rainPlaying = true;

                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolRainPlaying", rainPlaying);
                            editor.apply();

                            // Set Rain buttons to selected color
                            rainButton.setBackgroundResource(R.drawable.rain_button_select);
                            controlButtonG.setBackgroundResource(R.drawable.rain_button_select);
                        }
                        rainButton.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

                    }
                    // Returning true keeps ACTION_UP coming to this listener. Returning false on
                    // ACTION_DOWN would stop later events from reaching it.
                    return true;
                }
            });

            // Mirror of the rainButton listener. Here playRain() is called before the seek bar is
            // shown and set to 100, while the rainButton listener sets the seek bar first.
            controlButtonG.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        controlButtonG.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {

                        // Check rain playing
                        if (rainPlaying) {
                            // rain is playing
                            // Turning it off
                            pauseRainSound();
                            rainVolumeSeekBar.setProgress(0);
                            rainPlaying = false;

                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolRainPlaying", rainPlaying);
                            editor.apply();

                            // Set both rain buttons to deselected color
                            controlButtonG.setBackgroundResource(R.drawable.rain_button_deselect);
                            rainButton.setBackgroundResource(R.drawable.rain_button_deselect);

                        } else {
                            // rain is not playing, Turning it on
                            if (rainPlaying) {
                                // Do nothing
                                return true;
                            }
                            playRain(SongDetailActivity.this);
                            rainVolumeSeekBar.setVisibility(View.VISIBLE);
                            rainVolumeSeekBar.setProgress(100);
                            rainPlaying = true;

                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolRainPlaying", rainPlaying);
                            editor.apply();

                            // Set Rain buttons to selected color
                            controlButtonG.setBackgroundResource(R.drawable.rain_button_select);
                            rainButton.setBackgroundResource(R.drawable.rain_button_select);
                        }
                        controlButtonG.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

                    }
                    return true;
                }
            });
        }

    }

    // Auxiliary class for loading Home button
    public final class HomeButtonBinder implements Runnable {
        /**
         * Running this more than once just replaces the click listener. It does not add a second
         * one.
         */
        @Override
        public void run() {
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Move to home activity.
                    Intent intent = new Intent(SongDetailActivity.this, HomeActivity.class);
                    // REORDER_TO_FRONT brings an existing HomeActivity instance forward instead of
                    // stacking a new one. This activity is not finished and stays in the back
                    // stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });
        }
    }

    // Auxiliary class for creating Next/Done Button animation and its functionality
    public final class NextButtonTask implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            nextButton2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 0.75f scales the image down by 25%
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        nextButton2.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Animate to original state
                        nextButton2.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

                        // lastClickTime is shared with the play button, so a tap on either button
                        // blocks both for 1000 ms. For example, play released at 5000 ms and next
                        // at 5600 ms gives 600 < 1000, so the next tap is ignored. The scale-back
                        // animation above runs first, so even an ignored tap returns the button to
                        // full size.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return true;
                        }
                        // This is stamped before the category is checked, so a tap whose label
                        // matches neither list still starts a new 1000 ms window.
                        lastClickTime = SystemClock.elapsedRealtime();

                        String comparison = categoryLabel.getText().toString();
                        // The match is on the exact label text. "Binaural" appears only in this
                        // offline list and "Meditate (Online)" only in the online list. Any other
                        // label, or a case difference, makes the tap do nothing.
                        if (comparison.equals("Study") || comparison.equals("Read") || comparison.equals("Memorize") || comparison.equals("Focus") || comparison.equals("Learn") || comparison.equals("Solve") || comparison.equals("Binaural")) {
                            nextSong();
                        } else if (comparison.equals("Study (Online)") || comparison.equals("Read (Online)") || comparison.equals("Memorize (Online)") || comparison.equals("Focus (Online)") || comparison.equals("Learn (Online)") || comparison.equals("Solve (Online)") || comparison.equals("Meditate (Online)")) {
                            // updateNetworkStatus() runs on every tap before isOnline is read, so
                            // the check does not depend on an earlier tap.
                            updateNetworkStatus();
                            if (isOnline) {
                                nextSong();
                            } else {
                                AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
                                alertDialog.setTitle("You're Offline");
                                alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                                // The listener does nothing, so OK only closes the dialog and no
                                // retry happens.
                                alertDialog.setButton("OK", (dialog, which) -> {
                                });
                                alertDialog.show();
                            }
                        }

                    }
                    return true;
                }
            });
        }
    }

    // Auxiliary class for creating Play/Pause Button animation and its functionality
    public final class PlayButtonTouchSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            playButton2.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 0.75f scales the image down by 25%
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        playButton2.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Animate to original state
                        playButton2.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                        // This uses the same lastClickTime as the next button, so a play tap
                        // within 1000 ms of a next tap is ignored, and the reverse.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return true;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        String comparison = categoryLabel.getText().toString();
                        // These label lists must stay the same as the ones in NextButtonTask, or
                        // play and next will disagree on which categories need a connection.
                        if (comparison.equals("Study") || comparison.equals("Read") || comparison.equals("Memorize") || comparison.equals("Focus") || comparison.equals("Learn") || comparison.equals("Solve") || comparison.equals("Binaural")) {
                            persistAndLoadSong();
                        } else if (comparison.equals("Study (Online)") || comparison.equals("Read (Online)") || comparison.equals("Memorize (Online)") || comparison.equals("Focus (Online)") || comparison.equals("Learn (Online)") || comparison.equals("Solve (Online)") || comparison.equals("Meditate (Online)")) {
                            updateNetworkStatus();
                            if (isOnline) {
                                persistAndLoadSong();
                            } else {
                                AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
                                alertDialog.setTitle("You're Offline");
                                alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                                alertDialog.setButton("OK", (dialog, which) -> {
                                });
                                alertDialog.show();
                            }
                        }
                    }
                    return true;
                }
            });
        }
    }

    // Auxiliary class for creating Repeat Button animation and its functionality
    public final class RepeatTouchSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            controlButtonE.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 0.75f scales the image down by 25%
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        controlButtonE.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The flag toggles on every release. The else-if always covers the
                        // remaining case, so every release both flips the state and scales the
                        // button back.
                        if (!isControlTwelveOn) {
                            isControlTwelveOn = true;

                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            // The key is spelled "boolIsRepating". Anything that reads the repeat
                            // state must use this exact string.
                            editor.putBoolean("boolIsRepating", isControlTwelveOn);
                            editor.apply();

                            // Set repeat button's background to selected color
                            controlButtonE.setBackgroundResource(R.drawable.repeat2);
                            controlButtonE.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

                        } else if (isControlTwelveOn) {
                            isControlTwelveOn = false;

                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolIsRepating", isControlTwelveOn);
                            editor.apply();

                            //Set repeat button's background to deselected color
                            controlButtonE.setBackgroundResource(R.drawable.repeat1);
                            controlButtonE.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    return true;
                }
            });
        }
    }

    // Auxiliary class for creating Fire button animation and its functionality
    public final class FireTouchSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // fireButton2 and controlButtonH toggle the same firePlaying flag, so either one stops
            // a sound started by the other.
            fireButton2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        fireButton2.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {

                        // Check fire playing.
                        if (firePlaying) {
                            // fire is playing
                            // Turning it off.
                            pauseFireSound();
                            fireVolumeSeekBar.setProgress(0);
                            firePlaying = false;

                            // This key must match wherever the fire state is read back. apply()
                            // writes asynchronously, so the value is visible in memory right away.
                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolFirePlaying", firePlaying);
                            editor.apply();

                            // Set Both fire buttons to deselected color
                            fireButton2.setBackgroundResource(R.drawable.fire_button_deselect);
                            controlButtonH.setBackgroundResource(R.drawable.fire_button_deselect);

                        } else {
                            // fire is not playing
                            // Turning it on.
                            if (firePlaying) {
                                // Do nothing.
                                return true;
                            }
                            playFire(SongDetailActivity.this);
                            fireVolumeSeekBar.setVisibility(View.VISIBLE);
                            fireVolumeSeekBar.setProgress(100);
                            firePlaying = true;

                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolFirePlaying", firePlaying);
                            editor.apply();

                            // Set fire buttons to selected color
                            fireButton2.setBackgroundResource(R.drawable.fire_button_select);
                            controlButtonH.setBackgroundResource(R.drawable.fire_button_select);
                        }
                        fireButton2.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

                    }
                    return true;
                }
            });

            // Mirror of the fireButton2 listener. Both share firePlaying and keep both backgrounds
            // in sync.
            controlButtonH.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        controlButtonH.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {

                        // Check fire playing.
                        if (firePlaying) {
                            // fire is playing
                            // Turning it off.
                            pauseFireSound();
                            fireVolumeSeekBar.setProgress(0);
                            firePlaying = false;

                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolFirePlaying", firePlaying);
                            editor.apply();

                            // Set Both fire buttons to deselected color
                            controlButtonH.setBackgroundResource(R.drawable.fire_button_deselect);
                            fireButton2.setBackgroundResource(R.drawable.fire_button_deselect);

                        } else {
                            // fire is not playing
                            // Turning it on.
                            if (firePlaying) {
                                // Do nothing.
                                return true;
                            }
                            playFire(SongDetailActivity.this);
                            fireVolumeSeekBar.setVisibility(View.VISIBLE);
                            fireVolumeSeekBar.setProgress(100);
                            firePlaying = true;

                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolFirePlaying", firePlaying);
                            editor.apply();

                            // Set Both fire buttons to selected color
                            controlButtonH.setBackgroundResource(R.drawable.fire_button_select);
                            fireButton2.setBackgroundResource(R.drawable.fire_button_select);
                        }
                        controlButtonH.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

                    }
                    return true;
                }
            });
        }
    }
}
