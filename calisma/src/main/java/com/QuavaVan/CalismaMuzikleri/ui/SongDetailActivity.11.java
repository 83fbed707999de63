package com.QuavaVan.CalismaMuzikleri.ui;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import animation.ViewScaleAnimations;

import b.b.c.h;
import b.n.a.a.b_2;

import com.QuavaVan.CalismaMuzikleri.Home.HomeActivity;
import com.QuavaVan.CalismaMuzikleri.R;
import java.util.concurrent.TimeUnit;

/**
 * Screen for one song with sleep-timer presets. At most one countdown runs at a time: each flag
 * below marks its timer, and the preset, cancel and finish paths all assume only one flag is true.
 */
public class SongDetailActivity extends h implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2,
        View.OnTouchListener {
    public String songTitle;
    public String songFact;
    public String songArtist;
    /**
     * Flag-to-timer pairs: fifteenMinuteRunning/fifteenMinuteTimer (fiveMinuteButton, 5 min),
     * isControlTwoOn/fireTimer (tenMinuteButton, 10 min), isControlThreeOn/presetTimerV
     * (thirtyMinuteButton), fortyFiveMinuteRunning/fortyFiveMinuteTimer, birdsPlaying/forestTimer
     * (oneHourButton), isControlSixOn/presetTimerY (twoHourButton).
     */
    public boolean fifteenMinuteRunning = false;
    public boolean fortyFiveMinuteRunning = false;
    public boolean isControlTwoOn = false;
    public boolean isControlThreeOn = false;
    public boolean birdsPlaying = false;
    public boolean isControlSixOn = false;
    public boolean ampulOn = false;
    public boolean autoPlayEnabled = false;
    public boolean decorVisible = false;
    public android.content.Intent launchIntentB;
    public android.content.Intent alphaPlayIntent;
    public ImageView timerIcon;
    public TextView infoText;
    public TextView timerText;
    public Button timerButton;
    public Button playButton;
    public ImageView controlImageP;
    public NestedScrollView controlScroll;
    public NestedScrollView volumeScroll;
    public CardView cardView;
    public TextView ampulLabel;
    public TextView factText;
    public Button fiveMinuteButton;
    public Button tenMinuteButton;
    public Button thirtyMinuteButton;
    public Button fortyFiveMinuteButton;
    public Button oneHourButton;
    public Button twoHourButton;
    public Button cancelTimerButton;
    public Button ampulButton;
    public Button volumeButton;
    public ImageView blackTransparentImage;
    public ImageView blackGradientImage;
    public ImageView blackGradientImage2;
    public CountDownTimer fifteenMinuteTimer;
    public CountDownTimer fortyFiveMinuteTimer;
    public CountDownTimer fireTimer;
    public CountDownTimer presetTimerV;
    public CountDownTimer forestTimer;
    public TextView extraImage;
    public CountDownTimer presetTimerY;
    public Intent ambientIntent;

    /**
     * When run, binds homeButton to return to HomeActivity.
     */
    public final class HomeButtonBinder implements Runnable {
        @Override
        public void run() {
            homeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    android.content.Intent homeIntent = new android.content.Intent(SongDetailActivity.this, HomeActivity.class);
                    // REORDER_TO_FRONT brings an existing HomeActivity in this task to the front
                    // instead of stacking a new copy on top of this screen.
                    homeIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(homeIntent);
                }
            });
        }
    }

    /**
     * When run, binds the ten-minute preset button. The class name does not describe this.
     */
    public final class ShowOfflineDialogTask implements Runnable {
        @Override
        public void run() {
            tenMinuteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // This else-if chain stops only the first timer whose flag is set, so it
                    // depends on the one-timer rule. This button's own flag isn't checked here
                    // because the button is unclickable while its countdown runs.
                    if (fifteenMinuteRunning) {
                        fifteenMinuteTimer.cancel();
                        fifteenMinuteRunning = false;
                    } else if (isControlThreeOn) {
                        presetTimerV.cancel();
                        isControlThreeOn = false;
                    } else if (fortyFiveMinuteRunning) {
                        fortyFiveMinuteTimer.cancel();
                        fortyFiveMinuteRunning = false;
                    } else if (birdsPlaying) {
                        forestTimer.cancel();
                        birdsPlaying = false;
                    } else if (isControlSixOn) {
                        presetTimerY.cancel();
                        isControlSixOn = false;
                    }

                    // Resets every other preset to its idle look and makes it clickable again, so
                    // switching presets needs no separate cancel.
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    fiveMinuteButton.setClickable(true);
                    fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fiveMinuteButton.setTextColor(Color.BLACK);
                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);
                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);
                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);
                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);

                    // Disabling the chosen preset blocks a restart of the same countdown while it
                    // runs. onFinish or the cancel button turns it back on.
                    tenMinuteButton.setClickable(false);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    tenMinuteButton.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);

                    // The green panel-open drawable marks that a countdown is active while the
                    // timer panel is showing.
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // The old fireTimer reference is replaced here. This is safe only because the
                    // button was made unclickable above, so a second tap can't leave an earlier
                    // countdown running untracked.
                    fireTimer = new CountDownTimer(10 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Shows minutes within the hour and seconds within the minute; hours
                            // are dropped. For example, 599,000 ms shows "09:59", and 3,725,000 ms
                            // shows "02:05".
                            String timerTextString = String.format("%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(timerTextString);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // The flag is set on each tick, not when start() is called. Until the
                            // first tick, the other cancel paths can't see this countdown.
                            isControlTwoOn = true;
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown ends, the preset returns to idle, the card
                            // shrinks to 0.85 scale over 700 ms, and playback is paused.
                            tenMinuteButton.setClickable(true);
                            isControlTwoOn = false;
                            tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            tenMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);

                            ViewPropertyAnimator viewPropertyAnimator = ViewScaleAnimations.scaleCard(cardView, 0.85f, 0.85f, 700);
                            viewPropertyAnimator.setInterpolator(new b_2()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            // pauseMusic runs only when the countdown finishes. Cancelling a timer
                            // leaves playback alone.
                            pauseMusic();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            } else {
                                return;
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * When run, binds the five-minute preset. It mirrors the ten-minute binding except for the
     * duration, the button and the flag.
     */
    public final class FactHeaderTask implements Runnable {
        @Override
        public void run() {
            fiveMinuteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Same single-timer cancel chain as the ten-minute preset.
                    // fifteenMinuteRunning is skipped because this button is disabled while its
                    // own countdown runs.
                    if (isControlTwoOn) {
                        fireTimer.cancel();
                        isControlTwoOn = false;
                    } else if (isControlThreeOn) {
                        presetTimerV.cancel();
                        isControlThreeOn = false;
                    } else if (fortyFiveMinuteRunning) {
                        fortyFiveMinuteTimer.cancel();
                        fortyFiveMinuteRunning = false;
                    } else if (birdsPlaying) {
                        forestTimer.cancel();
                        birdsPlaying = false;
                    } else if (isControlSixOn) {
                        presetTimerY.cancel();
                        isControlSixOn = false;
                    }

                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    tenMinuteButton.setClickable(true);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenMinuteButton.setTextColor(Color.BLACK);
                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);
                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);
                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);
                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);

                    fiveMinuteButton.setClickable(false);
                    fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    fiveMinuteButton.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);

                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // Despite its name, fifteenMinuteTimer counts down 5 minutes and belongs to
                    // fiveMinuteButton.
                    fifteenMinuteTimer = new CountDownTimer(5 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String timerTextString = String.format("%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(timerTextString);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            fifteenMinuteRunning = true;
                        }

                        @Override
                        public void onFinish() {
                            fiveMinuteButton.setClickable(true);
                            fifteenMinuteRunning = false;
                            fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            fiveMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            ViewPropertyAnimator viewPropertyAnimator = ViewScaleAnimations.scaleCard(cardView, 0.85f, 0.85f, 700);
                            viewPropertyAnimator.setInterpolator(new b_2()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            pauseMusic();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            } else {
                                return;
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * When run, binds the cancel-timer button. Pressing shrinks it, and releasing stops the active
     * countdown and restores it.
     */
    public final class StopTimerTouchSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // Touch is used instead of click so the press animation can follow the finger down and
            // up.
            cancelTimerButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    // ACTION_DOWN shrinks the button to 0.75 over 200 ms with overshoot, and
                    // ACTION_UP scales it back to 1.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewScaleAnimations.scaleButton(cancelTimerButton, 0.75f, 0.75f, 200).setInterpolator(new OvershootInterpolator()).start();

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // All presets are re-enabled first, because after cancelling none may be
                        // locked as the running one.
                        fiveMinuteButton.setClickable(true);
                        tenMinuteButton.setClickable(true);
                        thirtyMinuteButton.setClickable(true);
                        fortyFiveMinuteButton.setClickable(true);
                        oneHourButton.setClickable(true);
                        twoHourButton.setClickable(true);

                        // Cancel whichever countdown is running and reset its preset button.
                        if (fifteenMinuteRunning) {
                            fifteenMinuteTimer.cancel();
                            fifteenMinuteRunning = false;
                            fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            // timer_button2 is the panel-open, no-countdown look. The cancel
                            // button is only visible while the timer panel is open.
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            fiveMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                        } else if (isControlTwoOn) {
                            fireTimer.cancel();
                            isControlTwoOn = false;
                            tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            tenMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                        } else if (isControlThreeOn) {
                            presetTimerV.cancel();
                            isControlThreeOn = false;
                            thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            thirtyMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                        } else if (fortyFiveMinuteRunning) {
                            fortyFiveMinuteTimer.cancel();
                            fortyFiveMinuteRunning = false;
                            fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            fortyFiveMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                        } else if (birdsPlaying) {
                            forestTimer.cancel();
                            birdsPlaying = false;
                            oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            oneHourButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                        } else if (isControlSixOn) {
                            presetTimerY.cancel();
                            isControlSixOn = false;
                            twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            twoHourButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                        }

                        ViewScaleAnimations.scaleButton(cancelTimerButton, 1f, 1f, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    // Returning true consumes every touch event, so no click listener on this view
                    // fires. All behaviour has to live here.
                    return true;
                }
            });
        }
    }

    /**
     * When run, binds timerButton to open and close the timer panel. The class name does not
     * describe this.
     */
    public final class OnlineSongTask implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // Same press-scale pattern as the cancel button: 0.75 on down and 1 on up, each over
            // 200 ms.
            timerButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewScaleAnimations.scaleButton(timerButton, 0.75f, 0.75f, 200).setInterpolator(new OvershootInterpolator()).start();

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Before the timer panel toggles, the bulb (fact) panel and the volume
                        // panel are closed. The panels share the dark overlay images, so only one
                        // should be open at a time.
                        if (ampulOn) {
                            ampulButton.setBackgroundResource(R.drawable.ampul1);
                            factText.setVisibility(View.GONE);
                            ampulLabel.setVisibility(View.GONE);
                            ampulOn = !ampulOn;
                        }

                        if (decorVisible) {
                            volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                            volumeScroll.setVisibility(View.GONE);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradientImage2.setVisibility(View.GONE);
                            // The volume scroll is reset to the top, so the panel reopens from the
                            // start next time.
                            volumeScroll.scrollTo(0, 0);
                            decorVisible = !decorVisible;
                        }

                        // In this listener, autoPlayEnabled being true means the timer panel is
                        // currently shown, so this branch hides it. The flag is flipped after both
                        // branches.
                        if (autoPlayEnabled) {
                            controlImageP.setVisibility(View.GONE);
                            controlScroll.setVisibility(View.GONE);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradientImage2.setVisibility(View.GONE);
                            extraImage.setVisibility(View.GONE);
                            cancelTimerButton.setVisibility(View.GONE);
                            // Scroll is reset so the preset list opens at the top.
                            controlScroll.scrollTo(0, 0);
                            // timerIcon being visible is how this code tells that a countdown is
                            // active. The green drawable shows that while the panel is closed.
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button_green);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        } else {
                            // Opens the timer panel and its dark overlay images.
                            controlImageP.setVisibility(View.VISIBLE);
                            controlScroll.setVisibility(View.VISIBLE);
                            blackTransparentImage.setVisibility(View.VISIBLE);
                            blackGradientImage.setVisibility(View.VISIBLE);
                            blackGradientImage2.setVisibility(View.VISIBLE);
                            extraImage.setVisibility(View.VISIBLE);
                            // The cancel button is shown only when a countdown is active, so it
                            // never appears with nothing to cancel.
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                cancelTimerButton.setVisibility(View.VISIBLE);
                                timerButton.setBackgroundResource(R.drawable.timer_button2green);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            }
                        }

                        // The toggle must come after both branches, because the branch choice
                        // reads the old value.
                        autoPlayEnabled = !autoPlayEnabled;

                        ViewScaleAnimations.scaleButton(timerButton, 1f, 1f, 200).setInterpolator(new OvershootInterpolator()).start();
                    }

                    // Consumes the whole gesture so the press-scale animation and the toggle
                    // happen once per touch.
                    return true;
                }
            });
        }
    }
}
