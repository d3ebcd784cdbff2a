/*
 * Lists the songs of a playlist stored on the device and plays them. onResume rereads the playlist
 * from DatabaseHelper each time the screen comes to the front, so songs added or removed in the
 * screens opened from the menu show up on return. onItemClick copies the whole list into the
 * AppState queue before starting PlayerService, and the search box is handled by
 * SongByOFFPlaylistSearchListener.
 */
package free.somali.songs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.adapter.OfflineSongAdapter;
import app.listener.ItemClickCallback;
import app.model.MessageEvent;
import app.model.Song;
import app.ui.DeviceSongsFragment;
import free.somali.utils.ApiClient;
import free.somali.utils.AppState;
import free.somali.utils.DatabaseHelper;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The songs of an offline playlist (extra item); the menu adds songs or opens the edit selection.
 */
public class SongByOFFPlaylistActivity extends AppCompatActivity implements ItemClickCallback {
    OfflineSongAdapter adapter;
    SearchView searchView;
    ApiClient clickHandler;
    MessageEvent playlist;
    DatabaseHelper database;
    /**
     * Final and shared with the adapter, so reloads clear and refill it in place instead of
     * replacing it.
     */
    final ArrayList<Song> songList = new ArrayList<>();
    RecyclerView recyclerView;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_songs);
        // The intent must carry the playlist under item; its id keys every database read and the
        // queue name.
        playlist = (MessageEvent) getIntent().getSerializableExtra("item");
        database = new DatabaseHelper(this);
        Toolbar toolbar = findViewById(R.id.toolbar_offline);
        toolbar.setTitle(playlist.getName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This activity is the callback, so selectItem taps on this ApiClient arrive at
        // onItemClick below.
        clickHandler = new ApiClient(this, this);
        adapter = new OfflineSongAdapter(this, songList, new SongByOFFPlaylistListener(this));
        recyclerView = findViewById(R.id.rv_offline);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load also happens here, right after onCreate, so onCreate does not load.
        loadMoreSongs();
    }

    /** (Re)reads the playlist's songs, e.g. after songs were added or removed. */
    void loadMoreSongs() {
        songList.clear();
        songList.addAll(database.getPlaylistSongs(playlist.getId()));
        adapter.notifyDataSetChanged();
        DeviceSongsFragment.showEmpty(recyclerView, (FrameLayout) findViewById(R.id.fl_empty), songList.isEmpty(), getString(R.string.err_no_songs_found));
    }

    @Override
    public void onItemClick(int position, String type) {
        // The queue is replaced and queueChanged set on every tap, even when this playlist is
        // already queued; for playlist id 7 the queue key becomes offline_playlist7.
        AppState.isOnline = false;
        AppState.currentSongs.clear();
        AppState.currentSongs.addAll(songList);
        AppState.currentCategory = "offline_playlist" + playlist.getId();
        AppState.queueChanged = true;
        // position indexes songList, which was just copied as the queue, so both point at the same
        // song.
        AppState.currentIndex = position;
        startService(new Intent(this, PlayerService.class).setAction("action.ACTION_PLAY"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Collapsing the action view shows the search as an icon until it is tapped.
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SongByOFFPlaylistSearchListener(this));
        // Both entries are added in code after the inflated search item, so they follow it in the
        // menu.
        menu.add(Menu.NONE, R.id.menu_add_songs, Menu.NONE, R.string.add_songs);
        menu.add(Menu.NONE, R.id.menu_edit, Menu.NONE, R.string.edit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.menu_add_songs || item.getItemId() == R.id.menu_edit) {
            boolean edit = item.getItemId() == R.id.menu_edit;
            // Edit opens SelectSongActivity with a type extra set to the edit string; adding opens
            // Add2OfflinePlaylistActivity with only the playlist id. onResume reloads the list
            // when either returns.
            Intent intent = new Intent(this, edit ? SelectSongActivity.class : Add2OfflinePlaylistActivity.class);
            intent.putExtra("pid", playlist.getId());
            if (edit) {
                intent.putExtra("type", getString(R.string.edit));
            }
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
