/*
 * Fetches the app_details record from the server off the main thread and reports a status and
 * message to an ActionCallback. onPreExecute calls onStart before the request. doInBackground
 * parses the ONLINE_MP3 array and stores the approved package name in AppState.expectedPackage.
 * onPostExecute then passes the status and message to onResult on the main thread.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import core.app.interfaces.ActionCallback;

import okhttp3.RequestBody;

import free.somali.utils.ApiClient;
import free.somali.utils.AppState;
import free.somali.utils.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * This class asks the server for the app config. The server says whether it serves this app
 * ("success", "msg"); when it does, it names the approved package, kept in AppState.expectedPackage.
 */
public class LoadDataTask extends AsyncTask<String, String, String> {

    private Context context;
    private ActionCallback mCallback;
    private RequestBody mRequest;
    /**
     * Written on the background thread and read in onPostExecute; it stays empty if the request
     * fails before any item is parsed.
     */
    private String message = "";

    public LoadDataTask(Context context, ActionCallback mCallback) {
        this.context = context;
        this.mCallback = mCallback;
        // The request body is built once, when the task is created, and is sent unchanged when the
        // task runs.
        this.mRequest = new ApiClient(context).getApiRequest("app_details", 0, "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", null);
    }

    @Override
    protected String doInBackground(String... strings) {
        String success = "0";
        try {
            JSONArray jsonArray = new JSONObject(HttpClient.fetch(context, mRequest)).getJSONArray("ONLINE_MP3");
            // Each item overwrites message and success, so the reported pair comes from the last
            // item. An empty array reports "0" with an empty message.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject singleItem = jsonArray.getJSONObject(i);
                message = singleItem.getString("msg");
                success = singleItem.getString("success");
                if (success.equals("1")) {
                    AppState.expectedPackage = singleItem.getString("package_name");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The status falls back to "0", but message keeps any value read from an item parsed
            // before the failure.
            success = "0";
        }
        return success;
    }

    @Override
    protected void onPostExecute(String success) {
        mCallback.onResult(success, message);
        super.onPostExecute(success);
    }

    @Override
    protected void onPreExecute() {
        mCallback.onStart();
        super.onPreExecute();
    }
}
