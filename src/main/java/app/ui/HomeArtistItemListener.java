/*
 * A tap in the home artists row starts SongByCatActivity for the artist at the tapped position of
 * fragment.artists, passing the artist label as type plus that artist's id and name.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import free.somali.songs.R;
import free.somali.songs.SongByCatActivity;
import free.somali.utils.RecyclerItemClickListener;

/**
 * A tap in the home artists row opens the songs of that artit.
 */
class HomeArtistItemListener implements RecyclerItemClickListener.ItemClickListener {
    final HomeFragment fragment;

    HomeArtistItemListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(fragment.getActivity(), SongByCatActivity.class);
        intent.putExtra("type", fragment.getString(R.string.artist));
        // The position must index fragment.artists, the same list that HomeCallback gives to the
        // artists row adapter.
        intent.putExtra("id", fragment.artists.get(position).getId());
        intent.putExtra("name", fragment.artists.get(position).getName());
        fragment.startActivity(intent);
    }
}
