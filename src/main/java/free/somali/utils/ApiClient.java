/*
 * Bundles the helpers the screens share: a connectivity check, multipart request bodies for the
 * server, and the forwarding of list taps to the callback given to the constructor. It also
 * colours the status bar, builds button backgrounds, resolves picked images to file paths, opens
 * or ends the login, adds banner ads, and converts durations and seek positions to milliseconds.
 * The first instance created fills AppState.context and AppState.serverUrl, which later instances
 * leave unchanged.
 */
package free.somali.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.listener.ItemClickCallback;
import free.somali.songs.LoginActivity;
import free.somali.songs.R;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Screen helper: network check, server request bodies, list taps handed to the screen's callback,
 * window looks, login prompts, ads and seek arithmetic.
 */
public class ApiClient {
    public interface ApiClientCallback {
        void onLoadCategories(HashMap<String, String> itemList);
    }

    /** Form field of each getApiRequest argument (after method_name and page); null = not sent. */
    static final String[] FIELDS = {"device_id", "id", "search_text", "type", "rate", null, null, null, null,
            "email", "password", "name", "phone", "user_id", "text"};

    final Context context;
    /**
     * Held as Object; selectItem checks at each tap whether it is an ItemClickCallback.
     */
    final Object callback;

    public ApiClient(Context context) {
        this(context, null);
    }

    /** callback: an ItemClickCallback receives selectItem's taps; any other object is ignored. */
    public ApiClient(Context context, Object callback) {
        this.context = context;
        this.callback = callback;
        // Only the first instance sets these shared values, and it keeps the application context,
        // not the activity.
        if (AppState.context == null) {
            AppState.context = context.getApplicationContext();
        }
        if (AppState.serverUrl == null) {
            AppState.serverUrl = context.getString(R.string.server_url);
        }
    }

    public boolean isOnline() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as offline.
        return info != null && info.isConnected();
    }

    public RequestBody getApiRequest(String method, int page, String deviceId, String id, String searchText,
                                     String type, String rate, String f8, String f9, String f10, String f11,
                                     String email, String password, String name, String phone, String userId,
                                     String text, File image) {
        // values lines up index by index with FIELDS: value i is sent under FIELDS[i] when both
        // are non-null. For example id "5" sits at index 1 and is sent as id=5, while an f8 value
        // is never sent because FIELDS[5] is null; empty strings go out as empty fields.
        String[] values = {deviceId, id, searchText, type, rate, f8, f9, f10, f11, email, password, name, phone, userId, text};
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("method_name", method)
                .addFormDataPart("page", String.valueOf(page));
        for (int i = 0; i < FIELDS.length; i++) {
            if (FIELDS[i] != null && values[i] != null) {
                builder.addFormDataPart(FIELDS[i], values[i]);
            }
        }
        if (image != null) {
            // The image part uses the file's own name and a generic image type.
            builder.addFormDataPart("image", image.getName(), RequestBody.create(MediaType.parse("image/*"), image));
        }
        return builder.build();
    }

    public void selectItem(int position, String type) {
        // Taps with no ItemClickCallback are dropped without notice.
        if (callback instanceof ItemClickCallback) {
            ((ItemClickCallback) callback).onItemClick(position, type);
        }
    }

    public void setupWindow(Window window) {
        // Prepare first: the status bar colour takes effect only once translucency is off and the
        // window draws system bar backgrounds.
        prepareWindow(window);
        decorateWindow(window);
    }

    public void prepareWindow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public void decorateWindow(Window window) {
        window.setStatusBarColor(context.getResources().getColor(R.color.colorPrimaryDark));
    }

    /** A rounded button background of the given colour. */
    public Drawable createBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Eight density-independent pixels: at a density of 2.0 the radius is 16 pixels.
        drawable.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    /** The file path of a picked image; the uri's own path when the media store does not know it. */
    public String getImagePath(Uri uri) {
        // First choice is the media store's file path column; a missing row or null path falls
        // through.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                return c.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("content".equals(uri.getScheme())) {
            // A picked document has no file path: its content is copied into the cache folder.
            File file = new File(context.getCacheDir(), "picked_image");
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                copy(in, file);
                return file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Last resort when neither lookup gives a path, including a failed copy.
        return uri.getPath();
    }

    public static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; copy closes only the
            // output stream and leaves in to the caller.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Logged in: log out. Otherwise open the login screen, which comes back here afterwards. */
    public void handleLoginClick() {
        if (AppState.isLoggedIn) {
            // The cast needs context to be an Activity whenever a user is logged in.
            new SessionManager(context).logout((Activity) context);
        } else {
            openLogin();
        }
    }

    public void showLoginPrompt() {
        // Cancel only dismisses; the login button opens the same screen as handleLoginClick does
        // when logged out.
        new AlertDialog.Builder(context)
                .setTitle(R.string.login)
                .setMessage(R.string.login_required)
                .setPositiveButton(R.string.login, (dialog, which) -> openLogin())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    void openLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from", "app");
        context.startActivity(intent);
    }

    /** Puts a banner into the layout; the layout is hidden while no ad is shown. */
    public void loadAds(final LinearLayout layout) {
        // Each call adds a new banner view to layout.
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                layout.setVisibility(View.VISIBLE);
            }
        });
        // The view is added before loading, so the listener only toggles the layout's visibility.
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void updateStatus(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** "mm:ss" (or "h:mm:ss") to milliseconds; 0 when unreadable. */
    public int toSeekDuration(String duration) {
        int seconds = 0;
        try {
            // Each part shifts the total by one base-60 place: 03:25 gives 3, then 3*60+25=205
            // seconds, and 1:02:03 gives 3723 seconds. A non-number part, an empty string or null
            // input ends in 0.
            for (String part : duration.trim().split(":")) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (Exception e) {
            return 0;
        }
        return seconds * 1000;
    }

    /** A seek bar position (0-100) to milliseconds into a song of totalDuration ms. */
    public int calculateSeekTo(int progress, int totalDuration) {
        // The product is taken as long so long songs don't overflow int: 100 times 30000000 ms
        // exceeds the int range, while progress 50 of 240000 ms gives 120000.
        return (int) ((long) progress * totalDuration / 100);
    }
}
