/*
 * Sends one rating request and reads the status, message and rate from the first ONLINE_MP3 item.
 * The constructor used decides how results are reported. A ProgressCallback gets onStart before
 * the request and onResult with every status. A RatingRequestCallback gets onRatingResult only for
 * status "1" and onRatingFailed otherwise.
 */
package app.task;

import android.os.AsyncTask;

import app.core.interfaces.RatingRequestCallback;
import core.app.interfaces.ProgressCallback;

import okhttp3.RequestBody;

import free.somali.utils.AppState;
import free.somali.utils.HttpClient;

import org.json.JSONObject;

/*
 * Sends a song rating ("song_rating", answered to a ProgressCallback) or asks for the earlier one
 * ("get_rating", answered to a RatingRequestCallback). Both answers carry success, msg and rate.
 */
public class RatingTask extends AsyncTask<String, String, String> {

    private final ProgressCallback submitCallback;
    private final RatingRequestCallback queryCallback;
    private final RequestBody request;
    private String message = "";
    private int rate;

    public RatingTask(ProgressCallback callback, RequestBody request) {
        this.submitCallback = callback;
        this.queryCallback = null;
        this.request = request;
    }

    public RatingTask(RatingRequestCallback callback, RequestBody request) {
        this.submitCallback = null;
        this.queryCallback = callback;
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        if (submitCallback != null) {
            submitCallback.onStart();
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // An empty ONLINE_MP3 array makes getJSONObject(0) throw, which also ends in status
            // "0".
            JSONObject item = new JSONObject(HttpClient.fetch(AppState.context, request))
                    .getJSONArray("ONLINE_MP3").getJSONObject(0);
            message = item.optString("msg");
            // A missing rate counts as 0. A non-numeric rate throws, and the task returns "0" with
            // message already set.
            rate = Integer.parseInt(item.optString("rate", "0"));
            return item.getString("success");
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String success) {
        if (submitCallback != null) {
            submitCallback.onResult(success, message, rate);
        } else if (success.equals("1")) {
            queryCallback.onRatingResult(success, message, rate);
        } else {
            queryCallback.onRatingFailed();
        }
    }
}
