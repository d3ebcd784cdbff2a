/*
 * Reuses the server playlist screen for a playlist the user keeps on the device. open() fills the
 * header from a MessageEvent, and loadSongs() reads every song in one database call instead of
 * paging over the network.
 */
package free.somali.songs;

import app.model.MessageEvent;
import free.somali.utils.DatabaseHelper;

/** Songs of one of the user's own playlists (extra item = the playlist row), read from DatabaseHelper. */
public class SongByMyPlaylistActivity extends SongByServerPlaylistActivity {

    @Override
    void open() {
        MessageEvent playlist = (MessageEvent) getIntent().getSerializableExtra("item");
        show(playlist.getId(), "my" + playlist.getId(), playlist.getName(), getString(R.string.myplaylist), null);
        // All songs arrive in one read, so paging is marked finished at once.
        isOver = true;
    }

    @Override
    void loadSongs() {
        songList.clear();
        songList.addAll(new DatabaseHelper(this).getPlaylistSongs(id));
        loadingView.setVisibility(android.view.View.GONE);
        isLoading = false;
        if (songList.isEmpty()) {
            errorMessage = getString(R.string.err_no_songs_found);
            hasError = true;
            displayError();
        } else {
            loadMoreSongs();
        }
    }
}
