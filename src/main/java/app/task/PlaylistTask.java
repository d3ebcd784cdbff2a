/*
 * Fetches playlists from the server off the main thread and hands them to a PlaylistCallback.
 * AsyncTask calls onPreExecute on the UI thread to report the start, then runs doInBackground on a
 * worker thread to send mRequest and parse the "ONLINE_MP3" array into the playlists field.
 * Finally, onPostExecute passes the "1"/"0" flag and that list to the callback, again on the UI
 * thread.
 */
package app.task;

import android.os.AsyncTask;

import app.listener.PlaylistCallback;
import app.model.Playlist;

import okhttp3.RequestBody;

import free.somali.utils.AppState;
import free.somali.utils.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * This class loads and parses the playlist result from server
 */
public class PlaylistTask extends AsyncTask<String, String, String> {

    /**
     * Notified on the UI thread both before and after the background work.
     */
    private PlaylistCallback mCallback;
    /**
     * Filled only by doInBackground; if parsing fails part way, the items added before the failure
     * stay in the list and are still delivered with "0".
     */
    private ArrayList<Playlist> playlists = new ArrayList<>();
    private RequestBody mRequest;

    public PlaylistTask(PlaylistCallback mListener, RequestBody mRequest) {
        this.mCallback = mListener;
        this.mRequest = mRequest;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Stays "1" unless a fetch or JSON step throws; an empty array still yields "1" with an
        // empty list.
        String success = "1";

        String response;
        try {
            // Connect to server and fetch the json string
            response = HttpClient.fetch(AppState.context, mRequest);
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("ONLINE_MP3");
            // Parse playlists json array
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject singleItem = jsonArray.getJSONObject(i);
                String id = singleItem.getString("pid");
                String title = singleItem.getString("playlist_name");
                String imageLarge = singleItem.getString("playlist_image");
                String imageThumb = singleItem.getString("playlist_image_thumb");
                Playlist playlist = new Playlist(id, title, imageLarge, imageThumb);
                playlists.add(playlist);
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = "0";
        }
        return success;
    }

    @Override
    protected void onPostExecute(String success) {
        // Callback the result to PlaylistCallback
        mCallback.onResult(success, playlists);
        super.onPostExecute(success);
    }

    @Override
    protected void onPreExecute() {
        // Callback start to PlaylistCallback
        mCallback.onStart();
        super.onPreExecute();
    }
}
