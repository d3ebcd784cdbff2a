/*
 * Opens SongByOfflineActivity for the album tapped in AlbumsFragment. It passes the album's id and
 * name, read from the adapter at position p, and the albums label as "type"; the url argument is
 * not read.
 */
package app.ui;

import android.content.Intent;

import free.somali.songs.R;
import free.somali.songs.SongByOfflineActivity;

import app.listener.ItemClickCallback;

class OfflineAlbumClickListener implements ItemClickCallback {
    final AlbumsFragment fragment;

    OfflineAlbumClickListener(AlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int p, String url) {
        Intent intent = new Intent(this.fragment.getActivity(), SongByOfflineActivity.class);
        intent.putExtra("id", this.fragment.adapter.getItem(p).getId());
        intent.putExtra("name", this.fragment.adapter.getItem(p).getName());
        intent.putExtra("type", this.fragment.getString(R.string.albums));
        this.fragment.startActivity(intent);
    }
}
