package free.somali.utils;

import android.content.Context;

import free.somali.songs.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The HTTP client: posts a request body to the server and returns the answer's text. */
public class HttpClient {
    static final OkHttpClient client = new OkHttpClient();

    /** Posts to AppState.serverUrl; "" when the server cannot be reached. */
    public static String fetch(Context context, RequestBody body) {
        if (AppState.serverUrl == null && context != null) {
            AppState.serverUrl = context.getString(R.string.server_url);
        }
        return post(AppState.serverUrl, body);
    }

    public static String post(String url, RequestBody body) {
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
