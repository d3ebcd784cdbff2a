/*
 * onCreate reads the target playlist id from the "pid" extra and wires the two buttons to
 * OfflineSongsClickListener and OfflineRecentClickListener. It then shows the other offline
 * playlists in a two-column grid whose taps go to OfflinePlaylistItemListener. Each listener
 * receives this activity, so it can reach playlistId and playlists. The up arrow behaves like
 * Back.
 */
package free.somali.songs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.ArrayList;

import app.adapter.PlaylistAdapter;
import app.model.MessageEvent;
import free.somali.utils.DatabaseHelper;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Picks where songs for offline playlist pid come from: the device's songs, the recent songs or
 * another offline playlist.
 */
public class Add2OfflinePlaylistActivity extends AppCompatActivity {
    String playlistId;
    /**
     * Final and filled once in onCreate, so the adapter holds the same list the listeners can
     * read.
     */
    final ArrayList<MessageEvent> playlists = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped with Calligraphy so that its font handling applies to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add2_offline_playlist);
        playlistId = getIntent().getStringExtra("pid");
        Toolbar toolbar = findViewById(R.id.toolbar_offline);
        toolbar.setTitle(getString(R.string.add_songs));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.btn_add_songs).setOnClickListener(new OfflineSongsClickListener(this));
        findViewById(R.id.btn_add_recent).setOnClickListener(new OfflineRecentClickListener(this));
        // Skipping the target keeps a playlist from being offered as its own source; if the extra
        // is missing, playlistId is null, equals(null) is false, and every playlist is kept.
        for (MessageEvent playlist : new DatabaseHelper(this).getPlaylists(false)) {
            if (!playlist.getId().equals(playlistId)) {
                playlists.add(playlist);
            }
        }
        RecyclerView recyclerView = findViewById(R.id.rv_offline);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new PlaylistAdapter(this, playlists, new OfflinePlaylistItemListener(this), false));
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
