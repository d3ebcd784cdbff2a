/*
 * Opens SongByCatActivity for the tapped entry of the fragment's albums list and passes that
 * album's id and name as extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import free.somali.songs.R;
import free.somali.songs.SongByCatActivity;
import free.somali.utils.RecyclerItemClickListener;

/**
 * A tap in the home albums row opens the songs of that album.
 */
class HomeAlbumItemListener implements RecyclerItemClickListener.ItemClickListener {
    final HomeFragment fragment;

    HomeAlbumItemListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(fragment.getActivity(), SongByCatActivity.class);
        // The type extra is the text of R.string.albums rather than a fixed key.
        intent.putExtra("type", fragment.getString(R.string.albums));
        intent.putExtra("id", fragment.albums.get(position).getId());
        intent.putExtra("name", fragment.albums.get(position).getName());
        fragment.startActivity(intent);
    }
}
