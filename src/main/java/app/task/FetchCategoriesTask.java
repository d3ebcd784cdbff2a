/*
 * An AsyncTask that fetches categories with the given request body and parses the "ONLINE_MP3"
 * array into Category objects. onEmpty is called before the fetch, and onResult afterwards
 * receives "1" or "0" with the list, both on the UI thread.
 */
package app.task;

import android.os.AsyncTask;

import app.callback.CategoryLoadCallback;
import app.model.Category;

import okhttp3.RequestBody;

import free.somali.utils.AppState;
import free.somali.utils.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * This class loads and parses a page of categories from server
 */
public class FetchCategoriesTask extends AsyncTask<String, String, String> {

    private CategoryLoadCallback mCallback;
    private ArrayList<Category> categories = new ArrayList<>();
    private RequestBody mRequest;

    public FetchCategoriesTask(CategoryLoadCallback mListener, RequestBody mRequest) {
        this.mCallback = mListener;
        this.mRequest = mRequest;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Any exception, such as a missing "cid", "category_name" or "category_image", yields "0".
        // Categories parsed before the failing element are kept, so a bad fifth element still
        // reports four.
        String success = "1";
        try {
            JSONArray jsonArray = new JSONObject(HttpClient.fetch(AppState.context, mRequest)).getJSONArray("ONLINE_MP3");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject singleItem = jsonArray.getJSONObject(i);
                // Only the full category image is read; Category has no thumbnail field.
                categories.add(new Category(singleItem.getString("cid"), singleItem.getString("category_name"),
                        singleItem.getString("category_image")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = "0";
        }
        return success;
    }

    @Override
    protected void onPostExecute(String success) {
        // Called on the UI thread with the status string unchanged, so the callback must compare
        // against "1" and "0".
        mCallback.onResult(success, categories);
        super.onPostExecute(success);
    }

    @Override
    protected void onPreExecute() {
        // CategoryLoadCallback names its start hook onEmpty
        mCallback.onEmpty();
        super.onPreExecute();
    }
}
