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

import com.QuavaVan.CalismaMuzikleri.Home.HomeActivity;
import com.QuavaVan.CalismaMuzikleri.R;
import com.bumptech.glide.Glide;

import songs.catalog.SongCatalog;

/**
 * Screen for a single song. The category label text decides which catalog list the previous-song
 * step walks. The current song is kept both in the public fields below and in the MY_PREFS_NAME
 * preferences file.
 */
public class SongDetailActivity extends h implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {

    /**
     * currentSongPath and onlineImageUrl are filled only when an online category is stepped. The
     * offline blocks leave them as they were.
     */
    public String songTitle,songArtist,songCategory,songFact,currentSongPath,onlineImageUrl;
    /**
     * position is the index into the current category's list. currentPosition holds the song's
     * image resource id from getImage(), not an index, and it is what imgURLPref stores.
     * songResource is updated only by the offline blocks.
     */
    public int songResource,currentPosition,position;
    public Intent alphaPlayIntent,ambientIntent;
    public Button playButton,ampulButton,timerButton,cancelTimerButton,volumeButton;
    public ImageView topImage,bottomImage,controlImageP,blackTransparentImage,blackGradientImage,blackGradientImage2,timerIcon;
    public TextView titleText, artistText, categoryLabel,factText,extraImage,ampulLabel;
    public SeekBar rainVolumeSeekBar, seaVolumeSeekBar;
    public CardView cardView;
    public NestedScrollView contentScroll,volumeScroll;
    /**
     * All three flags are set back to false on every song change that goes through. That happens
     * together with hiding the volume panel, the overlay images and the fact text.
     */
    public boolean ampulOn = false,autoPlayEnabled = false,decorVisible = false;
    /**
     * Static, so the value is shared by every instance of this activity. Every online song change
     * sets it to 0.
     */
    public static int onlineResumeOffset = 0;
    /**
     * Checked before any online category moves. When false, the position stays where it is and
     * only an alert is shown.
     */
    public boolean isOnline;

    // Steps back to the previous song of the shown category (wrapping round to the last one),
    // shows it and saves it as the current song.
    public final void playPreviousSong() {
        // One editor is reused for every save in this method. Each apply commits whatever has been
        // put or cleared since the previous apply.
        SharedPreferences.Editor editor  = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();

        // Clears every key in MY_PREFS_NAME, not only the song keys, and then writes back the song
        // being left. If no category matches, or the offline alert is shown, this is the state
        // left stored when the method returns.
        editor.clear().apply();
        editor.putString("songTitlePref", songTitle);
        editor.putString("songArtistPref", songArtist);
        editor.putString("songCategoryPref", songCategory);
        editor.putInt("songResourcePref", songResource);
        editor.putString("songFactPref", songFact);
        editor.putInt("positionPref", position);
        editor.putInt("imgURLPref", currentPosition);
        editor.apply();

        // The label is compared as exact, case-sensitive text. Each string here must match what
        // the catalog items return from getCategory(). A label that matches none of them leaves
        // everything unchanged except the save above.
        if (categoryLabel.getText().toString().equals("Binaural")){

            // Wrap-around: at index 0 (or below) the step goes to the last song. For example, with
            // 5 songs, position 0 becomes 4. An empty list gives -1, and get is then called with
            // -1.
            if (position <= 0) {
                position = SongCatalog.binauralSongs().size()-1;
                // currentPosition receives an image resource id here, and Glide loads it as a
                // drawable below.
                currentPosition = SongCatalog.binauralSongs().get(position).getImage();

                // Both images load the same picture. Only the placeholder shown until it arrives
                // differs between top and bottom.
                Glide.with(SongDetailActivity.this).load(currentPosition).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                Glide.with(SongDetailActivity.this).load(currentPosition).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                songTitle = SongCatalog.binauralSongs().get(position).getTitle();
                titleText.setText(songTitle);

                songArtist = SongCatalog.binauralSongs().get(position).getArtist();
                artistText.setText(songArtist);

                songCategory = SongCatalog.binauralSongs().get(position).getCategory();
                // The label set here picks the block for the next call. The later ifs of this same
                // call also read it.
                categoryLabel.setText(songCategory);

                songFact = SongCatalog.binauralSongs().get(position).getFact();
                factText.setText(songFact);

                // Hides the volume panel and resets its button icon, whatever state the previous
                // song left them in.
                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                // The overlay images and the fact text are hidden on every change. The fact text
                // already holds the new song's fact, ready for when it is shown again.
                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);

                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);

                // Only VISIBLE and GONE are handled. If timerIcon is INVISIBLE, neither branch
                // runs, and the timer button and cancel button keep whatever state they had. In
                // both handled cases the cancel button ends up hidden, and the timer button's look
                // follows whether timerIcon is showing.
                if (timerIcon.getVisibility() == View.VISIBLE){
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                else if (timerIcon.getVisibility() == View.GONE){
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);

                // These flags are reset in step with the views hidden above; change them together.
                ampulOn = false;
                autoPlayEnabled = false;
                decorVisible = false;

                // Must be read before the save below, which stores it under songResourcePref.
                songResource = SongCatalog.binauralSongs().get(position).getResource();

                // Clears again before the puts, so the file ends up holding only this offline key
                // set. The songResourceOnlinePref and imgURLOnlinePref strings from an earlier
                // online song are removed rather than left beside the int keys.
                editor.clear().apply();

                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();

                // Runs only after the new song's fields and preferences have been written.
                playNewSong();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                // Scales the card to full size with an overshoot over 700 ms. When the card is
                // already at scale 1, the animation shows no change.
                cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
            }

            else{
                // Precondition: position is at most the size of binauralSongs, so the decrement
                // lands on a valid index. For example, position 3 becomes 2. A position carried
                // over from a longer list can exceed this one, and then get fails.
                position--;

                currentPosition = SongCatalog.binauralSongs().get(position).getImage();

                Glide.with(SongDetailActivity.this).load(currentPosition).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                Glide.with(SongDetailActivity.this).load(currentPosition).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                songTitle = SongCatalog.binauralSongs().get(position).getTitle();
                titleText.setText(songTitle);

                songArtist = SongCatalog.binauralSongs().get(position).getArtist();
                artistText.setText(songArtist);

                songCategory = SongCatalog.binauralSongs().get(position).getCategory();
                categoryLabel.setText(songCategory);

                songFact = SongCatalog.binauralSongs().get(position).getFact();
                factText.setText(songFact);

                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);

                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);

                if (timerIcon.getVisibility() == View.VISIBLE){
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                else if (timerIcon.getVisibility() == View.GONE){
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);

                ampulOn = false;
                autoPlayEnabled = false;
                decorVisible = false;

                songResource = SongCatalog.binauralSongs().get(position).getResource();

                editor.clear().apply();

                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();

                playNewSong();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
            }

        }

        // This and the other category checks are separate ifs; only Study (Online)/Read and
        // Memorize (Online)/Solve are paired by else. Each check reads the label again, after an
        // earlier block may already have set it from the chosen song. So a later block also runs
        // in the same call whenever the song just chosen carries that later block's category text.
        if (categoryLabel.getText().toString().equals("Study")){

            // Same wrap rule as Binaural, over studySongs: index 0 goes to size()-1. An empty list
            // gives -1.
            if (position <= 0) {
                position = SongCatalog.studySongs().size()-1;
                currentPosition = SongCatalog.studySongs().get(position).getImage();

                Glide.with(SongDetailActivity.this).load(currentPosition).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                Glide.with(SongDetailActivity.this).load(currentPosition).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                songTitle = SongCatalog.studySongs().get(position).getTitle();
                titleText.setText(songTitle);

                songArtist = SongCatalog.studySongs().get(position).getArtist();
                artistText.setText(songArtist);

                songCategory = SongCatalog.studySongs().get(position).getCategory();
                categoryLabel.setText(songCategory);

                songFact = SongCatalog.studySongs().get(position).getFact();
                factText.setText(songFact);

                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);

                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);

                if (timerIcon.getVisibility() == View.VISIBLE){
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                else if (timerIcon.getVisibility() == View.GONE){
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);

                ampulOn = false;
                autoPlayEnabled = false;
                decorVisible = false;

                // Read before the save below, which stores it under songResourcePref.
                songResource = SongCatalog.studySongs().get(position).getResource();

                // Clears the whole file so only the offline key set written next is stored.
                editor.clear().apply();

                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();

                playNewSong();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
            }

            else{
                // Precondition: position is at most the size of studySongs. For example, position
                // 1 becomes 0, and a further press then wraps to the last song.
                position--;

                currentPosition = SongCatalog.studySongs().get(position).getImage();

                Glide.with(SongDetailActivity.this).load(currentPosition).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                Glide.with(SongDetailActivity.this).load(currentPosition).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                songTitle = SongCatalog.studySongs().get(position).getTitle();
                titleText.setText(songTitle);

                songArtist = SongCatalog.studySongs().get(position).getArtist();
                artistText.setText(songArtist);

                songCategory = SongCatalog.studySongs().get(position).getCategory();
                categoryLabel.setText(songCategory);

                songFact = SongCatalog.studySongs().get(position).getFact();
                factText.setText(songFact);

                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);

                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);

                if (timerIcon.getVisibility() == View.VISIBLE){
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                else if (timerIcon.getVisibility() == View.GONE){
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);

                ampulOn = false;
                autoPlayEnabled = false;
                decorVisible = false;

                songResource = SongCatalog.studySongs().get(position).getResource();

                editor.clear().apply();

                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();

                playNewSong();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
            }

        }

        // Online categories follow the same step rules, but need isOnline. The stream path and
        // image URL take the place of the int resource and image id.
        if (categoryLabel.getText().toString().equals("Study (Online)")){

            // When offline, nothing is stepped and the label stays as it is. The save at the top
            // of the method is what remains stored. A new dialog is built on every press.
            if (isOnline == false) {
                AlertDialog dialogNoNet = new AlertDialog.Builder(SongDetailActivity.this).create();
                dialogNoNet.setTitle("You're Offline");
                dialogNoNet.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                dialogNoNet.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only closes the dialog
                    }
                });

                dialogNoNet.show();
            }

            else if (isOnline){

                // Same wrap rule: index 0 goes to the last song of studyOnlineSongs.
                if (position <= 0) {
                    // Saves the song being left under the offline key names, using songResource
                    // and currentPosition. Online blocks never change those two fields, so they
                    // still hold the last offline song's values. The clear further down removes
                    // these keys again, so once this branch ends only the online key set remains.
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", currentPosition);
                    editor.apply();

                    position = SongCatalog.studyOnlineSongs().size()-1;
                    // The path and URL come from the song at the new position. songResource and
                    // currentPosition are left untouched here.
                    currentSongPath = SongCatalog.studyOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.studyOnlineSongs().get(position).getOnlineImageUrl();

                    // Glide loads the image from the URL string; the placeholder is shown while it
                    // loads.
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.studyOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.studyOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.studyOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.studyOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    controlImageP.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    extraImage.setVisibility(View.GONE);

                    ampulOn = false;
                    autoPlayEnabled = false;
                    decorVisible = false;

                    // Clears the whole file so only the online key set below is stored. This
                    // removes songResourcePref and imgURLPref, including the pre-step save just
                    // made.
                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    // Online songs store the path and image URL as strings under their own keys
                    // instead of the int keys.
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    // The shared offset goes back to 0 whenever an online song is chosen.
                    onlineResumeOffset = 0;

                    // Unlike the offline blocks, this block does not call playNewSong. Only the
                    // pause icon and the card animation are applied after the path and offset are
                    // set.
                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

                else{

                    // Saves the song being left before stepping. The clear below removes these
                    // keys again.
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", currentPosition);
                    editor.apply();

                    // Precondition: position is at most the size of studyOnlineSongs. For example,
                    // position 2 becomes 1.
                    position--;

                    currentSongPath = SongCatalog.studyOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.studyOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.studyOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.studyOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.studyOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.studyOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    controlImageP.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    extraImage.setVisibility(View.GONE);

                    ampulOn = false;
                    autoPlayEnabled = false;
                    decorVisible = false;

                    // Clears the file so only the online keys below remain.
                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    // Zeroed on each online change, as in the wrap branch.
                    onlineResumeOffset = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

            }

        }

        else if (categoryLabel.getText().toString().equals("Read")){

            // Reached only when the label was not Study (Online) at that earlier check. Wraps over
            // readSongs: with 3 songs, position 0 becomes 2.
            if (position <= 0) {
                position = SongCatalog.readSongs().size()-1;
                currentPosition = SongCatalog.readSongs().get(position).getImage();

                Glide.with(SongDetailActivity.this).load(currentPosition).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                Glide.with(SongDetailActivity.this).load(currentPosition).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                songTitle = SongCatalog.readSongs().get(position).getTitle();
                titleText.setText(songTitle);

                songArtist = SongCatalog.readSongs().get(position).getArtist();
                artistText.setText(songArtist);

                songCategory = SongCatalog.readSongs().get(position).getCategory();
                categoryLabel.setText(songCategory);

                songFact = SongCatalog.readSongs().get(position).getFact();
                factText.setText(songFact);

                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);

                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);

                if (timerIcon.getVisibility() == View.VISIBLE){
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                else if (timerIcon.getVisibility() == View.GONE){
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);

                ampulOn = false;
                autoPlayEnabled = false;
                decorVisible = false;

                // Read before the save below, which stores it under songResourcePref.
                songResource = SongCatalog.readSongs().get(position).getResource();

                editor.clear().apply();

                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();

                playNewSong();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
            }

            else{
                // Precondition: position is at most the size of readSongs, so position - 1 is a
                // valid index.
                position--;

                currentPosition = SongCatalog.readSongs().get(position).getImage();

                Glide.with(SongDetailActivity.this).load(currentPosition).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                Glide.with(SongDetailActivity.this).load(currentPosition).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                songTitle = SongCatalog.readSongs().get(position).getTitle();
                titleText.setText(songTitle);

                songArtist = SongCatalog.readSongs().get(position).getArtist();
                artistText.setText(songArtist);

                songCategory = SongCatalog.readSongs().get(position).getCategory();
                categoryLabel.setText(songCategory);

                songFact = SongCatalog.readSongs().get(position).getFact();
                factText.setText(songFact);

                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);

                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);

                if (timerIcon.getVisibility() == View.VISIBLE){
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                else if (timerIcon.getVisibility() == View.GONE){
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);

                ampulOn = false;
                autoPlayEnabled = false;
                decorVisible = false;

                songResource = SongCatalog.readSongs().get(position).getResource();

                editor.clear().apply();

                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();

                playNewSong();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
            }

        }

        // Same steps as Study (Online), over readOnlineSongs, with the same offline alert.
        if (categoryLabel.getText().toString().equals("Read (Online)")){

            if (isOnline == false) {
                AlertDialog dialogNoNet = new AlertDialog.Builder(SongDetailActivity.this).create();
                dialogNoNet.setTitle("You're Offline");
                dialogNoNet.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                dialogNoNet.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only closes the dialog
                    }
                });

                dialogNoNet.show();
            }

            else if (isOnline){

                // Index 0 wraps to the last song of readOnlineSongs.
                if (position <= 0) {
                    // Saves the song being left under the offline keys. The clear below removes
                    // them again.
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", currentPosition);
                    editor.apply();

                    position = SongCatalog.readOnlineSongs().size()-1;
                    currentSongPath = SongCatalog.readOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.readOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.readOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.readOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.readOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.readOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    controlImageP.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    extraImage.setVisibility(View.GONE);

                    ampulOn = false;
                    autoPlayEnabled = false;
                    decorVisible = false;

                    // Only the online key set written next survives this clear.
                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    onlineResumeOffset = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

                else{

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", currentPosition);
                    editor.apply();

                    // Precondition: position is at most the size of readOnlineSongs.
                    position--;

                    currentSongPath = SongCatalog.readOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.readOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.readOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.readOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.readOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.readOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    controlImageP.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    extraImage.setVisibility(View.GONE);

                    ampulOn = false;
                    autoPlayEnabled = false;
                    decorVisible = false;

                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    onlineResumeOffset = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

            }

        }

        // Same steps as Study (Online), over memorizeOnlineSongs. Its else links it only to the
        // Solve check.
        if (categoryLabel.getText().toString().equals("Memorize (Online)")){

            if (isOnline == false) {
                AlertDialog dialogNoNet = new AlertDialog.Builder(SongDetailActivity.this).create();
                dialogNoNet.setTitle("You're Offline");
                dialogNoNet.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                dialogNoNet.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only closes the dialog
                    }
                });

                dialogNoNet.show();
            }

            else if (isOnline){

                // Index 0 wraps to the last song of memorizeOnlineSongs.
                if (position <= 0) {
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", currentPosition);
                    editor.apply();

                    position = SongCatalog.memorizeOnlineSongs().size()-1;
                    currentSongPath = SongCatalog.memorizeOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.memorizeOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.memorizeOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.memorizeOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.memorizeOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.memorizeOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    controlImageP.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    extraImage.setVisibility(View.GONE);

                    ampulOn = false;
                    autoPlayEnabled = false;
                    decorVisible = false;

                    // Only the online key set written next survives this clear.
                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    onlineResumeOffset = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

                else{

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", currentPosition);
                    editor.apply();

                    // Precondition: position is at most the size of memorizeOnlineSongs.
                    position--;

                    currentSongPath = SongCatalog.memorizeOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.memorizeOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.memorizeOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.memorizeOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.memorizeOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.memorizeOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    controlImageP.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    extraImage.setVisibility(View.GONE);

                    ampulOn = false;
                    autoPlayEnabled = false;
                    decorVisible = false;

                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    onlineResumeOffset = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

            }

        }

        else if (categoryLabel.getText().toString().equals("Solve")){

            // Reached only when the label was not Memorize (Online) at that earlier check. Wraps
            // over solveSongs: index 0 goes to size()-1.
            if (position <= 0) {
                position = SongCatalog.solveSongs().size()-1;
                currentPosition = SongCatalog.solveSongs().get(position).getImage();

                Glide.with(SongDetailActivity.this).load(currentPosition).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                Glide.with(SongDetailActivity.this).load(currentPosition).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                songTitle = SongCatalog.solveSongs().get(position).getTitle();
                titleText.setText(songTitle);

                songArtist = SongCatalog.solveSongs().get(position).getArtist();
                artistText.setText(songArtist);

                songCategory = SongCatalog.solveSongs().get(position).getCategory();
                categoryLabel.setText(songCategory);

                songFact = SongCatalog.solveSongs().get(position).getFact();
                factText.setText(songFact);

                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);

                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);

                if (timerIcon.getVisibility() == View.VISIBLE){
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                else if (timerIcon.getVisibility() == View.GONE){
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);

                ampulOn = false;
                autoPlayEnabled = false;
                decorVisible = false;

                // Read before the save below, which stores it under songResourcePref.
                songResource = SongCatalog.solveSongs().get(position).getResource();

                editor.clear().apply();

                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();

                playNewSong();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
            }

            else{
                // Precondition: position is at most the size of solveSongs.
                position--;

                currentPosition = SongCatalog.solveSongs().get(position).getImage();

                Glide.with(SongDetailActivity.this).load(currentPosition).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                Glide.with(SongDetailActivity.this).load(currentPosition).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                songTitle = SongCatalog.solveSongs().get(position).getTitle();
                titleText.setText(songTitle);

                songArtist = SongCatalog.solveSongs().get(position).getArtist();
                artistText.setText(songArtist);

                songCategory = SongCatalog.solveSongs().get(position).getCategory();
                categoryLabel.setText(songCategory);

                songFact = SongCatalog.solveSongs().get(position).getFact();
                factText.setText(songFact);

                volumeScroll.setVisibility(View.GONE);
                volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                blackTransparentImage.setVisibility(View.GONE);
                blackGradientImage.setVisibility(View.GONE);
                blackGradientImage2.setVisibility(View.GONE);

                factText.setVisibility(View.GONE);
                ampulButton.setBackgroundResource(R.drawable.ampul1);
                ampulLabel.setVisibility(View.GONE);

                if (timerIcon.getVisibility() == View.VISIBLE){
                    timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                else if (timerIcon.getVisibility() == View.GONE){
                    timerButton.setBackgroundResource(R.drawable.timer_button);
                    cancelTimerButton.setVisibility(View.GONE);
                }

                controlImageP.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                extraImage.setVisibility(View.GONE);

                ampulOn = false;
                autoPlayEnabled = false;
                decorVisible = false;

                songResource = SongCatalog.solveSongs().get(position).getResource();

                editor.clear().apply();

                editor.putString("songTitlePref", songTitle);
                editor.putString("songArtistPref", songArtist);
                editor.putString("songCategoryPref", songCategory);
                editor.putInt("songResourcePref", songResource);
                editor.putString("songFactPref", songFact);
                editor.putInt("positionPref", position);
                editor.putInt("imgURLPref", currentPosition);
                editor.apply();

                playNewSong();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
            }

        }

        // Same steps as Study (Online), over solveOnlineSongs.
        if (categoryLabel.getText().toString().equals("Solve (Online)")){

            if (isOnline == false) {
                AlertDialog dialogNoNet = new AlertDialog.Builder(SongDetailActivity.this).create();
                dialogNoNet.setTitle("You're Offline");
                dialogNoNet.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                dialogNoNet.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only closes the dialog
                    }
                });

                dialogNoNet.show();
            }

            else if (isOnline){

                // Index 0 wraps to the last song of solveOnlineSongs.
                if (position <= 0) {
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", currentPosition);
                    editor.apply();

                    position = SongCatalog.solveOnlineSongs().size()-1;
                    currentSongPath = SongCatalog.solveOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.solveOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.solveOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.solveOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.solveOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.solveOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    controlImageP.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    extraImage.setVisibility(View.GONE);

                    ampulOn = false;
                    autoPlayEnabled = false;
                    decorVisible = false;

                    // Only the online key set written next survives this clear.
                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    onlineResumeOffset = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

                else{

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", currentPosition);
                    editor.apply();

                    // Precondition: position is at most the size of solveOnlineSongs.
                    position--;

                    currentSongPath = SongCatalog.solveOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.solveOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.solveOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.solveOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.solveOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.solveOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    controlImageP.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    extraImage.setVisibility(View.GONE);

                    ampulOn = false;
                    autoPlayEnabled = false;
                    decorVisible = false;

                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    onlineResumeOffset = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }
            }

        }

        // Same steps as Study (Online), over focusOnlineSongs.
        if (categoryLabel.getText().toString().equals("Focus (Online)")){

            if (isOnline == false) {
                AlertDialog dialogNoNet = new AlertDialog.Builder(SongDetailActivity.this).create();
                dialogNoNet.setTitle("You're Offline");
                dialogNoNet.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                dialogNoNet.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only closes the dialog
                    }
                });

                dialogNoNet.show();
            }

            else if (isOnline){

                // Index 0 wraps to the last song of focusOnlineSongs.
                if (position <= 0) {
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", currentPosition);
                    editor.apply();

                    position = SongCatalog.focusOnlineSongs().size()-1;
                    currentSongPath = SongCatalog.focusOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.focusOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.focusOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.focusOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.focusOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.focusOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    controlImageP.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    extraImage.setVisibility(View.GONE);

                    ampulOn = false;
                    autoPlayEnabled = false;
                    decorVisible = false;

                    // Only the online key set written next survives this clear.
                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    onlineResumeOffset = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

                else{

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", currentPosition);
                    editor.apply();

                    // Precondition: position is at most the size of focusOnlineSongs.
                    position--;

                    currentSongPath = SongCatalog.focusOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.focusOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.focusOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.focusOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.focusOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.focusOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    controlImageP.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    extraImage.setVisibility(View.GONE);

                    ampulOn = false;
                    autoPlayEnabled = false;
                    decorVisible = false;

                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    onlineResumeOffset = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }
            }

        }

        // Same steps as Study (Online), over meditateOnlineSongs. This is the last check, so it
        // also runs after any earlier block whose chosen song carries this label.
        if (categoryLabel.getText().toString().equals("Meditate (Online)")){

            if (isOnline == false) {
                AlertDialog dialogNoNet = new AlertDialog.Builder(SongDetailActivity.this).create();
                dialogNoNet.setTitle("You're Offline");
                dialogNoNet.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                dialogNoNet.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only closes the dialog
                    }
                });

                dialogNoNet.show();
            }

            else if (isOnline){

                // Index 0 wraps to the last song of meditateOnlineSongs.
                if (position <= 0) {
                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", currentPosition);
                    editor.apply();

                    position = SongCatalog.meditateOnlineSongs().size()-1;
                    currentSongPath = SongCatalog.meditateOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.meditateOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.meditateOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.meditateOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.meditateOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.meditateOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    controlImageP.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    extraImage.setVisibility(View.GONE);

                    ampulOn = false;
                    autoPlayEnabled = false;
                    decorVisible = false;

                    // Only the online key set written next survives this clear.
                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    onlineResumeOffset = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

                else{

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putInt("songResourcePref", songResource);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putInt("imgURLPref", currentPosition);
                    editor.apply();

                    // Precondition: position is at most the size of meditateOnlineSongs.
                    position--;

                    currentSongPath = SongCatalog.meditateOnlineSongs().get(position).getOnlineSong();
                    onlineImageUrl = SongCatalog.meditateOnlineSongs().get(position).getOnlineImageUrl();

                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.grikaresarkiekrani).into(topImage);
                    Glide.with(SongDetailActivity.this).load(onlineImageUrl).placeholder(R.drawable.kopkoyugrikare).into(bottomImage);

                    songTitle = SongCatalog.meditateOnlineSongs().get(position).getTitle();
                    titleText.setText(songTitle);

                    songArtist = SongCatalog.meditateOnlineSongs().get(position).getArtist();
                    artistText.setText(songArtist);

                    songCategory = SongCatalog.meditateOnlineSongs().get(position).getCategory();
                    categoryLabel.setText(songCategory);

                    songFact = SongCatalog.meditateOnlineSongs().get(position).getFact();
                    factText.setText(songFact);

                    volumeScroll.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    blackGradientImage2.setVisibility(View.GONE);

                    factText.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    ampulLabel.setVisibility(View.GONE);

                    if (timerIcon.getVisibility() == View.VISIBLE){
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    else if (timerIcon.getVisibility() == View.GONE){
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }

                    controlImageP.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    extraImage.setVisibility(View.GONE);

                    ampulOn = false;
                    autoPlayEnabled = false;
                    decorVisible = false;

                    editor.clear().apply();

                    editor.putString("songTitlePref", songTitle);
                    editor.putString("songArtistPref", songArtist);
                    editor.putString("songCategoryPref", songCategory);
                    editor.putString("songResourceOnlinePref", currentSongPath);
                    editor.putString("songFactPref", songFact);
                    editor.putInt("positionPref", position);
                    editor.putString("imgURLOnlinePref", onlineImageUrl);
                    editor.apply();

                    onlineResumeOffset = 0;

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    cardView.animate().scaleX(1).scaleY(1).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                }

            }

        }

    }

    /**
     * Reads the decor view, its content view and its background only when run. It picks up
     * whatever the window holds at that moment.
     */
    public final class BackgroundBlurSetup implements Runnable {
        @Override
        public void run() {
            // Fixed blur radius, stored on the object returned by blurView.b.
            final float radius = 25f;

            final View decorView = getWindow().getDecorView();

            // The activity's content view is what gets blurred
            final ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);

            // The window's background drawable is captured here and stored on that object below.
            final Drawable windowBackground = decorView.getBackground();

            // The cast requires blurView.b to return a d.a.a.a_2; any other type throws
            // ClassCastException.
            d.a.a.a_2 blurSettings = (d.a.a.a_2) blurView.b(rootView);
            blurSettings.n = windowBackground;
            blurSettings.d = new d.a.a.h(SongDetailActivity.this);
            blurSettings.a = radius;
            blurSettings.o = false;
        }
    }

    /**
     * Binds the click handler only when run. homeButton must already be assigned by then.
     */
    public final class HomeButtonBinder implements Runnable {
        @Override
        public void run() {

            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent homeIntentPressed = new Intent(SongDetailActivity.this,HomeActivity.class);
                    // REORDER_TO_FRONT brings an existing HomeActivity in this task to the front
                    // instead of creating another. This activity is not finished and stays in the
                    // back stack.
                    homeIntentPressed.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(homeIntentPressed);

                }
            });

        }
    }

}
