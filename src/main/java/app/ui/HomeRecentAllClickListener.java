package app.ui;

import android.view.View;

import free.somali.songs.MainActivity;
import free.somali.songs.R;

/**
 * "See all" of a home row: opens the full list of recently played songs.
 */
class HomeRecentAllClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeRecentAllClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).showFragment(new RecentFragment(),
                fragment.getString(R.string.recently_played), fragment.getFragmentManager());
    }
}
