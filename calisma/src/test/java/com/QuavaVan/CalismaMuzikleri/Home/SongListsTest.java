/*
 * Robolectric tests for the home screen's two song lists and for the intent that tapping a row
 * sends to the detail screen. Each test launches HomeActivity through HomeScreenTest.launch(). The
 * helpers then reach into the ViewPager adapter's fragments to find one tab's song_list. texts()
 * flattens that list, in layout order, into the strings it shows. expected() builds the same
 * sequence from SongCatalog lists, so each tab is checked as one ordered list. row() finds a
 * clickable song row by its title so its click can be performed.
 */
package com.QuavaVan.CalismaMuzikleri.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.QuavaVan.CalismaMuzikleri.R;
import com.QuavaVan.CalismaMuzikleri.ui.SongDetailActivity;
import com.google.android.material.tabs.TabLayout;

import app.music.ui.adapter.TabPagerAdapter;
import com.app.data.model.SongItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import songs.catalog.SongCatalog;

@RunWith(RobolectricTestRunner.class)
public class SongListsTest {

    static ViewGroup list(HomeActivity home, int tab) {
        ViewPager pager = home.findViewById(R.id.container);
        // The tab index selects an entry in TabPagerAdapter.fragments. That fragment's view must
        // already exist, so this only works after the activity has been launched and its pager has
        // created both tabs' fragments.
        return ((TabPagerAdapter) pager.getAdapter()).fragments.get(tab).getView().findViewById(R.id.song_list);
    }

    // The texts of one tab's list: category headers and the songs' titles and artists.
    static List<String> texts(HomeActivity home, int tab) {
        List<String> texts = new ArrayList<>();
        collect(list(home, tab), texts);
        return texts;
    }

    /**
     * Walks the tree depth-first in child order, so headers and each song's title and artist come
     * out in the order they are laid out. Views that are neither TextView nor ViewGroup add
     * nothing.
     */
    static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static View row(HomeActivity home, int tab, String title) {
        ViewGroup list = list(home, tab);
        // Only the list's direct children are checked. Header rows have no song_title, so
        // findViewById returns null and they are skipped. With duplicate titles, the first row
        // wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.song_title);
            if (text != null && text.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        // The title becomes the failure message, so a missing song names itself in the test
        // report.
        throw new AssertionError(title);
    }

    // What a tab should show: each category's label, then each song's title and artist.
    static List<String> expected(List<List<SongItem>> categories) {
        List<String> texts = new ArrayList<>();
        for (List<SongItem> songs : categories) {
            // The header is taken from the first song's category, so every category list passed in
            // must hold at least one song.
            texts.add(songs.get(0).getCategory());
            for (SongItem song : songs) {
                texts.addAll(Arrays.asList(song.getTitle(), song.getArtist()));
            }
        }
        return texts;
    }

    @Test
    public void twoTabsListTheCatalogsOfflineAndOnlineSongs() {
        HomeActivity home = HomeScreenTest.launch();
        assertEquals(2, ((TabLayout) home.findViewById(R.id.tabs)).getTabCount());
        // Tab 0 holds the offline categories, in this order, and tab 1 holds the six online ones.
        // A change of order in either the adapter or the catalog fails these equalities.
        assertEquals(expected(Arrays.asList(SongCatalog.binauralSongs(), SongCatalog.studySongs(),
                SongCatalog.readSongs(), SongCatalog.solveSongs())), texts(home, 0));
        assertEquals(expected(Arrays.asList(SongCatalog.studyOnlineSongs(), SongCatalog.readOnlineSongs(),
                SongCatalog.memorizeOnlineSongs(), SongCatalog.solveOnlineSongs(), SongCatalog.focusOnlineSongs(),
                SongCatalog.meditateOnlineSongs())), texts(home, 1));
    }

    @Test
    public void tappingASongOpensTheDetailScreenWithItsExtras() {
        HomeActivity home = HomeScreenTest.launch();
        SongItem song = SongCatalog.studySongs().get(1);
        row(home, 0, song.getTitle()).performClick();
        Intent offline = shadowOf(home).getNextStartedActivity();
        assertEquals(SongDetailActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals(song.getTitle(), offline.getStringExtra("title"));
        assertEquals(song.getArtist(), offline.getStringExtra("artist"));
        // Offline extras carry a raw resource id and a drawable id, and resourceOnline is null.
        // "position" is the song's index within its own category list, here 1.
        assertEquals("Study", offline.getStringExtra("category"));
        assertEquals(song.getResource(), offline.getIntExtra("resource", 0));
        assertEquals(song.getImage(), offline.getIntExtra("imgURL", 0));
        assertNull(offline.getStringExtra("resourceOnline"));
        assertEquals(song.getFact(), offline.getStringExtra("fact"));
        assertEquals(1, offline.getIntExtra("position", -1));

        song = SongCatalog.meditateOnlineSongs().get(1);
        row(home, 1, song.getTitle()).performClick();
        Intent online = shadowOf(home).getNextStartedActivity();
        // For an online song the category label carries the " (Online)" suffix, and the stream URL
        // and image URL travel as strings. Its position is again 1, its index in
        // meditateOnlineSongs.
        assertEquals("Meditate (Online)", online.getStringExtra("category"));
        assertEquals(song.getOnlineSong(), online.getStringExtra("resourceOnline"));
        assertEquals(song.getOnlineImageUrl(), online.getStringExtra("imgURLOnline"));
        assertEquals(1, online.getIntExtra("position", -1));
    }
}
