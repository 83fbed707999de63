package com.QuavaVan.CalismaMuzikleri.ui;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import b.b.c.h;

import com.app.data.model.LessonItem;
import com.app.data.model.SongItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.shared.code.helpers.UiHelpers;

import com.QuavaVan.CalismaMuzikleri.Home.HomeActivity;
import com.QuavaVan.CalismaMuzikleri.R;

import store.catalog.SongCatalog;

/**
 * Player screen for one song of a category. The active category is read back from the text of
 * categoryLabel, and position indexes that category's list in SongCatalog. Every song switch
 * rewrites the song keys in the "MY_PREFS_NAME" preferences, opened with mode 0 (private to the
 * app).
 */
public class SongDetailActivity extends h implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {

    //layout elements
    public TextView titleText, artistText, categoryLabel, factText;
    public ImageView topImage, bottomImage, controlImageP;
    public SeekBar rainVolumeSeekBar;
    public Button playButton, volumeButton, ampulButton, cancelTimerButton, timerButton;
    public CardView cardView;
    public ImageView blackTransparentImage, blackGradientImage, blackGradientImage2;
    public TextView extraImage, ampulLabel;
    public ImageView timerIcon;
    public NestedScrollView contentScroll, volumeScroll;

    //variables
    public boolean decorVisible = false, musicPlaying = false, isOnline, ampulOn = false, autoPlayEnabled = false;
    /**
     * For online items, currentSongPath and onlineImageUrl take the role that songResource and
     * currentPosition play for offline items.
     */
    public String songTitle, songArtist, songCategory, songFact, onlineImageUrl, currentSongPath;
    /**
     * position indexes whichever SongCatalog list the label currently names; the same value is
     * reused across lists with no conversion. currentPosition is an image resource id, not a time,
     * and songResource is the id of the offline audio resource.
     */
    public int position, songResource, currentPosition;

    /**
     * Static, so it is shared by all instances of this activity and outlives a single instance
     * within the process. Every song switch in nextSong() sets it back to 0.
     */
    public static int onlineResumeOffset = 0;
    public Intent alphaPlayIntent, ambientIntent;


    /**
     * Runnable that wires homeButton to open HomeActivity. The listener is attached when run()
     * executes, not when the binder is created.
     */
    public final class HomeButtonBinder implements Runnable {

        @Override
        public void run() {
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SongDetailActivity.this, HomeActivity.class);
                    // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing HomeActivity in this task
                    // to the top instead of starting a second one. This screen stays in the task
                    // below it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Runnable that configures the blur for this window. Nothing is set until run() executes.
     */
    public final class BackgroundBlurSetup implements Runnable {

        @Override
        public void run() {
            float radius = 25f;
            View decorView = SongDetailActivity.this.getWindow().getDecorView();
            // Only the android.R.id.content frame is passed, the view that holds this activity's
            // layout, not the whole decor view.
            ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);
            // The decor view's own background drawable is read here and handed to the controller
            // below.
            Drawable windowBackground = decorView.getBackground();
            d.a.a.a_2 controller = (d.a.a.a_2) blurView.b(rootView);

            controller.n = windowBackground;

            controller.d = new d.a.a.h(SongDetailActivity.this);

            controller.a = radius;

            controller.o = false;
        }
    }


    /**
     * Moves on to the next song of the active category, wrapping around to the
     * first song at the end of the list, and resets the player screen.
     */
    public final void nextSong() {
        // Used only by the Binaural block, which caches the item at the new index for its image.
        SongItem song;
        // Always the same file name. Each branch opens its own editor on it.
        String pref;

        // The category blocks below are separate if statements, not an else-if chain, and every
        // branch rewrites categoryLabel from the catalog item before the next check runs. A later
        // block therefore tests the label as the earlier branch left it. The literals in these
        // checks, the category strings the catalog returns and the order of these blocks have to
        // be kept in step.
        if (UiHelpers.hasText(categoryLabel, "Binaural")) {
            // Advance while a next item exists; at the last index control falls to the wrap
            // branch. With 4 songs, position 2 becomes 3 here, and position 3 goes to the else
            // branch and becomes 0. An empty list gives size() - 1 == -1, so the else branch runs
            // and its get(0) throws IndexOutOfBoundsException.
            if (position < SongCatalog.binauralSongs().size() - 1) {
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                // The clear removes every key in "MY_PREFS_NAME", including songResourceOnlinePref
                // and imgURLOnlinePref. No key from an online song can then sit next to the
                // offline keys written below.
                editor.clear().apply();
                // Snapshot of the outgoing song, taken before position or any song field changes.
                // The same keys are overwritten with the new song further down, so this block only
                // means something while it stays ahead of position++.
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                position++;
                song = SongCatalog.binauralSongs()
                        .get(position);
                // Despite its name, currentPosition holds the drawable resource id from
                // getImage(), not a playback position. Glide loads it as a resource into both
                // image views, each with its own drawable given to UiHelpers.withDrawable, and the
                // id is persisted under imgURLPref.
                currentPosition = song.getImage();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(currentPosition),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(currentPosition),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                // Title, artist, category and fact are read again from the catalog at the new
                // position. The songCategory written into categoryLabel here is what the later
                // checks in this call, and the next call, compare against.
                songTitle = SongCatalog.binauralSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.binauralSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.binauralSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.binauralSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                // Every panel and toggle returns to its closed look, so the new song starts with
                // the volume panel, fact text, gradients, lamp label, extra image, control image
                // and content scroll hidden.
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                // The ampul1 background matches ampulOn being cleared a few lines below.
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                // Timer state is read from the visibility of timerIcon, and the cancel button is
                // hidden in both cases. If timerIcon is INVISIBLE rather than VISIBLE or GONE,
                // neither branch runs and timerButton keeps whatever background it had.
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                // Auto play is switched off on every song change.
                autoPlayEnabled = false;
                // This is a chained assignment: decorVisible is set to false and that value is
                // assigned to ampulOn, so both flags end false.
                ampulOn = decorVisible = false;
                // songResource has to be read before the preference write below, which stores it
                // under songResourcePref. Moving this line after the puts would persist the
                // resource of the previous song.
                songResource = SongCatalog.binauralSongs()
                        .get(position)
                        .getResource();
                // The second clear drops the snapshot written above, so only the new song's keys
                // remain after the apply below.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                // The musicPlaying field and the stored boolMusicPlaying flag are set true
                // together, before playNewSong(), so the field and the preferences agree once
                // playback starts.
                musicPlaying = true;
                editor.putBoolean("boolMusicPlaying", true);
                editor.apply();
                // Called only after songResource, position and the stored keys all hold the new
                // song.
                playNewSong();
                // The reset comes after playNewSong(), so that call still sees the offset left
                // over from the previous song. onlineResumeOffset is static, so the reset is seen
                // by every instance of this activity.
                onlineResumeOffset = 0;
                // The pause icon is shown because playback was started just above.
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                // OvershootInterpolator carries the animation past its end value and then settles
                // back.
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Last index reached. The outgoing song is snapshotted as in the advance branch,
                // then position wraps to 0.
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // Wrap to the first Binaural song. With an empty list the get(0) below throws
                // IndexOutOfBoundsException.
                position = 0;
                // song is read once at the wrapped index; the fields below read the same index
                // again from binauralSongs().
                song = SongCatalog.binauralSongs()
                        .get(position);
                currentPosition = song.getImage();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(currentPosition),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(currentPosition),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.binauralSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.binauralSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.binauralSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.binauralSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                // The same timer rule applies: an INVISIBLE timerIcon leaves timerButton
                // unchanged.
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                // Read before the second write so that songResourcePref stores the wrapped song,
                // not the one that was playing.
                songResource = SongCatalog.binauralSongs()
                        .get(position)
                        .getResource();
                // As in the advance branch, this clear removes the snapshot and leaves only the
                // wrapped song's keys.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                musicPlaying = true;
                editor.putBoolean("boolMusicPlaying", true);
                editor.apply();
                playNewSong();
                // Cleared after playNewSong(), so that call still sees the previous song's offset.
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }

        // The Study block follows the Binaural flow over studySongs(). It is reached after the
        // Binaural block has run, so a Binaural branch whose new category reads "Study" on the
        // label would also be handled here in the same call.
        if (UiHelpers.hasText(categoryLabel, "Study")) {
            // With 3 study songs the sequence of positions is 0, 1, 2, 0. An empty list reaches
            // the else branch and throws at get(0).
            if (position < SongCatalog.studySongs().size() - 1) {
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                // The clear drops the online keys too, so the snapshot below holds only offline
                // keys.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // The increment comes after the snapshot above, which must still record the
                // outgoing index.
                position++;
                // The new index is read here and stored as a drawable resource id, which Glide
                // then loads into both image views.
                currentPosition = SongCatalog.studySongs()
                        .get(position)
                        .getImage();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(currentPosition),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(currentPosition),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.studySongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.studySongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.studySongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.studySongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                // The timer button look follows timerIcon; for INVISIBLE neither branch applies.
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                // Must precede the write of songResourcePref below.
                songResource = SongCatalog.studySongs()
                        .get(position)
                        .getResource();
                // Replaces the snapshot with the new song's keys.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                musicPlaying = true;
                editor.putBoolean("boolMusicPlaying", true);
                editor.apply();
                // Playback starts with the fields and preferences already set to the new song.
                playNewSong();
                // The static offset is reset after playNewSong() has run.
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Wrap branch for Study: snapshot first, then position goes to 0.
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // Reset to the first study song; get(0) throws if studySongs() is empty.
                position = 0;
                currentPosition = SongCatalog.studySongs()
                        .get(position)
                        .getImage();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(currentPosition),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(currentPosition),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.studySongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.studySongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.studySongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.studySongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                // Read before the preference write so the stored resource matches the wrapped
                // song.
                songResource = SongCatalog.studySongs()
                        .get(position)
                        .getResource();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                musicPlaying = true;
                editor.putBoolean("boolMusicPlaying", true);
                editor.apply();
                playNewSong();
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }

        }
        // Study (Online) is the only online category gated by isOnline.
        if (UiHelpers.hasText(categoryLabel, "Study (Online)")) {
            // isOnline is a field with no initializer, so it is false until something sets it.
            // While it is false this block only shows the offline dialog: position, labels, fields
            // and preferences stay as they were.
            if (isOnline) {
                // Same bound as the offline blocks: advance below size() - 1, otherwise wrap to 0.
                // With an empty list the wrap branch throws at get(0).
                if (position < SongCatalog.studyOnlineSongs().size() - 1) {
                    pref = "MY_PREFS_NAME";
                    SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                    // The outgoing snapshot uses the offline keys songResourcePref and imgURLPref,
                    // filled from songResource and currentPosition.
                    editor.clear().apply();
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", currentPosition);
                    editor.apply();
                    // The increment comes after the snapshot, which still records the outgoing
                    // index.
                    position++;
                    // Online items use currentSongPath and onlineImageUrl. songResource and
                    // currentPosition are not touched in this branch and keep the values of the
                    // last offline song; the snapshot above still writes those two values.
                    currentSongPath = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getOnlineResource();
                    // onlineImageUrl is the string Glide loads into both image views, each with
                    // its own drawable.
                    onlineImageUrl = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getImageUrl();
                    ((RequestBuilder) UiHelpers.withDrawable(
                            Glide.with(this).load(onlineImageUrl),
                            R.drawable.grikaresarkiekrani))
                            .into(topImage);
                    ((RequestBuilder) UiHelpers.withDrawable(
                            Glide.with(this).load(onlineImageUrl),
                            R.drawable.kopkoyugrikare))
                            .into(bottomImage);
                    songTitle = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getTitle();
                    titleText.setText(songTitle);
                    songArtist = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getArtist();
                    artistText.setText(songArtist);
                    songCategory = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getCategory();
                    // The category written here is compared by the blocks that follow in this
                    // call.
                    categoryLabel.setText(songCategory);
                    songFact = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getFact();
                    factText.setText(songFact);
                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);
                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);
                    // The timer rule matches the offline blocks; INVISIBLE leaves the button
                    // background alone.
                    if (timerIcon.getVisibility() == View.VISIBLE) {
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    } else if (timerIcon.getVisibility() == View.GONE) {
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }
                    controlImageP.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    extraImage.setVisibility(View.GONE);
                    autoPlayEnabled = false;
                    ampulOn = decorVisible = false;
                    // The online branches store the song under songResourceOnlinePref and
                    // imgURLOnlinePref in place of songResourcePref and imgURLPref, and they write
                    // no boolMusicPlaying. After this clear the offline keys are gone from
                    // "MY_PREFS_NAME".
                    editor.clear().apply();
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    // No editor.apply() follows in this branch. The pending puts above are handed
                    // over together with the editor, so this call has to stay after them.
                    UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                    // The online branches reset the static offset without a playNewSong() call
                    // between the store and the reset.
                    onlineResumeOffset = 0;
                    // The button is set to the pause look on switch, as in the offline branches.
                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                            .setInterpolator(new OvershootInterpolator())
                            .start();
                } else {
                    // Wrap branch for Study (Online): snapshot with the offline keys, then
                    // position goes to 0.
                    pref = "MY_PREFS_NAME";
                    SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                    editor.clear().apply();
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", currentPosition);
                    editor.apply();
                    // Reset to the first online study song; get(0) throws if the list is empty.
                    position = 0;
                    currentSongPath = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getOnlineResource();
                    onlineImageUrl = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getImageUrl();
                    ((RequestBuilder) UiHelpers.withDrawable(
                            Glide.with(this).load(onlineImageUrl),
                            R.drawable.grikaresarkiekrani))
                            .into(topImage);
                    ((RequestBuilder) UiHelpers.withDrawable(
                            Glide.with(this).load(onlineImageUrl),
                            R.drawable.kopkoyugrikare))
                            .into(bottomImage);
                    songTitle = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getTitle();
                    titleText.setText(songTitle);
                    songArtist = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getArtist();
                    artistText.setText(songArtist);
                    songCategory = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getCategory();
                    categoryLabel.setText(songCategory);
                    songFact = SongCatalog.studyOnlineSongs()
                            .get(position)
                            .getFact();
                    factText.setText(songFact);
                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);
                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);
                    if (timerIcon.getVisibility() == View.VISIBLE) {
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    } else if (timerIcon.getVisibility() == View.GONE) {
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }
                    controlImageP.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    extraImage.setVisibility(View.GONE);
                    autoPlayEnabled = false;
                    ampulOn = decorVisible = false;
                    // Clears the snapshot; the online keys follow.
                    editor.clear().apply();
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    // Must stay after the puts above, since the editor carrying them is passed in.
                    UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                    onlineResumeOffset = 0;
                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                            .setInterpolator(new OvershootInterpolator())
                            .start();
                }
            } else {
                // Offline case: the dialog has a single OK button whose listener does nothing.
                // AlertDialog dismisses itself when the button is pressed, so no further step is
                // needed.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("You're Offline");
                alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Nothing else in this block runs while offline, so the current song stays on
                // screen.
                alertDialog.show();
            }
        }
        // The Read block follows the Binaural flow over readSongs(). It is tested after the online
        // Study block, against the label as the earlier branches left it.
        if (UiHelpers.hasText(categoryLabel, "Read")) {
            // Advance below size() - 1; at the last index wrap to 0. An empty list throws in the
            // wrap branch.
            if (position < SongCatalog.readSongs().size() - 1) {
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                // The clear removes both the offline and the online keys before the snapshot.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // The increment comes after the snapshot of the outgoing index.
                position++;
                // Again a drawable resource id, not a time; it is stored under imgURLPref below.
                currentPosition = SongCatalog.readSongs()
                        .get(position)
                        .getImage();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(currentPosition),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(currentPosition),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.readSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.readSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.readSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.readSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                // Read before the write of songResourcePref.
                songResource = SongCatalog.readSongs()
                        .get(position)
                        .getResource();
                // The second clear replaces the snapshot with the new song.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                musicPlaying = true;
                editor.putBoolean("boolMusicPlaying", true);
                editor.apply();
                // Started after the fields and the stored keys name the new song.
                playNewSong();
                // Reset after playNewSong(), which still sees the old offset.
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Wrap branch for Read: snapshot, then position goes to 0.
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // Reset to the first Read song; get(0) throws if readSongs() is empty.
                position = 0;
                currentPosition = SongCatalog.readSongs()
                        .get(position)
                        .getImage();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(currentPosition),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(currentPosition),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.readSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.readSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.readSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.readSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                // Read before the preference write so the stored resource matches the wrapped
                // song.
                songResource = SongCatalog.readSongs()
                        .get(position)
                        .getResource();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                musicPlaying = true;
                editor.putBoolean("boolMusicPlaying", true);
                editor.apply();
                playNewSong();
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }
        // The Read (Online) block runs without the isOnline check used for Study (Online); it
        // advances or wraps whether or not isOnline is set.
        if (UiHelpers.hasText(categoryLabel, "Read (Online)")) {
            // Advance below size() - 1, otherwise wrap; an empty list throws at get(0) in the wrap
            // branch.
            if (position < SongCatalog.readOnlineSongs().size() - 1) {
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                // The snapshot is written with the offline keys after a full clear.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // The increment follows the snapshot of the outgoing index.
                position++;
                // The online path and image URL replace the offline resource fields, which keep
                // their earlier values.
                currentSongPath = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getOnlineResource();
                onlineImageUrl = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getImageUrl();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getCategory();
                // This label value is what the blocks after this one test.
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                // The timer rule is the same as in the other blocks.
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                // Keys are written for the online item: songResourceOnlinePref and
                // imgURLOnlinePref, with no boolMusicPlaying.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Must stay after the puts, whose editor it receives.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Wrap branch for Read (Online): snapshot, then position goes to 0.
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // Reset to the first online Read item; get(0) throws if the list is empty.
                position = 0;
                currentSongPath = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getOnlineResource();
                onlineImageUrl = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getImageUrl();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.readOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                // Replaces the snapshot with the online keys of the wrapped item.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Kept after the puts, since the editor carrying them is passed in.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }
        // Memorize (Online) follows the Read (Online) flow over memorizeOnlineSongs(), also
        // without an isOnline check.
        if (UiHelpers.hasText(categoryLabel, "Memorize (Online)")) {
            // With 2 items the positions run 0, 1, 0. An empty list throws at get(0) in the wrap
            // branch.
            if (position < SongCatalog.memorizeOnlineSongs().size() - 1) {
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                // The full clear comes before the snapshot of the outgoing song.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // The increment follows the snapshot.
                position++;
                // The online resource path is stored under songResourceOnlinePref below.
                currentSongPath = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getOnlineResource();
                onlineImageUrl = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getImageUrl();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                // The online keys of the new item replace the snapshot.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Must remain after the puts above.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Wrap branch for Memorize (Online): snapshot, then position goes to 0.
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // Reset to the first item; get(0) throws if memorizeOnlineSongs() is empty.
                position = 0;
                currentSongPath = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getOnlineResource();
                onlineImageUrl = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getImageUrl();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.memorizeOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Kept after the puts, since the editor carrying them is passed in.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }
        // The Solve block follows the Binaural flow over solveSongs(), tested against the label as
        // the blocks above left it.
        if (UiHelpers.hasText(categoryLabel, "Solve")) {
            // Advance below size() - 1, otherwise wrap; an empty list throws in the wrap branch.
            if (position < SongCatalog.solveSongs().size() - 1) {
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                // The clear drops the online keys before the offline snapshot.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // The increment follows the snapshot.
                position++;
                // The drawable resource id is loaded by Glide and persisted under imgURLPref.
                currentPosition = SongCatalog.solveSongs()
                        .get(position)
                        .getImage();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(currentPosition),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(currentPosition),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.solveSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.solveSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.solveSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.solveSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                // Read before the songResourcePref write below.
                songResource = SongCatalog.solveSongs()
                        .get(position)
                        .getResource();
                // The second clear replaces the snapshot.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                musicPlaying = true;
                editor.putBoolean("boolMusicPlaying", true);
                editor.apply();
                // Started once the fields and the stored keys name the new song.
                playNewSong();
                // Reset after playNewSong(), which still sees the old offset.
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Wrap branch for Solve: snapshot, then position goes to 0.
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // Reset to the first Solve song; get(0) throws if the list is empty.
                position = 0;
                currentPosition = SongCatalog.solveSongs()
                        .get(position)
                        .getImage();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(currentPosition),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(currentPosition),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.solveSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.solveSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.solveSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.solveSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                // Read before the preference write so the stored resource is the wrapped song.
                songResource = SongCatalog.solveSongs()
                        .get(position)
                        .getResource();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                musicPlaying = true;
                editor.putBoolean("boolMusicPlaying", true);
                editor.apply();
                playNewSong();
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }
        // Solve (Online) follows the Read (Online) flow over solveOnlineSongs(), without an
        // isOnline check.
        if (UiHelpers.hasText(categoryLabel, "Solve (Online)")) {
            // Advance below size() - 1, otherwise wrap; an empty list throws at get(0).
            if (position < SongCatalog.solveOnlineSongs().size() - 1) {
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                // The clear comes before the offline-key snapshot.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // The increment follows the snapshot of the outgoing index.
                position++;
                currentSongPath = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getOnlineResource();
                onlineImageUrl = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getImageUrl();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                // Writes the online keys of the new item after dropping the snapshot.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Must stay after the puts above.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Wrap branch for Solve (Online): snapshot, then position goes to 0.
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // Reset to the first item; get(0) throws if solveOnlineSongs() is empty.
                position = 0;
                currentSongPath = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getOnlineResource();
                onlineImageUrl = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getImageUrl();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.solveOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Kept after the puts, since the editor carrying them is passed in.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }

        // Focus (Online) follows the Read (Online) flow over focusOnlineSongs(), without an
        // isOnline check.
        if (UiHelpers.hasText(categoryLabel, "Focus (Online)")) {
            // Advance below size() - 1, otherwise wrap; an empty list throws in the wrap branch.
            if (position < SongCatalog.focusOnlineSongs().size() - 1) {
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                // The full clear comes before the snapshot.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // The increment follows the snapshot.
                position++;
                currentSongPath = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getOnlineResource();
                onlineImageUrl = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getImageUrl();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                // Replaces the snapshot with the online keys of the new item.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Must stay after the puts above.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Wrap branch for Focus (Online): snapshot, then position goes to 0.
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // Reset to the first item; get(0) throws if focusOnlineSongs() is empty.
                position = 0;
                currentSongPath = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getOnlineResource();
                onlineImageUrl = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getImageUrl();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.focusOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Kept after the puts, since the editor carrying them is passed in.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }

        // Meditate (Online) is the last check, so it sees the label after every earlier block has
        // run. It follows the Read (Online) flow without an isOnline check.
        if (UiHelpers.hasText(categoryLabel, "Meditate (Online)")) {
            // Advance below size() - 1, otherwise wrap; an empty list throws at get(0).
            if (position < SongCatalog.meditateOnlineSongs().size() - 1) {
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                // The clear comes before the offline-key snapshot.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // The increment follows the snapshot of the outgoing index.
                position++;
                currentSongPath = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getOnlineResource();
                onlineImageUrl = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getImageUrl();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                // Writes the online keys of the new item after the clear.
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Must stay after the puts above.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                // Wrap branch for Meditate (Online): snapshot, then position goes to 0.
                pref = "MY_PREFS_NAME";
                SharedPreferences.Editor editor = getSharedPreferences(pref, 0).edit();
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();
                // Reset to the first item; get(0) throws if meditateOnlineSongs() is empty.
                position = 0;
                currentSongPath = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getOnlineResource();
                onlineImageUrl = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getImageUrl();
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.grikaresarkiekrani))
                        .into(topImage);
                ((RequestBuilder) UiHelpers.withDrawable(
                        Glide.with(this).load(onlineImageUrl),
                        R.drawable.kopkoyugrikare))
                        .into(bottomImage);
                songTitle = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getTitle();
                titleText.setText(songTitle);
                songArtist = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getArtist();
                artistText.setText(songArtist);
                songCategory = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getCategory();
                categoryLabel.setText(songCategory);
                songFact = SongCatalog.meditateOnlineSongs()
                        .get(position)
                        .getFact();
                factText.setText(songFact);
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);
                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);
                if (timerIcon.getVisibility() == View.VISIBLE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                } else if (timerIcon.getVisibility() == View.GONE) {
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }
                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);
                autoPlayEnabled = false;
                ampulOn = decorVisible = false;
                editor.clear().apply();
                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putString("songResourceOnlinePref", currentSongPath);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                // Kept after the puts, since the editor carrying them is passed in.
                UiHelpers.storeString(editor, "imgURLOnlinePref", onlineImageUrl, this);
                onlineResumeOffset = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                UiHelpers.buildAnimator(cardView, 1.0f, 1.0f, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }
    }
}
