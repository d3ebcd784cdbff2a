package app.ui;

import android.view.View;

import free.somali.songs.MainActivity;
import free.somali.songs.R;

/**
 * "See all" of a home row: opens the full list of latest songs.
 */
class HomeSongsAllClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeSongsAllClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).showFragment(new LatestSongsFragment(),
                fragment.getString(R.string.latest), fragment.getFragmentManager());
    }
}
