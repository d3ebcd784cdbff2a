package app.ui;

import android.support.v7.widget.GridLayoutManager;

/**
 * Positions for which playlistAdapter.isHeader(position) is true span the layout manager's getSpanCount() value; every other
 * position spans one column.
 */
class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup{
    final ServerPlaylistsFragment owner;

    HeaderSpanLookup(ServerPlaylistsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return this.owner.playlistAdapter.isHeader(position) ? this.owner.layoutManager.getSpanCount() : 1;
    }
}
