/*
 * onPreExecute calls onStart. doInBackground then posts the request and reads every element of the
 * answer's ONLINE_MP3 array, each one overwriting the fields, so the last element wins.
 * onPostExecute hands output and the four fields to the callback. output is "1" when fetching and
 * parsing succeed and "0" on any exception, separate from the server's own success flag.
 */
package core.music.tasks;

import android.os.AsyncTask;

import core.app.interfaces.AuthCallback;

import okhttp3.RequestBody;

import free.somali.utils.AppState;
import free.somali.utils.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * This class posts a login and parses the server's answer: whether the credentials were accepted,
 * and the user's id, name and email
 */
public class LoginTask extends AsyncTask<String, String, String> {

    private AuthCallback mCallback;
    private RequestBody mRequest;
    /**
     * These defaults reach onResult unchanged when the array is empty or the fetch fails before
     * any element is read.
     */
    private String success = "0";
    private String userId = "";
    private String name = "";
    private String email = "";

    public LoginTask(AuthCallback mCallback, RequestBody mRequest) {
        this.mCallback = mCallback;
        this.mRequest = mRequest;
    }

    @Override
    protected String doInBackground(String... strings) {
        String output = "1";
        try {
            JSONArray jsonArray = new JSONObject(HttpClient.fetch(AppState.context, mRequest)).getJSONArray("ONLINE_MP3");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject singleItem = jsonArray.getJSONObject(i);
                // getString throws on a missing success key and turns output into "0"; the other
                // keys fall back to empty strings through optString.
                success = singleItem.getString("success");
                userId = singleItem.optString("user_id");
                name = singleItem.optString("name");
                email = singleItem.optString("email");
            }
        } catch (Exception e) {
            e.printStackTrace();
            output = "0";
        }
        return output;
    }

    @Override
    protected void onPostExecute(String output) {
        mCallback.onResult(output, success, userId, name, email);
        super.onPostExecute(output);
    }

    @Override
    protected void onPreExecute() {
        mCallback.onStart();
        super.onPreExecute();
    }
}
