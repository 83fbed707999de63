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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import songs.catalog.SongCatalog;

@RunWith(RobolectricTestRunner.class)
public class SongListsTest {

    // The texts of one tab's list: category headers and the songs' titles and artists.
    static List<String> texts(HomeActivity home, int tab) {
        ViewPager pager = home.findViewById(R.id.container);
        ViewGroup list = ((TabPagerAdapter) pager.getAdapter()).fragments.get(tab).getView().findViewById(R.id.song_list);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static View row(HomeActivity home, int tab, String title) {
        ViewPager pager = home.findViewById(R.id.container);
        ViewGroup list = ((TabPagerAdapter) pager.getAdapter()).fragments.get(tab).getView().findViewById(R.id.song_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.song_title);
            if (text != null && text.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void twoTabsListTheCatalogsOfflineAndOnlineSongs() {
        HomeActivity home = HomeScreenTest.launch();
        assertEquals(2, ((TabLayout) home.findViewById(R.id.tabs)).getTabCount());
        assertEquals(Arrays.asList("Binaural", "Alpha Drift", "Calm Waves", "Theta Garden", "Calm Waves",
                "Study", "Quiet Desk", "Paper Lamps", "Late Notes", "Paper Lamps",
                "Read", "Open Pages", "Slow River", "Margin Lines", "Slow River",
                "Solve", "First Step", "Blue Chalk", "Proof Sketch", "Blue Chalk"), texts(home, 0));
        List<String> online = texts(home, 1);
        assertEquals(6 * 5, online.size());
        assertEquals(Arrays.asList("Study (Online)", "Read (Online)", "Memorize (Online)", "Solve (Online)",
                "Focus (Online)", "Meditate (Online)"), Arrays.asList(online.get(0), online.get(5), online.get(10),
                online.get(15), online.get(20), online.get(25)));
    }

    @Test
    public void tappingASongOpensTheDetailScreenWithItsExtras() {
        HomeActivity home = HomeScreenTest.launch();
        row(home, 0, "Late Notes").performClick();
        Intent offline = shadowOf(home).getNextStartedActivity();
        assertEquals(SongDetailActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals("Late Notes", offline.getStringExtra("title"));
        assertEquals("Paper Lamps", offline.getStringExtra("artist"));
        assertEquals("Study", offline.getStringExtra("category"));
        assertEquals(R.raw.study2, offline.getIntExtra("resource", 0));
        assertEquals(R.drawable.cover_study, offline.getIntExtra("imgURL", 0));
        assertNull(offline.getStringExtra("resourceOnline"));
        assertEquals("Music without lyrics distracts less while reading.", offline.getStringExtra("fact"));
        assertEquals(1, offline.getIntExtra("position", -1));

        row(home, 1, "Evening Calm").performClick();
        Intent online = shadowOf(home).getNextStartedActivity();
        assertEquals("Meditate (Online)", online.getStringExtra("category"));
        assertEquals(SongCatalog.meditateOnlineSongs().get(1).getOnlineSong(), online.getStringExtra("resourceOnline"));
        assertEquals(SongCatalog.meditateOnlineSongs().get(1).getOnlineImageUrl(), online.getStringExtra("imgURLOnline"));
        assertEquals(1, online.getIntExtra("position", -1));
    }
}
