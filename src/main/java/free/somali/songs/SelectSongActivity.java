/*
 * Picks songs for the offline playlist given by the "pid" extra. The "type" extra names the
 * source: device songs, recent songs, or another playlist given by "play_id". In edit mode the
 * list shows the playlist's own songs and the button reads Remove. The adapter reports picks to
 * SelectSongSelectionCallback, and the select-all box and the button are wired to their own
 * listeners.
 */
package free.somali.songs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.adapter.OfflineSongAdapter;
import app.model.Song;
import app.ui.DeviceSongsFragment;
import free.somali.utils.AppState;
import free.somali.utils.DatabaseHelper;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Picks songs for offline playlist pid from the source named by type (songs, recent, or playlist
 * play_id) and adds them; with type edit it lists the playlist's own songs and removes the picked.
 */
public class SelectSongActivity extends AppCompatActivity {
    OfflineSongAdapter songSelection;
    String mode;
    String playlistId;
    DatabaseHelper playlistManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_songs);
        playlistManager = new DatabaseHelper(this);
        // "type" is compared with localized string resources, so callers must pass those same
        // strings.
        playlistId = getIntent().getStringExtra("pid");
        mode = getIntent().getStringExtra("type");
        ArrayList<Song> songs;
        // Any type other than songs, recent or playlist, including edit, lists the songs of
        // playlist pid.
        if (mode.equals(getString(R.string.songs))) {
            songs = DeviceSongsFragment.deviceSongs(this);
        } else if (mode.equals(getString(R.string.recent))) {
            songs = playlistManager.getRecentSongs(false, AppState.languageCode);
        } else if (mode.equals(getString(R.string.playlist))) {
            songs = playlistManager.getPlaylistSongs(getIntent().getStringExtra("play_id"));
        } else {
            songs = playlistManager.getPlaylistSongs(playlistId);
        }
        Toolbar toolbar = findViewById(R.id.toolbar_offline);
        // The mode string doubles as the toolbar title.
        toolbar.setTitle(mode);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Starts at zero because nothing is picked yet.
        getSupportActionBar().setSubtitle("0 " + getString(R.string.selected));
        songSelection = new OfflineSongAdapter(this, songs, new SelectSongSelectionCallback(this));
        RecyclerView recyclerView = findViewById(R.id.rv_offline);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(songSelection);
        // When there are no songs, the list is replaced by the no-songs message.
        DeviceSongsFragment.showEmpty(recyclerView, (FrameLayout) findViewById(R.id.fl_empty), songs.isEmpty(), getString(R.string.err_no_songs_found));
        CheckBox selectAll = findViewById(R.id.cb_select_all);
        // Select-all is hidden when there is nothing to pick.
        selectAll.setVisibility(songs.isEmpty() ? CheckBox.GONE : CheckBox.VISIBLE);
        selectAll.setOnCheckedChangeListener(new SelectSongCheckListener(this));
        Button add = findViewById(R.id.btn_select_add);
        // Edit mode labels the button Remove; every other mode labels it Add.
        add.setText(mode.equals(getString(R.string.edit)) ? R.string.remove : R.string.add);
        add.setVisibility(Button.VISIBLE);
        add.setOnClickListener(new SelectSongAddClickListener(this));
    }

    /**
     * Lets helper classes built with this activity reach the support action bar.
     */
    ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
