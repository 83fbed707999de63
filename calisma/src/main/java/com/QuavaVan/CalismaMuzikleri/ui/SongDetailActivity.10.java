package com.QuavaVan.CalismaMuzikleri.ui;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import b.b.c.h;
import com.QuavaVan.CalismaMuzikleri.R;
import java.util.concurrent.TimeUnit;

// Sleep timer presets: each button cancels any running preset, highlights itself and starts a
// countdown that stops playback when it finishes.
public class SongDetailActivity extends h implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {
    public String primaryText;
    public String secondaryText;
    public CardView cardView;
    public NestedScrollView scrollView;
    public Button playButton;
    public TextView firstLabel;
    public TextView secondLabel;
    public TextView thirdLabel;
    public TextView fourthLabel;
    public Intent firstIntent;
    public Intent secondIntent;
    public Intent thirdIntent;
    public Button firstPresetButton;
    public Button secondPresetButton;
    public Button thirtyMinuteButton;
    public Button fortyFiveMinuteButton;
    public Button oneHourButton;
    public Button twoHourButton;
    public Button timerButton;
    public Button cancelTimerButton;
    public TextView timerText;
    public ImageView timerIcon;
    /**
     * Each preset pairs a timer with a running flag. The flag decides whether cancel() is called,
     * so a preset whose timer was never created, or has already finished, is skipped rather than
     * dereferenced.
     */
    public CountDownTimer firstPresetTimer;
    public boolean firstPresetRunning = false;
    public CountDownTimer secondPresetTimer;
    public boolean secondPresetRunning = false;
    public CountDownTimer thirtyMinuteTimer;
    public boolean thirtyMinuteRunning = false;
    public CountDownTimer fortyFiveMinuteTimer;
    public boolean fortyFiveMinuteRunning = false;
    public CountDownTimer oneHourTimer;
    public boolean oneHourRunning = false;
    public CountDownTimer twoHourTimer;
    public boolean twoHourRunning = false;
    
    /**
     * Installs the two-hour preset's click handler when run. Running it does not start a timer,
     * and it must run after twoHourButton and the other views it touches are assigned, or the
     * click handler would meet null fields.
     */
    public final class TwoHourTimerStarter implements Runnable {
        @Override
        public void run() {
            twoHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first running flag found is cancelled. This relies on at most one
                    // preset running at a time, which the rest of the handler keeps by resetting
                    // every other button.
                    if (firstPresetRunning) {
                        // Cancelling keeps the old timer's onFinish from running, so it cannot
                        // pause playback later. It must happen before the field below is
                        // overwritten, because the old reference is lost after that.
                        firstPresetTimer.cancel();
                        firstPresetRunning = false;
                    } else if (secondPresetRunning) {
                        secondPresetTimer.cancel();
                        secondPresetRunning = false;
                    } else if (thirtyMinuteRunning) {
                        thirtyMinuteTimer.cancel();
                        thirtyMinuteRunning = false;
                    } else if (fortyFiveMinuteRunning) {
                        fortyFiveMinuteTimer.cancel();
                        fortyFiveMinuteRunning = false;
                    } else if (oneHourRunning) {
                        oneHourTimer.cancel();
                        oneHourRunning = false;
                    }
                    // The countdown text stays hidden until the new timer's first tick shows it
                    // again.
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    // A cancelled timer never reaches onFinish, so its button is not reset there.
                    // This block restores the other presets to the unselected look instead.
                    firstPresetButton.setClickable(true);
                    firstPresetButton.setBackgroundResource(R.drawable.capsule_sape);
                    firstPresetButton.setTextColor(Color.BLACK);
                    secondPresetButton.setClickable(true);
                    secondPresetButton.setBackgroundResource(R.drawable.capsule_sape);
                    secondPresetButton.setTextColor(Color.BLACK);
                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);
                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);
                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);
                    // The active preset is made unclickable, so pressing it again cannot start a
                    // second overlapping timer. onFinish makes it clickable again.
                    twoHourButton.setClickable(false);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    twoHourButton.setTextColor(Color.WHITE);
                    // The cancel control is shown only while a preset runs, and onFinish hides it
                    // again.
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // Runs for 7,200,000 ms (2 h) with one tick per second.
                    twoHourTimer = new CountDownTimer(7200000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Splits the remaining time into h:mm:ss by taking away the larger
                            // units. For example, 5,025,000 ms gives 1 h, then 83 − 60 = 23 min,
                            // then 5025 − 83·60 = 45 s, shown as "1:23:45".
                            String hms = String.format("%01d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // The running flag is set from the tick rather than at start(), so it
                            // reads true only once the first tick has been delivered.
                            twoHourRunning = true;
                        }

                        @Override
                        public void onFinish() {
                            // Finishing the countdown returns this preset to its unselected,
                            // clickable state before playback is paused.
                            twoHourButton.setClickable(true);
                            twoHourRunning = false;
                            twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            twoHourButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            // The card shrinks to 85% over 700 ms, the same size change used for
                            // the paused state in every preset.
                            cardView.animate().scaleX(.85f).scaleY(.85f).setDuration(700L)
                                    .setInterpolator(new b.n.a.a.b_2())
                                    .start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            // Playback stops only here, when the countdown runs out. Cancelling
                            // the preset leaves the music playing.
                            pauseMusic();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Installs the one-hour preset's click handler. It follows the same steps as the two-hour one:
     * cancel, reset the other buttons, then start.
     */
    public final class OneHourTimerStarter implements Runnable {
        @Override
        public void run() {
            oneHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chain checks every preset except this one, because this button is
                    // unclickable while its own timer runs.
                    if (firstPresetRunning) {
                        firstPresetTimer.cancel();
                        firstPresetRunning = false;
                    } else if (secondPresetRunning) {
                        secondPresetTimer.cancel();
                        secondPresetRunning = false;
                    } else if (thirtyMinuteRunning) {
                        thirtyMinuteTimer.cancel();
                        thirtyMinuteRunning = false;
                    } else if (fortyFiveMinuteRunning) {
                        fortyFiveMinuteTimer.cancel();
                        fortyFiveMinuteRunning = false;
                    } else if (twoHourRunning) {
                        twoHourTimer.cancel();
                        twoHourRunning = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    firstPresetButton.setClickable(true);
                    firstPresetButton.setBackgroundResource(R.drawable.capsule_sape);
                    firstPresetButton.setTextColor(Color.BLACK);
                    secondPresetButton.setClickable(true);
                    secondPresetButton.setBackgroundResource(R.drawable.capsule_sape);
                    secondPresetButton.setTextColor(Color.BLACK);
                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);
                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);
                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);
                    oneHourButton.setClickable(false);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    oneHourButton.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // 3,600,000 ms is 1 h, ticking once per second.
                    oneHourTimer = new CountDownTimer(3600000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The hours are taken out of the minutes, so only mm:ss is shown. For
                            // example, 1,530,000 ms gives 25 min and 1530 − 1500 = 30 s, shown as
                            // "25:30".
                            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // The running flag is set on the tick, as in the other presets.
                            oneHourRunning = true;
                        }

                        @Override
                        public void onFinish() {
                            oneHourButton.setClickable(true);
                            oneHourRunning = false;
                            oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            oneHourButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            cardView.animate().scaleX(.85f).scaleY(.85f).setDuration(700L)
                                    .setInterpolator(new b.n.a.a.b_2())
                                    .start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            pauseMusic();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Installs the forty-five-minute preset's click handler. The ordering rules are the same as
     * for the other presets.
     */
    public final class FortyFiveMinuteTimerStarter implements Runnable {
        @Override
        public void run() {
            fortyFiveMinuteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A running timer must be cancelled before the field for this preset is
                    // reassigned below.
                    if (firstPresetRunning) {
                        firstPresetTimer.cancel();
                        firstPresetRunning = false;
                    } else if (secondPresetRunning) {
                        secondPresetTimer.cancel();
                        secondPresetRunning = false;
                    } else if (thirtyMinuteRunning) {
                        thirtyMinuteTimer.cancel();
                        thirtyMinuteRunning = false;
                    } else if (oneHourRunning) {
                        oneHourTimer.cancel();
                        oneHourRunning = false;
                    } else if (twoHourRunning) {
                        twoHourTimer.cancel();
                        twoHourRunning = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    firstPresetButton.setClickable(true);
                    firstPresetButton.setBackgroundResource(R.drawable.capsule_sape);
                    firstPresetButton.setTextColor(Color.BLACK);
                    secondPresetButton.setClickable(true);
                    secondPresetButton.setBackgroundResource(R.drawable.capsule_sape);
                    secondPresetButton.setTextColor(Color.BLACK);
                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);
                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);
                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);
                    fortyFiveMinuteButton.setClickable(false);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    fortyFiveMinuteButton.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // 2,700,000 ms is 45 min, ticking once per second.
                    fortyFiveMinuteTimer = new CountDownTimer(2700000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The maximum here is 2,700,000 ms, which shows as "45:00" with zero
                            // hours removed. For example, 125,000 ms shows as "02:05".
                            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            fortyFiveMinuteRunning = true;
                        }

                        @Override
                        public void onFinish() {
                            fortyFiveMinuteButton.setClickable(true);
                            fortyFiveMinuteRunning = false;
                            fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            fortyFiveMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            cardView.animate().scaleX(.85f).scaleY(.85f).setDuration(700L)
                                    .setInterpolator(new b.n.a.a.b_2())
                                    .start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            pauseMusic();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Installs the thirty-minute preset's click handler. The ordering rules are the same as for
     * the other presets.
     */
    public final class ThirtyMinuteTimerStarter implements Runnable {
        @Override
        public void run() {
            thirtyMinuteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling stops the previous timer's ticks and its onFinish, so the text
                    // and pause below belong only to the new thirty-minute countdown.
                    if (firstPresetRunning) {
                        firstPresetTimer.cancel();
                        firstPresetRunning = false;
                    } else if (secondPresetRunning) {
                        secondPresetTimer.cancel();
                        secondPresetRunning = false;
                    } else if (fortyFiveMinuteRunning) {
                        fortyFiveMinuteTimer.cancel();
                        fortyFiveMinuteRunning = false;
                    } else if (oneHourRunning) {
                        oneHourTimer.cancel();
                        oneHourRunning = false;
                    } else if (twoHourRunning) {
                        twoHourTimer.cancel();
                        twoHourRunning = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    firstPresetButton.setClickable(true);
                    firstPresetButton.setBackgroundResource(R.drawable.capsule_sape);
                    firstPresetButton.setTextColor(Color.BLACK);
                    secondPresetButton.setClickable(true);
                    secondPresetButton.setBackgroundResource(R.drawable.capsule_sape);
                    secondPresetButton.setTextColor(Color.BLACK);
                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);
                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);
                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);
                    thirtyMinuteButton.setClickable(false);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    thirtyMinuteButton.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // 1,800,000 ms is 30 min, ticking once per second.
                    thirtyMinuteTimer = new CountDownTimer(1800000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Shown as mm:ss. For example, 1,799,000 ms gives 29 min and 1799 −
                            // 1740 = 59 s, shown as "29:59".
                            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            thirtyMinuteRunning = true;
                        }

                        @Override
                        public void onFinish() {
                            thirtyMinuteButton.setClickable(true);
                            thirtyMinuteRunning = false;
                            thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            thirtyMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            cardView.animate().scaleX(.85f).scaleY(.85f).setDuration(700L)
                                    .setInterpolator(new b.n.a.a.b_2())
                                    .start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            // As in every preset, the music pauses only when the countdown
                            // completes and not when it is cancelled.
                            pauseMusic();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }
}
