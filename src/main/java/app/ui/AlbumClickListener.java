package app.ui;

import android.content.Intent;

import free.somali.songs.R;
import free.somali.songs.SongByCatActivity;

import app.listener.ItemClickCallback;

/**
 * Opens SongByCatActivity for the tapped album. The field named adapter holds the
 * AlbumSearchFragment, and item data comes from that fragment's own adapter field.
 */
class AlbumClickListener implements ItemClickCallback {
    final AlbumSearchFragment adapter;

    AlbumClickListener(AlbumSearchFragment albumSearchFragment) {
        adapter = albumSearchFragment;
    }

    @Override
    public void onItemClick(int position, String action) {
        Intent intent1 = new Intent(adapter.getActivity(), SongByCatActivity.class);
        intent1.putExtra("type", adapter.getString(R.string.albums));
        intent1.putExtra("id", adapter.adapter.getItem(position).getId());
        intent1.putExtra("name", adapter.adapter.getItem(position).getName());
        adapter.startActivity(intent1);
    }
}
