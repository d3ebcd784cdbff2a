/*
 * An AsyncTask that fetches artists with the given request body and parses the "ONLINE_MP3" array
 * into Artist objects. LoadCallback.onStart runs on the UI thread before the worker thread starts,
 * and onResult afterwards receives "1" or "0" with the list.
 */
package app.task;

import android.os.AsyncTask;

import app.callback.LoadCallback;
import app.model.Artist;

import okhttp3.RequestBody;

import free.somali.utils.AppState;
import free.somali.utils.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * This class loads and parses a page of artists from server
 */
public class ArtistListTask extends AsyncTask<String, String, String> {

    private LoadCallback mCallback;
    private ArrayList<Artist> artists = new ArrayList<>();
    private RequestBody mRequest;

    public ArtistListTask(LoadCallback mListener, RequestBody mRequest) {
        this.mCallback = mListener;
        this.mRequest = mRequest;
    }

    /**
     * Maps id, artist_name, artist_image and artist_image_thumb; a missing key throws
     * JSONException. HomeTask reuses this for popular artists.
     */
    static Artist parseArtist(JSONObject singleArtist) throws JSONException {
        return new Artist(singleArtist.getString("id"), singleArtist.getString("artist_name"),
                singleArtist.getString("artist_image"), singleArtist.getString("artist_image_thumb"));
    }

    @Override
    protected String doInBackground(String... strings) {
        // Any exception during the fetch or parsing yields "0", and artists parsed before the
        // failure are still reported: a bad fourth element leaves three.
        String success = "1";
        try {
            JSONArray jsonArray = new JSONObject(HttpClient.fetch(AppState.context, mRequest)).getJSONArray("ONLINE_MP3");
            for (int i = 0; i < jsonArray.length(); i++) {
                artists.add(parseArtist(jsonArray.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = "0";
        }
        return success;
    }

    @Override
    protected void onPostExecute(String success) {
        // Runs on the UI thread and receives the same list the worker filled, which is complete
        // once doInBackground has returned.
        mCallback.onResult(success, artists);
        super.onPostExecute(success);
    }

    @Override
    protected void onPreExecute() {
        mCallback.onStart();
        super.onPreExecute();
    }
}
