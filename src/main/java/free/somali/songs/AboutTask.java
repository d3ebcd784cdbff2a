/*
 * Callback order: onPreExecute calls onStart. doInBackground fetches the request and keeps the
 * first ONLINE_MP3 element in item, and onPostExecute passes its success value and msg on. Other
 * fields are read from item once the task is done.
 */
package free.somali.songs;

import android.os.AsyncTask;

import org.json.JSONObject;

import core.app.interfaces.ActionCallback;
import free.somali.utils.AppState;
import free.somali.utils.HttpClient;
import okhttp3.RequestBody;

/** Fetches one status item with extra fields (the "about" answer) and keeps it in item. */
class AboutTask extends AsyncTask<String, String, String> {
    final ActionCallback callback;
    final RequestBody request;
    JSONObject item = new JSONObject();

    AboutTask(ActionCallback callback, RequestBody request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            item = new JSONObject(HttpClient.fetch(AppState.context, request)).getJSONArray("ONLINE_MP3").getJSONObject(0);
            return item.getString("success");
        } catch (Exception e) {
            // On any failure the result is "0", and item keeps its empty start value unless the
            // element had already been read.
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String success) {
        callback.onResult(success, item.optString("msg"));
    }
}
