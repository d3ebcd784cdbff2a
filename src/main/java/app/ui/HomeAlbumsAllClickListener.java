package app.ui;

import android.view.View;

import free.somali.songs.MainActivity;
import free.somali.songs.R;

/**
 * "See all" of a home row: opens the full list of albums.
 */
class HomeAlbumsAllClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeAlbumsAllClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).showFragment(new AlbumGridFragment(),
                fragment.getString(R.string.albums), fragment.getFragmentManager());
    }
}
