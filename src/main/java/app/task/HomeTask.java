/*
 * An AsyncTask that fetches the home screen with one request and parses four arrays from the
 * "ONLINE_MP3" object, in order: featured, trending_songs, popular_artists and new_albums. onStart
 * runs before the fetch and onResult receives all four lists afterwards, both on the UI thread.
 * One status covers every section.
 */
package app.task;

import android.os.AsyncTask;

import app.model.Album;
import app.model.Artist;
import app.model.Playlist;
import app.model.Song;

import okhttp3.RequestBody;

import free.somali.utils.AppState;
import free.somali.utils.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * This class loads and parses the home sections from server: featured playlists, trending songs,
 * artists and albums
 */
public class HomeTask extends AsyncTask<String, String, String> {

    /**
     * onStart comes first, then a single onResult with a status of "1" or "0" and four lists,
     * which may be empty or partly filled.
     */
    public interface HomeTaskCallback {
        void onStart();

        void onResult(String status, ArrayList<Playlist> featured, ArrayList<Song> songs,
                      ArrayList<Artist> artists, ArrayList<Album> albums);
    }

    private HomeTaskCallback mCallback;
    private ArrayList<Playlist> featured = new ArrayList<>();
    private ArrayList<Song> songs = new ArrayList<>();
    private ArrayList<Artist> artists = new ArrayList<>();
    private ArrayList<Album> albums = new ArrayList<>();
    private RequestBody mRequest;

    public HomeTask(HomeTaskCallback mListener, RequestBody mRequest) {
        this.mCallback = mListener;
        this.mRequest = mRequest;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Any exception stops parsing at that point, so later sections stay empty. If
        // popular_artists is missing, featured and songs are filled, artists and albums are empty,
        // and the status is "0".
        String success = "1";
        try {
            // Here ONLINE_MP3 is an object, unlike the list tasks, where it is an array.
            JSONObject json = new JSONObject(HttpClient.fetch(AppState.context, mRequest)).getJSONObject("ONLINE_MP3");
            JSONArray jsonArray = json.getJSONArray("featured");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                // Maps pid, playlist_name, playlist_image and playlist_image_thumb onto Playlist's
                // four positional fields.
                featured.add(new Playlist(item.getString("pid"), item.getString("playlist_name"),
                        item.getString("playlist_image"), item.getString("playlist_image_thumb")));
            }
            jsonArray = json.getJSONArray("trending_songs");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                // Arguments follow Song's constructor order exactly; the large thumbnail becomes
                // image and the small one imageThumb.
                songs.add(new Song(item.getString("id"), item.getString("cat_id"), item.getString("category_name"),
                        item.getString("mp3_artist"), item.getString("mp3_url"),
                        item.getString("mp3_thumbnail_b").replace(" ", "%20"),
                        item.getString("mp3_thumbnail_s").replace(" ", "%20"), item.getString("mp3_title"),
                        item.getString("mp3_duration"), item.getString("mp3_description"), item.getString("total_rate"),
                        item.getString("rate_avg"), item.getString("total_views"), item.getString("total_download")));
            }
            jsonArray = json.getJSONArray("popular_artists");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Reuses the list tasks' parsers, so home sections and list pages build artists
                // and albums from the same keys.
                artists.add(ArtistListTask.parseArtist(jsonArray.getJSONObject(i)));
            }
            jsonArray = json.getJSONArray("new_albums");
            for (int i = 0; i < jsonArray.length(); i++) {
                albums.add(AlbumListTask.parseAlbum(jsonArray.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = "0";
        }
        return success;
    }

    @Override
    protected void onPostExecute(String success) {
        // All four lists are handed over even on failure, so the callback sees whatever was parsed
        // before the error.
        mCallback.onResult(success, featured, songs, artists, albums);
        super.onPostExecute(success);
    }

    @Override
    protected void onPreExecute() {
        mCallback.onStart();
        super.onPreExecute();
    }
}
