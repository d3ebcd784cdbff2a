/*
 * Opens SongByCatActivity from an artist's album list, and the action decides what is opened. An
 * empty action opens the tapped album from the fragment's adapter; "all" opens the artist itself,
 * using the fragment's artist id and name.
 */
package app.ui;

import android.content.Intent;

import free.somali.songs.R;
import free.somali.songs.SongByCatActivity;

import app.listener.ItemClickCallback;

class ArtistClickListener implements ItemClickCallback {
    final ArtistAlbumsFragment fragment;

    ArtistClickListener(ArtistAlbumsFragment artistAlbumsFragment) {
        fragment = artistAlbumsFragment;
    }

    @Override
    public void onItemClick(int position, String action) {
        Intent intent = new Intent(fragment.getActivity(), SongByCatActivity.class);
        // Any other action adds no extras, and the activity is still started.
        switch (action) {
            case "":
                intent.putExtra("type", fragment.getString(R.string.albums));
                intent.putExtra("id", fragment.adapter.getItem(position).getId());
                intent.putExtra("name", fragment.adapter.getItem(position).getName());
                break;
            case "all":
                intent.putExtra("type", fragment.getString(R.string.artist));
                intent.putExtra("id", fragment.artist.getId());
                intent.putExtra("name", fragment.artist.getName());
                break;
        }
        fragment.startActivity(intent);
    }
}
