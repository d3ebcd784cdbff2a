/*
 * Lists the device songs of one album or artist, queried once from the media store in onCreate,
 * and plays them. clickHandler hands selectItem taps to SongByOfflinePlayListener, which reads
 * listId and songList to decide whether the play queue must be replaced. The search box is handled
 * by SongByOfflineSearchListener.
 */
package free.somali.songs;

import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;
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
import app.model.Song;
import app.ui.DeviceSongsFragment;
import free.somali.utils.ApiClient;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The device's songs of one album or artist (extras type = the albums or artist string, id, name).
 */
public class SongByOfflineActivity extends AppCompatActivity {
    OfflineSongAdapter adapter;
    SearchView searchView;
    ApiClient clickHandler;
    String listId;
    /**
     * Not final: it is the list object returned by DeviceSongsFragment.loadSongs, and that same
     * object is shown by the adapter and copied into the queue by SongByOfflinePlayListener.
     */
    ArrayList<Song> songList;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_songs);
        String type = getIntent().getStringExtra("type");
        String id = getIntent().getStringExtra("id");
        Toolbar toolbar = findViewById(R.id.toolbar_offline);
        toolbar.setTitle(getIntent().getStringExtra("name"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The key joins type and id, so an album and an artist with the same id get different
        // keys; a repeated tap in the same list keeps the existing queue.
        listId = "offline_" + type + id;
        // Any type other than the albums string selects by artist id.
        String column = type.equals(getString(R.string.albums)) ? MediaStore.Audio.Media.ALBUM_ID : MediaStore.Audio.Media.ARTIST_ID;
        // The id is bound to the ? placeholder as a selection argument.
        songList = DeviceSongsFragment.loadSongs(this, column + "=?", new String[]{id});
        clickHandler = new ApiClient(this, new SongByOfflinePlayListener(this));
        adapter = new OfflineSongAdapter(this, songList, new SongByOfflineListener(this));
        RecyclerView recyclerView = findViewById(R.id.rv_offline);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The list is not reloaded later, so the empty state is set once here.
        DeviceSongsFragment.showEmpty(recyclerView, (FrameLayout) findViewById(R.id.fl_empty), songList.isEmpty(), getString(R.string.err_no_songs_found));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SongByOfflineSearchListener(this));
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
}
