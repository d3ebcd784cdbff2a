/*
 * Shows a server playlist's songs under a collapsing header and loads them page by page. onCreate
 * wires the views, lets open() set id, listId and the header texts, then starts loadSongs(), which
 * posts a playlist_songs request for pageNumber through SongsTask. loadMoreSongs() and
 * displayError() switch the screen between the list and an empty state with a retry action. The
 * state fields are package-visible; SongByMyPlaylistActivity sets them and overrides open() and
 * loadSongs() to read from the local database.
 */
package free.somali.songs;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.adapter.SongListAdapter;
import app.listener.PageRequestCallback;
import app.model.Playlist;
import app.model.Song;
import app.task.SongsTask;
import free.somali.utils.ApiClient;

/** Songs of a server playlist (extra item = Playlist), page by page, under a collapsing header. */
public class SongByServerPlaylistActivity extends AppCompatActivity {
    ArrayList<Song> songList = new ArrayList<>();
    SongAdapter songAdapter;
    SearchView searchView;
    ApiClient itemClickHandler;
    RecyclerView recyclerView;
    /**
     * id is the playlist id sent with each request; errorMessage is the text displayError shows.
     */
    String id, errorMessage;
    /** The queue key. */
    String listId;
    /**
     * Page sent by the next request, starting at 1.
     */
    int pageNumber = 1;
    boolean isLoading, isOver, isScrolled, hasError;
    View loadingView, errorView, titleView, backdropView, subtitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_by_playlist);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_playlist));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        ((AppBarLayout) findViewById(R.id.appbar_playlist)).addOnOffsetChangedListener(new AppBarOffsetListener(this));
        titleView = findViewById(R.id.tv_playlist_title);
        subtitleView = findViewById(R.id.tv_playlist_sub);
        backdropView = findViewById(R.id.iv_playlist_backdrop);
        loadingView = findViewById(R.id.pb_playlist_songs);
        errorView = findViewById(R.id.fl_empty);
        recyclerView = (RecyclerView) findViewById(R.id.rv_playlist_songs);
        findViewById(R.id.fab_play_all).setOnClickListener(new SongByServerPlayAllListener(this));
        itemClickHandler = new ApiClient(this, new SongByServerPlaylistListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ServerEndlessScrollListener(this, layoutManager));
        // open() must run before loadSongs(), which sends the id it sets.
        open();
        isLoading = true;
        loadSongs();
    }

    /** Reads the playlist from the intent and fills the header. */
    void open() {
        Playlist playlist = (Playlist) getIntent().getSerializableExtra("item");
        show(playlist.getId(), "sp" + playlist.getId(), playlist.getName(), getIntent().getStringExtra("type"), playlist.getImage());
    }

    final void show(String id, String key, String name, String subtitle, String image) {
        this.id = id;
        listId = key;
        ((TextView) titleView).setText(name);
        ((TextView) subtitleView).setText(subtitle);
        // A null or empty image leaves the backdrop as the layout sets it, which is the case for
        // local playlists.
        if (image != null && !image.isEmpty()) {
            Picasso.get().load(image).into((ImageView) backdropView);
        }
    }

    /** Requests the next page. */
    void loadSongs() {
        // The offline error is shown only while nothing is listed; with songs already shown the
        // request is still sent.
        if (!itemClickHandler.isOnline() && songList.isEmpty()) {
            errorMessage = getString(R.string.err_internet_not_conn);
            loadingView.setVisibility(View.GONE);
            // No request is running, so the loading flag is cleared here; the retry action sets it
            // again.
            isLoading = false;
            displayError();
            return;
        }
        // ApiClient adds a part for every non-null value, so the blank strings here go out as
        // empty fields; only page and id carry data.
        new SongsTask(new SongListCallback(this), itemClickHandler.getApiRequest("playlist_songs", pageNumber, "", id,
                "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
    }

    /** Shows the list after a page has been appended to songList. */
    void loadMoreSongs() {
        // The adapter is created with the first page and reused for later ones, which only refresh
        // the whole list.
        if (songAdapter == null) {
            songAdapter = new SongAdapter(this, songList, new SongByServerItemListener(this));
            recyclerView.setAdapter(songAdapter);
        } else {
            songAdapter.refresh();
        }
        recyclerView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /** An empty page (hasError) ends the paging; errorMessage replaces the list while it is empty. */
    void displayError() {
        // hasError false leaves isOver false, so paging is not ended by this call.
        isOver = hasError;
        // With songs already listed the list stays visible and no message is shown.
        if (songList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            SongByCatActivity.showEmptyState((ViewGroup) errorView, errorMessage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry marks a load as running and asks for the same pageNumber again.
                    isLoading = true;
                    loadSongs();
                }
            });
        }
    }

    /** Plays the list from its first song. */
    void playAllSongs() {
        // Goes through the same selectItem path as a tap on the first row.
        if (!songList.isEmpty() && songList.get(0) != null) {
            itemClickHandler.selectItem(0, "");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SongByServerSearchListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    static class SongAdapter extends SongListAdapter {
        SongAdapter(Context context, ArrayList<Song> songs, PageRequestCallback callback) {
            super(context, songs, callback, "online");
        }

        void refresh() {
            notifyDataSetChanged();
        }

        /** The list shrank to count rows: its last row (the loading row) was removed. */
        void notifyLoadingRowRemoved(int count) {
            notifyItemRemoved(count);
        }
    }
}
