/*
 * An immutable song record whose fields are set once in the constructor. Only the two online
 * getters compute anything: at each call they join the stored file name to SongCatalog.baseUrl.
 */
package com.app.data.model;

import songs.catalog.SongCatalog;

// One song of the catalog: offline songs have a raw sound and a drawable, online songs the
// file names of their stream and image under SongCatalog.baseUrl.
public class SongItem {

    private final String title;
    private final String artist;
    private final String category;
    private final String fact;
    private final int resource;
    private final int image;
    private final String onlineSong;
    private final String onlineImageUrl;

    /**
     * Offline items come with onlineSong and onlineImageUrl null, and online items with resource
     * and image 0, as SongCatalog builds them.
     */
    public SongItem(String title, String artist, String category, String fact, int resource, int image,
                    String onlineSong, String onlineImageUrl) {
        this.title = title;
        this.artist = artist;
        this.category = category;
        this.fact = fact;
        this.resource = resource;
        this.image = image;
        this.onlineSong = onlineSong;
        this.onlineImageUrl = onlineImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getCategory() {
        return category;
    }

    public String getFact() {
        return fact;
    }

    public int getResource() {
        return resource;
    }

    public int getImage() {
        return image;
    }

    public String getOnlineSong() {
        // Example: a stored "studyonline1.wav" returns baseUrl + "studyonline1.wav", while null
        // stays null instead of becoming baseUrl + "null". Because baseUrl is read here, a later
        // change to it reaches every item.
        return onlineSong == null ? null : SongCatalog.baseUrl + onlineSong;
    }

    public String getOnlineImageUrl() {
        return onlineImageUrl == null ? null : SongCatalog.baseUrl + onlineImageUrl;
    }
}
