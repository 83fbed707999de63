/*
 * Builds the tab's list by hand inside one LinearLayout. Each category list gets a header showing
 * its first song's category, followed by one row per song. Each row's click handler packs every
 * field of that song into the intent for the detail screen. Subclasses replace only categories(),
 * so headers, rows and click behaviour stay shared between the offline and online tabs.
 */
package app.music.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.QuavaVan.CalismaMuzikleri.R;
import com.QuavaVan.CalismaMuzikleri.ui.SongDetailActivity;
import com.app.data.model.SongItem;

import java.util.Arrays;
import java.util.List;

import songs.catalog.SongCatalog;

// The offline tab: each offline category of the catalog with its songs. A tap on a song opens
// the song detail screen with that song, bringing an open one forward to play it.
public class OfflineFragment extends Fragment {

    /**
     * Package-private hook that OnlineFragment overrides. Each inner list is one category, shown
     * in this order. Each must be non-empty, because its header reads the first song.
     */
    List<List<SongItem>> categories() {
        return Arrays.asList(SongCatalog.binauralSongs(), SongCatalog.studySongs(),
                SongCatalog.readSongs(), SongCatalog.solveSongs());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container, false);
        LinearLayout list = view.findViewById(R.id.song_list);
        for (List<SongItem> songs : categories()) {
            TextView header = (TextView) inflater.inflate(R.layout.song_header, list, false);
            header.setText(songs.get(0).getCategory());
            list.addView(header);
            for (int i = 0; i < songs.size(); i++) {
                final SongItem song = songs.get(i);
                // The final copies let the anonymous listener capture the song and its index. The
                // position counts within this category only, so the second song of any category
                // sends 1.
                final int position = i;
                View row = inflater.inflate(R.layout.song_row, list, false);
                ((TextView) row.findViewById(R.id.song_title)).setText(song.getTitle());
                ((TextView) row.findViewById(R.id.song_artist)).setText(song.getArtist());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SongDetailActivity.class);
                        intent.putExtra("title", song.getTitle());
                        intent.putExtra("artist", song.getArtist());
                        intent.putExtra("category", song.getCategory());
                        // Offline and online fields are both sent. For an offline song the online
                        // ones are null, and for an online song the resource is 0, as SongItem
                        // builds them.
                        intent.putExtra("resource", song.getResource());
                        intent.putExtra("resourceOnline", song.getOnlineSong());
                        intent.putExtra("imgURL", song.getImage());
                        intent.putExtra("imgURLOnline", song.getOnlineImageUrl());
                        intent.putExtra("fact", song.getFact());
                        intent.putExtra("position", position);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                });
                list.addView(row);
            }
        }
        return view;
    }
}
