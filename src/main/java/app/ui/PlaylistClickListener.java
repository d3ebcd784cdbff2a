/*
 * Opens SongByMyPlaylistActivity for the playlist at the tapped position and passes the adapter's
 * item for that position under the "item" extra; the type argument is not used.
 */
package app.ui;

import android.content.Intent;

import free.somali.songs.SongByMyPlaylistActivity;
import app.listener.ItemClickCallback;

class PlaylistClickListener implements ItemClickCallback {
    final PlaylistFragment fragment;

    PlaylistClickListener(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    public void onItemClick(int position, String type) {
        Intent intent = new Intent(this.fragment.getActivity(), SongByMyPlaylistActivity.class);
        intent.putExtra("item", this.fragment.adapter.getItem(position));
        this.fragment.startActivity(intent);
    }
}
