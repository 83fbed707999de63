/*
 * Builds each category's songs on first request and caches them in static fields, so all callers
 * share one list per category. Offline entries point at raw and drawable resources. Online entries
 * get file names derived from one base name, which SongItem resolves against baseUrl. Labels
 * ending in " (Online)" mark streamed songs: the play service switches on that suffix, and
 * UiHelpers.hasText compares labels exactly.
 */
package songs.catalog;

import com.QuavaVan.CalismaMuzikleri.R;
import com.app.data.model.SongItem;

import java.util.Arrays;
import java.util.List;

// The song lists, one per category label. Each list is built once and kept.
public final class SongCatalog {

    // Where the online songs and their images are served from: the system property
    // "catalog.base.url", else this machine.
    public static String baseUrl = System.getProperty("catalog.base.url", "http://localhost:8080/");

    /**
     * Each list stays null until its getter first runs. The synchronized getters make the check
     * and the set one step, so concurrent first calls still build a list once.
     */
    private static List<SongItem> binaural, study, studyOnline, read, readOnline, memorizeOnline,
            solve, solveOnline, focusOnline, meditateOnline;

    private SongCatalog() {
    }

    /**
     * The online names are null, so SongItem's online getters return null for these songs.
     */
    private static SongItem offline(String title, String artist, String category, String fact, int raw, int image) {
        return new SongItem(title, artist, category, fact, raw, image, null, null);
    }

    /**
     * Resource and image are 0; the name "studyonline1" yields "studyonline1.wav" and
     * "studyonline1.png".
     */
    private static SongItem online(String title, String artist, String category, String fact, String name) {
        return new SongItem(title, artist, category, fact, 0, 0, name + ".wav", name + ".png");
    }

    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throws
     * UnsupportedOperationException. Since the list is cached, a set would be seen by every later
     * caller.
     */
    public static synchronized List<SongItem> binauralSongs() {
        if (binaural == null) binaural = Arrays.asList(
                offline("Alpha Drift", "Calm Waves", "Binaural", "Binaural beats play a slightly different tone in each ear.", R.raw.binaural1, R.drawable.cover_binaural),
                offline("Theta Garden", "Calm Waves", "Binaural", "Headphones are needed to hear a binaural beat.", R.raw.binaural2, R.drawable.cover_binaural));
        return binaural;
    }

    /**
     * Read by OfflineFragment, whose header for this list shows the first song's category,
     * "Study".
     */
    public static synchronized List<SongItem> studySongs() {
        if (study == null) study = Arrays.asList(
                offline("Quiet Desk", "Paper Lamps", "Study", "Short breaks every half hour help keep attention up.", R.raw.study1, R.drawable.cover_study),
                offline("Late Notes", "Paper Lamps", "Study", "Music without lyrics distracts less while reading.", R.raw.study2, R.drawable.cover_study));
        return study;
    }

    /**
     * The " (Online)" suffix makes the service stream these from baseUrl. The offline label
     * "Study" is a different key despite the shared word.
     */
    public static synchronized List<SongItem> studyOnlineSongs() {
        if (studyOnline == null) studyOnline = Arrays.asList(
                online("Morning Library", "Soft Room", "Study (Online)", "A steady tempo helps a steady pace of work.", "studyonline1"),
                online("Index Cards", "Soft Room", "Study (Online)", "Explaining a topic aloud shows what is not yet clear.", "studyonline2"));
        return studyOnline;
    }

    public static synchronized List<SongItem> readSongs() {
        if (read == null) read = Arrays.asList(
                offline("Open Pages", "Slow River", "Read", "Reading at the same time each day builds a habit.", R.raw.read1, R.drawable.cover_read),
                offline("Margin Lines", "Slow River", "Read", "Summing up a chapter in one sentence helps recall it.", R.raw.read2, R.drawable.cover_read));
        return read;
    }

    public static synchronized List<SongItem> readOnlineSongs() {
        if (readOnline == null) readOnline = Arrays.asList(
                online("Reading Room", "Grey Sky", "Read (Online)", "Good light makes long reading less tiring.", "readonline1"),
                online("Long Chapter", "Grey Sky", "Read (Online)", "Low volume keeps the words in front.", "readonline2"));
        return readOnline;
    }

    /**
     * Memorize, focus and meditate exist only online; no offline getter builds them.
     */
    public static synchronized List<SongItem> memorizeOnlineSongs() {
        if (memorizeOnline == null) memorizeOnline = Arrays.asList(
                online("Repeat Again", "Small Hours", "Memorize (Online)", "Spaced repetition beats one long session.", "memorizeonline1"),
                online("Flash Cards", "Small Hours", "Memorize (Online)", "Sleep helps fix what was learned during the day.", "memorizeonline2"));
        return memorizeOnline;
    }

    /**
     * Every list holds two songs, so a row's position extra is 0 or 1 within its category.
     */
    public static synchronized List<SongItem> solveSongs() {
        if (solve == null) solve = Arrays.asList(
                offline("First Step", "Blue Chalk", "Solve", "Writing the problem down in your own words is a good first step.", R.raw.solve1, R.drawable.cover_solve),
                offline("Proof Sketch", "Blue Chalk", "Solve", "A small example often shows the way to the general case.", R.raw.solve2, R.drawable.cover_solve));
        return solve;
    }

    public static synchronized List<SongItem> solveOnlineSongs() {
        if (solveOnline == null) solveOnline = Arrays.asList(
                online("Puzzle Box", "North Field", "Solve (Online)", "Stepping away for a moment can bring the answer.", "solveonline1"),
                online("Long Division", "North Field", "Solve (Online)", "Checking each step saves time at the end.", "solveonline2"));
        return solveOnline;
    }

    public static synchronized List<SongItem> focusOnlineSongs() {
        if (focusOnline == null) focusOnline = Arrays.asList(
                online("Single Task", "Still Water", "Focus (Online)", "One task at a time is faster than switching.", "focusonline1"),
                online("Deep Work", "Still Water", "Focus (Online)", "A phone out of sight is a phone out of mind.", "focusonline2"));
        return focusOnline;
    }

    /**
     * Like every getter, returns the cached list on later calls, so its songs are the same objects
     * each time.
     */
    public static synchronized List<SongItem> meditateOnlineSongs() {
        if (meditateOnline == null) meditateOnline = Arrays.asList(
                online("Slow Breath", "Open Sky", "Meditate (Online)", "Slow breathing calms the heart rate.", "meditateonline1"),
                online("Evening Calm", "Open Sky", "Meditate (Online)", "A few quiet minutes a day are enough to start.", "meditateonline2"));
        return meditateOnline;
    }
}
