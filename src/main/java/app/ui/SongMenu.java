/*
 * showPopupMenu builds three items whose ids are their own string resources, and onMenuItemClick
 * stores the clicked id in action. When online, it starts a SongsTask that reports back to this
 * object through onStart and onResult. onResult branches on the stored action, so action must
 * still hold the clicked item when the answer arrives. Favourites and playlist additions go
 * through DatabaseHelper. A download runs in DownloadTask on a background thread and is recorded
 * only after the file has been written.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.listener.PageLoadCallback;
import app.model.MessageEvent;
import app.model.Song;
import app.task.SongsTask;

import free.somali.songs.R;
import free.somali.utils.ApiClient;
import free.somali.utils.DatabaseHelper;

import java.io.File;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Per-song menu: add to favourites, add to one of the user's playlists, download. The chosen item
 * first fetches the whole song (single_song), then acts on it.
 */
public class SongMenu implements PopupMenu.OnMenuItemClickListener, PageLoadCallback {
    final Context context;
    final String songId;
    final ApiClient apiClient;
    final DatabaseHelper store;
    /**
     * Id of the last clicked item; a second click before the answer arrives overwrites it, so that
     * answer acts on the later choice.
     */
    int action;

    public SongMenu(Context context, LinearLayout adLayout1, LinearLayout adLayout2, String songId,
                    String songTitle, String type) {
        this.context = context;
        this.songId = songId;
        this.apiClient = new ApiClient(context);
        this.store = new DatabaseHelper(context);
    }

    public void showPopupMenu(View anchor) {
        PopupMenu menu = new PopupMenu(context, anchor);
        // Each item id equals its string resource, which lets onResult compare action with
        // R.string values; the fourth argument sets the title and the third the order.
        menu.getMenu().add(0, R.string.add_to_fav, 0, R.string.add_to_fav);
        menu.getMenu().add(0, R.string.add_to_playlist, 1, R.string.add_to_playlist);
        menu.getMenu().add(0, R.string.download, 2, R.string.download);
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        action = item.getItemId();
        if (apiClient.isOnline()) {
            // Page is 0 and songId goes in the fourth argument, so the answer describes one song;
            // this object receives the task's callbacks.
            new SongsTask(this, apiClient.getApiRequest("single_song", 0, "", songId, "", "", "", "", "", "",
                    "", "", "", "", "", "", "", null)).execute();
        } else {
            toast(R.string.err_internet_not_conn);
        }
        // The click counts as handled even when offline and nothing is fetched.
        return true;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(String result, ArrayList<Song> songs) {
        // A result other than "1", or an empty list, ends with the server error toast; otherwise
        // only the first song is used.
        if (!result.equals("1") || songs.isEmpty()) {
            toast(R.string.err_server);
        } else if (action == R.string.add_to_fav) {
            store.addFavorite(songs.get(0));
            toast(R.string.added_to_fav);
        } else if (action == R.string.add_to_playlist) {
            choosePlaylist(songs.get(0));
        } else {
            new DownloadTask(songs.get(0)).execute();
        }
    }

    void choosePlaylist(final Song song) {
        final ArrayList<MessageEvent> playlists = store.getPlaylists(true);
        // With no playlists no dialog opens, and a toast explains why.
        if (playlists.isEmpty()) {
            toast(R.string.err_no_playlist_found);
            return;
        }
        String[] names = new String[playlists.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = playlists.get(i).getName();
        }
        new AlertDialog.Builder(context).setTitle(R.string.add_to_playlist)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // names was filled in the same order as playlists, so the tapped index
                        // which selects the matching playlist id.
                        store.addSong(song, playlists.get(which).getId(), true);
                        toast(R.string.added_to_playlist);
                    }
                }).show();
    }

    void toast(int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the song to getExternalCacheDir()/temp/ID.mp3 (the folder the Downloads screen reads)
     * and records it.
     */
    class DownloadTask extends AsyncTask<String, String, Boolean> {
        final Song song;

        DownloadTask(Song song) {
            this.song = song;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            File dir = new File(context.getExternalCacheDir(), "temp");
            // try-with-resources closes the response whether the copy succeeds or throws.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(song.getUrl()).build()).execute()) {
                // A non-success status, or a folder that is missing and cannot be created, returns
                // false before any file is written; mkdirs runs only when the folder is missing.
                if (!response.isSuccessful() || !(dir.isDirectory() || dir.mkdirs())) {
                    return false;
                }
                ApiClient.copy(response.body().byteStream(), new File(dir, song.getId() + ".mp3"));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            // onPostExecute runs on the main thread; the database entry is added only on success,
            // and either way a toast reports the outcome.
            if (ok) {
                store.addDownload(song);
            }
            toast(ok ? R.string.download_done : R.string.err_server);
        }
    }
}
