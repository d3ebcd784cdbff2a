/*
 * Holds one combined search answer in final fields set by the constructor and read through
 * getters. The lists are stored as given, not copied, so a change to them shows in later getter
 * calls.
 */
package app.ui;

import app.model.Album;
import app.model.Artist;
import app.model.Song;

import java.util.ArrayList;

/**
 * One combined search answer: a status (200 = ok), the server message, the three lists and the
 * server's totals.
 */
public class SearchResults {
    private final int status, songTotal, artistTotal, albumTotal;
    private final String msg;
    private final ArrayList<Song> songs;
    private final ArrayList<Artist> artists;
    private final ArrayList<Album> albums;

    /**
     * The totals come after the three lists in the argument order, as songTotal, artistTotal, then
     * albumTotal, so callers must pass them in that order.
     */
    public SearchResults(int status, String msg, ArrayList<Song> songs, ArrayList<Artist> artists,
                         ArrayList<Album> albums, int songTotal, int artistTotal, int albumTotal) {
        this.status = status;
        this.msg = msg;
        this.songs = songs;
        this.artists = artists;
        this.albums = albums;
        this.songTotal = songTotal;
        this.artistTotal = artistTotal;
        this.albumTotal = albumTotal;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public ArrayList<Artist> getArtists() {
        return artists;
    }

    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public int getSongTotal() {
        return songTotal;
    }

    public int getArtistTotal() {
        return artistTotal;
    }

    public int getAlbumTotal() {
        return albumTotal;
    }
}
