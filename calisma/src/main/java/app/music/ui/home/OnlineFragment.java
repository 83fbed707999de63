/*
 * Reuses the offline tab's layout and click handling. It swaps in six online category lists, whose
 * songs carry stream and image URLs instead of raw resources.
 */
package app.music.ui.home;

import com.app.data.model.SongItem;

import java.util.Arrays;
import java.util.List;

import songs.catalog.SongCatalog;

// The online tab: the catalog's online categories, listed and opened as on the offline tab.
public class OnlineFragment extends OfflineFragment {

    @Override
    List<List<SongItem>> categories() {
        return Arrays.asList(SongCatalog.studyOnlineSongs(), SongCatalog.readOnlineSongs(),
                SongCatalog.memorizeOnlineSongs(), SongCatalog.solveOnlineSongs(),
                SongCatalog.focusOnlineSongs(), SongCatalog.meditateOnlineSongs());
    }
}
