/*
 * Opens SongByOFFPlaylistActivity for a tapped offline playlist, passing the adapter item at that
 * position as the "item" extra.
 */
package app.ui;

import android.content.Intent;

import app.listener.ItemClickCallback;
import free.somali.songs.SongByOFFPlaylistActivity;

class OfflinePlaylistOpener implements ItemClickCallback{
    final MyPlaylistFragment owner;

    OfflinePlaylistOpener(MyPlaylistFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(int pos, String type) {
        Intent intent = new Intent(this.owner.getActivity(), SongByOFFPlaylistActivity.class);
        // pos must still be a valid index into the fragment's adapter when the tap is handled.
        intent.putExtra("item", this.owner.adapter.getItem(pos));
        this.owner.startActivity(intent);
    }
}
