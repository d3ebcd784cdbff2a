/*
 * Opens SongByServerPlaylistActivity for a tapped server playlist. It passes the playlist string
 * resource as the "type" extra and the adapter item as "item".
 */
package app.ui;

import android.content.Intent;

import app.listener.ItemClickCallback;
import free.somali.songs.R;
import free.somali.songs.SongByServerPlaylistActivity;

class ServerPlaylistOpener implements ItemClickCallback{
    final ServerPlaylistsFragment owner;

    ServerPlaylistOpener(ServerPlaylistsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(int pos, String type) {
        Intent intent = new Intent(this.owner.getActivity(), SongByServerPlaylistActivity.class);
        // The "type" extra carries the text of R.string.playlist, not the callback's type
        // argument.
        intent.putExtra("type", this.owner.getString(R.string.playlist));
        // pos is used as an index into playlistAdapter.
        intent.putExtra("item", this.owner.playlistAdapter.getItem(pos));
        this.owner.startActivity(intent);
    }
}
