/*
 * Sends an action request off the main thread and reports the server's status reply to a
 * StatusCallback. doInBackground stores the reply's "success" and "msg" values in fields.
 * onPostExecute then passes them on the UI thread, together with a flag that is "0" if the fetch
 * or the parse threw.
 */
package app.task;

import android.os.AsyncTask;

import core.app.interfaces.StatusCallback;

import okhttp3.RequestBody;

import free.somali.utils.AppState;
import free.somali.utils.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * this class loads the status of an action from server
 */
public class StatusTask extends AsyncTask<String, String, String> {

    private StatusCallback mCallback;
    private RequestBody mRequest;
    /**
     * These defaults are kept when the reply array is empty or parsing fails before they are set,
     * so the callback then receives "0" and "".
     */
    private String success = "0";
    private String message = "";

    public StatusTask(StatusCallback mCallback, RequestBody mRequest) {
        this.mCallback = mCallback;
        this.mRequest = mRequest;
    }

    @Override
    protected String doInBackground(String... strings) {
        String output = "1";

        String response;
        try {
            // Connect to server and fetch the json string
            response = HttpClient.fetch(AppState.context, mRequest);
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("ONLINE_MP3");
            // Parse status json array
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject singleItem = jsonArray.getJSONObject(i);
                success = singleItem.getString("success");
                message = singleItem.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            output = "0";
        }
        return output;
    }

    @Override
    protected void onPostExecute(String output) {
        // Callback the result to StatusCallback
        mCallback.onResult(output, success, message);
        super.onPostExecute(output);
    }

    @Override
    protected void onPreExecute() {
        // Callback start to StatusCallback
        mCallback.onStart();
        super.onPreExecute();
    }
}
