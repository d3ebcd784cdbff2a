/*
 * Builds the SongByCatActivity intent from the tapped position: the type extra is the albums
 * string resource, and the id and name extras both come from the adapter item at that position.
 */
package app.ui;

import android.content.Intent;

import free.somali.songs.R;
import free.somali.songs.SongByCatActivity;

import app.listener.ItemClickCallback;

/**
 * Opens SongByCatActivity for the tapped album. Item data comes from the AlbumSearchFragment's
 * adapter.
 */
class AlbumClickListener implements ItemClickCallback {
    final AlbumSearchFragment fragment;

    AlbumClickListener(AlbumSearchFragment albumSearchFragment) {
        fragment = albumSearchFragment;
    }

    @Override
    public void onItemClick(int position, String action) {
        Intent intent = new Intent(fragment.getActivity(), SongByCatActivity.class);
        intent.putExtra("type", fragment.getString(R.string.albums));
        // position indexes the fragment's adapter directly, so it must be a valid adapter position
        // for getItem, which is read once for the id and again for the name.
        intent.putExtra("id", fragment.adapter.getItem(position).getId());
        intent.putExtra("name", fragment.adapter.getItem(position).getName());
        fragment.startActivity(intent);
    }
}
