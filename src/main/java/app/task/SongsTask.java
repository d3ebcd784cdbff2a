/*
 * Loads a page of songs from the server off the main thread and reports them to a
 * PageLoadCallback. onPreExecute signals the start, and doInBackground fetches the reply and
 * parses the song objects into the songs field. onPostExecute then hands the "1"/"0" flag and that
 * list to the callback on the UI thread.
 */
package app.task;

import android.os.AsyncTask;

import app.listener.PageLoadCallback;
import app.model.Song;

import okhttp3.RequestBody;

import free.somali.utils.AppState;
import free.somali.utils.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * This class loads and parses the songs result from server
 */
public class SongsTask extends AsyncTask<String, String, String> {

    private PageLoadCallback mCallback;
    private ArrayList<Song> songs = new ArrayList<>();
    private RequestBody mRequest;

    public SongsTask(PageLoadCallback mListener, RequestBody mRequest) {
        this.mCallback = mListener;
        this.mRequest = mRequest;
    }

    @Override
    protected String doInBackground(String... strings) {
        // An empty list paired with "1" means the reply held no songs; "0" means the fetch or the
        // parse threw.
        String success = "1";

        String response;
        try {
            // Connect to server and fetch the json string
            response = HttpClient.fetch(AppState.context, mRequest);
            JSONObject jsonObject = new JSONObject(response);
            JSONArray onlineArray = jsonObject.getJSONArray("ONLINE_MP3");
            // Use the nested songs list when the first item has one
            JSONArray jsonArray;
            // Two reply shapes are accepted: {"ONLINE_MP3":[{"songs_list":[...]}]} uses the nested
            // list, while {"ONLINE_MP3":[song, song]} parses the array itself. Only the first item
            // is checked, and an empty array is taken as the song list and yields no songs.
            if(onlineArray.length() > 0 && onlineArray.getJSONObject(0).has("songs_list")){
                jsonArray = onlineArray.getJSONObject(0).getJSONArray("songs_list");
            }else {
                jsonArray = onlineArray;
            }

            // Parse songs json array
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject singleItem = jsonArray.getJSONObject(i);
                String id = singleItem.getString("id");
                String cid = singleItem.getString("cat_id");
                String catName = singleItem.getString("category_name");
                String artist = singleItem.getString("mp3_artist");
                String title = singleItem.getString("mp3_title");
                String url = singleItem.getString("mp3_url");
                String descr = singleItem.getString("mp3_description");
                String duration = singleItem.getString("mp3_duration");
                // Spaces become %20 in both thumbnail URLs, e.g. "my pic.jpg" becomes
                // "my%20pic.jpg"; all other characters are left as they are.
                String imageLarge = singleItem.getString("mp3_thumbnail_b").replace(" ", "%20");
                String imageThumb = singleItem.getString("mp3_thumbnail_s").replace(" ", "%20");
                String ratings = singleItem.getString("total_rate");
                String avgRatings = singleItem.getString("rate_avg");
                String views = singleItem.getString("total_views");
                String downloads = singleItem.getString("total_download");
                // Every field above is read with getString, so a single missing key throws, stops
                // the loop and turns the flag to "0", while the songs added before it are still
                // delivered.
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
        // Callback the result to PageLoadCallback
        mCallback.onResult(success, songs);
        super.onPostExecute(success);
    }

    @Override
    protected void onPreExecute() {
        // Callback start to PageLoadCallback
        mCallback.onStart();
        super.onPreExecute();
    }
}
