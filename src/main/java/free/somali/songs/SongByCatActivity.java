/*
 * Lists the songs of a category, artist or album page by page. onCreate picks the API method from
 * "type", and loadMore sends a SongsTask for the current page whose result goes to
 * SongByCatLoadCallback. loadPage creates the adapter on the first page and refreshes it
 * afterwards. showError puts an error view with a retry button in place of an empty list. Taps go
 * through apiClient.selectItem, with SongByCatPlayCallback given to the client.
 */
package free.somali.songs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.adapter.SongListAdapter;
import app.listener.PageRequestCallback;
import app.model.Song;
import app.task.SongsTask;
import free.somali.utils.ApiClient;

/**
 * Songs of a category, an artist or an album (extras type, id, name; isPush when opened from a
 * notification), page by page.
 */
public class SongByCatActivity extends AppCompatActivity {
    /**
     * Every page is kept in this one list, and the adapter holds the same list, so
     * notifyDataSetChanged is enough to show new rows.
     */
    ArrayList<Song> songList = new ArrayList<>();
    SongListAdapter adapter;
    SearchView searchView;
    ApiClient apiClient;
    RecyclerView recyclerView;
    String id, method, errorMessage;
    /** The queue key: type and id, so a category and an album with the same id differ. */
    String listId;
    /**
     * Starts at 1 and is sent with every request.
     */
    int page = 1;
    boolean loading, reachedEnd, playRequested, isPush;
    View progressView, errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        id = intent.getStringExtra("id");
        isPush = intent.getBooleanExtra("isPush", false);
        // For example, type "artist" with id "7" gives "artist7".
        listId = type + id;
        // Any type other than categories or artist falls back to "album_songs".
        method = type.equals(getString(R.string.categories)) ? "cat_songs"
                : type.equals(getString(R.string.artist)) ? "artist_songs" : "album_songs";
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_song_list));
        getSupportActionBar().setTitle(intent.getStringExtra("name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        apiClient = new ApiClient(this, new SongByCatPlayCallback(this));
        progressView = findViewById(R.id.pb_song_by_cat);
        errorView = findViewById(R.id.fl_empty);
        recyclerView = (RecyclerView) findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new SongByCatScrollListener(this, layoutManager));
        // Set before the first request, as the retry path does.
        loading = true;
        loadMore();
    }

    /** Requests the next page. */
    void loadMore() {
        // When offline, loading stops, the spinner hides and the internet error is shown.
        if (!apiClient.isOnline()) {
            errorMessage = getString(R.string.err_internet_not_conn);
            loading = false;
            progressView.setVisibility(View.GONE);
            showError();
            return;
        }
        // Only the page and the id are filled in; every other argument is empty.
        new SongsTask(new SongByCatLoadCallback(this), apiClient.getApiRequest(method, page, "", id, "", "", "",
                "", "", "", "", "", "", "", "", "", "", null)).execute();
    }

    /** Shows the list after a page has been appended to songList. */
    void loadPage() {
        // The first page creates the adapter; later pages only refresh it.
        if (adapter == null) {
            adapter = new SongListAdapter(this, songList, new PageRequestCallback() {
                @Override
                public void onPageRequested(int position) {
                    // Forwards the tapped position with an empty second argument.
                    apiClient.selectItem(position, "");
                }

                @Override
                public void onReset() {
                }
            }, "online");
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        recyclerView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /** Shows errorMessage in place of the list while nothing has been listed. */
    void showError() {
        // If songs are already listed, the error is not shown and the list stays on screen.
        if (songList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            showEmptyState((ViewGroup) errorView, errorMessage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry sets loading and requests the same page again.
                    loading = true;
                    loadMore();
                }
            });
        }
    }

    /** Fills frame with the error layout matching message; retry null hides the button. */
    static void showEmptyState(ViewGroup frame, String message, View.OnClickListener retry) {
        Context context = frame.getContext();
        // The layout is chosen by exact string match, and any other message uses the no-data
        // layout.
        int layout = message.equals(context.getString(R.string.err_internet_not_conn)) ? R.layout.layout_err_internet
                : message.equals(context.getString(R.string.err_server)) ? R.layout.layout_err_server
                : R.layout.layout_err_nodata;
        // Old error views are removed so repeated errors do not stack.
        frame.removeAllViews();
        View view = LayoutInflater.from(context).inflate(layout, frame, false);
        ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(message);
        View button = view.findViewById(R.id.btn_empty_try);
        // A null retry hides the try-again button.
        if (retry == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setOnClickListener(retry);
        }
        frame.addView(view);
        frame.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SongByCatSearchListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Opened from a notification, Back leads to the main screen instead of leaving the app. */
    @Override
    public void onBackPressed() {
        // Starts MainActivity before finishing so the app stays open.
        if (isPush) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
