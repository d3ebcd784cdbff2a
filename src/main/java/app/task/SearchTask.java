/*
 * Runs a search request off the main thread and turns the reply into one SearchResults for a
 * SearchTaskCallback. doInBackground fetches the reply, reads "ONLINE_MP3" as an object and parses
 * its album, artist and song arrays into three fields. onPostExecute, on the UI thread, builds the
 * results from those lists when the flag is "1" and otherwise reports an error. No start event is
 * sent, since the callback has no method for one.
 */
package app.task;

import android.os.AsyncTask;

import app.ui.SearchResults;
import app.model.Album;
import app.model.Artist;
import app.model.Song;

import okhttp3.RequestBody;

import free.somali.utils.AppState;
import free.somali.utils.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * This class loads and parses the search result from server
 */
public class SearchTask extends AsyncTask<String, String, String> {

    /**
     * For each run, exactly one of these two methods is called, from onPostExecute.
     */
    public interface SearchTaskCallback {
        void onSearchComplete(SearchResults results);

        void onSearchError();
    }

    private SearchTaskCallback mCallback;
    /**
     * These lists are filled only in doInBackground and read in onPostExecute, which AsyncTask
     * runs after doInBackground returns, so the lists are complete when read.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private ArrayList<Album> albums = new ArrayList<>();
    private ArrayList<Artist> artists = new ArrayList<>();
    private RequestBody mRequest;

    public SearchTask(SearchTaskCallback mListener, RequestBody mRequest) {
        this.mCallback = mListener;
        this.mRequest = mRequest;
    }

    @Override
    protected String doInBackground(String... strings) {
        String success = "1";

        String response;
        try {
            // Connect to server and fetch the json string
            response = HttpClient.fetch(AppState.context, mRequest);
            // Unlike the other tasks, "ONLINE_MP3" is read here as an object that holds the three
            // arrays; if an array stands in its place, the call throws and the run reports "0".
            JSONObject json = new JSONObject(response).getJSONObject("ONLINE_MP3");
            // Parse albums json array
            JSONArray albumsArray = json.getJSONArray("search_album");
            for(int i = 0; i < albumsArray.length(); i++){
                JSONObject singleAlbum = albumsArray.getJSONObject(i);
                String id = singleAlbum.getString("aid");
                String name = singleAlbum.getString("album_name");
                String imageLarge = singleAlbum.getString("album_image");
                String imageThumb = singleAlbum.getString("album_image_thumb");
                Album album = new Album(id, name, imageLarge, imageThumb);
                albums.add(album);
            }
            // Parse artists json array
            JSONArray artistArray = json.getJSONArray("search_artist");
            for(int i = 0; i < artistArray.length(); i++){
                JSONObject singleArtist = artistArray.getJSONObject(i);
                String id = singleArtist.getString("id");
                String name = singleArtist.getString("artist_name");
                String imageLarge = singleArtist.getString("artist_image");
                String imageThumb = singleArtist.getString("artist_image_thumb");
                Artist artist = new Artist(id, name, imageLarge, imageThumb);
                artists.add(artist);
            }
            // Parse songs json array
            JSONArray songArray = json.getJSONArray("search_songs");
            for(int i = 0; i < songArray.length(); i++){
                JSONObject singleSong = songArray.getJSONObject(i);
                String id = singleSong.getString("id");
                String cid = singleSong.getString("cat_id");
                String catName = singleSong.getString("category_name");
                String artist = singleSong.getString("mp3_artist");
                String title = singleSong.getString("mp3_title");
                String url = singleSong.getString("mp3_url");
                String descr = singleSong.getString("mp3_description");
                String duration = singleSong.getString("mp3_duration");
                // Spaces in the thumbnail URLs are replaced with %20, e.g. "a b.jpg" becomes
                // "a%20b.jpg"; no other characters are escaped.
                String imageLarge = singleSong.getString("mp3_thumbnail_b").replace(" ", "%20");
                String imageThumb = singleSong.getString("mp3_thumbnail_s").replace(" ", "%20");
                String ratings = singleSong.getString("total_rate");
                String avgRatings = singleSong.getString("rate_avg");
                String views = singleSong.getString("total_views");
                String downloads = singleSong.getString("total_download");
                Song song = new Song(id, cid, catName, artist, url ,imageLarge,imageThumb, title, duration, descr,ratings,avgRatings, views,downloads);
                songs.add(song);
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = "0";
        }
        return success;
    }

    @Override
    protected void onPostExecute(String success) {
        // Callback the result to SearchTaskCallback; the totals are the list sizes
        if (success.equals("1")) {
            // Example: 3 songs, 0 artists and 2 albums give totals of 3, 0 and 2.
            mCallback.onSearchComplete(new SearchResults(200, "", songs, artists, albums, songs.size(), artists.size(), albums.size()));
        } else {
            mCallback.onSearchError();
        }
        super.onPostExecute(success);
    }
}
