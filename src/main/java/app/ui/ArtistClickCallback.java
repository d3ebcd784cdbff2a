package app.ui;

import android.content.Intent;

import free.somali.songs.R;
import free.somali.songs.SongByOfflineActivity;

import app.listener.ItemClickCallback;

/*
 * This class listens when an artist is clicked on the list
 * It then opens SongByOfflineActivity and passes artists info to it
 */
class ArtistClickCallback implements ItemClickCallback {

    final ArtistsFragment fragment;

    ArtistClickCallback(ArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int index, String action) {
        // Put artist info to be accessible from SongByOfflineActivity
        Intent intent = new Intent(fragment.getActivity(), SongByOfflineActivity.class);
        // "type" carries the text of R.string.artist, so its value follows the current locale.
        intent.putExtra("type", fragment.getString(R.string.artist));
        // index must be a valid adapter position; the item is looked up once per extra.
        intent.putExtra("id", fragment.adapter.getItem(index).getId());
        intent.putExtra("name", fragment.adapter.getItem(index).getName());

        // Open the activity
        fragment.startActivity(intent);
    }
}
