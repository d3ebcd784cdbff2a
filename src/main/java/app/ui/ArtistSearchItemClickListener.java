/*
 * Passes the position of a tapped row in ArtistSearchFragment's list to the fragment's ApiClient
 * selectItem, with an empty type string.
 */
package app.ui;

import android.view.View;

import free.somali.utils.RecyclerItemClickListener;

class ArtistSearchItemClickListener implements RecyclerItemClickListener.ItemClickListener {
    final ArtistSearchFragment fragment;

    ArtistSearchItemClickListener(ArtistSearchFragment artistSearchFragment) {
        this.fragment = artistSearchFragment;
    }

    public void onItemClick(View childView, int position) {
        this.fragment.apiClient.selectItem(position, "");
    }
}
