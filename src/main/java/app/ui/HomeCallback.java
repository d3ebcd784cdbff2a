/*
 * Fills HomeFragment's rows from a home request. onStart hides the empty layout and shows the
 * progress bar. onResult either shows the server error, or copies the four returned lists and the
 * locally stored recent songs into the fragment's own lists and builds a fresh adapter for each
 * row. The inner RowCallback links each song row to its page listener, so a tap plays the song and
 * the menu button opens SongMenu.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import app.adapter.AlbumCardAdapter;
import app.adapter.ArtistCardAdapter;
import app.adapter.BannerAdapter;
import app.adapter.SongAdapter;
import app.listener.PageRequestCallback;
import app.model.Album;
import app.model.Artist;
import app.model.Playlist;
import app.model.Song;
import app.task.HomeTask;

import free.somali.songs.R;
import free.somali.utils.AppState;

import java.util.ArrayList;

/**
 * Fills HomeFragment from the home request (HomeTask) and the local recently played songs.
 */
class HomeCallback implements HomeTask.HomeTaskCallback {
    final HomeFragment fragment;

    HomeCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.emptyContainer.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(String result, ArrayList<Playlist> featured, ArrayList<Song> songs,
                         ArrayList<Artist> artists, ArrayList<Album> albums) {
        // The answer can arrive after the fragment has left its activity; getString and the
        // adapters need one, so the method stops here.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        // Only "1" counts as success. Any other result puts the server error text in the empty
        // layout and leaves the current rows unchanged.
        if (!result.equals("1")) {
            fragment.errorMessage = fragment.getString(R.string.err_server);
            ((TextView) fragment.emptyContainer.findViewById(R.id.tv_empty_msg)).setText(fragment.errorMessage);
            fragment.emptyContainer.setVisibility(View.VISIBLE);
            return;
        }
        // Each list is cleared before it is filled, so a reload replaces the previous rows instead
        // of adding to them.
        fragment.featured.clear();
        fragment.featured.addAll(featured);
        fragment.songs.clear();
        fragment.songs.addAll(songs);
        fragment.artists.clear();
        fragment.artists.addAll(artists);
        fragment.albums.clear();
        fragment.albums.addAll(albums);
        fragment.recent.clear();
        // The recent songs come from the local database for the current AppState.languageCode, not
        // from the server answer.
        fragment.recent.addAll(fragment.database.getRecentSongs(true, AppState.languageCode));

        fragment.bannerAdapter = new BannerAdapter(fragment.getActivity(), fragment.featured);
        fragment.banner.setAdapter(fragment.bannerAdapter);
        // The banner is hidden when the server sent no featured playlists.
        fragment.banner.setVisibility(featured.isEmpty() ? View.GONE : View.VISIBLE);
        // Each song row gets its own RowCallback over the same list its adapter shows, so a
        // position reported by the adapter indexes the right list.
        fragment.songAdapter = new SongAdapter(fragment.getActivity(), fragment.songs,
                new RowCallback(fragment.songs, new SongsCategoryPageListener(this)));
        fragment.songsRecycler.setAdapter(fragment.songAdapter);
        fragment.recentAdapter = new SongAdapter(fragment.getActivity(), fragment.recent,
                new RowCallback(fragment.recent, new RecentCategoryPageListener(this)));
        fragment.recentRecycler.setAdapter(fragment.recentAdapter);
        fragment.artistAdapter = new ArtistCardAdapter(fragment.getActivity(), fragment.artists);
        fragment.artistsRecycler.setAdapter(fragment.artistAdapter);
        fragment.albumAdapter = new AlbumCardAdapter(fragment.getActivity(), fragment.albums);
        fragment.albumsRecycler.setAdapter(fragment.albumAdapter);
        fragment.updateSectionVisibility();
    }

    /**
     * A song card's tap goes to the row's page listener; its menu button opens the song menu.
     */
    class RowCallback implements SongAdapter.SongAdapterCallback {
        final ArrayList<Song> rowSongs;
        final PageRequestCallback player;

        RowCallback(ArrayList<Song> rowSongs, PageRequestCallback player) {
            this.rowSongs = rowSongs;
            this.player = player;
        }

        @Override
        public void onItemClick(View view, String action, int position) {
            // The "more" action opens the song's popup menu at the tapped view; any other action
            // is passed on as a page request for that position.
            if (action.equals("more")) {
                Song song = rowSongs.get(position);
                new SongMenu(fragment.getActivity(), fragment.adLayout1, fragment.adLayout2,
                        song.id, song.title, "song").showPopupMenu(view);
            } else {
                player.onPageRequested(position);
            }
        }
    }
}
