/*
 * Routes a tap on a server playlist grid cell to the fragment's serviceClient, passing the
 * position and an empty string to selectItem.
 */
package app.ui;

import android.view.View;

import free.somali.utils.RecyclerItemClickListener;

class PlaylistItemClickListener implements RecyclerItemClickListener.ItemClickListener{
    final ServerPlaylistsFragment owner;

    PlaylistItemClickListener(ServerPlaylistsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        this.owner.serviceClient.selectItem(position, "");
    }
}
