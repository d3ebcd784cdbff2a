package app.ui;

import android.view.View;

import free.somali.utils.RecyclerItemClickListener;

/*
 * This class listens when a user click on recycler view item
 */
class ArtistItemTapListener implements RecyclerItemClickListener.ItemClickListener {

    final ArtistsFragment fragment;

    ArtistItemTapListener(ArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int index) {
        // The tapped position goes to apiClient.selectItem with an empty string; the view argument is
        // not used.
        fragment.apiClient.selectItem(index, "");
    }
}
