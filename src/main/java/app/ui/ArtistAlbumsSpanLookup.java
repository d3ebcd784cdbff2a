/*
 * Gives ArtistAlbumsFragment's grid the width of each position. It reads the fragment's adapter
 * and layoutManager on every call, so both must be set before the grid lays out.
 */
package app.ui;

import android.support.v7.widget.GridLayoutManager;

class ArtistAlbumsSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final ArtistAlbumsFragment fragment;

    ArtistAlbumsSpanLookup(ArtistAlbumsFragment artistAlbumsFragment) {
        fragment = artistAlbumsFragment;
    }

    /**
     * Header positions get layoutManager.getSpanCount() spans. All other positions take one.
     */
    @Override
    public int getSpanSize(int position) {
        return fragment.adapter.isHeader(position) ?
                fragment.layoutManager.getSpanCount()
                : 1;
    }

}
