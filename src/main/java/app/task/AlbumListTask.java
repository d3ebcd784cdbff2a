/*
 * An AsyncTask that fetches albums with the given request body and parses the "ONLINE_MP3" array
 * into Album objects on a worker thread. Its constructor fixes one of two callbacks. An
 * AlbumsCallback gets onEmpty before the fetch and the raw "1" or "0" after it. An
 * AlbumListTaskCallback gets only a result, as status 200 with an empty message or status 0 with
 * the server-error text. Both are called on the UI thread.
 */
package app.task;

import android.os.AsyncTask;

import app.model.Album;
import app.music.listener.AlbumsCallback;

import okhttp3.RequestBody;

import free.somali.songs.R;
import free.somali.utils.AppState;
import free.somali.utils.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * This class loads and parses a page of albums from server. It reports either to an
 * AlbumListTaskCallback (status 200, or 0 with the server-error text) or to an AlbumsCallback
 * ("1"/"0", start hook onEmpty).
 */
public class AlbumListTask extends AsyncTask<String, String, String> {

    /**
     * status is 200 on success or 0 on failure, and message is empty on success.
     */
    public interface AlbumListTaskCallback {
        void onLoadAlbums(ArrayList<Album> albums, int status, String message);
    }

    /**
     * Exactly one of this and mCallback is set, depending on which constructor ran.
     */
    private AlbumListTaskCallback mListCallback;
    private AlbumsCallback mCallback;
    private ArrayList<Album> albums = new ArrayList<>();
    private RequestBody mRequest;

    public AlbumListTask(AlbumListTaskCallback mListener, RequestBody mRequest) {
        this.mListCallback = mListener;
        this.mRequest = mRequest;
    }

    public AlbumListTask(AlbumsCallback mListener, RequestBody mRequest) {
        this.mCallback = mListener;
        this.mRequest = mRequest;
    }

    /**
     * getString throws JSONException when a key is missing, which makes the whole task report
     * failure; HomeTask reuses this for its album section.
     */
    static Album parseAlbum(JSONObject singleAlbum) throws JSONException {
        return new Album(singleAlbum.getString("aid"), singleAlbum.getString("album_name"),
                singleAlbum.getString("album_image"), singleAlbum.getString("album_image_thumb"));
    }

    @Override
    protected String doInBackground(String... strings) {
        // Any exception, from fetching, parsing the body or a missing key, turns this into "0".
        // Albums parsed before the failure stay in the list: if the third element lacks "aid", two
        // albums arrive with a failure status.
        String success = "1";
        try {
            JSONArray jsonArray = new JSONObject(HttpClient.fetch(AppState.context, mRequest)).getJSONArray("ONLINE_MP3");
            for (int i = 0; i < jsonArray.length(); i++) {
                albums.add(parseAlbum(jsonArray.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = "0";
        }
        return success;
    }

    @Override
    protected void onPostExecute(String success) {
        // The AlbumsCallback path takes priority, and the string is passed through unchanged.
        if (mCallback != null) {
            mCallback.onResult(success, albums);
        } else if (success.equals("1")) {
            mListCallback.onLoadAlbums(albums, 200, "");
        } else {
            // Reads the message from AppState.context, so the context must be set before the task
            // finishes.
            mListCallback.onLoadAlbums(albums, 0, AppState.context.getString(R.string.err_server));
        }
        super.onPostExecute(success);
    }

    @Override
    protected void onPreExecute() {
        // Only the AlbumsCallback path has a start hook, and it runs on the UI thread before
        // doInBackground.
        if (mCallback != null) {
            mCallback.onEmpty();
        }
        super.onPreExecute();
    }
}
