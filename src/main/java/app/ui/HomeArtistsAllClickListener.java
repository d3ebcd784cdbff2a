package app.ui;

import android.view.View;

import free.somali.songs.MainActivity;
import free.somali.songs.R;

/**
 * "See all" of a home row: opens the full list of artists.
 */
class HomeArtistsAllClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeArtistsAllClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).showFragment(new ServerArtistsFragment(),
                fragment.getString(R.string.artist), fragment.getFragmentManager());
    }
}
